/*
 * Cleans junk in one of two ways, chosen by the "isBooster" preference. While the preference is
 * unset, three RxJava scans run on io threads: empty folders and .temp/.tmp/.log files under
 * external storage, and files inside MediaStore-indexed ".thumbnails" folders. A UI-thread poller
 * waits for the first two scans, then deletes every collected path and shows the count. Once
 * tv_clean1 sets the preference, later launches instead run getAppListTask, which sums the
 * external "cache" folder of each sibling package directory into junkAppArrayList and
 * totalJunkSize. tv_clean then deletes the selected caches and kills background processes. The
 * scan lists and flags are fields shared between worker threads and the UI thread.
 */
package com.melnovio.booster.ram.cleaner.activityes;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.melnovio.booster.ram.cleaner.R;
import com.melnovio.booster.ram.cleaner.adapters.Junk_Apps_Adapter;
import com.melnovio.booster.ram.cleaner.ads.LoadAds;
import com.melnovio.booster.ram.cleaner.model.JunkApp;
import com.melnovio.booster.ram.cleaner.model.MediaFileModel;
import com.melnovio.booster.ram.cleaner.utils.Alaram_Booster;
import com.melnovio.booster.ram.cleaner.utils.PreferenceHelper;
import com.melnovio.booster.ram.cleaner.utils.StorageUtil;
import com.melnovio.booster.ram.cleaner.wigets.CountAnimationTextView;
import com.melnovio.booster.ram.cleaner.wigets.CustomTextView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

public class RamBoosterActivity extends AppCompatActivity {

    Context mContext;
    /**
     * Filled by calculateCache on the AsyncTask worker thread, handed to the adapter in
     * onPostExecute, and pruned in place by the tv_clean click.
     */
    private ArrayList<JunkApp> junkAppArrayList = new ArrayList<>();
    /**
     * Byte total of every cache folder added to junkAppArrayList; onPostExecute compares it with
     * 1024 to choose between the list and the nothing-to-clean panel.
     */
    public long totalJunkSize = 0;
    public CustomTextView tv_clean, tv_clean1;
    public CustomTextView tv_info;
    LottieAnimationView lottie_view1;
    LinearLayout lin_1, lin_2, lin_3;
    LinearLayout lin_ram;
    Junk_Apps_Adapter junkAdapter;
    RecyclerView recycler_apps;
    ImageView iv_delete, iv_delete2;
    LoadAds loadAds;
    AnimationDrawable frameAnimation;
    CountAnimationTextView tv_text;

    boolean mStopHandler = false;
    /**
     * Created on the main thread, so the polling runnable it reposts always runs on the UI thread.
     */
    Handler handler = new Handler();

    File rootPath;
    /**
     * Each list is filled by its own io-thread scan and later read by deleteAllFiles and by the
     * count shown in DeletFilesTask.
     */
    List<MediaFileModel> emptyFolder = new ArrayList<>();
    List<MediaFileModel> tempFileList = new ArrayList<>();
    List<MediaFileModel> logFileList = new ArrayList<>();
    // Synchronized: the thumbnail scan may still be adding while the deletion reads it.
    List<MediaFileModel> thumbnailFileList = Collections.synchronizedList(new ArrayList<>());

