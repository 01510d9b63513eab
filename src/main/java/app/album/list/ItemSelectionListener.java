/*
 * Callback that receives the tapped view and the data item behind it.
 */
package app.album.list;

import android.view.View;

public interface ItemSelectionListener<T> {
    void onItemSelected(View itemView, T itemData);
}
