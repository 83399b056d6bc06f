/*
 * Binds alarm rows for a quick adapter, showing each alarm's time in the device's 12- or 24-hour
 * format plus its repeat text and on/off switch. Switch clicks go to an optional listener,
 * identified by the alarm's current index in the data list.
 */
package com.lanremex.mtwear.function.device.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.ble.bean.AlarmBean;
import com.lanremex.mtwear.ble.utils.DateShowUtils;
import com.lanremex.mtwear.function.device.utils.AlarmRepeatUtils;

import java.util.List;

public class AlarmAdapter extends BaseQuickAdapter<AlarmBean.Alarm, BaseViewHolder> {

    private AlarmAdapter.OnSwitchChangeListener onSwitchChangeListener;

    public AlarmAdapter(int layoutResId) {
        super(layoutResId);
    }

    public AlarmAdapter(int layoutResId, List<AlarmBean.Alarm> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlarmBean.Alarm item) {
        // The hour format is read from the saved device settings on every bind, so rows drawn
        // after a settings change use the new format.
        int setting24Hour = AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour();

        // Value 1 selects 24-hour text with two-digit hour and minute, for example 7 and 5 give
        // "07:05"; the 12-hour helper gets flag 1 only for hours above 12, so 12:xx passes 0.
        if (setting24Hour == 1) {
            ((TextView) helper.getView(R.id.device_alarm_time_tv)).setText(String.format("%02d:%02d", item.getHour(), item.getMinute()));
        } else {
            ((TextView) helper.getView(R.id.device_alarm_time_tv)).setText(DateShowUtils.show12TimeH(item.getHour(), item.getMinute(), item.getHour() > 12 ? 1 : 0));
        }

        ((TextView) helper.getView(R.id.device_alarm_repeat_tv)).setText(AlarmRepeatUtils.getRepeatStr(getContext(), item.getRepeat()));
        CheckBox cb = helper.getView(R.id.device_alarm_switch_cb);
        cb.setChecked(item.getPowerSwitch() == 1);
        // The listener is reattached on each bind, because row views are recycled between alarms.
        cb.setOnClickListener(view -> {
            if (onSwitchChangeListener != null) {
                // The index is looked up at click time so it reflects any list changes since
                // binding; indexOf returns the first equal element, or -1 if the alarm is no
                // longer in the list.
                int position = getData().indexOf(item);
                // The check box has already toggled when the click fires, so isChecked() is the
                // new state.
                onSwitchChangeListener.onSwitchChange(position, cb.isChecked());
            }
        });
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener onSwitchChangeListener) {
        this.onSwitchChangeListener = onSwitchChangeListener;
    }

    public interface OnSwitchChangeListener {
        void onSwitchChange(int position, boolean check);
    }
}
