package helper;

import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalnetra.profile.picture.border.frame.dp.whmedia.ProfileEditors;
import com.dalnetra.profile.picture.border.frame.dp.whmedia.R;

import java.util.List;

import app.border.ProgressListener;
import data.ImageUrls;

/**
 * The profile editor's background list: each row shows the preview at its index in
 * ImageUrls.previewUrls; a tapped row downloads the background at the same index through
 * DownloadFileTask, which closes the loading dialog and shows it in the category's preview.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ProfileEditors owner;
    public final List<String> backgrounds;

    public BackgroundAdapter(ProfileEditors owner, List<String> backgrounds) {
        this.owner = owner;
        this.backgrounds = backgrounds;
    }

    @Override
    public int getItemCount() {
        return backgrounds.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(owner).inflate(R.layout.loader_support, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ImageView preview = holder.itemView.findViewById(R.id.profile_app_ids67);
        ProgressBar progressBar = holder.itemView.findViewById(R.id.pbBar1);
        holder.itemView.findViewById(R.id.imgPLatform4).setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        Glide.with(owner).load(ImageUrls.previewUrls.get(position)).listener(new ProgressListener(progressBar)).into(preview);
        preview.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ProfileEditors.loadingDialog = new ProgressDialog(owner, android.R.style.Theme_DeviceDefault_Light_Dialog);
                ProfileEditors.loadingDialog.setMessage("Please wait ...");
                ProfileEditors.loadingDialog.setCanceledOnTouchOutside(false);
                ProfileEditors.loadingDialog.setCancelable(false);
                ProfileEditors.loadingDialog.show();
                owner.new DownloadFileTask().execute(backgrounds.get(position));
            }
        });
    }
}
