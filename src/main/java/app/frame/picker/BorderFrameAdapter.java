/*
 * Shows frame items as square thumbnails in a RecyclerView and, when one is chosen, fetches its
 * two frame images before opening BorderEditor. onBindViewHolder sets each cell's pro badge from a
 * SharedPreferences flag, loads the preview through Glide with BorderFrameImageListener hiding the
 * spinner, and attaches a BorderFrameClickListener. That listener sets selectedPosition, shows the
 * static progressDialog and runs TopFrameDownloadTask on the top URL. Only once the top file
 * exists does that task start BottomFrameDownloadTask on the bottom URL. The bottom task hands
 * both saved paths to the editor, with topPath as the adapter state the two tasks share.
 */
package app.frame.picker;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.eldarel.editors.album.MyApps;
import com.dalnetra.profile.picture.border.frame.dp.whmedia.BorderEditor;
import com.dalnetra.profile.picture.border.frame.dp.whmedia.R;
import com.dalnetra.profile.picture.border.frame.dp.whmedia.SelectFrameBorder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

/**
 * An adapter that handles frame item list
 */
public class BorderFrameAdapter extends RecyclerView.Adapter {
    /**
     * Static, so it is shared by every instance. BorderFrameClickListener creates it and the
     * bottom task dismisses it, as does either task when its download fails.
     */
    public static ProgressDialog progressDialog;
    /**
     * Used for preferences, Glide, the app directory, media scans, toasts and starting the editor,
     * from the UI thread and from the background threads.
     */
    public Context context;
    /**
     * The caller's list itself, not a copy; bound positions and selectedPosition both index into
     * it.
     */
    public List<data.FrameItem> items;
    /**
     * Index of the item being fetched; the click listener sets it before the top task starts, and
     * both tasks' onPostExecute read it, so it must stay a valid index until the chain ends.
     */
    public int selectedPosition;
    /**
     * Full path of the saved top image, built by TopFrameDownloadTask off the UI thread and read
     * later by BottomFrameDownloadTask for the editor's top extra.
     */
    public StringBuilder topPath;

    public BorderFrameAdapter(Context context, List<data.FrameItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        SharedPreferences sharedpreferences = context.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        // The flag is stored with the preview URL as key and defaults to false, so an item with no
        // entry counts as not free.
        Boolean isFree = sharedpreferences.getBoolean(items.get(position).previewUrl,false);
        // The badge shows only for a pro item without the free flag: isPro true and no stored key
        // gives VISIBLE, and isPro false gives GONE. Every branch sets visibility, so a recycled
        // cell never keeps the previous item's badge.
        if(items.get(position).isPro){
            if (isFree){
                viewHolder.proBadge.setVisibility(View.GONE);
            }else {
                viewHolder.proBadge.setVisibility(View.VISIBLE);

            }
        }else {
            viewHolder.proBadge.setVisibility(View.GONE);

        }

        com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions();
        // Shown on every bind and hidden only by BorderFrameImageListener, when the request
        // succeeds or fails.
        viewHolder.loadingBar.setVisibility(View.VISIBLE);
        RequestManager requestManager = Glide.with(context);
        // Resets the default options of the manager Glide returns for this context while holding
        // its lock, so loads through it use plain defaults.
        synchronized (requestManager) {
            requestManager.setDefaultRequestOptions(requestOptions);
        }
        requestManager.load(items.get(position).previewUrl.toString())
                .listener(new BorderFrameImageListener(this, viewHolder)).into(viewHolder.thumbnail);

        // A new listener per bind captures this position and replaces the one a recycled holder
        // carried.
        viewHolder.selectButton.setOnClickListener(new BorderFrameClickListener(this, position));

        // Cells are a fixed fraction of the screen width, cut down to whole pixels by the int
        // cast: a screenWidth of 1000 gives 1000 / 4.8 = 208.33, so a 208 by 208 square.
        int width = (int) (SelectFrameBorder.screenWidth / 4.8);
        (viewHolder).container.getLayoutParams().height = width;
        (viewHolder).container.getLayoutParams().width = width;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; passing parent still
        // gives the root layout params suited to the list.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.loader2_support, parent, false));
    }

