/*
 * Stand-in for the ad service's AdSize: the size of a banner.
 */
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize LARGE_BANNER = new AdSize();
}
