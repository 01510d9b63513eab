/*
 * Binds a list of Item to RecyclerView rows. Each row shows an image from MyApps.selectedPath
 * clipped by a mask, a preview loaded by Glide with a spinner, and an indicator view.
 * onCreateViewHolder stores the parent's context in BorderEditor.appContext, and onBindViewHolder
 * and ItemClickListener then read that context for Glide, preferences and dialogs. Rows must
 * therefore be created before they are bound or tapped. Each bound preview gets an
 * ItemClickListener carrying its Item, which passes the choice on to BorderEditor.
 */
package app.border;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.eldarel.editors.album.MyApps;
import com.eldarel.editors.view.MaskableFrameLayout;
import com.dalnetra.profile.picture.border.frame.dp.whmedia.BorderEditor;
import com.dalnetra.profile.picture.border.frame.dp.whmedia.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ItemAdapter extends RecyclerView.Adapter {
    /**
     * Public and mutable; getItemCount reads its size each time, and the positions given to
     * onBindViewHolder index straight into it.
     */
    public final ArrayList<Item> items;

    public ItemAdapter() {
        this.items = new ArrayList<>();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View view) {
            super(view);
        }

    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RecyclerView.ViewHolder holder = (ViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        MaskableFrameLayout maskLayout = (MaskableFrameLayout) holder.itemView.findViewById(R.id.profile_app_ids66);
        ImageView maskView = (ImageView) holder.itemView.findViewById(R.id.imgMask1);
        ImageView previewView = (AppCompatImageView) holder.itemView.findViewById(R.id.profile_app_ids67);
        ProgressBar progressBar =  (ProgressBar) holder.itemView.findViewById(R.id.pbBar1);
        ImageView imageView = (AppCompatImageView) holder.itemView.findViewById(R.id.imgPLatform4);
        Intrinsics.checkNotNullExpressionValue(items.get(position), "itemList[position]");
       Item item = items.get(position);
        // The mask is cleared and then set again on every bind, so a recycled row always ends up
        // with the same mask drawable.
        maskLayout.setMask(null);
        maskLayout.setMask(R.drawable.pic_file25);
        // The image is loaded only once a path has been selected; until then the mask view keeps
        // whatever it already shows.
        if (MyApps.selectedPath != null) {
            Glide.with(BorderEditor.appContext).load(MyApps.selectedPath).into(maskView);
        }
        RequestOptions options = new RequestOptions();
        // The spinner is shown before the request starts, and ProgressListener hides it when the
        // preview either loads or fails.
        progressBar.setVisibility(View.VISIBLE);
        RequestManager requestManager = Glide.with(BorderEditor.appContext);
        // applyDefaultRequestOptions changes state held by the shared RequestManager, so it runs
        // under that object's lock; the options passed are empty defaults.
        synchronized (requestManager) {
            requestManager.applyDefaultRequestOptions(options);
        }
        requestManager.load(item.preview).listener(new ProgressListener(progressBar)).into(previewView);
        SharedPreferences sharedPreferences = BorderEditor.appContext.getSharedPreferences("MyPREFERENCES", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPreferences(\"MyPREFERENCES\", Context.MODE_PRIVATE)");
        // A pro item's indicator is hidden only when preferences hold true under the item's
        // preview string as the key; for non-pro items the indicator is always hidden.
        boolean booleanValue = sharedPreferences.getBoolean(item.preview, false);
        if (item.isPro) {
            if (booleanValue) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
            }
        } else {
            imageView.setVisibility(View.GONE);
        }
        previewView.setOnClickListener(new ItemClickListener(item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Each created row overwrites the shared BorderEditor.appContext with the parent's
        // context, which the binding and click code depend on.
        BorderEditor.appContext = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.loader_support, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new ViewHolder(view);
    }
}
