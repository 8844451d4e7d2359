/*
 * Opens the system screens for usage-stats access and for modifying system settings, and reports
 * whether each one is granted. AppService calls a request method and then polls the matching
 * check.
 */
package com.melnovio.booster.ram.cleaner.services;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

public class PermissionManager {

    public void requestPermission(Context context) {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // NEW_TASK is needed because callers may pass an application or service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public boolean hasPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Access counts as granted only when the mode for this uid and package is MODE_ALLOWED; a
        // missing AppOpsManager, MODE_DEFAULT or any other mode counts as denied.
        return appOps != null && appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    public void requestWriteSettingsPermission(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public boolean hasWriteSettingsPermission(Context context) {
        boolean granted = false;
        // Before API 23 this permission is granted at install, so it is reported as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (Settings.System.canWrite(context)) {

                granted = true;
            } else {

                granted = false;
            }
        } else {
            granted = true;
        }
        return granted;
    }
}
