/*
 * Ties three lists together through selection listeners: a strip of chosen pictures, a 3-column
 * grid of the current folder's pictures, and a strip of folders. Picking in the grid refreshes the
 * chosen strip and slides its panel in. A change in the chosen strip refreshes the grid, and
 * picking a folder refills the grid from MyApps. The grid's rows are the static imageList, and the
 * chosen pictures live in MyApps.images.
 */
package com.eldarel.editors.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetra.profile.picture.border.frame.dp.whmedia.R;

import java.util.ArrayList;

import app.album.list.FolderAdapter;
import app.album.list.ImageData;
import app.album.list.ItemSelectionListener;
import app.album.list.SelectPicAdapter;
import app.album.list.SelectedImagesAdapter;

/**
 * The photo picker: the media store's folders, the pictures of the chosen folder and the chosen
 * picture. Done returns its path as "imgUrl" with RESULT_OK; back leaves with RESULT_CANCELED.
 */
public class SelectPic extends AppCompatActivity {
    /** The pictures of the folder shown; SelectPicAdapter's rows. */
    public static ArrayList<ImageData> imageList = new ArrayList<>();
    /** Editing a set of pictures; the picker itself is never started in this mode. */
    public boolean editMode = false;
    public MyApps app;
    public FolderAdapter folderAdapter;
    public SelectPicAdapter picAdapter;
    public SelectedImagesAdapter selectedAdapter;
    public VerticalSlidingPanel selectedPanel;
    public RecyclerView selectedList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album3_support);
        app = MyApps.instance;
        // loadImages clears the folders and the chosen pictures, so each visit starts from the
        // media store with nothing chosen.
        app.loadImages();
        // The static list may still hold the last visit's folder; clearing it leaves the grid
        // empty until showFolder runs.
        imageList.clear();

        selectedPanel = findViewById(R.id.selectedPanel);
        selectedList = findViewById(R.id.selectedList);
        selectedAdapter = new SelectedImagesAdapter(this);
        selectedAdapter.listener = new ItemSelectionListener<Object>() {
            public void onItemSelected(View itemView, Object itemData) {
                // Refreshes the grid so it matches the chosen pictures after the strip changes.
                picAdapter.notifyDataSetChanged();
            }
        };
        selectedList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedList.setAdapter(selectedAdapter);

        EmptyRecyclerView picList = findViewById(R.id.picList);
        picAdapter = new SelectPicAdapter(this);
        picAdapter.listener = new ItemSelectionListener<Object>() {
            public void onItemSelected(View itemView, Object itemData) {
                selectedAdapter.notifyDataSetChanged();
                // slideIn ignores calls while the panel shows or slides, so later picks only
                // refresh the strip.
                selectedPanel.slideIn(selectedList);
            }
        };
        picList.setLayoutManager(new GridLayoutManager(this, 3));
        // Setting the empty view before the adapter shows it at once; with no folders, the grid
        // stays empty and the empty view stays up.
        picList.setEmptyView(findViewById(R.id.picEmpty));
        picList.setAdapter(picAdapter);

        // FolderAdapter starts on its first folder, so it needs one.
        if (!app.bucketImages.isEmpty()) {
            folderAdapter = new FolderAdapter(this);
            folderAdapter.listener = new ItemSelectionListener<Object>() {
                public void onItemSelected(View itemView, Object itemData) {
                    showFolder();
                }
            };
            RecyclerView folderList = findViewById(R.id.folderList);
            folderList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            folderList.setAdapter(folderAdapter);
            // Fills the grid with the folder FolderAdapter starts on.
            showFolder();
        }

        findViewById(R.id.selectDone).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Done does nothing but warn until at least one picture is chosen.
                if (app.images.isEmpty()) {
                    Toast.makeText(SelectPic.this, "Select a photo first.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the first chosen picture's path is returned.
                setResult(RESULT_OK, new Intent().putExtra("imgUrl", app.images.get(0).imagePath));
                finish();
            }
        });
    }

    /** Shows the pictures of the folder currentBucketId names. */
    public void showFolder() {
        imageList.clear();
        // bucketImages is keyed by folder display name, so currentBucketId must hold a folder
        // name.
        imageList.addAll(app.getImagesForBucket(app.currentBucketId));
        // The notification reaches EmptyRecyclerView's observer, which swaps in the empty view
        // when the folder has no pictures.
        picAdapter.notifyDataSetChanged();
    }
}
