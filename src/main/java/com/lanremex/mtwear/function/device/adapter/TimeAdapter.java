/*
 * Shows a list of TimeBean times in one layout, zero-padded in 24-hour mode or formatted through
 * DateShowUtils otherwise, like the medicine time rows but with a single item type.
 */
package com.lanremex.mtwear.function.device.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.bean.TimeBean;
import com.lanremex.mtwear.ble.utils.DateShowUtils;

public class TimeAdapter extends CommonAdapter<TimeBean> {


    public int isHour24 = 1;

    public TimeAdapter() {
        super(R.layout.item_time_info);
        // Read once here, so a later format change needs a new adapter or a direct write to the
        // public isHour24.
        isHour24 = AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour();
    }

    @Override
    protected void convert(BaseViewHolder helper, TimeBean item) {
        if (isHour24 == 1) {
            helper.setText(R.id.tv_time, String.format("%02d:%02d", item.getHour(), item.getMin()));
        } else {
            helper.setText(R.id.tv_time, DateShowUtils.show12TimeEnd(item.getHour(), item.getMin(), item.getHour() >= 12 ? 1 : 0));
        }
    }
}
