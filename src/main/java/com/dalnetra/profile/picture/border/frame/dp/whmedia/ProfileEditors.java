/*
 * Lets the user pick a photo, cut the person out of it with a body segmentation analyzer, and
 * place that cut-out over a square background made of two stacked preview images. A category
 * button stores an asset name in jsonFile and runs LoadConfigTask, which fills the shared
 * ImageUrls lists and rebuilds the horizontal list through setupRecycler. DownloadFileTask copies
 * one chosen background to local storage and shows it in backgroundPreview when selectedCategory
 * is 0, or in gradientPreview for any other category. A gallery result goes through
 * onActivityResult: the image is decoded at a scaled size, segmented, and the result is kept in
 * the static foregroundBitmap. SavePhotoTask writes editedBitmap to the Pictures folder and then
 * opens the share screen. Static fields such as loadingDialog, loadingBar, selectedCategory and
 * appContext tie the activity, its inner tasks and its helper listeners together.
 */
package com.dalnetra.profile.picture.border.frame.dp.whmedia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.eldarel.editors.album.EmptyRecyclerView;
import com.eldarel.editors.album.MyApps;
import com.eldarel.editors.album.SelectPic;
import com.eldarel.editors.creation.SharePics;
import com.eldarel.editors.erase.EraserViews;
import com.eldarel.editors.view.MaskableFrameLayout;

import androidx.core.content.ContextCompat;
import data.ImageUrls;
import androidx.appcompat.app.AppCompatActivity;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

import helper.AdjustSeekBarListener;
import bordertools.BackCancelListener;
import bordertools.BackConfirmListener;
import helper.BackgroundAdapter;
import helper.BitmapResizer;
import helper.InterstitialLoadCallback;
import bordertools.SaveCancelListener;
import helper.SaveConfirmListener;
import bordertools.ScaledBitmapDecoder;
import helper.ScreenUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import touch.MaskTouchListener;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import data.AssetUtils;

/**
 * Activity that owns the whole editing screen: the background layers, the cut-out mask, the filter
 * panel with its seek bar, the ads, and the tasks that load lists, download backgrounds and save
 * the result.
 */
public class ProfileEditors extends AppCompatActivity {
    /**
     * Application context, set in onCreate. DownloadFileTask, MediaScanNotifier and
     * updateToolColors read it, so they must not run before onCreate has set it.
     */
    public static Context appContext;
    /**
     * The two stacked background layers. DownloadFileTask loads into backgroundPreview for
     * category 0 and into gradientPreview for every other category.
     */
    public static ImageView gradientPreview, backgroundPreview;
    /**
     * Set to false in onCreate and read wherever the start hint or the PhotoSelected flag is
     * checked.
     */
    public static Boolean featureEnabled;
    /**
     * Modal "Please wait" dialog created for each gallery result. Every segmentation callback
     * dismisses it, and so does DownloadFileTask.onPostExecute.
     */
    public static ProgressDialog loadingDialog;
    /**
     * Current list category: 0 pattern, 1 gradient, 2 abstract, 3 colors, 4 filter panel. It
     * decides which preview layer a downloaded background goes into.
     */
    public static int selectedCategory;
    /**
     * Prefix that LoadConfigTask puts before every Preview and BG entry. It is set in onCreate
     * before the first task runs.
     */
    public static String baseUrl;
    public static ProgressBar loadingBar;
    public static AppCompatImageView hintImageView;
    /**
     * Static, so it outlives a single activity instance in the same process. onCreate reuses it to
     * restore the cut-out into maskImage and gpuImageView.
     */
    public static Bitmap foregroundBitmap;
    /**
     * File URI of the last gallery pick. It is written into the saved state under KEY_CUTCUT_URI.
     */
    public static Uri imageUri;
    /**
     * Asset file that LoadConfigTask reads. It is read inside doInBackground, so the value that
     * counts is the one present when the task actually runs.
     */
    public String jsonFile = "pattern.json";
    /**
     * Request codes that match the eraser and gallery results in onActivityResult. The two values
     * must stay different.
     */
    public int requestEraser = 202020;
    public int requestGallery = 2020;

    public AdManagerAdView bannerAdView;
    public AdManagerInterstitialAd interstitialAd;

    public AppCompatImageView cutPreview;
    public AppCompatImageView reEditButton;

    /**
     * Built again for each gallery result, using the body segmentation setting.
     */
    public MLImageSegmentationAnalyzer segmentationAnalyzer;
    /**
     * Stays null until the first gallery result, which fills it from the size of cutPreview's
     * parent. Later picks reuse the cached value, and it is saved into the instance state only
     * when it is set.
     */
    public Integer maxWidth;
    public Integer maxHeight;
    /**
     * Decoded gallery image that is fed to the segmentation analyzer. If decoding fails it stays
     * null, and onActivityResult then shows the txt_str_file1 toast.
     */
    public Bitmap cutBitmap;

    public String savedPath;
    /**
     * Path returned by saveBitmapToFile. An empty string means the write failed, and
     * SavePhotoTask.onPostExecute branches on exactly that.
     */
    public String savedFilePath;

    public FrameLayout adContainer;
    public AlertDialog.Builder backDialogBuilder, saveDialogBuilder;

    //GPUImageView
    public static GPUImageView gpuImageView;

    // 1 exposure, 2 contrast, 3 sharpen, 4 highlight, 5 shadow, 6 temperature
    public int selectedTool = 0;
    /**
     * Stored seek positions, one per tool, each in the seek range 0 to 12. Exposure and
     * temperature start at 6, the midpoint, which updateSeekValue shows as 0. The other tools
     * start at 0.
     */
    public int exposureValue = 6;
    public int contrastValue = 0;
    public int sharpenValue = 0;
    public int highlightValue = 0;
    public int shadowValue = 0;
    public int temperatureValue = 6;
    /**
     * Screen width in pixels, copied from the ScreenUtils cache. It sizes the marker dots and
     * places the value label.
     */
    public int screenWidth;

