/*
 * Lists frame previews from a list of data.FrameItem in a RecyclerView and carries a chained
 * download that saves a frame's top image, then its bottom image, into the app directory before
 * launching BorderEditor with both paths. Each bind loads the preview through Glide, decides
 * whether the pro badge shows and sizes the cell as a square from the screen width. DownloadTask
 * writes the top file and keeps its path in topPath. Its onPostExecute hands off to
 * DownloadAndOpenTask, which reads topPath and selectedIndex when building the editor intent.
 * Whichever branch ends the chain closes the shared static progressDialog if it is showing.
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

public class FrameListAdapter extends RecyclerView.Adapter {
    /**
     * Position of the item the download chain works on. Both tasks read items at this index, so it
     * must be set before DownloadTask executes.
     */
    public int selectedIndex;
    public Context context;
    public List<data.FrameItem> items;
    /**
     * Static and shared by all instances. Shown by the click path and dismissed here once both
     * images are saved, or once a download fails.
     */
    public static ProgressDialog progressDialog;
    /**
     * Saved top image path, filled in by DownloadTask's background work and used by the second
     * stage as the "top" extra. It is null if DownloadTask failed before naming its file.
     */
    public StringBuilder topPath;

    public FrameListAdapter(Context context, List<data.FrameItem> items) {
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
        // A pro item shows the badge unless the preferences store true under its previewUrl. For
        // example, a pro item with no stored entry reads the default false and shows the badge.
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
        // Made visible on each bind, since holders are recycled between positions. The Glide
        // request carries an AlbumThumbnailListener built with this holder.
        viewHolder.loadingBar.setVisibility(View.VISIBLE);
        com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(this.context);
        // An empty RequestOptions is set as the manager's default while the manager is locked.
        synchronized (requestManager) {
            requestManager.setDefaultRequestOptions(options);
        }
        requestManager.load(this.items.get(i).previewUrl.toString()).listener(new AlbumThumbnailListener(this, viewHolder)).into(viewHolder.previewImage);

        // The click listener keeps the position from this bind, not a live adapter position.
        viewHolder.selectButton.setOnClickListener(new AlbumItemClickListener(this, i));
        // Cells are squares of screen width divided by 4.8, cast down to an int. For example, 720
        // / 4.8 = 150.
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
     * Caches the five views of one loader2_support cell when it is created, so binding does no
     * lookups.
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
     * Second stage of the chain: downloads its single URL argument. If the saved file is present
     * afterwards, it opens BorderEditor with topPath as the top image, this file as the bottom
     * image and category 9.
     */
    @SuppressLint("StaticFieldLeak")
    public class DownloadAndOpenTask extends AsyncTask<String, String, String> {
        public URL myFileUrl;
        /**
         * Where the bottom image is saved. It is null when the task fails before the name is
         * built, which sends onPostExecute into its catch branch.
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
                // Creates the app directory if needed, so the output file's parent exists before
                // writing.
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
                // Reads up to 1024 bytes per pass and writes exactly the count returned, stopping
                // when read reports -1.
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
                // Null is the result on every path. Success is judged later by whether the file
                // exists.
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
                // Scanned before the existence check, so the media store hears about this path
                // after success and after a deleted partial file alike.
                new MediaScanner(context, new File(pathBuilder.toString()));
                if (new File(pathBuilder.toString()).isFile()) {
                    Intent intent = new Intent(context, BorderEditor.class);
                    // Uses the item at selectedIndex as the list holds it now, so neither may
                    // change between the tap and this point.
                    intent.putExtra("link", "" + items.get(selectedIndex).previewUrl);
                    intent.putExtra("top", "" + topPath.toString());
                    intent.putExtra("bottom", "" + pathBuilder.toString());
                    intent.putExtra("bg", "" + items.get(selectedIndex).backgroundUrl);
                    intent.putExtra("Position_Category", 9);
                    intent.putExtra("isPro", items.get(selectedIndex).isPro);
                    // Success path: the dialog that stayed up through both downloads is closed
                    // right before the editor starts.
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
                // Catches, for example, the NullPointerException from toString on a null
                // pathBuilder or topPath after a failed download, and reports it like a missing
                // file.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, "Please try again...", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * First stage: saves the top image from its single URL argument, records the path in topPath
     * and, once the file exists, chains to DownloadAndOpenTask with the bottomUrl of the item at
     * selectedIndex.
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
                // An older file with the same name is deleted, and the scanner is told about that
                // path before the new copy is written.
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
                    // The second download begins only after this stage's result is back on the
                    // main thread, so topPath is settled when it is read. The dialog is not
                    // dismissed here.
                    new DownloadAndOpenTask().execute(new String[]{"" + items.get(selectedIndex).bottomUrl});
                    return;
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, "Please try again...", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                // Reached when topPath is still null because the download failed before a name was
                // built.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, "Please try again...", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Runs one media scan per instance: it connects in the constructor, starts the scan on
     * connection and disconnects when that scan finishes. No caller keeps a reference to it.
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
            // With a null MIME type, the scanner works out the type from the file extension.
            this.connection.scanFile(this.filePath, null);
        }

        public void onScanCompleted(String path, Uri uri) {
            // Closes the connection after its single scan.
            this.connection.disconnect();
        }
    }
}
