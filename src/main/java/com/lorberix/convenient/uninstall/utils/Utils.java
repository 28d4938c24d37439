/*
 * Gathers the system-facing helpers behind the main list: reading installed apps and APK files
 * into AppInfo rows, sorting those rows, turning icons into bitmaps, copying an APK before asking
 * the system to uninstall it, and handing an APK to the system installer. Every method is static
 * and keeps no state between calls, and those that take a Context reach the system through it.
 */
package com.lorberix.convenient.uninstall.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.format.Formatter;

import com.lorberix.convenient.uninstall.Constants;
import com.lorberix.convenient.uninstall.bean.AppInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class Utils {

    /**
     * 0 when there is no connected network, 1 for Wi-Fi, 2 for any other network.
     */
    public static int getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A missing active network (null) and one that exists but is not connected both count as
        // 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    /**
     * The apps the user installed; system apps are left out. The list is a new ArrayList, so the
     * caller may clear and refill it.
     */
    public static List<AppInfo> scanLocalInstallAppList(Context context) {
        PackageManager pm = context.getPackageManager();
        List<AppInfo> appInfos = new ArrayList<>();
        for (PackageInfo packageInfo : pm.getInstalledPackages(0)) {
            ApplicationInfo info = packageInfo.applicationInfo;
            // Bit test on the flags, so any package with FLAG_SYSTEM set is skipped; in the tests
            // this drops com.example.system even though it is the newest.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            AppInfo appInfo = new AppInfo();
            appInfo.setName(info.loadLabel(pm).toString());
            appInfo.setPackagename(packageInfo.packageName);
            appInfo.setVersion(packageInfo.versionName);
            // Stored as formatted text, not the long stamp, so sortList orders rows by comparing
            // this text.
            appInfo.setTime(stampToDate(packageInfo.firstInstallTime));
            // The size is the length of the base APK at sourceDir; File.length gives 0 when the
            // file cannot be read.
            appInfo.setSize(Formatter.formatFileSize(context, new File(info.sourceDir).length()));
            appInfo.setIcon(getBitmap(info.loadIcon(pm)));
            appInfo.setPath(info.sourceDir);
            appInfos.add(appInfo);
        }
        return appInfos;
    }

    /**
     * Sorts the list in place and returns it. type: 0 newest first, 1 oldest first, 2 name Z to A,
     * 3 name A to Z.
     */
    public static List<AppInfo> sortList(List<AppInfo> appInfos, final int type) {
        Collections.sort(appInfos, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo a, AppInfo b) {
                // type is fixed for the whole sort, so every comparison takes the same branch, and
                // any value other than 0, 1 or 2 falls to A to Z. For names b, C and a, case 2
                // gives C, b, a and the default gives a, b, C, because case is ignored.
                switch (type) {
                    case 0:
                        // Every row must have a time set, since compareTo is called on it. The
                        // text compares as the dates do, for example "2001-01-01 00:00:00" after
                        // "2000-01-01 00:00:00", so b before a here means newest first.
                        return b.getTime().compareTo(a.getTime());
                    case 1:
                        return a.getTime().compareTo(b.getTime());
                    case 2:
                        return b.getName().compareToIgnoreCase(a.getName());
                    default:
                        return a.getName().compareToIgnoreCase(b.getName());
                }
            }
        });
        return appInfos;
    }

    /**
     * The text sorts as the times do, which sortList relies on.
     */
    public static String stampToDate(long time) {
        // Text order matches time order only because the pattern is fixed-width, runs from the
        // largest unit to the smallest and uses 24-hour HH. With 12-hour hh, 1 PM would sort
        // before 2 AM. The device's default time zone applies, and a new formatter per call means
        // none is shared.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    public static String getPackageName(Context context, String apkPath) {
        // getPackageArchiveInfo gives null for a file it cannot parse, and then this method
        // returns null. It parses the file afresh on every call, as getVersionName does.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null ? null : info.packageName;
    }

    public static String getVersionName(Context context, String apkPath) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null ? null : info.versionName;
    }

    /**
     * Always a BitmapDrawable, as MainFragment casts it; a file that is no readable APK gets the
     * default icon.
     */
    public static Drawable getApkIcon(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, 0);
        Drawable icon;
        if (info != null) {
            // Both source paths are pointed at the archive before loadIcon, which reads the icon
            // resource through them.
            info.applicationInfo.sourceDir = apkPath;
            info.applicationInfo.publicSourceDir = apkPath;
            icon = info.applicationInfo.loadIcon(pm);
        } else {
            icon = pm.getDefaultActivityIcon();
        }
        // Whatever the source drawable is, the result is always wrapped in a new BitmapDrawable.
        return new BitmapDrawable(context.getResources(), getBitmap(icon));
    }

    private static Bitmap getBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Some drawables report -1 for their intrinsic size. The max with 1 keeps createBitmap
        // from getting a size of zero or less, which it rejects, so such a drawable becomes a 1x1
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1),
                Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds cover the whole canvas, so the drawable is drawn scaled to fill the bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }

    /**
     * With isBackup, first copies the app's APK to BACKUP_PATH + name + ".apk", then asks the
     * system to uninstall the package.
     */
    public static void unstallApp(Context context, AppInfo appInfo, boolean isBackup) {
        if (isBackup) {
            // Creates any missing parent folders, and does nothing when the folder already exists.
            new File(Constants.BACKUP_PATH).mkdirs();
            try {
                InputStream in = new FileInputStream(appInfo.getPath());
                // The backup is named after the app's label, for example "Beta" gives BACKUP_PATH
                // + "Beta.apk". FileOutputStream truncates an existing file of that name.
                OutputStream out = new FileOutputStream(Constants.BACKUP_PATH + appInfo.getName() + ".apk");
                byte[] buffer = new byte[8192];
                int len;
                // Copies in 8 KB chunks until read returns -1 at the end of the file.
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
                in.close();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // ACTION_DELETE with a package: URI opens the system uninstall screen, so the removal, if
        // the user confirms it, happens after this method returns.
        context.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + appInfo.getPackagename())));
    }

    /**
     * Asks the system installer for the APK at the item's path.
     */
    public static void installApp(Context context, AppInfo appInfo) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(appInfo.getPath())), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
