/*
 * Binds one finished workout per row. The mode picks the icon, name and stat images. Duration,
 * average speed, calories, distance and start time are then formatted, with unit labels and the
 * clock style read from AppConfig on each bind. A divider is hidden under the last record when the
 * adapter was built with its list, and a tap opens SportSummaryActivity with the record id and
 * display settings. SportHistoryTitleAdapter creates one of these for each group's nested list.
 */
package com.lanremex.mtwear.function.sport.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.sportmodule.SportSummaryActivity;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.ble.utils.DateShowUtils;
import com.lanremex.mtwear.function.sport.bean.SportHistoryDayBean;
import com.lanremex.mtwear.utils.StringUtils;
import com.lanremex.mtwear.utils.Utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class SportHistoryDayAdapter extends BaseQuickAdapter<SportHistoryDayBean, BaseViewHolder> {
    private boolean isMetric = true;
    private int index = 0;
    /**
     * Set only by the two-argument constructor and used only to find the last record; with the
     * one-argument constructor it stays null and the divider keeps whatever visibility the layout
     * or an earlier bind gave it.
     */
    private List<SportHistoryDayBean> dayBeans;
    public SportHistoryDayAdapter(int layoutResId) {
        super(layoutResId);
    }

    public SportHistoryDayAdapter(int layoutResId, @Nullable List<SportHistoryDayBean> data) {
        super(layoutResId, data);
        this.dayBeans = data;
    }
    @Override
    protected void convert(BaseViewHolder helper, SportHistoryDayBean item) {
        // index counts every bind since this adapter was created, not the row position.
        index++;
        // Both settings are read on each bind rather than cached, so rows bound after a settings
        // change show the new unit and clock style.
        int setting24Hour = AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour();
        isMetric = AppConfig.getInstance().isMetric();
        ImageView sportTypeIv = helper.getView(R.id.sport_type_iv);
        TextView sportTypeNameTv = helper.getView(R.id.sport_type_name_tv);
        TextView sportTypeDistanceTv = helper.getView(R.id.sport_type_distance_tv);
        TextView sportPaceTv = helper.getView(R.id.sport_pace_tv);
        TextView sportCalorieTv = helper.getView(R.id.sport_calorie_tv);
        TextView sportTimeTv = helper.getView(R.id.sport_time_tv);
        TextView sportDayTv = helper.getView(R.id.sport_day_tv);
        TextView sportDurationTv = helper.getView(R.id.sport_duration_tv);
        ImageView durationImg = helper.getView(R.id.duration_img);
        ImageView paceImg = helper.getView(R.id.pace_img);
        ImageView calorieImg = helper.getView(R.id.calorie_img);
        View vLine = helper.getView(R.id.v_line);
        TextView tvDistanceUnit = helper.getView(R.id.item_day_distance_unit);
        tvDistanceUnit.setText(isMetric ? getContext().getString(R.string.unit_distance) : getContext().getString(R.string.unit_miles));
        TextView tvPaceUnit = helper.getView(R.id.sport_pace_unit_tv);
        tvPaceUnit.setText(isMetric ? getContext().getString(R.string.text_km_h_unit) : getContext().getString(R.string.text_miles_h_unit));
        // Mode 0 is walking, 1 outdoor running and 3 cycling; every other value, 2 included, falls
        // through to the indoor-running branch.
        if (item.getMode() == 0) {
            sportTypeIv.setImageResource(R.mipmap.icon_walking);
            sportTypeNameTv.setText(R.string.text_sport_walk);
            durationImg.setImageResource(R.mipmap.img_walk_duration);
            paceImg.setImageResource(R.mipmap.img_walk_pace);
            calorieImg.setImageResource(R.mipmap.img_walk_calorie);
        } else if (item.getMode() == 1) {
            sportTypeIv.setImageResource(R.mipmap.icon_outdoor_running);
            sportTypeNameTv.setText(R.string.text_sport_running);
            durationImg.setImageResource(R.mipmap.img_run_duration);
            paceImg.setImageResource(R.mipmap.img_run_pace);
            calorieImg.setImageResource(R.mipmap.img_run_calorie);
        } else if (item.getMode() == 3) {
            sportTypeIv.setImageResource(R.mipmap.icon_outdoor_cycling);
            sportTypeNameTv.setText(R.string.text_sport_cycle);
            durationImg.setImageResource(R.mipmap.img_cycle_duration);
            paceImg.setImageResource(R.mipmap.img_cycle_pace);
            calorieImg.setImageResource(R.mipmap.img_cycle_calorie);
        } else {
            sportTypeIv.setImageResource(R.mipmap.icon_indoor_running);
            sportTypeNameTv.setText(R.string.last_indoor_run_des);
            durationImg.setImageResource(R.mipmap.img_indoor_duration);
            paceImg.setImageResource(R.mipmap.img_indoor_pace);
            calorieImg.setImageResource(R.mipmap.img_indoor_calorie);
        }
        // Seconds are split into hours, minutes and seconds, so 3725 gives 1, 2 and 5 and is shown
        // as 01:02:05; hours are not capped, so 100 hours print as 100.
        sportDurationTv.setText(StringUtils.formatStr("%02d:%02d:%02d", item.getDuration() / 3600, item.getDuration() % 3600 / 60, item.getDuration() % 60));
        DecimalFormat df = Utils.getDecimalFormat("0.00");
        // Kilometres divided by hours. For example, 3000 m over 1200 s gives 3 / (1/3) = 9. The
        // imperial value uses the factor 0.621. A zero duration divides by zero in floating point,
        // so the formatter prints its infinity or NaN symbol.
        double speedKmH = item.getDistance() / 1000d / (item.getDuration() / 3600d);
        String pace = df.format((float) (isMetric ? speedKmH : speedKmH * 0.621));
        sportPaceTv.setText(pace);
        sportCalorieTv.setText(String.valueOf(item.getCalorie()));
        // Distance is in metres, so 2500 shows 2.50 in metric and 2500 / 1000 × 0.621 = 1.5525,
        // printed 1.55, in imperial.
        sportTypeDistanceTv.setText(isMetric ? StringUtils.formatStr("%.2f", (item.getDistance() / 1000d)) : StringUtils.formatStr("%.2f", (item.getDistance() / 1000d * 0.621)));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(item.getStartTime());
        SimpleDateFormat forma = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String formaStr = forma.format(calendar.getTime());
        // The fixed pattern puts the date in the first ten characters and the time from index 11
        // on, and both substring calls rely on that.
        sportDayTv.setText(formaStr.substring(0, 10));
        if (setting24Hour == 1) {
            sportTimeTv.setText(formaStr.substring(11));
        } else {
            // The HH:mm:ss part is split so that only the hour is converted; the suffix comes from
            // the 24-hour value, so hours 0 to 11 give AM and 12 to 23 give PM.
            String[] split = formaStr.substring(11).split(":");
            int hours = Integer.parseInt(split[0]);
            String result = DateShowUtils.hourValue(hours) + ":" + split[1] + ":" + split[2] + " " + (hours >= 12 ? "PM" : "AM");
            sportTimeTv.setText(result);
        }
        // The last-record check compares references, so the bound item must be the very object
        // stored in the list; an equal copy would keep its divider.
        if (dayBeans != null) {
            if (dayBeans.size() > 0) {
                // The divider is hidden for the last record and shown for every other one.
                if (dayBeans.get(dayBeans.size() - 1) == item) {
                    vLine.setVisibility(View.GONE);
                } else {
                    vLine.setVisibility(View.VISIBLE);
                }
            }
        }
        // The click handler is set on every bind with this row's item; isMetric is read again when
        // the row is tapped, while the clock setting is the value captured at bind time.
        helper.getView(R.id.sport_history_day_list_data_rl).setOnClickListener(v -> {
            Intent sportSummary = new Intent(getContext(), SportSummaryActivity.class);
            sportSummary.putExtra("selectRecordId", item.getId());//运动记录id
            sportSummary.putExtra("isMetric", AppConfig.getInstance().isMetric());
            sportSummary.putExtra("isHour24", setting24Hour);
            getContext().startActivity(sportSummary);
        });
    }
}
