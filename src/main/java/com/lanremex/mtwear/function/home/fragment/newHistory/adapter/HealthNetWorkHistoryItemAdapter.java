/*
 * Fills health-history rows with time, value and unit. The time format is chosen for each row from
 * the device's 24-hour setting.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.ble.utils.DateShowUtils;
import com.lanremex.mtwear.function.home.fragment.newHistory.bean.HealthHistoryItemBean;

public class HealthNetWorkHistoryItemAdapter extends BaseQuickAdapter<HealthHistoryItemBean, BaseViewHolder> {

    public HealthNetWorkHistoryItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HealthHistoryItemBean item) {
        // The setting is read on every bind, so rows drawn after a change use the new format.
        if (AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour() == 1 ){
            helper.<TextView>getView(R.id.health_data_time_tv).setText(item.getTime().substring(10));
        }else {
            String time = item.getTime();

            // The 12-hour branch expects hour and minute separated by ':' starting at index 11.
            // For example, "14:05" there gives hour 14 and min 5, and show12Time receives type 1.
            String[] timeValues = time.substring(11).split(":");

            int hour = Integer.parseInt(timeValues[0]);

            int min = Integer.parseInt(timeValues[1]);

            // Hours 12 to 23 give type 1, while hours 0 to 11 give type 0.
            int type = hour >= 12 ? 1 : 0;

            helper.<TextView>getView(R.id.health_data_time_tv).setText(DateShowUtils.show12Time(hour,min,type));
        }

        helper.<TextView>getView(R.id.health_data_value_tv).setText(item.getValueStr());
        helper.<TextView>getView(R.id.health_data_unit_tv).setText(item.getUnit());
    }


    private int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
