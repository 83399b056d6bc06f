/*
 * Edits the sedentary reminder settings and sends them to the connected device. A working
 * SedentaryRemindBean is loaded from the stored device settings, shown in the views, and edited
 * through two checkboxes and chooser dialogs. The dialogs report each pick as a handler message,
 * and a repeat-period screen returns a repeat byte. Confirm writes the command and shows a dialog
 * with a 10-second timeout. The device's answer arrives as a DeviceSettingEvent on the main thread
 * through EventBus, and only a success stores the bean and closes the screen. EventBus is
 * registered in init and unregistered in onDestroy.
 */
package com.lanremex.mtwear.function.device;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.bean.DeviceSettingInfoBean;
import com.lanremex.mtwear.ble.bean.SedentaryRemindBean;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.ble.utils.ReportUtils;
import com.lanremex.mtwear.event.DeviceSettingEvent;
import com.lanremex.mtwear.utils.ChooserUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 久坐提醒
 */

public class SedentaryRemindSettingActivity extends BaseActivity{
    private TitleBar tb_title;
    private CheckBox cb_no_disturbing;
    private CheckBox cb_sedentary_switch;
    private TextView item_tv_sedentary_time,item_tv_sedentary_start_time,item_tv_sedentary_end_time,tv_report_value;
    private View mRlSedentaryTime, mRlSedentaryStartTime, mRlSedentaryEndTime, mRlSedentaryRepeatTime;

    /**
     * Rebuilt on every tap of the duration row; the handler reads the picked value from it by
     * index, so it must still match the dialog's list when the message arrives.
     */
    private List<String> itemSedentaryDatas = new ArrayList<>();//久坐时间
    /**
     * Holds 24 labels from "00:00" to "23:00", so a picked index equals the hour.
     */
    private List<String> itemSedentaryTime = new ArrayList<>();
    /**
     * This is the working copy, replaced in init by the stored bean when one exists; it is saved
     * back only after the device reports success.
     */
    SedentaryRemindBean bean = new SedentaryRemindBean();
    /**
     * These values are used as Message.what, so chooser picks can be routed in the handler.
     */
    private static final int SELECT_SEDENTARY_TIME_CODE = 1002, SELECT_SEDENTARY_START_TIME_CODE = 1003, SELECT_SEDENTARY_END_TIME_CODE = 1004;

    private int skinType = 0;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // Kept in a field because initColor and init read it later; 0 means dark and any other
        // value means light.
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    public int initColor() {
        return skinType == 0 ? R.color.bg_page_main : R.color.bg_history_all_light;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sedentary_remind_setting;
    }

    @Override
    protected void init() {
        if (skinType == 1) {
            View decorView = getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        tb_title.setTitle(R.string.tv_sedentary_remind,skinType == 0?Color.WHITE:getResources().getColor(R.color.title_textColor_light));
        tb_title.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_left_arrow_grey);
        tb_title.setTitleBg(skinType == 0 ? R.color.bg_page_main : R.color.bg_history_all_light);
        tb_title.setRightBtnText(R.string.text_confirm,skinType != 0?getResources().getColor(R.color.title_textColor_light):Color.WHITE);
        tb_title.setRightCallback(v -> confirm());
        EventBus.getDefault().register(this);

        // When the stored settings hold no sedentary bean, the default-constructed bean stays in
        // use.
        DeviceSettingInfoBean deviceSettingInfoBean = AppConfig.getInstance().getDeviceSettingInfo();
        if (deviceSettingInfoBean.getSedentaryRemindBean() != null) {
            bean = deviceSettingInfoBean.getSedentaryRemindBean();
        }
        initShow();
        initClick();
        // Fills the hour list, for example i = 7 gives "07:00"; the list is read only when a time
        // row is tapped.
        for (int i = 0; i < 24; i++) {
            itemSedentaryTime.add(StringUtils.formatStr("%02d:00", i));
        }
    }

