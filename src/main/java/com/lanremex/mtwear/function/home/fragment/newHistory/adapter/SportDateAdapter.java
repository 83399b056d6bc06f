/*
 * Binds DateItemBean days into calendar cells, showing the day number and graying days outside the
 * current month. The selected day gets a filled background and white text, and days that have data
 * show a mark. Each cell's click goes to the listener set through setCalendarItemListener,
 * together with the item's current position.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.home.fragment.newHistory.bean.DateItemBean;

import java.util.List;

public class SportDateAdapter extends BaseQuickAdapter<DateItemBean, BaseViewHolder> {
    public SportDateAdapter(int layoutResId) {
        super(layoutResId);
    }

    public interface CalendarItemListener {
        void onItemClicked(DateItemBean data, int position);
    }

    private CalendarItemListener calendarItemListener;
    @Override
    protected void convert(@NonNull BaseViewHolder holder, DateItemBean date) {
        TextView date_tv = holder.getView(R.id.calendar_day_tv);
        LinearLayout dateclick_ll = holder.getView(R.id.day_bg_ll);
        View write_v = holder.getView(R.id.calendar_sign_view);
        // Shows the text from index 8 on, so the date string must be at least eight characters
        // long.
        date_tv.setText(date.getDate().substring(8));
        if(!date.isNowMonth()){
            date_tv.setTextColor(Color.parseColor("#999999"));
        }else {
            date_tv.setTextColor(Color.BLACK);
        }
        // Runs after the month color is set, so a selected day's white text overrides the gray or
        // black.
        if (!date.isSelect()) {
            dateclick_ll.setBackgroundResource(com.ys.module.R.color.trans);
        }else{
            dateclick_ll.setBackgroundResource(R.drawable.shape_record_sign);
            date_tv.setTextColor(Color.WHITE);
        }
        if(!date.isData()){
            write_v.setVisibility(View.INVISIBLE);
        }else {
            write_v.setVisibility(View.VISIBLE);
        }
        dateclick_ll.setOnClickListener(v -> {
            if (calendarItemListener != null) {
                // The position is looked up when the click happens, so it stays correct even if
                // the list changed after this bind; with no listener set the click is dropped.
                calendarItemListener.onItemClicked(date, SportDateAdapter.this.getItemPosition(date));
            }
        });
    }

    public void UpdateData(List<DateItemBean> datas) {
        getData().clear();
        addData(datas);
        notifyDataSetChanged();
    }


    public CalendarItemListener getCalendarItemListener() {
        return calendarItemListener;
    }

    /**
     * 设置日历点击回调
     *
     * @param calendarItemListener 点击回调
     */
    public void setCalendarItemListener(CalendarItemListener calendarItemListener) {
        this.calendarItemListener = calendarItemListener;
    }
}
