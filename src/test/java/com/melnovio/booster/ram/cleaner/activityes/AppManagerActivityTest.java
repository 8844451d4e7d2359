/*
 * Tests the app manager screen reached from the second home menu item. Fake packages are installed
 * with APK files of known sizes, and the test waits for the list to fill and lays it out before
 * reading rows. One test checks names, sizes, the selected total, the delete intents for the
 * selection and how each PACKAGE_REMOVED broadcast drops a row. The other opens a row's info
 * dialog and uses its uninstall button to select that app.
 */
package com.melnovio.booster.ram.cleaner.activityes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnovio.booster.ram.cleaner.HomeScreen;
import com.melnovio.booster.ram.cleaner.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AppManagerActivityTest {

    /**
     * Holds the fake APK files, which JUnit deletes after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * setLength gives the APK its size without writing content, and sourceDir points the package
     * at that file. The label is stored in ApplicationInfo.name.
     */
    private void install(String packageName, String label, long apkSize, int flags) throws Exception {
        File apk = folder.newFile(packageName + ".apk");
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            file.setLength(apkSize);
        }
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.versionName = "1.0";
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.applicationInfo.name = label;
        packageInfo.applicationInfo.flags = flags;
        packageInfo.applicationInfo.sourceDir = apk.getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo);
    }

    private static String text(RecyclerView list, int row, int viewId) {
        // Rows are found by child index, so this works only after the list has been measured and
        // laid out.
        return ((TextView) list.getChildAt(row).findViewById(viewId)).getText().toString();
    }

    private AppManagerActivity screen;
    private RecyclerView list;

    private void openWithApps() throws Exception {
        install("com.example.zip", "Zip", 3 << 20, 0);
        install("com.example.atlas", "Atlas", 1 << 20, 0);
        // This system app never appears: the list holds this app plus Atlas and Zip.
        install("com.example.settings", "Settings", 1 << 20, ApplicationInfo.FLAG_SYSTEM);

        screen = HomeScreen.tap(HomeScreen.open(), R.id.lin_menu2, AppManagerActivity.class);
        list = screen.findViewById(R.id.recycler_apps);
        // The list fills off the main thread, so the test polls until the adapter has rows.
        HomeScreen.await(() -> list.getAdapter().getItemCount() > 0);
        // Measuring and laying out in a 1000 by 2000 area makes the RecyclerView attach its rows
        // as children.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
    }

    @Test
    public void listsUserAppsAndUninstallsTheSelected() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        openWithApps();
        // This app is a user app too: "A+ Ram Booster" sorts first.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.app_name), text(list, 0, R.id.app_name));
        // Atlas comes before Zip, and its 1 MiB file is shown as 1.0 MB.
        assertEquals("Atlas", text(list, 1, R.id.app_name));
        assertEquals("1.0 MB", text(list, 1, R.id.app_size));
        assertEquals("Zip", text(list, 2, R.id.app_name));
        assertEquals("3.0 MB", text(list, 2, R.id.app_size));

        list.getChildAt(1).findViewById(R.id.iv_app_check).performClick();
        list.getChildAt(2).findViewById(R.id.iv_app_check).performClick();
        // The selected sizes add up: 1 MB plus 3 MB gives 4.0 MB.
        assertEquals("4.0 MB", ((TextView) screen.findViewById(R.id.tv_free)).getText().toString());
        TextView uninstall = screen.findViewById(R.id.tv_uninstall);
        assertEquals("UNINSTALL (2)", uninstall.getText().toString());

        uninstall.performClick();
        Set<Uri> deleted = new HashSet<>();
        // Takes started activities until none remain. A set is used because the order of the
        // delete intents is not checked.
        for (Intent delete; (delete = shadowOf(app).getNextStartedActivity()) != null; deleted.add(delete.getData())) {
            assertEquals(Intent.ACTION_DELETE, delete.getAction());
        }
        assertEquals(new HashSet<>(Arrays.asList(Uri.parse("package:com.example.atlas"), Uri.parse("package:com.example.zip"))), deleted);
        removed("com.example.atlas");
        // The removed row leaves the list while the button still reads (2); only after the second
        // removal does it read plain UNINSTALL.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("UNINSTALL (2)", uninstall.getText().toString());
        removed("com.example.zip");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("UNINSTALL", uninstall.getText().toString());
    }

    private static void removed(String packageName) {
        // The package URI names which app was removed; idling lets the receiver's work on the main
        // looper run.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + packageName)));
        HomeScreen.idle();
    }

    @Test
    public void rowOpensTheAppInfoWhoseUninstallSelectsIt() throws Exception {
        openWithApps();
        // Row 2 is Zip, whose APK is 3 MiB.
        list.getChildAt(2).findViewById(R.id.lin_root).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String info = ((TextView) dialog.findViewById(R.id.tv_appinfo)).getText().toString();
        assertTrue(info, info.contains("Version Name: 1.0") && info.contains("Apk Size: 3.0 MB"));

        dialog.findViewById(R.id.tv_uninstall).performClick();
        // The dialog's uninstall closes it and selects Zip alone, so the count is 1 and the total
        // is 3.0 MB.
        assertFalse(dialog.isShowing());
        assertEquals("UNINSTALL (1)", ((TextView) screen.findViewById(R.id.tv_uninstall)).getText().toString());
        assertEquals("3.0 MB", ((TextView) screen.findViewById(R.id.tv_free)).getText().toString());
    }
}
