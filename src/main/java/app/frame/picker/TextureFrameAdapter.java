/*
 * Lists texture frames in a RecyclerView grid and, when one is chosen, downloads its two image
 * files before opening BorderEditor. Each bound cell gets a pro badge unless SharedPreferences
 * marks that preview as unlocked, a Glide preview, a square size taken from the screen width, and
 * a click listener holding its position. FrameFileDownloadTask saves the first file and records
 * its path in the adapter's topPath, then starts FrameEditorLaunchTask for bottomUrl, which saves
 * the second file and launches the editor with both paths. Both tasks depend on selectedPosition,
 * and the chain dismisses the static progressDialog whether it ends in the editor or in a toast.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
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
import java.util.List;

import data.FrameItem;

public class TextureFrameAdapter extends RecyclerView.Adapter {
    /**
     * One dialog is shared by every instance of this adapter; the tasks here dismiss it only when
     * it is non-null and showing, and never create it.
     */
    public static ProgressDialog progressDialog;
    /**
     * Kept by reference; positions held by listeners and selectedPosition index into it, so it
     * must stay in the same order until the download chain finishes.
     */
    public List<FrameItem> frames;

    public Context context;
    /**
     * Path of the first downloaded file: set on FrameFileDownloadTask's background thread and read
     * in both tasks' onPostExecute. It is null until that task has built the name.
     */
    public StringBuilder topPath;
    /**
     * Index of the frame being downloaded. This class never assigns it, so it must already hold
     * the tapped position when FrameFileDownloadTask starts.
     */
    public int selectedPosition;

    public TextureFrameAdapter(Context context, List<FrameItem> frames) {
        this.frames = frames;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new FrameViewHolder(LayoutInflater.from(this.context).inflate(R.layout.loader2_support, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        FrameViewHolder frameViewHolder = (FrameViewHolder) viewHolder;
        // The unlock flag is keyed by previewUrl, and a key that was never stored reads as false;
        // mode 0 is Context.MODE_PRIVATE.
        Boolean skippedAds2 = this.context.getSharedPreferences("MyPREFERENCES", 0).getBoolean(this.frames.get(position).previewUrl, false);
        // The badge is visible only for isPro with the flag still false; a true flag or a non-pro
        // frame hides it. Visibility is set on every path because holders are recycled.
        if (this.frames.get(position).isPro) {
            if (skippedAds2) {
                frameViewHolder.badgeImage.setVisibility(View.GONE);
            } else {
                frameViewHolder.badgeImage.setVisibility(View.VISIBLE);
            }
        } else {
            frameViewHolder.badgeImage.setVisibility(View.GONE);
        }
        com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions();
        // Each bind starts in the loading state, and the listener below receives this holder's
        // Glide callbacks.
        frameViewHolder.loadingBar.setVisibility(View.VISIBLE);

        RequestManager requestManager = Glide.with(this.context);
        // A blank RequestOptions becomes the manager's default on every bind, set under the
        // manager's own lock.
        synchronized (requestManager) {
            requestManager.setDefaultRequestOptions(requestOptions);
        }
        // previewUrl is dereferenced here, so a null previewUrl throws during binding.
        RequestBuilder requestBuilder = requestManager.load(this.frames.get(position).previewUrl.toString());
        requestBuilder.listener(new LoadProgressListener(this, frameViewHolder)).into(frameViewHolder.frameImage);

        // A new listener captures this position on each bind, so recycled holders never keep an
        // old index.
        frameViewHolder.clickArea.setOnClickListener(new TextureFrameClickListener(this, position));
        // The square side is SelectFrameBorder.screenWidth / 4.8, truncated to an int: 720 gives
        // 150.
        int screenWidth = (int) (SelectFrameBorder.screenWidth / 4.8);
        frameViewHolder.imageContainer.getLayoutParams().height = screenWidth;
        frameViewHolder.imageContainer.getLayoutParams().width = screenWidth;
    }

    /**
     * Runs the media scanner over one file: the constructor connects, the scan is issued from
     * onMediaScannerConnected, and the connection is closed when the scan completes, so an
     * instance needs no calls after construction.
     */
    public static final class SingleFileScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        public MediaScannerConnection connection;
        public String filePath;

        public SingleFileScanner(Context context, File file) {
            this.filePath = file.getAbsolutePath();
            MediaScannerConnection mediaScannerConnection = new MediaScannerConnection(context, this);
            this.connection = mediaScannerConnection;
            mediaScannerConnection.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            // With a null MIME type, the scanner determines the type from the file itself.
            this.connection.scanFile(this.filePath, null);
        }

        @Override
        public void onScanCompleted(String str, Uri uri) {
            // Closes the connection after its one scan; the arguments are ignored.
            this.connection.disconnect();
        }
    }

    /**
     * Finds the cell's five child views once, when the holder is created, for reuse on every bind.
     */
    public class FrameViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView badgeImage;
        public ProgressBar loadingBar;
        public View clickArea;
        public RelativeLayout imageContainer;
        public ImageView frameImage;

        public FrameViewHolder(View view) {
            super(view);
            this.badgeImage = (AppCompatImageView) view.findViewById(R.id.imgPLatform4);
            this.loadingBar = (ProgressBar) view.findViewById(R.id.pbBar1);
            this.clickArea = view.findViewById(R.id.profile_app_ids70);
            this.imageContainer = (RelativeLayout) view.findViewById(R.id.profile_app_ids56);
            this.frameImage = (ImageView) view.findViewById(R.id.profile_app_ids69);
        }
    }

    /**
     * First stage of a tap. Downloads the URL given as the first execute argument into the app
     * directory and records the path in the adapter's topPath. On success it chains
     * FrameEditorLaunchTask for the selected frame's bottomUrl.
     */
    public class FrameFileDownloadTask extends AsyncTask {
        /**
         * Parsed from the execute argument; the local file name is derived from it.
         */
        public URL url;

        public FrameFileDownloadTask() {
        }

        @Override // android.os.AsyncTask
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] params) {
            // Cleared, so a failure before the file is named finds no earlier frame's path.
            TextureFrameAdapter.this.topPath = null;
            try {
                // Only a String[] argument passes this cast; a failure, or a URL string of "null",
                // is caught below before topPath is set.
                this.url = new URL(((String[]) params)[0]);
                // This opens its own connection; openStream below opens another.
                this.url.openConnection().connect();
                InputStream openStream = this.url.openStream();
                InputStream bufferedInputStream = new BufferedInputStream(openStream, 8192);
                // mkdirs creates any missing parents; its result is not checked, so an uncreatable
                // directory surfaces as an exception from FileOutputStream.
                String absolutePath = MyApps.getAppDirectory(TextureFrameAdapter.this.context).getAbsolutePath();
                File file = new File(absolutePath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // Built as app directory + separator + the name MyApps derives from the URL, so
                // URLs that give the same name map to one file.
                TextureFrameAdapter.this.topPath = new StringBuilder();
                TextureFrameAdapter.this.topPath.append(MyApps.getAppDirectory(TextureFrameAdapter.this.context).getAbsolutePath());
                TextureFrameAdapter.this.topPath.append(File.separator);
                TextureFrameAdapter.this.topPath.append(MyApps.fileNameFromUrl(this.url));
                File file2 = new File(TextureFrameAdapter.this.topPath.toString());
                // Any existing copy is deleted and rescanned asynchronously; that scan may finish
                // before or after the new write.
                if (file2.isFile()) {
                    file2.delete();
                    new SingleFileScanner(TextureFrameAdapter.this.context, file2);
                }
                OutputStream fileOutputStream = new FileOutputStream(file2);
                // Reads up to 1024 bytes at a time and writes exactly the count read: 3000 bytes
                // could go as 1024, 1024, 952. The loop ends only when read returns -1.
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = bufferedInputStream.read(buffer);
                    // Output is flushed and closed first, then the input; this is the only path
                    // that closes them.
                    if (read == -1) {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        bufferedInputStream.close();
                        return null;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
            } catch (Exception e) {
                // Any failure lands here and returns null, the same value as success, which is why
                // onPostExecute tests the file rather than the result.
                Log.e("Error: ", "" + e.getMessage());
                // A download cut short leaves no partial file to be taken for the whole frame.
                if (TextureFrameAdapter.this.topPath != null) {
                    new File(TextureFrameAdapter.this.topPath.toString()).delete();
                }
                return null;
            }
        }

        @Override
        public void onPostExecute(Object obj) {
            try {
                // On the main thread. A null topPath makes toString throw into the catch, which
                // dismisses the dialog and shows the toast.
                new SingleFileScanner(TextureFrameAdapter.this.context, new File(TextureFrameAdapter.this.topPath.toString()));
                // The file on disk, not the task result, decides whether the second download
                // starts.
                if (new File(TextureFrameAdapter.this.topPath.toString()).isFile()) {
                    // First file is saved; download the second one and then open the editor
                    new FrameEditorLaunchTask().execute(new String[]{"" + TextureFrameAdapter.this.frames.get(TextureFrameAdapter.this.selectedPosition).bottomUrl});
                } else {
                    // Guards against a dialog that was never created or is already closed.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(TextureFrameAdapter.this.context, "Please try again...", Toast.LENGTH_LONG).show();
                }
            } catch (Exception unused) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(TextureFrameAdapter.this.context, "Please try again...", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Second stage: fetches bottomUrl into the app directory like the first stage, then opens
     * BorderEditor. Its onPostExecute reads the adapter's topPath and selectedPosition, so neither
     * may change while it runs.
     */
    public class FrameEditorLaunchTask extends AsyncTask {
        /**
         * Each new task instance starts with this null, so no earlier chain's path carries over.
         */
        public StringBuilder bottomPath;
        public URL url;

        public FrameEditorLaunchTask() {
        }

        @Override
        public Object doInBackground(Object[] params) {
            try {
                // A null bottomUrl reaches here as the string "null", fails to parse, and leaves
                // bottomPath null.
                this.url = new URL(((String[]) params)[0]);
                this.url.openConnection().connect();
                InputStream openStream = this.url.openStream();
                InputStream bufferedInputStream = new BufferedInputStream(openStream, 8192);
                String absolutePath = MyApps.getAppDirectory(TextureFrameAdapter.this.context).getAbsolutePath();
                File file = new File(absolutePath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // Should bottomUrl give the same file name as the first URL, the first file is
                // deleted and rewritten here, and both extras point to it.
                this.bottomPath = new StringBuilder();
                this.bottomPath.append(MyApps.getAppDirectory(TextureFrameAdapter.this.context).getAbsolutePath());
                this.bottomPath.append(File.separator);
                this.bottomPath.append(MyApps.fileNameFromUrl(this.url));
                File file2 = new File(this.bottomPath.toString());
                if (file2.isFile()) {
                    file2.delete();
                    new SingleFileScanner(TextureFrameAdapter.this.context, file2);
                }
                OutputStream fileOutputStream = new FileOutputStream(file2);
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = bufferedInputStream.read(buffer);
                    if (read == -1) {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        bufferedInputStream.close();
                        return null;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
            } catch (Exception e) {
                Log.e("Error: ", "" + e.getMessage());
                // A download cut short leaves no partial file to be taken for the whole frame.
                if (this.bottomPath != null) {
                    new File(this.bottomPath.toString()).delete();
                }
                return null;
            }
        }

        @Override
        public void onPostExecute(Object obj) {
            try {
                // A null bottomPath throws on toString and is handled by the catch with a
                // dismissal and a toast.
                new SingleFileScanner(TextureFrameAdapter.this.context, new File(this.bottomPath.toString()));
                if (new File(this.bottomPath.toString()).isFile()) {
                    // The extras carry the preview and background URLs as link and bg and the two
                    // local paths as top and bottom; "" + turns a null URL into the text "null".
                    Intent intent = new Intent(TextureFrameAdapter.this.context, BorderEditor.class);
                    intent.putExtra("link", "" + TextureFrameAdapter.this.frames.get(TextureFrameAdapter.this.selectedPosition).previewUrl);
                    intent.putExtra("top", "" + TextureFrameAdapter.this.topPath.toString());
                    intent.putExtra("bottom", "" + this.bottomPath.toString());
                    intent.putExtra("bg", "" + TextureFrameAdapter.this.frames.get(TextureFrameAdapter.this.selectedPosition).backgroundUrl);
                    // This adapter always passes 7 as Position_Category.
                    intent.putExtra("Position_Category", 7);
                    intent.putExtra("isPro", TextureFrameAdapter.this.frames.get(TextureFrameAdapter.this.selectedPosition).isPro);
                    // The dialog closes before the editor starts; if startActivity throws, the
                    // catch still shows the toast.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    TextureFrameAdapter.this.context.startActivity(intent);
                    // Returning keeps the dismissal and toast below for the case where the second
                    // file is missing.
                    return;
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(TextureFrameAdapter.this.context, "Please try again...", Toast.LENGTH_LONG).show();
            } catch (Exception unused) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(TextureFrameAdapter.this.context, "Please try again...", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    @Override
    public int getItemCount() {
        // Reflects the shared list's size at each call; the RecyclerView picks up changes only
        // after the adapter is notified.
        return this.frames.size();
    }
}
