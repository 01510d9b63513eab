/*
 * Lists text frames as a grid of preview thumbnails and runs the downloads that open the border
 * editor. onBindViewHolder loads each preview with Glide, shows the lock icon for pro frames not
 * yet bought, sizes the square cell and attaches FrameClickListener. DownloadTask saves the top
 * image and stores its path in the adapter's downloadPath. If it finishes with a file on disk, it
 * starts DownloadEditorTask for the bottom image of the item at selectedIndex, and that task's
 * completion hands both local paths, with the preview and background URLs, to BorderEditor.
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
import java.util.List;

/**
 * Adapter state is held in plain public fields: items feeds binding, while selectedIndex and
 * downloadPath carry state into the download tasks.
 */
public class TextFrameAdapter extends RecyclerView.Adapter {

    /**
     * Frame data indexed directly by adapter position; its size is the item count.
     */
    public List<data.FrameItem> items;
    public Context context;
    /**
     * Read by both tasks when they complete, so it must still point at the tapped item then.
     */
    public int selectedIndex;
    /**
     * Top image path: set by DownloadTask off the UI thread, then read on the UI thread when each
     * task completes.
     */
    public StringBuilder downloadPath;
    /**
     * Static, so every instance of this adapter shares one dialog. DownloadEditorTask closes it
     * just before opening the editor; either task closes it when its download fails.
     */
    public static ProgressDialog progressDialog;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Always a FrameViewHolder, as onCreateViewHolder creates no other kind.
        final FrameViewHolder viewHolder = (FrameViewHolder) holder;
        SharedPreferences share = context.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        // The purchase flag is stored under the preview URL; an absent entry counts as not bought.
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

        // Empty options installed as defaults, replacing whatever defaults this manager had.
        com.bumptech.glide.request.RequestOptions override = new com.bumptech.glide.request.RequestOptions();
        viewHolder.progressBar.setVisibility(View.VISIBLE);
        com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(context);
        // The manager comes from Glide.with(context) and is tied to that context, so other binds
        // may use it too; the lock guards the change.
        synchronized (requestManager) {
            requestManager.setDefaultRequestOptions(override);
        }
        // The listener receives the holder, so the outcome of this load can be shown in this cell.
        requestManager.load(this.items.get(position).previewUrl.toString()).listener(new FrameLoadListener(this, viewHolder)).into(viewHolder.imageView);
        viewHolder.clickArea.setOnClickListener(new FrameClickListener(this, position));
        // The side length is screenWidth / 4.8 cut to an int, so 1440 px gives 300 px; width and
        // height match.
        viewHolder.imageContainer.getLayoutParams().height = (int) ((double)SelectFrameBorder.screenWidth / 4.8d);
        viewHolder.imageContainer.getLayoutParams().width = (int) ((double) SelectFrameBorder.screenWidth / 4.8d);
    }
    public TextFrameAdapter(Context mContext, List<data.FrameItem> frames) {
        this.items = frames;
        context = mContext;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FrameViewHolder(LayoutInflater.from(context).inflate(R.layout.loader2_support, parent, false));
    }

    /**
     * One-shot scan of a single path: connect in the constructor, scan once connected, disconnect
     * once the scan completes.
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
            // A null MIME type makes the scanner derive the type from the file extension.
            this.scanner.scanFile(filePath, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            scanner.disconnect();
        }
    }

    /**
     * Top-image step: it downloads on a worker thread, then on the UI thread chains into
     * DownloadEditorTask or shows the retry toast.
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
            String[] urls = (String[]) params;
            try {
                // A malformed URL, including the text "null" from a null field, throws here and
                // goes straight to the catch.
                this.url = new URL(urls[0]);
                this.url.openConnection().connect();
                InputStream inputStream = url.openStream();
                // 8 KB buffered reads over the connection; the copy loop moves 1 KB at a time.
                InputStream bufferedInputStream = new BufferedInputStream(inputStream, 8192);

                String dirPath = MyApps.getAppDirectory(context).getAbsolutePath();
                File fileDir = new File(dirPath);
                if (!fileDir.exists()) {
                    // The directory is made on first use, so the output file can be opened inside
                    // it.
                    fileDir.mkdirs();
                }
                StringBuilder append = new StringBuilder();
                // The field is set to the builder before the path is filled in, so both names
                // share one object.
                downloadPath = append;
                append.append(MyApps.getAppDirectory(context).getAbsolutePath());
                downloadPath.append(File.separator);
                downloadPath.append(MyApps.fileNameFromUrl(url));
                String path = downloadPath.toString();
                File file = new File(path);
                // An existing file at the path is removed and the scanner is notified before the
                // new copy is written.
                if (file.isFile()) {
                    file.delete();
                    new MediaScanClient(context, file);
                }
                OutputStream fileOutputStream = new FileOutputStream(file);

                byte[] buffer = new byte[1024];
                while (true) {
                    int read = bufferedInputStream.read(buffer);
                    // read gives -1 only at the end of the stream; any other value is a byte count
                    // to write out.
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                bufferedInputStream.close();

            } catch (Exception e) {
                // Failures are logged. onPostExecute then judges success solely by whether a file
                // exists at the path.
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
                // A download that failed before naming its file leaves downloadPath null; toString
                // then throws and the catch shows the retry toast.
                new MediaScanClient(context, new File(downloadPath.toString()));
                File file = new File(downloadPath.toString());

                // Top frame is ready; fetch the bottom frame next
                if (file.isFile()) {
                    // Reached only once the top file is on disk, so the bottom download follows
                    // the top one rather than running beside it.
                    DownloadEditorTask downloadEditorTask = new DownloadEditorTask();
                    String[] strArr = new String[1];
                    // The "" concatenation turns a null bottomUrl into "null", which the next
                    // task's new URL rejects.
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
         * Bottom image path, private to this task and left null if the task fails before naming
         * the file.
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
                // Same directory and naming rule as the top image.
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
                // If savedPath is still null, this throws, and the catch reports the failure just
                // as for a missing file.
                new MediaScanClient(context, new File(savedPath.toString()));
                File file = new File(savedPath.toString());
                if (file.isFile()) {

                    Intent intent = new Intent(context, BorderEditor.class);
                    StringBuilder sb = new StringBuilder();
                    sb.append("");
                    sb.append(items.get(selectedIndex).previewUrl);
                    intent.putExtra("link", sb.toString());
                    // When this task was started from DownloadTask, downloadPath names the top
                    // file that task confirmed on disk.
                    intent.putExtra("top", "" + downloadPath.toString());
                    intent.putExtra("bottom", "" + savedPath.toString());
                    intent.putExtra("bg", "" + items.get(selectedIndex).backgroundUrl);
                    // Each adapter sends its own category value: 6 here, 4 in FrameGridAdapter, 7
                    // and 3 from the texture and basic frame click listeners.
                    intent.putExtra("Position_Category", 6);
                    intent.putExtra("isPro", items.get(selectedIndex).isPro);

                    // The dialog is closed before the editor starts.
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
     * Holds the cell's view references, looked up once at inflation and reused by every bind.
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
            // clickArea receives the click listener, imageContainer the square size and
            // platformImage the lock visibility.
            clickArea = itemView.findViewById(R.id.profile_app_ids70);
            imageContainer = itemView.findViewById(R.id.profile_app_ids56);
            imageView = itemView.findViewById(R.id.profile_app_ids69);
        }
    }

}