    public Button exposureButton, contrastButton, sharpenButton, temperatureButton, highlightButton, shadowButton;
    public TextView gpuNameText, valueText;
    public SeekBar seekBar;
    public RelativeLayout itemsLayout;
    public ImageView closeButton, doneButton;

    /**
     * Layout values computed once in onCreate and reused by updateSeekValue. For example, with a
     * 1080 px screen and a 90 px thumb, centerX is 540 and itemSpacing is (1080 - 180) / 12 = 75.
     */
    public int centerX;
    public int itemSpacing;
    public int thumbSize;

    public EmptyRecyclerView recyclerView;
    public BackgroundAdapter backgroundAdapter;
    public ImageView maskImage;
    public MaskableFrameLayout maskLayout;
    public RelativeLayout bgLayout1, bgLayout2;
    public ProgressDialog saveDialog;
    /**
     * Bitmap that saveBitmapToFile writes. It must be set before SavePhotoTask runs, or the
     * compress call fails.
     */
    public Bitmap editedBitmap;

    /**
     * Holds the PhotoSelected flag. onCreate resets the flag to false, and it becomes true once a
     * cut-out is shown.
     */
    public static SharedPreferences prefs;
    public LinearLayout itemsPanel;

    public ImageView patternButton, gradientButton, abstractButton, colorsButton, gpuButton;

