package app.frame.picker;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

// Listener for handling UI states during image loading in RecyclerView
public class ThumbLoadListener implements RequestListener<Drawable> {

    /**
     * Only the holder is kept; the adapter argument is not used.
     */
    private final ThumbListAdapter.ThumbViewHolder holder;

    /**
     * Constructor to initialize the listener with the associated ViewHolder instance.
     *
     * @param adapter Adapter class instance.
     * @param holder  Corresponding ThumbViewHolder instance.
     */
    public ThumbLoadListener(ThumbListAdapter adapter, ThumbListAdapter.ThumbViewHolder holder) {
        super();
        this.holder = holder;
    }

    /**
     * Called when the image resource was successfully loaded into the target.
     *
     * @param resource   The loaded image (unused).
     * @param source     The model the image was loaded from (unused).
     * @param target     The target for the image (unused).
     * @param dataSource The data source of the image (unused).
     * @param second     Whether this is the first resource for the target (unused).
     * @return Always returns false to allow normal image setting.
     */
    @Override
    public boolean onResourceReady(@Nullable Drawable resource,
                                   @Nullable Object source,
                                   @Nullable Target<Drawable> target,
                                   @Nullable DataSource dataSource,
                                   boolean second) {
        // Hidden on success, as on failure. Because a holder is reused, the next bind makes the bar
        // visible again before its new load.
        holder.progressBar.setVisibility(View.GONE); // Hide progress bar on success
        return false; // Let Glide handle image setting
    }

    /**
     * Called when the image loading failed.
     *
     * @param errorCode The error that occurred during loading (unused).
     * @param o         The model the image was loaded from (unused).
     * @param target    The target for the image (unused).
     * @param second    Whether this is the first resource for the target (unused).
     * @return Always returns false to allow normal error handling.
     */
    @Override
    public boolean onLoadFailed(@Nullable GlideException errorCode,
                                @Nullable Object o,
                                @Nullable Target<Drawable> target,
                                boolean second) {
        // On failure the bar is hidden, so a row whose image never loads stops spinning. No error
        // drawable is set on the request, so Glide's fallback shows none.
        holder.progressBar.setVisibility(View.GONE); // Hide progress bar on failure
        return false; // Let Glide handle error behavior
    }
}
