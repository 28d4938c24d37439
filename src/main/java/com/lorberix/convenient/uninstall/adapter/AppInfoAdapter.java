/*
 * Binds a list of AppInfo items to rows of an app list, showing the name with its version, the
 * package name, icon, time, size and a checked or unchecked mark. Rows are inflated once and then
 * reused through a ViewHolder kept in the view's tag. The adapter reads the caller's list
 * directly, so check flags that the caller sets show up the next time a row is bound. updeteView
 * lets the caller repaint one row's mark without rebinding the whole list.
 */
package com.lorberix.convenient.uninstall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorberix.convenient.uninstall.R;
import com.lorberix.convenient.uninstall.bean.AppInfo;

import java.util.List;

public class AppInfoAdapter extends BaseAdapter {

    private Context context;

    private List<AppInfo> appInfos;

    public AppInfoAdapter(Context context, List<AppInfo> appInfos) {
        this.context = context;
        this.appInfos = appInfos;
    }

    @Override
    public int getCount() {
        return appInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return appInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so an item's id changes if the list is reordered or
        // replaced.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        // A recycled row already carries its holder in its tag, so the view lookups below run only
        // when a new row is inflated.
        if (convertView == null){
            convertView= LayoutInflater.from(context).inflate(R.layout.layout_fragment_listview,viewGroup,false);

            viewHolder=new ViewHolder();
            viewHolder.tvName=convertView.findViewById(R.id.tv_lv_app_name);
            viewHolder.tvPackagename=convertView.findViewById(R.id.tv_lv_app_packagename);
            viewHolder.ivIcon=convertView.findViewById(R.id.iv_lv_app_icon);
            viewHolder.ivCheck=convertView.findViewById(R.id.iv_lv_app_check);
            viewHolder.tvSize=convertView.findViewById(R.id.tv_lv_app_size);
            viewHolder.tvTime=convertView.findViewById(R.id.tv_lv_app_time);

            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder) convertView.getTag();
        }

        AppInfo appInfo=appInfos.get(i);

        String name;
        // The version is appended after a space only when it is present; for example, name Maps
        // with version 2.1 gives "Maps 2.1", while a null or empty version leaves the bare name.
        if (!TextUtils.isEmpty(appInfo.getVersion())){
            name=appInfo.getName() +" "+appInfo.getVersion();
        }else {
            name=appInfo.getName();
        }

        if (appInfo.isCheck()){
            viewHolder.ivCheck.setImageResource(R.mipmap.icon_pitch_on);
        }else {
            viewHolder.ivCheck.setImageResource(R.mipmap.icon_unselected);
        }

        viewHolder.tvName.setText(name);
        // The icon is cleared when missing so that a reused row does not keep the previous app's
        // image.
        if (appInfo.getIcon()!=null){
            viewHolder.ivIcon.setImageBitmap(appInfo.getIcon());
        }else {
            viewHolder.ivIcon.setImageDrawable(null);
        }

        viewHolder.tvPackagename.setText(appInfo.getPackagename());
        viewHolder.tvTime.setText(appInfo.getTime());
        viewHolder.tvSize.setText(appInfo.getSize());

        return convertView;
    }

    /**
     * Makes the same icon choice as getView, but on a given ImageView, so a click handler can
     * repaint one row right after flipping its item's flag.
     */
    public void updeteView(ImageView iv,AppInfo appInfo){
        if (appInfo.isCheck()){
            iv.setImageResource(R.mipmap.icon_pitch_on);
        }else {
            iv.setImageResource(R.mipmap.icon_unselected);
        }
    }

    public class ViewHolder{
        ImageView ivIcon,ivCheck;
        TextView tvName,tvPackagename,tvTime,tvSize;
    }
}
