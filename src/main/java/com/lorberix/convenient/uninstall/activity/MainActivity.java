/*
 * Hosts the main screen: it inflates the drawer layout, places one MainFragment in the fl_main
 * container and fills the drawer's list with three fixed info strings. Other code can open the
 * drawer through showDrawer, and the drawer's back icon closes it. The back key uses a two-press
 * exit: the first press shows a toast and records the time, and a second press within 3000 ms
 * finishes the activity and ends the process.
 */
package com.lorberix.convenient.uninstall.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.lorberix.convenient.uninstall.R;
import com.lorberix.convenient.uninstall.fragment.MainFragment;

public class MainActivity extends AppCompatActivity {

    /**
     * Set in onCreate to the fragment placed in fl_main; public, so other classes holding this
     * activity can reach it.
     */
    public MainFragment mainFragment;

    DrawerLayout dlMain;
    ListView lvMain;
    FrameLayout frameLayout;
    ImageView ivBack;
    String[] infoItems;
    FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        fragmentManager = getSupportFragmentManager();
        mainFragment = new MainFragment();
        // setContentView must run first so fl_main exists; replace leaves this fragment as the
        // container's only content.
        fragmentManager.beginTransaction().replace(R.id.fl_main, mainFragment).commit();
    }

    private void initView() {
        dlMain = findViewById(R.id.dl_main);
        lvMain = findViewById(R.id.lv_main);
        frameLayout = findViewById(R.id.fl_main);
        ivBack = findViewById(R.id.iv_main_back);
        infoItems = new String[]{"作者：Developer", "邮箱：developer@mail.example", "主页：https://www.homepage.example"};
        // Each string becomes one row drawn with layout_main_listview.
        ArrayAdapter detailsAdapter = new ArrayAdapter<String>(this, R.layout.layout_main_listview, infoItems);
        lvMain.setAdapter(detailsAdapter);

        dlMain.addDrawerListener(new DrawerLayout.SimpleDrawerListener(){
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlMain.closeDrawer(GravityCompat.START);
            }
        });
    }

    /**
     * Opens from the start edge, the same edge the back icon closes.
     */
    public void showDrawer() {
        dlMain.openDrawer(GravityCompat.START);
    }

    /**
     * Time of the last back press that showed the toast; starting at 0 makes the first press
     * always fall outside the 3000 ms window.
     */
    long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled=false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at t=10000 shows the toast and stores 10000; a press at 12000 (gap
            // 2000) exits, while one at 14000 (gap 4000) shows the toast again and restarts the
            // window.
            if ((System.currentTimeMillis() - exitTime) > 3000) {
                exitTime = System.currentTimeMillis();
                Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
                handled = true;
            } else {
                finish();
                System.exit(0);
                handled = true;
            }
        }else {
             // Keys other than back keep their default handling and result.
             handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

}
