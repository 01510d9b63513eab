/*
 * Shows a grid of frame previews and, through two chained background downloads, saves a frame's
 * files into the app directory and then opens BorderEditor. onBindViewHolder marks locked pro
 * items, loads each preview with Glide and sizes each cell from the screen width. FrameFetchTask
 * writes its file to the adapter-wide downloadPath and, once that file exists, starts
 * FrameDownloadTask for the selected item's topUrl. FrameDownloadTask writes to its own thumbPath
 * and launches the editor with both paths. selectedPosition must be set before the chain starts,
 * since both tasks read it only when they finish.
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
 * The raw RecyclerView.Adapter type hands holders to bind as RecyclerView.ViewHolder;
 * onCreateViewHolder only ever creates FrameViewHolder, so the cast in bind holds.
 */
public class CuteFrameAdapter extends RecyclerView.Adapter
{
    /**
     * Used for preferences, Glide, the app directory, media scans, toasts and starting
     * BorderEditor.
     */
    public Context context;
    /**
     * Index into frames of the item being downloaded. Both tasks read it in onPostExecute, when
     * their download ends, not when they start, so it has to be set before the chain begins.
     */
    public int selectedPosition;
    /**
     * Absolute path of the file FrameFetchTask writes. It is set to null at the start of each
     * fetch and filled in once the file name is known, and FrameDownloadTask later sends it as the
     * editor's "top" extra.
     */
    public StringBuilder downloadPath;
    /**
     * Static, so it is shared by every adapter instance. The editor-launch branch of
     * FrameDownloadTask dismisses it, and so do the "try again" branches.
     */
    public static ProgressDialog progressDialog;
    /**
     * Held by reference from the constructor; binds and both tasks index into it by position.
     */
    public List<FrameItem> frames;



    public CuteFrameAdapter(Context paramContext, List<FrameItem> paramList)
    {
        this.frames = paramList;
        this.context = paramContext;
    }

    @Override
    public int getItemCount()
    {
        return frames.size();
    }


