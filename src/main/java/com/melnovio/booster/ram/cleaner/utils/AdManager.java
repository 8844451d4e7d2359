/*
 * Loads and shows Google Mobile Ads: one shared interstitial, an app-install native ad inflated
 * into a container the caller passes in, and a large banner. interstitialAds must run after an
 * AdManager has been constructed, because it reads the static context that the constructor sets.
 * LoadFullScreenAdd and LoadFullScreenAddDialog show the interstitial only when their argument is
 * 1 and the ad has finished loading. The dialog variant first shows a waiting dialog for three
 * seconds. Each time the interstitial is closed, its listener loads a new one so the next call has
 * an ad to show.
 */
package com.melnovio.booster.ram.cleaner.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.melnovio.booster.ram.cleaner.R;

import java.util.List;

/**
 * The interstitial and the context are static and shared by all instances. Each constructor call
 * replaces the context with its application context, which interstitialAds and bannerAds use.
 * The dialogs use the context this instance was built with.
 */
public class AdManager {
    /**
     * Null until interstitialAds runs; after that every instance shows this same ad.
     */
    private static InterstitialAd interstitialAd;
    private static Context context;
    /**
     * Slide-in animation, reloaded on each NativeAdCustom call and played when the native ad
     * appears.
     */
    public static Animation bottom_to_top;
    /**
     * Built in the constructor, then rebuilt by LoadFullScreenAddDialog before each show.
     */
    Dialog waitDialog;
    AlertDialog.Builder adsDialog;
    Dialog d;
    Context mContext;

    public AdManager(Context context1) {
        this.context = context1.getApplicationContext();
        mContext = context1;
        // Built here, so the not-loaded branch of LoadFullScreenAddDialog has a dialog to dismiss
        // even before anything has been shown.
        waitDialog = adsDialog(context1);
    }

