/*
 * Sets up process-wide state when the app process starts: it installs multidex support,
 * initialises DataManager, opens a private preferences file, applies an ad request configuration
 * and attaches an observer to the whole process's lifecycle. The static rate-flag accessors read
 * and write that same preferences file, so they depend on onCreate having run first.
 */
package com.melnovio.booster.ram.cleaner;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.melnovio.booster.ram.cleaner.ads.ReduceComplexComponent;
import com.melnovio.booster.ram.cleaner.utils.DataManager;

import java.util.Arrays;
import java.util.List;

public class MyApplication extends Application {
    private static MyApplication mInstance;
    static SharedPreferences preferences;
    static SharedPreferences.Editor prefEditor;
    public static String timeString;
    private static Context instance;
    public static Context getInstance(){
        return instance;
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Multidex is installed here, before onCreate, so classes in secondary dex files can load
        // by the time onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DataManager.init();
        timeString = "";
        preferences = getSharedPreferences("myGamePreferences", Context.MODE_PRIVATE);
        prefEditor = preferences.edit();
        mInstance = this;
        // Ad requests from devices whose ids are in this list are served as test ads.
        List<String> testDeviceIds = Arrays.asList("04D14F4FC4F0E9CD28DCF77863F648C6");

        RequestConfiguration configuration =new RequestConfiguration.Builder()
                .setTestDeviceIds(testDeviceIds)
                .build();
        MobileAds.setRequestConfiguration(configuration);
        // The observer gets lifecycle events for the whole process, not for a single activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new ReduceComplexComponent(mInstance));
    }

    public static void PutRateIt(final boolean isRate) {
        // commit writes synchronously, so the flag is on disk when this method returns.
        prefEditor.putBoolean("RATEIT", isRate);
        prefEditor.commit();
    }
    public static boolean GetRateIt() {
        // Returns false until PutRateIt has stored a value.
        return preferences.getBoolean("RATEIT", false);
    }
}
