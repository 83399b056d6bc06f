/*
 * Lets the user turn the device's sleep setting on or off and pick a bedtime and a wake-up time,
 * then sends each change to the device over BLE. initData loads the stored SleepSettingBean, or a
 * new one if none is stored, into the checkbox, the two time labels and the committed index
 * fields. The bottom-sheet picker writes into the *Temp fields while the user scrolls; only its
 * confirm button copies them into the committed fields and the bean, and then calls setSleep.
 * setSleep shows a loading dialog that cannot be cancelled and writes the command. settingResult
 * arrives through EventBus, dismisses that dialog and, on success, writes the bean back into
 * AppConfig.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.sleep;

import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.bean.DeviceSettingInfoBean;
import com.lanremex.mtwear.ble.bean.SleepSettingBean;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.DateShowUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.event.DeviceSettingEvent;
import com.lanremex.mtwear.view.PlanPickerView;
import com.lanremex.mtwear.view.dialog.CustomBottomSheetDialog;
import com.lanremex.mtwear.view.dialog.DialogHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SleepSettingActivity extends BaseActivity {

    private SleepSettingBean sleepSettingBean;
    private CheckBox cbIsOpen;
    private TitleBar tb_title;
    private TextView tv_goToBed, tv_getUp;
    private View mLlGotobed, mLlGetup;
    CustomBottomSheetDialog bottomSheetDialog;
    private boolean isGetUp;

    /**
     * These are the committed times. The picker arrays start at "00", so each index equals the
     * hour or minute itself: index 7 is "07".
     */
    private int goToBedHourIndex, goToBedMinIndex, getUpHourIndex, getUpMinIndex; //就寝时间、起床时间
    /**
     * Hold the picker's current values for the dialog being edited. They are copied into the
     * committed fields only on confirm, so cancelling leaves those fields untouched.
     */
    private int goToBedHourIndexTemp, goToBedMinIndexTemp, getUpHourIndexTemp, getUpMinIndexTemp;
    PlanPickerView npvHour, npvMin;
    TextView tv_title;
    private QMUITipDialog tipDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sleep_setting;
    }

    @Override
    protected void bindView() {
        cbIsOpen = findViewById(R.id.cb_isOpen);
        tb_title = findViewById(R.id.tb_title);
        tv_goToBed = findViewById(R.id.tv_goToBed);
        tv_getUp = findViewById(R.id.tv_getUp);
        mLlGotobed = findViewById(R.id.ll_goToBed);
        mLlGetup = findViewById(R.id.ll_getUp);
        // Both rows share onClick, which picks the dialog mode from the view id.
        mLlGotobed.setOnClickListener((view) -> onClick(view));
        mLlGetup.setOnClickListener((view) -> onClick(view));
    }

    @Override
    protected void init() {
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  //还需要判断是否支持状态栏字体颜色变换
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option); //设置状态栏黑色字体
        }

        tb_title.setTitle(R.string.sleep_settings, ContextCompat.getColor(this, R.color.title_textColor_light));
        tb_title.setLeftImage(R.mipmap.icon_left_arrow_grey);
        tb_title.setTitleBg(R.color.white);

        tipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        tipDialog.setCancelable(false);

        // Registration must happen before any write can be sent, or settingResult would never
        // dismiss the loading dialog; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initData();
    }

    private void initData() {
        DeviceSettingInfoBean deviceSettingInfoBean = AppConfig.getInstance().getDeviceSettingInfo();
        if (null != deviceSettingInfoBean.getSleepSettingBean()) {
            sleepSettingBean = deviceSettingInfoBean.getSleepSettingBean();
        } else {
            sleepSettingBean = new SleepSettingBean();
        }
        // The checked state is set before the listener is attached, so loading the stored state
        // does not send a command to the device.
        cbIsOpen.setChecked(sleepSettingBean.getPowerSwitch() == 1);
        //开启关闭设置
        cbIsOpen.setOnCheckedChangeListener((compoundButton, b) -> {
            // When the device is busy, the toggle is undone, so the box keeps showing the last
            // state that was sent.
            if (BleUtils.isDeviceIdle()) {
                sleepSettingBean.setPowerSwitch(b ? 1 : 0);
                setSleep();
            } else {
                cbIsOpen.setChecked(!b);
            }
        });
        tv_goToBed.setText(DateShowUtils.show24Time(sleepSettingBean.getStartHour(), sleepSettingBean.getStartMinute()));
        tv_getUp.setText(DateShowUtils.show24Time(sleepSettingBean.getEndHour(), sleepSettingBean.getEndMinute()));
        // Seeding the committed fields from the bean makes the picker open on the stored time.
        goToBedHourIndex = sleepSettingBean.getStartHour();
        goToBedMinIndex = sleepSettingBean.getStartMinute();
        getUpHourIndex = sleepSettingBean.getEndHour();
        getUpMinIndex = sleepSettingBean.getEndMinute();
    }

    private void setSleep() {
        // When the device is not idle, nothing is shown or sent. A time confirmed in the dialog
        // then stays in the bean and the label but never reaches the device.
        if (BleUtils.isDeviceIdle()) {
            //更新中
            tipDialog.show();
            NotifyWriteUtils.getInstance().write(CommandUtils.sendSleepSetting(sleepSettingBean));
        }
    }

    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_getUp:
                showSleepDialog(true);
                break;
            case R.id.ll_goToBed:
                showSleepDialog(false);
                break;
            default:
                break;
        }
    }

    private void showSleepDialog(boolean isGetUp) {
        // The dialog is built once and reused. Its pickers, value arrays and cancel button are set
        // up only on this first call.
        if (null == bottomSheetDialog) {
            bottomSheetDialog = DialogHelper.getBottomSheetDialog(SleepSettingActivity.this, R.layout.dialog_set_sleep_time);
            npvHour = bottomSheetDialog.findViewById(R.id.npv_hour);
            npvMin = bottomSheetDialog.findViewById(R.id.npv_min);
            tv_title = bottomSheetDialog.findViewById(R.id.tv_title);
            npvHour.setDisplayedValuesAndPickedIndex(getHourArr(), 0, true);
            npvMin.setDisplayedValuesAndPickedIndex(getMinArr(), 0, true);
            npvHour.setShowCount(5);
            npvMin.setShowCount(5);
            bottomSheetDialog.setOnCancelClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    bottomSheetDialog.dismiss();
                }
            });
        }
        // The confirm and value-change listeners are set again on every call because they capture
        // the isGetUp parameter. The latest call therefore decides which pair of fields they
        // write.
        bottomSheetDialog.setOnSureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isGetUp) {
                    getUpHourIndex = getUpHourIndexTemp;
                    getUpMinIndex = getUpMinIndexTemp;
                    sleepSettingBean.setEndHour(getUpHourIndex);
                    sleepSettingBean.setEndMinute(getUpMinIndex);
                    // The label is built from the arrays: hour index 7 and minute index 5 give
                    // "07:05".
                    tv_getUp.setText(getHourArr()[getUpHourIndex] + ":" + getMinArr()[getUpMinIndex]);
                } else {
                    goToBedHourIndex = goToBedHourIndexTemp;
                    goToBedMinIndex = goToBedMinIndexTemp;
                    sleepSettingBean.setStartHour(goToBedHourIndex);
                    sleepSettingBean.setStartMinute(goToBedMinIndex);
                    tv_goToBed.setText(getHourArr()[goToBedHourIndex] + ":" + getMinArr()[goToBedMinIndex]);
                }
                setSleep();
                bottomSheetDialog.dismiss();
            }
        });
        npvHour.setOnValueChangedListener(new PlanPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(PlanPickerView picker, int oldVal, int newVal) {
                LogUtils.i("oldVal=" + oldVal + "  newVal=" + newVal);

                if (isGetUp) {
                    getUpHourIndexTemp = newVal;
                } else {
                    goToBedHourIndexTemp = newVal;
                }
            }
        });
        npvMin.setOnValueChangedListener(new PlanPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(PlanPickerView picker, int oldVal, int newVal) {
                LogUtils.i("oldVal=" + oldVal + "  newVal=" + newVal);
                if (isGetUp) {
                    getUpMinIndexTemp = newVal;
                } else {
                    goToBedMinIndexTemp = newVal;
                }
            }
        });

        if (!isGetUp) {
            tv_title.setText(getString(R.string.go_to_bed));
        } else {
            tv_title.setText(getString(R.string.get_up));
        }

        // The temp fields are seeded before the picker is shown, so confirming without scrolling
        // keeps the current time instead of using stale values.
        if (isGetUp) {
            getUpHourIndexTemp = getUpHourIndex;
            getUpMinIndexTemp = getUpMinIndex;
            npvHour.setPickedIndexRelativeToRaw(getUpHourIndex);
            npvMin.setPickedIndexRelativeToRaw(getUpMinIndex);
        } else {
            goToBedHourIndexTemp = goToBedHourIndex;
            goToBedMinIndexTemp = goToBedMinIndex;
            npvHour.setPickedIndexRelativeToRaw(goToBedHourIndex);
            npvMin.setPickedIndexRelativeToRaw(goToBedMinIndex);
        }
        bottomSheetDialog.show();
    }

    private String[] getHourArr() {
        // Holds 24 entries, so an hour index ranges from 0 to 23.
        return new String[]{"00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23"};
    }

    private String[] getMinArr() {
        List<String> stringList = new ArrayList<>();
        // Holds 60 zero-padded entries: 5 becomes "05".
        for (int i = 0; i < 60; i++) {
            stringList.add(String.format("%02d", i));
        }
        return stringList.toArray(new String[stringList.size()]);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void settingResult(DeviceSettingEvent event) {
        // Only events whose key is 7 are handled. For any other key the loading dialog stays up.
        if (event.getKey() == 7) {
            tipDialog.dismiss();
            if (event.isSuccess()) {
                ToastTool.showNormalShort(this, R.string.setting_success_text);
                DeviceSettingInfoBean deviceSettingInfoBean = AppConfig.getInstance().getDeviceSettingInfo();
                deviceSettingInfoBean.setSleepSettingBean(sleepSettingBean);
                AppConfig.getInstance().setDeviceSettingInfo(deviceSettingInfoBean);
            } else {
                // fail
                if (event.getCode() == 8) {
                    ToastTool.showNormalShort(this, R.string.sleep_switch_set_fail);
                } else {
                    ToastTool.showNormalShort(this, R.string.setting_fail_text);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Dismissing here keeps the loading dialog from staying attached to a window that is being
        // destroyed.
        if (tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        super.onDestroy();
    }
}
