/*
 * Shows frame thumbnails in a grid and holds the state shared by the two-step download that feeds
 * the border editor. Binding loads each preview with Glide, shows a lock icon on pro frames not
 * marked as bought in shared preferences, sizes the cell from the screen width and attaches the
 * click listener. DownloadTask stores the top image's path in the adapter field downloadPath, and
 * DownloadEditorTask later reads it together with selectedIndex to build the editor intent. The
 * static progressDialog links these tasks to whoever showed it, and every failure path ends by
 * dismissing it and showing a retry toast.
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

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter for frame thumbnails. Tapping a cell runs BadgeFrameClickListener. The download tasks
 * fetch the top image, then the bottom image, then open BorderEditor with both local paths.
 */
public class FrameGridAdapter extends RecyclerView.Adapter {

    /**
     * Frame data in display order; adapter positions index it directly and getItemCount returns
     * its size.
     */
    public List<data.FrameItem> items;
    public Context context;
    /**
     * Path of the top image. DownloadTask sets it on its worker thread, and the onPostExecute of
     * each task reads it on the UI thread after that work has finished.
     */
    public StringBuilder downloadPath;
    /**
     * The item the current download belongs to. The tasks read it only when they finish, to choose
     * the bottom URL, preview and background, so it must still name the tapped item at that point.
     */
    public int selectedIndex;
    /**
     * Shared by all instances because it is static. It is closed right before BorderEditor is
     * started, or when a download fails.
     */
    public static ProgressDialog progressDialog;
    /**
     * The border editor's background list: preview URLs and, at the same index, the URLs of the
     * full backgrounds.
     */
    public static ArrayList<String> previews = new ArrayList<>();
    public static ArrayList<String> backgrounds = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The cast holds because onCreateViewHolder only ever creates FrameViewHolder.
        final FrameViewHolder viewHolder = (FrameViewHolder) holder;

        SharedPreferences share = context.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        // Purchases are saved as booleans keyed by the preview URL; a key that was never written
        // reads as false.
        Boolean isPurchase = share.getBoolean(this.items.get(position).previewUrl, false);

        // Pro frames show the lock icon until they are purchased
        if (this.items.get(position).isPro) {
            if (isPurchase) {
                viewHolder.platformImage.setVisibility(View.GONE);
            } else {
                viewHolder.platformImage.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.platformImage.setVisibility(View.GONE);
        }

        // Empty options set as the manager's defaults replace any defaults set on it before.
        com.bumptech.glide.request.RequestOptions override = new com.bumptech.glide.request.RequestOptions();
        // Shown before each load; the holder goes to the load listener so the result can be
        // reflected in this cell.
        viewHolder.progressBar.setVisibility(View.VISIBLE);
        com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(context);
        // Glide.with returns a manager tied to the context, so the change is made under its lock.
        synchronized (requestManager) {
            requestManager.setDefaultRequestOptions(override);
        }
        requestManager.load(this.items.get(position).previewUrl.toString()).listener(new BadgeFrameLoadListener(this, viewHolder)).into(viewHolder.imageView);
        viewHolder.clickArea.setOnClickListener(new BadgeFrameClickListener(this, position));
        // Square cell with side screenWidth / 4.8, truncated to an int: 1080 px gives 225 px, and
        // 720 px gives 150 px.
        viewHolder.imageContainer.getLayoutParams().height = (int) ((double) SelectFrameBorder.screenWidth / 4.8d);
        viewHolder.imageContainer.getLayoutParams().width = (int) ((double) SelectFrameBorder.screenWidth / 4.8d);
    }
    public FrameGridAdapter(Context mContext, List<data.FrameItem> frames) {
        this.items = frames;
        context = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FrameViewHolder(LayoutInflater.from(context).inflate(R.layout.loader2_support, parent, false));
    }

    /**
     * Wraps one media scan: the constructor connects, the connected callback scans the stored path
     * and the completion callback disconnects, so each instance serves a single file.
     */
    public static final class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
        public MediaScannerConnection scanner;
        public String filePath;

        public MediaScanClient(Context context, File file) {
            filePath = file.getAbsolutePath();
            scanner = new MediaScannerConnection(context, this);
            scanner.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            // Passing null as the MIME type lets the scanner infer the type from the file
            // extension.
            this.scanner.scanFile(filePath, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            scanner.disconnect();
        }
    }

