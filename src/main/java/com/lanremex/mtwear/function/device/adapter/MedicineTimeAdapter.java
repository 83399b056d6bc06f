/*
 * Lists medicine reminder times as a multi-type list: rows of type MEDICINE_ONE show a TimeBean's
 * hour and minute, and rows of type MEDICINE_TWO use a footer layout that binds no data. The
 * 24-hour flag is read from the device settings once, in the constructor.
 */
package com.lanremex.mtwear.function.device.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.bean.TimeBean;
import com.lanremex.mtwear.ble.utils.DateShowUtils;

public class MedicineTimeAdapter extends BaseMultiItemQuickAdapter<TimeBean, BaseViewHolder> {
    public final static int MEDICINE_ONE = 0;
    public final static int MEDICINE_TWO = 1;

    public int isHour24 = 1;


    public MedicineTimeAdapter() {
        // Captured once, so a later change to the device setting shows only in an adapter built
        // afterwards.
        isHour24 = AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour();
        addItemType(MEDICINE_ONE, R.layout.item_medicine_time);
        addItemType(MEDICINE_TWO, R.layout.item_medicine_time_foot);
        // Clicks on these three views reach the host through the library's child click listener.
        addChildClickViewIds(R.id.iv_editTime);
        addChildClickViewIds(R.id.iv_del);
        addChildClickViewIds(R.id.rl_add);

    }


    @Override
    protected void convert(BaseViewHolder holder, TimeBean timeBean) {
        switch (getItemViewType(getItemPosition(timeBean))) {
            case MEDICINE_ONE:

                if (isHour24 == 1) {
                    // Zero-padded, so hour 9 and minute 5 show as 09:05.
                    holder.setText(R.id.tv_time, String.format("%02d:%02d", timeBean.getHour(), timeBean.getMin()));
                } else {
                    holder.setText(R.id.tv_time, DateShowUtils.show12TimeEnd(timeBean.getHour(), timeBean.getMin(), timeBean.getHour() >= 12 ? 1 : 0));
                }


                break;
            case MEDICINE_TWO:
                break;

        }
    }


}
