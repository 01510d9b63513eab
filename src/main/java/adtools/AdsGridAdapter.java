/*
 * Fills each grid cell with an icon that Glide loads from the item string at that position. A tap
 * passes the cell's position to the listener.
 */
package adtools;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalnetra.profile.picture.border.frame.dp.whmedia.R;

import java.util.List;

/**
 * The more-apps grid: one icon a cell; a tap goes to the listener.
 */
public class AdsGridAdapter extends ArrayAdapter<String> {
    public final Activity activity;
    public final int layout;
    public final AdsListener listener;

    public AdsGridAdapter(Activity activity, int layout, List<String> icons, AdsListener listener) {
        super(activity, layout, icons);
        this.activity = activity;
        this.layout = layout;
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is. The icon load and the click handler are both replaced
        // on each call, so nothing from an earlier position is kept.
        View view = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(layout, parent, false);
        ImageView icon = view.findViewById(R.id.adIcon);
        Glide.with(activity).load(getItem(position)).into(icon);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The default onAppSelected looks this index up in MoreAppsList.packages, so that
                // list must match the order of the icons given here.
                listener.onAppSelected(activity, position);
            }
        });
        return view;
    }
}