    /**
     * Binds one row: lock badge, preview load, click listener and square size. Each of these is
     * set on every call because holders are reused.
     */
    @SuppressLint({"RecyclerView"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        FrameViewHolder viewHolder = (FrameViewHolder) holder;

        // Purchase state is a boolean stored in "MyPREFERENCES" under the item's previewUrl as
        // key; a missing key reads as false, meaning not purchased.
        SharedPreferences sharedPreferences = context.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        Boolean purchased = sharedPreferences.getBoolean(frames.get(position).previewUrl, false);

        // The lock badge shows only for a pro item not yet purchased. Every branch sets
        // visibility, so a recycled holder never keeps the badge from its previous item.
        if(frames.get(position).isPro)
        {
            if(purchased)
            {
                viewHolder.platformImage.setVisibility(View.GONE);
            }
            else
            {
                viewHolder.platformImage.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            viewHolder.platformImage.setVisibility(View.GONE);
        }

        // An empty RequestOptions becomes the default of the context's RequestManager, replacing
        // any defaults for every load made through that manager, not only this row. The change is
        // made while holding the manager's lock.
        RequestOptions requestSettings = new RequestOptions();
        // Shown before each load so a recycled row starts in the loading state.
        viewHolder.progressBar.setVisibility(View.VISIBLE);
        RequestManager requestManager = Glide.with(context);
        synchronized (requestManager) {
            requestManager.setDefaultRequestOptions(requestSettings);
        }
        requestManager
                .load(frames.get(position).previewUrl.toString())
                .listener(new ImageLoadProgressListener(this, viewHolder))
                .into(viewHolder.thumbnail);
        // The listener keeps the position this row was bound at.
        viewHolder.frameButton.setOnClickListener(new FrameItemClickListener(this, position));

        // Cells are square at screen width / 4.8, truncated to whole pixels: 1080 gives 225, and
        // 1000 gives 208.33, which becomes 208.
        int finalWidth = (int) ((double) SelectFrameBorder.screenWidth / 4.8);
        viewHolder.container.getLayoutParams().height = finalWidth;
        viewHolder.container.getLayoutParams().width = finalWidth;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt) {
        // attachToRoot is false so RecyclerView attaches the row itself, while the parent still
        // supplies the layout params that bind resizes.
        return new FrameViewHolder(LayoutInflater.from(this.context).inflate(R.layout.loader2_support, paramViewGroup, false));
    }

    /**
     * Second stage of the chain: downloads one URL into the app directory. If the file is there
     * afterwards, it opens BorderEditor with downloadPath as "top" and this file as "bottom";
     * otherwise it asks the user to try again.
     */
    public class FrameDownloadTask extends AsyncTask<String, Void, String>
    {
        public URL url;
        /**
         * Path of the file this task writes. It stays null if the download fails before the name
         * is built.
         */
        public StringBuilder thumbPath;

        public FrameDownloadTask()
        {
        }

        @Override
        public String doInBackground(String[] paramArrayOfString)
        {
            String link="";
            try
            {
                // Only the first argument is used; calling execute with none throws here and lands
                // in the catch.
                link = paramArrayOfString[0];
                this.url = new URL(link);

                URLConnection conexion = this.url.openConnection();
                conexion.connect();

                InputStream streamResponse = this.url.openStream();

                // The network stream is buffered in 8 KB and copied out in 1 KB chunks below.
                InputStream input = new BufferedInputStream(streamResponse, 8192);

                // mkdirs also creates missing parents, so the FileOutputStream below can open a
                // file inside.
                File folder = new File(MyApps.getAppDirectory(CuteFrameAdapter.this.context).getAbsolutePath());

                /// if folder does not exist
                if (!folder.exists())
                {
                    folder.mkdirs(); // then make a new folder
                }

                this.thumbPath = new StringBuilder();
                this.thumbPath.append(MyApps.getAppDirectory(CuteFrameAdapter.this.context).getAbsolutePath());
                this.thumbPath.append(File.separator);
                // The file is named from the URL by MyApps.fileNameFromUrl, so URLs that yield the
                // same name write to the same file.
                this.thumbPath.append(MyApps.fileNameFromUrl(this.url));

                File file = new File(this.thumbPath.toString());

                /// if file exists
                if (file.isFile())
                {
                    // An older copy is deleted first and a media scan is run on the now-missing
                    // path so the media store drops its entry. The new file is then written from
                    // scratch.
                    file.delete(); // then delete that file
                    int i = 0;
                    new FileScanner(CuteFrameAdapter.this.context, file);
                }

                OutputStream output = new FileOutputStream(file);

                byte[] data = new byte[1024];

                int i = 0;

                // read returns -1 only at end of stream. Each pass writes exactly the count read,
                // so a short read of 300 bytes writes 300, not 1024.
                while ((i = input.read(data)) != -1)
                {
                    output.write(data, 0, i);
                }

                output.flush();
                output.close();
                input.close();

            }
            catch (Exception e)
            {
                // Bad URL, network and disk errors all end here and are logged. Success is decided
                // later by whether the file exists.
                Log.e("Error: ", "" + e.getMessage());
                // A download cut short leaves no partial file to be taken for the whole frame.
                if (this.thumbPath != null)
                {
                    new File(this.thumbPath.toString()).delete();
                }
            }
            // The result is always null; onPostExecute ignores it and checks the file instead.
            return null;
        }

        @Override
        public void onPostExecute(String result)
        {
            // If the background step failed before thumbPath was assigned, toString throws and the
            // catch asks the user to try again.
            try{
                int i = 0;
                // Runs on the main thread after doInBackground. The media scan is started whether
                // or not the file exists.
                new FileScanner(CuteFrameAdapter.this.context, new File(thumbPath.toString()));

                File file = new File(thumbPath.toString());

                // An existing file means a complete download, because the catch above deletes any
                // partial one.
                if(file.isFile())
                {
                    Intent intent = new Intent(context, BorderEditor.class);

                    // The "" + prefix turns a null field into the text "null" rather than a null
                    // extra.
                    intent.putExtra("link",""+frames.get(selectedPosition).previewUrl);
                    // downloadPath comes from FrameFetchTask; if it is null here, toString throws
                    // and the catch shows the retry toast instead of opening the editor.
                    intent.putExtra("top",""+downloadPath.toString());
                    intent.putExtra("bottom",""+thumbPath.toString());
                    intent.putExtra("bg",""+frames.get(selectedPosition).backgroundUrl);
                    // Category code 8 for this adapter's items; ThumbListAdapter sends 1.
                    intent.putExtra("Position_Category",8);
                    intent.putExtra("isPro",frames.get(selectedPosition).isPro);

                    // Guarded because the static dialog may be null or already dismissed.
                    if (progressDialog != null && progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }

                    context.startActivity(intent);
                }
                else
                {
                    if (progressDialog != null && progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(context, "Please try again...", Toast.LENGTH_LONG).show();
                }
            }
            catch(Exception ignore)
            {
                if (progressDialog != null && progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, "Please try again...", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onPreExecute(){
            super.onPreExecute();
        }
    }



    /**
     * Runs a one-off media scan of one path: connect on construction, scan once connected,
     * disconnect when the scan completes. Callers keep no reference; creating it is the whole use.
     */
    public static final class FileScanner implements MediaScannerConnection.MediaScannerConnectionClient {

        public String path;
        public MediaScannerConnection connection;

        public FileScanner(Context context, File file) {
            this.path = file.getAbsolutePath();
            connection = new MediaScannerConnection(context   , this);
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
     * First stage: downloads a URL to the adapter's downloadPath. If the file is complete, it
     * hands off to FrameDownloadTask for the selected item's topUrl.
     */
    public class FrameFetchTask extends AsyncTask<String, Void, String>
    {
        public URL url;

        @Override
        public String doInBackground(String[] paramArrayOfString)
        {
            // Cleared, so a failure before the file is named finds no earlier frame's path.
            CuteFrameAdapter.this.downloadPath = null;
            try
            {
                String link = paramArrayOfString[0];

                url = new URL(link);

                URLConnection conexion = this.url.openConnection();
                conexion.connect();

                InputStream streamResponse = this.url.openStream();

                InputStream input = new BufferedInputStream(streamResponse, 8192);

                File folder = new File(MyApps.getAppDirectory(CuteFrameAdapter.this.context).getAbsolutePath());

                ////if the folder does not exist
                if (!folder.exists()) {
                    folder.mkdirs();  /// then make a new folder
                }

                // Assigned only after the stream opened and the folder exists, so an earlier
                // failure leaves it null and onPostExecute's toString throws into its catch.
                CuteFrameAdapter.this.downloadPath = new StringBuilder();
                CuteFrameAdapter.this.downloadPath.append(MyApps.getAppDirectory(CuteFrameAdapter.this.context).getAbsolutePath());
                CuteFrameAdapter.this.downloadPath.append(File.separator);
                CuteFrameAdapter.this.downloadPath.append(MyApps.fileNameFromUrl(url));

                File file = new File(CuteFrameAdapter.this.downloadPath.toString());

                /// if file exists
                if (file.isFile()) {
                    file.delete(); // then delete that file
                    int i = 0;
                    new FileScanner(CuteFrameAdapter.this.context, file);
                }

                OutputStream output = new FileOutputStream(file);

                byte[] data = new byte[1024];

                int i = 0;

                while ((i = input.read(data)) != -1) {
                    output.write(data, 0, i);
                }

                output.flush();
                output.close();
                input.close();

            }
            catch (Exception e)
            {
                Log.e("Error: ", "" + e.getMessage());
                // A download cut short leaves no partial file to be taken for the whole frame.
                if (CuteFrameAdapter.this.downloadPath != null)
                {
                    new File(CuteFrameAdapter.this.downloadPath.toString()).delete();
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(String result)
        {
            try{
                int i = 0;
                // A null downloadPath throws here, before the file check, and the catch shows the
                // retry toast.
                new FileScanner(CuteFrameAdapter.this.context, new File(downloadPath.toString()));

                File file = new File(downloadPath.toString());

                if(file.isFile())
                {
                    // The dialog stays up; the second stage dismisses it when it ends.
                    new FrameDownloadTask().execute(new String[]{"" + frames.get(selectedPosition).topUrl});
                }
                else
                {
                    if (progressDialog != null && progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(context, "Please try again...", Toast.LENGTH_LONG).show();
                }
            }
            catch(Exception ignore)
            {
                if (progressDialog != null && progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, "Please try again...", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onPreExecute(){
            super.onPreExecute();
        }
    }

    /**
     * Looks the row views up once per inflated row, so each bind only sets visibility, loads the
     * image and resizes.
     */
    public class FrameViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView platformImage;
        public ProgressBar progressBar;

        public ImageView thumbnail;
        public RelativeLayout container;
        public View frameButton;

        public FrameViewHolder(View itemView) {
            super(itemView);

            platformImage = itemView.findViewById(R.id.imgPLatform4);
            progressBar = itemView.findViewById(R.id.pbBar1);

            // container is the cell that bind resizes, thumbnail receives the Glide image,
            // frameButton takes the click listener, and platformImage is the lock badge.
            container = itemView.findViewById(R.id.profile_app_ids56);
            thumbnail = itemView.findViewById(R.id.profile_app_ids69);
            frameButton = itemView.findViewById(R.id.profile_app_ids70);
        }
    }

}
