/*
 * Binds a list of FrameItem entries into a grid of square thumbnail cells, and downloads a frame's
 * two images before opening BorderEditor. Each bind loads the preview with Glide, shows a badge on
 * pro items not yet flagged in shared preferences, and attaches click and load listeners.
 * BorderFetchTask saves its URL into the app directory and records the path in the adapter's
 * downloadPath. On success it starts ImageDownloadTask on the selected item's bottom URL.
 * ImageDownloadTask saves that file, then passes downloadPath as "top" and its own path as
 * "bottom" to the editor.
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

import com.eldarel.editors.album.MyApps;
import com.dalnetra.profile.picture.border.frame.dp.whmedia.BorderEditor;
import com.dalnetra.profile.picture.border.frame.dp.whmedia.R;
import com.dalnetra.profile.picture.border.frame.dp.whmedia.SelectFrameBorder;

import data.FrameItem;
import com.bumptech.glide.request.RequestOptions;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class BorderThumbnailAdapter extends RecyclerView.Adapter<BorderThumbnailAdapter.ItemViewHolder> {
    public Context context;
    public List<FrameItem> items;
    /**
     * Static, so every instance shares one dialog; ImageDownloadTask dismisses it before opening
     * the editor, and either task dismisses it when its download fails.
     */
    public static ProgressDialog progressDialog;
    /**
     * Path of the file saved by the latest BorderFetchTask, which ImageDownloadTask reads as the
     * top image. It is null when that task failed before naming the file.
     */
    public StringBuilder downloadPath;
    /**
     * Index into items of the frame being downloaded. Both tasks read it only when they finish,
     * not when they start.
     */
    public int selectedPosition;

    public BorderThumbnailAdapter(Context context, List<FrameItem> itemList) {
        this.items = itemList;
        this.context = context;
    }

    @Override 
    public int getItemCount() {
        return this.items.size();
    }

    @Override 
    public void onBindViewHolder(ItemViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Mode 0 is MODE_PRIVATE. Each item's previewUrl is its key, and a true value means the
        // pro badge is hidden.
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("MyPREFERENCES", 0);
        Boolean bool = sharedPreferences.getBoolean(this.items.get(position).previewUrl, false);
        // Every branch sets the badge's visibility explicitly because holders are recycled. A pro
        // item with the flag false shows the badge, while a flagged pro item and any free item
        // hide it.
        if (this.items.get(position).isPro) {
            if (bool) {
                holder.platformImage.setVisibility(View.GONE);
            } else {
                holder.platformImage.setVisibility(View.VISIBLE);
            }
        } else {
            holder.platformImage.setVisibility(View.GONE);
        }
        RequestOptions settings = new RequestOptions();
        // Shown on every bind so that a recycled cell whose bar was hidden earlier starts the new
        // load with the bar visible.
        holder.progressBar.setVisibility(View.VISIBLE);
        com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(this.context);
        synchronized (requestManager) {
            requestManager.setDefaultRequestOptions(settings);
        }
        requestManager.load(this.items.get(position).previewUrl.toString()).listener(new ProfileFrameImageListener(this, holder)).into(holder.thumbnail);
        holder.clickArea.setOnClickListener(new ProfileFrameClickListener(this, position));
        // The int cast truncates: a screen width of 1080 gives 1080 / 4.8 = 225, and 1000 gives
        // 208.33, which becomes 208. Height and width both take this value, so the cell is square.
        int cellSize = (int) (SelectFrameBorder.screenWidth / 4.8d);
        holder.container.getLayoutParams().height = cellSize;
        holder.container.getLayoutParams().width = cellSize;
    }

    @Override 
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(this.context).inflate(R.layout.loader2_support, parent, false));
    }

    /**
     * Asks the media scanner to rescan one file. The connection opens in the constructor, the scan
     * is issued only once the connection is up, and it disconnects when the scan completes, so
     * callers just construct it and drop the reference.
     */
    public static final class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
        public String filePath;
        public MediaScannerConnection connection;

        public MediaScanClient(Context context, File file) {
            this.filePath = file.getAbsolutePath();
            this.connection = new MediaScannerConnection(context, this);
            this.connection.connect();
        }

        @Override // android.media.MediaScannerConnection.MediaScannerConnectionClient
        public void onMediaScannerConnected() {
            // A null MIME type lets the scanner infer the type from the file extension.
            this.connection.scanFile(this.filePath, null);
        }

        @Override // android.media.MediaScannerConnection.MediaScannerConnectionClient
        public void onScanCompleted(String path, Uri uri) {
            this.connection.disconnect();
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView platformImage;
        public ProgressBar progressBar;
        public  View clickArea;
        public  RelativeLayout container;
        public  ImageView thumbnail;

        public ItemViewHolder(View view) {
            super(view);
            platformImage = (AppCompatImageView) view.findViewById(R.id.imgPLatform4);
            progressBar = (ProgressBar) view.findViewById(R.id.pbBar1);
            clickArea = view.findViewById(R.id.profile_app_ids70);
            container = (RelativeLayout) view.findViewById(R.id.profile_app_ids56);
            thumbnail = (ImageView) view.findViewById(R.id.profile_app_ids69);
        }
    }

    public class BorderFetchTask extends AsyncTask<String, String, String> {
        public URL url;
        @Override 
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Downloads params[0] into the app directory under the file name taken from the URL. It
         * always returns null, and onPostExecute judges success by whether the file exists.
         */
        @Override 
        public String doInBackground(String... params) {
            // Cleared, so a failure before the file is named finds no earlier frame's path.
            downloadPath = null;
            try {
                url = new URL(params[0]);
                URLConnection connection = url.openConnection();
                connection.connect();

                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                String createDirectory = MyApps.getAppDirectory(context).getAbsolutePath();
                File f = new File(createDirectory);

                if (!f.exists()) {
                    f.mkdirs();
                }

                downloadPath = new StringBuilder();
                downloadPath.append(MyApps.getAppDirectory(context).getAbsolutePath());
                downloadPath.append(File.separator);
                downloadPath.append(MyApps.fileNameFromUrl(url));
                File file = new File(downloadPath.toString());

                // An older copy with the same name is deleted and rescanned, so the media store
                // drops it before the new download is written.
                if (file.isFile()) {
                    file.delete();
                    new MediaScanClient(context, file);
                }

                OutputStream output = new FileOutputStream(file);
                byte data[] = new byte[1024];
                int count;

                // Copies in 1024-byte chunks. Each pass writes count bytes, which may be fewer
                // than 1024, and read returns -1 at the end of the stream, which ends the loop.
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }

                // The file is flushed and closed before returning, so it is complete when
                // onPostExecute checks it on the main thread.
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                Log.e("Error: ", "" + e.getMessage());
                // A download cut short leaves no partial file to be taken for the whole frame.
                if (downloadPath != null) {
                    new File(downloadPath.toString()).delete();
                }
            }

            return null;
        }

        /**
         * Runs on the main thread. A null downloadPath makes toString throw, which lands in the
         * catch block and shows the same retry toast as a missing file.
         */
        @Override 
        public void onPostExecute(String fileUrl) {
            try {
                new MediaScanClient(context, new File(downloadPath.toString()));

                // Only a saved top file leads on to the bottom download, and the dialog stays up
                // across both tasks.
                if (new File(downloadPath.toString()).isFile()) {
                    AsyncTask imageDownloadTask = new ImageDownloadTask();
                    String[] urls = new String[1];
                    urls[0] = "" + items.get(selectedPosition).bottomUrl;
                    imageDownloadTask.execute(urls);
                } else {
                    // Checks for null and showing first, because the static dialog may never have
                    // been created or may already be closed.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(context, "Please try again...", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e2) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, "Please try again...", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Second step of the download: saves the selected item's bottom image, then opens the editor
     * with both paths.
     */
    public class ImageDownloadTask extends AsyncTask<String, String, String> {
        public URL url;
        /**
         * Path of this task's file. Each instance starts with it null, since an AsyncTask can run
         * only once.
         */
        public StringBuilder path;

        @Override 
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override 
        public String doInBackground(String... params) {
        	try {
                url = new URL(params[0]);
                URLConnection connection = url.openConnection();
                connection.connect();

                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                String createDirectory = MyApps.getAppDirectory(context).getAbsolutePath();
                File f = new File(createDirectory);

                if (!f.exists()) {
                    f.mkdirs();
                }

                path = new StringBuilder();
                path.append(MyApps.getAppDirectory(context).getAbsolutePath());
                path.append(File.separator);
                path.append(MyApps.fileNameFromUrl(url));
                File file = new File(path.toString());

                if (file.isFile()) {
                    file.delete();
                    new MediaScanClient(context, file);
                }

                OutputStream output = new FileOutputStream(file);
                byte data[] = new byte[1024];
                int count;

                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                Log.e("Error: ", "" + e.getMessage());
                // A download cut short leaves no partial file to be taken for the whole frame.
                if (path != null) {
                    new File(path.toString()).delete();
                }
            }

            return null;
        }

        @Override 
        public void onPostExecute(String fileUrl) {
            try {
                new MediaScanClient(context, new File(path.toString()));

                if (new File(path.toString()).isFile()) {
                    Intent intent = new Intent(context, BorderEditor.class);
                    intent.putExtra("link", "" + items.get(selectedPosition).previewUrl);
                    // Reads the adapter-wide downloadPath, so the top file is whatever the most
                    // recent BorderFetchTask saved; another fetch finishing in between would
                    // change it.
                    intent.putExtra("top", "" + downloadPath.toString());
                    intent.putExtra("bottom", "" + path.toString());
                    intent.putExtra("bg", "" + items.get(selectedPosition).backgroundUrl);
                    intent.putExtra("Position_Category", 5);
                    intent.putExtra("isPro", items.get(selectedPosition).isPro);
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
            } catch (Exception e2) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, "Please try again...", Toast.LENGTH_LONG).show();
            }
        }
    }
}
