/*
 * Each button starts its screen on top of home, which stays underneath in the back stack. Back
 * does not return to a previous screen: it opens the exit screen instead.
 */
package com.dalnetra.profile.picture.border.frame.dp.whmedia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.eldarel.editors.creation.SavedPics;
import com.eldarel.home.ads.MyAdsViews;

/**
 * The home screen: opens the frame catalogue, the profile editor and the saved pictures; back leads
 * to the exit screen.
 */
public class SelectOption extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_home);
        opens(R.id.btnFrames, SelectFrameBorder.class);
        opens(R.id.btnProfile, ProfileEditors.class);
        opens(R.id.btnSaved, SavedPics.class);
    }

    /**
     * Binds one click listener per button; screen is final so the anonymous listener can capture
     * it.
     */
    private void opens(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SelectOption.this, screen));
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MyAdsViews.class));
        // Finishing removes home from the back stack, so leaving the exit screen does not land
        // back here.
        finish();
    }
}
