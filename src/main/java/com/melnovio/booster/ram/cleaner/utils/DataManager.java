/*
 * Keeps one instance that init sets; getInstance returns null until init runs, and each init call
 * replaces it. GetAllInstalledApkInfo keeps no state: it asks the given context's PackageManager
 * for installed packages, skips those without ApplicationInfo or flagged FLAG_SYSTEM, and fills
 * one AppModel for each remaining package.
 */
package com.melnovio.booster.ram.cleaner.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.melnovio.booster.ram.cleaner.model.AppModel;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Process-wide source of the installed-app list, created once by MyApplication.
 */
public class DataManager {

    private static DataManager instance;

    public static void init() {
        instance = new DataManager();
    }

    public static DataManager getInstance() {
        return instance;
    }

    /**
     * The installed apps that are not flagged FLAG_SYSTEM, each with its label, icon, version,
     * last update date and the size of its apk file.
     */
    public List<AppModel> GetAllInstalledApkInfo(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<AppModel> apps = new ArrayList<>();
        for (PackageInfo packageInfo : packageManager.getInstalledPackages(0)) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // Updated system apps keep FLAG_SYSTEM, so they are left out as well.
            if (applicationInfo == null || (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            AppModel appModel = new AppModel();
            appModel.mName = applicationInfo.loadLabel(packageManager).toString();
            appModel.mPackageName = packageInfo.packageName;
            appModel.mIsSystem = false;
            appModel.appImageIcon = applicationInfo.loadIcon(packageManager);
            appModel.versionName = packageInfo.versionName;
            // Formatted in the default locale's date style at the moment the list is built.
            appModel.lastUpdateTime = DateFormat.getDateInstance().format(new Date(packageInfo.lastUpdateTime));
            // Size of the base apk only; File.length gives 0 when the file can't be read.
            appModel.appsizelong = applicationInfo.sourceDir == null ? 0 : new File(applicationInfo.sourceDir).length();
            appModel.apksize = StorageUtil.convertStorage(appModel.appsizelong);
            // apksize and appSize carry the same text.
            appModel.appSize = appModel.apksize;
            apps.add(appModel);
        }
        return apps;
    }
}
