/*
 * Backs an AdapterView list of title strings with one entry marked selected. getView inflates a
 * row only when no recycled view is passed in, keeping its ViewHolder as the view tag, then styles
 * every row from selectIndex. setSelectIndex and setDataList change that state and call
 * notifyDataSetChanged so the visible rows rebind.
 */
package com.lanremex.mtwear.function.home.fragment.dial.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanremex.mtwear.R;

import java.util.ArrayList;
import java.util.List;

public class PreviewTitleSelectAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds a copy of the caller's strings, so later changes to the caller's list show up only
     * through setDataList.
     */
    private final List<String> dataList = new ArrayList<>();
    /**
     * Not range-checked: a value outside 0..count-1, such as -1, leaves every row unselected.
     */
    private int selectIndex;

    public PreviewTitleSelectAdapter(Context context, int selectIndex, List<String> dataList) {
        this.context = context;
        this.selectIndex = selectIndex;
        this.dataList.addAll(dataList);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_dial_preview_select_title, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameTv.setText(dataList.get(position));
        // The selected row gets black bold text, a color_gray_9 background and a visible image;
        // both branches set every property, so a recycled row drops its old look.
        if (position == selectIndex) {
            holder.nameTv.setTextColor(Color.BLACK);
            holder.nameTv.setTypeface(Typeface.DEFAULT_BOLD);
            holder.containerRl.setBackgroundColor(ContextCompat.getColor(
                    context, R.color.color_gray_9));
            holder.selectedImg.setVisibility(View.VISIBLE);
        } else {
            holder.nameTv.setTextColor(ContextCompat.getColor(context, com.ys.module.R.color.gray));
            holder.nameTv.setTypeface(Typeface.DEFAULT);
            holder.containerRl.setBackgroundColor(ContextCompat.getColor(
                    context, R.color.white));
            holder.selectedImg.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Rebinding all rows is what removes the highlight from the old selection.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    /**
     * Caches the three child views so that a recycled row skips findViewById.
     */
    static class ViewHolder {

        RelativeLayout containerRl;
        TextView nameTv;
        ImageView selectedImg;

        public ViewHolder(View v) {
            containerRl = v.findViewById(R.id.dial_preview_select_title_container);
            nameTv = v.findViewById(R.id.dial_preview_select_title_name_tv);
            selectedImg = v.findViewById(R.id.dial_preview_select_title_img);
        }
    }

    public void setDataList(List<String> dataList){
        // A null list is ignored and keeps the current titles; an empty list clears them.
        if (dataList != null){
            this.dataList.clear();
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }
}
