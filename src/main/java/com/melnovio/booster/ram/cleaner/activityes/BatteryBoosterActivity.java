package com.melnovio.booster.ram.cleaner.activityes;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melnovio.booster.ram.cleaner.R;
import com.melnovio.booster.ram.cleaner.batterystats.BatteryStats;

import java.util.Locale;

/**
 * Shows the battery's state; the boost writes battery-saving system settings, which needs the
 * WRITE_SETTINGS access that MainActivity and AppService wait for before opening this screen.
 */
public class BatteryBoosterActivity extends AppCompatActivity {

    /**
     * Screen brightness (0 to 255) and screen-off timeout (ms) that the boost lowers to.
     */
    static final int SAVING_BRIGHTNESS = 60;
    static final int SAVING_SCREEN_OFF_TIMEOUT = 30000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_booster);

        // ACTION_BATTERY_CHANGED is sticky, so registering no receiver returns its last intent.
        Intent batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryIntent != null) {
            BatteryStats batteryStats = new BatteryStats(batteryIntent);
            int minutes = batteryStats.getLiveTime();
            ((TextView) findViewById(R.id.tv_battery)).setText(String.format(Locale.US,
                    "Battery %d%%\nTemperature %.1f \u00B0C\nAbout %d h %02d min left",
                    batteryStats.getLevel(), batteryStats.getTemperature(false), minutes / 60, minutes % 60));
        }

        TextView tv_boost = findViewById(R.id.tv_boost);
        tv_boost.setOnClickListener(v -> {
            ContentResolver resolver = getContentResolver();
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS,
                    Math.min(Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 255), SAVING_BRIGHTNESS));
            Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT,
                    Math.min(Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, Integer.MAX_VALUE), SAVING_SCREEN_OFF_TIMEOUT));
            tv_boost.setText("BATTERY SAVING ON");
        });
    }
}
