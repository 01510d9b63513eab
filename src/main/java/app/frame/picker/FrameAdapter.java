/*
 * Shows a grid of frame previews from a list of data.FrameItem and provides a two-stage download
 * that saves a frame's top image and then its bottom image into the app directory before opening
 * BorderEditor on both saved files. Binding loads each preview with Glide, shows a pro badge on
 * locked items and makes each cell a square sized from the screen width. DownloadTask saves the
 * top image and leaves its path in topPath. Its onPostExecute then starts DownloadAndOpenTask for
 * the bottom image, and that task reads topPath and selectedIndex to build the editor intent.
 * Every branch that ends the chain dismisses the shared static progressDialog if it is still
 * showing.
 */
package app.frame.picker;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class FrameAdapter extends RecyclerView.Adapter {
    /**
     * Index of the frame being downloaded. It must be set before DownloadTask runs, because both
     * stages read the item at this index, including the bottomUrl that the second stage fetches.
     */
    public int selectedIndex;
    public Context context;
    public List<data.FrameItem> items;
    /**
     * Static, so every instance shares one dialog. It is created and shown elsewhere and dismissed
     * here just before the editor opens, or when a download fails.
     */
    public static ProgressDialog progressDialog;
    /**
     * Path of the saved top image. It is written by DownloadTask on its background thread and read
     * in both tasks' onPostExecute, and it is null when DownloadTask failed before naming its
     * file.
     */
    public StringBuilder topPath;

    public FrameAdapter(Context context, List<data.FrameItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint({"RecyclerView"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        FrameViewHolder viewHolder = (FrameViewHolder) holder;

        // Check PRO status
        Boolean isPro = this.context.getSharedPreferences(
                "MyPREFERENCES", Context.MODE_PRIVATE).getBoolean(this.items.get(i).previewUrl, false);
        // The badge shows only for a pro item that is still locked, where unlocked means the
        // preferences hold true under the item's previewUrl as the key. A non-pro item always has
        // it hidden.
        if (this.items.get(i).isPro) {
            if (isPro) {
                viewHolder.proBadge.setVisibility(View.GONE);
            } else {
                viewHolder.proBadge.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.proBadge.setVisibility(View.GONE);
        }
        //Image Load
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
        // Shown again on every bind, because RecyclerView reuses holders across positions. The
        // request below carries a CategoryThumbnailListener bound to this holder.
        viewHolder.loadingBar.setVisibility(View.VISIBLE);
        com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(this.context);
        // A new, empty RequestOptions becomes the manager's default, set while holding a lock on
        // the manager.
        synchronized (requestManager) {
            requestManager.setDefaultRequestOptions(options);
        }
        requestManager.load(this.items.get(i).previewUrl.toString()).listener(new CategoryThumbnailListener(this, viewHolder)).into(viewHolder.previewImage);

        // The listener captures the bound position i, so a tap acts on the position this cell was
        // last bound to.
        viewHolder.selectButton.setOnClickListener(new CategoryItemClickListener(this, i));
        // Each cell is a square one 4.8th of the screen width, truncated to whole pixels. For
        // example, 1080 / 4.8 = 225.
        int size = (int) (SelectFrameBorder.screenWidth / 4.8);
        viewHolder.frameContainer.getLayoutParams().height = size;
        viewHolder.frameContainer.getLayoutParams().width = size;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // inflate layout with holder pattern
        return new FrameViewHolder(
                LayoutInflater.from(context).inflate(R.layout.loader2_support, viewGroup, false));
    }

    /**
     * Holds the views of one loader2_support cell, which are looked up once when the holder is
     * created.
     */
    public class FrameViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView proBadge;
        public ProgressBar loadingBar;
        public ImageView previewImage;
        public RelativeLayout frameContainer;
        public View selectButton;


        public FrameViewHolder(View itemView) {
            super(itemView);
            proBadge = itemView.findViewById(R.id.imgPLatform4);
            loadingBar = itemView.findViewById(R.id.pbBar1);
            selectButton = itemView.findViewById(R.id.profile_app_ids70);
            frameContainer = itemView.findViewById(R.id.profile_app_ids56);
            previewImage = itemView.findViewById(R.id.profile_app_ids69);
        }
    }

    /**
     * Second stage: saves the file at its single URL argument. If that file exists afterwards, it
     * opens BorderEditor with topPath as the top image, this file as the bottom image and 0 as the
     * category.
     */
    @SuppressLint("StaticFieldLeak")
    public class DownloadAndOpenTask extends AsyncTask<String, String, String> {
        public URL myFileUrl;
        /**
         * Path of the saved bottom image. It stays null if the task fails before the file name is
         * built, and then onPostExecute throws on it and takes the failure branch.
         */
        public StringBuilder pathBuilder;

        public DownloadAndOpenTask() {
        }

        public void onPreExecute() {
            super.onPreExecute();
        }

        public String doInBackground(String... f_url) {
            try {
                this.myFileUrl = new URL(f_url[0]);
                URLConnection conection = this.myFileUrl.openConnection();
                conection.connect();
                BufferedInputStream input = new BufferedInputStream(this.myFileUrl.openStream(), 8192);
                File directory = new File(MyApps.getAppDirectory(context).getAbsolutePath());
                // The app directory is created on demand, so FileOutputStream has a parent
                // directory to write into.
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                this.pathBuilder = new StringBuilder();
                this.pathBuilder.append(MyApps.getAppDirectory(context).getAbsolutePath());
                this.pathBuilder.append(File.separator);
                this.pathBuilder.append(MyApps.fileNameFromUrl(this.myFileUrl));
                File file = new File(this.pathBuilder.toString());
                if (file.isFile()) {
                    file.delete();
                    new MediaScanner(context, file);
                }
                OutputStream output = new FileOutputStream(file);
                byte[] data = new byte[1024];
                // Copies the stream 1024 bytes at a time until read returns -1. Only the count
                // actually read is written, so a short last chunk is not padded.
                while (true) {
                    int count = input.read(data);
                    if (count == -1) {
                        break;
                    }
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
                // Null is returned on success and on failure alike. onPostExecute judges the
                // outcome by whether the file exists, not by this value.
                return null;
            } catch (Exception e) {
                Log.e("Error: ", "" + e.getMessage());
                // A download cut short leaves no partial file to be taken for the whole frame.
                if (this.pathBuilder != null) {
                    new File(this.pathBuilder.toString()).delete();
                }
                return null;
            }
        }

        public void onPostExecute(String file_url) {
            try {
                // The scan runs before the existence check, so the media store is told about the
                // path whether the download succeeded or its partial file was deleted.
                new MediaScanner(context, new File(pathBuilder.toString()));
                if (new File(pathBuilder.toString()).isFile()) {
                    Intent intent = new Intent(context, BorderEditor.class);
                    // Item fields are read from the list as it is now, so the list and
                    // selectedIndex must stay unchanged while the two downloads run.
                    intent.putExtra("link", "" + items.get(selectedIndex).previewUrl);
                    intent.putExtra("top", "" + topPath.toString());
                    intent.putExtra("bottom", "" + pathBuilder.toString());
                    intent.putExtra("bg", "" + items.get(selectedIndex).backgroundUrl);
                    intent.putExtra("Position_Category", 0);
                    intent.putExtra("isPro", items.get(selectedIndex).isPro);
                    // This is the success end of the chain. The dialog kept up since the first
                    // stage is closed just before the editor starts.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    context.startActivity(intent);
                    return;
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, "Please try again...", Toast.LENGTH_LONG).show();

            } catch (Exception e) {
                // Reached, for example, when topPath or pathBuilder is null after a failed
                // download, since calling toString on null throws. The user sees the same
                // dismissal and toast as when the file is missing.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, "Please try again...", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * First stage: saves the file at its single URL argument, using the name fileNameFromUrl
     * gives, and keeps that path in topPath. If the file exists afterwards, it starts
     * DownloadAndOpenTask for the bottom image of the item at selectedIndex.
     */
    @SuppressLint("StaticFieldLeak")
    public class DownloadTask extends AsyncTask<String, String, String> {
        public URL myFileUrl;

        public DownloadTask() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... f_url) {
            // Cleared, so a failure before the file is named finds no earlier frame's path.
            topPath = null;
            try {
                this.myFileUrl = new URL(f_url[0]);
                URLConnection conection = this.myFileUrl.openConnection();
                conection.connect();
                BufferedInputStream input = new BufferedInputStream(this.myFileUrl.openStream(), 8192);
                File directory = new File(MyApps.getAppDirectory(context).getAbsolutePath());
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                topPath = new StringBuilder();
                topPath.append(MyApps.getAppDirectory(context).getAbsolutePath());
                topPath.append(File.separator);
                topPath.append(MyApps.fileNameFromUrl(this.myFileUrl));
                File file = new File(topPath.toString());
                // An existing file with the same name is deleted, and the media scanner is pointed
                // at that path before the new copy is written.
                if (file.isFile()) {
                    file.delete();
                    new MediaScanner(context, file);
                }

                OutputStream output = new FileOutputStream(file);
                byte[] data = new byte[1024];
                while (true) {
                    int count = input.read(data);
                    if (count == -1) {
                        break;
                    }
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
                return null;
            } catch (Exception e) {
                Log.e("Error: ", "" + e.getMessage());
                // A download cut short leaves no partial file to be taken for the whole frame.
                if (topPath != null) {
                    new File(topPath.toString()).delete();
                }
                return null;
            }
        }

        protected void onPostExecute(String file_url) {
            try {
                new MediaScanner(context, new File(topPath.toString()));
                if (new File(topPath.toString()).isFile()) {
                    // The bottom download starts only here, once topPath is final and read on the
                    // main thread. The progress dialog is deliberately left showing across this
                    // hand-off.
                    new DownloadAndOpenTask().execute(new String[]{"" + items.get(selectedIndex).bottomUrl});
                    return;
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, "Please try again...", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                // A null topPath, left by a failure before the file was named, makes toString
                // throw above and ends the chain here.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, "Please try again...", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Requests one media scan. The constructor opens a connection, the scan starts once it is
     * connected, and the connection closes when that scan completes. Callers discard the instance
     * right away, so only the connection's callback keeps it in use.
     */
    public static final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        public String filePath;
        public MediaScannerConnection connection;

        public MediaScanner(Context context, File file) {
            this.filePath = file.getAbsolutePath();
            this.connection = new MediaScannerConnection(context, this);
            this.connection.connect();
        }

        public void onMediaScannerConnected() {
            // A null MIME type lets the scanner infer the type from the file extension.
            this.connection.scanFile(this.filePath, null);
        }

        public void onScanCompleted(String path, Uri uri) {
            // Disconnects after its single scan, so each instance serves exactly one file.
            this.connection.disconnect();
        }
    }
}