    /*load Interstial Ads*/
    public static void interstitialAds() {
        // If no AdManager has been built yet, context is null and the resource lookup throws; the
        // catch only prints the error.
        try {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(context.getResources().getString(R.string.intersial_id));
            // The first request registers a test device, but the reloads made after each close do
            // not.
            interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("3BAEF9281F917006F011EAD3A6009EA7").build());
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Reloads after each close so the shared interstitial is ready again for the
                    // next show call.
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows nothing until an ad loads; the container stays GONE if loading fails.
     */
    public static void NativeAdCustom(Context mContext, final ViewGroup mViewGroup) {

        //call native ads
        mViewGroup.setVisibility(View.GONE);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated without a parent; its views are moved into mViewGroup once an ad loads.
        View view = inflater.inflate(R.layout.google_native, null);
        Log.e("TAG", "NativeAdCustom: ");
        final RelativeLayout mAdParentView = view.findViewById(R.id.adCardView);
        final NativeAppInstallAdView mNativeAppInstallAdView = view.findViewById(R.id.nativeAppInstallAdView);



        final ImageView mAdImage = view.findViewById(R.id.appinstall_image);
        final ImageView mAdIcon = view.findViewById(R.id.appinstall_app_icon);
        final TextView mAdHeadline = view.findViewById(R.id.appinstall_headline);
        final TextView mAdBody = view.findViewById(R.id.appinstall_body);
        final Button mAdButton = view.findViewById(R.id.appinstall_call_to_action);
        // The button label is fixed text, not taken from the ad.
        mAdButton.setText("Install");

        bottom_to_top = AnimationUtils.loadAnimation(mContext, R.anim.bottomtotop);
        AdLoader.Builder builder = new AdLoader.Builder(mContext, mContext.getString(R.string.advance_native_id));
        // Only app-install native ads are requested.
        builder.forAppInstallAd(
                new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(final NativeAppInstallAd appInstallAd) {
                        try {
                            Log.e("TAG", "NativeAdCustom:nativeAppInstallAd ");
                            // The asset views are registered before they are filled, so the
                            // getters below return these same views.
                            mNativeAppInstallAdView.setImageView(mAdImage);
                            mNativeAppInstallAdView.setIconView(mAdIcon);
                            mNativeAppInstallAdView.setHeadlineView(mAdHeadline);
                            mNativeAppInstallAdView.setBodyView(mAdBody);
                            mNativeAppInstallAdView.setCallToActionView(mAdButton);

                            ((TextView) mNativeAppInstallAdView.getHeadlineView()).setText(appInstallAd.getHeadline());
                            ((TextView) mNativeAppInstallAdView.getBodyView()).setText(appInstallAd.getBody());
                            ((ImageView) mNativeAppInstallAdView.getIconView()).setImageDrawable(appInstallAd.getIcon().getDrawable());

                            List<NativeAd.Image> images = appInstallAd.getImages();
                            // The main image is set only when the ad has at least one image;
                            // otherwise the inflated default stays.
                            if (images.size() > 0) {
                                ((ImageView) mNativeAppInstallAdView.getImageView()).setImageDrawable(images.get(0).getDrawable());
                            }


                            // Called after the assets are filled, binding this ad to the view.
                            mNativeAppInstallAdView.setNativeAd(appInstallAd);

                            // Empties both containers first, so repeated loads do not stack copies
                            // in the container.
                            mViewGroup.removeAllViews();
                            mAdParentView.removeAllViews();

                            mAdParentView.addView(mNativeAppInstallAdView);
                            mViewGroup.addView(mAdParentView);
                        } catch (Exception e) {
                            Log.e("TAG", "NativeAdCustom:nativeAppInstallAd== " + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });


        builder.withAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Show the ad.
                try {
                    // The container was hidden at the start, so the ad appears only now, with the
                    // slide-in animation.
                    mAdParentView.setVisibility(View.VISIBLE);
                    mViewGroup.setVisibility(View.VISIBLE);
                    mViewGroup.startAnimation(bottom_to_top);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Only the error code is logged; the container stays GONE.
                Log.e("Error==>", "" + errorCode);
            }
        })
                .build()
                // Start loading ads here...
                .loadAd(new AdRequest.Builder().addTestDevice("E58955ECA4BEE8E11B90A4492194C3E8").build());
    }

    /**
     * Uses the static application context, not mContext, so the view belongs to whichever context
     * was set last.
     */
    public void bannerAds(ViewGroup mContainer) {
        Log.e("TAG", "bannerAds:call ");
        try {
            final AdView mAdView = new AdView(context);
            mAdView.setAdSize(AdSize.LARGE_BANNER);
            mAdView.setAdUnitId(context.getResources().getString(R.string.banner));
            AdRequest re = new AdRequest.Builder().addTestDevice("3BAEF9281F917006F011EAD3A6009EA7").build();
            // Added hidden, so the container shows nothing until the banner has loaded.
            mAdView.setVisibility(View.GONE);
            mContainer.addView(mAdView);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    mAdView.setVisibility(View.VISIBLE);
                }
            });
            mAdView.loadAd(re);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * With i = 1 and a loaded ad, shows the wait dialog, then after 3000 ms dismisses it and shows
     * the ad; any other i does nothing.
     */
    public void LoadFullScreenAddDialog(final int i) {
        final InterstitialAd interstitialAd = getAd();

        if (i == 1) {
            if (interstitialAd != null) {
                if (interstitialAd.isLoaded()) {
                    Log.e("TAG", "LoadFullScreenAdd: load ad ");
                    // A new dialog from mContext replaces the one built in the constructor.
                    waitDialog = adsDialog(mContext);
                    waitDialog.show();
                    // This Handler uses the calling thread's looper, so the caller needs one, such
                    // as the main thread.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (waitDialog != null) {
                                waitDialog.dismiss();
                            }

                            interstitialAd.show();
                        }
                    }, 1000 * 3);
                } else {
                    Log.e("TAG", "LoadFullScreenAdd: not load ");
                    // Ad not ready: any waiting dialog is dismissed and no ad is shown.
                    if (waitDialog != null) {
                        waitDialog.dismiss();
                    }
                }
            } else {
                Log.e("TAG", "LoadFullScreenAdd: null ");
            }
        }

    }


    /**
     * Shows the ad at once, without a dialog, only when i is 1 and the ad is loaded; otherwise it
     * does nothing.
     */
    public void LoadFullScreenAdd(final int i) {
        final InterstitialAd interstitialAd = getAd();

        if (i == 1) {
            if (interstitialAd != null) {
                if (interstitialAd.isLoaded()) {
                    Log.e("TAG", "LoadFullScreenAdd: load ad ");

                    interstitialAd.show();

                }
            }
        }

    }

    /**
     * Returns the static interstitial, the same one for every instance.
     */
    public InterstitialAd getAd() {
        return interstitialAd;
    }

    /**
     * The back key and outside touches do not close this dialog, so the caller must dismiss it;
     * each call replaces the stored builder and dialog.
     */
    public Dialog adsDialog(Context context) {
        adsDialog = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_ads, null);
        adsDialog.setView(dialogView);
        adsDialog.setCancelable(false);
        d = adsDialog.create();
        // A transparent window background, so only the inflated layout is drawn.
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        d.setCanceledOnTouchOutside(false);
        return d;
    }

}
