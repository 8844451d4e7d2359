/*
 * Checks the home screen's storage permission request and what it shows once the request is
 * granted. It expects both storage permissions to be requested together with request code 124.
 * After the grant, the used share and free space come from the registered StatFs figures. It also
 * checks that a battery-change receiver is registered while the activity lives and removed when it
 * is destroyed.
 */
package com.melnovio.booster.ram.cleaner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.TextView;

import com.melnovio.booster.ram.cleaner.wigets.circularprogressindicator.CircularProgressIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void asksForStorageThenShowsItsUse() {
        // 64 GB of 4 KB blocks, 16 GB of them available.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 16 << 20, 4 << 20, 4 << 20);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(124, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                request.requestedPermissions);

        // The grant is applied to the application before the callback runs, so any permission
        // check made inside the callback also passes.
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(124, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        // 12 of the 16 Mi blocks are in use, so the share is 75. It appears as plain text without
        // a percent sign and as the ring's progress.
        assertEquals("75", ((TextView) activity.findViewById(R.id.tv_per)).getText().toString());
        // 4 Mi available blocks of 4096 bytes make 16 GiB, formatted with one decimal.
        assertEquals("16.0 GB", ((TextView) activity.findViewById(R.id.tv_free)).getText().toString());
        assertEquals(75, ((CircularProgressIndicator) activity.findViewById(R.id.progress_circular)).getProgress(), 0.001);

        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        // Exactly one receiver matches ACTION_BATTERY_CHANGED before destroy and none after it,
        // which shows that destroy unregisters it.
        assertEquals(1, shadowOf(activity.getApplication()).getReceiversForIntent(battery).size());
        controller.destroy();
        assertEquals(0, shadowOf(activity.getApplication()).getReceiversForIntent(battery).size());
    }
}
