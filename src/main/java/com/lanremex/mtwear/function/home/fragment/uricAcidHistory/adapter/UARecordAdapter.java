/*
 * Shows the readings grouped by month. Each group has a header with year and month and a nested
 * vertical list bound by a fresh UAItemAdapter. Whether the group is expanded comes from
 * bean.isEnabled(). Header taps and delete taps in the nested list are both forwarded to one
 * OnItemDeleteClickListener. This adapter never changes the expanded flag or removes items itself;
 * the listener's owner must update the data and refresh.
 */
package com.lanremex.mtwear.function.home.fragment.uricAcidHistory.adapter;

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
import com.lanremex.mtwear.function.home.fragment.uricAcidHistory.bean.UAItemBean;
import com.lanremex.mtwear.function.home.fragment.uricAcidHistory.bean.UAMonthBean;

public class UARecordAdapter extends BaseQuickAdapter<UAMonthBean, BaseViewHolder> {

    private Context mContext;
    /**
     * Replaced on every convert, so it only ever refers to the nested adapter of the most recently
     * bound month.
     */
    private UAItemAdapter uaItemAdapter;

    private OnItemDeleteClickListener onItemDeleteClickListener;

    public void setOnItemDeleteClickListener(OnItemDeleteClickListener onItemDeleteClickListener) {
        this.onItemDeleteClickListener = onItemDeleteClickListener;
    }

    public UARecordAdapter(Context context, int layoutResId) {
        super(layoutResId);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, UAMonthBean bean) {
        //年月数据
        TextView tvMonthYear = holder.getView(R.id.tv_ua_month);
        // The header joins year, the localized year suffix, month and the localized month suffix
        // with no separators.
        tvMonthYear.setText(bean.getYear() + mContext.getString(R.string.date_year) + bean.getMonth() + mContext.getString(R.string.date_month));
        RecyclerView monthRv = holder.getView(R.id.rv_ua_month);
        // A new nested adapter is made on each bind, so a recycled holder shows this month's
        // readings and not those of the month it last held.
        uaItemAdapter = new UAItemAdapter(R.layout.item_month_ua_value, bean.getDataList());
        monthRv.setAdapter(uaItemAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        monthRv.setLayoutManager(manager);
        //展开和收缩
        LinearLayout monthLl = holder.getView(R.id.ll_ua_month);
        ImageView expandIv = holder.getView(R.id.iv_ua_expand);
        // Enabled means expanded: the arrow is unrotated and the list is visible. Otherwise the
        // arrow is turned 180 degrees and the list is hidden.
        if (bean.isEnabled()) {
            expandIv.setRotation(0);
            monthRv.setVisibility(View.VISIBLE);
        } else {
            expandIv.setRotation(180);
            monthRv.setVisibility(View.GONE);
        }
        // Reports the current flag, not the toggled one; the receiver decides the new state and
        // must rebind for the arrow and list to change.
        monthLl.setOnClickListener(v -> {
            if (onItemDeleteClickListener != null) {
                onItemDeleteClickListener.onItemEnableClick(getItemPosition(bean), bean.isEnabled());
            }
        });
        uaItemAdapter.setOnItemDeleteClickListener((pos, bean1) -> {
            if (onItemDeleteClickListener != null) {
                onItemDeleteClickListener.onItemDeleteClick(bean.getDataList().get(pos));
            }
        });
    }


    public interface OnItemDeleteClickListener {
        void onItemEnableClick(int pos, boolean isEnabled);

        void onItemDeleteClick(UAItemBean bean);
    }
}
