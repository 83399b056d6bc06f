/*
 * Fills each health-history row with the reading's time, value text and unit, one bean per row of
 * the given layout.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.home.fragment.newHistory.bean.HealthHistoryItemBean;

public class HealthHistoryItemAdapter extends BaseQuickAdapter<HealthHistoryItemBean, BaseViewHolder> {

    public HealthHistoryItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HealthHistoryItemBean item) {
        // Keeps the time text from index 10 on; shorter strings throw
        // StringIndexOutOfBoundsException.
        helper.<TextView>getView(R.id.health_data_time_tv).setText(item.getTime().substring(10));
        helper.<TextView>getView(R.id.health_data_value_tv).setText(item.getValueStr());
        helper.<TextView>getView(R.id.health_data_unit_tv).setText(item.getUnit());
    }
}
