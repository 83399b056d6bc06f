/*
 * Lists hourly step records, with each row showing the step count, the hour's time span, and
 * distance with calorie. The span follows the device's 24-hour setting and the distance label
 * follows the metric setting, and both are read again on every bind. updateData replaces the
 * adapter's own copy of the records and updateClearData empties it; both tell the list to redraw.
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
import com.lanremex.mtwear.ble.utils.DateShowUtils;
import com.lanremex.mtwear.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryStepAdapter extends BaseAdapter {

    private boolean isMetric = true;
    private LayoutInflater inflater;
    private Context mContext;

    /**
     * Owned by the adapter: updateData copies entries in, so later changes to the caller's list do
     * not show until updateData runs again.
     */
    private List<StepHourData> dayStepEntityList = new ArrayList<>();

    public HistoryStepAdapter(Context context) {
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

        // Read on each bind, like the metric flag above, so newly drawn rows follow the current
        // settings.
        int time24Hour = AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour();

        StepHourData dayStepEntity = (StepHourData) getItem(position);

        holder.stepCountTv.setText(String.format("%s%s", dayStepEntity.getStep(), mContext.getString(R.string.unit_step)));

        String timeStartStr = "";
        String  timeEndStr = "";

        // A setting value of 1 uses zero-padded 24-hour text, so hour 7 gives "07:00:00" and
        // "07:59:59"; any other value takes the AM/PM branch.
        if (time24Hour == 1){
            timeStartStr = StringUtils.formatStr("%02d:00:00", dayStepEntity.getTime());
            timeEndStr = StringUtils.formatStr("%02d:59:59", dayStepEntity.getTime());
        }else {

            // Hours 12 and above get "PM" and hours 0 to 11 get "AM"; DateShowUtils.hourValue formats
            // the hour digits.
            timeStartStr = DateShowUtils.hourValue(dayStepEntity.getTime())+":00:00 "+(dayStepEntity.getTime()>=12 ? "PM":"AM");
            timeEndStr = DateShowUtils.hourValue(dayStepEntity.getTime())+":59:59 "+(dayStepEntity.getTime()>=12 ? "PM":"AM");
        }

        // Start and end are joined by a space and an em dash, with no space after the dash.
        holder.timeTv.setText(String.format("%s" + " —"+ "%s",timeStartStr.trim(),timeEndStr));

        float distance = dayStepEntity.getDistance()/1000f;
        float calorie = dayStepEntity.getCalorie()/1000f;
        // Raw values are divided by 1000 and shown with two decimals, so 2500 gives "2.50"; an
        // exact zero shows as "0".
        String distanceStr = distance != 0 ? StringUtils.formatStr("%.2f",distance) : "0";
        String calorieStr  = calorie != 0 ? StringUtils.formatStr("%.2f",calorie) : "0";

        // The calorie text follows the distance unit label directly, with no separator added here.
        holder.distanceCalorieTv.setText(new StringBuilder().append(distanceStr).append(isMetric ? mContext.getString(R.string.unit_distance) : mContext.getString(R.string.text_miles)).append(calorieStr).append(mContext.getString(R.string.unit_kcal)).toString());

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
     * Clears before adding, so the list holds only the new records, then notifies the list to
     * redraw.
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
