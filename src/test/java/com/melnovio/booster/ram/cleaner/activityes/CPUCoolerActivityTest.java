/*
 * Checks the CPU cooler screen, which the third home menu item starts for a result with request
 * code 202. The test registers two fake running apps plus this app's own process. It expects the
 * list to show only the two others, and a tap on the cool button to kill exactly those two in
 * order, finish, and return RESULT_OK. The custom shadow replaces killBackgroundProcesses so that
 * every killed package is added to a static list, which the test clears before use.
 */
package com.melnovio.booster.ram.cleaner.activityes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnovio.booster.ram.cleaner.HomeScreen;
import com.melnovio.booster.ram.cleaner.MainActivity;
import com.melnovio.booster.ram.cleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CPUCoolerActivityTest.RecordingActivityManager.class)
public class CPUCoolerActivityTest {

    /** Robolectric keeps only the last package killed; this keeps them all. */
    @Implements(ActivityManager.class)
    public static class RecordingActivityManager extends ShadowActivityManager {
        /**
         * Static because Robolectric creates the shadow instances itself; the list outlives each
         * test, so it is cleared before each use.
         */
        static final List<String> killed = new ArrayList<>();

        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            // super is not called, so the stock shadow's record of the last killed package is not
            // updated.
            killed.add(packageName);
        }
    }

    @Test
    public void coolDownKillsTheRunningAppsAndReturnsOk() {
        Context context = RuntimeEnvironment.getApplication();
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        for (String name : new String[]{"Maps", "Music"}) {
            PackageInfo packageInfo = new PackageInfo();
            packageInfo.packageName = "com.example." + name.toLowerCase();
            packageInfo.applicationInfo = new ApplicationInfo();
            packageInfo.applicationInfo.packageName = packageInfo.packageName;
            packageInfo.applicationInfo.name = name;
            shadowOf(context.getPackageManager()).installPackage(packageInfo);
            // The pids come from the list size at each step: 100 for Maps and 101 for Music.
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(packageInfo.packageName, processes.size() + 100, null);
            process.pkgList = new String[]{packageInfo.packageName};
            processes.add(process);
        }
        // This app's own process, pid 99, is added last; the list and the kills are expected to
        // leave it out.
        ActivityManager.RunningAppProcessInfo own = new ActivityManager.RunningAppProcessInfo(context.getPackageName(), 99, null);
        own.pkgList = new String[]{context.getPackageName()};
        processes.add(own);
        // The processes set here are what the activity manager reports as running.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
        RecordingActivityManager.killed.clear();

        MainActivity home = HomeScreen.open();
        home.findViewById(R.id.lin_menu3).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(202, started.requestCode);
        // The cooler is built from the exact intent the home screen started, so it sees the same
        // extras.
        CPUCoolerActivity cooler = Robolectric.buildActivity(CPUCoolerActivity.class, started.intent).setup().get();

        RecyclerView list = cooler.findViewById(R.id.recycler_apps);
        assertEquals(2, list.getAdapter().getItemCount());
        // Laying out a 1000 by 1000 area makes both rows attach as children, so they can be read
        // by index.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("Maps", ((TextView) list.getChildAt(0).findViewById(R.id.app_name)).getText().toString());
        assertEquals("Music", ((TextView) list.getChildAt(1).findViewById(R.id.app_name)).getText().toString());

        cooler.findViewById(R.id.tv_cool).performClick();
        // The kills follow the process order and leave out this app's package.
        assertEquals(Arrays.asList("com.example.maps", "com.example.music"), RecordingActivityManager.killed);
        assertTrue(cooler.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cooler).getResultCode());
        // Hands the OK result back to the home screen so its result handling runs; nothing is
        // asserted afterwards, so this step only has to complete without an exception.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, null);
    }
}
