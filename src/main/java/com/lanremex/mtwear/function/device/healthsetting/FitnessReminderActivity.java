/*
 * Screen for the watch's fitness reminder: an on/off switch, a reminder time and a repeat period.
 * It first shows the settings cached in AppConfig, then asks the device for its current values,
 * and an EventBus FitnessReminderBean event replaces the bean and redraws. Time and period edits
 * change only the local bean until the title-bar sync button or the switch calls saveSet. saveSet
 * writes the bean to the device, and a matching DeviceSettingEvent either caches the bean and
 * closes the page or shows a failure toast.
 */
package com.lanremex.mtwear.function.device.healthsetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.bean.FitnessReminderBean;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.DateShowUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.ble.utils.ReportUtils;
import com.lanremex.mtwear.event.DeviceSettingEvent;
import com.lanremex.mtwear.function.device.BasicRepetitionPeriodActivity;
import com.lanremex.mtwear.utils.ChooserUtils;
import com.lanremex.mtwear.utils.TimeSelectBean;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.weigan.loopview.LoopView;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *     desc   : 运动健身提醒页面
 */
public class FitnessReminderActivity extends BaseActivity {
    //标题
    private TitleBar titleBar;
    //开关
    private CheckBox switch_cb;
    //运动健身提醒容器
    private RelativeLayout rl_reminderTime;
    //运动健身提醒文字
    private TextView tv_reminderTime;
    //重复周期容器
    private RelativeLayout rl_period;
    //重复周期文字
    private TextView tv_period;
    //页面数据对象
    private FitnessReminderBean fitnessReminder;
    //Handler常量定义
    private final int SELECT_START_TIME_CODE = 0;//点击选取开始时间
    //时间选择底部栏对象
    private BottomSheetDialog bottomSheetDialog;
    //12小时制下小时数据列表
    private List<String> hour = new ArrayList<>();
    //12小时制下分钟数据列表
    private List<String> min = new ArrayList<>();
    //12小时制下上下午数据列表
    private List<String> amList = new ArrayList<>();
    //上下午标识
    private int isAM;
    //弹窗对象
    private QMUITipDialog tipDialog;

    /**
     * Chooses the theme before the layout is inflated. skinType 0 selects the dark card theme, and
     * any other value selects the light one; init then reuses skinType for the title colours.
     */
    @Override
    protected void beforeContent() {
        super.beforeContent();
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_fitness_reminder;
    }


    @Override
    protected void init() {
        // Registration comes before the device request further down, so the reply event has a
        // subscriber when it arrives. It is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        //初始化标题
        titleBar.setTitleBold(R.string.fitness_reminder, ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.black));
        titleBar.setLeftImage(skinType == 0 ? com.brirolor.sportmodule.R.mipmap.icon_back_white : R.mipmap.icon_set_back);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        titleBar.setRightBtnText(R.string.text_sync, ContextCompat.getColor(this, R.color.color_blue_16));
        // Non-cancelable loading dialog, shown while a save is in flight and dismissed only by
        // settingResult.
        tipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        tipDialog.setCancelable(false);

        //标题同步点击事件
        titleBar.setRightCallback(v -> {
            // Saves the whole bean as it stands, including any time or period edits made since the
            // last save.
            saveSet();
        });

        //初始化页面数据对象
        fitnessReminder = AppConfig.getInstance().getFitnessReminder();
        // With no cached value, a fresh bean's defaults are shown until the device answers.
        fitnessReminder = fitnessReminder == null ? new FitnessReminderBean() : fitnessReminder;
        //初始化时间选择底部弹窗，12小时制相应数据
        for (int i = 1; i <= 12; i++) {
            // Hours run 01–12 and minutes 00–59, both zero-padded, so bottom12Time can find
            // positions with indexOf on the same format.
            hour.add(String.format("%02d", i));
        }
        for (int i = 0; i < 60; i++) {
            min.add(String.format("%02d", i));
        }
        amList.add("AM");
        amList.add("PM");
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setCancelable(false);

        setDataView();

        //向设备请求当前页面数据
        NotifyWriteUtils.getInstance().write(CommandUtils.requestFitnessReminder());

