/*
 * Builds a framed profile picture: the user picks a photo, a body-segmentation analyzer cuts the
 * person out, and the cut-out sits in a masked frame between a top and a bottom border image over
 * a chosen background. Category tabs and a horizontal item list are kept in step through
 * TabSyncMediator, which uses the start offset of each category in one flat item list. Static
 * fields carry the views, preferences and dialog that the static download tasks and
 * loadPreviewImages reach without an activity reference, so onCreate must fill them before any of
 * those run. DownloadAndShowTask downloads one file, then starts DownloadThenShowTask for
 * downloadUrl, which decides whether to reload the border images and hide the lock icon. Saving
 * runs through a confirm dialog and PhotoSaveTask, which writes photoBitmap as a JPEG and opens
 * the share screen.
 */
package com.dalnetra.profile.picture.border.frame.dp.whmedia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.tabs.TabLayout;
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

import androidx.appcompat.app.AppCompatActivity;

import bordertools.BackCancelListener;
import bordertools.BackConfirmListener;
import bordertools.BackgroundAdapter;
import bordertools.CategoryScrollListener;
import bordertools.InterstitialLoadCallback;
import bordertools.SaveCancelListener;
import bordertools.SaveConfirmListener;
import bordertools.ScaledBitmapDecoder;
import bordertools.TabPositionCallback;

import app.border.Category;
import app.border.Item;
import app.border.ItemAdapter;

import data.AssetUtils;
import data.CategoryItem;
import data.FrameItem;

import app.frame.picker.FrameGridAdapter;

import tabsync.TabScroller;
import tabsync.TabSelectionListener;
import tabsync.TabSyncMediator;

import touch.MaskTouchListener;

