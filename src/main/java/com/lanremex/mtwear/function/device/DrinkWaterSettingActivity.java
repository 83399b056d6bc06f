/*
 * Lets the user edit the drink-water reminder settings and send them to the device. setShow copies
 * the stored DrinkWaterBean from AppConfig into this activity's own bean and initShow renders it.
 * Picker dialogs post the chosen index back through handler, and the repeat screen returns its
 * value through onActivityResult; both edit only the local bean. confirm writes the bean to the
 * device. The reply arrives as a DeviceSettingEvent over EventBus, and only a successful reply
 * stores the bean in AppConfig and closes the screen.
 */
package com.lanremex.mtwear.function.device;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.bean.DrinkWaterBean;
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
 * @description: 喝水提醒
 */
public class DrinkWaterSettingActivity extends BaseActivity {
    private TextView tv_report_value, item_tv_sedentary_time, item_tv_sedentary_start_time, item_tv_sedentary_end_time;
    private View mRlSedentaryTime, mRlSedentaryStartTime, mRlSedentaryEndTime, mRlSedentaryRepeatTime;
    private CheckBox cb_no_disturbing, cb_sedentary_switch;
    private TitleBar tb_title;
    private static final int SELECT_DRINK_WATER_TIME_CODE = 1002;// 喝水间隔时间
    private static final int SELECT_SEDENTARY_START_TIME_CODE = 1003;// 开始时间
    private static final int SELECT_SEDENTARY_END_TIME_CODE = 1004;// 结束时间
    /**
     * Interval choices, rebuilt each time the interval picker opens. handler reads the selected
     * position back from this same list, so its order must match what the dialog showed.
     */
    private List<String> itemSedentaryDatas = new ArrayList<>();
    /**
     * Hour labels built once in init. The list index equals the hour of day 0–23, which handler
     * uses directly as the start or end hour.
     */
    private List<String> itemSedentaryTime = new ArrayList<>();
    /**
     * Working copy edited by this screen. It is written to AppConfig only after the device reports
     * success in settingResult.
     */
    private DrinkWaterBean bean = new DrinkWaterBean();
    /**
     * 0 selects the white title text, the white back icon and the status bar flags in init; any
     * other value uses a black title.
     */
    private int skinType = 0;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // Read here so the value is set before init styles the title bar and before the pickers
        // receive it.
        skinType = AppConfig.getInstance().getSkinType();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_drink_water_remind_setting;
    }

    @Override
    protected void init() {
        if (skinType == 0) {
            View decorView = getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//23
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        tb_title.setTitleBold(R.string.tv_drink_water_remind, ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.black));
        tb_title.setLeftImage(skinType == 0 ? com.brirolor.sportmodule.R.mipmap.icon_back_white : R.mipmap.icon_set_back);
        tb_title.setTitleBg(com.ys.module.R.color.trans);
        tb_title.setRightBtnText(R.string.text_sync, ContextCompat.getColor(this, R.color.color_blue_16));
        tb_title.setRightCallback(new TitleBar.RightCallback() {
            @Override
            public void rightClick(View v) {
                confirm();
            }
        });
        // Registration lets settingResult and handleEvent receive events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        setShow();
        initClick();
        // isHour24 equal to 1 gives "00:00" to "23:00". Otherwise hour 0 becomes "12:00 AM", 12
        // stays "12:00 PM" and 13 becomes "01:00 PM", the same strings convert24To12 produces, so
        // the current value matches an entry.
        for (int i = 0; i < 24; i++) {
            if (isHour24 == 1) {
                itemSedentaryTime.add(StringUtils.formatStr("%02d:00", i));
            } else {
                if (i == 0) {
                    itemSedentaryTime.add(StringUtils.formatStr("%02d:00 AM", i + 12));
                } else if (i < 12) {
                    itemSedentaryTime.add(StringUtils.formatStr("%02d:00 AM", i));
                } else {
                    if (i == 12) {
                        itemSedentaryTime.add(StringUtils.formatStr("%02d:00 PM", i));
                    } else {
                        itemSedentaryTime.add(StringUtils.formatStr("%02d:00 PM", i - 12));
                    }
                }
            }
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

    /**
     * The local variable shadows the field. Each field is copied into this.bean, so later edits go
     * to this activity's instance rather than the object AppConfig returned.
     */
    private void setShow() {
        DrinkWaterBean bean = AppConfig.getInstance().getWaterBean();
        this.bean.setSwitchCtr(bean.getSwitchCtr());
        this.bean.setLunchBreak(bean.getLunchBreak());
        this.bean.setTime(bean.getTime());
        this.bean.setStartTime(bean.getStartTime());
        this.bean.setEndTime(bean.getEndTime());
        this.bean.setRepeat(bean.getRepeat());
        initShow();
    }


    private void initClick() {
        // initClick runs after setShow in init, so the first setChecked calls do not fire these
        // listeners. Later setChecked calls that change the state do fire them.
        cb_no_disturbing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only updates the bean; the change reaches the device on the next confirm.
                bean.setLunchBreak(isChecked ? 1 : 0);
            }
        });
        cb_sedentary_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unlike the lunch-break box, toggling the main switch sends the settings at once.
                bean.setSwitchCtr(isChecked ? 1 : 0);
                confirm();
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initShow() {
        cb_no_disturbing.setChecked(bean.getLunchBreak() == 1);
        cb_sedentary_switch.setChecked(bean.getSwitchCtr() == 1);
        // The interval is stored as a count of minutes, for example 45 shows as 45 followed by the
        // minutes label.
        item_tv_sedentary_time.setText(bean.getTime() + getString(R.string.minutes_text));
        item_tv_sedentary_start_time.setText(isHour24 == 1 ? StringUtils.formatStr("%02d:00", bean.getStartTime()) : convert24To12(bean.getStartTime()));
        item_tv_sedentary_end_time.setText(isHour24 == 1 ? StringUtils.formatStr("%02d:00", bean.getEndTime()) : convert24To12(bean.getEndTime()));
        initReport();

    }

    /**
     * Formats an hour 0–23 as a 12-hour label, for example 0 gives "12:00 AM", 9 gives "09:00 AM",
     * 12 gives "12:00 PM" and 15 gives "03:00 PM".
     */
    private String convert24To12(int hour) {
        String result;
        if (hour == 0) {
            result = (hour + 12) + ":00 AM";
        } else if (hour < 12) {
            result = (hour < 10 ? "0" + hour : hour) + ":00 AM";
        } else if (hour == 12) {
            result = hour + ":00 PM";
        } else {
            hour -= 12;
            result = (hour < 10 ? "0" + hour : hour) + ":00 PM";
        }
        return result;
    }

    private void initReport() {
        tv_report_value.setText(ReportUtils.getReport(this, bean.getRepeat()));
    }

    /**
     * Both checkboxes are copied into the bean again before sending, so the command carries their
     * current state. The progress dialog shown here is closed in settingResult.
     */
    private void confirm() {
        bean.setLunchBreak(cb_no_disturbing.isChecked() ? 1 : 0);
        bean.setSwitchCtr(cb_sedentary_switch.isChecked() ? 1 : 0);
        if (isConnect()) {
            dialog.show("");
            NotifyWriteUtils.getInstance().write(CommandUtils.settingDrinkWater(bean));
        }
        // Checked separately from isConnect, so the reminder request can be written even when the
        // settings command was not.
        if (isConnectForNull()) {
            NotifyWriteUtils.getInstance().write(CommandUtils.requestDrinkReminder());
        }
    }

    private void click(View v) {
        switch (v.getId()) {
            case R.id.rl_sedentary_time:// 喝水间隔时间
                // Offers 15 to 180 minutes in steps of 15, twelve entries in all.
                itemSedentaryDatas.clear();
                for (int i = 1; i <= 12; i++) {
                    itemSedentaryDatas.add(i * 15 + "");
                }
                ChooserUtils.showSingleDialog(this, getString(R.string.tv_drink_water_time), SELECT_DRINK_WATER_TIME_CODE, handler, bean.getTime() + "", itemSedentaryDatas, skinType);
                break;
            case R.id.rl_sedentary_start_time:// 开始时间
                // The current value is passed in the same format as the itemSedentaryTime entries
                // so the dialog can match it.
                ChooserUtils.showSingleDialog(this, getString(R.string.date_select_text), SELECT_SEDENTARY_START_TIME_CODE, handler, isHour24 == 1 ? StringUtils.formatStr("%02d:00", bean.getStartTime()) : convert24To12(bean.getStartTime()), itemSedentaryTime, skinType);
                break;
            case R.id.rl_sedentary_end_time:// 结束时间
                ChooserUtils.showSingleDialog(this, getString(R.string.date_select_text), SELECT_SEDENTARY_END_TIME_CODE, handler, isHour24 == 1 ? StringUtils.formatStr("%02d:00", bean.getEndTime()) : convert24To12(bean.getEndTime()), itemSedentaryTime, skinType);
                break;
            case R.id.rl_sedentary_repeat_time:// 重复
                Intent intent = new Intent(this, BasicRepetitionPeriodActivity.class);
                // The repeat value is passed as a byte under "value", and the result comes back
                // under "repeat" with request code 1000.
                intent.putExtra("value", (byte) bean.getRepeat());
                startActivityForResult(intent, 1000);
                break;
            default:
                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted as long as data is present. A missing "repeat" extra falls
        // back to 0x7F.
        if (requestCode == 1000 && data != null) {
            byte value = data.getByteExtra("repeat", (byte) 0x7F);
            bean.setRepeat(value);
            initReport();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void settingResult(DeviceSettingEvent event) {
        // Events for other setting keys are ignored, so other commands do not close this screen.
        if (event.getKey() == CommandUtils.KEY_SETTING_DRINK_WATER) {
            dialog.cancel();
            if (event.isSuccess()) {
                // The activity's own bean instance is stored. On failure the screen stays open and
                // the user's edits are kept.
                AppConfig.getInstance().setWaterBean(bean);
                ToastTool.showNormalShort(this, R.string.setting_success_text);
                if (isConnectForNull()) {
                    NotifyWriteUtils.getInstance().write(CommandUtils.requestDrinkReminder());
                }
                finish();
            } else {
                ToastTool.showNormalShort(this, R.string.setting_fail_text);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(String event) {
        // Reloads the stored settings and overwrites any unsent edits on screen.
        if (TextUtils.equals("event_drink_reminder", event)) {
            setShow();
        }
    }

    /**
     * Runs on the main looper. message.what is the request code given to ChooserUtils, and
     * message.obj is the index picked in the list.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case SELECT_DRINK_WATER_TIME_CODE:// 喝水提醒时间
                    int position = (int) message.obj;
                    // The position indexes itemSedentaryDatas, for example position 3 gives "60",
                    // which is stored as 60 minutes.
                    bean.setTime(Integer.parseInt(itemSedentaryDatas.get(position)));
                    item_tv_sedentary_time.setText(itemSedentaryDatas.get(position) + getString(R.string.minutes_text));
                    break;
                case SELECT_SEDENTARY_START_TIME_CODE:// 开始时间
                    int start = (int) message.obj;
                    // Start and end may not be equal. If the end is 8 and 8 is picked as the
                    // start, the start becomes 9, and a pick of 23 wraps to 0.
                    if (start == bean.getEndTime()) {
                        ToastTool.showNormalLong(DrinkWaterSettingActivity.this, getString(R.string.same_start_end_time));
                        bean.setStartTime(start + 1 == 24 ? 0 : start + 1);
                    } else {
                        bean.setStartTime(start);
                    }
                    // Refreshes every label and the repeat report from the bean.
                    initShow();
                    break;
                case SELECT_SEDENTARY_END_TIME_CODE:// 结束时间
                    int end = (int) message.obj;
                    // On a clash the end moves one hour earlier, so a start of 8 with 8 picked as
                    // the end gives 7, and a pick of 0 wraps to 23.
                    if (end == bean.getStartTime()) {
                        ToastTool.showNormalLong(DrinkWaterSettingActivity.this, getString(R.string.same_start_end_time));
                        bean.setEndTime(end - 1 == -1 ? 23 : end - 1);
                    } else {
                        bean.setEndTime(end);
                    }
                    initShow();
                    break;


            }
        }
    };


}
