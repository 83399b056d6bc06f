/*
 * Binds medication reminder rows, each with an on/off switch, repeat text and a nested
 * three-column grid of dose times. A main switch held by the adapter overrides every row, and the
 * row switch is registered so its clicks reach the quick adapter's child click listener.
 */
package com.lanremex.mtwear.function.device.adapter;

import android.widget.CheckBox;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.bean.Medicine;
import com.lanremex.mtwear.function.device.utils.AlarmRepeatUtils;

public class MedicineReminderAdapter extends CommonAdapter<Medicine> {

    /**
     * When false, every row switch is shown unchecked whatever the medicine's own switchCtr is.
     */
    private boolean mainSwitch;

    public MedicineReminderAdapter() {
        super(R.layout.item_medicine_reminder);
        // Registering cb_switch lets the base adapter report its clicks through the child click
        // callback.
        addChildClickViewIds(R.id.cb_switch);
    }

    @Override
    protected void convert(BaseViewHolder holder, Medicine item) {
        CheckBox checkBox = holder.getView(R.id.cb_switch);
        if (mainSwitch) {
            checkBox.setChecked(item.getSwitchCtr() == 1);
        } else {
            checkBox.setChecked(false);
        }
        holder.setText(R.id.tv_repeat, AlarmRepeatUtils.getRepeatStr(getContext(), item.getRepeat()));
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        // A new layout manager and TimeAdapter are made on every bind, so recycled rows never keep
        // another medicine's times.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        TimeAdapter timeAdapterTime = new TimeAdapter();
        recyclerView.setAdapter(timeAdapterTime);
        timeAdapterTime.setList(item.getTimeList());
    }

    /**
     * Only stores the flag; rows already on screen keep their old state until the caller refreshes
     * the adapter.
     */
    public void setMainSwitch(boolean mainSwitch) {
        this.mainSwitch = mainSwitch;
    }
}