import kotlin.jvm.internal.Intrinsics;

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
import java.util.List;
import java.util.NoSuchElementException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BorderEditor extends AppCompatActivity {
    /**
     * Shared by the gallery-pick flow, the segmentation callbacks and the download tasks, each of
     * which cancels it when its work ends.
     */
    public static ProgressDialog progressDialog;
    /**
     * Application context that onCreate sets; the static download tasks and loadPreviewImages use
     * it because they hold no activity reference.
     */
    public static Context appContext;
    /**
     * Used two ways: as the Glide model for the top border image, and as a SharedPreferences key
     * whose boolean says whether a pro frame is unlocked. When it is false and isPro is set,
     * saving is refused.
     */
    public static String topKey;
    public static String bottomKey;
    /**
     * Shown only when the frame is pro and its topKey preference is still false.
     */
    public static AppCompatImageView lockIcon;
    public static ProgressBar loadingBar;
    public static SharedPreferences prefs;
    /**
     * File Uri of the photo picked from the gallery; onSaveInstanceState writes it into the saved
     * state.
     */
    public static Uri imageUri;
    public static ImageView topImage;
    public static ImageView bottomImage;
    public static ImageView bgImage;
    /**
     * Boxed Boolean from the "isPro" intent extra; the extra defaults to false, so it is non-null
     * after onCreate.
     */
    public static Boolean isPro;
    /**
     * Index of the category to open on, from the "Position_Category" extra; it indexes
     * indexOffsets, so it must be between 0 and the category count.
     */
    public static int categoryPosition;
    /**
     * Read by DownloadAndShowTask only after its own download succeeds, as the URL for the
     * follow-up DownloadThenShowTask.
     */
    public static String downloadUrl;
    /**
     * 裁剪顶级控件的最大值
     */
    public Integer maxWidth;
    /**
     * Filled lazily from the preview image's parent height on the first gallery pick, then reused
     * for later picks.
     */
    public Integer maxHeight;

    /**
     * Created again on each gallery pick, with body segmentation in exact mode.
     */
    public MLImageSegmentationAnalyzer segmentationAnalyzer;
    /**
     * The decoded gallery photo; it is both shown in previewImage and given to the segmentation
     * analyzer.
     */
    public Bitmap cutBitmap;
    /**
     * The bitmap that saveBitmapToFile compresses; it must be set before PhotoSaveTask runs, since
     * the compress call is outside any null check.
     */
    public Bitmap photoBitmap;
    /**
     * Path returned by saveBitmapToFile; an empty string marks a failed write, and
     * PhotoSaveTask.onPostExecute tests for it.
     */
    public String savedPath;
    public TabSyncMediator tabSync;

    /**
     * Holds one more entry than there are categories; the last entry is the total item count.
     */
    public ArrayList<Integer> indexOffsets;

    public AppCompatImageView previewImage;
    public AppCompatImageView reEditButton;
    public EmptyRecyclerView backgroundRecycler;
    public BackgroundAdapter backgroundAdapter;
    public RelativeLayout platformLayout2;
    public RelativeLayout platformLayout1;
    public MaskableFrameLayout maskFrame;
    public ImageView maskImage;
    public FrameLayout adContainer;
    public AdManagerAdView bannerAdView;
    public AdManagerInterstitialAd interstitialAd;
    /**
     * Request codes that let onActivityResult tell an eraser result apart from a gallery result.
     */
    public int eraseRequestCode = 202020;
    public int galleryRequestCode = 2020;

    public ProgressDialog saveProgressDialog;
    public String assetBaseUrl;
    public AlertDialog.Builder saveDialogBuilder;
    public AlertDialog.Builder backDialogBuilder;
    public ItemAdapter categoryAdapter;

    /**
     * Keys under which onSaveInstanceState stores the picked Uri and the lazily measured size
     * limits.
     */
    private static final String KEY_CUTCUT_URI = "KEY_CUTCUT_URI";
    private static final String KEY_CUTCUT_MAX_WIDTH = "KEY_CUTCUT_MAX_WIDTH";
    private static final String KEY_CUTCUT_MAX_HEIGHT = "KEY_CUTCUT_MAX_HEIGHT";

    public String tempString;

    /**
     * Reloads the top and bottom border images from the current topKey and bottomKey. The shared
     * progress bar is shown first, hidden when either load succeeds, and left visible on failure.
     * The method relies on appContext, topImage, bottomImage and loadingBar, so it must not run
     * before onCreate has assigned them.
     */
    public static void loadPreviewImages() {

        // Empty options, so merging them into the manager's defaults adds no settings.
        RequestOptions loadImageSetting = new RequestOptions();
        loadingBar.setVisibility(View.VISIBLE);
        RequestManager topManager = Glide.with(appContext);
        synchronized (topManager) {
            topManager.applyDefaultRequestOptions(loadImageSetting);
        }
        topManager.load(topKey
        ).listener(new RequestListener() {
            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                loadingBar.setVisibility(View.GONE);
                // Returning false lets Glide go on and put the resource into the target itself.
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                loadingBar.setVisibility(View.VISIBLE);
                return false;
            }
        }).into(topImage);

        RequestManager bottomManager = Glide.with(appContext);
        synchronized (bottomManager) {
            bottomManager.applyDefaultRequestOptions(loadImageSetting);
        }
        bottomManager.load(bottomKey
        ).listener(new RequestListener() {
            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                loadingBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                loadingBar.setVisibility(View.VISIBLE);
                return false;
            }
        }).into(bottomImage);
    }

    /**
     * Runs on the PhotoSaveTask background thread. A write that fails returns "", which
     * PhotoSaveTask reports as an error.
     */
    public static String saveBitmapToFile(BorderEditor owner) throws InterruptedException {

        // The name is built from the public Pictures directory, a subfolder taken from a string
        // resource and the current time in milliseconds, so two saves in the same millisecond
        // would share a name.
        String fileName =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) +
                        owner.getString(R.string.sdcard_add
                        ) + System.currentTimeMillis() + ".jpg";
        File dir = new File(fileName).getParentFile();
        // Creates the subfolder on first use; the result is not checked, so a missing folder shows
        // up as the FileNotFoundException below.
        dir.mkdirs();

        try {
            OutputStream fout = new FileOutputStream(fileName);
            // JPEG at quality 100; the alpha of the ARGB bitmap is not kept in this format.
            owner.photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);

            fout.flush();
            fout.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }

        return fileName;
    }

    /**
     * Called from BackgroundListLoader.onPostExecute, after FrameGridAdapter.previews has been
     * filled. It builds a horizontal list of background previews and leaves it hidden; the
     * background button and the back key toggle it.
     */
    public static void setupBackgroundList(final BorderEditor owner) {

        owner.backgroundRecycler = owner.findViewById(R.id.recyProfileBg

        );
        owner.backgroundRecycler.setLayoutManager(new LinearLayoutManager(owner, LinearLayoutManager.HORIZONTAL, false));
        owner.backgroundRecycler.setItemAnimator(new DefaultItemAnimator());

        owner.backgroundAdapter = new BackgroundAdapter(owner, FrameGridAdapter.previews);
        owner.backgroundRecycler.setAdapter(owner.backgroundAdapter);

        owner.backgroundRecycler.invalidate();
        owner.backgroundAdapter.notifyDataSetChanged();

        owner.backgroundRecycler.setVisibility(View.GONE);
    }

    /**
     * Asks for confirmation before saving. The builder is kept in a field, and the Yes and No
     * actions are handled by SaveConfirmListener and SaveCancelListener with this activity as
     * owner.
     */
    public static void showSaveConfirm(final BorderEditor owner) {
        owner.saveDialogBuilder = new AlertDialog.Builder(owner, android.R.style.Theme_DeviceDefault_Light_Dialog);

        owner.saveDialogBuilder
                .setMessage("Are you sure want to save ?");
        owner.saveDialogBuilder.setCancelable(true);
        owner.saveDialogBuilder.setPositiveButton("Yes", new SaveConfirmListener(owner));
        owner.saveDialogBuilder.setNegativeButton("No", new SaveCancelListener(owner));

        owner.saveDialogBuilder.create().show();
    }

    /**
     * Draws the composed frame layout into a new bitmap the size of that layout. onCreate makes
     * the layout width by width, so a 1080-pixel-wide screen gives a 1080 by 1080 bitmap. The
     * layout must already be measured, since Bitmap.createBitmap throws IllegalArgumentException
     * for a zero size.
     */
    public static Bitmap captureLayout(BorderEditor owner) {
        RelativeLayout canvasLayout = owner.findViewById(R.id.relPLatform2);

        Bitmap canvasBitmap = Bitmap.createBitmap(canvasLayout.getWidth(),
                canvasLayout.getHeight(), Bitmap.Config.ARGB_8888);
        canvasLayout.draw(new Canvas(canvasBitmap));
        return canvasBitmap;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result of either request ends here with no change to the screen.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // The eraser hands its result back through MyApps.placeholderBitmap, not through the
        // Intent; the mask and the re-edit button change only when that bitmap exists.
        if (requestCode == eraseRequestCode && resultCode == RESULT_OK && data != null) {
            if (MyApps.placeholderBitmap != null) {
                maskImage.setImageBitmap(MyApps.placeholderBitmap);
                reEditButton.setVisibility(View.VISIBLE);
            }
        }

        if (requestCode == galleryRequestCode && resultCode == RESULT_OK && data != null) {

            // Cannot be dismissed by the user; only the success, failure or no-bitmap branches
            // below cancel it.
            progressDialog = new ProgressDialog(BorderEditor.this, android.R.style.Theme_DeviceDefault_Light_Dialog);
            progressDialog.setMessage("Please wait ...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();

            // The picker returns a file path in the "imgUrl" extra; it is also kept for the
            // eraser's "path" extra.
            MyApps.selectedPath = data.getStringExtra("imgUrl");

            imageUri = Uri.fromFile(new File(MyApps.selectedPath));
            if (imageUri != null) {
                // The preview's parent is measured once. For a 1080 by 1080 parent, the decoder
                // gets 2160 by 2160 as its minimum size, twice the displayed size.
                if (maxWidth == null) {
                    View parentView = (View) previewImage.getParent();
                    maxWidth = parentView.getWidth();
                }
                // These locals shadow the fields; they hold the same values.
                Integer maxWidth = this.maxWidth;
                if (maxHeight == null) {
                    View parentView = (View) previewImage.getParent();
                    maxHeight = parentView.getHeight();
                }
                Integer maxHeight = this.maxHeight;
                Log.i("CutCutSize", "height " + maxHeight + ", width " + maxWidth);
                Pair<Integer, Integer> targetSize = new Pair<>(maxWidth, maxHeight);
                int minWidth = (targetSize.first) * 2;
                int minHeight = (targetSize.second) * 2;
                cutBitmap = ScaledBitmapDecoder.decode(BorderEditor.this, imageUri, minWidth, minHeight);
                if (cutBitmap != null) {
                    Log.i("loadImage_CutCut", "width " + cutBitmap.getWidth() + ", height " +
                            cutBitmap.getHeight());
                }
                previewImage.setImageBitmap(cutBitmap);
            }
            // Body segmentation in exact mode gives a foreground bitmap of the person with the
            // rest transparent.
            MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory()
                    .setAnalyzerType(MLImageSegmentationSetting.BODY_SEG)
                    .setExact(true)
                    .create();
            segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
            // The analyzer is created even when decoding failed, but a frame is analysed only when
            // cutBitmap exists.
            final boolean isBitmap = cutBitmap != null;
            if (isBitmap) {
                final MLFrame mlFrame = new MLFrame.Creator().setBitmap(cutBitmap).create();
                Task<MLImageSegmentation> task = segmentationAnalyzer.asyncAnalyseFrame(mlFrame);
                task.addOnSuccessListener(new OnSuccessListener<MLImageSegmentation>() {


                    @Override
                    public void onSuccess(MLImageSegmentation ImageSegmentation) {
                        if (ImageSegmentation != null) {
                            // The foreground goes into the masked image. The tab scroller is moved
                            // back to the mediator's current position and set idle, and the item
                            // list is refreshed so its entries redraw. PhotoSelected is set true,
                            // which the save button checks.
                            Bitmap foreground = ImageSegmentation.getForeground();
                            if (foreground != null
                            ) {
                                maskImage.setImageBitmap(foreground);
                                reEditButton.setVisibility(View.VISIBLE);
                                TabSyncMediator mediator = tabSync;
                                mediator.scroller.scrollTo(mediator.currentPosition);
                                BorderEditor.this.tabSync.scroller.state = TabScroller.State.IDLE;
                                BorderEditor.this.categoryAdapter.notifyDataSetChanged();
                                SharedPreferences.Editor edt = prefs.edit();
                                edt.putBoolean("PhotoSelected", true);
                                // commit writes synchronously, so the flag is stored before the
                                // dialog closes.
                                edt.commit();

                                Boolean t1 = prefs.getBoolean(BorderEditor.topKey, false);
                                if (BorderEditor.isPro) {
                                    if (t1) {
                                    }
                                }
                                if (progressDialog.isShowing() || progressDialog != null) {
                                    progressDialog.cancel();
                                }
                            } else {

                                if (progressDialog.isShowing() || progressDialog != null) {
                                    progressDialog.cancel();
                                }
                                Toast.makeText(BorderEditor.this, "Please try again..."
                                        , Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // A null result with no exception gets the same "Fail" message as an
                            // analyzer failure.
                            progressDialog.cancel();
                            Toast.makeText(BorderEditor.this.getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        if (progressDialog.isShowing() || progressDialog != null) {
                            progressDialog.cancel();
                        }
                        Toast.makeText(BorderEditor.this.getApplicationContext(), "Fail", Toast.LENGTH_SHORT).show();

                    }
                });
            } else {
                // Reached when the photo could not be decoded into a bitmap; the user sees the
                // txt_str_file1 message.
                if (progressDialog.isShowing() || progressDialog != null) {
                    progressDialog.cancel();
                }
                Toast.makeText(getApplicationContext(), R.string.txt_str_file1
                        , Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A back press first closes the background list if it is open; only when the list is hidden
     * does it ask to leave, through BackConfirmListener and BackCancelListener.
     */
    public void onBackPressed() {

        if (backgroundRecycler.getVisibility() == View.VISIBLE) {

            backgroundRecycler.setVisibility(View.GONE);

        } else {

            backDialogBuilder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog);

            backDialogBuilder
                    .setMessage("Are you sure want to back ?");
            backDialogBuilder.setCancelable(true);
            backDialogBuilder.setPositiveButton("Yes", new BackConfirmListener(this));
            backDialogBuilder.setNegativeButton("No", new BackCancelListener(this));

            backDialogBuilder.create().show();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_btn_2);

        int itemPosition = MyApps.position;

        // Base prefix added to every Preview and BG entry that BackgroundListLoader reads.
        assetBaseUrl = MyApps.decrypt("8DJPfg3vUhnO0V/dKF/CFx055Q6RcgesGE5o8+M7fWn/l79JT4ngrhiZGBbQJx9v");

        previewImage = findViewById(R.id.cutPreviewImg);
        backgroundRecycler = findViewById(R.id.recyProfileBg);
        reEditButton = findViewById(R.id.btnReEdit);

        try {
            // Ads are set up only when a network is available; otherwise the ad container gets a
            // height of zero and a notice is shown.
            if (MyApps.isNetworkAvailable(getApplicationContext())) {

                // Initialize the Mobile Ads SDK.
                MobileAds.initialize(this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });

                RequestConfiguration configuration = new RequestConfiguration.Builder().build();
                MobileAds.setRequestConfiguration(configuration);

                adContainer = findViewById(R.id.ad_view_container);

                // Determine the screen width (less decorations) to use for the ad width.
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float density = outMetrics.density;

                float adWidthPixels = adContainer.getWidth();

                // If the ad hasn't been laid out, default to the full screen width.
                if (adWidthPixels == 0) {
                    adWidthPixels = outMetrics.widthPixels;
                }

                // Converts pixels to density-independent units for the adaptive banner; for
                // example, 1080 pixels at density 2.75 gives 392.
                int adWidth = (int) (adWidthPixels / density);

                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

                loadBannerAd(adSize);

                final AdManagerAdRequest eachAdRequest = new AdManagerAdRequest.Builder().build();

                // The interstitial arrives through InterstitialLoadCallback; PhotoSaveTask shows
                // it only if interstitialAd has been set.
                AdManagerInterstitialAd.load(this,
                        getResources().getString(R.string.initAds), eachAdRequest, new InterstitialLoadCallback(this));
            } else {
                adContainer = findViewById(R.id.ad_view_container);
                ViewGroup.LayoutParams layoutParams = adContainer.getLayoutParams();
                layoutParams.height = 0;

                Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_str_file2), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {

        }
        // appContext and prefs must be set before any static task or loadPreviewImages runs.
        appContext = getApplicationContext();
        prefs = getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = prefs.edit();
        // Each new screen starts with no segmented photo, so saving is refused until a gallery
        // pick succeeds.
        edt.putBoolean("PhotoSelected", false);
        edt.commit();
        MyApps.selectedPath = null;

        {

            AppCompatImageView appCompatImageView = findViewById(R.id.btnBack);
            appCompatImageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            findViewById(R.id.btnGallery
            ).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Started for a result so that onActivityResult receives the picked path under
                    // galleryRequestCode.
                    Intent i = new Intent(new Intent(BorderEditor.this, SelectPic.class));
                    startActivityForResult(i, galleryRequestCode);
                }
            });
            reEditButton.setVisibility(View.GONE);
            reEditButton.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View v) {
                                                    // Sets MyApps.enabled and passes the current photo
                                                    // path to the eraser; its output comes back under
                                                    // eraseRequestCode.
                                                    MyApps.enabled = true;
                                                    Intent intent = new Intent(BorderEditor.this, EraserViews.class);
                                                    intent.putExtra("path", MyApps.selectedPath);
                                                    startActivityForResult(intent, eraseRequestCode);

                                                }
                                            }
            );

            findViewById(R.id.btnBackground
            ).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (backgroundRecycler.getVisibility() == View.VISIBLE) {

                        backgroundRecycler.setVisibility(View.GONE);

                    } else {

                        backgroundRecycler.setVisibility(View.VISIBLE);
                    }
                }
            });


            loadingBar = findViewById(R.id.pbBar1
            );
            maskFrame = findViewById(R.id.profile_app_ids66
            );
            maskImage = findViewById(R.id.imgMask1);
            topImage = findViewById(R.id.imgPLatform2

            );
            bottomImage = findViewById(R.id.imgPLatform3
            );
            bgImage = findViewById(R.id.imgPLatform1
            );

            platformLayout2 = findViewById(R.id.relPLatform2

            );
            platformLayout1 = findViewById(R.id.relPLatform1

            );

            // Both frame layouts are made square, with the screen width as their side;
            // captureLayout depends on this size.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            final int width = displayMetrics.widthPixels;
            platformLayout1.getLayoutParams().height = width;
            platformLayout1.getLayoutParams().width = width;
            platformLayout1.requestLayout();

            platformLayout2.getLayoutParams().height = width;
            platformLayout2.getLayoutParams().width = width;
            platformLayout2.requestLayout();

            // Lets the user move the cut-out inside the mask.
            maskImage.setOnTouchListener(new MaskTouchListener());


        }

        // topKey and bottomKey double as Glide models and, for topKey, as the unlock preference
        // key.
        topKey = getIntent().getStringExtra("top"
        );
        bottomKey = getIntent().getStringExtra("bottom"
        );
        String bgKey = getIntent().getStringExtra("bg");
        isPro = getIntent().getBooleanExtra("isPro", false
        );
        categoryPosition = getIntent().getIntExtra("Position_Category", 0
        );


        lockIcon = findViewById(R.id.imgPLatform4
        );
        // The lock icon shows only for a pro frame whose unlock flag is still false.
        Boolean t1 = prefs.getBoolean(BorderEditor.topKey, false);

        if (isPro) {
            if (t1) {
                lockIcon.setVisibility(View.GONE);
            } else {
                lockIcon.setVisibility(View.VISIBLE);
            }
        } else {
            lockIcon.setVisibility(View.GONE);
        }

        {

            ((AppCompatImageView) findViewById(R.id.btnSaved
            )).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Pro frames need both the unlock flag and a segmented photo before the
                    // confirm dialog appears; other frames need only the photo.
                    Boolean isGalleryImage = prefs.getBoolean("PhotoSelected", false);
                    Boolean t1 = prefs.getBoolean(BorderEditor.topKey, false);
                    if (isPro) {
                        if (t1) {
                            if (isGalleryImage) {
                                showSaveConfirm(BorderEditor.this);
                            } else {
                                Toast.makeText(BorderEditor.this.getApplicationContext(), "Please Select Photo...", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(BorderEditor.this.getApplicationContext(), "Watch ad to unlock.", Toast.LENGTH_SHORT).show();
                        }

                    } else {

                        if (isGalleryImage) {
                            showSaveConfirm(BorderEditor.this);
                        } else {
                            Toast.makeText(BorderEditor.this.getApplicationContext(), "Please Select Photo...", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });


            RequestOptions loadImageSetting = new RequestOptions();
            loadingBar.setVisibility(View.VISIBLE);
            RequestManager topManager = Glide.with(this);
            synchronized (topManager) {
                topManager.applyDefaultRequestOptions(loadImageSetting);
            }
            topManager.load(topKey
            ).listener(new RequestListener() {
                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    loadingBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    loadingBar.setVisibility(View.VISIBLE);
                    return false;
                }
            }).into(topImage);

            RequestManager bottomManager = Glide.with(this);
            synchronized (bottomManager) {
                bottomManager.applyDefaultRequestOptions(loadImageSetting);
            }
            bottomManager.load(bottomKey
            ).listener(new RequestListener() {
                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    loadingBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    loadingBar.setVisibility(View.VISIBLE);
                    return false;
                }
            }).into(bottomImage);
            RequestManager backgroundManager = Glide.with(this);
            synchronized (backgroundManager) {
                backgroundManager.applyDefaultRequestOptions(loadImageSetting);
            }
            // A bundled drawable is the starting background until the user picks one from the
            // list.
            backgroundManager.load(R.drawable.pic_file2).listener(new RequestListener() {
                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    loadingBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    loadingBar.setVisibility(View.VISIBLE);
                    return false;
                }
            }).into(bgImage);

            // The mask is cleared before the new one is set.
            maskFrame.setMask(null);
            maskFrame.setMask(R.drawable.pic_file25);

        }

        {
            Intrinsics.checkNotNullExpressionValue(getApplicationContext(), "context.applicationContext");
            ArrayList categoryNameStrList = new ArrayList();
            ArrayList categoryNameTypeStrList = new ArrayList();

            // folderNames is read at the same index as selectedItems, so it must hold at least as
            // many entries.
            for (int i = 0; i < MyApps.selectedItems.size(); i++) {
                categoryNameStrList.add(((CategoryItem) MyApps.selectedItems.get(i)).name);
                categoryNameTypeStrList.add(MyApps.folderNames.get(i));
            }
            List<FrameItem> frameItems;
            Category category;
            ArrayList<Category> lst = new ArrayList<Category>();
            // Each category gets an id in order from 0. Item ids restart at 0 within each
            // category, so an id is unique only inside its category.
            for (int i = 0, catTypeId = 0; i < categoryNameStrList.size(); i++) {
                String catName = categoryNameStrList.get(i).toString();

                ArrayList<Item> itemArrayList = new ArrayList<Item>();

                CategoryItem categoryItem = (CategoryItem) MyApps.selectedItems.get(i);
                frameItems = new ArrayList<FrameItem>();

                frameItems = categoryItem.frames;
                FrameItem frameItem;
                int frameCount = frameItems.size();
                Log.e("frameCount ", "" + frameCount);
                for (int j = 0; j < frameCount; j++) {

                    Item item;
                    frameItem = frameItems.get(j);
                    itemArrayList.add(item = new Item(j, frameItem.previewUrl, frameItem.topUrl, frameItem.bottomUrl, frameItem.backgroundUrl,
                            frameItem.isPro));
                }
                Intrinsics.checkNotNullExpressionValue(catName, "s");
                category = new Category(catTypeId++, catName, itemArrayList);

                lst.add(category);
            }

            categoryAdapter = new ItemAdapter();

            ItemAdapter adapter = categoryAdapter;
            ArrayList categories = lst;
            ArrayList itemArrayList = new ArrayList();
            // Items of all categories are put end to end in category order, matching the offsets
            // computed below.
            for (Category cat : ((ArrayList<Category>) categories)) {
                itemArrayList.addAll(cat.itemList);
            }
            adapter.items.clear();
            adapter.items.addAll(itemArrayList);
            adapter.notifyDataSetChanged();

            RecyclerView catBar = (RecyclerView) findViewById(R.id.rectCatName);
            catBar.setAdapter(categoryAdapter);

            TabLayout tabLayout = findViewById(R.id.tabViews);
            Intrinsics.checkNotNullParameter(tabLayout, "tabLayout");

            for (Category cat : ((ArrayList<Category>) lst)) {
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(cat.categoryName);
                // Only the first tab added is selected.
                tabLayout.addTab(tab, tabLayout.getTabCount() == 0);
            }
            // Start offset of each category's items in the flat list
            indexOffsets = new ArrayList<Integer>();
            indexOffsets.add(0);
            // Each offset is the previous one plus this category's item count; categories of 5, 3
            // and 4 items give 0, 5, 8 and 12.
            for (Category cat : ((ArrayList<Category>) lst)) {
                List lastIndex = (List) indexOffsets;
                Intrinsics.checkNotNullParameter(lastIndex, "<this>");
                // The list always starts with 0, so this exception is not reached here.
                if (lastIndex.isEmpty()) {
                    throw new NoSuchElementException("List is empty.");
                } else {
                    int i = ((Number) lastIndex.get(lastIndex.size() - 1)).intValue();
                    indexOffsets.add(i + cat.itemList.size());
                }
            }
            Iterable iterable = indexOffsets;
            for (int i = 0; i < ((List) iterable).size(); i++) {
                int position = (int) ((List) iterable).get(i);
                Log.e("indexOffsets", position + "");
            }


            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rectCatName);
            TabPositionCallback callback = new TabPositionCallback(this);
            tabSync = new TabSyncMediator(tabLayout, recyclerView, indexOffsets, callback);
            // Attach the list scroll listener and the tab selection listener once
            if (!tabSync.attached) {
                tabSync.recyclerView.addOnScrollListener(tabSync.scrollListener);
                TabLayout syncedTabs = tabSync.tabLayout;
                TabSelectionListener selectionListener = tabSync.tabSelectionListener;
                syncedTabs.addOnTabSelectedListener(selectionListener);
                tabSync.attached = true;
            }
            // The tabs are moved to the starting category and the scroller set idle, and the list
            // jumps to that category's first item. For offsets 0, 5, 8, 12 and position 2, the
            // list opens at item 8.
            tabSync.scroller.scrollTo(categoryPosition);
            tabSync.scroller.state = TabScroller.State.IDLE;
            tabLayout.setSmoothScrollingEnabled(true);
            recyclerView.scrollToPosition(indexOffsets.get(categoryPosition).intValue());
            // A second scroll listener, next to the mediator's own.
            recyclerView.addOnScrollListener(new CategoryScrollListener(this));

        }

        try {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            // Loads the background list off the main thread; setupBackgroundList runs when it
            // finishes.
            new BackgroundListLoader().execute();

        } catch (

                Exception e) {

        }
    }

    /**
     * The banner exists only when ads were set up online, so each lifecycle call checks it first.
     */
    public void onDestroy() {
        super.onDestroy();
        try {
            if (bannerAdView != null) {
                bannerAdView.destroy();
            }

        } catch (Exception e) {

        }
    }

    public void onPause() {
        super.onPause();
        try {
            if (bannerAdView != null) {
                bannerAdView.pause();
            }

        } catch (Exception e) {

        }
    }

    public void onResume() {
        super.onResume();
        try {
            if (bannerAdView != null) {
                bannerAdView.resume();
            }

        } catch (Exception e) {

        }
    }

    /**
     * The sizes are stored only when measured, since putInt takes a primitive and unboxing a null
     * Integer would throw.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //---------- CUT CUT ----------
        outState.putParcelable(KEY_CUTCUT_URI, imageUri);
        if (maxWidth != null) {
            outState.putInt(KEY_CUTCUT_MAX_WIDTH, maxWidth);
        }
        if (maxHeight != null) {
            outState.putInt(KEY_CUTCUT_MAX_HEIGHT, maxHeight);
        }
    }

    /**
     * Makes a file known to the media store: it connects on construction, scans the file once
     * connected, and disconnects when the scan completes. Callers create it and keep no reference;
     * the connection holds this client as its callback.
     */
    public static final class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
        public MediaScanClient(Context context, File file) {
            this.filePath = file.getAbsolutePath();

            this.connection = new MediaScannerConnection(context, this);
            this.connection.connect();
        }

        public MediaScannerConnection connection;
        public String filePath;

        public void onMediaScannerConnected() {
            connection.scanFile(filePath, null);
        }

        public void onScanCompleted(String path, Uri uri) {
            this.connection.disconnect();
        }
    }

    public final void loadBannerAd(AdSize adSize) {

        // Create a new ad view.
        bannerAdView = new AdManagerAdView(this);
        bannerAdView.setAdUnitId(getResources().getString(R.string.bannerAds));
        bannerAdView.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_light));
        // Clears any earlier view so the container holds only this banner.
        adContainer.removeAllViews();
        adContainer.addView(bannerAdView);

        // Start loading the ad in the background.
        bannerAdView.setAdSizes(adSize);
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();

        bannerAdView.loadAd(adRequest);
    }

    /**
     * Downloads the file at the given URL into the app directory, named by MyApps.fileNameFromUrl,
     * replacing any earlier copy. Then, if the file exists, it reloads the border images and hides
     * the lock icon according to the pro, unlock and photo flags.
     */
    public static class DownloadThenShowTask extends AsyncTask<String, String, String> {

        public URL url;
        public StringBuilder pathBuilder;

        public void onPreExecute() {
            super.onPreExecute();
        }

        public String doInBackground(String... strArr) {
            try {
                // connect and openStream are both called on the same URL; the stream comes from
                // openStream.
                this.url = new URL(strArr[0]);
                URLConnection connection = this.url.openConnection();
                connection.connect();
                InputStream openStream = this.url.openStream();
                InputStream inputStream = new BufferedInputStream(openStream, 8192);
                File appDirectory = MyApps.getAppDirectory(appContext);
                String absolutePath = appDirectory.getAbsolutePath();
                File fileDir = new File(absolutePath);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                // pathBuilder is only set after the connection is made and the app directory
                // exists. If an earlier step throws, it stays null and onPostExecute's catch
                // reports the failure.
                this.pathBuilder = new StringBuilder();
                StringBuilder pathBuilder = this.pathBuilder;
                pathBuilder.append(MyApps.getAppDirectory(appContext).getAbsolutePath());
                pathBuilder.append(File.separator);
                pathBuilder.append(MyApps.fileNameFromUrl(this.url));
                String sb = this.pathBuilder.toString();
                File fileImg = new File(sb);
                if (fileImg.isFile()) {
                    fileImg.delete();
                    // The deleted file is rescanned so the media store drops its entry.
                    new MediaScanClient(appContext, fileImg);
                }
                OutputStream outputStream = new FileOutputStream(fileImg);
                byte[] bytes = new byte[1024];
                while (true) {
                    int n = inputStream.read(bytes);
                    if (n == -1) {
                        break;
                    }
                    // read returns how many bytes it filled, so only those are written; the last
                    // chunk may be shorter than 1024.
                    outputStream.write(bytes, 0, n);
                }
                outputStream.flush();
                outputStream.close();
                inputStream.close();
                return null;
            } catch (Exception e) {
                Log.e("Error: ", "" + e.getMessage());
                // A download cut short leaves no partial file to be taken for the whole image.
                if (this.pathBuilder != null) {
                    new File(this.pathBuilder.toString()).delete();
                }
            }
            return null;
        }

        public void onPostExecute(String str) {
            try {

                // A null pathBuilder, left by an early failure, throws here and ends in the
                // catch's retry message.
                new MediaScanClient(appContext, new File(this.pathBuilder.toString()));

                Boolean isGalleryImage = prefs.getBoolean("PhotoSelected", false);
                Boolean t1 = prefs.getBoolean(BorderEditor.topKey, false);
                String filePath = this.pathBuilder.toString();

                if (new File(filePath).isFile()) {
                    // For a pro frame, nothing changes unless the frame is unlocked; then the lock
                    // hides, and the images reload only when a photo is selected. For other
                    // frames, the images always reload and the lock hides only with a photo. For
                    // example, pro, unlocked and no photo hides the lock without reloading.
                    if (isPro) {
                        if (t1) {
                            if (isGalleryImage) {
                                loadPreviewImages();
                            }
                            lockIcon.setVisibility(View.GONE);
                        }

                    } else {

                        if (isGalleryImage) {
                            lockIcon.setVisibility(View.GONE);
                        }
                        loadPreviewImages();
                    }
                    if (progressDialog.isShowing() || progressDialog != null) {
                        progressDialog.cancel();
                    }
                } else {
                    progressDialog.cancel();
                    Toast.makeText(appContext, "Please try again..."
                            , Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                progressDialog.cancel();
                Toast.makeText(appContext, "Please try again...", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * First step of a two-download chain. It saves its URL's file the same way as
     * DownloadThenShowTask, and only when that file exists does it start DownloadThenShowTask for
     * downloadUrl.
     */
    public static class DownloadAndShowTask extends AsyncTask<String, String, String> {

        public URL url;
        public StringBuilder pathBuilder;

        public void onPreExecute() {

            super.onPreExecute();

        }

        public String doInBackground(String... strArr) {
            try {
                this.url = new URL(strArr[0]);
                URLConnection connection = this.url.openConnection();
                connection.connect();
                InputStream openStream = this.url.openStream();
                InputStream inputStream = new BufferedInputStream(openStream, 8192);
                File appDirectory = MyApps.getAppDirectory(appContext);
                String absolutePath = appDirectory.getAbsolutePath();
                File fileDir = new File(absolutePath);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                this.pathBuilder = new StringBuilder();
                StringBuilder pathBuilder = this.pathBuilder;
                pathBuilder.append(MyApps.getAppDirectory(appContext).getAbsolutePath());
                pathBuilder.append(File.separator);
                pathBuilder.append(MyApps.fileNameFromUrl(this.url));
                String sb = this.pathBuilder.toString();
                File fileImg = new File(sb);
                if (fileImg.isFile()) {
                    fileImg.delete();
                    new MediaScanClient(appContext, fileImg);
                }
                OutputStream outputStream = new FileOutputStream(fileImg);
                byte[] bytes = new byte[1024];
                while (true) {
                    int n = inputStream.read(bytes);
                    if (n == -1) {
                        break;
                    }
                    outputStream.write(bytes, 0, n);
                }
                outputStream.flush();
                outputStream.close();
                inputStream.close();
                return null;
            } catch (Exception e) {
                Log.e("Error: ", "" + e.getMessage());
                // A download cut short leaves no partial file to be taken for the whole image.
                if (this.pathBuilder != null) {
                    new File(this.pathBuilder.toString()).delete();
                }
            }
            return null;
        }

        public void onPostExecute(String str) {
            try {
                new MediaScanClient(appContext, new File(this.pathBuilder.toString()));

                String filePath1 = this.pathBuilder.toString();

                if (new File(filePath1).isFile()) {
                    // downloadUrl is read now, when the first download has finished, not when this
                    // task was started.
                    new DownloadThenShowTask().execute(new String[]{"" + BorderEditor.downloadUrl});
                } else {
                    progressDialog.cancel();
                    Toast.makeText(appContext, "Please try again..."
                            , Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                progressDialog.cancel();
                Toast.makeText(appContext, "Please try again...", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reads background.json from the assets, shuffles its "Applications" array, and fills the two
     * parallel URL lists, so index i of previews and of backgrounds belongs to the same entry.
     * Both lists are replaced before parsing; a JSONException partway leaves them holding only the
     * entries read so far.
     */
    public class BackgroundListLoader extends AsyncTask<String, String, String> {

        public JSONArray jsonArray = null;

        public void onPreExecute() {

        }

        public String doInBackground(String... strArr) {
            try {
                // Runs on a background thread; the entries are only read here, and the list view
                // is built later in onPostExecute on the main thread.
                JSONObject root = new JSONObject(AssetUtils.readAsset(BorderEditor
                        .this, "background.json"));
                FrameGridAdapter.previews = new ArrayList<String>();
                FrameGridAdapter.backgrounds = new ArrayList<String>();
                this.jsonArray = root.getJSONArray("Applications");
                MyApps.shuffle(jsonArray);
                for (int index = 0; index < this.jsonArray.length(); index++) {
                    JSONObject entry = this.jsonArray.getJSONObject(index);
                    FrameGridAdapter.previews.add(assetBaseUrl + entry.getString("Preview"));
                    FrameGridAdapter.backgrounds.add(assetBaseUrl + entry.getString("BG"));
                }
                return null;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public void onCancelled(String str) {
            super.onCancelled(str);
        }

        public void onPostExecute(String str) {
            try {
                // Exceptions while building the list are swallowed, so a failed load leaves no
                // background list.
                BorderEditor.setupBackgroundList(BorderEditor.this);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Downloads a chosen background into the app directory, as the other download tasks do. If the
     * file exists, it loads it into bgImage through BorderImageListener and refreshes the
     * background list. The progress dialog is closed before the file is checked.
     */
    public class BackgroundImageDownloader extends AsyncTask<String, String, String> {

        public URL url;
        public StringBuilder pathBuilder;

        public void onPreExecute() {

            super.onPreExecute();
        }

        public String doInBackground(String... strArr) {
            try {
                this.url = new URL(strArr[0]);
                URLConnection connection = this.url.openConnection();
                connection.connect();
                InputStream openStream = this.url.openStream();
                InputStream inputStream = new BufferedInputStream(openStream, 8192);
                File appDirectory = MyApps.getAppDirectory(appContext);
                String absolutePath = appDirectory.getAbsolutePath();
                File fileDir = new File(absolutePath);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                this.pathBuilder = new StringBuilder();
                StringBuilder pathBuilder = this.pathBuilder;
                pathBuilder.append(MyApps.getAppDirectory(appContext).getAbsolutePath());
                pathBuilder.append(File.separator);
                pathBuilder.append(MyApps.fileNameFromUrl(this.url));
                String sb = this.pathBuilder.toString();
                File fileImg = new File(sb);
                if (fileImg.isFile()) {
                    fileImg.delete();
                    new MediaScanClient(appContext, fileImg);
                }
                OutputStream outputStream = new FileOutputStream(fileImg);
                byte[] bytes = new byte[1024];
                while (true) {
                    int n = inputStream.read(bytes);
                    if (n == -1) {
                        break;
                    }
                    outputStream.write(bytes, 0, n);
                }
                outputStream.flush();
                outputStream.close();
                inputStream.close();
                return null;
            } catch (Exception e) {
                Log.e("Error: ", "" + e.getMessage());
                // A download cut short leaves no partial file to be taken for the whole image.
                if (this.pathBuilder != null) {
                    new File(this.pathBuilder.toString()).delete();
                }
            }
            return null;
        }

        public void onPostExecute(String str) {
            try {
                // A null pathBuilder, left by a failed download, throws here and goes to the
                // catch, which cancels the dialog and asks to retry.
                new MediaScanClient(appContext, new File(this.pathBuilder.toString()));
                if (progressDialog.isShowing() || progressDialog != null) {
                    progressDialog.cancel();
                }
                String filePath = this.pathBuilder.toString();
                if (new File(filePath).isFile()) {

                    RequestOptions loadImageSetting = new RequestOptions();
                    RequestManager backgroundManager = Glide.with(BorderEditor.this);
                    synchronized (backgroundManager) {
                        backgroundManager.applyDefaultRequestOptions(loadImageSetting);
                    }
                    backgroundManager.load(this.pathBuilder.toString()
                    ).listener(new BorderImageListener(this)).into(bgImage);

                    backgroundRecycler.invalidate();
                    backgroundAdapter.notifyDataSetChanged();


                } else {
                    Toast.makeText(appContext, "Please try again..."
                            , Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                progressDialog.cancel();
                Toast.makeText(appContext, "Please try again...", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Writes photoBitmap to the Pictures folder off the main thread, with a non-cancellable dialog
     * meanwhile. On success it registers the file with the media store, opens the share screen
     * with the path as its data, and then shows the interstitial if one was loaded.
     */
    public class PhotoSaveTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... voids) {

            try {
                // An InterruptedException leaves savedPath as it was, so a null there would throw
                // in onPostExecute.
                savedPath = saveBitmapToFile(BorderEditor.this
                );
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPreExecute() {
            saveProgressDialog = new ProgressDialog(BorderEditor.this, android.R.style.Theme_DeviceDefault_Light_Dialog);
            saveProgressDialog.setMessage("Please wait ...");
            saveProgressDialog.setCancelable(false);
            saveProgressDialog.setCanceledOnTouchOutside(false);
            saveProgressDialog.show();

            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Void aVoid) {
            if (saveProgressDialog != null) {
                if (saveProgressDialog.isShowing()) {
                    saveProgressDialog.dismiss();
                }
            }
            if (savedPath.equals("")) {
                Toast.makeText(BorderEditor.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
            } else {

                new MediaScanClient(getApplicationContext(), new File(savedPath));

                Intent returnIntent = new Intent().setClass(BorderEditor.this, SharePics.class);
                // The plain file path is parsed as a Uri, with no scheme added.
                returnIntent.setData(Uri.parse(savedPath));

                startActivity(returnIntent);

                if (interstitialAd != null) {
                    interstitialAd.show(BorderEditor.this
                    );
                    // Marks that the interstitial was shown; the flag is set only when an ad
                    // existed.
                    MyApps.loaded = true;
                }
            }
            super.onPostExecute(aVoid);
        }
    }
}
