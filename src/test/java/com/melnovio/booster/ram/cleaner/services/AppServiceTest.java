/*
 * Checks how AppService acts on the intents the home screen sends it, and how battery state is
 * read and applied. setMode sets an app op for this package in Robolectric's AppOpsManager shadow.
 * runService takes the next service intent the application recorded, checks its action extra,
 * starts AppService with it and drains the main looper. The permission tests expect a settings
 * screen first and, once the op is allowed and the looper has run, the target activity. The
 * battery tests use a sticky battery-changed intent.
 */
package com.melnovio.booster.ram.cleaner.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.TextView;

import com.melnovio.booster.ram.cleaner.HomeScreen;
import com.melnovio.booster.ram.cleaner.MainActivity;
import com.melnovio.booster.ram.cleaner.R;
import com.melnovio.booster.ram.cleaner.activityes.BatteryBoosterActivity;
import com.melnovio.booster.ram.cleaner.batterystats.BatteryStats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void setMode(String op, int mode) {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(op, Process.myUid(), app.getPackageName(), mode);
    }

    /** Starts AppService with the intent that the home screen sent it. */
    private void runService(String expectedAction) {
        Intent serviceIntent = shadowOf(app).getNextStartedService();
        assertEquals(expectedAction, serviceIntent.getStringExtra(AppService.SERVICE_ACTION));
        // startCommand(0, 1) passes no flags and start id 1; idling afterwards runs whatever the
        // service posted to the main thread.
        Robolectric.buildService(AppService.class, serviceIntent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void usageAccessIsAskedForUntilAllowedThenHomeReopens() {
        setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, AppOpsManager.MODE_IGNORED);
        HomeScreen.open();
        runService(AppService.SERVICE_ACTION_CHECK);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        // While access is still ignored, 400 ms pass with nothing new started. Once the mode is
        // allowed, the next 400 ms bring MainActivity, so the test expects the service to keep
        // rechecking on the looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNull(shadowOf(app).getNextStartedActivity());
        setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, AppOpsManager.MODE_ALLOWED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void batteryMenuWaitsForWriteSettingsAccess() {
        setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, AppOpsManager.MODE_ERRORED);
        // Without write-settings access, the tap on lin_menu4 is expected to send the service a
        // write-settings check instead of opening the booster.
        HomeScreen.open().findViewById(R.id.lin_menu4).performClick();
        runService(AppService.SERVICE_ACTION_WRITE_SETTING_CHECK);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, AppOpsManager.MODE_ALLOWED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(BatteryBoosterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void batteryBoostWritesSavingSettings() {
        setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, AppOpsManager.MODE_ALLOWED);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 600000);
        // A sticky broadcast stays available to later receivers, so the booster reads level 40 of
        // 100 and temperature 315 when it opens; 315 tenths of a degree shows as 31.5.
        app.sendStickyBroadcast(battery(40));

        BatteryBoosterActivity booster = HomeScreen.tap(HomeScreen.open(), R.id.lin_menu4, BatteryBoosterActivity.class);
        String state = ((TextView) booster.findViewById(R.id.tv_battery)).getText().toString();
        assertTrue(state, state.contains("40%") && state.contains("31.5"));

        booster.findViewById(R.id.tv_boost).performClick();
        assertTrue(Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0) < 200);
        assertTrue(Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0) < 600000);
    }

    private static Intent battery(int level) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_TEMPERATURE, 315);
    }

    @Test
    public void batteryStatsReadTheBatteryIntent() {
        BatteryStats stats = new BatteryStats(battery(40));
        // 315 tenths gives 31.5 °C, and 31.5 × 9/5 + 32 = 88.7 °F. A lower level must give a
        // shorter estimated life.
        assertEquals(31.5f, stats.getTemperature(false), 0.001);
        assertEquals(88.7f, stats.getTemperature(true), 0.001);
        assertTrue(new BatteryStats(battery(20)).getLiveTime() < stats.getLiveTime());
    }
}
