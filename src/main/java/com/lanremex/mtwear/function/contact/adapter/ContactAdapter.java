/*
 * Renders the added contacts in a ListView from the adapter's own list and a delete-mode flag,
 * which both getView and the row listeners read. updateData and setDelete each redraw all rows.
 * The SOS badge shows only when the device reports SOS support and delete mode is off, while the
 * delete icon shows only in delete mode. Taps on the badge and the icon go, with the row's bean,
 * to the one registered listener, which decides what changes.
 */
package com.lanremex.mtwear.function.contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.event.DeviceFunEvent;
import com.lanremex.mtwear.function.contact.bean.ContactBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 已添加的联系人列表：姓名、号码，设备支持 SOS 时显示 SOS 标记（点按设为 SOS，长按清除），删除模式下显示删除按钮
 */
public class ContactAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Filled only by updateData, which copies the entries, so later adds or removes on the
     * caller's list do not show until the next update.
     */
    private final List<ContactBean> list = new ArrayList<>();
    private boolean isDelete;
    private OnSosClickListener onSosClickListener;

    public ContactAdapter(Context context) {
        this.context = context;
    }

    /**
     * Receives row actions. All three callbacks go to the same listener, and none fires while it
     * is unset.
     */
    public interface OnSosClickListener {
        void onSosClick(ContactBean bean);

        void onSosLongClick(ContactBean bean);

        void onDeleteClick(ContactBean bean);
    }

    public void setOnSosClickListener(OnSosClickListener onSosClickListener) {
        this.onSosClickListener = onSosClickListener;
    }

    public void updateData(List<ContactBean> data) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ContactBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: the views are inflated and looked up once, then the holder stored in
        // the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contact, parent, false);
            holder = new ViewHolder();
            holder.nameTv = convertView.findViewById(R.id.contact_name_tv);
            holder.numTv = convertView.findViewById(R.id.contact_num_tv);
            holder.sosTv = convertView.findViewById(R.id.contact_sos_tv);
            holder.deleteIv = convertView.findViewById(R.id.contact_delete_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ContactBean bean = list.get(position);
        holder.nameTv.setText(bean.getName());
        holder.numTv.setText(bean.getShowNum());

        // Read on every bind, so a change in device features shows once the list is redrawn. A
        // null feature set hides the badge.
        DeviceFunEvent deviceFun = AppConfig.getInstance().getDeviceFun();
        boolean supportSos = deviceFun != null && deviceFun.isSupportSos();
        holder.sosTv.setVisibility(supportSos && !isDelete ? View.VISIBLE : View.GONE);
        holder.sosTv.setSelected(bean.isSos());
        // A non-SOS contact's badge is still shown and still clickable, dimmed to 40% opacity.
        holder.sosTv.setAlpha(bean.isSos() ? 1f : 0.4f);
        // Listeners are set on every bind because the recycled view may still hold a listener for
        // another contact.
        holder.sosTv.setOnClickListener(v -> {
            if (onSosClickListener != null) {
                onSosClickListener.onSosClick(bean);
            }
        });
        holder.sosTv.setOnLongClickListener(v -> {
            if (onSosClickListener != null) {
                onSosClickListener.onSosLongClick(bean);
            }
            // Returning true consumes the long press, so it does not also trigger the click.
            return true;
        });

        holder.deleteIv.setVisibility(isDelete ? View.VISIBLE : View.GONE);
        holder.deleteIv.setOnClickListener(v -> {
            if (onSosClickListener != null) {
                onSosClickListener.onDeleteClick(bean);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView nameTv;
        TextView numTv;
        TextView sosTv;
        View deleteIv;
    }
}