    /**
     * First link of the chain. The top image is fetched on a worker thread; back on the UI thread,
     * onPostExecute either starts the bottom download or reports failure.
     */
    public class DownloadTask extends AsyncTask {
        public URL url;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] params) {
            // Cleared, so a failure before the file is named finds no earlier frame's path.
            downloadPath = null;
            // Only the first element is used. A URL of "null", from a null field, fails in new URL
            // and falls into the catch.
            String[] urls = (String[]) params;
            try {
                this.url = new URL(urls[0]);
                this.url.openConnection().connect();
                InputStream inputStream = url.openStream();
                // The network stream is buffered in 8 KB, while the copy loop below moves 1 KB per
                // read.
                InputStream bufferedInputStream = new BufferedInputStream(inputStream, 8192);

                String dirPath = MyApps.getAppDirectory(context).getAbsolutePath();
                File fileDir = new File(dirPath);
                // Created when absent, so the FileOutputStream below has a directory to write
                // into.
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                downloadPath = new StringBuilder();
                downloadPath.append(MyApps.getAppDirectory(context).getAbsolutePath());
                downloadPath.append(File.separator);
                downloadPath.append(MyApps.fileNameFromUrl(url));
                String path = downloadPath.toString();
                File file = new File(path);
                // A file already at this path is deleted and reported to the media scanner before
                // the new bytes go in.
                if (file.isFile()) {
                    file.delete();
                    new MediaScanClient(context, file);
                }
                OutputStream fileOutputStream = new FileOutputStream(file);

                byte[] buffer = new byte[1024];
                while (true) {
                    int read = bufferedInputStream.read(buffer);
                    // -1 marks the end of the stream; every other count is the number of bytes
                    // just read and is written out as is.
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                bufferedInputStream.close();

            } catch (Exception e) {
                // Errors are logged. The next step treats the download as done exactly when the
                // file exists.
                Log.e("Error: ", "" + e.getMessage());
                // A download cut short leaves no partial file to be taken for the whole frame.
                if (downloadPath != null) {
                    new File(downloadPath.toString()).delete();
                }
            }
            return null;

        }

        @Override
        public void onPostExecute(Object obj) {
            try {
                // When doInBackground failed before naming the file, downloadPath is null, so
                // toString throws and the catch shows the retry toast.
                new MediaScanClient(context, new File(downloadPath.toString()));
                File file = new File(downloadPath.toString());

                // Top frame is ready; fetch the bottom frame next
                if (file.isFile()) {
                    // The bottom download is started here only after the top file exists, so in
                    // this chain the two run one after the other.
                    DownloadEditorTask downloadEditorTask = new DownloadEditorTask();
                    String[] strArr = new String[1];
                    // The bottom URL comes from the item at selectedIndex now, not from this
                    // task's input.
                    strArr[0] = items.get(selectedIndex).bottomUrl + "";
                    downloadEditorTask.execute(strArr);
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


    public class DownloadEditorTask extends AsyncTask {
        public URL url;
        /**
         * Path of the bottom image, owned by this task; it stays null if the task fails before
         * naming the file.
         */
        public StringBuilder savedPath;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] params) {
            String[] urls = (String[]) params;
            try {
                this.url = new URL(urls[0]);
                this.url.openConnection().connect();
                InputStream inputStream = url.openStream();
                InputStream bufferedInputStream = new BufferedInputStream(inputStream, 8192);

                String dirPath = MyApps.getAppDirectory(context).getAbsolutePath();
                File fileDir = new File(dirPath);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                savedPath = new StringBuilder();
                savedPath.append(MyApps.getAppDirectory(context).getAbsolutePath());
                savedPath.append(File.separator);
                // Named by the same rule as the top image, in the same directory.
                savedPath.append(MyApps.fileNameFromUrl(url));
                String path = savedPath.toString();
                File file = new File(path);
                if (file.isFile()) {
                    file.delete();
                    new MediaScanClient(context, file);
                }
                OutputStream fileOutputStream = new FileOutputStream(file);

                byte[] buffer = new byte[1024];
                while (true) {
                    int read = bufferedInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                bufferedInputStream.close();

            } catch (Exception e) {
                Log.e("Error: ", "" + e.getMessage());
                // A download cut short leaves no partial file to be taken for the whole frame.
                if (savedPath != null) {
                    new File(savedPath.toString()).delete();
                }
            }
            return null;

        }

        @Override
        public void onPostExecute(Object obj) {
            try {
                // A null savedPath makes this throw; the catch then gives the same retry toast as
                // a missing file.
                new MediaScanClient(context, new File(savedPath.toString()));
                File file = new File(savedPath.toString());
                if (file.isFile()) {

                    Intent intent = new Intent(context, BorderEditor.class);
                    StringBuilder sb = new StringBuilder();
                    sb.append("");
                    sb.append(items.get(selectedIndex).previewUrl);
                    intent.putExtra("link", sb.toString());
                    // When this task was started from DownloadTask, downloadPath still names the
                    // top file that task had just found on disk.
                    intent.putExtra("top", "" + downloadPath.toString());
                    intent.putExtra("bottom", "" + savedPath.toString());
                    intent.putExtra("bg", "" + items.get(selectedIndex).backgroundUrl);
                    // Category 4 for this adapter. TextFrameAdapter sends 6, and the texture
                    // and basic frame listeners send 7 and 3.
                    intent.putExtra("Position_Category", 4);
                    intent.putExtra("isPro", items.get(selectedIndex).isPro);

                    // Closed just before the editor starts.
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
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, "Please try again...", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Finds the cell's views once at inflation; each bind then reuses these references for
     * whatever item the cell shows.
     */
    public class FrameViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ProgressBar progressBar;
        public RelativeLayout imageContainer;
        public AppCompatImageView platformImage;
        public View clickArea;

        public FrameViewHolder(View itemView) {
            super(itemView);
            platformImage = itemView.findViewById(R.id.imgPLatform4);
            progressBar = itemView.findViewById(R.id.pbBar1);
            // clickArea takes the listener, imageContainer the computed size and platformImage the
            // lock icon's visibility.
            clickArea = itemView.findViewById(R.id.profile_app_ids70);
            imageContainer = itemView.findViewById(R.id.profile_app_ids56);
            imageView = itemView.findViewById(R.id.profile_app_ids69);
        }
    }

}
