/*
 * Shows a two-row settings list and, at random, a native ad. onCreate binds the views first, then
 * builds the rows from the stored backup flag, then may load the ad; initDatas depends on listView
 * already being bound. Clicking the first row flips the auto-backup setting, stores the new value
 * through SPUtil under Constants.IS_BACKUP and refreshes the adapter. The second row shows the
 * fixed backup path and does not react to clicks. Tapping the back icon finishes the activity.
 */
package com.lorberix.convenient.uninstall.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.lorberix.convenient.uninstall.Constants;
import com.lorberix.convenient.uninstall.R;
import com.lorberix.convenient.uninstall.adapter.SetAdapter;
import com.lorberix.convenient.uninstall.bean.SetBean;
import com.lorberix.convenient.uninstall.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SetActivity extends AppCompatActivity implements View.OnClickListener {
    LinearLayout llNative;
    ListView listView;
    ImageView ivBack;
    SetAdapter adapter;

    List<SetBean> setBeans;

    /**
     * Holds the first row's check state and the stored IS_BACKUP value; kept in a field so the
     * item click listener can read and flip it.
     */
    boolean isCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        initView();
        initDatas();
        initNative();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_set_back);
        listView = findViewById(R.id.lv_set);
        llNative = findViewById(R.id.ll_native);
        ivBack.setOnClickListener(this);
    }

    private void initDatas() {
        // Defaults to true when no value has been stored yet, so backup starts switched on.
        isCheck = SPUtil.getBoolean(this, Constants.IS_BACKUP, true);
        setBeans = new ArrayList<>();
        SetBean set = new SetBean();
        set.setCheck(isCheck);
        set.setTitle("卸载时是否自动备份？");
        // The message is "打开" when on and "关闭" when off; the same pair is applied again after each
        // toggle.
        if (isCheck) {
            set.setMessage("打开");
        } else {
            set.setMessage("关闭");
        }
        // Second row: a fixed title, the backup path constant as its message, and unchecked.
        SetBean set2 = new SetBean("备份路径", Constants.BACKUP_PATH, false);
        setBeans.add(set);
        setBeans.add(set2);
        adapter = new SetAdapter(this, setBeans);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only row 0 reacts; row 1 is display-only.
                if (position == 0) {
                    // Flips the flag; the row's check state, its message, the stored value and the
                    // list are then all updated from the new value, so they stay in step.
                    if (isCheck) {
                        isCheck = false;
                    } else {
                        isCheck = true;
                    }
                    setBeans.get(position).setCheck(isCheck);
                    if (isCheck) {
                        setBeans.get(position).setMessage("打开");
                    } else {
                        setBeans.get(position).setMessage("关闭");
                    }
                    // Stored on each click, so the next initDatas reads back the latest choice.
                    SPUtil.putBoolean(SetActivity.this, Constants.IS_BACKUP, isCheck);
                    adapter.update(setBeans);
                }
            }
        });

    }

    /**
     * Only the back icon registers this activity as its click listener, so any click arriving here
     * closes the screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    private void initNative() {
        // nextInt(20) yields 0 to 19; values 0 to 12 pass, so the ad area is shown and loaded on
        // 13 of 20 openings, about 65%.
        int n = new Random().nextInt(20);
        if (n < 13) {
            llNative.setVisibility(View.VISIBLE);
            // Requests a full-width, auto-height ad using the app and placement ids from
            // Constants; loadAD(1) asks for a single ad.
            new NativeExpressAD(this, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), Constants.APPID, Constants.NATIVEID, new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onNoAD(AdError adError) {

                }

                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    // Only the first returned view is used; it is added to llNative before render
                    // is called on it.
                    NativeExpressADView ad = list.get(0);
                    llNative.addView(ad);
                    ad.render();
                }

                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

                }
            }).loadAD(1);
        }
    }
}
