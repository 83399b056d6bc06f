/*
 * Lists one row per recorded period, showing its date range with slashes in place of dashes plus
 * its length and cycle in days, and opens PeriodDetailsActivity with that period's data when the
 * row is tapped.
 */
package com.lanremex.mtwear.function.home.fragment.femaleHealth.adapter;

import android.content.Intent;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.home.fragment.femaleHealth.PeriodDetailsActivity;
import com.lanremex.mtwear.function.home.fragment.femaleHealth.bean.MenstrualItemBean;

import java.io.Serializable;
import java.util.List;

public class MenstrualPeriodAdapter extends BaseQuickAdapter<MenstrualItemBean, BaseViewHolder> {
    public MenstrualPeriodAdapter(int layoutResId, List<MenstrualItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenstrualItemBean item) {
        // Slashes replace the dashes inside each date so the dash between start and end stays the
        // only separator; days and cycle are stored as strings and parsed here, so a non-numeric
        // value throws.
        helper.setText(R.id.menstrual_period_tv,item.getStartDate().replace("-","/")+
                "-"+item.getEndDate().replace("-","/"));
        helper.setText(R.id.days_tv,String.format(getContext().getString(R.string.menstrual_period_days_tv),
                Integer.parseInt(item.getDays())));
        helper.setText(R.id.cycle_tv,String.format(getContext().getString(R.string.menstrual_cycle_days_tv),
                Integer.parseInt(item.getCycle())));

        RelativeLayout itemPeriodRl = helper.getView(R.id.item_period_rl);
        itemPeriodRl.setOnClickListener(view -> {
            // The extra keys and value types are what the details screen reads back.
            Intent intent = new Intent(getContext(), PeriodDetailsActivity.class);
            intent.putExtra("period",((Serializable) item.getDayBeans()));
            intent.putExtra("networkId",((Serializable) item.getNetworkId()));
            intent.putExtra("periodDays",item.getDays());
            intent.putExtra("periodCycle",item.getCycle());
            getContext().startActivity(intent);
        });
    }
}
