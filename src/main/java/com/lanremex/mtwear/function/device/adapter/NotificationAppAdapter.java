/*
 * Lists apps that can forward notifications in a ListView, each with an icon, a name and a switch.
 * A switch tap writes the new state into the row's bean, then reports the row position and state
 * to the one listener. Positions index the adapter's own copied list. updateData replaces that
 * list and redraws.
 */
package com.lanremex.mtwear.function.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.device.bean.NotificationAppBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息推送应用列表：图标、名称和推送开关；开关变化按位置回调
 */
public class NotificationAppAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Holds the same bean objects the caller passed, so the switch's writes through setSelect show
     * in the caller's beans too.
     */
    private final List<NotificationAppBean> list = new ArrayList<>();
    private OnButtonClickListener onButtonClickListener;

    public NotificationAppAdapter(Context context) {
        this.context = context;
    }

    public interface OnButtonClickListener {
        void onButtonClick(int position, boolean isCheck);
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public void updateData(List<NotificationAppBean> data) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public NotificationAppBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_notification_app, parent, false);
            holder = new ViewHolder();
            holder.iconIv = convertView.findViewById(R.id.notification_app_icon_iv);
            holder.nameTv = convertView.findViewById(R.id.notification_app_name_tv);
            holder.switchBtn = convertView.findViewById(R.id.notification_app_switch);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NotificationAppBean bean = list.get(position);
        holder.iconIv.setImageDrawable(bean.getIcon());
        holder.nameTv.setText(bean.getAppName());
        // The checked state is reapplied on each bind because recycled rows keep the previous
        // app's switch state.
        holder.switchBtn.setChecked(bean.isSelect());
        // This is a click listener, not a change listener: setChecked above would fire a change
        // listener during binding, while a click fires only on user taps.
        holder.switchBtn.setOnClickListener(v -> {
            // By the time onClick runs, the switch has already toggled, so isChecked is the new
            // state.
            boolean isCheck = ((CompoundButton) v).isChecked();
            bean.setSelect(isCheck);
            if (onButtonClickListener != null) {
                onButtonClickListener.onButtonClick(position, isCheck);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        ImageView iconIv;
        TextView nameTv;
        CompoundButton switchBtn;
    }
}
