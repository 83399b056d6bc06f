/*
 * Lists SleepPartData segments in item_sleep_detail_item rows. Each row shows the segment's sleep
 * time in minutes and its start-to-end range as zero-padded hours and minutes. Items are read by
 * position from the base adapter's list.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.database.bean.health.SleepPartData;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.adapter.BaseRecyclerAdapter;

import java.text.DecimalFormat;

public class SleepDetailItemAdapter extends BaseRecyclerAdapter<SleepPartData> {
    public SleepDetailItemAdapter(BaseActivity baseActivity) {
        super(baseActivity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(createView(parent, R.layout.item_sleep_detail_item));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;

        SleepPartData sleepPartData = getList().get(position);
        viewHolder.tv_duration.setText(sleepPartData.getSleepTime()+"分钟");
        // Start and end are split into hours and minutes by dividing by 60; for start 75 and end
        // 500 the range reads 01:15-08:20.
        int startTotalMinutes = sleepPartData.getStartTime();
        int startH = startTotalMinutes / 60;
        int startM = startTotalMinutes % 60;

        int endTotalMinutes = sleepPartData.getEndTime();
        int endH = endTotalMinutes / 60;
        int endM = endTotalMinutes % 60;
        // The "00" pattern pads single digits to two, so 5 becomes 05; values of 100 or more are
        // printed in full.
        DecimalFormat decimalFormat =new DecimalFormat("00");
        viewHolder.tv_time_slot.setText(decimalFormat.format(startH) + ":" + decimalFormat.format(startM) + "-" + decimalFormat.format(endH) + ":" + decimalFormat.format(endM));

    }

    /**
     * Caches the two text views so each bind skips the findViewById lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_duration;
        TextView tv_time_slot;
        ViewHolder(View v) {
            super(v);
            tv_duration = (TextView) v.findViewById(R.id.tv_duration);
            tv_time_slot = (TextView) v.findViewById(R.id.tv_time_slot);
        }
    }
}
