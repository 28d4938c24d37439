/*
 * Holds one list row as plain fields behind getters and setters. Utils fills a row from the
 * package manager, and sortList orders rows by its name or time text. The check flag records
 * whether the row is ticked for the batch action, whether that is uninstall, install or delete.
 */
package com.lorberix.convenient.uninstall.bean;

import android.graphics.Bitmap;

/**
 * One row of the main list: an installed app or a backed-up APK file.
 */
public class AppInfo {

    private String name;
    private String packagename;
    private String version;
    /**
     * Install time as text in the yyyy-MM-dd HH:mm:ss form from stampToDate. sortList compares
     * this text directly, so a time stored in any other form would not sort by date.
     */
    private String time;
    /**
     * Already formatted for display, so it cannot be compared as a number.
     */
    private String size;
    /**
     * The APK file: an installed app's own, or the backup file.
     */
    private String path;
    private Bitmap icon;
    /**
     * Set by tapping the row or by select all; the adapter shows it as the row's mark icon.
     */
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
