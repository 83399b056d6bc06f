/*
 * Edits automatic heart rate test settings: an on/off switch, a start and end time, and a repeat
 * cycle of 60, 90 or 120 minutes. Values start from the HrAutoTestBean saved under
 * "device_setting_info", or from defaults, and edits change only the in-memory bean. Confirm
 * writes the bean to the device as a command and shows a loading dialog. A DeviceSettingEvent with
 * key 0x0B closes it, and on success the bean is stored back into the saved settings and the
 * screen closes.
 */
package com.lanremex.mtwear.function.device;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.BaseActivity;
import com.lanremex.mtwear.bean.HrAutoTestBean;
import com.lanremex.mtwear.ble.bean.DeviceSettingInfoBean;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.event.DeviceSettingEvent;
import com.lanremex.mtwear.utils.DialogUtils;
import com.lanremex.mtwear.utils.SpUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.lanremex.mtwear.utils.ToastUtils;
import com.lanremex.mtwear.view.pickerview.PickerViewHelper;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HrAutoTestActivity extends BaseActivity {

    @BindView(R.id.hr_auto_test_tb)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.hr_auto_test_switch_cb)
    CheckBox switchCb;
    @BindView(R.id.hr_auto_test_start_time_tv)
    TextView startTimeTv;
    @BindView(R.id.hr_auto_test_end_time_tv)
    TextView endTimeTv;
    @BindView(R.id.hr_auto_test_repeat_cyc_tv)
    TextView repeatCycTv;

    private QMUITipDialog mTipDialog;

    /**
     * Replaced in initView by the saved bean when one exists; otherwise this fresh instance
     * supplies the defaults.
     */
    private HrAutoTestBean autoTestBean = new HrAutoTestBean();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_hr_auto_test;
    }

    @Override
    protected void initView() {
        mTopBar.setTitle(R.string.text_heart_rate_test);
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        Button mRightBtn = mTopBar.addRightTextButton(R.string.ok, QMUIViewHelper.generateViewId());
        mRightBtn.setTextColor(getResources().getColor(R.color.color_gray1));
        mRightBtn.setTextSize(12);
        mRightBtn.setOnClickListener((view) -> {
            // The command is sent only when BleUtils.isDeviceIdle() is true; otherwise the tap
            // does nothing and shows no message.
            if (BleUtils.isDeviceIdle()) {
                mTipDialog.show();
                // Sends the current bean with all unsaved edits; the device reply arrives later as
                // a DeviceSettingEvent.
                NotifyWriteUtils.getInstance().write(CommandUtils.sendHrAutoTestSetting(autoTestBean));
            }
        });
        // Subscribed before any write so settingResult sees the reply; unsubscribed in onDestroy.
        EventBus.getDefault().register(this);

        mTipDialog = DialogUtils.getTipDialog(this, QMUITipDialog.Builder.ICON_TYPE_LOADING, null);

        // Null settings or a null nested bean leave the default HrAutoTestBean in place.
        DeviceSettingInfoBean infoBean = SpUtils.getShareData("device_setting_info", DeviceSettingInfoBean.class);
        if (infoBean != null && infoBean.getHrAutoTestBean() != null) {
            autoTestBean = infoBean.getHrAutoTestBean();
        }
        switchCb.setChecked(autoTestBean.getPowerSwitch() == 1);
        // %02d pads to two digits, e.g. hour 8 and minute 5 show as 08:05.
        startTimeTv.setText(StringUtils.formatStr("%02d:%02d", autoTestBean.getStartHour(), autoTestBean.getStartMinute()));
        endTimeTv.setText(StringUtils.formatStr("%02d:%02d", autoTestBean.getEndHour(), autoTestBean.getEndMinute()));
        repeatCycTv.setText(autoTestBean.getRepeatCycle() + getString(R.string.text_minute));
        // Attached after the initial setChecked, so loading the saved state does not trigger it.
        switchCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                autoTestBean.setPowerSwitch(1);
            } else {
                autoTestBean.setPowerSwitch(0);
            }
        });
    }
    /**
     * Handles the three row clicks wired by the view binding: the repeat row opens a bottom sheet,
     * and the time rows open a time picker seeded with the current hour and minute.
     */
    @OnClick({R.id.hr_auto_test_repeat_cyc_rl, R.id.hr_auto_test_start_time_rl,
            R.id.hr_auto_test_end_time_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.hr_auto_test_repeat_cyc_rl:
                QMUIBottomSheet.BottomListSheetBuilder builder = new  QMUIBottomSheet.BottomListSheetBuilder(this);
                builder.addItem("60");
                builder.addItem("90");
                builder.addItem("120");
                builder.setGravityCenter(true);
                builder.setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
                    dialog.dismiss();
                    // The tag is parsed into the cycle in minutes, e.g. choosing "90" stores 90
                    // and shows 90 followed by the minute label.
                    autoTestBean.setRepeatCycle(Integer.parseInt(tag));
                    repeatCycTv.setText(tag +getString(R.string.text_minute));
                }).build().show();;
                break;
            case R.id.hr_auto_test_start_time_rl:
                // The picker gets two-digit strings; the seconds value it returns is ignored.
                PickerViewHelper.showTimePicker(this, "", StringUtils.formatStr("%02d", autoTestBean.getStartHour()), StringUtils.formatStr("%02d", autoTestBean.getStartMinute()), (hour, minute, second, view1) -> {
                    setSleepTime(0, hour, minute);
                });
                break;
            case R.id.hr_auto_test_end_time_rl:
                PickerViewHelper.showTimePicker(this, "", StringUtils.formatStr("%02d", autoTestBean.getEndHour()), StringUtils.formatStr("%02d", autoTestBean.getEndMinute()), (hour, minute, second, view12) -> {
                    setSleepTime(1, hour, minute);
                });
                break;


        }
    }
    /**
     * type 0 sets the start time and any other value the end time. A time equal to the other end,
     * e.g. start 22:00 while end is 22:00, is rejected with a toast and leaves the bean and label
     * unchanged; a start later than the end is accepted.
     */
    private void setSleepTime(int type, int hour, int minute) {
        if (type == 0) {
            if (hour == autoTestBean.getEndHour() && minute == autoTestBean.getEndMinute()) {
                ToastUtils.showLong(this, getString(R.string.same_start_end_time));
            } else {
                autoTestBean.setStartHour(hour);
                autoTestBean.setStartMinute(minute);
                startTimeTv.setText(StringUtils.formatStr("%02d:%02d", hour, minute));
            }
        }else {
            if (hour == autoTestBean.getStartHour() && minute == autoTestBean.getStartMinute()) {
                ToastUtils.showLong(this, getString(R.string.same_start_end_time));
            } else {
                autoTestBean.setEndHour(hour);
                autoTestBean.setEndMinute(minute);
                endTimeTv.setText(StringUtils.formatStr("%02d:%02d", hour, minute));
            }
        }
    }


    /**
     * Handles only events whose key is 0x0B; events with other keys leave the loading dialog open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void settingResult(DeviceSettingEvent event) {
        if (event.getKey() == (byte) (0x0B)) {
            mTipDialog.dismiss();
            if (event.isSuccess()) {
                ToastUtils.showShort(this, R.string.text_set_success);
                // Re-reads the stored settings and saves them with this bean; persisting and
                // finishing happen only when settings already exist under this key.
                DeviceSettingInfoBean infoBean = SpUtils.getShareData("device_setting_info", DeviceSettingInfoBean.class);
                if (infoBean != null) {
                    infoBean.setHrAutoTestBean(autoTestBean);
                    SpUtils.saveJsonData("device_setting_info", infoBean);
                    finish();
                }
            } else {
                // The screen stays open with the edits kept, so confirm can be pressed again.
                ToastUtils.showShort(this, R.string.text_set_failed);
            }
        }
    }

    /**
     * Unregisters the subscriber registered in initView.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