    /**
     * Rescans one file: the constructor connects, the connected callback starts the scan, and
     * completion disconnects, so each instance handles a single path and needs no further call.
     */
    public static final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        public String filePath;
        public MediaScannerConnection connection;

        public MediaScanner(Context paramContext, File paramFile) {
            this.filePath = paramFile.getAbsolutePath();
            this.connection = new MediaScannerConnection(paramContext, this);
            this.connection.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            // A null MIME type lets the scanner work the type out from the file extension.
            this.connection.scanFile(this.filePath, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            this.connection.disconnect();
        }
    }

    /**
     * Second step of the chain: runs only after the top file exists, downloads the bottom image to
     * the app directory, and on success opens the editor with both saved paths.
     */
    public class BottomFrameDownloadTask extends AsyncTask {
        public URL url;
        public StringBuilder path;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] arg) {
            try {
                // The single argument is the URL string; a bad one, such as the text "null" made
                // from a null bottomUrl, throws here and leaves path null.
                url = new URL(((String[]) arg)[0]);
                // create the new connection
                URLConnection urlConnection = url.openConnection();

                // establish connection with server
                urlConnection.connect();

                // read the downloaded data
                InputStream inputStream = url.openStream();
                inputStream = new BufferedInputStream(inputStream, 8192);

                // The app directory is created first, if missing, so the FileOutputStream below
                // can open a file inside it.
                StringBuilder dir = new StringBuilder();
                dir.append(MyApps.getAppDirectory(context).getAbsolutePath());
                File file = new File(dir.toString());
                if (!file.exists())
                    file.mkdirs();
                // Set as soon as the name is known, so the catch can delete a partial file and
                // onPostExecute can check for it.
                path = new StringBuilder();
                path.append(MyApps.getAppDirectory(context).getAbsolutePath());
                path.append(File.separator);
                path.append(MyApps.fileNameFromUrl(url));
                File file1 = new File(path.toString());

                // An earlier copy is removed, a rescan of its path is requested, and the file is
                // then written afresh.
                if (file1.isFile()) {
                    file1.delete();
                    new MediaScanner(context, file1);
                }
                OutputStream output = new FileOutputStream(file1);

                byte[] buffer = new byte[1024];

                int count;
                // read returns -1 only at end of stream and may fill less than the buffer, so only
                // count bytes are written; for example, 2500 bytes may arrive as 1024, 1024 and
                // 452.
                while ((count = inputStream.read(buffer)) != -1) {
                    output.write(buffer, 0, count);
                }

                // close the output stream when complete
                output.flush();
                output.close();
                inputStream.close();


            } catch (final Exception e) {
                // Failures are logged. doInBackground always returns null, so the file check decides
                // success.
                Log.e("Error: ", "" + e.getMessage());
                // A download cut short leaves no partial file to be taken for the whole frame.
                if (path != null) {
                    new File(path.toString()).delete();
                }
            }
            return null;
        }

        /**
         * On the UI thread: requests a media scan of the saved file, then opens the editor if the
         * file exists and otherwise closes the dialog with a retry toast.
         */
        @Override
        public void onPostExecute(Object result) {
            try {
                new MediaScanner(context, new File(path.toString()));
                if (new File(path.toString()).isFile()) {

                    Intent intent = new Intent(context, BorderEditor.class);
                    // Extras carry the item's preview and background URLs and both local paths; ""
                    // + turns a null value into the text "null" rather than null.
                    intent.putExtra("link", "" + items.get(selectedPosition).previewUrl);
                    // Filled by the top task that started this one, so it names the top file of
                    // the same item.
                    intent.putExtra("top", "" + topPath.toString());
                    intent.putExtra("bottom", "" + path.toString());
                    intent.putExtra("bg", "" + items.get(selectedPosition).backgroundUrl);
                    // Same value, 2, that BorderFrameClickListener sends when both files were
                    // already saved, so the editor gets the same extras either way.
                    intent.putExtra("Position_Category", 2);
                    intent.putExtra("isPro", items.get(selectedPosition).isPro);
                    // Dismissed before the launch; the checks allow for a dialog never created or
                    // already closed.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    context.startActivity(intent);


                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(context, "Please try again...", Toast.LENGTH_LONG).show();

                }

            } catch (Exception e) {
                // Any exception above, such as path.toString() on a null path after an early
                // download failure, ends here with the dialog closed and a retry toast.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, "Please try again...", Toast.LENGTH_LONG).show();
            }


        }
    }

    /**
     * First step of the chain: saves the top image into the app directory, stores its path in the
     * adapter's topPath, and starts BottomFrameDownloadTask only if that file exists.
     */
    public class TopFrameDownloadTask extends AsyncTask {
        public URL url;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] arg) {
            // Cleared, so a failure before the file is named finds no earlier frame's path.
            topPath = null;

            try {
                url = new URL(((String[]) arg)[0]);
                // create the new connection
                URLConnection urlConnection = url.openConnection();

                // establish connection with server
                urlConnection.connect();

                // read the downloaded data
                InputStream inputStream = url.openStream();
                inputStream = new BufferedInputStream(inputStream, 8192);

                StringBuilder dir = new StringBuilder();
                dir.append(MyApps.getAppDirectory(context).getAbsolutePath());
                File file = new File(dir.toString());
                if (!file.exists())
                    file.mkdirs();

                // An adapter field rather than a local, because BottomFrameDownloadTask reads it
                // after the second download to build the editor intent.
                topPath = new StringBuilder();
                topPath.append(MyApps.getAppDirectory(context).getAbsolutePath());
                topPath.append(File.separator);
                topPath.append(MyApps.fileNameFromUrl(url));
                String path = topPath.toString();


                File file1 = new File(path);

                if (file1.isFile()) {
                    file1.delete();
                    new MediaScanner(context, file1);
                }
                OutputStream output = new FileOutputStream(file1);

                byte[] buffer = new byte[1024];

                int count;
                while ((count = inputStream.read(buffer)) != -1) {
                    output.write(buffer, 0, count);
                }

                // close the output stream when complete
                output.flush();
                output.close();
                inputStream.close();


            } catch (final Exception e) {
                Log.e("Error: ", "" + e.getMessage());
                // A download cut short leaves no partial file to be taken for the whole frame.
                if (topPath != null) {
                    new File(topPath.toString()).delete();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            try {
                // If topPath is still null after an early failure, toString throws and the catch
                // below reports it, so the bottom task never starts without a top file.
                new MediaScanner(context, new File(topPath.toString()));
                if (new File(topPath.toString()).isFile()) {
                    // The bottom URL comes from the item at selectedPosition, whose top URL was
                    // just fetched; the qualified new ties the task to this adapter instance.
                    BorderFrameAdapter.this.new BottomFrameDownloadTask().execute(new String[]{"" + items.get(selectedPosition).bottomUrl});

                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(context, "Please try again...", Toast.LENGTH_LONG).show();

                }

            } catch (Exception e) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, "Please try again...", Toast.LENGTH_LONG).show();
            }


        }
    }
    /**
     * Holds a cell's views, looked up once per inflated view; the layout must contain every one of
     * these ids, or binding throws on a null view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView proBadge;
        public RelativeLayout container;
        public ImageView thumbnail;
        public View selectButton;
        public ProgressBar loadingBar;

        public ViewHolder(View itemView) {
            super(itemView);
            loadingBar = itemView.findViewById(R.id.pbBar1);
            proBadge = itemView.findViewById(R.id.imgPLatform4);
            selectButton = itemView.findViewById(R.id.profile_app_ids70);
            container = itemView.findViewById(R.id.profile_app_ids56);
            thumbnail = itemView.findViewById(R.id.profile_app_ids69);
        }
    }
}
