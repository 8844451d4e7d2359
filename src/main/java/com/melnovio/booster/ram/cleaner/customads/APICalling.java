/*
 * Fetches banner-ad data from a URL kept in preferences and caches the response body as text on a
 * shared singleton. loadCustomAds starts a request only while that text is null or empty. The
 * inner handler stores the body and then notifies the static CustomAdsLoadedListener, so the
 * listener must be set before the response arrives. Failures do nothing and leave the cache empty,
 * so a later loadCustomAds call requests again.
 */
package com.melnovio.booster.ram.cleaner.customads;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melnovio.booster.ram.cleaner.utils.PreferenceHelper;

import cz.msebera.android.httpclient.Header;

public class APICalling {


    private static APICalling singleton = null;
    public String responsebannerads = "";

    public static APICalling getInstance() {
        if (singleton == null) {
            singleton = new APICalling();
        }
        return singleton;
    }


    public static void setHomeAdsListener(HomeAdsLoadListener homeAdsListener) {
    }

    private static CustomAdsLoadedListener customAdsLoadedListener;

    public static void setCustomAdsListener(CustomAdsLoadedListener customAdsListener) {
        customAdsLoadedListener = customAdsListener;
    }

    private static HomeAdsLoadListener homeAdsLoadListener;



    public void loadCustomAds(Context mContext) {

        if (responsebannerads == null || responsebannerads.equalsIgnoreCase("")){
            System.out.println(">>>> banner ads loading....");
            CallDataForBannerAds(mContext);

        }

    }

    public void CallDataForBannerAds(Context activity) {
        String api_url = PreferenceHelper.getAdUrl(activity);
        AsyncHttpClient client = new AsyncHttpClient();
        // The timeout is in milliseconds, so a request slower than one second ends in the empty
        // onFailure.
        client.setTimeout(1000);
        // The handler is an inner class, so the body is stored in this instance's
        // responsebannerads.
        client.get(api_url, new GenerateResponseForBannerAds());
    }

    public interface CustomAdsLoadedListener {
        void onBannerAdsLoaded();

        void onCustomAdsLoaded();
    }

    public interface HomeAdsLoadListener {

        void onHomeAdsLoaded();
    }


    public class GenerateResponseForBannerAds extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int status_code, Header[] headers, byte[] responsebody) {
            // The bytes are decoded with the platform default charset.
            responsebannerads = new String(responsebody);
            if (APICalling.customAdsLoadedListener != null) {
                APICalling.customAdsLoadedListener.onBannerAdsLoaded();
            }
            System.out.println(">>>> banner ads loaded....");
        }

        @Override
        public void onFailure(int status_code, Header[] headers, byte[] responsebody, Throwable error) {

        }
    }

}
