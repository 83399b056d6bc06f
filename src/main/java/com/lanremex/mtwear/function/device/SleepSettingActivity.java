/*
 * Lets the user edit a sleep-monitoring setting (an on/off switch plus start and end times) and
 * send it to the connected device over BLE. The screen loads the saved SleepSettingBean, edits
 * that one bean in place through the switch, the time pickers and setSleepTime, and writes it when
 * OK is pressed. The device's reply arrives as a DeviceSettingEvent on the main thread, and on
 * success the bean is stored back into the saved device settings.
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
import com.lanremex.mtwear.bean.SleepSettingBean;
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
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SleepSettingActivity extends BaseActivity {

    @BindView(R.id.sleep_setting_tb)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.sleep_setting_switch)
    CheckBox switchCb;
    @BindView(R.id.sleep_setting_start_time)
    TextView startTimeTv;
    @BindView(R.id.sleep_setting_end_time)
    TextView endTimeTv;

    /**
     * Starts as a fresh bean so the screen has values when nothing is saved; initView swaps in the
     * stored one if present, and every later edit and the send use this same instance.
     */
    private SleepSettingBean bean = new SleepSettingBean();

    /**
     * Loading dialog shown while a write is pending and dismissed in settingResult when the
     * matching reply arrives.
     */
    private QMUITipDialog mTipDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sleep_setting;
    }

    @Override
    protected void initView() {
        mTopBar.setTitle(R.string.device_setting_sleep_monitoring);
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        Button okBtn = mTopBar.addRightTextButton(R.string.ok, QMUIViewHelper.generateViewId());
        okBtn.setTextColor(getResources().getColor(R.color.color_gray1));
        okBtn.setTextSize(12f);
        okBtn.setOnClickListener(v -> {
            // When the device is not idle the press does nothing, with no feedback; the dialog is
            // shown only when a command is actually written.
            if (BleUtils.isDeviceIdle()) {
                mTipDialog.show();
                NotifyWriteUtils.getInstance().write(CommandUtils.sendSleepSetting(bean));
            }
        });
        // Registered here and unregistered in onDestroy, so replies reach settingResult only while
        // this screen exists.
        EventBus.getDefault().register(this);

        mTipDialog = DialogUtils.getTipDialog(this,QMUITipDialog.Builder.ICON_TYPE_LOADING,null);

        DeviceSettingInfoBean deviceSettingInfoBean = SpUtils.getShareData("device_setting_info", DeviceSettingInfoBean.class);
        // Falls back to the default bean when either the stored settings or their sleep part is
        // missing.
        if (deviceSettingInfoBean != null && deviceSettingInfoBean.getSleepSettingBean() != null) {
            bean = deviceSettingInfoBean.getSleepSettingBean();
        }

        // %02d pads to two digits, e.g. hour 7 and minute 5 show as 07:05.
        startTimeTv.setText(StringUtils.formatStr("%02d:%02d",bean.getStartHour(),bean.getStartMinute()));
        endTimeTv.setText(StringUtils.formatStr("%02d:%02d",bean.getEndHour(),bean.getEndMinute()));
        switchCb.setChecked(bean.getPowerSwitch() == 1);
        // Only updates the bean; nothing reaches the device until OK is pressed.
        switchCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                bean.setPowerSwitch(1);
            } else {
                bean.setPowerSwitch(0);
            }
        });
    }

    @OnClick({R.id.sleep_setting_start_rl,R.id.sleep_setting_end_rl})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sleep_setting_start_rl:
                // The picker opens at the current start time; its seconds value and last argument
                // are unused, and flag 0 routes the pick to the start time.
                PickerViewHelper.showTimePicker(this,"", StringUtils.formatStr("%02d", bean.getStartHour()),StringUtils.formatStr("%02d", bean.getStartMinute()),(hour, minute, second, sb) -> setSleepTime(0,hour,minute));
                break;
            case R.id.sleep_setting_end_rl:
                PickerViewHelper.showTimePicker(this,"", StringUtils.formatStr("%02d", bean.getEndHour()),StringUtils.formatStr("%02d", bean.getEndMinute()),(hour, minute, second, sb) -> setSleepTime(1,hour,minute));
                break;

        }
    }

    /**
     * flag 0 updates the start time, any other value the end time. A pick equal to the opposite
     * end is refused with a toast and leaves bean and label unchanged; e.g. with end 07:00,
     * choosing start 07:00 is refused while 07:01 is accepted.
     */
    private void setSleepTime(int flag,int hour,int minute) {
        if (flag == 0) {
            if ( hour == bean.getEndHour() && minute == bean.getEndMinute()){
                ToastUtils.showLong(this,getString(R.string.same_start_end_time));
            } else {
                bean.setStartHour(hour);
                bean.setStartMinute(minute);
                startTimeTv.setText(StringUtils.formatStr("%02d:%02d",hour,minute));
            }
        } else {
            if ( hour == bean.getStartHour() && minute == bean.getStartMinute()){
                ToastUtils.showLong(this,getString(R.string.same_start_end_time));
            } else {
                bean.setEndHour(hour);
                bean.setEndMinute(minute);
                endTimeTv.setText(StringUtils.formatStr("%02d:%02d",hour,minute));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void settingResult(DeviceSettingEvent event) {
        // Events with any other key are ignored and leave the dialog open.
        if (event.getKey() == 7) {
            mTipDialog.dismiss();
            if (event.isSuccess()) {
                ToastUtils.showShort(this,R.string.text_set_success);
                // Re-reads the stored settings and replaces only their sleep part before saving;
                // if nothing is stored, the success toast shows but nothing is saved and the
                // screen stays open.
                DeviceSettingInfoBean deviceSettingInfoBean = SpUtils.getShareData("device_setting_info", DeviceSettingInfoBean.class);
                if (deviceSettingInfoBean != null) {
                    deviceSettingInfoBean.setSleepSettingBean(bean);
                    SpUtils.saveJsonData("device_setting_info",deviceSettingInfoBean);
                    finish();
                }
            } else {
               // Failure code 8 gets its own sleep-switch message; every other code gets the
               // generic failure message.
               if (event.getCode() == 8) {
                   ToastUtils.showShort(this,R.string.sleep_switch_set_fail);
               } else {
                   ToastUtils.showShort(this,R.string.text_set_failed);
               }
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
