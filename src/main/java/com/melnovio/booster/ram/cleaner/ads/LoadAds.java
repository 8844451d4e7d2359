package com.melnovio.booster.ram.cleaner.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import com.melnovio.booster.ram.cleaner.utils.AdManager;

/**
 * The screens' entry to ads, on AdManager. Its first creation loads the interstitial that the
 * full-screen calls show; each call hands the calling activity to a new AdManager, whose
 * dialogs need it.
 */
public class LoadAds {

    /**
     * True shows the interstitial at once; false shows it behind AdManager's waiting dialog.
     */
    public static boolean isLoadAdMob = true;

    private static LoadAds instance;
    private int fullAdCalls;

    private LoadAds(Activity activity) {
        new AdManager(activity);
        AdManager.interstitialAds();
    }

    public static LoadAds getInstance(Activity activity) {
        if (instance == null) {
            instance = new LoadAds(activity);
        }
        return instance;
    }

    public void showFullAd(Activity activity) {
        new AdManager(activity).LoadFullScreenAdd(1);
    }

    /**
     * Shows the interstitial on every n-th call only.
     */
    public void showFullAd(int n, Activity activity) {
        if (++fullAdCalls % n == 0) {
            showFullAd(activity);
        }
    }

    public void loadDialogFullAd(Activity activity) {
        new AdManager(activity).LoadFullScreenAddDialog(1);
    }

    /**
     * The ad service offers no app-open format here, so the interstitial stands in for it.
     */
    public void loadAppOpenAd(Activity activity) {
        showFullAd(activity);
    }

    public void refreshAd(Activity activity, LinearLayout container) {
        AdManager.NativeAdCustom(activity, container);
    }
}
