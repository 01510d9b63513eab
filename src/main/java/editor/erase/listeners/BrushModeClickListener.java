/*
 * Switches the eraser screen into the first tool's mode. It highlights that tool, hides the extra
 * panel, sets the shared mode to eraseMode on both the activity state and the brush view, and
 * redraws with the alpha mask.
 */
package editor.erase.listeners;

import android.view.View;

import com.eldarel.editors.erase.EraserViews;
import com.dalnetra.profile.picture.border.frame.dp.whmedia.R;

public class BrushModeClickListener implements View.OnClickListener {
    public final EraserViews views;

    public BrushModeClickListener(EraserViews views) {
        this.views = views;
    }

    @Override
    public void onClick(View view) {
        // Tool one gets colour de_6 and the other three get de_7; the sibling listeners use the
        // same pairing to mark their selected tool.
        views.toolIcon1.setColorFilter(views.getResources().getColor(R.color.app_color_de_6));
        views.toolLabel1.setTextColor(views.getResources().getColor(R.color.app_color_de_6));
        views.toolIcon2.setColorFilter(views.getResources().getColor(R.color.app_color_de_7));
        views.toolLabel2.setTextColor(views.getResources().getColor(R.color.app_color_de_7));
        views.toolIcon3.setColorFilter(views.getResources().getColor(R.color.app_color_de_7));
        views.toolLabel3.setTextColor(views.getResources().getColor(R.color.app_color_de_7));
        views.toolIcon4.setColorFilter(views.getResources().getColor(R.color.app_color_de_7));
        views.toolLabel4.setTextColor(views.getResources().getColor(R.color.app_color_de_7));
        views.hiddenPanel.setVisibility(View.GONE);
        views.currentMode = views.eraseMode;
        views.brushView.setMODE(views.currentMode);
        views.hintText.setText("Brush size");
        // The brush size and the slider are both set from the stored size, so the view and the
        // control start out matching.
        views.setBrushSize(views.brushSize);
        views.brushSizeBar.setProgress(views.brushSize);
        views.applyAlphaMask();
        // The brush size controls show, so the brush size can be set in this mode.
        views.brushSizeLayout.setVisibility(View.VISIBLE);
    }
}
