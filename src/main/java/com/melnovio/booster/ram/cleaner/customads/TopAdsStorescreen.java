/*
 * Shows a screen of promoted apps and games: a banner slider on top and two three-column grids
 * below, each tile opening a store page. onCreate asks the shared APICalling instance to load ads
 * and builds the grids from whatever the static lists already hold. It then parses any cached
 * response and registers itself as the load listener. When onBannerAdsLoaded fires,
 * SetDataBannerAds parses the JSON again and swaps in fresh static lists, then rebuilds both grid
 * adapters and hands the slider to Utility. The static lists are shared state: Utility reads
 * BannerAdsDataList directly, and the click handlers index AppDataList and GameDataList by the
 * position the adapters report.
 */
package com.melnovio.booster.ram.cleaner.customads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnovio.booster.ram.cleaner.R;
import com.melnovio.booster.ram.cleaner.customads.Slider.SliderLayout;
import com.melnovio.booster.ram.cleaner.utils.AdManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopAdsStorescreen extends AppCompatActivity implements View.OnClickListener, Adeptor_AppData.OnItemClickListener, Adeptor_GameData.OnItemClickListener, APICalling.CustomAdsLoadedListener {
    GridLayoutManager mLayoutManager,mLayoutManager1;
    RecyclerView recy_app, recy_game;
    /**
     * Static so it outlives this activity and is read by Utility.loadSliderAds; SetDataBannerAds
     * assigns a new list here rather than clearing it.
     */
    public static ArrayList<AdBannerSlideData> BannerAdsDataList = new ArrayList<>();
    public static ArrayList<AdAppData> AppDataList = new ArrayList<>();
    private Adeptor_AppData mAdapter;

    public static ArrayList<AdGameData> GameDataList = new ArrayList<>();
    private Adeptor_GameData gameAdapter;
    ImageView iv_btnhome;
    Context context;
    private SliderLayout sliderLayout;
    private APICalling apiCalling;
    private AdAppData adAppData;
    private AdGameData adGameData;
    private AdBannerSlideData adBannerSlideData;
    RelativeLayout reltopApps,reltopgame;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topadstorescreen);
        this.context = this;

        apiCalling = APICalling.getInstance();
        //load api for banner data
        APICalling.getInstance().loadCustomAds(context);

        // Initview must run before SetDataBannerAds, because the parse step sets the visibility of
        // reltopApps and reltopgame, sets adapters on recy_app and recy_game and passes
        // sliderLayout, all of which are looked up in Initview.
        Initview();
        SetDataBannerAds();
        APICalling.setCustomAdsListener(TopAdsStorescreen.this);
    }

    @Override
    protected void onDestroy() {
        // Passes null to drop this screen as the listener registered in onCreate, before the
        // activity goes away.
        APICalling.setCustomAdsListener(null);
        super.onDestroy();
    }

    public void Initview() {
        reltopApps = findViewById(R.id.reltopApps);
        reltopgame = findViewById(R.id.reltopgame);

        LinearLayout adContainer = findViewById(R.id.adView);
        AdManager adManager = new AdManager(context);
        adManager.bannerAds(adContainer);

        iv_btnhome = findViewById(R.id.iv_btnhome);
        iv_btnhome.setOnClickListener(this);

        recy_app = findViewById(R.id.recy_app);
        recy_game = findViewById(R.id.recy_game);

        // Each grid gets its own manager with a span count of 3, so items fill rows of three; a
        // manager cannot be shared between two RecyclerViews.
        mLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        mLayoutManager1 = new GridLayoutManager(getApplicationContext(), 3);

        recy_game.setLayoutManager(mLayoutManager1);
        recy_app.setLayoutManager(mLayoutManager);

        // With nested scrolling off, the two grids move with the enclosing scroll container
        // instead of scrolling on their own.
        ViewCompat.setNestedScrollingEnabled(recy_app, false);
        ViewCompat.setNestedScrollingEnabled(recy_game, false);

        // On a first launch the static lists are empty, so both sections start hidden; they appear
        // only if an earlier parse filled the lists or once SetDataBannerAds runs with data.
        if (AppDataList != null && AppDataList.size() > 0) {
            reltopApps.setVisibility(View.VISIBLE);
            mAdapter = new Adeptor_AppData(getApplicationContext(), AppDataList, recy_app);
            mAdapter.setClickListner(this);
            recy_app.setAdapter(mAdapter);
        } else {
            reltopApps.setVisibility(View.GONE);
        }
        if (GameDataList != null && GameDataList.size() > 0) {
            reltopgame.setVisibility(View.VISIBLE);
            gameAdapter = new Adeptor_GameData(getApplicationContext(), GameDataList, recy_game);
            gameAdapter.setClickListner(this);
            recy_game.setAdapter(gameAdapter);
        } else {
            reltopgame.setVisibility(View.GONE);
        }

        // The slider is only looked up here; slides are added later by Utility.loadSliderAds once
        // banner data has been parsed.
        sliderLayout = findViewById(R.id.sliderLayout);


    }

    /**
     * Tries the market: scheme first; if no app handles it, startActivity throws
     * ActivityNotFoundException and the same package is opened through the https store URL.
     * Position indexes the current AppDataList.
     */
    public void OpenApp(int Position) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppDataList.get(Position).GetPackageName()));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + AppDataList.get(Position).GetPackageName()));
            startActivity(intent);
        }

    }

    /**
     * Same two-step store opening as OpenApp, but the position indexes GameDataList.
     */
    public void OpenGAMEAPP(int Position) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + GameDataList.get(Position).GetPackageName()));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + GameDataList.get(Position).GetPackageName()));
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the home icon is registered with this listener, and tapping it closes the screen.
        if (view.getId() == R.id.iv_btnhome) {
            finish();
        }
    }


    @Override
    public void onItemClick(int position, String action) {
        // An action of "GAME" in any letter case, such as "game", opens from the games list; every
        // other action string opens from the apps list.
        if(action.equalsIgnoreCase("GAME")) {
            OpenGAMEAPP(position);
        }else{
            OpenApp(position);
        }
    }


    /**
     * Does nothing when the cached response is null or empty; otherwise it reads the "slider",
     * "apps" and "games" arrays under "data", and all three must be present for the parse to
     * succeed.
     */
    public void SetDataBannerAds() {
        Log.e("TAG", "SetDataBannerAds:apiCalling.responsebannerads "+apiCalling.responsebannerads );
        if (apiCalling.responsebannerads != null && !apiCalling.responsebannerads.equalsIgnoreCase("")) {
            // These references are kept so that a failed parse can restore the lists the current
            // adapters and slider were built from.
            ArrayList<AdBannerSlideData> oldBanners = BannerAdsDataList;
            ArrayList<AdAppData> oldApps = AppDataList;
            ArrayList<AdGameData> oldGames = GameDataList;

            try {
                // The static lists are replaced, not cleared, so adapters made earlier keep the
                // old instances. If a key is missing, the getters throw JSONException. The old
                // lists are then put back, and the grids and slider are not rebuilt.
                BannerAdsDataList = new ArrayList<>();
                AppDataList = new ArrayList<>();
                GameDataList = new ArrayList<>();
                JSONObject jsonObj = new JSONObject(apiCalling.responsebannerads);
                JSONObject data = jsonObj.getJSONObject("data");

                JSONArray arrSlider = data.getJSONArray("slider");
                JSONArray arrApp = data.getJSONArray("apps");
                JSONArray arrgame = data.getJSONArray("games");

                // Each slider entry needs url_m, title, app_id, description and rating. The type
                // is always set to an empty string.
                for (int i = 0; i < arrSlider.length(); i++) {
                    JSONObject c = arrSlider.getJSONObject(i);
                    adBannerSlideData = new AdBannerSlideData();
                    String thumb = c.getString("url_m");
                    adBannerSlideData.SetType("");
                    adBannerSlideData.SetAppName(c.getString("title"));
                    adBannerSlideData.SetPackageName(c.getString("app_id"));
                    adBannerSlideData.SetDescription(c.getString("description"));
                    adBannerSlideData.SetRateing(c.getString("rating"));
                    adBannerSlideData.SetThumb(thumb);
                    BannerAdsDataList.add(adBannerSlideData);
                }

                // App and game entries read only url_m, title and app_id; a missing key in any
                // entry stops the whole parse.
                for (int j = 0; j < arrApp.length(); j++) {
                    JSONObject c = arrApp.getJSONObject(j);
                    adAppData = new AdAppData();
                    String thumb = c.getString("url_m");
                    adAppData.SetType("");
                    adAppData.SetAppName(c.getString("title"));
                    adAppData.SetPackageName(c.getString("app_id"));
                    adAppData.SetThumb(thumb);
                    AppDataList.add(adAppData);
                }

                for (int k = 0; k < arrgame.length(); k++) {
                    JSONObject c = arrgame.getJSONObject(k);
                    adGameData = new AdGameData();
                    String thumb = c.getString("url_m");
                    adGameData.SetType("");
                    adGameData.SetAppName(c.getString("title"));
                    adGameData.SetPackageName(c.getString("app_id"));
                    adGameData.SetThumb(thumb);
                    GameDataList.add(adGameData);
                }

                // Both grids get new adapters built on the new lists, so the item positions they
                // report match the lists the click handlers index.
                if (AppDataList != null && AppDataList.size() > 0) {
                    reltopApps.setVisibility(View.VISIBLE);
                    mAdapter = new Adeptor_AppData(getApplicationContext(), AppDataList, recy_app);
                    mAdapter.setClickListner(this);
                    recy_app.setAdapter(mAdapter);
                } else {
                    reltopApps.setVisibility(View.GONE);
                }
                if (GameDataList != null && GameDataList.size() > 0) {
                    reltopgame.setVisibility(View.VISIBLE);
                    gameAdapter = new Adeptor_GameData(getApplicationContext(), GameDataList, recy_game);
                    gameAdapter.setClickListner(this);
                    recy_game.setAdapter(gameAdapter);
                } else {
                    reltopgame.setVisibility(View.GONE);
                }

                // This must come after the lists are replaced, because Utility reads
                // TopAdsStorescreen.BannerAdsDataList directly.
                Utility.loadSliderAds(TopAdsStorescreen.this, sliderLayout);

            } catch (JSONException e) {
                BannerAdsDataList = oldBanners;
                AppDataList = oldApps;
                GameDataList = oldGames;
                e.printStackTrace();
            }
        }
    }



    @Override
    public void onBannerAdsLoaded() {
        // The slider is made visible before the parse, so it stays shown even if the JSON turns
        // out to be missing a key.
        sliderLayout.setVisibility(View.VISIBLE);
        SetDataBannerAds();
    }

    @Override
    public void onCustomAdsLoaded() {

    }


}
