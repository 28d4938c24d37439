/*
 * Runs the main screen, which lists either installed apps or backed-up APK files and lets the user
 * check rows and then uninstall, install or delete them. sortDatas rescans installed apps in the
 * stored order and puts the buttons into uninstall-and-sort mode. initBackup loads the backup
 * folder and switches the labels to install and delete. The click handler picks its action from
 * the current button labels. Check state lives on the AppInfo objects shared with the adapter, and
 * appChecked is rebuilt from them before each action. A banner ad shows on most openings.
 */
package com.lorberix.convenient.uninstall.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;
import com.lorberix.convenient.uninstall.Constants;
import com.lorberix.convenient.uninstall.R;
import com.lorberix.convenient.uninstall.activity.MainActivity;
import com.lorberix.convenient.uninstall.activity.SetActivity;
import com.lorberix.convenient.uninstall.adapter.AppInfoAdapter;
import com.lorberix.convenient.uninstall.bean.AppInfo;
import com.lorberix.convenient.uninstall.dialog.OrderDialog;
import com.lorberix.convenient.uninstall.utils.SPUtil;
import com.lorberix.convenient.uninstall.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainFragment extends Fragment implements View.OnClickListener{

    ListView listView;
    /**
     * Tracks the check-all toggle; it is reset to false whenever either list is reloaded.
     */
    boolean isAll=false;
    Button btnUser,btnBackup,btnBottomSet,btnAll,btnInstall;
    ImageView ivMainSet,ivSet;
    LinearLayout llBanner;

    /**
     * appInfos is the list the adapter shows; appChecked holds the checked subset, gathered just
     * before an action.
     */
    List<AppInfo> appInfos,appChecked;
    AppInfoAdapter adapter;
    boolean isBackup;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_main,null);
        initView(view);
        initDatas();
        initBanner();
        return view;
    }

    private void initView(View view) {

        btnBottomSet=view.findViewById(R.id.btn_booton_set);
        btnUser=view.findViewById(R.id.btn_user);
        btnBackup=view.findViewById(R.id.btn_backup);
        btnAll=view.findViewById(R.id.btn_booton_all);
        btnInstall=view.findViewById(R.id.btn_install);
        ivMainSet=view.findViewById(R.id.iv_main_set);
        listView=view.findViewById(R.id.lv_fragment_main);
        llBanner=view.findViewById(R.id.ll_banner);
        ivSet=view.findViewById(R.id.iv_set);

        // The backup tab starts dimmed; the brighter of the two tab buttons marks which list is
        // shown.
        btnBackup.setAlpha(0.5f);

        btnUser.setOnClickListener(this);
        btnBackup.setOnClickListener(this);
        btnBottomSet.setOnClickListener(this);
        btnAll.setOnClickListener(this);
        ivMainSet.setOnClickListener(this);
        btnInstall.setOnClickListener(this);
        ivSet.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rescans on every resume, so apps installed or removed in the meantime appear, and the
        // screen returns to the installed-apps view.
        sortDatas();
        // Read here, so a switch flipped in SetActivity holds for the next uninstall. Defaults to
        // true when nothing is stored, and is passed to every uninstall call.
        isBackup= SPUtil.getBoolean(getActivity(),Constants.IS_BACKUP,true);
    }

    private void initDatas() {

        appChecked=new ArrayList<>();


        // A click flips the clicked item's flag and repaints only that row's mark through the
        // adapter; other rows are left untouched.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                AppInfo appInfo=appInfos.get(i);
                if (appInfo.isCheck()){
                    appInfo.setCheck(false);
                }else {
                    appInfo.setCheck(true);
                }

                ImageView iv=view.findViewById(R.id.iv_lv_app_check);
                adapter.updeteView(iv,appInfo);
            }
        });
    }

    public void sortDatas(){

        int type=0;
        // Maps the stored order to a sort type: TIME_DOWN gives 0, TIME_UP 1, NAME_DOWN 2, and
        // anything else, such as NAME_UP or no stored value, gives 3.
        if (SPUtil.getString(getActivity(),Constants.ORDER).equals(Constants.TIME_DOWN)){
            type=0;
        }else if (SPUtil.getString(getActivity(),Constants.ORDER).equals(Constants.TIME_UP)){
            type=1;
        }else if (SPUtil.getString(getActivity(),Constants.ORDER).equals(Constants.NAME_DOWN)){
            type=2;
        }else {
            type=3;
        }

        // Replaces appInfos with a fresh list from the scan rather than refilling the old one.
        appInfos= Utils.sortList(Utils.scanLocalInstallAppList(getActivity()),type);

        // A new adapter is built on each call, and the buttons switch back to the installed-apps
        // labels; the check-all button starts over, as the new items are unchecked.
        adapter=new AppInfoAdapter(getActivity(),appInfos);
        listView.setAdapter(adapter);

        btnUser.setAlpha(1.0f);
        btnBackup.setAlpha(0.5f);
        btnInstall.setText(R.string.app_uninstall);
        btnBottomSet.setText(R.string.app_order);
        isAll=false;
        btnAll.setText("全选");

    }

    private void initBackup(){

        // Empties the current list in place before it is refilled from the backup folder.
        appInfos.clear();

        File file=new File(Constants.BACKUP_PATH);
        // listFiles returns null when the folder is missing or unreadable, so the folder is
        // created first and the null case skips the loop.
        if (!file.exists()){
            file.mkdirs();
        }
        File []files=file.listFiles();
        if (files!=null){
            for (File f:files) {
                String name=f.getName();
                AppInfo appInfo=new AppInfo();
                // Drops the last four characters of the file name; for example, Maps.apk becomes
                // Maps.
                appInfo.setName(name.substring(0,name.length()-4));
                appInfo.setPackagename(Utils.getPackageName(getActivity(),f.getAbsolutePath()));
                appInfo.setVersion(Utils.getVersionName(getActivity(),f.getAbsolutePath()));

                appInfo.setTime(Utils.stampToDate(f.lastModified()));
                appInfo.setIcon(((BitmapDrawable)Utils.getApkIcon(getActivity(),f.getAbsolutePath())).getBitmap());
                // The path is rebuilt from the backup folder and the trimmed name with .apk added;
                // delete and install use this path.
                appInfo.setPath(Constants.BACKUP_PATH+appInfo.getName()+".apk");
                appInfos.add(appInfo);
            }
        }

        adapter=new AppInfoAdapter(getActivity(),appInfos);
        listView.setAdapter(adapter);
        btnUser.setAlpha(0.5f);
        btnBackup.setAlpha(1f);
        btnInstall.setText(R.string.app_install);
        btnBottomSet.setText(R.string.app_delete);
        isAll=false;
        btnAll.setText("全选");
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.btn_user:
                sortDatas();
                break;

            case R.id.btn_backup:
                initBackup();
                break;

            case R.id.btn_booton_all:
                // Flips the toggle and its label between 全选 (select all) and 取消 (cancel), then
                // applies the new state to every item.
                if (isAll){
                    btnAll.setText("全选");
                    isAll=false;
                }else {
                    btnAll.setText("取消");
                    isAll=true;
                }

                for (int i=0;i<appInfos.size();i++){
                    AppInfo appInfo=appInfos.get(i);

                    // Rows that are off screen pick up the new flag from the adapter when they are
                    // next bound.
                    if (isAll){
                        appInfo.setCheck(true);
                    }else {
                        appInfo.setCheck(false);
                    }
                    // Rows that are not currently laid out have no child view
                    View child=listView.getChildAt(i);
                    if (child!=null){
                        ImageView iv=child.findViewById(R.id.iv_lv_app_check);
                        adapter.updeteView(iv,appInfo);
                    }
                }
                break;

            case R.id.btn_booton_set:
                String text=btnBottomSet.getText().toString();
                // The label set by sortDatas or initBackup decides the mode: the text 排序 (sort)
                // opens the order dialog; any other label deletes the checked backup files and
                // reloads the backup list.
                if ("排序".equals(text)){
                    OrderDialog orderDialog=new OrderDialog();
                    orderDialog.show(getFragmentManager(),"");
                }else {
                    appChecked.clear();
                    for (AppInfo appInfo:appInfos){
                        if (appInfo.isCheck()){
                            appChecked.add(appInfo);
                        }
                    }

                    // When no backup is checked, nothing is deleted or reloaded.
                    if (appChecked!=null && appChecked.size()>0){
                        for (AppInfo appInfo:appChecked){
                            Utils.deleteFile(appInfo.getPath());
                            initBackup();
                        }
                    }
                }
                break;

            case R.id.iv_main_set:
                ((MainActivity)getActivity()).showDrawer();
                break;

            case R.id.btn_install:

                appChecked.clear();
                for (AppInfo appInfo:appInfos){
                    if (appInfo.isCheck()){
                        appChecked.add(appInfo);
                    }
                }

                String str=btnInstall.getText().toString();
                // With nothing checked, a short toast joins 至少选择一项才能 (at least one item must be
                // selected to) with the button's label.
                if (appChecked==null || appChecked.size()<1){
                    Toast.makeText(getActivity(),"至少选择一项才能"+str,Toast.LENGTH_SHORT).show();
                }else {
                    // The label picks the action again: the install text installs each checked
                    // backup, and any other text uninstalls each checked app, passing the backup
                    // switch read in onResume.
                    if (getString(R.string.app_install).equals(str)){
                        for (AppInfo appInfo:appChecked){
                            Utils.installApp(getActivity(),appInfo);
                        }
                    }else {
                        for (AppInfo appInfo:appChecked){
                            Utils.unstallApp(getActivity(),appInfo,isBackup);
                        }
                    }
                }

                break;

            case R.id.iv_set:
                // Coming back from the settings screen triggers onResume, which reloads the list
                // and rereads the backup switch.
                getActivity().startActivity(new Intent(getActivity(), SetActivity.class));
                break;

            default:
                break;

        }
    }

    private void initBanner() {

        // nextInt(10) returns 0 to 9, so a 9 hides the banner on about one opening in ten, and the
        // other nine values load an ad.
        int random=new Random().nextInt(10);
        if (random==9){
            llBanner.setVisibility(View.GONE);
        }else {

            llBanner.setVisibility(View.VISIBLE);

            BannerView banner = new BannerView(getActivity(), ADSize.BANNER,Constants.APPID, "YOUR_BANNER_POS_ID");
            banner.setRefresh(30);
            // The banner area is hidden when no ad is served or when the ad is closed; the other
            // callbacks do nothing.
            banner.setADListener(new BannerADListener() {

                @Override
                public void onNoAD(AdError adError) {
                    llBanner.setVisibility(View.GONE);
                }

                @Override
                public void onADReceiv() {}

                @Override
                public void onADExposure() {}

                @Override
                public void onADClosed() {
                    llBanner.setVisibility(View.GONE);
                }

                @Override
                public void onADClicked() {}

                @Override
                public void onADLeftApplication() {}

                @Override
                public void onADOpenOverlay() {}

                @Override
                public void onADCloseOverlay() {}
            });

            // The banner is added to its container before loading, so it appears in place once an
            // ad arrives.
            llBanner.addView(banner);
            banner.loadAD();
        }
    }

}
