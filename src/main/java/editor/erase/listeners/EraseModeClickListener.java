/*
 * Selects the second tool. It highlights that tool, hides the extra panel, puts the brush view in
 * eraseMode while the shared currentMode becomes restoreMode, resets the brush size and slider,
 * then redraws through restoreOriginalPixels and shows the brush size controls.
 */
package editor.erase.listeners;

import android.view.View;

import com.eldarel.editors.erase.EraserViews;
import com.dalnetra.profile.picture.border.frame.dp.whmedia.R;

public class EraseModeClickListener implements View.OnClickListener {
    public final EraserViews views;

    public EraseModeClickListener(EraserViews views) {
        this.views = views;
    }

    @Override
    public void onClick(View view) {
        views.toolIcon1.setColorFilter(views.getResources().getColor(R.color.app_color_de_7));
        views.toolLabel1.setTextColor(views.getResources().getColor(R.color.app_color_de_7));
        views.toolIcon2.setColorFilter(views.getResources().getColor(R.color.app_color_de_6));
        views.toolLabel2.setTextColor(views.getResources().getColor(R.color.app_color_de_6));
        views.toolIcon3.setColorFilter(views.getResources().getColor(R.color.app_color_de_7));
        views.toolLabel3.setTextColor(views.getResources().getColor(R.color.app_color_de_7));
        views.toolIcon4.setColorFilter(views.getResources().getColor(R.color.app_color_de_7));
        views.toolLabel4.setTextColor(views.getResources().getColor(R.color.app_color_de_7));
        views.hiddenPanel.setVisibility(View.GONE);
        views.hintText.setText("Brush size");
        // The brush view and the activity get different mode values here: eraseMode on the view
        // and restoreMode in currentMode. The undo and redo listeners read currentMode to choose
        // how to redraw.
        views.brushView.setMODE(views.eraseMode);
        views.currentMode = views.restoreMode;
        views.setBrushSize(views.brushSize);
        views.brushSizeBar.setProgress(views.brushSize);
        views.restoreOriginalPixels();
        views.brushSizeLayout.setVisibility(View.VISIBLE);
    }
}