    @Override
    protected void bindView() {
        tb_title = findViewById(R.id.tb_title);
        cb_no_disturbing = findViewById(R.id.cb_no_disturbing);
        cb_sedentary_switch = findViewById(R.id.cb_sedentary_switch);
        item_tv_sedentary_time = findViewById(R.id.item_tv_sedentary_time);
        item_tv_sedentary_start_time = findViewById(R.id.item_tv_sedentary_start_time);
        item_tv_sedentary_end_time = findViewById(R.id.item_tv_sedentary_end_time);
        tv_report_value = findViewById(R.id.tv_report_value);
        mRlSedentaryTime = findViewById(R.id.rl_sedentary_time);
        mRlSedentaryStartTime = findViewById(R.id.rl_sedentary_start_time);
        mRlSedentaryEndTime = findViewById(R.id.rl_sedentary_end_time);
        mRlSedentaryRepeatTime = findViewById(R.id.rl_sedentary_repeat_time);
        mRlSedentaryTime.setOnClickListener(this::click);
        mRlSedentaryStartTime.setOnClickListener(this::click);
        mRlSedentaryEndTime.setOnClickListener(this::click);
        mRlSedentaryRepeatTime.setOnClickListener(this::click);
    }

    private void initClick() {
        // The listeners are set after initShow has run, so the setChecked calls there do not fire
        // them.
        cb_no_disturbing.setOnCheckedChangeListener((buttonView, isChecked) -> bean.setDndSwitch(isChecked ? 1 : 0));
        cb_sedentary_switch.setOnCheckedChangeListener((buttonView, isChecked) -> bean.setPowerSwitch(isChecked ? 1 : 0));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Removes a pending timeout and any queued chooser messages so none of them runs after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Start and end are shown as whole hours; this runs again after each start or end pick to
     * redraw every field.
     */
    private void initShow() {
        cb_no_disturbing.setChecked(bean.getDndSwitch() == 1);
        cb_sedentary_switch.setChecked(bean.getPowerSwitch() == 1);
        // Shows minutes, for example 45 becomes "45" followed by the minutes text.
        item_tv_sedentary_time.setText(bean.getTime() + getString(R.string.minutes_text));
        item_tv_sedentary_start_time.setText(StringUtils.formatStr("%02d:00", bean.getStartHour()));
        item_tv_sedentary_end_time.setText(StringUtils.formatStr("%02d:00", bean.getEndHour()));
        initReport();
    }

    private void initReport() {
        tv_report_value.setText(ReportUtils.getReport(this,bean.getRepeat()));

    }


    private void confirm() {
        // Copies the checkbox states again, so the bean matches what is on screen when it is sent.
        bean.setDndSwitch(cb_no_disturbing.isChecked() ? 1 : 0);
        bean.setPowerSwitch(cb_sedentary_switch.isChecked() ? 1 : 0);
        bean.setThreshold(15);// UI没有设置，默认15
        // When isConnect returns false, nothing is written and no dialog or timeout is started
        // here.
        if (isConnect()) {
            dialog.show("");
            //超时
            handler.removeCallbacks(timeOut);
            handler.postDelayed(timeOut, timout);
            NotifyWriteUtils.getInstance().write(CommandUtils.sendSedentaryRemind(bean));
        }
    }

    /**
     * Timeout in milliseconds, which is 10 seconds.
     */
    private static final long timout = 10000;
    /**
     * The timeout only closes the dialog; the bean is not stored and the screen stays open.
     */
    private Runnable timeOut = new Runnable() {
        @Override
        public void run() {
            dialog.dismiss();
        }
    };

    /**
     * Runs on the main looper; msg.obj carries the index the user picked in a chooser dialog.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SELECT_SEDENTARY_TIME_CODE://久坐时间
                    int position = (int) msg.obj;
                    // Index to minutes: without 30 in the list, index 0 is "45", so time becomes
                    // 45; with 30 in the list, index 0 is "30".
                    bean.setTime(Integer.parseInt(itemSedentaryDatas.get(position)));
                    item_tv_sedentary_time.setText(itemSedentaryDatas.get(position) + getString(R.string.minutes_text));
                    break;
                case SELECT_SEDENTARY_START_TIME_CODE://久坐开始时间
                    int startH = (int) msg.obj;
                    // Start may not equal end, so start is moved one hour later and wraps 23 to 0;
                    // for example, with end 8, picking 8 stores 9.
                    if (startH == bean.getEndHour()) {
                        ToastTool.showNormalLong(SedentaryRemindSettingActivity.this, getString(R.string.same_start_end_time));
                        bean.setStartHour(startH + 1 == 24 ? 0 : startH + 1);
                    } else {
                        bean.setStartHour(startH);
                    }
                    initShow();
                    break;
                case SELECT_SEDENTARY_END_TIME_CODE://久坐结束时间
                    int endH = (int) msg.obj;
                    // The mirror rule applies here: end is moved one hour earlier and wraps 0 to
                    // 23; for example, with start 0, picking 0 stores 23.
                    if (endH == bean.getStartHour()) {
                        ToastTool.showNormalLong(SedentaryRemindSettingActivity.this, getString(R.string.same_start_end_time));
                        bean.setEndHour(endH - 1 == -1 ? 23 : endH - 1);
                    } else {
                        bean.setEndHour(endH);
                    }
                    initShow();
                    break;
            }
        }
    };

    private void click(View v) {
        switch (v.getId()) {
            case R.id.rl_sedentary_time:
                itemSedentaryDatas.clear();
                // 30 minutes is offered only when the device supports it; the other options run
                // from 45 to 120 in steps of 15.
                if(AppConfig.getInstance().getDeviceFun().isSupportSedentary30()) {
                    itemSedentaryDatas.add("30");
                }
                itemSedentaryDatas.add("45");
                itemSedentaryDatas.add("60");
                itemSedentaryDatas.add("75");
                itemSedentaryDatas.add("90");
                itemSedentaryDatas.add("105");
                itemSedentaryDatas.add("120");
                // The current value goes in as a string, such as "60", so it matches the dialog's
                // list entries.
                ChooserUtils.showSingleDialog(this, getString(R.string.tv_sedentary_time), SELECT_SEDENTARY_TIME_CODE, handler, bean.getTime() + "", itemSedentaryDatas,skinType);
                break;
            case R.id.rl_sedentary_start_time:
                ChooserUtils.showSingleDialog(this, getString(R.string.date_select_text), SELECT_SEDENTARY_START_TIME_CODE, handler, StringUtils.formatStr("%02d:00", bean.getStartHour()), itemSedentaryTime,skinType
                );
                break;
            case R.id.rl_sedentary_end_time:
                ChooserUtils.showSingleDialog(this, getString(R.string.date_select_text), SELECT_SEDENTARY_END_TIME_CODE, handler, StringUtils.formatStr("%02d:00", bean.getEndHour()), itemSedentaryTime, skinType);
                break;
            case R.id.rl_sedentary_repeat_time:
                // Opens the repeat screen with the current repeat byte; its answer is handled in
                // onActivityResult.
                Intent intent = new Intent(this, BasicRepetitionPeriodActivity.class);
                intent.putExtra("value", bean.getRepeat());
                startActivityForResult(intent, 1000);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2000 is accepted, and the request code is not checked; 0xfe is used if
        // the "repeat" extra is missing.
        if (resultCode == 2000) {
            bean.setRepeat(data.getByteExtra("repeat", (byte) 0xfe));
            initReport();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void settingResult(DeviceSettingEvent event) {
        // 12: sedentary reminder setting
        if (event.getKey() == CommandUtils.SETTING_SEDENTARY_REMIND) {
            // Runs for both success and failure of this key: the dialog is cancelled and the
            // timeout removed, and on failure the screen stays open so the user can retry.
            dialog.cancel();
            handler.removeCallbacks(timeOut);
            if (event.isSuccess()) {
                ToastTool.showNormalShort(this, R.string.setting_success_text);
                // This local variable shadows the field; this.bean is the edited reminder put into
                // the stored device settings before they are saved.
                DeviceSettingInfoBean bean = AppConfig.getInstance().getDeviceSettingInfo();
                bean.setSedentaryRemindBean(this.bean);
                AppConfig.getInstance().setDeviceSettingInfo(bean);
                finish();
            } else {
                // 8: not supported by the device
                if (event.getCode() == 8) {
                    ToastTool.showNormalShort(this, R.string.sleep_switch_set_fail);
                } else {
                    ToastTool.showNormalShort(this, R.string.setting_fail_text);
                }
            }
        }
    }
}
