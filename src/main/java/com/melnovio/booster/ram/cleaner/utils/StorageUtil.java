/*
 * Takes a fresh StatFs reading of shared storage on each call and a fresh
 * ActivityManager.MemoryInfo for RAM figures. convertStorage turns any byte count into text and
 * serves getFree as well as other classes.
 */
package com.melnovio.booster.ram.cleaner.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.util.Locale;

/**
 * Sizes of shared storage and of RAM, and their text form.
 */
public class StorageUtil {

    private static StatFs getExternalStat() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath());
    }

    public static long getTotalExternalMemorySize() {
        StatFs stat = getExternalStat();
        // Block count times block size gives bytes, computed in long.
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    public static long getAvailableExternalMemorySize() {
        StatFs stat = getExternalStat();
        // Counts only the blocks available to apps, not the space reserved for the system.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    /**
     * Used share of shared storage in whole percent.
     */
    public static int getPersentage() {
        long total = getTotalExternalMemorySize();
        // With 64 GB total and 16 GB available, 48 × 100 / 64 = 75; multiplying first keeps
        // whole-percent precision.
        return (int) ((total - getAvailableExternalMemorySize()) * 100 / total);
    }

    public static String getFree() {
        return convertStorage(getAvailableExternalMemorySize());
    }

    /**
     * Bytes as text: under 1 KB in bytes, then KB, MB and GB with one decimal (1536 gives "1.5 KB").
     */
    public static String convertStorage(long size) {
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;
        // Thresholds are checked largest first; 1572864 bytes gives "1.5 MB".
        if (size >= gb) {
            return String.format(Locale.US, "%.1f GB", (float) size / gb);
        } else if (size >= mb) {
            return String.format(Locale.US, "%.1f MB", (float) size / mb);
        } else if (size >= kb) {
            return String.format(Locale.US, "%.1f KB", (float) size / kb);
        }
        // Below 1024 the count stays whole, so 1023 gives "1023 B".
        return size + " B";
    }

    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the passed object in place.
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    public static long getAvailMemory(Context context) {
        return getMemoryInfo(context).availMem;
    }

    public static long getTotalMemory(Context context) {
        return getMemoryInfo(context).totalMem;
    }
}
