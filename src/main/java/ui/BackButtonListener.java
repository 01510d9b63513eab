package ui;

import android.view.View;

import com.dalnetra.profile.picture.border.frame.dp.whmedia.SelectFrameBorder;

/**
 * The back button of the frame catalogue: goes back as the system back key does.
 */
public class BackButtonListener implements View.OnClickListener {
    public final SelectFrameBorder activity;

    public BackButtonListener(SelectFrameBorder activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
