/*
 * Selects the fourth tool. It highlights that tool, sets the brush view and currentMode to 0,
 * shows the extra panel in place of the brush size controls, and then redraws with the alpha mask.
 */
package editor.erase.listeners;

import android.view.View;

import com.eldarel.editors.erase.EraserViews;
import com.dalnetra.profile.picture.border.frame.dp.whmedia.R;

public class ResetEraseClickListener implements View.OnClickListener {
    public final EraserViews views;

    public ResetEraseClickListener(EraserViews views) {
        this.views = views;
    }

    @Override
    public void onClick(View view) {
        views.toolIcon1.setColorFilter(views.getResources().getColor(R.color.app_color_de_7));
        views.toolLabel1.setTextColor(views.getResources().getColor(R.color.app_color_de_7));
        views.toolIcon2.setColorFilter(views.getResources().getColor(R.color.app_color_de_7));
        views.toolLabel2.setTextColor(views.getResources().getColor(R.color.app_color_de_7));
        views.toolIcon3.setColorFilter(views.getResources().getColor(R.color.app_color_de_7));
        views.toolLabel3.setTextColor(views.getResources().getColor(R.color.app_color_de_7));
        views.toolIcon4.setColorFilter(views.getResources().getColor(R.color.app_color_de_6));
        views.toolLabel4.setTextColor(views.getResources().getColor(R.color.app_color_de_6));
        views.brushView.setMODE(0);
        // currentMode is a literal 0 here rather than a named mode field. Undo and redo compare it
        // with restoreMode, so they take the alpha-mask path unless restoreMode is also 0.
        views.currentMode = 0;
        views.hintText.setText("Brush size");
        views.hiddenPanel.setVisibility(View.VISIBLE);
        views.brushSizeLayout.setVisibility(View.INVISIBLE);
        views.applyAlphaMask();
    }
}
