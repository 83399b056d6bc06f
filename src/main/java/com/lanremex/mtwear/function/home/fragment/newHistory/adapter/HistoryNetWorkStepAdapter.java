/*
 * Lists hourly step records, with each row showing the step count, the hour's time span, and
 * distance with calorie. The adapter keeps its own copy of the records; updateData replaces them
 * and updateClearData empties them, and both tell the list to redraw. The distance unit label
 * follows AppConfig's metric setting as read on each bind.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirolor.database.bean.health.StepHourData;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryNetWorkStepAdapter extends BaseAdapter {

    private boolean isMetric = true;
    private LayoutInflater inflater;
    private Context mContext;

    /**
     * Owned by the adapter: updateData copies entries in, so later changes to the caller's list do
     * not show until updateData runs again.
     */
    private List<StepHourData> dayStepEntityList = new ArrayList<>();

    public HistoryNetWorkStepAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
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
        ViewHolder holder = null;
        // A new row is inflated and tagged with its holder once, and recycled rows fetch the
        // holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_history_step_hour, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        isMetric =  AppConfig.getInstance().isMetric();

        StepHourData dayStepEntity = (StepHourData) getItem(position);

        holder.stepCountTv.setText(String.format("%s%s", dayStepEntity.getStep(), mContext.getString(R.string.unit_step)));
        // getTime is an hour of the day. For example, 7 gives "07:00:00" and "07:59:59", which are
        // joined below as "07:00:00 —07:59:59".
        String timeStartStr = StringUtils.formatStr("%02d:00:00", dayStepEntity.getTime());
        String timeEndStr = StringUtils.formatStr("%02d:59:59", dayStepEntity.getTime());

        holder.timeTv.setText(String.format("%s" + " \u2014"+ "%s",timeStartStr.trim(),timeEndStr));

        float distance = dayStepEntity.getDistance()/1000f;
        float calorie = dayStepEntity.getCalorie()/1000f;
        // Raw values are divided by 1000 and shown with two decimals, so 1234 gives "1.23"; an
        // exact zero shows as "0" rather than "0.00".
        String distanceStr = distance != 0 ? StringUtils.formatStr("%.2f",distance) : "0";
        String calorieStr  = calorie != 0 ? StringUtils.formatStr("%.2f",calorie) : "0";

        // The distance part and the calorie part are separated by two spaces.
        holder.distanceCalorieTv.setText(new StringBuilder().append(distanceStr).append(isMetric ? mContext.getString(R.string.unit_distance) : mContext.getString(R.string.text_miles)).append("  ")
                .append(calorieStr).append(mContext.getString(R.string.unit_kcal)).toString());;
        return convertView;
    }

    static class ViewHolder {
        TextView stepCountTv;
        TextView timeTv;
        TextView distanceCalorieTv;

        public ViewHolder(View view) {
            stepCountTv = (TextView) view.findViewById(R.id.step_hour_count_tv);
            timeTv = (TextView) view.findViewById(R.id.step_hour_time_tv);
            distanceCalorieTv = (TextView) view.findViewById(R.id.step_hour_distance_calorie_tv);

        }
    }

    /**
     * Clears before adding, so the list holds only the new records.
     */
    public void updateData(List<StepHourData> dayStepEntityList) {
        this.dayStepEntityList.clear();
        this.dayStepEntityList.addAll(dayStepEntityList);
        notifyDataSetChanged();
    }

    /**
     * Empties the records, so getCount returns 0 and the list redraws with no rows.
     */
    public void updateClearData() {
        this.dayStepEntityList.clear();
        notifyDataSetChanged();
    }
}
