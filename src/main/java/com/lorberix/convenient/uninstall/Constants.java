/*
 * Shared keys and values: preference keys, the four sort-order values stored under ORDER, the ad
 * identifiers given to every ad constructor, and the backup directory path shown on the settings
 * screen.
 */
package com.lorberix.convenient.uninstall;

import android.os.Environment;

public class Constants {
    public static final String IS_BACKUP = "is_backup";
    public static final String ORDER = "order";
    public static final String NAME_UP = "name_up";
    public static final String NAME_DOWN = "name_down";
    public static final String TIME_UP = "time_up";
    public static final String TIME_DOWN = "time_down";

    public static final String APPID = "YOUR_APP_ID";
    public static final String SPLASHID = "YOUR_SPLASH_ID";
    public static final String BANNERID = "YOUR_BANNER_ID";
    public static final String PLAQUEID = "YOUR_PLAQUE_ID";
    public static final String NATIVEID = "YOUR_NATIVE_ID";

    /**
     * Computed once, when the class loads, from the external storage root plus a fixed subfolder.
     */
    public static final String BACKUP_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/app/backup/";
}
