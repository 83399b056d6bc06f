/*
 * Binds calendar-day cells: each DateItemBean becomes a day number whose text colour and two
 * background layers follow its month flag, type code and selection, with later passes in convert
 * overriding earlier ones. A cell click passes the bean and its current position to an optional
 * CalendarItemListener, and UpdateData replaces the whole day list.
 */
package com.lanremex.mtwear.function.home.fragment.femaleHealth.adapter;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.home.fragment.femaleHealth.bean.DateItemBean;

import java.util.List;

public class HealthDateAdapter extends BaseQuickAdapter<DateItemBean, BaseViewHolder> {
    /**
     * While null, taps on a day do nothing.
     */
    private CalendarItemListener calendarItemListener;
    public HealthDateAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * The day number is the date string from index 8 onward parsed as an int, so a day part of
     * "07" shows as 7; a shorter or non-numeric date throws.
     */
    @Override
    protected void convert(BaseViewHolder helper, DateItemBean item) {
        TextView calendarDayTv = helper.getView(R.id.calendar_day_tv);
        RelativeLayout calendarDayRl = helper.getView(R.id.calendar_day_rl);
        LinearLayout dayBgLl = helper.getView(R.id.day_bg_ll);
        //1 经期  2 易孕期 3 排卵期 4 记录日期
        calendarDayTv.setText(String.valueOf(Integer.parseInt(item.getDate().substring(8))));
        if(!item.isNowMonth()){
            calendarDayTv.setTextColor(Color.parseColor("#999999"));
        }else {
            calendarDayTv.setTextColor(Color.BLACK);
        }
        // Type 2 forces white text; types 3 and 4 set their own colour; any other code, including
        // the default 0, clears the background so a reused cell drops an earlier shape.
        if (item.getType() == 2){
            calendarDayRl.setBackgroundResource(R.drawable.date_type_corners_2);
            calendarDayTv.setTextColor(Color.WHITE);
        }else if(item.getType() == 1){
            calendarDayRl.setBackgroundResource(R.drawable.date_type_corners_1);
        }else if(item.getType() == 4){
            calendarDayTv.setTextColor(Color.parseColor("#00A2FF"));
            calendarDayRl.setBackgroundResource(R.color.trans);
        }else if(item.getType() == 3){
            calendarDayTv.setTextColor(Color.parseColor("#DD00FF"));
            calendarDayRl.setBackgroundResource(R.color.trans);
        }else {
            calendarDayRl.setBackgroundResource(R.color.trans);
        }
        // Types 3 and 4 get their own selected shape with white text; other types share one shape
        // and keep the colour set above.
        if(item.isSelect()){
            if(item.getType() == 4){
                dayBgLl.setBackgroundResource(R.drawable.date_type4_select_bg);
                calendarDayTv.setTextColor(Color.WHITE);
            }else if(item.getType() == 3){
                dayBgLl.setBackgroundResource(R.drawable.date_type3_select_bg);
                calendarDayTv.setTextColor(Color.WHITE);
            }else {
                dayBgLl.setBackgroundResource(R.drawable.date_type_select_bg);
            }
        }else {
            // Unselected cells clear dayBgLl, since the view may come from a cell that was
            // selected.
            if(item.getType() == 4){
                dayBgLl.setBackgroundResource(R.color.trans);
                calendarDayTv.setTextColor(Color.parseColor("#00A2FF"));
            }else if(item.getType() == 3){
                dayBgLl.setBackgroundResource(R.color.trans);
                calendarDayTv.setTextColor(Color.parseColor("#DD00FF"));
            }else {
                dayBgLl.setBackgroundResource(R.color.trans);
            }
        }
        // The position is looked up when the click happens, not when the cell is bound.
        dayBgLl.setOnClickListener(view -> {
            if (calendarItemListener != null){
                calendarItemListener.onItemClicked(item,getItemPosition(item));
            }
        });
    }
    public void UpdateData(List<DateItemBean> survivalCalendarList) {
        getData().clear();
        addData(survivalCalendarList);
        notifyDataSetChanged();
    }

    public interface CalendarItemListener {
        void onItemClicked(DateItemBean calendarDayInfo, int position);
    }

    public CalendarItemListener getCalendarItemListener() {
        return calendarItemListener;
    }

    public void setCalendarItemListener(CalendarItemListener calendarItemListener) {
        this.calendarItemListener = calendarItemListener;
    }
}
