/*
 * Tests the screen reached from the first home menu item in both modes, chosen by the isBooster
 * preference. With the flag false, the screen scans external storage and deletes empty folders
 * plus lowercase .tmp and .log files outside hidden folders. Its button then sets the flag and
 * arms an alarm that clears it 30 s later. With the flag true, it sums other packages' cache
 * folders and lists those of at least 1 KB. It then kills the running app and empties only the
 * caches still checked. The first test routes RxJava io work to a TestScheduler so deletions wait
 * for triggerActions, and After resets the plugins.
 */
package com.melnovio.booster.ram.cleaner.activityes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnovio.booster.ram.cleaner.HomeScreen;
import com.melnovio.booster.ram.cleaner.R;
import com.melnovio.booster.ram.cleaner.utils.Alaram_Booster;
import com.melnovio.booster.ram.cleaner.utils.PreferenceHelper;
import com.melnovio.booster.ram.cleaner.utils.StorageUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class RamBoosterActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final File root = Environment.getExternalStorageDirectory();
    // Where getAppListTask looks for other packages' folders: two levels above its own cache.
    private final File packages = app.getExternalCacheDir().getParentFile().getParentFile();
    /**
     * The shadow of the alarm service, used to read and fire the scheduled alarm.
     */
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

    @Test
    public void storageCleanDeletesEmptyFoldersTempAndLogsThenBoostArmsTheResetAlarm() throws Exception {
        // Expected to be deleted: two empty folders and a .tmp and a .log file in nested folders.
        File[] gone = {put(root, "Empty", -1), put(root, "Docs/Inner", -1), put(root, "Docs/a.tmp", 1), put(root, "Docs/sub/b.log", 1)};
        // Expected to survive: other extensions, the uppercase D.TMP, and everything under a
        // hidden folder, including its empty folder.
        File[] kept = {put(root, "Docs/c.txt", 1), put(root, "Docs/D.TMP", 1), put(root, ".hidden/x.tmp", 1), put(root, ".hidden/void", -1)};
        TestScheduler io = new TestScheduler();
        // Every Schedulers.io() use now returns this TestScheduler, so io work runs only when its
        // actions are triggered.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        RamBoosterActivity activity = openFromMenu(false);
        // The first trigger runs the scans; the test then waits until both scan flags are set.
        io.triggerActions();
        HomeScreen.await(() -> activity.isGetEmptyFolder && activity.isGetTempFiles);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The poll has started the deletion, which waits for the io scheduler, not the main thread.
        for (File f : gone) assertTrue(f.getPath(), f.exists());
        // The second trigger runs the queued deletions synchronously on this thread.
        io.triggerActions();
        assertEquals(View.VISIBLE, activity.tv_clean1.getVisibility());
        for (File f : gone) assertFalse(f.getPath(), f.exists());
        for (File f : kept) assertTrue(f.getPath(), f.exists());
        // Two seconds of looper time lets the count shown in tv_text reach its final value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // The four in gone, and the empty external cache folder that the packages field made.
        assertEquals("5", activity.tv_text.getText().toString());

        long before = System.currentTimeMillis();
        activity.tv_clean1.performClick();
        long after = System.currentTimeMillis();
        assertTrue(activity.isFinishing());
        assertTrue(PreferenceHelper.getBooleanValue(app, "isBooster", false));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, Alaram_Booster.class)));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The alarm is due 30 s after the click, bounded by the clock readings taken before and
        // after it.
        assertTrue(alarm.triggerAtTime >= before + 30000 && alarm.triggerAtTime <= after + 30000);
        // Firing the alarm runs its receiver, which resets the flag; reading with a default of
        // true shows that false was actually stored.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PreferenceHelper.getBooleanValue(app, "isBooster", true));
    }

    @After
    public void resetSchedulers() {
        // Without this reset, the TestScheduler handler would carry over into later tests.
        RxJavaPlugins.reset();
    }

    @Test
    public void junkCleanerListsCachesAndCleansOnlyCheckedOnes() throws Exception {
        PackageInfo one = new PackageInfo();
        one.packageName = "com.fake.one";
        one.applicationInfo = new ApplicationInfo();
        one.applicationInfo.packageName = one.packageName;
        one.applicationInfo.nonLocalizedLabel = "One";
        shadowOf(app.getPackageManager()).installPackage(one);
        ActivityManager am = app.getSystemService(ActivityManager.class);
        // Only "one" and this app are running; the kill expected later is for "one".
        shadowOf(am).setProcesses(Arrays.asList(new ActivityManager.RunningAppProcessInfo("one", 2, new String[]{one.packageName}),
                new ActivityManager.RunningAppProcessInfo("self", 1, new String[]{app.getPackageName()})));
        File oneFile = put(packages, "com.fake.one/cache/a.bin", 1024);
        // com.fake.two holds 1 KB plus 2 KB in a nested folder, so it totals 3 KB.
        put(packages, "com.fake.two/cache/b.bin", 1024);
        put(packages, "com.fake.two/cache/sub/c.bin", 2048);
        // A zero-byte cache is left out, so only two rows appear.
        put(packages, "com.fake.empty/cache/d.bin", 0);

        RamBoosterActivity activity = openFromMenu(true);
        HomeScreen.await(() -> activity.findViewById(R.id.lin_ram).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_2).getVisibility());
        // The total is 1 KB plus 3 KB; the trailing space in the button text is part of what the
        // screen sets.
        assertEquals("4.0 KB", activity.tv_info.getText().toString());
        assertEquals("CLEAN JUNK ", activity.tv_clean.getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_apps);
        assertEquals(2, list.getChildCount());
        View rowOne = null;
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            String name = text(row, R.id.app_name);
            assertEquals(name, name.equals("One") ? "1.0 KB" : "3.0 KB", text(row, R.id.app_size));
            // A package with no installed label is shown by its package name.
            if (name.equals("One")) rowOne = row; else assertEquals("com.fake.two", name);
        }
        // Tapping the One row unchecks it, so the total drops to 3.0 KB.
        rowOne.performClick();
        assertEquals("3.0 KB", activity.tv_info.getText().toString());

        activity.tv_clean.performClick();
        AtomicBoolean killed = new AtomicBoolean();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> killed.set(true)); // runs after KillBackgroundProcessesTask
        // Polling for the marker makes sure the kill and clean tasks queued before it on the
        // serial executor have finished.
        HomeScreen.await(killed::get);
        assertEquals(one.packageName, shadowOf(am).getBackgroundPackage());
        // One's unchecked cache is kept, while two's cache folder is emptied, nested folder
        // included.
        assertTrue(oneFile.exists());
        assertArrayEquals(new String[0], new File(packages, "com.fake.two/cache").list());
        // After cleaning, only one row remains in the list.
        assertEquals(1, list.getAdapter().getItemCount());
        // This mode also arms an alarm.
        assertNotNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void junkUnderOneKilobyteShowsNothingToClean() throws Exception {
        // 1023 bytes is below the 1 KB threshold, so the list section is hidden and the
        // nothing-to-clean view shows.
        put(packages, "com.fake.small/cache/e.bin", 1023);
        RamBoosterActivity activity = openFromMenu(true);
        HomeScreen.await(() -> activity.findViewById(R.id.lin_1).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_2).getVisibility());
    }

    @Test
    public void convertStorageSwitchesUnitAtEach1024() {
        // Bytes print without decimals, and the unit changes only at a full 1024 of the lower
        // unit; 1023 << 10 is 1047552 bytes, still shown as 1023.0 KB.
        long[] sizes = {0, 1023, 1024, 1536, 1023 << 10, 1 << 20, 1 << 30, 5L << 30};
        String[] texts = {"0 B", "1023 B", "1.0 KB", "1.5 KB", "1023.0 KB", "1.0 MB", "1.0 GB", "5.0 GB"};
        for (int i = 0; i < sizes.length; i++) assertEquals(texts[i], StorageUtil.convertStorage(sizes[i]));
    }

    private RamBoosterActivity openFromMenu(boolean isBooster) {
        // Set before the screen is opened, which picks the mode tested.
        PreferenceHelper.setBooleanValue(app, "isBooster", isBooster);
        return HomeScreen.tap(HomeScreen.open(), R.id.lin_menu1, RamBoosterActivity.class);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A folder (size -1) or a file of size bytes at base/path. */
    private static File put(File base, String path, int size) throws Exception {
        File f = new File(base, path);
        if (size < 0) {
            // mkdirs returns false for a folder that already exists, so each folder path passed in
            // must be new.
            assertTrue(f.mkdirs());
        } else {
            // The result is ignored here because the parent may already exist from an earlier
            // call.
            f.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[size]);
            }
        }
        return f;
    }
}
