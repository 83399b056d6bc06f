/*
 * Fills each item_occasional_item row with one SleepPartData segment. The segment's start and end
 * minutes are split into hour and minute parts and passed, with its sleep time, to a formatted
 * string resource.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.database.bean.health.SleepPartData;
import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.adapter.BaseRecyclerAdapter;

public class OccasionalAdapter extends BaseRecyclerAdapter<SleepPartData> {
    public OccasionalAdapter(BaseActivity baseActivity) {
        super(baseActivity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OccasionalAdapter.ViewHolder(createView(parent, R.layout.item_occasional_item));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        OccasionalAdapter.ViewHolder viewHolder = (OccasionalAdapter.ViewHolder) holder;
        SleepPartData sleepPartData = getList().get(position);
        // Start and end are split as whole minutes, so 1410 gives hour 23 (1410/60) and minute 30
        // (1410%60); the five arguments must match the placeholders of
        // occasional_start_end_minutes in this order.
        int startTime = sleepPartData.getStartTime();
        int endTime = sleepPartData.getEndTime();
        viewHolder.tv_time_slot.setText(MyApp.getApplication().getResources().getString(R.string.occasional_start_end_minutes,startTime/60,startTime%60,endTime/60,endTime%60,sleepPartData.getSleepTime()));
    }

    /**
     * Holds the single text view that the formatted segment string is written into.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time_slot;
        ViewHolder(View v) {
            super(v);
            tv_time_slot = (TextView) v.findViewById(R.id.tv_time_slot);
        }
    }
}
