/*
 * Binds the local-database glucose records (BloodGlucoseDataBean) into rows showing the value, a
 * fixed mmol unit, a measurement status label and a formatted time. The constructor reads the
 * storage type once. Every bind reads the 24-hour setting again. When the storage type is 2, the
 * time field is treated as epoch seconds and formatted with date patterns. For any other storage
 * type it is treated as seconds since midnight and split by hand.
 */
package com.lanremex.mtwear.function.home.fragment.GT9Glu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.database.bean.health.BloodGlucoseDataBean;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.ble.utils.DateShowUtils;
import com.lanremex.mtwear.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class GluDataAdapter  extends BaseQuickAdapter<BloodGlucoseDataBean, BaseViewHolder> {
    /**
     * Read only in the constructor; a new adapter is needed to pick up a changed storage type.
     */
    private int localOrCloud = 0;

    public GluDataAdapter(int layoutResId, @Nullable List<BloodGlucoseDataBean> dataList) {
        super(layoutResId, dataList);
        localOrCloud = AppConfig.getInstance().getDataStorageType().getType();
    }

    @Override
    protected void convert(BaseViewHolder helper, BloodGlucoseDataBean item) {
        TextView glu_num_tv = ((TextView) helper.getView(R.id.date_tv));
        TextView glu_unit_tv = ((TextView) helper.getView(R.id.unit_tv));
        glu_num_tv.setText(item.getGluValues() + "");
        glu_unit_tv.setText(getContext().getString(R.string.glu_unit_mmol));
         String timeStr ;
        // A value of 1 means 24-hour text; any other value, including 0, produces 12-hour text.
        int hourType = AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour();
        // storage type 2: times are epoch seconds; otherwise seconds of the day
        if (localOrCloud == 2) {
            Date date = new Date();
            // Date takes milliseconds; the 1000L operand makes the multiplication use long
            // arithmetic.
            date.setTime(item.getTimeSeconds() * 1000L);
            if (hourType == 1) {
                timeStr = DateUtil.HHmmSmp.format(date);
            } else {
                timeStr = DateUtil.HHmmAMSmp.format(date);
                // The marker is only replaced when it ends the string, so a pattern that places
                // AM/PM elsewhere is left as formatted.
                if (timeStr.endsWith("AM")) {
                    timeStr = timeStr.replace("AM", "上午");
                } else if (timeStr.endsWith("PM")) {
                    timeStr = timeStr.replace("PM", "下午");
                }
            }
        } else {
            if (hourType == 1) {
                // For example, 30600 seconds gives 8 hours and 30 minutes, shown as "08:30".
                timeStr = SecondsTransformHour((int) item.getTimeSeconds());
            } else {
                // The time is treated as seconds since midnight. For example, 49500 gives 13:45.
                // Hours from 12 on get type 1, so hour 12 gets type 1.
                int hour = (int) item.getTimeSeconds() / 3600;
                int min = (int) item.getTimeSeconds() % 3600 / 60;
                int type = hour >= 12 ? 1 : 0;
                timeStr = DateShowUtils.show12Time(hour, min, type);
            }
        }
        TextView measure_time_tv = ((TextView) helper.getView(R.id.time_tv));
        // The plain time view belongs to another use of child_item_data and is hidden here; the
        // measure block carries this row's status and time.
        measure_time_tv.setVisibility(View.GONE);
        LinearLayout item_measure_ll =((LinearLayout) helper.getView(R.id.item_measure_ll));
        item_measure_ll.setVisibility(View.VISIBLE);
        TextView measure_status_tv = ((TextView) helper.getView(R.id.measure_status_tv));
        TextView measure_time_tv_item = ((TextView) helper.getView(R.id.measure_time_tv));
        measure_status_tv.setText(measureStatus(item.getStatus()));
        measure_time_tv_item.setText(timeStr);
        ((ImageView) helper.getView(R.id.item_delete_iv)).setVisibility(View.VISIBLE);
    }

    /**
     * Pads hours and minutes to two digits. Hours are not reduced modulo 24, so input past one day
     * prints hours of 24 or more.
     */
    private String SecondsTransformHour(int secondTime) {
        String ms = "";
        int h = secondTime / 3600;
        int m = secondTime % 3600 / 60;
        int s = secondTime % 3600 % 60;
        return ms +  (h < 10 ? "0" + h : String.valueOf(h)) + ":" + (m < 10 ? "0" + m : String.valueOf(m));
    }

    /**
     * Only codes 0, 4 and 5 have labels; every other code yields an empty status.
     */
    private String measureStatus(int type) {
        String status = "";
        switch (type) {
            case 0:
                status = getContext().getString(R.string.text_fasting);
                break;
            case 4:
                status = getContext().getString(R.string.text_before_meals);
                break;
            case 5:
                status = getContext().getString(R.string.text_after_meal);
                break;
            default:
                break;
        }
        return status;
    }


}
