/*
 * Shows a list of option strings with one highlighted choice and reports taps to a listener.
 * updateData sets the highlighted index, a type number and the strings together. getView colours
 * and marks the row at that index. On a tap it passes the row's position and the unchanged type to
 * OnSelectListener, so the listener can tell which list the tap came from.
 */
package com.lanremex.mtwear.function.sport.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanremex.mtwear.R;

import java.util.ArrayList;
import java.util.List;

public class ModeSelectAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<String> dataList = new ArrayList<>();
    /**
     * 0 draws unselected text in a white colour resource, and any other value draws it in black.
     */
    private int skinType = 0;
    private int selectIndex = 0;
    private int selectType = 0;
    private OnSelectListener onSelectListener;

    public ModeSelectAdapter(Context context, int skin) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        skinType = skin;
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
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_mode_select, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The listener is set again on every bind because a recycled row may now stand for a
        // different position, and the lambda captures this one.
        viewHolder.selectRl.setOnClickListener(view -> {
            if (onSelectListener != null) {
                onSelectListener.onSelect(selectType, position);
            }
        });

        viewHolder.selectTv.setText(dataList.get(position));
        if (selectIndex == position) {
            viewHolder.selectTv.setTextColor(mContext.getResources().getColor(R.color.sport_title_checked));
            viewHolder.selectImg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectTv.setTextColor(skinType == 0 ? mContext.getResources().getColor(R.color.color_white_1) : Color.BLACK);
            viewHolder.selectImg.setVisibility(View.GONE);
        }

        // The divider is hidden only under the last row, so it never shows below the final option.
        if (position == getCount() - 1) {
            viewHolder.divideView.setVisibility(View.GONE);
        } else {
            viewHolder.divideView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        RelativeLayout selectRl;
        TextView selectTv;
        ImageView selectImg;
        View divideView;//分割线

        ViewHolder(View view) {
            selectRl = view.findViewById(R.id.item_mode_select_rl);
            selectTv = view.findViewById(R.id.item_mode_select_tv);
            selectImg = view.findViewById(R.id.item_mode_select_img);
            divideView = view.findViewById(R.id.item_mode_select_divide_view);
        }
    }

    /**
     * The index is not checked against the list size; an index outside it matches no position, so
     * no row is highlighted.
     */
    public void updateData(List<String> newDataList, int newSelectIndex, int newSelectType) {
        selectIndex = newSelectIndex;
        selectType = newSelectType;
        dataList.clear();
        dataList.addAll(newDataList);
        notifyDataSetChanged();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onSelect(int type, int position);
    }
}
