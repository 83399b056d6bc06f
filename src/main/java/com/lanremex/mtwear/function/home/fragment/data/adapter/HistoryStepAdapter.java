/*
 * Backs a ListView-style list of hourly step records. updateData replaces the held entries with
 * the caller's, and updateClearData empties them; each then calls notifyDataSetChanged so the list
 * redraws. getView reuses a recycled row when one is passed, keeping its ViewHolder in the row's
 * tag. It writes the step count, the hour range, and the distance and calorie figures for the
 * StepHourData at that position. Item ids are simply positions.
 */
package com.lanremex.mtwear.function.home.fragment.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.greendao.bean.StepHourData;
import com.lanremex.mtwear.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryStepAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Owned by the adapter: updateData copies the entries in, so later edits to the caller's list
     * show only after the next updateData.
     */
    private List<StepHourData> dayStepEntityList = new ArrayList<>();

    public HistoryStepAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return dayStepEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return dayStepEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // With a null parent, the XML root's layout parameters are not resolved against the
            // list.
            convertView = inflater.inflate(R.layout.item_history_step_hour, null);
            viewHolder = new ViewHolder(convertView);
            // The tag carries the holder so a recycled row skips the view lookups on later calls.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        StepHourData dayStepEntity = (StepHourData) getItem(position);

        viewHolder.stepCountTv.setText(String.format("%s%s", dayStepEntity.getStep(),
                mContext.getString(R.string.step)));

        //00:00:00—00:59:59
        String startTy = StringUtils.formatStr("%02d:00:00", dayStepEntity.getTime());
        // getTime serves as the hour in both patterns, so a time of 7 gives 07:00:00 and 07:59:59:
        // one row per hour.
        String endTy = StringUtils.formatStr("%02d:59:59", dayStepEntity.getTime());
        viewHolder.timeTv.setText(String.format("%s —%s", startTy.trim(), endTy));

        //距离
        float disf = dayStepEntity.getDistance() / (float) 1000;
        // Dividing by a float 1000 avoids integer truncation: a distance of 1530 becomes 1.53, and
        // %.2f prints 1.53. Exactly zero is shown as 0 rather than 0.00.
        String distance, calorie;
        distance = disf != 0 ? StringUtils.formatStr("%.2f", disf) : "0";

        //卡里路
        float caf = dayStepEntity.getCalorie() / (float) 1000;
        // Calories get the same scaling, so 45200 gives 45.20.
        calorie = caf != 0 ? StringUtils.formatStr("%.2f", caf) : "0";

        viewHolder.distanceCalorieTv.setText(String.format("%s%s%s%s", distance,
                mContext.getString(R.string.text_kilometer), calorie,
                mContext.getString(R.string.unit_kcal)));

        return convertView;
    }

    /**
     * Replaces rather than appends. The old rows are cleared before the copy, so a null argument
     * leaves the list empty and then throws at addAll.
     */
    public void updateData(List<StepHourData> dayStepEntityList) {
        this.dayStepEntityList.clear();
        this.dayStepEntityList.addAll(dayStepEntityList);
        notifyDataSetChanged();
    }

    public void updateClearData() {
        this.dayStepEntityList.clear();
        notifyDataSetChanged();
    }

    /**
     * Plain holder stored in the row's tag; ButterKnife.bind fills its fields from the inflated
     * row.
     */
    static class ViewHolder {
        @BindView(R.id.step_hour_count_tv)
        TextView stepCountTv;
        @BindView(R.id.step_hour_time_tv)
        TextView timeTv;
        @BindView(R.id.step_hour_distance_calorie_tv)
        TextView distanceCalorieTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
