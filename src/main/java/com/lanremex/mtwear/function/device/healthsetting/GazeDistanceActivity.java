/*
 * Shows and edits the watch's gaze-distance reminder: an on/off switch, a reminder interval in
 * minutes and a start/end hour window. The screen first shows the copy cached in AppConfig, or a
 * default bean, then asks the device over BLE for its current values. The reply arrives as a
 * GazeDistanceBean EventBus event and replaces the shared bean. Switch and picker edits change
 * only that bean until the sync button sends it. A DeviceSettingEvent with the gaze-distance key
 * then closes the dialog, and on success the bean is cached and the screen finishes.
 */
package com.lanremex.mtwear.function.device.healthsetting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.bean.GazeDistanceBean;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.event.DeviceSettingEvent;
import com.lanremex.mtwear.utils.ChooserUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.lanremex.mtwear.view.DateSetView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GazeDistanceActivity extends BaseActivity {

    private TitleBar titleBar;
    //开关
    private CheckBox sedent_switch_cb;
    //目前存的数据
    private GazeDistanceBean gazeDistanceBean = null;
    //提示框
    private QMUITipDialog tipDialog;
    //提醒间隔
    private TextView reminderTime;
    private RelativeLayout rl_reminder;
    private DateSetView time_set_view;
    /**
     * Hour labels for 0 to 23. A label's position in the list equals its hour, so a picked index
     * is stored directly as the start or end time.
     */
    private List<String> times = new ArrayList<>();
    /**
     * Interval labels in minutes, rebuilt each time the interval picker opens.
     */
    private List<String> gdDatas = new ArrayList<>();

    /**
     * Chooses the theme from the stored skin type: 0 gets the dark card theme, any other value the
     * light one.
     */
    @Override
    protected void beforeContent() {
        super.beforeContent();
        //获取皮肤
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    /**
     * Uses titleBar, the checkbox and time_set_view, so it depends on bindView having assigned
     * them first.
     */
    @Override
    protected void init() {
        // 注册订阅者
        EventBus.getDefault().register(this);
        titleBar.setTitleBold(R.string.distant_reminder, ContextCompat.getColor(this, skinType ==0 ? R.color.white : com.ys.module.R.color.black));
        titleBar.setLeftImage(skinType ==0? com.brirolor.sportmodule.R.mipmap.icon_back_white:R.mipmap.icon_set_back);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        titleBar.setRightBtnText(R.string.text_sync, ContextCompat.getColor(this, R.color.color_blue_16));
        tipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        tipDialog.setCancelable(false);
        //保存
        titleBar.setRightCallback(v -> saveSet());
        gazeDistanceBean = AppConfig.getInstance().getGazeDistance();
        // Falls back to a fresh bean when nothing is cached, so later getters and setters never
        // hit null.
        gazeDistanceBean = gazeDistanceBean == null ? new GazeDistanceBean() : gazeDistanceBean;
        // Shows the cached or default values at once; the device's answer to the request below
        // replaces them through result.
        setDataView();
        //获取数据
        NotifyWriteUtils.getInstance().write(CommandUtils.requestGazeDistance());

        //开关
        sedent_switch_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                gazeDistanceBean.setSwitchCtr(isChecked ? 1 : 0);
            }
        });

        // Opens the start-hour picker with code 2. The current value is formatted the same way as
        // the entries in times so it can match one of them.
        time_set_view.setStartListener(v -> ChooserUtils.showSingleDialog(
                GazeDistanceActivity.this,
                getString(R.string.date_select_text),
                2,
                listener,
                isHour24 == 1 ? StringUtils.formatStr("%02d:00", gazeDistanceBean.getStartTime()) :
                        StringUtils.convert24To12(gazeDistanceBean.getStartTime()), times,
                AppConfig.getInstance().getSkinType()));

        time_set_view.setEndListener(v -> ChooserUtils.showSingleDialog(
                GazeDistanceActivity.this,
                getString(R.string.date_select_text),
                3,
                listener,
                isHour24 == 1 ? StringUtils.formatStr("%02d:00", gazeDistanceBean.getEndTime()) :
                        StringUtils.convert24To12(gazeDistanceBean.getEndTime()), times,
                AppConfig.getInstance().getSkinType()));


        // Fills all 24 hour labels in the format chosen by isHour24, which is not declared in this
        // class.
        for (int i = 0; i < 24; i++) {
            if (isHour24 == 1) {
                times.add(StringUtils.formatStr("%02d:00", i));
            } else {
                // In 12-hour mode, hour 0 becomes "12:00 AM", 12 becomes "12:00 PM" and 13 becomes
                // "01:00 PM". That keeps one label per hour at the matching index.
                if (i == 0)
                    times.add(StringUtils.formatStr("%02d:00 AM", i + 12));
                else if (i < 12)
                    times.add(StringUtils.formatStr("%02d:00 AM", i));
                else if (i == 12) {
                    times.add(StringUtils.formatStr("%02d:00 PM", i));
                } else
                    times.add(StringUtils.formatStr("%02d:00 PM", i - 12));
            }
        }
    }

    private void setDataView() {
        sedent_switch_cb.setEnabled(false);
        // setChecked still fires the change listener, which writes back the same value it just
        // read, so the bean is left unchanged.
        sedent_switch_cb.setChecked(gazeDistanceBean.getSwitchCtr() == 1 ? true : false);
        sedent_switch_cb.setEnabled(true);
        // Shows the interval number followed by the localized minutes suffix, for example 45 plus
        // that suffix.
        reminderTime.setText(gazeDistanceBean.getTime() + getString(R.string.minutes_text));
        time_set_view.setStartText(isHour24 == 1 ? StringUtils.formatStr("%02d:00", gazeDistanceBean.getStartTime()) :
                StringUtils.convert24To12(gazeDistanceBean.getStartTime()));
        time_set_view.setEndText(isHour24 == 1 ? StringUtils.formatStr("%02d:00", gazeDistanceBean.getEndTime()) :
                StringUtils.convert24To12(gazeDistanceBean.getEndTime()));
    }

    /**
     * 保存设置
     */
    private void saveSet() {
        //设置注视距离提醒
        if (BleUtils.isDeviceIdle()) {
            // Sends nothing while the device is busy. Otherwise the non-cancelable loading dialog
            // stays up until settingResult dismisses it.
            if (tipDialog != null) {
                tipDialog.show();
            }
            // Sends the whole edited bean. AppConfig is updated only after the device confirms, in
            // settingResult.
            NotifyWriteUtils.getInstance().write(CommandUtils.settingGazeDistance(gazeDistanceBean));
        }
    }

    @Override
    protected void bindView() {
        titleBar = (TitleBar) findViewById(R.id.tb_title);
        sedent_switch_cb = (CheckBox) findViewById(R.id.sedent_switch_cb);
        rl_reminder = (RelativeLayout) findViewById(R.id.rl_reminder);
        //开始/结束时间
        time_set_view = (DateSetView) findViewById(R.id.time_set_view);
        reminderTime = (TextView) findViewById(R.id.sedent_sittime_tv);
        rl_reminder.setOnClickListener(this::onClick);
    }

    /**
     * Taps are ignored while the device is busy, so no picker can change the bean during a
     * transfer.
     */
    private void onClick(View v) {
        if (!BleUtils.isDeviceIdle())
            return;
        if (v.getId() == R.id.rl_reminder) {
            gdDatas.clear();
            for (int i = 1; i <= 12; i++) {
                // Builds 12 choices, 15, 30 and so on up to 180 minutes. Picker index 3 therefore
                // means 60.
                gdDatas.add("" + (i * 15));
            }
            ChooserUtils.showSingleDialog(GazeDistanceActivity.this,
                    getString(R.string.tv_drink_water_time),
                    1,
                    listener,
                    gazeDistanceBean.getTime() + "",
                    gdDatas,
                    AppConfig.getInstance().getSkinType());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void result(GazeDistanceBean event) {
        // The device's values replace any unsaved local edits.
        gazeDistanceBean = event;
        setDataView();
    }

    //设置结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void settingResult(DeviceSettingEvent event) {
        // Setting results for other features share this event type and are skipped here.
        if (event.getKey() != CommandUtils.KEY_SETTING_GAZE_DISTANCE_CODE) {
            return;
        }
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        if (event.isSuccess()) {
            // The cache is written only on success, so it keeps matching what the device accepted.
            AppConfig.getInstance().setGazeDistance(gazeDistanceBean);
            finish();
        } else {
            ToastTool.showNormalShort(this, R.string.setting_fail_text);

        }
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_gaze_distance;
    }

    /**
     * One callback serves all three pickers: index 1 is the interval, 2 the start hour and 3 the
     * end hour. The value is the picked position in the list.
     */
    private ChooserUtils.OnChooserPickerListener<Integer, Integer> listener = (index, value) -> {
        //时间间隔 统一为分钟
        if (index == 1) {
            // Turns the picked position back into minutes, for example 2 becomes "45", which
            // becomes 45.
            gazeDistanceBean.setTime(Integer.parseInt(gdDatas.get(value)));
        }
        if (index == 2) {
            // A start equal to the end is not allowed; the start moves one hour later, wrapping 23
            // to 0. With end 8, picking 8 stores start 9.
            if (value == gazeDistanceBean.getEndTime()) {
                ToastTool.showNormalLong(GazeDistanceActivity.this, getString(R.string.same_start_end_time));
                gazeDistanceBean.setStartTime(value + 1 == 24 ? 0 : value + 1);
            } else
                gazeDistanceBean.setStartTime(value);
        }
        if (index == 3) {
            // An end equal to the start moves one hour earlier, wrapping 0 to 23. With start 0,
            // picking 0 stores end 23.
            if (value == gazeDistanceBean.getStartTime()) {
                ToastTool.showNormalLong(GazeDistanceActivity.this, getString(R.string.same_start_end_time));
                gazeDistanceBean.setEndTime(value - 1 == -1 ? 23 : value - 1);
            } else
                gazeDistanceBean.setEndTime(value);
        }
        // Redraws after every pick so the labels show any adjusted hour.
        setDataView();
    };

    @Override
    protected void onDestroy() {
        // Matches the register call in init, so events stop reaching this screen once it is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
