/*
 * Checks, under Robolectric, that the from_background preference follows the main activity's
 * lifecycle. It is true once the activity is created and started, and false after it resumes. It
 * stays false through pause, stop and a second of main-looper time, and turns true again when the
 * activity starts once more.
 */
package com.melnovio.booster.ram.cleaner.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import com.melnovio.booster.ram.cleaner.MainActivity;
import com.melnovio.booster.ram.cleaner.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ReduceComplexComponentTest {

    @Test
    public void comingBackToTheForegroundAsksForTheAppOpenAdAgain() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).create().start();
        // Each read passes the opposite of the expected value as its default, so a key that was
        // never written fails the assertion instead of passing it.
        assertTrue(PreferenceHelper.getBooleanValue(app, PreferenceHelper.from_background, false));
        home.resume();
        assertFalse(PreferenceHelper.getBooleanValue(app, PreferenceHelper.from_background, true));

        home.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(PreferenceHelper.getBooleanValue(app, PreferenceHelper.from_background, true));
        home.start();
        assertTrue(PreferenceHelper.getBooleanValue(app, PreferenceHelper.from_background, false));
    }
}