    /**
     * Draws the relPLatform2 layout into a new ARGB_8888 bitmap of its current size. The layout
     * must already have a non-zero width and height, because Bitmap.createBitmap rejects a size of
     * zero. At 1080 x 1080 the bitmap takes about 4.7 MB, at 4 bytes per pixel.
     */
    public static Bitmap captureLayout(ProfileEditors screenView) {
        Bitmap returnedBitmap = null;
        RelativeLayout layoutSample = (RelativeLayout) screenView.findViewById(R.id.relPLatform2);
        returnedBitmap = Bitmap.createBitmap(layoutSample.getWidth(), layoutSample.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        layoutSample.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Writes editedBitmap as a JPEG at quality 100 into the public Pictures folder. The name is
     * the folder path + the sdcard_add string + current millis + ".jpg", so saves never overwrite
     * each other. A write that fails returns "", which SavePhotoTask reports as an error.
     */
    public static String saveBitmapToFile(ProfileEditors screenView) throws InterruptedException {
        // Shared Pictures folder on external storage, which makes the saved photo visible to other
        // apps once it has been scanned.
        File storagePath = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        String fileName = storagePath + screenView.getString(R.string.sdcard_add)
                + System.currentTimeMillis() + ".jpg";

        File imageFile = new File(fileName);
        File parentImageFile = imageFile.getParentFile();

        // mkdirs returns false both when the folder already exists and when it cannot be made. The
        // FileOutputStream opened below is what decides whether the save works.
        boolean successMkdirs = parentImageFile.mkdirs();

        OutputStream fOut = null;
        try {
            fOut = new FileOutputStream(fileName);
            // JPEG keeps no alpha channel, so any transparent pixels in editedBitmap do not
            // survive into the file.
            screenView.editedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();

        } catch (FileNotFoundException ie) {
            ie.printStackTrace();
            return "";
        } catch (IOException ie) {
            ie.printStackTrace();
            return "";
        }

        return fileName;

    }

    /**
     * Makes a fresh BackgroundAdapter over ImageUrls.backgroundUrls each time it is called.
     * LoadConfigTask replaces the list objects instead of changing them in place, so an old
     * adapter would keep pointing at the previous lists.
     */
    public static void setupRecycler(ProfileEditors compositeView) {
        compositeView.recyclerView = (EmptyRecyclerView) compositeView.findViewById(R.id.recyProfileBg);
        // Horizontal, not reversed, so the first JSON entry is the leftmost item.
        compositeView.recyclerView.setLayoutManager(new LinearLayoutManager(compositeView.getApplicationContext(),
                LinearLayoutManager.HORIZONTAL, false));

        compositeView.recyclerView.setItemAnimator(new DefaultItemAnimator());

        compositeView.backgroundAdapter = new BackgroundAdapter(compositeView,
                ImageUrls.backgroundUrls);
        compositeView.recyclerView.setAdapter(compositeView.backgroundAdapter);

        compositeView.recyclerView.invalidate();
        compositeView.backgroundAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_btn_1);

        int com = MyApps.position;

        // baseUrl must be set before the LoadConfigTask started later in this method, because that
        // task prefixes every entry with it.
        baseUrl = MyApps.decrypt("8DJPfg3vUhnO0V/dKF/CFx055Q6RcgesGE5o8+M7fWn/l79JT4ngrhiZGBbQJx9v");

        selectedCategory = 0;

        cutPreview = findViewById(R.id.cutPreviewImg);
        recyclerView = (EmptyRecyclerView) findViewById(R.id.recyProfileBg);
        reEditButton = findViewById(R.id.btnReEdit);
        patternButton = findViewById(R.id.btnGpuPattern);
        gradientButton = findViewById(R.id.btnGpuGradinat);
        abstractButton = findViewById(R.id.btnGpuAbstract);
        colorsButton = findViewById(R.id.btnGpuColors);
        gpuButton = findViewById(R.id.btnGpu1);

        // Pattern category: hides the filter panel, shows the list, shows the lower background
        // layer and reloads the list from pattern.json.
        patternButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                itemsPanel.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                selectedCategory = 0;

                backgroundPreview.setVisibility(View.VISIBLE);

                jsonFile = "pattern.json";
                // Loosens the main thread's StrictMode policy so disk or network work done on it
                // is not flagged. The list itself is still parsed off the main thread by
                // LoadConfigTask.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
                LoadConfigTask sampleTask = new LoadConfigTask();
                sampleTask.execute();

            }
        });

        // Gradient category, number 1. A download picked from this list goes into gradientPreview.
        gradientButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                itemsPanel.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                selectedCategory = 1;

                backgroundPreview.setVisibility(View.VISIBLE);

                jsonFile = "gradient.json";
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
                LoadConfigTask sampleTask = new LoadConfigTask();
                sampleTask.execute();

            }
        });

        // Abstract category, number 2. It is the only category that hides backgroundPreview, so
        // only the gradient layer shows behind the cut-out.
        abstractButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                itemsPanel.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                selectedCategory = 2;

                backgroundPreview.setVisibility(View.GONE);

                jsonFile = "abstract.json";
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
                LoadConfigTask sampleTask = new LoadConfigTask();
                sampleTask.execute();

            }
        });

        // Colors category, number 3, loaded from color.json with the lower layer visible.
        colorsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                itemsPanel.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                selectedCategory = 3;

                backgroundPreview.setVisibility(View.VISIBLE);

                jsonFile = "color.json";
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
                LoadConfigTask sampleTask = new LoadConfigTask();
                sampleTask.execute();

            }
        });

        // Filter category, number 4. The list is made visible and then hidden again, so the net
        // effect is that the list is hidden and the filter panel is shown.
        gpuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                itemsPanel.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                selectedCategory = 4;

                recyclerView.setVisibility(View.GONE);
                itemsPanel.setVisibility(View.VISIBLE);
            }
        });


        // Ads are set up only when a network is available. Any exception during setup is
        // swallowed, so ads can never stop the screen from opening.
        try {
            if (MyApps.isNetworkAvailable(getApplicationContext())) {
                MobileAds.initialize(
                        this,
                        new OnInitializationCompleteListener() {
                            @Override
                            public void onInitializationComplete(InitializationStatus initializationStatus) {
                            }
                        });

                RequestConfiguration configuration =
                        new RequestConfiguration.Builder().build();
                MobileAds.setRequestConfiguration(configuration);

                adContainer = findViewById(R.id.ad_view_container);
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float density = outMetrics.density;

                // The container has no width yet during onCreate, so the screen width is used as a
                // fallback. For example, 1080 px at density 2.75 gives an adaptive banner width of
                // 392 dp.
                float adWidthPixels = adContainer.getWidth();

                if (adWidthPixels == 0) {
                    adWidthPixels = outMetrics.widthPixels;
                }

                int adWidth = (int) (adWidthPixels / density);

                AdSize adaptiveSize =
                        AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

                loadBannerAd(adaptiveSize);

                AdManagerAdRequest adRequest =
                        new AdManagerAdRequest.Builder().build();
                // The interstitial loads in the background, and InterstitialLoadCallback receives
                // the result. SavePhotoTask shows interstitialAd only when it is not null.
                AdManagerInterstitialAd.load(
                        this,
                        getResources().getString(R.string.initAds),
                        adRequest,
                        new InterstitialLoadCallback(this));

            } else {
                // Offline path: the ad container's height is set to 0, and a toast explains why
                // there are no ads.
                adContainer = findViewById(R.id.ad_view_container);
                ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
                layoutParams.height = 0;

                Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_str_file2), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
        }

        appContext = getApplicationContext();
        prefs = getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);

        // PhotoSelected is cleared each time the screen is created. The cut-out paths set it back
        // to true.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("PhotoSelected", false);
        editor.commit();

        AppCompatImageView button11 = findViewById(R.id.btnBack);
        button11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Opens the picture picker. Its result comes back as requestGallery, with the chosen path
        // in the "imgUrl" extra.
        findViewById(R.id.btnGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(new Intent(ProfileEditors.this, SelectPic.class)), requestGallery);
            }
        });

        reEditButton.setVisibility(View.GONE);
        // Hidden until a cut-out exists. The click sends MyApps.selectedPath to EraserViews, and
        // the edited bitmap comes back through MyApps.placeholderBitmap in onActivityResult.
        reEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApps.enabled = true;
                Intent intent = new Intent(ProfileEditors.this, EraserViews.class);
                intent.putExtra("path", MyApps.selectedPath);

                startActivityForResult(intent, requestEraser);
            }
        });

        // Toggles only the background list. The filter panel is left as it is.
        findViewById(R.id.btnBackground).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (recyclerView.getVisibility() == View.VISIBLE) {
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                }

            }
        });

        loadingBar = (ProgressBar) findViewById(R.id.pbBar1);

        //Mask Default
        maskLayout = (MaskableFrameLayout) findViewById(R.id.profile_app_ids66);
        maskImage = (ImageView) findViewById(R.id.imgMask1);

        backgroundPreview = (ImageView) findViewById(R.id.imgPLatform2);
        backgroundPreview.setVisibility(View.VISIBLE);

        gradientPreview = (ImageView) findViewById(R.id.imgPLatform1);

        bgLayout2 = (RelativeLayout) findViewById(R.id.relPLatform2);
        bgLayout1 = (RelativeLayout) findViewById(R.id.relPLatform1);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Both background layers are forced to a square the width of the screen, so the composed
        // picture is always square.
        int width = displaymetrics.widthPixels;

        bgLayout1.getLayoutParams().height = width;
        bgLayout1.getLayoutParams().width = width;
        bgLayout1.requestLayout();

        bgLayout2.getLayoutParams().height = width;
        bgLayout2.getLayoutParams().width = width;
        bgLayout2.requestLayout();

        // Lets the user move the cut-out over the background with touch.
        maskImage.setOnTouchListener(new MaskTouchListener());

        // Because featureEnabled was just set to false, the else branch below runs and the hint
        // image stays hidden.
        featureEnabled = false;

        hintImageView = findViewById(R.id.imgPLatform4);
        Boolean photoSelected = prefs.getBoolean(null, false);

        if (featureEnabled) {
            if (photoSelected) {
                hintImageView.setVisibility(View.GONE);
            } else {
                AnimationUtils.loadAnimation(appContext, R.anim.anim2s);
                hintImageView.setVisibility(View.VISIBLE);
            }
        } else {
            hintImageView.setVisibility(View.GONE);
        }

        AppCompatImageView button10 = findViewById(R.id.btnSaved);
        // Save asks for confirmation first. Yes goes to SaveConfirmListener and No goes to
        // SaveCancelListener, both given this activity.
        button10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                saveDialogBuilder = new AlertDialog.Builder(ProfileEditors.this, android.R.style.Theme_DeviceDefault_Light_Dialog);
                saveDialogBuilder.setMessage("Are you sure want to save ?");
                saveDialogBuilder.setCancelable(true);

                saveDialogBuilder.setPositiveButton(
                        "Yes",
                        new SaveConfirmListener(ProfileEditors.this));

                saveDialogBuilder.setNegativeButton(
                        "No",
                        new SaveCancelListener(ProfileEditors.this));

                AlertDialog alertDialog = saveDialogBuilder.create();

                // show alert
                alertDialog.show();

            }
        });

        //Load Background

        RequestOptions requestOptions = new RequestOptions();

        // The loading bar shows until one of the two default images below finishes. A failed load
        // leaves it visible.
        loadingBar.setVisibility(View.VISIBLE);

        RequestManager backgroundManager = Glide.with(ProfileEditors.this);
        // Applies empty default options to the shared request manager before use. The lock stops
        // both default loads from changing it at the same time.
        synchronized (backgroundManager) {
            backgroundManager.applyDefaultRequestOptions(requestOptions);
        }
        backgroundManager
                .load(R.drawable.pic_file26)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Drawable drawable = (Drawable) resource;
                        loadingBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        loadingBar.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .into(backgroundPreview);

        RequestManager gradientManager = Glide.with(ProfileEditors.this);
        synchronized (gradientManager) {
            gradientManager.applyDefaultRequestOptions(requestOptions);
        }
        gradientManager
                .load(R.drawable.pic_file12)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Drawable drawable = (Drawable) resource;
                        loadingBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        loadingBar.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .into(gradientPreview);

        // Mask Layout 1

        maskLayout.setMask(null);
        // The mask uses the same drawable as the default gradient layer. It is cleared first so
        // the new mask replaces any earlier one.
        maskLayout.setMask(R.drawable.pic_file12);

        // Load the default background list

        try {
            // First list load, using the default jsonFile, pattern.json. Any exception is ignored,
            // so the screen still opens with an empty list.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            LoadConfigTask sampleTask = new LoadConfigTask();
            sampleTask.execute();

        } catch (Exception ie) {
        }

        // A cut-out still held from an earlier instance in the same process is shown again right
        // away, together with the re-edit button, and PhotoSelected is set to true.
        if (foregroundBitmap != null) {
            maskImage.setImageBitmap(foregroundBitmap);
            reEditButton.setVisibility(View.VISIBLE);

            SharedPreferences.Editor editor1 = prefs.edit();
            editor1.putBoolean("PhotoSelected", true);
            editor1.commit();
            Boolean photoSelected1 = prefs.getBoolean(null, false);

            if (featureEnabled) {
                photoSelected1.booleanValue();
            }
        }

        //GpuImageView

        if (ScreenUtils.screenWidth == 0) {
            DisplayMetrics screen = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(screen);
            ScreenUtils.screenWidth = screen.widthPixels;
        }
        screenWidth = ScreenUtils.screenWidth;

        itemsPanel = (LinearLayout) findViewById(R.id.linearGpuItems);
        // The panel starts INVISIBLE rather than GONE. onBackPressed treats INVISIBLE as its own
        // state to collapse, so it still costs one back press.
        itemsPanel.setVisibility(View.INVISIBLE);

        gpuImageView = (GPUImageView) findViewById(R.id.gpuViews);

        if (foregroundBitmap != null) {
            gpuImageView.setImage(foregroundBitmap);
        }

        exposureButton = (Button) findViewById(R.id.item1Exposure);
        contrastButton = (Button) findViewById(R.id.item1Contrast);
        sharpenButton = (Button) findViewById(R.id.item1Sharpen);
        temperatureButton = (Button) findViewById(R.id.item1Tempreture);
        highlightButton = (Button) findViewById(R.id.item1Highlight);
        shadowButton = (Button) findViewById(R.id.item1Shadow);

        closeButton = (ImageView) findViewById(R.id.closeViews1);
        doneButton = (ImageView) findViewById(R.id.doneViews1);

        gpuNameText = (TextView) findViewById(R.id.gpuNames);
        valueText = (TextView) findViewById(R.id.textGpuItems1);

        seekBar = (SeekBar) findViewById(R.id.seekbarGpuItems);
        itemsLayout = (RelativeLayout) findViewById(R.id.relativeGpuItems);

        try {
            Bitmap button = BitmapFactory.decodeResource(getResources(), R.drawable.pic_file9);
            Bitmap dot = BitmapFactory.decodeResource(getResources(), R.drawable.pic_file8);

            // The seek bar thumb is 30 dp square. For example, it is 90 px at density 3, which
            // makes each marker dot 30 px.
            thumbSize = ScreenUtils.dpToPx(ProfileEditors.this, 30);

            Bitmap bitmap = BitmapResizer
                    .resize(button, thumbSize, thumbSize);
            BitmapDrawable seekBarButton = new BitmapDrawable(getResources(), bitmap);

            seekBar.setThumb(seekBarButton);

            // Layout for the 13 marker dots, one for each of the 12 seek steps plus one. Each dot
            // sits one thumb plus one dot below the top, and the dots are spaced evenly across the
            // screen minus a thumb width on each side.
            int dotSize = thumbSize / 3;
            int topMargin = thumbSize + dotSize;
            centerX = screenWidth / 2;
            int startMargin = thumbSize;
            int numberOfMarkers = 13;
            int seekRange = 12;
            itemSpacing = (screenWidth - (2 * thumbSize)) / seekRange;

            // Marker dots under the seek bar, one per step
            float left = startMargin - (dotSize / 2);
            for (int i = 0; i < numberOfMarkers; i++) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dotSize, dotSize);
                layoutParams.setMargins((int) left, topMargin, 0, 0);

                ImageView imageView = new ImageView(this);
                imageView.setLayoutParams(layoutParams);
                imageView.setImageBitmap(dot);
                left = left + itemSpacing;
                itemsLayout.addView(imageView);
            }

            // Puts the seek bar above the dots that were just added, so its thumb is drawn over
            // them and still receives touches.
            seekBar.bringToFront();

            // AdjustSeekBarListener receives this activity, so it can reach selectedTool, the
            // stored values and updateSeekValue.
            seekBar.setOnSeekBarChangeListener(new AdjustSeekBarListener(this));
        } catch (Exception e) {

        }

        //setSeekBar
        selectedTool = 1;
        updateSeekValue(exposureValue);
        updateToolColors();

        exposureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Choosing exposure first resets the filter view to MyApps.placeholderBitmap, if
                // one is set. The other tools keep whatever image is currently shown.
                if (MyApps.placeholderBitmap != null) {
                    gpuImageView.setImage(MyApps.placeholderBitmap);
                }

                selectedTool = 1;
                updateSeekValue(exposureValue);
                updateToolColors();
            }
        });

        // Each tool button follows the same three steps: set selectedTool, move the seek bar and
        // label to that tool's stored value, then recolor the buttons.
        contrastButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                selectedTool = 2;
                updateSeekValue(contrastValue);
                updateToolColors();
            }
        });

        sharpenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                selectedTool = 3;
                updateSeekValue(sharpenValue);
                updateToolColors();
            }
        });

        highlightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                selectedTool = 4;
                updateSeekValue(highlightValue);
                updateToolColors();
            }
        });

        shadowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                selectedTool = 5;
                updateSeekValue(shadowValue);
                updateToolColors();
            }
        });

        temperatureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                selectedTool = 6;
                updateSeekValue(temperatureValue);
                updateToolColors();
            }
        });

        // Close reloads the pattern list, shows the list and makes the panel INVISIBLE. The only
        // difference between its two branches is that, when a cut-out exists, maskImage is first
        // set back to foregroundBitmap.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                if (foregroundBitmap != null) {
                    maskImage.setImageBitmap(foregroundBitmap);
                    selectedCategory = 0;

                    backgroundPreview.setVisibility(View.VISIBLE);

                    jsonFile = "pattern.json";
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                    LoadConfigTask sampleTask = new LoadConfigTask();
                    sampleTask.execute();

                    recyclerView.setVisibility(View.VISIBLE);
                    itemsPanel.setVisibility(View.INVISIBLE);
                } else {
                    selectedCategory = 0;

                    backgroundPreview.setVisibility(View.VISIBLE);

                    jsonFile = "pattern.json";
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                    LoadConfigTask sampleTask = new LoadConfigTask();
                    sampleTask.execute();

                    recyclerView.setVisibility(View.VISIBLE);
                    itemsPanel.setVisibility(View.INVISIBLE);
                }

            }
        });

        // Done leaves the same list and panel state as Close, but it does not reset maskImage to
        // foregroundBitmap.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                selectedCategory = 0;

                backgroundPreview.setVisibility(View.VISIBLE);

                jsonFile = "pattern.json";
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
                LoadConfigTask sampleTask = new LoadConfigTask();
                sampleTask.execute();

                recyclerView.setVisibility(View.VISIBLE);
                itemsPanel.setVisibility(View.INVISIBLE);

            }
        });
    }

    @Override
    public void onBackPressed() {

        if (recyclerView.getVisibility() == View.VISIBLE) {

            recyclerView.setVisibility(View.GONE);
            return;
        } else if (itemsPanel.getVisibility() == View.VISIBLE) {

            itemsPanel.setVisibility(View.GONE);
            return;
        } else if (itemsPanel.getVisibility() == View.INVISIBLE) {

            itemsPanel.setVisibility(View.GONE);
            return;
        }

        backDialogBuilder = new AlertDialog.Builder(ProfileEditors.this, android.R.style.Theme_DeviceDefault_Light_Dialog);
        backDialogBuilder.setMessage("Are you sure want to back ?");
        backDialogBuilder.setCancelable(true);

        // Yes goes to BackConfirmListener and No goes to BackCancelListener, both given this
        // activity.
        backDialogBuilder.setPositiveButton(
                "Yes",
                new BackConfirmListener(this));

        backDialogBuilder.setNegativeButton(
                "No",
                new BackCancelListener(this));

        AlertDialog alertDialog = backDialogBuilder.create();

        alertDialog.show();
    }

    /**
     * Creates a new banner each time it is called. Clearing the container first makes sure only
     * one banner is ever attached.
     */
    public final void loadBannerAd(AdSize adSize) {

        bannerAdView = new AdManagerAdView(this);
        bannerAdView.setAdUnitId(getResources().getString(R.string.bannerAds));
        bannerAdView.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_light));

        adContainer.removeAllViews();
        adContainer.addView(bannerAdView);

        // The adaptive size is set after the view is added and before loadAd, because a banner
        // needs its size set before it can load.
        bannerAdView.setAdSizes(adSize);

        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

        bannerAdView.loadAd(adRequest);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (bannerAdView != null) {
                bannerAdView.pause();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (bannerAdView != null) {
                bannerAdView.resume();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (bannerAdView != null) {
                bannerAdView.destroy();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("KEY_CUTCUT_URI", imageUri);
        if (maxWidth != null) {
            outState.putInt("KEY_CUTCUT_MAX_WIDTH", maxWidth);
        }
        if (maxHeight != null) {
            outState.putInt("KEY_CUTCUT_MAX_HEIGHT", maxHeight);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 0) {
            return;
        }

        // Eraser result: shows the erased cut-out that MyApps.placeholderBitmap holds.
        if (requestCode == requestEraser && resultCode == -1 && data != null) {

            if (MyApps.placeholderBitmap != null) {
                maskImage.setImageBitmap(MyApps.placeholderBitmap);
                reEditButton.setVisibility(View.VISIBLE);
            }
        }

        if (requestCode == requestGallery && resultCode == -1 && data != null) {

            // The dialog is not cancellable, so the user waits until decoding and segmentation
            // end. Every later path in this branch dismisses it.
            loadingDialog = new ProgressDialog(ProfileEditors.this, android.R.style.Theme_DeviceDefault_Light_Dialog);
            loadingDialog.setMessage("Please wait ...");
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
            loadingDialog.show();

            MyApps.selectedPath = data.getStringExtra("imgUrl");

            imageUri = Uri.fromFile(new File(MyApps.selectedPath));
            if (imageUri != null) {

                // The parent's size is read here, at the first result, when the layout has already
                // been measured. Later picks reuse the cached values.
                if (maxWidth == null) {
                    View rootView = (View) cutPreview.getParent();
                    maxWidth = rootView.getWidth();
                }

                if (maxHeight == null) {
                    View rootView = (View) cutPreview.getParent();
                    maxHeight = rootView.getHeight();
                }

                Log.i("CutCutSize", "height " + maxHeight + ", width " + maxWidth);

                Pair<Integer, Integer> targetedSize = new Pair<>(maxWidth, maxHeight);
                // Twice the parent size is passed as the decode target. For example, a 1080 x 1500
                // parent asks for 2160 x 3000.
                int tWidth = targetedSize.first * 2;
                int tHeight = targetedSize.second * 2;
                cutBitmap = ScaledBitmapDecoder.decode(this, imageUri, tWidth, tHeight);

                if (cutBitmap != null) {
                    Log.i("loadImage_CutCut", "width " + cutBitmap.getWidth() + ", height " + cutBitmap.getHeight());
                }

                cutPreview.setImageBitmap(cutBitmap);
            }

            // Body segmentation in exact mode, so the analyzer separates a person from the rest of
            // the image.
            MLImageSegmentationSetting setting =
                    new MLImageSegmentationSetting.Factory()
                            .setAnalyzerType(MLImageSegmentationSetting.BODY_SEG)
                            .setExact(true)
                            .create();

            segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);

            // Segmentation runs asynchronously. The success and failure listeners below both
            // dismiss loadingDialog and report the result.
            if (cutBitmap != null) {
                MLFrame frame = new MLFrame.Creator().setBitmap(cutBitmap).create();
                Task<MLImageSegmentation> task = segmentationAnalyzer.asyncAnalyseFrame(frame);
                task.addOnSuccessListener(new OnSuccessListener<MLImageSegmentation>() {
                    @Override
                    public void onSuccess(MLImageSegmentation imageSegmentation) {

                        if (imageSegmentation != null) {

                            // The foreground is stored before the null check below, so a
                            // segmentation that returns no bitmap also sets the shared
                            // foregroundBitmap to null.
                            Bitmap bitmap = imageSegmentation.getForeground();
                            foregroundBitmap = bitmap;

                            //Set the preview image bitmap.
                            if (bitmap != null) {
                                // A new cut-out replaces the mask image, shows the re-edit button
                                // and sets PhotoSelected to true.
                                maskImage.setImageBitmap(bitmap);
                                reEditButton.setVisibility(View.VISIBLE);

                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putBoolean("PhotoSelected", true);
                                editor.commit();
                                Boolean photoSelected = prefs.getBoolean(null, false);

                                if (featureEnabled) {
                                    photoSelected.booleanValue();
                                }

                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }

                            } else {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                Toast.makeText(ProfileEditors.this, "Please try again...", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            Toast.makeText(ProfileEditors.this.getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {

                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        Toast.makeText(getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                // Decoding gave no bitmap, so segmentation is skipped and a short error toast is
                // shown.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(getApplicationContext(), R.string.txt_str_file1, Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Reads the asset named by jsonFile off the main thread and rebuilds the list once the task is
     * done. The asset is a JSON object with an "Applications" array, whose entries each have a
     * "Preview" and a "BG" name. Both lists are filled entry by entry, so they always have the
     * same indexes.
     */
    public class LoadConfigTask extends AsyncTask<String, String, String> {

        public JSONArray applications = null;

        @Override
        public void onPreExecute() {

        }

        @Override
        public String doInBackground(String... params) {

            try {

                String JSONs = AssetUtils.readAsset(ProfileEditors.this, jsonFile);
                JSONObject jsonObject = new JSONObject(JSONs);

                // Both lists are replaced before parsing starts. A JSON error partway through
                // leaves only the entries read so far, and onPostExecute still shows them.
                ImageUrls.previewUrls = new ArrayList<String>();
                ImageUrls.backgroundUrls = new ArrayList<String>();

                //Get the instance of JSONArray that contains JSONObjects
                applications = jsonObject.getJSONArray("Applications");

                for (int i = 0; i < applications.length(); i++) {

                    JSONObject childObject = applications.getJSONObject(i);

                    ImageUrls.previewUrls.add(baseUrl + childObject.getString("Preview"));
                    ImageUrls.backgroundUrls.add(baseUrl + childObject.getString("BG"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onCancelled(String result) {
            super.onCancelled(result);
        }

        @Override
        public void onPostExecute(String result) {

            try {
                // The recycler is rebuilt on the main thread, after both lists are ready. Any
                // exception is ignored.
                setupRecycler(ProfileEditors.this);
            } catch (Exception i) {
            }
        }
    }

    /**
     * Downloads the URL given as params[0] into the app's download folder, using the file name
     * taken from the URL. It then shows the file in the preview layer that selectedCategory
     * chooses.
     */
    public class DownloadFileTask extends AsyncTask<String, Integer, String> {

        public URL sourceUrl;
        public StringBuilder pathBuilder;

        @Override
        public String doInBackground(String... params) {

            try {
                sourceUrl = new URL(params[0]);
                URLConnection conn = sourceUrl.openConnection();
                conn.connect();

                // Buffered stream with an 8 KB buffer. Bytes are still copied out of it 1 KB at a
                // time below.
                InputStream input = new BufferedInputStream(sourceUrl.openStream(), 8192);

                String destP = MyApps.getDownloadDir(appContext).getAbsolutePath();
                File dFile = new File(destP);

                if (!dFile.exists()) {
                    dFile.mkdirs();
                }

                pathBuilder = new StringBuilder();
                pathBuilder.append(MyApps.getDownloadDir(appContext).getAbsolutePath());
                pathBuilder.append(File.separator);
                pathBuilder.append(MyApps.fileNameFromUrl(sourceUrl));

                String sourceFilePath = pathBuilder.toString();
                File sourcePathFile = new File(sourceFilePath);
                boolean isFile = sourcePathFile.isFile();

                // Any earlier copy with the same name is deleted first, and the media scanner is
                // told, so each pick downloads again from the network.
                if (isFile) {
                    sourcePathFile.delete();
                    new MediaScanNotifier(appContext, sourcePathFile);
                }

                OutputStream output = new FileOutputStream(sourcePathFile);

                byte data[] = new byte[1024];
                int count;

                // Copies until read returns -1 at the end of the stream. Only the count of bytes
                // actually read is written each time.
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }

                output.flush();

                output.close();
                input.close();

            } catch (Exception e) {
                Log.e("Error: ", "" + e.getMessage());
                // A download cut short leaves no partial file to be taken for the whole image.
                if (pathBuilder != null) {
                    new File(pathBuilder.toString()).delete();
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(String result) {

            try {

                // The media scanner is told about the path even when the file does not exist. The
                // isFile check below is what decides the outcome.
                new MediaScanNotifier(appContext, new File(pathBuilder.toString()));
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                String sourceFilePath = pathBuilder.toString();
                File sourcePathFile = new File(sourceFilePath);
                boolean isFile = sourcePathFile.isFile();

                // File existence is the only success check. A failed download leaves no file, so
                // the loading bar is hidden and a retry toast is shown.
                if (isFile) {

                    RequestOptions requestOptions = new RequestOptions();

                    loadingBar.setVisibility(View.VISIBLE);
                    // Category 0 puts the image in the lower backgroundPreview layer, using
                    // ProfileImageListener. Every other category puts it in gradientPreview, using
                    // ProfileBannerListener.
                    if (selectedCategory == 0) {

                        RequestManager manager = Glide.with(ProfileEditors.this);
                        synchronized (manager) {
                            manager.applyDefaultRequestOptions(requestOptions);
                        }
                        manager.load(pathBuilder.toString())
                                .listener(new ProfileImageListener(this))
                                .into(backgroundPreview);

                    } else {

                        RequestManager manager = Glide.with(ProfileEditors.this);
                        synchronized (manager) {
                            manager.applyDefaultRequestOptions(requestOptions);
                        }
                        manager.load(pathBuilder.toString())
                                .listener(new ProfileBannerListener(this))
                                .into(gradientPreview);
                    }

                    // Redraws the list after the image is shown.
                    recyclerView.invalidate();
                    backgroundAdapter.notifyDataSetChanged();
                } else {
                    loadingBar.setVisibility(View.GONE);

                    Toast.makeText(appContext, "Please try again...", Toast.LENGTH_LONG).show();

                }

            } catch (Exception i) {
                // A download that failed before pathBuilder was set ends here.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingBar.setVisibility(View.GONE);
                Toast.makeText(appContext, "Please try again...", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Asks the media scanner to index one file. It connects in the constructor, scans once the
     * connection is up, and disconnects when the scan completes, so creating an instance is all a
     * caller has to do.
     */
    public static final class MediaScanNotifier implements MediaScannerConnection.MediaScannerConnectionClient {

        public String filePath;
        public MediaScannerConnection scanner;

        public MediaScanNotifier(Context context, File file) {
            filePath = file.getAbsolutePath();
            scanner = new MediaScannerConnection(context, this);
            scanner.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            // A null MIME type lets the scanner work out the type from the file itself.
            scanner.scanFile(filePath, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            scanner.disconnect();
        }
    }

    /**
     * Saves the composed picture. It shows a blocking dialog before the work, writes the file off
     * the main thread, and on the main thread either shows an error or opens the share screen.
     */
    public class SavePhotoTask extends AsyncTask<Void, String, Void> {

        @Override
        public void onPreExecute() {

            saveDialog = new ProgressDialog(ProfileEditors.this, android.R.style.Theme_DeviceDefault_Light_Dialog);
            saveDialog.setMessage("Please wait ...");
            saveDialog.setCanceledOnTouchOutside(false);
            saveDialog.setCancelable(false);
            // The dialog cannot be cancelled, so the user cannot leave while the file is being
            // written.
            saveDialog.show();
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... arg0) {

            try {
                // Runs on the worker thread. The result lands in the activity field that
                // onPostExecute reads.
                savedFilePath = saveBitmapToFile(ProfileEditors.this);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {

            // The null check covers the case where the dialog was never created.
            if (saveDialog != null && saveDialog.isShowing()) {
                saveDialog.dismiss();
            }

            if (savedFilePath.equals("")) {
                Toast.makeText(ProfileEditors.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
            } else {
                // Update the gallery with the saved photo
                new MediaScanNotifier(ProfileEditors.this.getApplicationContext(), new File(savedFilePath));

                // Uri.parse on a bare path gives a URI with no scheme, whose path is the saved
                // file's path. SharePics receives it as its data.
                Intent i = new Intent().setClass(ProfileEditors.this, SharePics.class);
                i.setData(Uri.parse((savedFilePath)));
                startActivity(i);

                // The interstitial appears only if one has loaded. MyApps.loaded is set to true
                // right after it is shown.
                if (interstitialAd != null) {
                    interstitialAd.show(ProfileEditors.this);
                    MyApps.loaded = true;
                }

            }
            super.onPostExecute(result);
        }
    }

    /**
     * Moves the seek bar to value, writes the label text and moves the label above the thumb.
     * Exposure and temperature are shown relative to the midpoint 6, so 0 shows -6, 6 shows 0 and
     * 12 shows 6. The other tools show the raw value.
     */
    public void updateSeekValue(int value) {

        try {
            seekBar.setProgress(value);

            if (selectedTool == 1) {
                valueText.setText(String.valueOf(value - 6));
            } else if (selectedTool == 2) {
                valueText.setText(String.valueOf(value));
            } else if (selectedTool == 3) {
                valueText.setText(String.valueOf(value));
            } else if (selectedTool == 4) {
                valueText.setText(String.valueOf(value));
            } else if (selectedTool == 5) {
                valueText.setText(String.valueOf(value));
            } else if (selectedTool == 6) {
                valueText.setText(String.valueOf(value - 6));
            } else if (selectedTool == 7) {
                valueText.setText(String.valueOf(value));
            }

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) valueText.getLayoutParams();
            // The label's left edge is centerX - thumbSize + (value - 6) * itemSpacing. For
            // example, 540 - 90 + 3 * 75 = 675 px for value 9. Its top margin is a fixed 5 dp.
            layoutParams.setMargins(centerX - thumbSize + ((value - 6) * itemSpacing), ScreenUtils.dpToPx(ProfileEditors.this, 5), 0, 0);
            valueText.setLayoutParams(layoutParams);
        } catch (Exception p) {
        }

    }

    /**
     * Puts the selected tool's name into gpuNameText, tints its button with app_color_de_17 and
     * tints the other five buttons with app_color_de_16. Tool 7 only sets the name text.
     * Exceptions and out-of-memory errors are swallowed, so a failed recolor never closes the
     * screen.
     */
    public void updateToolColors() {

        try {

            // Each branch must tint all six buttons, because a button that is skipped keeps the
            // tint from the previously selected tool.
            if (selectedTool == 1) {
                gpuNameText.setText(getResources().getString(R.string.txt_str_file10));
                exposureButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(appContext, R.color.app_color_de_17)));
                contrastButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(appContext, R.color.app_color_de_16)));
                sharpenButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(appContext, R.color.app_color_de_16)));
                temperatureButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(appContext, R.color.app_color_de_16)));
                highlightButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(appContext, R.color.app_color_de_16)));
                shadowButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(appContext, R.color.app_color_de_16)));
            } else if (selectedTool == 2) {
                gpuNameText.setText(getResources().getString(R.string.txt_str_file9));
                exposureButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(appContext, R.color.app_color_de_16)));
                contrastButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(appContext, R.color.app_color_de_17)));
                sharpenButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(appContext, R.color.app_color_de_16)));
                temperatureButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(appContext, R.color.app_color_de_16)));
                highlightButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(appContext, R.color.app_color_de_16)));
                shadowButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(appContext, R.color.app_color_de_16)));
            } else if (selectedTool == 3) {
                gpuNameText.setText(getResources().getString(R.string.txt_str_file13));
                exposureButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(appContext, R.color.app_color_de_16)));
                contrastButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(appContext, R.color.app_color_de_16)));
                sharpenButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(appContext, R.color.app_color_de_17)));
                temperatureButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(appContext, R.color.app_color_de_16)));
                highlightButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(appContext, R.color.app_color_de_16)));
                shadowButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(appContext, R.color.app_color_de_16)));
            } else if (selectedTool == 4) {
                gpuNameText.setText(getResources().getString(R.string.txt_str_file11));
                exposureButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(appContext, R.color.app_color_de_16)));
                contrastButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(appContext, R.color.app_color_de_16)));
                sharpenButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(appContext, R.color.app_color_de_16)));
                temperatureButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(appContext, R.color.app_color_de_16)));
                highlightButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(appContext, R.color.app_color_de_17)));
                shadowButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(appContext, R.color.app_color_de_16)));
            } else if (selectedTool == 5) {
                gpuNameText.setText(getResources().getString(R.string.txt_str_file12));
                exposureButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(appContext, R.color.app_color_de_16)));
                contrastButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(appContext, R.color.app_color_de_16)));
                sharpenButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(appContext, R.color.app_color_de_16)));
                temperatureButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(appContext, R.color.app_color_de_16)));
                highlightButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(appContext, R.color.app_color_de_16)));
                shadowButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(appContext, R.color.app_color_de_17)));
            } else if (selectedTool == 6) {
                gpuNameText.setText(getResources().getString(R.string.txt_str_file14));
                exposureButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(appContext, R.color.app_color_de_16)));
                contrastButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(appContext, R.color.app_color_de_16)));
                sharpenButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(appContext, R.color.app_color_de_16)));
                temperatureButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(appContext, R.color.app_color_de_17)));
                highlightButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(appContext, R.color.app_color_de_16)));
                shadowButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(appContext, R.color.app_color_de_16)));
            } else if (selectedTool == 7) {
                gpuNameText.setText(getResources().getString(R.string.txt_str_file15));
            }
        } catch (Exception f) {
        } catch (OutOfMemoryError f) {
        }
    }

}
