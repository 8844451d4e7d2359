/*
 * Stand-in for the ad service's MobileAds (the ad SDK is not served). No ad is ever served, so the
 * request configuration changes nothing.
 */
package com.google.android.gms.ads;

public class MobileAds {

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
