/*
 * Shows a fullscreen grid of other apps fetched from a remote JSON list. When the device is
 * online, onCreate starts AdsLoadTask. The task reads the whole response in the background, keeps
 * the raw text and parsed object in AdsJsonHolder, and rebuilds MoreAppsList.icons and
 * MoreAppsList.packages. Back on the main thread, it hands those lists to an AdsGridAdapter with
 * this activity as listener. The exit button just finishes, and the home button reopens
 * SelectOption.
 */
package com.eldarel.home.ads;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalnetra.profile.picture.border.frame.dp.whmedia.R;
import com.dalnetra.profile.picture.border.frame.dp.whmedia.SelectOption;

import base.BaseActivity;

import adtools.AdsGridAdapter;
import adtools.AdsJsonHolder;
import adtools.AdsListener;
import adtools.AdsNetworkCheck;
import adtools.MoreAppsList;
import adtools.StringCipher;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAdsViews extends BaseActivity implements AdsListener {
    public ScrollableGridView gridView;
    public AdsGridAdapter adsAdapter;
    public TextView exitButton, homeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏标题      
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 定义全屏参数      
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // 设置当前窗体为全屏显示     
        getWindow().setFlags(flag, flag);
        setContentView(R.layout.screen_ads);

        try {
            if (AdsNetworkCheck.isOnline(getApplicationContext())) {
                // gridView is looked up only on the online path, which is also the only path that
                // starts the task that later uses it.
                gridView = (ScrollableGridView) findViewById(R.id.gvAds);
                new AdsLoadTask().execute(new String[0]);
            }
        } catch (Exception e) {
        }
        exitButton = (TextView) findViewById(R.id.exitAllApp);
        homeButton = (TextView) findViewById(R.id.homeApp);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyAdsViews.this, SelectOption.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // NEW_TASK with CLEAR_TOP clears the activities above an existing SelectOption in
                // its task before it is shown.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Fetches the list off the main thread and fills MoreAppsList.icons and MoreAppsList.packages at
     * matching indexes; the result is always null.
     */
    @SuppressWarnings("deprecation")
    public class AdsLoadTask extends AsyncTask<String, Void, String> {
        public JSONArray applications = null;

        @Override
        public void onPreExecute() {

        }

        @Override
        public String doInBackground(String... params) {
            try {
                // The base address is stored enciphered and decrypted at run time; the JSON file
                // path is then appended to it.
                String uRL = StringCipher.decrypt("e8E6cejPU4P1q7lfnbWS2w5gAr1Nro9/rWdJnyQdzqwnYc43egaA0A==");
                String adsUrl = uRL + "json_ads/ads_txt1.json";
                StringBuilder builder = new StringBuilder();
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(adsUrl).openConnection();
                    BufferedInputStream in = new BufferedInputStream(connection.getInputStream());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    String line;
                    // Lines are joined without separators, which suits JSON because line breaks
                    // there are only whitespace.
                    while ((line = reader.readLine()) != null) {
                        builder.append(line);
                    }
                } catch (Exception e) {
                    // A network or read failure is logged and leaves builder with whatever was
                    // read so far, possibly nothing.
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                // Static holders, so the text and parsed object outlive this activity. If parsing
                // fails, for example on an empty response, jsonObject keeps its previous value.
                // The lists below are then rebuilt from an earlier response, or stay empty when
                // jsonObject is null.
                AdsJsonHolder.jsonText = builder.toString();
                try {
                    AdsJsonHolder.jsonObject = new JSONObject(AdsJsonHolder.jsonText);
                } catch (JSONException e1) { }
                JSONObject jsonObj = AdsJsonHolder.jsonObject;
                // Fresh lists every run, so no entries carry over from an earlier fetch except
                // through the kept jsonObject.
                MoreAppsList.icons = new ArrayList<String>();
                MoreAppsList.packages = new ArrayList<String>();
                if (jsonObj != null) {
                    // Getting JSON Array node
                    applications = jsonObj.getJSONArray("Applications");

                    // looping through all applications
                    for (int i = 0; i < applications.length(); i++) {
                        JSONObject c = applications.getJSONObject(i);

                        String icon = c.getString("Icon");
                        String pakg = c.getString("Package");

                        // Both getString calls finish before either add, so a missing key stops
                        // the loop with icons and packages still the same length, and index i of
                        // one matches index i of the other.
                        MoreAppsList.icons.add(icon);
                        MoreAppsList.packages.add(pakg);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            try {
                // Runs on the main thread; any failure is swallowed and the grid is left without
                // an adapter.
                gridView.setBackgroundColor(Color.parseColor("#272727"));
                adsAdapter = new AdsGridAdapter(MyAdsViews.this, R.layout.ads_home,
                        MoreAppsList.icons, MyAdsViews.this);
                gridView.setAdapter(adsAdapter);
            } catch (Exception e) {
            }
        }
    }
}
