/*
 * Sends the user to a system settings screen for usage access or for modifying system settings,
 * then polls on a timer until that permission is granted and opens an activity once it is. The
 * action extra read in onStartCommand is kept in a field, and the single polling runnable reads it
 * on every run to decide which permission to check and which activity to open. If the settings
 * screen cannot be opened, a not-supported toast is shown and no polling starts. When destroyed,
 * the service asks to be started again with no action extra, so the new instance does nothing.
 */
package com.melnovio.booster.ram.cleaner.services;

import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.melnovio.booster.ram.cleaner.MainActivity;
import com.melnovio.booster.ram.cleaner.R;
import com.melnovio.booster.ram.cleaner.activityes.BatteryBoosterActivity;

public class AppService extends Service {
    public static final String SERVICE_ACTION = "service_action";


    public static final String SERVICE_ACTION_CHECK = "service_action_check";

    /**
     * Delay in milliseconds between two permission checks.
     */
    static final long CHECK_INTERVAL = 400;

    /**
     * Read by every poll, so a later start command changes which permission a poll that is already
     * running checks.
     */
    String action;

    private Context mContext;
    private PermissionManager mManager;
    /**
     * Created while the service is being built on the main thread, so polls and their toasts run
     * on the main thread.
     */
    private Handler mHandler = new Handler();

    public static final String SERVICE_ACTION_WRITE_SETTING_CHECK = "write_setting_service_action_check";

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only runs through startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        mManager = new PermissionManager();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system can restart a sticky service with a null intent; no check is started in that
        // case.
        if (intent == null) return Service.START_STICKY;
        action = intent.getStringExtra(SERVICE_ACTION);
        // A missing action, as in the restart requested from onDestroy, leaves nothing scheduled.
        if (TextUtils.isEmpty(action)) return Service.START_STICKY;

        // An unknown action matches no case and schedules nothing.
        switch (action) {

            case SERVICE_ACTION_CHECK:
                startIntervalCheck();
                break;
            case SERVICE_ACTION_WRITE_SETTING_CHECK:
                startWriteSettingIntervalCheck();
                break;
        }

        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        try {
            // The restart intent has no action extra, so the new instance's onStartCommand returns
            // early.
            startService(new Intent(mContext, AppService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Polling starts only if the usage access settings screen actually opened.
     */
    private void startIntervalCheck() {
        boolean hasError = false;
        try {
            mManager.requestPermission(mContext);
        } catch (ActivityNotFoundException e) {
            hasError = true;
        }
        if (!hasError) {
            Toast.makeText(mContext, R.string.toast_permission, Toast.LENGTH_LONG).show();
            // The first check runs on the next pass of the main loop, and each later check is
            // scheduled by the check before it.
            mHandler.post(mRepeatCheckTask);
        } else {
            Toast.makeText(mContext, R.string.not_support, Toast.LENGTH_LONG).show();
        }
    }

    private Runnable mRepeatCheckTask = new Runnable() {
        @Override
        public void run() {
            Log.e("TAG", "run: " + mManager.hasPermission(mContext));
            if (TextUtils.isEmpty(action)) return;
            switch (action) {

                case SERVICE_ACTION_CHECK:
                    if (!mManager.hasPermission(mContext)) {
                        // Not granted yet: the check runs again 400 ms later, and this repeats
                        // until access is granted.
                        mHandler.postDelayed(mRepeatCheckTask, CHECK_INTERVAL);
                    } else {
                        // Drops any other pending copies of the task before MainActivity opens.
                        mHandler.removeCallbacks(mRepeatCheckTask);
                        Toast.makeText(mContext, R.string.grant_success, Toast.LENGTH_SHORT).show();
                        Intent intent1 = new Intent(mContext, MainActivity.class);
                        // NEW_TASK is needed because the activity is started from a service
                        // context, not from an activity.
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent1);
                    }
                    break;
                case SERVICE_ACTION_WRITE_SETTING_CHECK:
                    // Same loop as above, but it checks write-settings access and opens
                    // BatteryBoosterActivity.
                    if (!mManager.hasWriteSettingsPermission(mContext)) {
                        mHandler.postDelayed(mRepeatCheckTask, CHECK_INTERVAL);
                    } else {
                        mHandler.removeCallbacks(mRepeatCheckTask);
                        Toast.makeText(mContext, R.string.grant_success, Toast.LENGTH_SHORT).show();
                        Intent intent1 = new Intent(mContext, BatteryBoosterActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent1);
                    }
                    break;
            }
        }
    };

    /**
     * Matches startIntervalCheck, using the write-settings screen instead.
     */
    private void startWriteSettingIntervalCheck() {
        boolean hasError = false;
        try {
            mManager.requestWriteSettingsPermission(mContext);
        } catch (ActivityNotFoundException e) {
            hasError = true;
        }
        if (!hasError) {
            Toast.makeText(mContext, R.string.toast_permission, Toast.LENGTH_LONG).show();
            mHandler.post(mRepeatCheckTask);
        } else {
            Toast.makeText(mContext, R.string.not_support, Toast.LENGTH_LONG).show();
        }
    }

}
