/*
 * Boots the app's launcher activity inside Robolectric the way a device would. It first registers
 * each content provider the manifest declares and copies the real disk's block counts into StatFs,
 * because the activity may read both while it is set up. It then resolves the launcher activity by
 * querying for MAIN and LAUNCHER in this package and starts it. If the activity asked for
 * permissions, the test grants them and calls its result callback. Finally it drains the main
 * looper and prints the visible text in the window.
 */
package com.melnovio.booster.ram.cleaner;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

/**
 * Starts the app with Robolectric as its host, as the README's start command says: it does the
 * host's part (content providers, storage figures, the user's Allow) and prints the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager packageManager = app.getPackageManager();
        // Robolectric creates none of the manifest's content providers.
        for (ProviderInfo provider : packageManager.getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // Each provider is created by its class name under its declared authority; a name that
            // cannot be loaded ends the run with ClassNotFoundException.
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(android.content.ContentProvider.class), provider.authority);
        }
        File storage = Environment.getExternalStorageDirectory();
        // Byte sizes are divided by 4096 to give block counts, so a 64 GB disk registers as
        // 16777216 blocks; the int cast holds only for disks below 8 TiB.
        ShadowStatFs.registerStats(storage, (int) (storage.getTotalSpace() / 4096),
                (int) (storage.getFreeSpace() / 4096), (int) (storage.getUsableSpace() / 4096));

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first matching activity is used; if there is none, get(0) throws.
        String activityName = packageManager.queryIntentActivities(launch, 0).get(0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(activityName).asSubclass(Activity.class),
                launch.setClassName(app, activityName)).setup().get();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
            // A new int array is all zeros, and zero is PERMISSION_GRANTED, so every requested
            // permission is reported as granted.
            int[] results = new int[request.requestedPermissions.length];
            ((ActivityCompat.OnRequestPermissionsResultCallback) activity)
                    .onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        // Runs whatever was posted during setup and the callback, so the printed text shows the
        // screen after those posts.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Started " + activityName);
        print(activity.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth first and prints the non-empty text of each visible TextView; the
     * early return skips a hidden group's whole subtree.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
