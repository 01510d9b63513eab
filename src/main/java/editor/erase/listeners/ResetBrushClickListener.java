/*
 * Selects the third tool. It highlights that tool, sets the brush view mode and currentMode,
 * redraws with the alpha mask, and hides both the brush size controls and the extra panel.
 */
package editor.erase.listeners;

import android.view.View;

import com.eldarel.editors.erase.EraserViews;
import com.dalnetra.profile.picture.border.frame.dp.whmedia.R;

public class ResetBrushClickListener implements View.OnClickListener {
    public final EraserViews views;

    public ResetBrushClickListener(EraserViews views) {
        this.views = views;
    }

    @Override
    public void onClick(View view) {
        views.toolIcon1.setColorFilter(views.getResources().getColor(R.color.app_color_de_7));
        views.toolLabel1.setTextColor(views.getResources().getColor(R.color.app_color_de_7));
        views.toolIcon2.setColorFilter(views.getResources().getColor(R.color.app_color_de_7));
        views.toolLabel2.setTextColor(views.getResources().getColor(R.color.app_color_de_7));
        views.toolIcon3.setColorFilter(views.getResources().getColor(R.color.app_color_de_6));
        views.toolLabel3.setTextColor(views.getResources().getColor(R.color.app_color_de_6));
        views.toolIcon4.setColorFilter(views.getResources().getColor(R.color.app_color_de_7));
        views.toolLabel4.setTextColor(views.getResources().getColor(R.color.app_color_de_7));
        // The view gets a literal 0 while currentMode gets defaultMode; whether the two agree
        // depends on the value of defaultMode.
        views.brushView.setMODE(0);
        views.currentMode = views.defaultMode;
        views.hintText.setText("Brush size");
        views.applyAlphaMask();
        // INVISIBLE hides the size controls but keeps their layout space, unlike GONE on the panel
        // below.
        views.brushSizeLayout.setVisibility(View.INVISIBLE);
        views.hiddenPanel.setVisibility(View.GONE);
    }
}
