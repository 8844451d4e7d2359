package com.melnovio.booster.ram.cleaner.batterystats;

import android.content.Intent;
import android.os.BatteryManager;

/**
 * The battery's state read from an ACTION_BATTERY_CHANGED intent.
 */
public class BatteryStats {

    /**
     * Use time of a full battery, in minutes, from which the remaining time is estimated.
     */
    private static final int FULL_BATTERY_MINUTES = 600;

    private final int level;
    private final int temperature;

    public BatteryStats(Intent intent) {
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale;
        temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
    }

    /**
     * Charge left, in percent.
     */
    public int getLevel() {
        return level;
    }

    /**
     * Estimated use time left at the current level, in minutes.
     */
    public int getLiveTime() {
        return level * FULL_BATTERY_MINUTES / 100;
    }

    /**
     * The intent gives tenths of a degree Celsius; fahrenheit picks Fahrenheit over Celsius.
     */
    public float getTemperature(boolean fahrenheit) {
        float celsius = temperature / 10f;
        return fahrenheit ? celsius * 9 / 5 + 32 : celsius;
    }
}
