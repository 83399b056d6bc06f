/*
 * Fills each row of a locally stored glucose child list with the value, a fixed mmol unit, a
 * measuring-state label and a time label, hiding time_tv in favour of the measure row and a
 * visible delete icon. A storage type of 2, read once in the constructor, makes convert treat
 * getTimeSeconds as epoch seconds; any other type treats it as seconds since midnight. The 24-hour
 * setting is read on every bind and chooses a zero-padded hour:minute label or a 12-hour one.
 */
package com.lanremex.mtwear.function.home.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.database.bean.health.BloodGlucoseDataBean;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.ble.utils.DateShowUtils;
import com.lanremex.mtwear.utils.DateUtil;

import java.util.Date;
import java.util.List;

public class GluDataAdapter extends BaseQuickAdapter<BloodGlucoseDataBean, BaseViewHolder> {
    /**
     * Storage type captured once when the adapter is built; type 2 switches convert to the
     * epoch-time branch.
     */
    private int localOrCloud = 0;

    public GluDataAdapter(int layoutResId, List<BloodGlucoseDataBean> data) {
        super(layoutResId, data);
        localOrCloud = AppConfig.getInstance().getDataStorageType().getType();
    }

    @Override
    protected void convert(BaseViewHolder helper, BloodGlucoseDataBean item) {
        ((TextView) helper.getView(R.id.date_tv)).setText(item.getGluValues() + "");
        ((TextView) helper.getView(R.id.unit_tv)).setText(getContext().getString(R.string.glu_unit_mmol));
        // Read on every bind, so a change to the setting shows at the next bind; only 1 selects
        // the 24-hour label.
        int format = AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour();
        String time = "";
        if (localOrCloud != 2) {
            // Example: 49500 seconds gives hour 13 and minute 45. The last argument is 0 for hours
            // before 12 and 1 from 12 on.
            int hour = (int) item.getTimeSeconds() / 3600;
            // Used only when format is 1; for any other format it is overwritten by the 12-hour
            // label from DateShowUtils.
            time = SecondsTransformHour((int) item.getTimeSeconds());
            if (format != 1) {
                time = DateShowUtils.show12Time(hour,
                        (int) item.getTimeSeconds() % 3600 / 60, (hour < 12 ? 0 : 1));
            }
        } else {
            //云数据的Timeseconds是时间戳
            Date date = new Date();
            // Multiplying by 1000L turns seconds into milliseconds and keeps the arithmetic in
            // long.
            date.setTime(1000L * item.getTimeSeconds());
            if (format == 1) {
                time = DateUtil.HHmmSmp.format(date);
            } else {
                time = DateUtil.HHmmAMSmp.format(date);
            }
        }


        ((TextView) helper.getView(R.id.time_tv)).setVisibility(View.GONE);
        ((LinearLayout) helper.getView(R.id.item_measure_ll)).setVisibility(View.VISIBLE);
        ((TextView) helper.getView(R.id.measure_status_tv)).setText(measureStatus(item.getStatus()));
        ((TextView) helper.getView(R.id.measure_time_tv)).setText(time);
        ((ImageView) helper.getView(R.id.item_delete_iv)).setVisibility(View.VISIBLE);
    }

    /**
     * 秒转时分
     */
    private String SecondsTransformHour(int value) {
        // Example: 4200 seconds gives 1 hour and 10 minutes, so the result is "01:10".
        int theTime2 = value / 3600;// 小时
        int theTime1 = value % 3600 / 60;// 分
        int theTime = value % 60;// 秒
        String result = "";
        if (theTime2 < 10) {
            result = result + "0" + theTime2;
        } else {
            result = result + theTime2;
        }
        result = result + ":";
        if (theTime1 < 10) {
            result = result + "0" + theTime1;
        } else {
            result = result + theTime1;
        }
        return result;
    }

    /**
     * 测量状态 0为空腹，1-3为餐后
     */
    private String measureStatus(int status) {
        String statusStr = "";
        // Only states 0 to 3 have labels; any other state shows as an empty string.
        switch (status) {
            case 0:
                statusStr = getContext().getString(R.string.text_fasting);
                break;
            case 1:
                statusStr = getContext().getString(R.string.text_after_meal1);
                break;
            case 2:
                statusStr = getContext().getString(R.string.text_after_meal2);
                break;
            case 3:
                statusStr = getContext().getString(R.string.text_after_meal3);
                break;
            default:
                statusStr = "";
                break;
        }
        return statusStr;
    }

}
