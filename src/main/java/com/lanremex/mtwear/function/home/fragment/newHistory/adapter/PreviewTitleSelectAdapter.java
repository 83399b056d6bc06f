/*
 * Backs a list of title strings in which one position is drawn as selected. The adapter keeps its
 * own copy of the titles, and setSelectIndex and setDataList redraw the list through
 * notifyDataSetChanged. getView reuses rows through a ViewHolder stored as the view tag and
 * restyles every row on each call, so styling does not carry over between reused rows.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.adapter;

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

    /**
     * Final list owned by the adapter; the constructor and setDataList copy entries into it, so
     * later changes to the caller's list do not show until setDataList is called again.
     */
    private final List<String> dataList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Index of the highlighted row; a value outside 0 to getCount()-1 leaves every row unselected.
     */
    private int selectIndex;

    public PreviewTitleSelectAdapter(Context context, int selectIndex, List<String> dataList) {
        this.context = context;
        this.selectIndex = selectIndex;
        this.dataList.addAll(dataList);
        inflater = LayoutInflater.from(context);
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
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
        // A null convertView means there is no row to reuse, so one is inflated and its holder is
        // stored as the tag; otherwise the stored holder is read back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_dial_preview_select_title, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameTv.setText(dataList.get(position));

        // Every style property set in one branch is reset in the other, because a reused row may
        // still carry the selected look.
        if (position == selectIndex) {
            holder.nameTv.setTextColor(Color.BLACK);
            holder.nameTv.setTypeface(Typeface.DEFAULT_BOLD);
            holder.containerRl.setBackgroundColor(ContextCompat.getColor(context, R.color.color_gray_9));
            holder.selectedImg.setVisibility(View.VISIBLE);
        } else {
            holder.nameTv.setTextColor(ContextCompat.getColor(context, com.ys.module.R.color.gray));
            holder.nameTv.setTypeface(Typeface.DEFAULT);
            holder.containerRl.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            holder.selectedImg.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public void setDataList(List<String> list) {
        // A null list is ignored and the current titles stay shown.
        if (list != null) {
            dataList.clear();
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    static class ViewHolder {
        RelativeLayout containerRl;
        TextView nameTv;
        ImageView selectedImg;
        public ViewHolder(View view) {
            containerRl = (RelativeLayout) view.findViewById(R.id.dial_preview_select_title_container);
            nameTv = (TextView) view.findViewById(R.id.dial_preview_select_title_name_tv);
            selectedImg = (ImageView) view.findViewById(R.id.dial_preview_select_title_img);
        }
    }
}
