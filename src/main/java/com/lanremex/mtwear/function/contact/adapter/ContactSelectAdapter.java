/*
 * Lets the user pick phone contacts in a ListView and keeps the picks in a LinkedHashMap, keyed by
 * name plus shown number, in pick order. A tap on the row or its checkbox goes to onItemClick. A
 * picked contact is unselected, and a contact with at most one number is selected at once. With
 * more numbers, a dialog asks for one first and selects the contact in its callback. Every change
 * redraws the list so the checkboxes follow the map.
 */
package com.lanremex.mtwear.function.contact.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.contact.bean.ContactBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录选择列表：点按勾选 / 取消；有多个号码的联系人勾选时先选一个号码（存入 selectNum）。
 * 选中的联系人以 姓名+号码 为键，与 ContactActivity 的键一致。
 */
public class ContactSelectAdapter extends BaseAdapter {

    private final Context context;
    private final List<ContactBean> list = new ArrayList<>();
    /**
     * getSelectContacts returns this same map, so callers see later changes. The key includes the
     * shown number, so a bean is stored under the key it had when it was picked.
     */
    private final Map<String, ContactBean> selectMap = new LinkedHashMap<>();

    public ContactSelectAdapter(Context context) {
        this.context = context;
    }

    public void updateData(List<ContactBean> data) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public Map<String, ContactBean> getSelectContacts() {
        return selectMap;
    }

    private static String keyOf(ContactBean bean) {
        return bean.getName() + bean.getShowNum();
    }

    private boolean isSelect(ContactBean bean) {
        // Compares by identity: a different bean object with the same name and number does not
        // count as selected, e.g. after updateData loads new bean objects.
        return selectMap.get(keyOf(bean)) == bean;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contact_select, parent, false);
            holder = new ViewHolder();
            holder.nameTv = convertView.findViewById(R.id.contact_select_name_tv);
            holder.numTv = convertView.findViewById(R.id.contact_select_num_tv);
            holder.checkBox = convertView.findViewById(R.id.contact_select_cb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ContactBean bean = list.get(position);
        holder.nameTv.setText(bean.getName());
        holder.numTv.setText(bean.getShowNum());
        holder.checkBox.setChecked(isSelect(bean));
        // The same listener goes on the row and the checkbox, so a tap on either toggles. The
        // checkbox's own flip is then overwritten by the redraw from the map.
        View.OnClickListener clickListener = v -> onItemClick(bean);
        convertView.setOnClickListener(clickListener);
        holder.checkBox.setOnClickListener(clickListener);
        return convertView;
    }

    private void onItemClick(ContactBean bean) {
        // Unselecting removes the entry by its current key, and selectNum keeps its value.
        if (isSelect(bean)) {
            selectMap.remove(keyOf(bean));
            notifyDataSetChanged();
            return;
        }
        List<String> numList = bean.getNumList();
        // With two or more numbers, selection waits for the dialog. Only choosing an item sets
        // selectNum, which changes the key, and stores the bean. Cancel leaves the contact
        // unselected.
        if (numList != null && numList.size() > 1) {
            String[] items = numList.toArray(new String[0]);
            new AlertDialog.Builder(context)
                    .setTitle(bean.getName())
                    .setItems(items, (dialog, which) -> {
                        bean.setSelectNum(items[which]);
                        selectMap.put(keyOf(bean), bean);
                        notifyDataSetChanged();
                    })
                    .setNegativeButton(R.string.cancenl, null)
                    .show();
        } else {
            selectMap.put(keyOf(bean), bean);
        }
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        TextView nameTv;
        TextView numTv;
        CheckBox checkBox;
    }
}
