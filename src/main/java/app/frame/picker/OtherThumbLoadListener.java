package app.frame.picker;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Same as ThumbLoadListener for ProfileFrameAdapter rows. The bar hides on success and on failure,
 * and both callbacks return false so Glide still handles the ImageView.
 */
public class OtherThumbLoadListener implements RequestListener<Drawable> {
    private final ProfileFrameAdapter.ViewHolder holder;

    /**
     * The adapter argument is not kept.
     */
    public OtherThumbLoadListener(ProfileFrameAdapter adapter, ProfileFrameAdapter.ViewHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public boolean onResourceReady(@Nullable Drawable resource, @Nullable Object source, @Nullable Target<Drawable> target, @Nullable DataSource dataSource, boolean second) {
        holder.loadingBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException errorCode, @Nullable Object o, @Nullable Target<Drawable> target, boolean second) {
        holder.loadingBar.setVisibility(View.GONE);
        return false;
    }
}
