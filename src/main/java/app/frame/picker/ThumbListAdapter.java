/*
 * Shows frame previews in a RecyclerView and, when a row's files are missing, downloads them in
 * two chained background tasks before opening BorderEditor. ThumbClickListener sets
 * selectedPosition, shows the static progressDialog and starts ThumbFetchTask with the item's
 * topUrl. That task stores its file path in the adapter-wide downloadPath and, if the file exists,
 * starts ThumbDownloadTask with bottomUrl. ThumbDownloadTask writes to its own thumbPath and
 * launches the editor with both paths, dismissing the dialog first; any failed stage dismisses it
 * and shows a retry toast.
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

import data.FrameItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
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
 * Adapter for displaying thumbnail images in a RecyclerView with features for:
 * - Asynchronous image loading with Glide
 * - File download capabilities
 * - Selection handling for border frames
 */
public class ThumbListAdapter extends RecyclerView.Adapter {
    /**
     * Used for preferences, Glide, the app directory, media scans, toasts and starting
     * BorderEditor; ThumbClickListener reads it too.
     */
    public Context context;
    /**
     * Set by ThumbClickListener before the chain starts. Both tasks read it only in onPostExecute,
     * when their download finishes. The dialog shown meanwhile cannot be dismissed by a touch
     * outside or by back.
     */
    public int selectedPosition;
    /**
     * Indexed by position in binds, clicks and both tasks.
     */
    public List<FrameItem> frames;
    /**
     * Static and shared by all instances. ThumbDownloadTask's editor-launch branch dismisses it, and
     * so does either task when its download fails.
     */
    public static ProgressDialog progressDialog;
    /**
     * Path of the top frame file written by ThumbFetchTask. It is reset to null at the start of
     * each fetch, and ThumbDownloadTask sends it as the editor's "top" extra.
     */
    public StringBuilder downloadPath;

    /**
     * Constructor for thumbnail adapter
     * @param context Context used for loading and launching the editor
     * @param frames List of frame items to display
     */
    public ThumbListAdapter(Context context, List<FrameItem> frames) {
        this.frames = frames;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ThumbViewHolder holder = (ThumbViewHolder) viewHolder;

        // Whether this item's link is stored as unlocked
        SharedPreferences sharedPreferences = context.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        // Boolean stored under the item's previewUrl in "MyPREFERENCES"; an absent key reads as
        // false, so the item counts as locked.
        Boolean checkLoaction = sharedPreferences.getBoolean(frames.get(position).previewUrl, false);

        // Show/hide Pro unlock icon based on feature status
        if (frames.get(position).isPro) {
            // A pro item shows the lock badge until its flag is true. Every path sets visibility,
            // so a recycled holder never keeps a stale badge.
            if (checkLoaction) {
                holder.platformImage.setVisibility(View.GONE);
            } else {
                holder.platformImage.setVisibility(View.VISIBLE);
            }
        } else {
            holder.platformImage.setVisibility(View.GONE);
        }

        // Load image with Glide
        RequestOptions requestSettings = new RequestOptions();
        // Shown before each load; ThumbLoadListener hides it on success and on failure.
        holder.progressBar.setVisibility(View.VISIBLE);
        RequestManager requestManager = Glide.with(context);
        // The empty RequestOptions replaces the defaults of the manager for every load through
        // Glide.with(context), not only this row.
        synchronized (requestManager) {
            requestManager.setDefaultRequestOptions(requestSettings);
        }
        requestManager.load(frames.get(position).previewUrl.toString())
                .listener(new ThumbLoadListener(this, holder))
                .into(holder.thumbnail);

        // Set click listener
        holder.frameButton.setOnClickListener(new ThumbClickListener(this, position));

        // Adjust thumbnail size based on screen width
        double ww = SelectFrameBorder.screenWidth / 4.8;
        // Truncating cast: 1080 / 4.8 gives 225 px per side, and 1000 / 4.8 = 208.33 becomes 208.
        int new_w = (int) ww;
        holder.container.getLayoutParams().height = new_w;
        holder.container.getLayoutParams().width = new_w;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself, while the parent still
        // supplies the layout params that bind resizes.
        return new ThumbViewHolder(LayoutInflater.from(context).inflate(R.layout.loader2_support, parent, false));
    }

