package com.eldarel.editors.creation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalnetra.profile.picture.border.frame.dp.whmedia.R;

import java.io.File;

/**
 * Shows the saved picture whose path is the intent's data and shares it as a JPEG through
 * Android's share sheet.
 */
public class SharePics extends AppCompatActivity {
    public ImageView picture;
    public File pictureFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_share);
        // The editors and SavedPics pass the bare file path parsed as a Uri.
        Uri data = getIntent().getData();
        pictureFile = new File(data == null || data.getPath() == null ? "" : data.getPath());
        if (!pictureFile.isFile()) {
            Toast.makeText(this, "Picture not found", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        picture = (ImageView) findViewById(R.id.imgSharePic);
        Glide.with(this).load(pictureFile).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(picture);
        findViewById(R.id.btnSharePic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Other apps read the file through a content URI that this app grants them.
                Uri uri = FileProvider.getUriForFile(SharePics.this, getPackageName() + ".fileprovider", pictureFile);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, getString(R.string.share_pic)));
            }
        });
    }
}
