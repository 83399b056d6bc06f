/*
 * Shows a collapsible row per year: the header toggles a section holding a nested list of that
 * year's periods, drawn by a MenstrualPeriodAdapter. Expanded state comes from each bean's
 * isExpand, flipped for beans recorded in toggledItems, so a row rebound after scrolling keeps
 * what the user chose. updateData replaces the year list in place.
 */
package com.lanremex.mtwear.function.home.fragment.femaleHealth.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.home.fragment.femaleHealth.bean.MenstrualHistoryBean;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class MenstrualYearAdapter extends BaseQuickAdapter<MenstrualHistoryBean, BaseViewHolder> {
    // Rows whose expanded state the user has flipped away from the bean's isExpand value.
    private final Set<MenstrualHistoryBean> toggledItems = Collections.newSetFromMap(new IdentityHashMap<>());

    public MenstrualYearAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenstrualHistoryBean item) {
        helper.setText(R.id.item_year_tv,item.getYear()+getContext().getString(R.string.date_year));
        //月份
        RecyclerView dataMonthRecycle = helper.getView(R.id.data_month_recycle);
        LinearLayout periodItemDataLl = helper.getView(R.id.period_item_data_ll);
        RelativeLayout itemYearRl = helper.getView(R.id.item_year_rl);
        ImageView arrowUpImg = helper.getView(R.id.arrow_up_img);
        // The arrow is at 180 degrees and the data shown when the row is expanded: isExpand,
        // flipped for rows the user has toggled. Otherwise the arrow is at 0 and the data hidden.
        boolean expanded = item.isExpand() != toggledItems.contains(item);
        arrowUpImg.setRotation(expanded?180:0);
        periodItemDataLl.setVisibility(expanded?View.VISIBLE:View.GONE);
        // A new nested adapter is built on every bind, so the month list always shows the bean
        // currently bound to this view.
        MenstrualPeriodAdapter mMenstrualPeriodAdapter = new MenstrualPeriodAdapter(R.layout.item_history_month,item.getItemBeans());
        dataMonthRecycle.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        dataMonthRecycle.setAdapter(mMenstrualPeriodAdapter);
        // The click first records the toggle so later binds agree, then flips the views from their
        // current visibility without a rebind.
        itemYearRl.setOnClickListener(view -> {
            // Membership is by object identity, so beans from a new list given to updateData start
            // again from their own isExpand.
            if(!toggledItems.remove(item)) toggledItems.add(item);
            if(periodItemDataLl.getVisibility() == View.GONE){
                arrowUpImg.setRotation(180);
                periodItemDataLl.setVisibility(View.VISIBLE);
            }else {
                arrowUpImg.setRotation(0);
                periodItemDataLl.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Clears and refills the adapter's own list rather than swapping it, then redraws every row.
     */
    public void updateData(List<MenstrualHistoryBean> menstrualHistoryBeans) {
        getData().clear();
        getData().addAll(menstrualHistoryBeans);
        notifyDataSetChanged();
    }
}
