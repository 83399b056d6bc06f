/*
 * Lists reminder times stored as minutes since midnight and shows them in the device's 12- or
 * 24-hour format. Taps on the delete icon and on the time text both go to the one
 * OnDeleteClickListener, along with the item's current index.
 */
package com.lanremex.mtwear.function.device.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.ble.utils.DateShowUtils;

public class ReminderSettingTimeAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    private OnDeleteClickListener onDeleteClickListener;

    public interface OnDeleteClickListener {
        void onDeleteClick(int index);

        /**
         * Receives the minute value itself as type, along with its index.
         */
        void onTimeClick(int type, int index);

    }

    public ReminderSettingTimeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Integer integer) {


        // Read on every bind, so a format change shows as soon as rows rebind.
        int setting24Hour = AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour();
        TextView tv = baseViewHolder.getView(R.id.item_reminder_setting_time_tv);
        if (setting24Hour == 1) {
            // Integer division splits the minutes: 545 gives 545/60 = 9 and 545%60 = 5, shown as
            // 09:05.
            tv.setText(String.format("%02d:%02d", integer / 60, integer % 60));
        } else {
            // Hours 12 to 23 pass 1 as the last argument, and hours 0 to 11 pass 0.
            tv.setText(DateShowUtils.show12Time(integer / 60, integer % 60, integer / 60 >= 12 ? 1 : 0));
        }
        baseViewHolder.getView(R.id.item_reminder_setting_time_delete_img).setOnClickListener(view -> {
            if (onDeleteClickListener != null) {
                // indexOf matches by value, so when two entries hold the same minutes both rows
                // report the first one's index.
                onDeleteClickListener.onDeleteClick(getData().indexOf(integer));
            }
        });

        baseViewHolder.getView(R.id.item_reminder_setting_time_tv).setOnClickListener(view -> {
            if (onDeleteClickListener != null) {
                onDeleteClickListener.onTimeClick(integer, getData().indexOf(integer));
            }
        });
    }


    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }
}
