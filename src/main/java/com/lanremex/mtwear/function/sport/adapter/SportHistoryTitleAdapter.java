/*
 * Binds one summary row per date group, showing total minutes and workout count, with an
 * expandable nested list of that group's workouts. Tapping the header flips the item's expand flag
 * and rebinds that row through notifyItemChanged. The rebind rotates the arrow and shows or hides
 * the nested RecyclerView. Each bind builds a fresh SportHistoryDayAdapter over the item's record
 * list.
 */
package com.lanremex.mtwear.function.sport.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.sport.bean.SportHistoryTitleBean;

public class SportHistoryTitleAdapter extends BaseQuickAdapter<SportHistoryTitleBean, BaseViewHolder> {

    /**
     * Stays -1 until setDateMode is called, and the setter does not notify the adapter, so a new
     * mode shows only on rows bound after the change.
     */
    private int dateMode = -1;
    public SportHistoryTitleAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SportHistoryTitleBean item) {
        TextView sportYearAndMonthTv = helper.findView(R.id.sport_year_and_month_tv);
        TextView sportTotalTimeTv = helper.findView(R.id.sport_total_time_tv);
        TextView sportTotalCountTv = helper.findView(R.id.sport_total_count_tv);
        ImageView imgArrow = helper.findView(R.id.img_arrow);
        // Mode 1 shows a full year-month-day title, otherwise year-month
        if (dateMode == 1) {
            // The substring calls expect a yyyy-MM-dd style date: characters 0 to 4 are the year,
            // 5 to 7 the month and 8 onward the day, each followed by its localized unit word.
            sportYearAndMonthTv.setText(String.format("%s%s%s%s%s%s", item.getDate().substring(0, 4), getContext().getString(R.string.date_year), item.getDate().substring(5, 7), getContext().getString(R.string.date_month), item.getDate().substring(8), getContext().getString(R.string.date_day)));
        } else {
            // The first seven characters, yyyy-MM, have the dash replaced by the year word, and
            // the month word is appended.
            sportYearAndMonthTv.setText(String.format("%s%s",
                    item.getDate().substring(0, 7).replace("-", getContext().getString(R.string.date_year)), getContext().getString(R.string.date_month)));
        }
        // Seconds become whole minutes by integer division, so 150 gives 2 and anything under 60
        // gives 0.
        sportTotalTimeTv.setText((item.getTotalDuration()/60) + getContext().getString(R.string.minutes_text));
        sportTotalCountTv.setText(item.getTotalCount() + getContext().getString(R.string.text_times));

        // The arrow sits at 0 degrees when expanded and is turned half a circle when collapsed.
        imgArrow.setRotation(item.isExpand() ? 0f : -180f);
        RelativeLayout rlMonthInfo = helper.getView(R.id.sport_time_info_rl);
        rlMonthInfo.setOnClickListener(v -> {
            item.setExpand(!item.isExpand());
            notifyItemChanged(getData().indexOf(item));
        });

        RecyclerView monthDayRecycler = helper.getView(R.id.month_day_sport_recycler);
        monthDayRecycler.setVisibility(item.isExpand() ? View.VISIBLE : View.GONE);
        SportHistoryDayAdapter sportHistoryDayAdapter = new SportHistoryDayAdapter(R.layout.item_sport_history_day, item.getSportDataBeanList());
        monthDayRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        monthDayRecycler.setAdapter(sportHistoryDayAdapter);
    }

    public int getDateMode() {
        return dateMode;
    }

    public void setDateMode(int dateMode) {
        this.dateMode = dateMode;
    }
}
