/*
 * Drives the uninstaller's main screen, backup list, order dialog, drawer and settings screen
 * under Robolectric against a shadow package manager. Each test starts from setUp: the backup
 * directory is emptied, three packages are registered (two user apps and one flagged as system),
 * and MainActivity is launched. Registered packages point at real APKs built by aapt, so copying,
 * sizing and reading back a backup work on actual files. The helpers click views and then idle the
 * main looper, so posted work has run before anything is asserted.
 */
package com.lorberix.convenient.uninstall;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorberix.convenient.uninstall.activity.MainActivity;
import com.lorberix.convenient.uninstall.activity.SetActivity;
import com.lorberix.convenient.uninstall.bean.AppInfo;
import com.lorberix.convenient.uninstall.dialog.OrderDialog;
import com.lorberix.convenient.uninstall.utils.SPUtil;
import com.lorberix.convenient.uninstall.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeaturesTest {
    /**
     * The app's own package, which the tests expect to see at the end of the app list after the
     * two registered user apps.
     */
    static final String SELF = "com.lorberix.convenient.uninstall";

    /**
     * The APK files of the two user apps, kept so tests can compare sizes and bytes and copy them
     * into the backup directory.
     */
    File alpha, beta;
    ActivityController<MainActivity> controller;
    MainActivity activity;
    ListView list;

    @Before
    public void setUp() throws Exception {
        // Backups from an earlier test would show up in the backup list and break its counts, so
        // the directory is created if needed and then emptied.
        File backups = new File(Constants.BACKUP_PATH);
        backups.mkdirs();
        for (File f : backups.listFiles()) {
            f.delete();
        }
        // Install times are in milliseconds, with beta later than alpha, so the default order
        // shown, latest first, puts beta before alpha.
        alpha = install("com.example.alpha", "Alpha", "1.0", 1000, 0);
        beta = install("com.example.beta", "Beta", "2.0", 2000, 0);
        // The system flag marks this package as one the list must leave out.
        install("com.example.system", "System", "3.0", 3000, ApplicationInfo.FLAG_SYSTEM);
        // Tests hold the controller as well as the activity, because the settings test pauses and
        // resumes MainActivity through it.
        controller = LaunchTest.launch();
        activity = controller.get();
        list = activity.findViewById(R.id.lv_fragment_main);
    }

    /**
     * Installs a package whose sourceDir is a real APK that aapt makes, so it can be backed up and
     * read back.
     */
    static File install(String pkg, String label, String version, long time, int flags) throws Exception {
        // Each call gets its own temporary directory, so the manifest and an APK named label +
        // ".apk" (for example "Beta.apk") never clash between packages.
        File dir = Files.createTempDirectory("apk").toFile();
        File manifest = new File(dir, "AndroidManifest.xml");
        Files.write(manifest.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                + " package=\"" + pkg + "\" android:versionName=\"" + version + "\"/>").getBytes());
        File apk = new File(dir, label + ".apk");
        // Needs aapt on the PATH and the framework resources at the given path; inheritIO sends
        // aapt's output to the test log.
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(), "-I",
                "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath()).inheritIO().start();
        // A nonzero exit means no usable APK, so setUp fails here rather than in a later
        // assertion.
        assertEquals(0, aapt.waitFor());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = version;
        info.firstInstallTime = time;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        // Registering through the shadow makes the package visible to the app's own package
        // queries.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return apk;
    }

    /**
     * Reads package names in adapter order, which is the order the list shows.
     */
    List<String> packages() {
        List<String> packages = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            packages.add(((AppInfo) list.getAdapter().getItem(i)).getPackagename());
        }
        return packages;
    }

    String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Idling after the click runs any work the handler posted, such as reloading or re-sorting the
     * list.
     */
    void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so the ListView has laid out its rows before getChildAt is read, then clicks
     * with the index as both position and id.
     */
    void tapRow(int i) {
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getChildAt(i), i, i);
    }

    /**
     * Returns the resource id the row's check drawable was created from, so a mark can be compared
     * with an R.mipmap id.
     */
    int mark(int i) {
        ImageView check = list.getChildAt(i).findViewById(R.id.iv_lv_app_check);
        return shadowOf(check.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsUserAppsInStoredOrderWithTheirDetails() {
        // Expected default order is latest install first, with the system package absent.
        assertEquals(asList("com.example.beta", "com.example.alpha", SELF), packages());
        View row = list.getChildAt(0);
        assertEquals("Beta 2.0", text(row, R.id.tv_lv_app_name));
        assertEquals("com.example.beta", text(row, R.id.tv_lv_app_packagename));
        // The time shown must match Utils.stampToDate on the same 2000 ms stamp, and the size must
        // match the formatted length of the real APK.
        assertEquals(Utils.stampToDate(2000), text(row, R.id.tv_lv_app_time));
        assertEquals(Formatter.formatFileSize(activity, beta.length()), text(row, R.id.tv_lv_app_size));
        assertTrue(((ImageView) row.findViewById(R.id.iv_lv_app_icon)).getDrawable() != null);
        assertEquals(R.mipmap.icon_unselected, mark(0));
    }

    @Test
    public void tapFlipsTheRowMark() {
        // Row 1 is alpha; the second tap must restore the unselected icon, so each tap flips the
        // mark and does not just set it.
        tapRow(1);
        assertEquals(R.mipmap.icon_pitch_on, mark(1));
        tapRow(1);
        assertEquals(R.mipmap.icon_unselected, mark(1));
    }

    @Test
    public void selectAllThenCancel() {
        click(R.id.btn_booton_all);
        // The same button switches its label to the cancel text once all rows are checked, and
        // back afterwards.
        assertEquals("取消", text(activity.getWindow().getDecorView(), R.id.btn_booton_all));
        for (int i = 0; i < 3; i++) {
            assertTrue(((AppInfo) list.getAdapter().getItem(i)).isCheck());
            assertEquals(R.mipmap.icon_pitch_on, mark(i));
        }
        click(R.id.btn_booton_all);
        assertEquals("全选", text(activity.getWindow().getDecorView(), R.id.btn_booton_all));
        for (int i = 0; i < 3; i++) {
            assertFalse(((AppInfo) list.getAdapter().getItem(i)).isCheck());
            assertEquals(R.mipmap.icon_unselected, mark(i));
        }
    }

    @Test
    public void uninstallBacksUpTheCheckedAppThenAsksTheSystem() throws Exception {
        // Row 0 is beta under the default order, so the backup must be named "Beta.apk" and be
        // byte-identical to its source APK.
        tapRow(0);
        click(R.id.btn_install);
        assertArrayEquals(Files.readAllBytes(beta.toPath()),
                Files.readAllBytes(new File(Constants.BACKUP_PATH + "Beta.apk").toPath()));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, intent.getAction());
        assertEquals("package:com.example.beta", intent.getDataString());
    }

    @Test
    public void uninstallWithNothingCheckedOnlyToasts() {
        // With nothing checked, only a toast appears and no delete activity is started.
        click(R.id.btn_install);
        assertEquals("至少选择一项才能卸载", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void orderDialogStoresThePickAndResorts() {
        click(R.id.btn_booton_set);
        // The dialog is expected as the second fragment in the manager, after the one that holds
        // the list.
        OrderDialog dialog = (OrderDialog) activity.getSupportFragmentManager().getFragments().get(1);
        RadioButton timeDown = dialog.getDialog().findViewById(R.id.rb_time_down);
        assertTrue(timeDown.isChecked());
        assertEquals(R.mipmap.icon_opt_for, shadowOf(timeDown.getCompoundDrawables()[2]).getCreatedFromResId());
        dialog.getDialog().findViewById(R.id.rb_name_up).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Constants.NAME_UP, SPUtil.getString(activity, Constants.ORDER));
        // Sorted by name ascending, alpha comes before beta; the dialog must also have closed
        // itself after the pick.
        assertEquals(asList("com.example.alpha", "com.example.beta", SELF), packages());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void sortListFollowsEachOrder() {
        List<AppInfo> apps = new ArrayList<>();
        // Names mix upper and lower case and times are in a different order from the names, so
        // each of the four orders gives a distinct string.
        for (String[] s : new String[][]{{"b", "2001-01-01 00:00:00"}, {"C", "1999-01-01 00:00:00"}, {"a", "2000-01-01 00:00:00"}}) {
            AppInfo app = new AppInfo();
            app.setName(s[0]);
            app.setTime(s[1]);
            apps.add(app);
        }
        // Order 0 is time descending (b 2001, a 2000, C 1999) and order 1 is time ascending,
        // giving "Cab".
        assertEquals("baC", names(Utils.sortList(apps, 0)));
        assertEquals("Cab", names(Utils.sortList(apps, 1)));
        // Orders 2 and 3 sort by name ignoring case: descending c, b, a gives "Cba" and ascending
        // gives "abC", while a case-sensitive sort would put "C" first.
        assertEquals("Cba", names(Utils.sortList(apps, 2)));
        assertEquals("abC", names(Utils.sortList(apps, 3)));
    }

    String names(List<AppInfo> apps) {
        StringBuilder names = new StringBuilder();
        for (AppInfo app : apps) {
            names.append(app.getName());
        }
        return names.toString();
    }

    /**
     * Copies under the same file name, for example "Alpha.apk", as if the app had made the backup
     * itself.
     */
    void backUp(File apk) throws Exception {
        Files.copy(apk.toPath(), new File(Constants.BACKUP_PATH, apk.getName()).toPath());
    }

    @Test
    public void backupsListReadsEachFile() throws Exception {
        backUp(alpha);
        click(R.id.btn_backup);
        // In backup mode the list holds one row per file, read back from the APK itself, and the
        // bottom buttons switch to install and delete labels.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        assertEquals("Alpha 1.0", text(row, R.id.tv_lv_app_name));
        assertEquals("com.example.alpha", text(row, R.id.tv_lv_app_packagename));
        assertEquals("安装", text(activity.getWindow().getDecorView(), R.id.btn_install));
        assertEquals("删除", text(activity.getWindow().getDecorView(), R.id.btn_booton_set));
    }

    @Test
    public void installAsksTheInstallerForTheCheckedBackup() throws Exception {
        backUp(alpha);
        click(R.id.btn_backup);
        tapRow(0);
        click(R.id.btn_install);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals(Constants.BACKUP_PATH + "Alpha.apk", intent.getData().getPath());
    }

    @Test
    public void deleteRemovesTheCheckedBackups() throws Exception {
        backUp(alpha);
        backUp(beta);
        click(R.id.btn_backup);
        // The backup list's order is not asserted, so alpha's row is found by package name.
        int i = packages().indexOf("com.example.alpha");
        tapRow(i);
        // In backup mode this button deletes the checked files, and the list reloads without them.
        click(R.id.btn_booton_set);
        assertFalse(new File(Constants.BACKUP_PATH + "Alpha.apk").exists());
        assertEquals(asList("com.example.beta"), packages());
    }

    /**
     * Forty frames of 16 ms each give the drawer about 640 ms to settle; the decor view is drawn
     * each frame because the drawer advances its animation while drawing.
     */
    boolean drawerAfterFrames() {
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(new Canvas(bitmap));
        }
        return ((DrawerLayout) activity.findViewById(R.id.dl_main)).isDrawerVisible(GravityCompat.START);
    }

    @Test
    public void drawerOpensWithAuthorLinesAndCloses() {
        click(R.id.iv_main_set);
        assertTrue(drawerAfterFrames());
        ListView lines = activity.findViewById(R.id.lv_main);
        assertEquals(3, lines.getAdapter().getCount());
        assertEquals("作者：Developer", lines.getAdapter().getItem(0));
        click(R.id.iv_main_back);
        assertFalse(drawerAfterFrames());
    }

    @Test
    public void firstBackPressOnlyWarns() {
        // Returning true means the first back press is consumed: it only shows the warning toast
        // and does not finish the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void settingsSwitchTurnsOffTheNextBackup() throws Exception {
        click(R.id.iv_set);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // MainActivity is paused while SetActivity runs, and resumed later so it picks up the
        // changed backup setting.
        controller.pause();
        SetActivity set = Robolectric.buildActivity(SetActivity.class, intent).setup().get();
        ListView rows = set.findViewById(R.id.lv_set);
        assertEquals("打开", text(rows.getChildAt(0), R.id.tv_lv_set_message));
        assertEquals(Constants.BACKUP_PATH, text(rows.getChildAt(1), R.id.tv_lv_set_message));
        // Tapping the first row flips the backup switch, updates its label and stores false under
        // IS_BACKUP; the default of true passed to getBoolean must not be what is returned.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("关闭", text(rows.getChildAt(0), R.id.tv_lv_set_message));
        assertFalse(SPUtil.getBoolean(set, Constants.IS_BACKUP, true));
        set.findViewById(R.id.iv_set_back).performClick();
        assertTrue(set.isFinishing());

        // With backups turned off, uninstalling beta must skip the copy but still start the delete
        // intent.
        controller.resume();
        tapRow(0);
        click(R.id.btn_install);
        assertFalse(new File(Constants.BACKUP_PATH + "Beta.apk").exists());
        assertEquals(Intent.ACTION_DELETE, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
