/*
 * Lists frame items as square thumbnails, each with a pro badge from SharedPreferences and a Glide
 * preview, and fetches an item's two frame images before opening BorderEditor. Binding hands each
 * cell to OtherThumbLoadListener and OtherThumbClickListener along with this adapter. In the
 * download chain, TopFrameDownloadTask saves the top file for the item at selectedPosition,
 * records topPath and, only if the file exists, starts BottomFrameDownloadTask on the bottom URL.
 * That task dismisses the static progressDialog and starts the editor with both local paths and
 * category 10; a failure at either step dismisses it and shows a retry toast.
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

public class ProfileFrameAdapter extends RecyclerView.Adapter {
    /**
     * Static so the bottom task can reach the dialog shown before the chain starts, and dismiss it
     * once both files are saved; either task dismisses it when its download fails.
     */
    public static ProgressDialog progressDialog;
    /**
     * Context for preferences, Glide, the app directory, media scans, toasts and the editor
     * launch; the background threads use it too.
     */
    public Context context;
    /**
     * Kept as passed, not copied; bound positions and selectedPosition both index into it.
     */
    public List<data.FrameItem> items;
    /**
     * Must name the chosen item before TopFrameDownloadTask runs; both tasks' onPostExecute read
     * items at this index.
     */
    public int selectedPosition;
    /**
     * Shared by the two tasks: the top task fills it off the UI thread, and the bottom task's
     * onPostExecute copies it into the editor's top extra.
     */
    public StringBuilder topPath;

    public ProfileFrameAdapter( Context context, List<data.FrameItem> items) {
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
        // Keyed by the preview URL with false as default, so an item never flagged stays not free.
        Boolean isFree = sharedpreferences.getBoolean(items.get(position).previewUrl,false);
        // The badge is visible only when isPro is true and the flag is false; every branch sets
        // visibility, which a recycled cell needs.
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
        viewHolder.loadingBar.setVisibility(View.VISIBLE);

        RequestManager requestManager = Glide.with(context);
        // Resets the default options of the manager for this context while holding its lock.
        synchronized (requestManager) {
            requestManager.setDefaultRequestOptions(requestOptions);
        }
        requestManager.load(items.get(position).previewUrl.toString())

                .listener(new OtherThumbLoadListener(this,viewHolder)).into((viewHolder).thumbnail);

        // A fresh click listener per bind fixes this position to the cell and replaces any
        // listener left by a recycled holder.
        viewHolder.selectButton.setOnClickListener(new OtherThumbClickListener(this,position));

        // For example, a screenWidth of 720 gives 720 / 4.8 = 150, a 150 by 150 px cell; fractions
        // are cut off by the int cast.
        int width = (int) (SelectFrameBorder.screenWidth / 4.8);
        (viewHolder).container.getLayoutParams().height = width;
        (viewHolder).container.getLayoutParams().width = width;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached here (false) because RecyclerView attaches item views itself; parent still
        // supplies fitting layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.loader2_support, parent, false));
    }

    /**
     * Single-use scan of one path: it connects in the constructor, scans once connected, and
     * disconnects when the scan completes.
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
            // With a null MIME type, the scanner works the type out from the extension.
            this.connection.scanFile(this.filePath, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            this.connection.disconnect();
        }

    }


    /**
     * Second download: runs only after TopFrameDownloadTask has a top file, and on success
     * launches the editor with category 10.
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
                // Takes one URL string; if it is malformed, path is never set and onPostExecute's
                // path.toString() throws into its catch, giving the retry toast. A null bottomUrl
                // arrives here as the text "null".
                url = new URL(((String[]) arg)[0]);
                // create the new connection
                URLConnection urlConnection = url.openConnection();

                // establish connection with server
                urlConnection.connect();

                // read the downloaded data
                InputStream inputStream = url.openStream();
                inputStream = new BufferedInputStream(inputStream, 8192);

                StringBuilder dir = new StringBuilder();
                // The directory is made first, if missing, so the output file can be opened in it.
                dir.append(MyApps.getAppDirectory(context).getAbsolutePath());
                File file = new File(dir.toString());
                if (!file.exists())
                    file.mkdirs();
                // Set as soon as the name is known, for the catch's cleanup and for
                // onPostExecute's check.
                path = new StringBuilder();
                path.append(MyApps.getAppDirectory(context).getAbsolutePath());
                path.append(File.separator);
                path.append(MyApps.fileNameFromUrl(url));
                File file1 = new File(path.toString());

                // A stale copy is deleted and a rescan of its path requested; the download then
                // writes the file anew.
                if (file1.isFile()) {
                    file1.delete();
                    new MediaScanner(context, file1);
                }
                OutputStream output = new FileOutputStream(file1);

                byte[] buffer = new byte[1024];

                int count;
                // Only count bytes are written on each pass, since read may return fewer than
                // 1024, and -1 marks the end; for example, 3000 bytes may come as 1024, 1024 and
                // 952.
                while ((count = inputStream.read(buffer)) != -1) {
                    output.write(buffer, 0, count);
                }

                // close the output stream when complete
                output.flush();
                output.close();
                inputStream.close();


            } catch (final Exception e) {
                // Errors are logged. The result is always null, so onPostExecute judges success by
                // the file on disk.
                Log.e("Error: ", "" + e.getMessage());
                // A download cut short leaves no partial file to be taken for the whole frame.
                if (path != null) {
                    new File(path.toString()).delete();
                }
            }
            return null;
        }

        /**
         * UI-thread step: scans the saved file, then launches the editor if the file exists, or
         * dismisses the dialog and shows a retry toast.
         */
        @Override
        public void onPostExecute(Object result) {
            try {
                new MediaScanner(context, new File(path.toString()));
                if (new File(path.toString()).isFile()) {

                    Intent intent = new Intent(context, BorderEditor.class);
                    intent.putExtra("link", "" + items.get(selectedPosition).previewUrl);
                    // Path of the top file saved by the TopFrameDownloadTask that started this
                    // task.
                    intent.putExtra("top", "" + topPath.toString());
                    intent.putExtra("bottom", "" + path.toString());
                    intent.putExtra("bg", "" + items.get(selectedPosition).backgroundUrl);
                    // This chain sends category 10.
                    intent.putExtra("Position_Category", 10);
                    intent.putExtra("isPro",items.get(selectedPosition).isPro);
                    // Closed before the launch; the checks cover a dialog that was never made or
                    // is already gone.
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
                // Reached on any exception above, for instance a null path when the download
                // failed before naming its file.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, "Please try again...", Toast.LENGTH_LONG).show();
            }


        }
    }
    /**
     * First download: saves the top image, stores its path in the adapter's topPath, and starts
     * BottomFrameDownloadTask on the selected item's bottom URL only when that file exists.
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

                // An adapter field rather than a local, as BottomFrameDownloadTask needs it for
                // the editor intent after its own download.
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
                // A null topPath from an early failure makes toString throw, sending control to
                // the catch, so the bottom task is not started.
                new MediaScanner(context, new File(topPath.toString()));
                if (new File(topPath.toString()).isFile()) {
                    // The qualified new binds the task to this adapter instance; if bottomUrl is
                    // null, the URL text becomes "null" and that download then fails.
                    ProfileFrameAdapter.this.new BottomFrameDownloadTask().execute(new String[]{"" + items.get(selectedPosition).bottomUrl});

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
     * Looks the views up once per inflated cell; a missing id in the layout leaves a null field,
     * and binding then throws.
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
