package com.melnovio.booster.ram.cleaner.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.melnovio.booster.ram.cleaner.utils.StorageUtil;

import java.io.File;

/**
 * One package's cache folder in the junk list. Rows start checked.
 */
public class JunkApp {

    public String appName;
    public Drawable appImageIcon;
    public String junkSize;
    public long junkSizeLong;
    public boolean status = true;
    public File cacheDirectory;

    /**
     * Label and icon come from PackageManager when the package is installed; otherwise the row
     * shows the package name and the default app icon.
     */
    public JunkApp(Context context, String packageName, long cacheSize, File cacheDir) {
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            appName = packageManager.getApplicationLabel(applicationInfo).toString();
            appImageIcon = packageManager.getApplicationIcon(applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            appName = packageName;
            appImageIcon = packageManager.getDefaultActivityIcon();
        }
        junkSizeLong = cacheSize;
        junkSize = StorageUtil.convertStorage(cacheSize);
        cacheDirectory = cacheDir;
    }

    /**
     * Deletes everything inside dir, keeping dir itself.
     */
    public void deleteFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteFiles(file);
            }
            file.delete();
        }
    }
}
