/*
 * Seeds the stored sort order at application start: if nothing is saved under ORDER yet, TIME_DOWN
 * is written so later readers of that key find a value.
 */
package com.lorberix.convenient.uninstall;

import android.app.Application;

import com.lorberix.convenient.uninstall.utils.SPUtil;

public class MainApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        String s = SPUtil.getString(this, Constants.ORDER);
        if (s==null){
            //默认时间降序
            SPUtil.putString(this,Constants.ORDER, Constants.TIME_DOWN);
        }
    }
}
