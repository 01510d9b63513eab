package com.eldarel.editors.creation;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.dalnetra.profile.picture.border.frame.dp.whmedia.R;

import app.frame.picker.SavedPicsAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Grid of the JPEGs the editors saved, newest first; a tap opens SharePics for that picture.
 */
public class SavedPics extends AppCompatActivity {
    // Read by SavedPicsAdapter to size the cells.
    public static int screenWidth;
    // Shown by SavedPicShareListener when set; nothing loads one here.
    public InterstitialAd interstitialAd;
    public RecyclerView savedList;
    public ArrayList<String> savedPaths = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_saved);
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        // The folder the editors save into: the Pictures directory followed by sdcard_add.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                + getString(R.string.sdcard_add));
        File[] files = folder.listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File file : files) {
                if (file.isFile() && file.getName().toLowerCase().endsWith(".jpg")) {
                    savedPaths.add(file.getAbsolutePath());
                }
            }
        }

        savedList = (RecyclerView) findViewById(R.id.recySavedPics);
        savedList.setLayoutManager(new GridLayoutManager(this, 2));
        savedList.setAdapter(new SavedPicsAdapter(this, savedPaths));
        findViewById(R.id.txtNoSavedPics).setVisibility(savedPaths.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