        //开关点击事件
        switch_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isEnabled()) {
                    return; // set by setDataView from the watch's answer, not by the user
                }
                // Unlike time and period edits, a user toggle saves at once, so a successful write
                // also closes the page through settingResult.
                fitnessReminder.setSwitchCtrl(isChecked ? 1 : 0);
                saveSet();
            }
        });
    }

    /**
     * 设置View的数据
     */
    private void setDataView() {
        // Disabling the switch around setChecked lets the listener tell this programmatic update
        // apart from a user tap. Re-enabling it afterwards restores normal taps.
        switch_cb.setEnabled(false);
        switch_cb.setChecked(fitnessReminder.getSwitchCtrl() == 1);
        switch_cb.setEnabled(true);

        if (isHour24 == 1) {
            tv_reminderTime.setText(String.format("%02d:%02d", fitnessReminder.getHour(), fitnessReminder.getMin()));
        } else {
            // In 12-hour mode the displayed text is built by DateShowUtils from the 24-hour
            // values, with a flag set only for hours above 12.
            tv_reminderTime.setText(DateShowUtils.show12TimeEnd(fitnessReminder.getHour(), fitnessReminder.getMin(), fitnessReminder.getHour() > 12 ? 1 : 0));
        }
        tv_period.setText(ReportUtils.getReport(this, fitnessReminder.getRepeat()));
    }

    /**
     * 保存页面设置到设备
     */
    private void saveSet() {
        // If the device is not idle, the call does nothing: no dialog is shown, no command is sent
        // and the user gets no message.
        if (BleUtils.isDeviceIdle()) {
            if (tipDialog != null) {
                tipDialog.show();
            }
            NotifyWriteUtils.getInstance().write(CommandUtils.settingFitnessReminder(fitnessReminder));
        }
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        switch_cb = findViewById(R.id.switch_cb);
        rl_reminderTime = findViewById(R.id.rl_reminderTime);
        tv_reminderTime = findViewById(R.id.tv_reminderTime);
        rl_period = findViewById(R.id.rl_period);
        tv_period = findViewById(R.id.tv_period);

        rl_reminderTime.setOnClickListener(this::onclick);
        rl_period.setOnClickListener(this::onclick);
    }

    /**
     * 绑定View的点击事件
     */
    private void onclick(View v) {
        int id = v.getId();
        if (id == R.id.rl_reminderTime) {
            // Both branches end in handler messages with SELECT_START_TIME_CODE carrying a 24-hour
            // TimeSelectBean. The 24-hour picker comes from ChooserUtils, and the 12-hour picker
            // is the local bottom sheet.
            if (isHour24 == 1) {
                ChooserUtils.showDialog(FitnessReminderActivity.this, getString(R.string.date_select_text), SELECT_START_TIME_CODE,
                        handler, new TimeSelectBean(0, fitnessReminder.getHour(), fitnessReminder.getMin()), false, 1);
            } else {
                bottom12Time(fitnessReminder.getHour(), fitnessReminder.getMin(), SELECT_START_TIME_CODE);
            }
        } else if (id == R.id.rl_period) {
            Intent intentPeriod = new Intent(this, BasicRepetitionPeriodActivity.class);
            // The repeat value is passed as a byte under "value", and the result returns under
            // "repeat" with request code 13.
            intentPeriod.putExtra("value", (byte) fitnessReminder.getRepeat());
            startActivityForResult(intentPeriod, 13);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==13 && resultCode==Activity.RESULT_OK){
            // If the result lacks "repeat", 0xFE is stored. The new period is only shown, not
            // sent, until the next save.
            fitnessReminder.setRepeat(data.getByteExtra("repeat",(byte) 0xFE));
            setDataView();
        }
    }

    /**
     * Runs on the main looper, so the picker callbacks update the bean and views on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SELECT_START_TIME_CODE:
                    TimeSelectBean timeSelectBean = (TimeSelectBean) msg.obj;
                    fitnessReminder.setHour(timeSelectBean.getHour());
                    fitnessReminder.setMin(timeSelectBean.getMinutes());
                    setDataView();
                    break;

            }
        }
    };

    /**
     * 12小时制显示
     */
    private void bottom12Time(int hour, int min, int WHAT) {
        View viewBottom = getLayoutInflater().inflate(R.layout.bottom_time_select_view, null);
        LoopView hourLoopView = viewBottom.findViewById(R.id.hour_loop_view);
        LoopView minLoopView = viewBottom.findViewById(R.id.min_loop_view);
        LoopView amLoopView = viewBottom.findViewById(R.id.morning_afternoon);
        TextView titleName = viewBottom.findViewById(R.id.title_name);
        TextView cancel_btn = viewBottom.findViewById(R.id.cancel_btn);
        TextView confirm_btn = viewBottom.findViewById(R.id.confirm_btn);

        titleName.setText(R.string.date_select_text);
        hourLoopView.setItems(this.hour);
        minLoopView.setItems(this.min);
        amLoopView.setItems(amList);
        // Converts 24-hour input to the picker. isAM is the index in amList, where 1 means PM. For
        // example, hour 0 shows as 12 AM, hour 12 as 12 PM, and hour 13 as 01 PM.
        if (hour >= 12) {
            isAM = 1;
        } else {
            isAM = 0;
        }
        if (hour == 0) {
            hour += 12;
        } else if (hour > 12) {
            hour = hour - 12;
        }
        // The 12-hour value is formatted the same way as the list entries. For example, hour 1
        // becomes "01", at index 0.
        int hourX = this.hour.indexOf(String.format("%02d", hour));
        int minX = this.min.indexOf(String.format("%02d", min));
        hourLoopView.setCurrentPosition(hourX);
        minLoopView.setCurrentPosition(minX);
        amLoopView.setCurrentPosition(isAM);

        cancel_btn.setOnClickListener(v -> bottomSheetDialog.dismiss());
        confirm_btn.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            int hourIndex = Integer.parseInt(this.hour.get(hourLoopView.getSelectedItem()));
            int minIndex = Integer.parseInt(this.min.get(minLoopView.getSelectedItem()));
            // Converts back to 24-hour time. PM 12 stays 12, and other PM hours add 12 (01 becomes
            // 13). AM 12 becomes 0, and other AM hours are unchanged.
            if (amLoopView.getSelectedItem() == 1) {
                hourIndex = hourIndex == 12 ? hourIndex : hourIndex + 12;
            } else {
                hourIndex = hourIndex == 12 ? 0 : hourIndex;
            }
            Message message = new Message();
            message.obj = new TimeSelectBean(amLoopView.getSelectedItem(), hourIndex, minIndex);
            message.what = WHAT;
            handler.sendMessage(message);
        });

        // The single dialog is reused, and each call replaces its content with a newly inflated
        // view.
        bottomSheetDialog.setContentView(viewBottom);
        ((View) bottomSheetDialog.getWindow().findViewById(com.sifli.ezip.R.id.design_bottom_sheet)).setBackgroundResource(android.R.color.transparent);
        bottomSheetDialog.show();
    }

    //处理从设备中获得的页面数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void result(FitnessReminderBean fitnessReminderBean) {
        // The device's answer replaces the local bean entirely, discarding any unsaved edits made
        // before it arrived.
        fitnessReminder = fitnessReminderBean;
        setDataView();
    }

    //处理页面保存设置结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void settingResult(DeviceSettingEvent deviceSettingEvent) {
        // Every device setting result reaches this method, but only the fitness-reminder key is
        // handled here.
        if (deviceSettingEvent.getKey() == CommandUtils.KEY_SETTING_FIT_REMINDER_CODE) {
            if (tipDialog != null) {
                tipDialog.dismiss();
            }
            if (deviceSettingEvent.isSuccess()) {
                // The cache in AppConfig is updated only after the device confirms, so it follows
                // what the watch accepted.
                AppConfig.getInstance().setFitnessReminder(fitnessReminder);
                finish();
            } else {
                ToastTool.showNormalShort(this, R.string.setting_fail_text);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters to match the registration in init, so events are not delivered to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
