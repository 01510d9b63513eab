/*
 * Shows border frames in tabbed categories, with a banner ad when the network is available.
 * onCreate sets up the ad, resets the shared MyApps lists and map, sets urlPrefix, then starts
 * LoadFramesTask. That task parses the bundled appdata.json in the background into those static
 * structures. Its onPostExecute then builds one CategoryItem per category id and calls setupTabs,
 * which fills a BorderPagerAdapter with eleven fragments and binds the pager to the tab strip. The
 * adView, when one was created, is paused, resumed and destroyed along with the activity
 * lifecycle.
 */
package com.dalnetra.profile.picture.border.frame.dp.whmedia;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.tabs.TabLayout;
import com.eldarel.editors.album.MyApps;

import data.AssetUtils;
import data.CategoryItem;
import data.FrameItem;

import base.BaseActivity;

import fragments.AnimalPrintFragment;
import fragments.BadgeFragment;
import fragments.BasicFragment;
import fragments.CuteFragment;
import fragments.FloralFragment;
import fragments.GoldFragment;
import fragments.NatureFragment;
import fragments.PatternFragment;
import fragments.PopularFragment;
import fragments.TextFragment;
import fragments.TextureFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ui.BackButtonListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectFrameBorder extends BaseActivity {

    /**
     * Screen width in pixels, set on each onCreate and kept in a static field so it can be read
     * without an instance of this activity.
     */
    public static int screenWidth;
    public FrameLayout adContainer;
    public AdManagerAdView adView;
    public ViewPager viewPager;
    // Prefix prepended to every frame image path
    public String urlPrefix;

    /**
     * Static helper that takes the activity explicitly; it runs from onPostExecute on the main
     * thread, after the shared lists are filled. Each fragment is added together with its title,
     * so fragmentList and titleList stay index-aligned, and the tab order is the order of these
     * adds.
     */
    public static void setupTabs(SelectFrameBorder selectFrameBorder) {
        selectFrameBorder.findViewById(R.id.btnBack).setOnClickListener(new BackButtonListener(selectFrameBorder));
        selectFrameBorder.viewPager = (ViewPager) selectFrameBorder.findViewById(R.id.tabBorders1);
        BorderPagerAdapter borderPagerAdapter = selectFrameBorder.new BorderPagerAdapter(selectFrameBorder.getSupportFragmentManager());
        PopularFragment popularFragment = new PopularFragment();
        borderPagerAdapter.fragmentList.add(popularFragment);
        borderPagerAdapter.titleList.add("Popular");
        FloralFragment floralFragment = new FloralFragment();
        borderPagerAdapter.fragmentList.add(floralFragment);
        borderPagerAdapter.titleList.add("Floral");
        NatureFragment natureFragment = new NatureFragment();
        borderPagerAdapter.fragmentList.add(natureFragment);
        borderPagerAdapter.titleList.add("Nature");
        BasicFragment basicFragment = new BasicFragment();
        borderPagerAdapter.fragmentList.add(basicFragment);
        borderPagerAdapter.titleList.add("Basic");
        BadgeFragment badgeFragment = new BadgeFragment();
        borderPagerAdapter.fragmentList.add(badgeFragment);
        borderPagerAdapter.titleList.add("Badge");
        PatternFragment patternFragment = new PatternFragment();
        borderPagerAdapter.fragmentList.add(patternFragment);
        borderPagerAdapter.titleList.add("Pattern");
        TextFragment textFragment = new TextFragment();
        borderPagerAdapter.fragmentList.add(textFragment);
        borderPagerAdapter.titleList.add("Text");
        TextureFragment textureFragment = new TextureFragment();
        borderPagerAdapter.fragmentList.add(textureFragment);
        borderPagerAdapter.titleList.add("Texture");
        CuteFragment cuteFragment = new CuteFragment();
        borderPagerAdapter.fragmentList.add(cuteFragment);
        borderPagerAdapter.titleList.add("Cute");
        AnimalPrintFragment animalPrintFragment = new AnimalPrintFragment();
        borderPagerAdapter.fragmentList.add(animalPrintFragment);
        borderPagerAdapter.titleList.add("Animal Print");
        GoldFragment goldFragment = new GoldFragment();
        borderPagerAdapter.fragmentList.add(goldFragment);
        borderPagerAdapter.titleList.add("Gold");
        selectFrameBorder.viewPager.setAdapter(borderPagerAdapter);
        ((TabLayout) selectFrameBorder.findViewById(R.id.tabCatName1)).setupWithViewPager(selectFrameBorder.viewPager);
    }

    /**
     * Returns 0 when the id has no entry, for example a category whose product_details array was
     * empty, since no list is ever put for it.
     */
    public static int getCategoryCount(String categoryId) {
        ArrayList<FrameItem> frames = MyApps.folderImages.get(categoryId);
        if (frames == null) {
            return 0;
        }
        return frames.size();
    }

    /**
     * For a known id this returns the stored list itself, so changes to it show up in
     * folderImages. For an unknown id it returns a fresh empty list that is not stored.
     */
    public static ArrayList<FrameItem> getCategoryItems(String categoryId) {
        ArrayList<FrameItem> frames = MyApps.folderImages.get(categoryId);
        return frames == null ? new ArrayList<>() : frames;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.screen_btn_2_middle);
        try {
            // The network is checked twice: once to warn the user with a long toast, and once to
            // choose between loading an ad and collapsing the ad container.
            if (!MyApps.isNetworkAvailable(getApplicationContext())) {
                Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_str_file2), Toast.LENGTH_LONG).show();
            }
            if (MyApps.isNetworkAvailable(getApplicationContext())) {
                MobileAds.initialize(this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });
                MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
                this.adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
                Display defaultDisplay = getWindowManager().getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                defaultDisplay.getMetrics(displayMetrics);
                float density = displayMetrics.density;
                // Before the first layout pass the container usually reports width 0, so the
                // screen width is used instead. For example, 1080 px at density 2.75 gives
                // (int)(1080 / 2.75) = 392 dp for the adaptive banner.
                float width = this.adContainer.getWidth();
                if (width == 0.0f) {
                    width = displayMetrics.widthPixels;
                }
                loadBannerAd(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (width / density)));
            } else {
                this.adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
                // When offline no ad view is created, so adView stays null and the lifecycle
                // methods skip it. The container's height is set to 0 so it takes no space.
                this.adContainer.getLayoutParams().height = 0;
            }
        } catch (Exception unused) {
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        int position = MyApps.position;
        // urlPrefix must be set before the task starts, because doInBackground prepends it to
        // every image path it builds.
        this.urlPrefix = MyApps.decrypt("8DJPfg3vUhnO0V/dKF/CFx055Q6RcgesGE5o8+M7fWn/l79JT4ngrhiZGBbQJx9v");
        try {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
            // The shared collections are replaced with empty ones before each load. This keeps the
            // contains checks in doInBackground from matching values left from an earlier creation
            // of this screen.
            MyApps.folderNames = new ArrayList<>();
            MyApps.bucketIds = new ArrayList<>();
            MyApps.imagePaths = new ArrayList<>();
            MyApps.imageOrientations = new ArrayList<>();
            MyApps.folderImages = new HashMap<>();
            // The task takes no parameters, so an empty array is passed.
            new LoadFramesTask().execute(new String[0]);
        } catch (Exception unused) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_support, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // The ad view is destroyed before super.onDestroy. The null check covers the offline path,
        // where no ad view was made.
        try {
            AdManagerAdView adManagerAdView = this.adView;
            if (adManagerAdView != null) {
                adManagerAdView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        try {
            AdManagerAdView adManagerAdView = this.adView;
            if (adManagerAdView != null) {
                // The ad is paused before the activity pauses, mirroring onResume, which resumes
                // the ad after super.onResume.
                adManagerAdView.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            AdManagerAdView adManagerAdView = this.adView;
            if (adManagerAdView != null) {
                adManagerAdView.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order matters: the container is emptied so it holds only this ad view, and the unit id
     * and size are set before loadAd sends the request.
     */
    public final void loadBannerAd(AdSize adSize) {
        this.adView = new AdManagerAdView(this);
        this.adView.setAdUnitId(getResources().getString(R.string.bannerAds));
        this.adView.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_light));
        this.adContainer.removeAllViews();
        this.adContainer.addView(this.adView);
        this.adView.setAdSizes(adSize);
        this.adView.loadAd(new AdManagerAdRequest.Builder().build());
    }

    // Loads the frame categories and their items from the bundled appdata.json
    public class LoadFramesTask extends AsyncTask<String, Void, String> {

        /**
         * Keeps the last parsed data array. productDetails keeps only the product array of the
         * last category handled.
         */
        public JSONArray categories = null;

        public JSONArray productDetails = null;

        @Override
        public String doInBackground(String[] strArr) {
            try {
                JSONObject root = new JSONObject(AssetUtils.readAsset(SelectFrameBorder.this, "appdata.json"));
                this.categories = root.getJSONArray("data");
                for (int i = 0; i < this.categories.length(); i++) {
                    JSONObject categoryObject = this.categories.getJSONObject(i);
                    String categoryName = categoryObject.getString("cat_name");
                    String categoryId = categoryObject.getString("cat_id");
                    int type = categoryObject.getInt("type");
                    // Each shared list is appended only when the value is new, so a repeated
                    // cat_id or type is kept once. A cat_name goes in with each new cat_id, even
                    // one another category already has, so names stay index-aligned with ids.
                    if (!MyApps.folderNames.contains(categoryId)) {
                        MyApps.folderNames.add(categoryId);
                    }
                    // Because i is distinct on each pass and the list was reset in onCreate, every
                    // category index 0..n-1 is appended.
                    if (!MyApps.bucketIds.contains(Integer.valueOf(i))) {
                        MyApps.bucketIds.add(Integer.valueOf(i));
                    }
                    if (MyApps.imagePaths.size() < MyApps.folderNames.size()) {
                        MyApps.imagePaths.add(categoryName);
                    }
                    if (!MyApps.imageOrientations.contains(Integer.valueOf(type))) {
                        MyApps.imageOrientations.add(Integer.valueOf(type));
                    }
                    this.productDetails = categoryObject.getJSONArray("product_details");
                    // Frames are read in whatever order productDetails holds after MyApps.shuffle,
                    // so the list order follows that call rather than the file.
                    MyApps.shuffle(this.productDetails);
                    for (int j = 0; j < this.productDetails.length(); j++) {
                        JSONObject productObject = this.productDetails.getJSONObject(j);
                        // A repeated cat_id reuses the existing list. If id "a" appears twice,
                        // with 3 products and then 2, folderImages maps "a" to 5 frames.
                        ArrayList<FrameItem> frames = MyApps.folderImages.get(categoryId);
                        if (frames == null) {
                            frames = new ArrayList<>();
                        }
                        FrameItem frameItem = new FrameItem();
                        frameItem.categoryName = categoryName;
                        frameItem.isPro = productObject.getBoolean("isPro");
                        // Each URL is urlPrefix followed by the relative path from the JSON, for
                        // example urlPrefix + "x.png" for a Preview value of "x.png".
                        frameItem.previewUrl = SelectFrameBorder.this.urlPrefix + productObject.getString("Preview");
                        frameItem.topUrl = SelectFrameBorder.this.urlPrefix + productObject.getString("top");
                        frameItem.bottomUrl = SelectFrameBorder.this.urlPrefix + productObject.getString("bottom");
                        frameItem.backgroundUrl = SelectFrameBorder.this.urlPrefix + productObject.getString("bg");
                        frames.add(frameItem);
                        // The put is needed the first time, when the list was just created. After
                        // that it stores the same list again.
                        MyApps.folderImages.put(categoryId, frames);
                    }
                }
                return null;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onCancelled(String str) {
            super.onCancelled(str);
        }

        @Override
        public void onPostExecute(String str) {
            try {
                MyApps.items = new ArrayList<>();
                MyApps.selectedItems = new ArrayList<>();
                for (int i = 0; i < MyApps.folderNames.size(); i++) {
                    MyApps.currentFrames = new ArrayList<>();
                    CategoryItem categoryItem = new CategoryItem(MyApps.imagePaths.get(i).toString(), MyApps.currentFrames);
                    MyApps.items.add(categoryItem);
                    MyApps.selectedItems.add(categoryItem);
                    String categoryId = MyApps.folderNames.get(i).toString();
                    // Frames are copied one by one into the category's own list, so CategoryItem
                    // holds a separate list from the one in folderImages.
                    for (int j = 0; j < SelectFrameBorder.getCategoryCount(categoryId); j++) {
                        FrameItem frameItem = SelectFrameBorder.getCategoryItems(categoryId).get(j);
                        MyApps.currentFrames.add(frameItem);
                    }
                }
                SelectFrameBorder.setupTabs(SelectFrameBorder.this);
            } catch (Exception unused) {
            }
        }

        @Override
        public void onPreExecute() {
        }
    }

    /**
     * Pages come from instances built in advance in setupTabs, not created on demand, and the page
     * count is simply fragmentList's size.
     */
    public class BorderPagerAdapter extends FragmentStatePagerAdapter {

        public final List<Fragment> fragmentList = new ArrayList<>();

        public final List<String> titleList = new ArrayList<>();

        public BorderPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return this.fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // position indexes the same slot in both lists, so getItem and getPageTitle agree only
            // while fragments and titles are added together.
            return this.fragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titleList.get(position);
        }
    }
}
