/*
 * Binds each preview URL into a row through Glide and reacts to taps. A bind shows the row's
 * spinner and passes it to ProgressListener along with the image load. A tap first checks for a
 * network. It then puts a new dialog into BorderEditor's static progressDialog field and runs the
 * editor's BackgroundImageDownloader with the matching background URL. The dialog, the owner and
 * the backgrounds list are the shared state between this adapter and the editor.
 */
package bordertools;

import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalnetra.profile.picture.border.frame.dp.whmedia.BorderEditor;
import com.dalnetra.profile.picture.border.frame.dp.whmedia.R;
import com.eldarel.editors.album.MyApps;

import java.util.List;

import app.border.ProgressListener;
import app.frame.picker.FrameGridAdapter;

/**
 * The border editor's background list: one preview a row; a tapped row downloads the background
 * at the same index of FrameGridAdapter.backgrounds and shows it behind the cut-out. The profile
 * editor's list (helper.BackgroundAdapter) shows its rows the same way.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final AppCompatActivity owner;
    public final List<String> previews;

    public BackgroundAdapter(AppCompatActivity owner, List<String> previews) {
        this.owner = owner;
        this.previews = previews;
    }

    @Override
    public int getItemCount() {
        return previews.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(owner).inflate(R.layout.loader_support, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The views are looked up on every bind instead of being kept on the holder. The badge
        // view is hidden on every row.
        ImageView preview = holder.itemView.findViewById(R.id.profile_app_ids67);
        ProgressBar progressBar = holder.itemView.findViewById(R.id.pbBar1);
        holder.itemView.findViewById(R.id.imgPLatform4).setVisibility(View.GONE);
        // Shown again on each bind, because a recycled row may still carry the spinner state of an
        // earlier item.
        progressBar.setVisibility(View.VISIBLE);
        Glide.with(owner).load(previewAt(position)).listener(new ProgressListener(progressBar)).into(preview);
        preview.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The position is captured at bind time, so it stays correct only until the list
                // changes without a rebind.
                onPick(position);
            }
        });
    }

    /**
     * A plain index into previews. A position outside the list throws IndexOutOfBoundsException.
     */
    public String previewAt(int position) {
        return previews.get(position);
    }

    /**
     * Needs owner to be a BorderEditor and FrameGridAdapter.backgrounds to hold an entry at this
     * position.
     */
    public void onPick(int position) {
        // Without a network only the toast appears, and no dialog or download is started.
        if (!MyApps.isNetworkAvailable(owner)) {
            Toast.makeText(owner, owner.getString(R.string.txt_str_file2), Toast.LENGTH_LONG).show();
            return;
        }
        // BackgroundImageDownloader closes this dialog when the download ends.
        BorderEditor.progressDialog = new ProgressDialog(owner, android.R.style.Theme_DeviceDefault_Light_Dialog);
        BorderEditor.progressDialog.setMessage("Please wait ...");
        // Neither back nor an outside touch closes it, so it stays up until code dismisses it.
        BorderEditor.progressDialog.setCanceledOnTouchOutside(false);
        BorderEditor.progressDialog.setCancelable(false);
        BorderEditor.progressDialog.show();
        ((BorderEditor) owner).new BackgroundImageDownloader().execute(FrameGridAdapter.backgrounds.get(position));
    }
}
