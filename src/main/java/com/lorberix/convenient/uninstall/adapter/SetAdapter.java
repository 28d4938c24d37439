/*
 * Binds SetBean entries to settings rows that show a title, a message and a check mark. Only the
 * first row shows the mark, and it follows that bean's check flag. update swaps in a new list and
 * asks the list view to redraw.
 */
package com.lorberix.convenient.uninstall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorberix.convenient.uninstall.R;
import com.lorberix.convenient.uninstall.bean.SetBean;

import java.util.List;

public class SetAdapter extends BaseAdapter {

    private Context context;

    private List<SetBean> setBeans;

    public SetAdapter(Context context, List<SetBean> setBeans) {
        this.context = context;
        this.setBeans = setBeans;
    }

    @Override
    public int getCount() {
        return setBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return setBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        ViewHolder viewHolder;

        // Rows are inflated once and reused, with their looked-up views kept in a holder stored in
        // the tag.
        if (convertView == null){
            convertView= LayoutInflater.from(context).inflate(R.layout.layout_set_listview,viewGroup,false);

            viewHolder=new ViewHolder();
            viewHolder.ivCheck=convertView.findViewById(R.id.iv_lv_set_chech);
            viewHolder.tvTitle=convertView.findViewById(R.id.tv_lv_set_title);
            viewHolder.tvMessage=convertView.findViewById(R.id.tv_lv_set_message);

            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder) convertView.getTag();
        }

        SetBean setBean=setBeans.get(i);
        // The mark is set visible again for position 0 because the reused row may come from a
        // later position where it was hidden.
        if (i==0){
            viewHolder.ivCheck.setVisibility(View.VISIBLE);
            if (setBean.isCheck()){
                viewHolder.ivCheck.setImageResource(R.mipmap.icon_pitch_on);
            }else {
                viewHolder.ivCheck.setImageResource(R.mipmap.icon_unselected);
            }
        }else {
            viewHolder.ivCheck.setVisibility(View.GONE);
        }
        viewHolder.tvTitle.setText(setBean.getTitle());
        viewHolder.tvMessage.setText(setBean.getMessage());

        return convertView;
    }

    /**
     * Replaces the held list rather than copying into it; notifyDataSetChanged then makes the list
     * view call getView again for the visible rows.
     */
    public void update(List<SetBean> setBeans){
        this.setBeans=setBeans;
        notifyDataSetChanged();
    }

    public class ViewHolder{

        ImageView ivCheck;
        TextView tvTitle,tvMessage;

    }
}