    /**
     * Both flags are set only inside runOnUiThread and read only by the UI-thread runnable, so no
     * cross-thread access happens on them.
     */
    boolean isGetEmptyFolder = false;
    boolean isGetTempFiles = false;
    Handler handlerScaning = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ram_booster);
        mContext = this;
        loadAds = LoadAds.getInstance(RamBoosterActivity.this);

        // Root for the empty-folder and temp-file scans; each recursion starts here.
        rootPath = new File(Environment.getExternalStorageDirectory().toString());

        Init();
    }

    private void Init() {
        lottie_view1 = findViewById(R.id.lottie_view1);
        tv_info = findViewById(R.id.tv_info);

        lin_1 = findViewById(R.id.lin_1);
        lin_2 = findViewById(R.id.lin_2);
        lin_3 = findViewById(R.id.lin_3);
        tv_clean = findViewById(R.id.tv_clean);
        tv_text = findViewById(R.id.tv_text);
        iv_delete = findViewById(R.id.iv_delete);
        iv_delete2 = findViewById(R.id.iv_delete2);
        lin_ram = findViewById(R.id.lin_ram);
        tv_clean1 = findViewById(R.id.tv_clean1);
        lin_ram.setVisibility(View.GONE);

        // Both backgrounds must be animation-list drawables, because start() and onPostExecute
        // cast getBackground() to AnimationDrawable.
        iv_delete.setBackground(getResources().getDrawable(R.drawable.delete_frame_anim));
        iv_delete2.setBackground(getResources().getDrawable(R.drawable.delete_frame_anim));

        // Runs in both branches; in the cache branch onPostExecute may later point frameAnimation
        // at iv_delete instead.
        start();

        // The default false means the file-scan branch runs until tv_clean1 has been tapped once.
        if (!PreferenceHelper.getBooleanValue(mContext, "isBooster", false)) {
            GetEmptyFolderTask();
            GetTempFilesTask();
            GetThumbanilsTask();
            // Polling waits only on the empty-folder and temp-file flags; the thumbnail scan has
            // no flag and may still be running when deletion starts.
            checkScanning();

            lin_2.setVisibility(View.GONE);
            lin_3.setVisibility(View.VISIBLE);
        } else {
            lin_2.setVisibility(View.VISIBLE);
            lin_3.setVisibility(View.GONE);
            // onPostExecute is posted to the main looper, so it cannot run before Init returns and
            // junkAdapter is assigned below.
            new getAppListTask().execute();
        }

        // Both native ad slots are filled 500 ms after Init, on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayout ad_view = findViewById(R.id.loutNativeAds);
                LinearLayout ad_view1 = findViewById(R.id.loutNativeAds2);

                loadAds.refreshAd(RamBoosterActivity.this, ad_view);
                loadAds.refreshAd(RamBoosterActivity.this, ad_view1);
            }
        }, 500);

        junkAdapter = new Junk_Apps_Adapter(this);
        recycler_apps = findViewById(R.id.recycler_apps);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recycler_apps.setLayoutManager(mLinearLayoutManager);
        recycler_apps.setAdapter(junkAdapter);
        recycler_apps.setItemAnimator(new SlideInUpAnimator(new OvershootInterpolator(1f)));

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, Alaram_Booster.class);
                // Request code 0 with FLAG_ONE_SHOT; the alarm fires 1000 * 30 = 30000 ms from
                // now, waking the device, and delivers a broadcast to Alaram_Booster.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_ONE_SHOT);
                AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (1000 * 30), pendingIntent);

                lin_ram.setVisibility(View.GONE);
                // Process killing runs on a worker thread while the cache deletion loop below runs
                // on the UI thread.
                new KillBackgroundProcessesTask().execute();

                // The index advances only when an item is kept, because remove(i) shifts the next
                // item into slot i. Example: [A selected, B not, C selected] removes A (B now at
                // 0), keeps B (i becomes 1), removes C, and ends with [B].
                for (int i = 0; i < junkAppArrayList.size(); ) {
                    JunkApp junkAppModel = junkAppArrayList.get(i);
                    if (junkAppModel.status) {
                        junkAppModel.deleteFiles(junkAppModel.cacheDirectory);
                        junkAppArrayList.remove(i);
                    } else {
                        ++i;
                    }
                    junkAdapter.notifyDataSetChanged();
                }

            }
        });

        tv_clean1.setOnClickListener(v -> {

            // From now on, each launch of this activity takes the app-cache branch of Init.
            PreferenceHelper.setBooleanValue(mContext, "isBooster", true);

            Intent intent = new Intent(mContext, Alaram_Booster.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_ONE_SHOT);
            AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (1000 * 30), pendingIntent);

            // Enables the Alaram_Booster receiver component without killing the app, so the alarm
            // broadcast set above can be received.
            ComponentName receiver = new ComponentName(mContext, Alaram_Booster.class);
            mContext.getPackageManager().setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

            loadAds.showFullAd(RamBoosterActivity.this);
            finish();
        });

    }

    /**
     * The first check runs 200 ms after scanning starts; runnable then reposts itself until both
     * awaited scans have finished.
     */
    public void checkScanning() {
        handlerScaning.postDelayed(runnable, 200);
    }

    public void start() {
        // The count of found items is shown by DeletFilesTask, once the scans it waits on have ended.
        frameAnimation = (AnimationDrawable) iv_delete2.getBackground();
        frameAnimation.start();
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Deletion starts only after both flags are true; otherwise the check repeats after 50
            // ms. Once DeletFilesTask is called, the runnable is not reposted, so the deletion
            // runs once per launch.
            Log.e("TAG", "run:isGetEmptyFolder " + isGetEmptyFolder + " >> " + isGetTempFiles);
            if (isGetEmptyFolder && isGetTempFiles) {
                DeletFilesTask();
            } else {
                handler.postDelayed(runnable, 50);
            }
        }
    };

    /**
     * Reloads the adapter and plays the right-slide layout animation on its rows; the adapter must
     * already be attached.
     */
    private void runLayoutAnimation(final RecyclerView recyclerView) {
        final Context context = recyclerView.getContext();
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_right);

        recyclerView.setLayoutAnimation(controller);
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }


    /**
     * Walks the directories beside this app's external data directory. For an external cache dir
     * such as <storage>/Android/data/<pkg>/cache, dir becomes <storage>/Android/data/<pkg>, and
     * its parent, <storage>/Android/data, is listed.
     */
    private class getAppListTask extends AsyncTask<Void, Integer, Integer> {

        @Override
        protected Integer doInBackground(Void... voids) {
            if (mContext.getCacheDir() != null) {
                File dir = new File(mContext.getExternalCacheDir().getParent());
                File files[] = new File(dir.getParent()).listFiles();
                if (files != null && files.length > 0) {
                    int count = files.length;
                    for (int i = 0; i < count; i++) {

                        // This app's own directory is skipped, so its cache is never counted.
                        if (!files[i].getName().equals(getPackageName())) {
                            calculateCache(files[i], files[i].getName());
                        }
                        // Integer percentage of entries done before this one. With 8 entries, i =
                        // 3 gives 37, and the last value sent is 87, not 100.
                        publishProgress((i * 100) / count);
                    }
                }
            }
            return 0;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            tv_clean.setText("SCANING " + values[0] + "%");
        }

        @Override
        protected void onPostExecute(Integer integer) {
            Log.e("TAG", "onPostExecute: " + totalJunkSize);
            // Example: a total of 800 bytes takes the else branch, hides the list panels, shows
            // lin_2 and animates iv_delete. A total of 5000 bytes fills the list and shows the
            // formatted size.
            if (totalJunkSize >= 1024) {
                tv_clean.setText("CLEAN JUNK ");
                tv_info.setText("" + StorageUtil.convertStorage(totalJunkSize));
                junkAdapter.addAll(junkAppArrayList);
                runLayoutAnimation(recycler_apps);
                lin_ram.setVisibility(View.VISIBLE);
            } else {
                tv_clean.setVisibility(View.GONE);
                lin_1.setVisibility(View.GONE);
                lin_2.setVisibility(View.VISIBLE);
                lin_ram.setVisibility(View.GONE);
                lin_3.setVisibility(View.GONE);

                // frameAnimation now refers to iv_delete's drawable, not the one started in
                // start().
                frameAnimation = (AnimationDrawable) iv_delete.getBackground();
                frameAnimation.start();
            }
            lottie_view1.setVisibility(View.GONE);
        }
    }

    private class KillBackgroundProcessesTask extends AsyncTask<Void, Integer, Integer> {
        @Override
        protected Integer doInBackground(Void... params) {

            // Runs on the AsyncTask worker thread; only system services are used here, not views.
            final PackageManager pm = getPackageManager();
            final ActivityManager mActivityManager = (ActivityManager) mContext.getSystemService(ACTIVITY_SERVICE);

            List<ActivityManager.RunningAppProcessInfo> processes = mActivityManager.getRunningAppProcesses();
            // The result is the drop in the process count. For example, 40 before and 33 after
            // returns 7; it can be negative if processes start meanwhile.
            int beforeProcessCount = processes.size();
            Log.e("TAG", "doInBackground:size " + processes.size());
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                Log.e("TAG", "doInBackground:processName " + process.processName);
                // Entries without a package are skipped because pkgList[0] is read below.
                if(process.pkgList.length == 0){
                    continue;
                }
                try {
                    PackageInfo packageInfo = pm.getPackageInfo(process.pkgList[0], PackageManager.GET_ACTIVITIES);
                    // This app's own package is never passed to killBackgroundProcesses.
                    if (!packageInfo.packageName.equals(mContext.getPackageName())) {
                        mActivityManager.killBackgroundProcesses(packageInfo.packageName);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            processes = mActivityManager.getRunningAppProcesses();
            int afterProcessCount = processes.size();
            return beforeProcessCount - afterProcessCount;
        }

        @Override
        protected void onPostExecute(Integer num) {
            // Runs 5000 ms after the kill task ends, on the Handler's thread (the UI thread here).
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    long realAvailableMemory = StorageUtil.getAvailMemory(mContext);
                    long total = StorageUtil.getTotalMemory(mContext);
                }
            }, 5000);
        }

    }

    public void GetEmptyFolderTask() {
        // Scans on an io thread, then hops to the single scheduler and then to the UI thread,
        // where the flag is set.
        Observable.fromCallable(() -> {
                    getEmptyFolder(rootPath);
                    return true;
                }).
                subscribeOn(Schedulers.io()).
                observeOn(Schedulers.single()).
                subscribe(result -> runOnUiThread(() -> {
                    // update UI from here
                    isGetEmptyFolder = true;

                    Log.e("TAG", "GetThumbanilsTask:emptyFolder " + emptyFolder.size());
                }));
    }

    public void GetTempFilesTask() {
        // Unlike GetEmptyFolderTask, results go straight from the io thread to runOnUiThread
        // without the single scheduler.
        Observable.fromCallable(() -> {
                    getTempFiles(rootPath);
                    return true;
                }).
                subscribeOn(Schedulers.io()).
                subscribe(result -> runOnUiThread(() -> {
                    // update UI from here
                    isGetTempFiles = true;

                    Log.e("TAG", "GetThumbanilsTask:tempFileList " + tempFileList.size());
                    Log.e("TAG", "GetThumbanilsTask:logFileList " + logFileList.size());
                }));
    }

    public void GetThumbanilsTask() {
        // Only logs the count when done; nothing waits for this scan, and its results may still be
        // arriving while deleteAllFiles runs.
        Observable.fromCallable(() -> {
                    getThumbanils();
                    return true;
                }).
                subscribeOn(Schedulers.io()).
                subscribe(result -> runOnUiThread(() -> {
                    // update UI from here
                    Log.e("TAG", "GetThumbanilsTask: " + thumbnailFileList.size());
                }));
    }

    public void DeletFilesTask() {
        // Deletion runs on an io thread; the count animation and icon change are posted to the UI
        // thread afterwards.
        Observable.fromCallable(() -> {
                    deleteAllFiles();
                    return true;
                }).subscribeOn(Schedulers.io()).subscribe(result -> runOnUiThread(() -> {
                    // update UI from here
                    tv_clean1.setVisibility(View.VISIBLE);
                    // Counts up to the combined size of the four lists (thumbnails: as far as found by now).
                    tv_text.setAnimationDuration(2000).countAnimation(0, (emptyFolder.size() + tempFileList.size() + logFileList.size() + thumbnailFileList.size()));
                    // In the file-scan branch this is still iv_delete2's drawable from start(), so
                    // the scanning icon stops and is replaced by a static frame.
                    frameAnimation.stop();
                    iv_delete2.setBackground(getResources().getDrawable(R.drawable.d_01));

                }));
    }

    /**
     * File.delete results are ignored; a path that cannot be deleted simply stays. Each loop
     * re-reads size(), so thumbnails added during the last loop are included.
     */
    public void deleteAllFiles() {
        for (int i = 0; i < emptyFolder.size(); i++) {
            new File(emptyFolder.get(i).getFilePath()).delete();
        }

        for (int i = 0; i < tempFileList.size(); i++) {
            new File(tempFileList.get(i).getFilePath()).delete();
        }

        for (int i = 0; i < logFileList.size(); i++) {
            new File(logFileList.get(i).getFilePath()).delete();
        }

        for (int i = 0; i < thumbnailFileList.size(); i++) {
            new File(thumbnailFileList.get(i).getFilePath()).delete();
        }

    }

    /**
     * Records only directories that have no entries at scan time. A folder whose only children are
     * empty folders is not recorded itself, because it still has entries when listed. Plain files
     * and dot-named entries are ignored.
     */
    public void getEmptyFolder(final File dir) {
        final File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                File sd = new File(Environment.getExternalStorageDirectory(), "");
                // An entry whose path equals the external storage root, ignoring case, is skipped.
                if (!file.getPath().equalsIgnoreCase(sd.getPath())) {
                    if (!file.getName().startsWith(".")) {
                        if (file.isDirectory()) {
                            File[] f = file.listFiles();
                            // unreadable directory
                            if (f == null) {
                                continue;
                            }
                            // A folder with entries is searched for empty folders in turn.
                            if (f.length > 0) {
                                getEmptyFolder(file.getAbsoluteFile());
                            } else {
                                MediaFileModel mediaFileModel = new MediaFileModel();
                                mediaFileModel.setFileName(file.getName());
                                mediaFileModel.setFilePath(file.getPath());
                                // The entry was just seen as a directory, so this branch is the
                                // one expected here.
                                if (file.isDirectory()) {
                                    mediaFileModel.setDirectory(true);
                                } else {
                                    mediaFileModel.setDirectory(false);
                                }
                                emptyFolder.add(mediaFileModel);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Recurses into every non-hidden directory and sorts files by the text after the last '.' in
     * the absolute path. The match is case-sensitive, so "a.TMP" is not picked up.
     */
    public void getTempFiles(final File dir) {

        final File[] files = dir.listFiles();

        if (files != null) {
            for (File file : files) {
                File sd = new File(Environment.getExternalStorageDirectory(), "");
                if (!file.getPath().equalsIgnoreCase(sd.getPath())) {
                    if (!file.getName().startsWith(".")) {
                        if (file.isDirectory()) {
                            getTempFiles(file.getAbsoluteFile());
                        } else if (file.getAbsolutePath().lastIndexOf(".") != -1) {
                            // For "/storage/x/b.tmp", str is ".tmp". For "/storage/v1.2/readme",
                            // the last dot is in the folder name, so str is ".2/readme" and
                            // matches nothing.
                            String str = file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("."));
                            if (str.equals(".temp") || str.equals(".tmp")) {
                                MediaFileModel mediaFileModel = new MediaFileModel();
                                mediaFileModel.setFileName(file.getName());
                                mediaFileModel.setFilePath(file.getPath());
                                if (file.isDirectory()) {
                                    mediaFileModel.setDirectory(true);
                                } else {
                                    mediaFileModel.setDirectory(false);
                                }
                                tempFileList.add(mediaFileModel);
                            } else if (str.equals(".log")) {
                                MediaFileModel mediaFileModel = new MediaFileModel();
                                mediaFileModel.setFileName(file.getName());
                                mediaFileModel.setFilePath(file.getPath());
                                if (file.isDirectory()) {
                                    mediaFileModel.setDirectory(true);
                                } else {
                                    mediaFileModel.setDirectory(false);
                                }
                                logFileList.add(mediaFileModel);
                            }
                        }
                    }
                }
            }
        }
    }

    public void getThumbanils() {
        // Selects MediaStore file rows of media type none whose title contains ".thumbnails"; the
        // title is bound as a LIKE argument with % wildcards on both sides.
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_NONE
                + " AND " + MediaStore.Files.FileColumns.TITLE + " LIKE ?";

        String[] selectionArgs = new String[]{"%" + ".thumbnails" + "%"};

        Cursor cursor = getContentResolver().query(MediaStore.Files.getContentUri("external"), new String[]{MediaStore.Files.FileColumns.DATA}, selection, selectionArgs, null);
        // A null cursor means the query could not run; the thumbnail list then stays empty.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String dataPath = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
            if (dataPath != null) {
                File file = new File(dataPath);
                // Each matched row is treated as a folder; rows that are plain files give a null
                // listing and are skipped.
                final File[] files = file.listFiles();

                if (files != null) {
                    for (File child : files) {
                        File sd = new File(Environment.getExternalStorageDirectory(), "");
                        if (!child.getPath().equalsIgnoreCase(sd.getPath())) {
                            if (!child.getName().startsWith(".")) {
                                // Only non-empty regular files directly inside the folder are
                                // collected; subfolders are not searched.
                                if (!child.isDirectory() && child.length() > 0) {
                                    MediaFileModel mediaFileModel = new MediaFileModel();
                                    mediaFileModel.setFileName(child.getName());
                                    mediaFileModel.setFilePath(child.getPath());
                                    if (child.isDirectory()) {
                                        mediaFileModel.setDirectory(true);
                                    } else {
                                        mediaFileModel.setDirectory(false);
                                    }
                                    thumbnailFileList.add(mediaFileModel);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Closed only after the full loop; the early return above happens only when there is no
        // cursor.
        cursor.close();
    }


    /**
     * Looks for a child named "cache" in one package directory. Its size is added to
     * totalJunkSize, and the package is listed, only when the size is non-zero.
     */
    public void calculateCache(File dir, String packageName) {

        if (dir != null && dir.isDirectory()) {
            String children[] = dir.list();
            for (int i = 0; i < children.length; i++) {
                if (children[i].equals("cache")) {
                    long appCacheSize = getFileFolderSize(new File(dir.toString() + "/cache"));

                    if (appCacheSize != 0) {
                        // JunkApp keeps the cache folder so the tv_clean handler can later delete
                        // it through deleteFiles.
                        junkAppArrayList.add(new JunkApp(getApplicationContext(), packageName, appCacheSize, new File(dir.toString() + "/cache")));
                        totalJunkSize += appCacheSize;
                    }
                }
            }
        }

    }

    /**
     * Recursively sums the lengths of all files below dir.
     */
    public long getFileFolderSize(File dir) {
        long size = 0;

        // Example: a folder holding a.bin (100 bytes) and sub/b.bin (50 bytes) returns 100 + 50 =
        // 150. A path that is neither a directory nor a file returns 0.
        if (dir.isDirectory()) {
            for (File file : dir.listFiles()) {
                if (file.isFile()) {
                    size += file.length();
                } else {
                    size += getFileFolderSize(file);
                }
            }

        } else if (dir.isFile()) {
            size += dir.length();
        }

        return size;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
