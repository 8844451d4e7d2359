package com.melnovio.booster.ram.cleaner.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnovio.booster.ram.cleaner.R;

/**
 * The app's own settings, kept in one SharedPreferences file.
 */
public class PreferenceHelper {

    public static final String from_background = "from_background";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("booster_preferences", Context.MODE_PRIVATE);
    }

    public static boolean getBooleanValue(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static void setBooleanValue(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).commit();
    }

    /**
     * Address of the promoted-apps catalogue, set by the ad_url string resource.
     */
    public static String getAdUrl(Context context) {
        return context.getString(R.string.ad_url);
    }
}
