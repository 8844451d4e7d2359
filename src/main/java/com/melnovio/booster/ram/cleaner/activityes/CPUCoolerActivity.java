/*
 * Reads the CPU temperature from a thermal-zone file and lists every other package that has a
 * running process, one row each. onCreate fetches the ActivityManager first, because both the
 * process scan in getRunningApps and the cool button's handler use it. The list built once in
 * onCreate is handed to the adapter and kept in runningApps, so the packages the button kills are
 * exactly the ones on screen. A tap asks the system to kill each listed package's background
 * processes, then reports RESULT_OK and closes.
 */
package com.melnovio.booster.ram.cleaner.activityes;

import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnovio.booster.ram.cleaner.R;
import com.melnovio.booster.ram.cleaner.adapters.CpuCooler_Adapter;
import com.melnovio.booster.ram.cleaner.cputemp.DoubleValueConverter;
import com.melnovio.booster.ram.cleaner.cputemp.OneLineReader;
import com.melnovio.booster.ram.cleaner.model.AppModel;

import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the CPU temperature and the other running apps; cooling down kills their background
 * processes and returns RESULT_OK.
 */
public class CPUCoolerActivity extends AppCompatActivity {

    /**
     * The CPU's thermal zone, in millidegrees Celsius.
     */
    static final String CPU_TEMPERATURE_FILE = "/sys/class/thermal/thermal_zone0/temp";

    /**
     * Null until onCreate sets it, and getRunningApps reads it, so it must be assigned before that
     * call.
     */
    ActivityManager activityManager;
    /**
     * Shared by the adapter and the cool button, so a kill touches only packages the user was
     * shown.
     */
    List<AppModel> runningApps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpu_cooler);
        // Must come before getRunningApps, which walks this manager's running processes.
        activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        ((TextView) findViewById(R.id.tv_temp)).setText(readTemperature());

        runningApps = getRunningApps();
        CpuCooler_Adapter adapter = new CpuCooler_Adapter(this);
        RecyclerView recycler_apps = findViewById(R.id.recycler_apps);
        recycler_apps.setLayoutManager(new LinearLayoutManager(this));
        recycler_apps.setAdapter(adapter);
        adapter.addAll(runningApps);

        findViewById(R.id.tv_cool).setOnClickListener(v -> {
            for (AppModel app : runningApps) {
                // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission and ends
                // only processes the system treats as background.
                activityManager.killBackgroundProcesses(app.mPackageName);
            }
            // The caller that started this screen for a result learns that cooling ran; finish
            // returns there.
            setResult(RESULT_OK);
            finish();
        });
    }

    private String readTemperature() {
        try {
            // A null reading shows as unknown; a missing file throws FileNotFoundException, which
            // the catch below turns into its own message.
            Double milliDegrees = OneLineReader.getValue(CPU_TEMPERATURE_FILE);
            if (milliDegrees == null) {
                return "CPU temperature: unknown";
            }
            DoubleValueConverter converter = new DoubleValueConverter(milliDegrees / 1000);
            // BigDecimal.valueOf(mantissa, -exponent) equals mantissa × 10^exponent, and
            // toPlainString keeps it out of scientific notation.
            return "CPU temperature: " + BigDecimal.valueOf(converter.getMantissa(), -converter.getExponent()).toPlainString() + " \u00B0C";
        } catch (FileNotFoundException e) {
            return "CPU temperature can't be read on this device";
        }
    }

    /**
     * One row for each other package with a running process.
     */
    private List<AppModel> getRunningApps() {
        PackageManager packageManager = getPackageManager();
        List<AppModel> apps = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
            // A process with an empty package list is skipped; otherwise its first package stands
            // for it.
            if (process.pkgList.length == 0) {
                continue;
            }
            String packageName = process.pkgList[0];
            // This app is left out so cooling never kills itself; the packages list keeps each
            // package to one row when several processes share it.
            if (packageName.equals(getPackageName()) || packages.contains(packageName)) {
                continue;
            }
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                AppModel app = new AppModel();
                app.mPackageName = packageName;
                app.mName = packageManager.getApplicationLabel(applicationInfo).toString();
                app.appImageIcon = packageManager.getApplicationIcon(applicationInfo);
                // Recorded only after the lookup succeeds, so a package that failed can still be
                // tried through another of its processes.
                packages.add(packageName);
                apps.add(app);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return apps;
    }
}
