/*
 * Stand-in for the ad service's MobileAds (the ad SDK is not served): it keeps the request
 * configuration and nothing else.
 */
package com.google.android.gms.ads;

public class MobileAds {

    private static RequestConfiguration requestConfiguration;

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