    /**
     * ViewHolder for thumbnail items
     */
    public class ThumbViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView platformImage;
        public ProgressBar progressBar;
        public ImageView thumbnail;
        public RelativeLayout container;
        public View frameButton;

        public ThumbViewHolder(View v) {
            super(v);
            // platformImage is the lock badge, progressBar the loading spinner, frameButton the
            // tap target, container the cell resized in bind, and thumbnail the Glide target.
            this.platformImage = v.findViewById(R.id.imgPLatform4);
            this.progressBar = v.findViewById(R.id.pbBar1);
            this.frameButton = v.findViewById(R.id.profile_app_ids70);
            this.container = v.findViewById(R.id.profile_app_ids56);
            this.thumbnail = v.findViewById(R.id.profile_app_ids69);
        }
    }

    /**
     * Background task that downloads the frame file, then starts the thumbnail download
     */
    public class ThumbFetchTask extends AsyncTask<String, Void, String> {
        public URL url;

        @Override
        public String doInBackground(String[] uri) {
            // Cleared, so a failure before the file is named finds no earlier frame's path.
            ThumbListAdapter.this.downloadPath = null;
            try {
                // Only the first argument is used; a missing one throws here and lands in the
                // catch.
                String ur = uri[0];
                this.url = new URL(ur);
                URLConnection conexion = this.url.openConnection();
                conexion.connect();
                InputStream streamResponse = this.url.openStream();
                // The stream is buffered in 8 KB and copied out in 1 KB chunks below.
                InputStream input = new BufferedInputStream(streamResponse, 8192);

                // Create directory if needed
                File folder = new File(MyApps.getAppDirectory(ThumbListAdapter.this.context).getAbsolutePath());
                // mkdirs also creates missing parents, so the FileOutputStream below can open a
                // file inside.
                if (!folder.exists()) {
                    folder.mkdirs();
                }

                // Construct download path
                ThumbListAdapter.this.downloadPath = new StringBuilder();
                ThumbListAdapter.this.downloadPath.append(MyApps.getAppDirectory(ThumbListAdapter.this.context).getAbsolutePath());
                ThumbListAdapter.this.downloadPath.append(File.separator);
                // Named from the URL by MyApps.fileNameFromUrl, so URLs that yield the same name
                // overwrite one file.
                ThumbListAdapter.this.downloadPath.append(MyApps.fileNameFromUrl(this.url));

                File file = new File(ThumbListAdapter.this.downloadPath.toString());
                if (file.isFile()) {
                    // The old copy is removed and a scan of the now-missing path lets the media
                    // store drop its entry before the new file is written.
                    file.delete();
                    new ThumbFileScanner(ThumbListAdapter.this.context, file);
                }

                // Write to file
                OutputStream output = new FileOutputStream(file);
                byte[] data = new byte[1024];
                int count;
                // read returns -1 only at end of stream. Each pass writes exactly the count read,
                // so a final read of 300 bytes writes 300, not 1024.
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                // Every failure is logged. onPostExecute judges success by file existence, not by
                // this result.
                Log.e("Error: ", "" + e.getMessage());
                // A download cut short leaves no partial file to be taken for the whole frame.
                if (ThumbListAdapter.this.downloadPath != null) {
                    new File(ThumbListAdapter.this.downloadPath.toString()).delete();
                }
            }
            // Always null; onPostExecute checks the file instead.
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(String result) {
            try {
                // If downloadPath was never assigned, this throws and the catch asks the user to
                // try again.
                new ThumbFileScanner(ThumbListAdapter.this.context, new File(ThumbListAdapter.this.downloadPath.toString()));
                File file = new File(ThumbListAdapter.this.downloadPath.toString());

                // An existing file means a complete download, since the catch deletes any partial
                // one.
                if (file.isFile()) {
                    // The chain continues with the bottomUrl of the selected item, and the dialog
                    // stays up until ThumbDownloadTask ends.
                    new ThumbDownloadTask().execute(new String[]{"" + frames.get(ThumbListAdapter.this.selectedPosition).bottomUrl});
                } else {
                    // Guarded because the static dialog may be null or already dismissed.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(ThumbListAdapter.this.context, "Please try again...", Toast.LENGTH_LONG).show();
                }
            } catch (Exception ignore) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(ThumbListAdapter.this.context, "Please try again...", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * File scanner for MediaStore
     */
    public static final class ThumbFileScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        public String path;
        public MediaScannerConnection connection;

        /**
         * Construction starts the whole scan: connect now, scan in onMediaScannerConnected,
         * disconnect in onScanCompleted. Callers keep no reference.
         */
        public ThumbFileScanner(Context context, File file) {
            this.path = file.getAbsolutePath();
            connection = new MediaScannerConnection(context, this);
            connection.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            // A null MIME type lets the scanner infer it from the file extension.
            connection.scanFile(path, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            // Disconnecting after the single scan releases the scanner service.
            connection.disconnect();
        }
    }

    /**
     * Background task that downloads the thumbnail file and opens the editor
     */
    public class ThumbDownloadTask extends AsyncTask<String, Void, String> {
        public URL url;
        /**
         * Path of the bottom file; it stays null if the download fails before the name is built.
         */
        public StringBuilder thumbPath;

        @Override
        public String doInBackground(String[] uri) {
            try {
                String ur = uri[0];
                // Only the first argument is used; a missing one throws into the catch.
                this.url = new URL(ur);
                URLConnection conexion = this.url.openConnection();
                conexion.connect();
                InputStream streamResponse = this.url.openStream();
                InputStream input = new BufferedInputStream(streamResponse, 8192);

                // Create directory if needed
                File folder = new File(MyApps.getAppDirectory(ThumbListAdapter.this.context).getAbsolutePath());
                if (!folder.exists()) {
                    folder.mkdirs();
                }

                // Construct download path
                this.thumbPath = new StringBuilder();
                this.thumbPath.append(MyApps.getAppDirectory(ThumbListAdapter.this.context).getAbsolutePath());
                this.thumbPath.append(File.separator);
                this.thumbPath.append(MyApps.fileNameFromUrl(this.url));

                File file = new File(this.thumbPath.toString());
                if (file.isFile()) {
                    // The old copy is deleted and rescanned so the media store drops it before the
                    // rewrite.
                    file.delete();
                    new ThumbFileScanner(ThumbListAdapter.this.context, file);
                }

                // Write to file
                OutputStream output = new FileOutputStream(file);
                byte[] data = new byte[1024];
                int count;
                // Writes exactly the count each read returns, stopping at -1.
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                Log.e("Error: ", "" + e.getMessage());
                // A download cut short leaves no partial file to be taken for the whole frame.
                if (this.thumbPath != null) {
                    new File(this.thumbPath.toString()).delete();
                }
            }
            // Always null; success is judged by the file in onPostExecute.
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(String result) {
            try {
                // A null thumbPath throws here into the catch. The scan otherwise starts whether
                // or not the file exists.
                new ThumbFileScanner(ThumbListAdapter.this.context, new File(this.thumbPath.toString()));
                File file = new File(this.thumbPath.toString());

                if (file.isFile()) {
                    Intent intent = new Intent(ThumbListAdapter.this.context, BorderEditor.class);
                    // The "" + prefix turns a null field into the text "null" rather than a null
                    // extra.
                    intent.putExtra("link", "" + frames.get(ThumbListAdapter.this.selectedPosition).previewUrl);
                    // Set by ThumbFetchTask earlier in the chain; if it is null, toString throws
                    // and the catch shows the retry toast instead of the editor.
                    intent.putExtra("top", "" + ThumbListAdapter.this.downloadPath.toString());
                    intent.putExtra("bottom", "" + this.thumbPath.toString());
                    intent.putExtra("bg", "" + frames.get(ThumbListAdapter.this.selectedPosition).backgroundUrl);
                    // Category code 1 for this adapter; CuteFrameAdapter sends 8 and
                    // OtherThumbClickListener 10.
                    intent.putExtra("Position_Category", 1);
                    intent.putExtra("isPro", frames.get(ThumbListAdapter.this.selectedPosition).isPro);

                    // The dialog is dismissed right before launching the editor.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    // Started only after both files exist and the dialog is gone.
                    ThumbListAdapter.this.context.startActivity(intent);
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(ThumbListAdapter.this.context, "Please try again...", Toast.LENGTH_LONG).show();
                }
            } catch (Exception ex) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(ThumbListAdapter.this.context, "Please try again...", Toast.LENGTH_LONG).show();
            }
        }
    }
}
