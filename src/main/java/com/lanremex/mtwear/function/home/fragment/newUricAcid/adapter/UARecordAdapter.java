/*
 * Shows uric acid readings grouped by month. Each row has a year-month header, an expand arrow,
 * and a nested vertical list of that month's readings rendered by UAItemAdapter. Whether the row
 * is expanded comes from the month bean. A header tap only reports the position and current state
 * to the listener, which has to change the bean and refresh the row before anything moves. Delete
 * clicks in the nested list are re-sent with the reading looked up in this month's list.
 */
package com.lanremex.mtwear.function.home.fragment.newUricAcid.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.home.fragment.newUricAcid.bean.UAItemBean;
import com.lanremex.mtwear.function.home.fragment.newUricAcid.bean.UAMonthBean;

public class UARecordAdapter extends BaseQuickAdapter<UAMonthBean, BaseViewHolder> {

    private OnItemDeleteClickListener onItemDeleteClickListener;
    /**
     * Overwritten on every bind, so it only refers to the nested adapter of the most recently
     * bound month.
     */
    private UAItemAdapter uaItemAdapter;
    private Context mContext;
    public UARecordAdapter(Context context, int layoutResId) {
        super(layoutResId);

        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UAMonthBean item) {
        TextView textView = baseViewHolder.getView(R.id.tv_ua_month);
        // Header text is year, year suffix string, month, then month suffix string, joined with no
        // separators.
        textView.setText(item.getYear() + mContext.getString(R.string.date_year) + item.getMonth() + mContext.getString(R.string.date_month));

        RecyclerView monthRv = baseViewHolder.getView(R.id.rv_ua_month);
        // A fresh nested adapter is made on every bind, so a recycled row never keeps another
        // month's readings.
        uaItemAdapter = new UAItemAdapter(R.layout.item_month_ua_value, item.getDataList());
        monthRv.setAdapter(uaItemAdapter);
        monthRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));

        LinearLayout monthLayout = baseViewHolder.getView(R.id.ll_ua_month);
        ImageView monthIv = baseViewHolder.getView(R.id.iv_ua_expand);
        // Rotation 0 with the list visible is the expanded state; rotation 180 with the list gone
        // is the collapsed state.
        if (item.isEnabled()) {
            monthIv.setRotation(0);
            monthRv.setVisibility(View.VISIBLE);
        } else {
            monthIv.setRotation(180);
            monthRv.setVisibility(View.GONE);
        }
        monthLayout.setOnClickListener(view -> {
            if (onItemDeleteClickListener != null) {
                onItemDeleteClickListener.onItemEnableClick(getItemPosition(item), item.isEnabled());
            }
        });

        uaItemAdapter.setOnItemDeleteClickListener((id, uaItemBean) -> {
            if (onItemDeleteClickListener != null) {
                // id is the nested adapter position and is used to index this month's data list;
                // the bean passed by the nested adapter is ignored.
                onItemDeleteClickListener.onItemDeleteClick(item.getDataList().get(id));
            }
        });

    }

    public void setOnItemDeleteClickListener(OnItemDeleteClickListener onItemDeleteClickListener) {
        this.onItemDeleteClickListener = onItemDeleteClickListener;
    }

    public interface OnItemDeleteClickListener {
        void onItemDeleteClick(UAItemBean item);
        void onItemEnableClick(int position, boolean isShow);
    }
}
