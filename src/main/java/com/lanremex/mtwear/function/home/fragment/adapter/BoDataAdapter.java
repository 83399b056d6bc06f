/*
 * Fills each row of a blood oxygen child list. The reading goes into date_tv as plain text and a
 * fixed unit string into unit_tv. The reading's time of day, stored as seconds, is turned into an
 * hour:minute label by SecondsTransformHour and shown in time_tv.
 */
package com.lanremex.mtwear.function.home.fragment.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.database.bean.health.BloodOxygenData;
import com.lanremex.mtwear.R;

import java.util.List;

public class BoDataAdapter extends BaseQuickAdapter<BloodOxygenData, BaseViewHolder> {

    public BoDataAdapter(int layoutResId, List<BloodOxygenData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BloodOxygenData item) {
        ((TextView) helper.getView(R.id.date_tv)).setText(item.getBloodOxygen() + "");
        ((TextView) helper.getView(R.id.unit_tv)).setText(getContext().getString(R.string.unit_progress));
        String time = SecondsTransformHour((int) item.getTimeSeconds());
        ((TextView) helper.getView(R.id.time_tv)).setText(time);
    }

    /**
     * 秒转时分
     */
    private String SecondsTransformHour(int value) {
        // Example: 49500 seconds gives 13 hours and 45 minutes, so the result is "13:45". Hours
        // are not wrapped at 24, so 90000 gives "25:00".
        int theTime2 = value / 3600;// 小时
        int theTime1 = value % 3600 / 60;// 分
        int theTime = value % 60;// 秒
        String result = "";
        // Each part under 10 gets a leading zero, so 3 hours and 5 minutes reads "03:05".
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
}
