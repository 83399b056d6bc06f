/*
 * Screen that adds a new watch alarm or edits or deletes an existing one, then sends the whole
 * alarm set to the device over BLE. The init method loads the alarm and copies its repeat, ring
 * and ring-mode values into fields. Two wheels and a shared bottom sheet let the user change these
 * copies, and only the confirm actions write them back to the alarm. The title-bar confirm and the
 * delete row each show a loading dialog, start a 60-second timeout and write a set-alarm command.
 * The device's reply arrives as a DeviceSettingEvent, which closes the dialog and, on success,
 * finishes the screen with RESULT_OK.
 */
package com.lanremex.mtwear.function.device;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.bean.AlarmBean;
import com.lanremex.mtwear.ble.bean.AlarmReminderType;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.event.DeviceSettingEvent;
import com.lanremex.mtwear.function.device.utils.AlarmRepeatUtils;
import com.lanremex.mtwear.utils.JsonUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.weigan.loopview.LoopView;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlarmSettingActivity extends BaseActivity {

    private TitleBar titleBar;
    private LoopView hourLoop;
    private LoopView minuteLoop;
    private TextView deleteTv;
    private TextView repeatTv;
    private TextView ringTv;
    private TextView promptTypeTv;
    private RelativeLayout alarmSettingTextAlarmRingRl;
    private RelativeLayout alarmSettingPromptTypeRl;
    /**
     * The alarm being created or edited; the hour, minute, ring and ring mode are copied into it
     * only when the title-bar confirm is tapped.
     */
    private AlarmBean.Alarm alarm;

    /**
     * One bottom sheet is reused for the repeat picker and the ring/prompt-type picker; its
     * content view is swapped on each open.
     */
    private BottomSheetDialog bottomSheetDialog;
    private View repeatView;
    private CheckBox everydayCb;
    private CheckBox sundayCb;
    private CheckBox mondayCb;
    private CheckBox tuesdayCb;
    private CheckBox wednesdayCb;
    private CheckBox thursdayCb;
    private CheckBox fridayCb;
    private CheckBox saturdayCb;
    /**
     * Working weekday bitmask edited by the repeat dialog: 0x01 is Monday through 0x20 Saturday,
     * 0x40 Sunday, 0x7f every day. It is copied into the alarm only on the repeat dialog's
     * confirm.
     */
    private int repeat;
    private View ringAndTypeView;
    /**
     * Ring labels, one per ring the device reports; the wheel position equals the zero-based ring
     * number.
     */
    private List<String> ringList = new ArrayList<>();
    private List<String> typeList = new ArrayList<>();
    // The ring mode of each typeList entry: the list may leave modes out, so positions differ from modes.
    private List<Integer> typeModeList = new ArrayList<>();
    private TextView ringTypeTitleTv;
    private LoopView ringTypeLoop;
    /**
     * Zero-based ring number, shown to the user as number plus one, so ring 0 reads as the ring
     * label followed by 1.
     */
    private int ring;
    private int ringMode;
    /**
     * Set after the first delete attempt so a retry after a failed reply does not lower the alarm
     * count a second time.
     */
    private boolean deleteSent;
    private View mAlarmSettingRepetitionRl;
    private View mAlarmSettingTextAlarmRingRl;
    private View mAlarmSettingPromptTypeRl;
    private View mAlarmSettingDeleteTv;
    private QMUITipDialog tipDialog;
    /**
     * Main-thread handler that runs the loading-dialog timeout.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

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
        return R.layout.activity_alarm_setting;
    }

    @Override
    protected void init() {
        // 0 means a new alarm is being added
        int value = getIntent().getIntExtra("value", 0);
        titleBar.setTitleBold(R.string.text_alarm_setting, ContextCompat.getColor(this, com.ys.module.R.color.black));
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setTitleBg(R.color.bg_page_main_light);
        titleBar.setRightBtnText(R.string.text_confirm, ContextCompat.getColor(this, R.color.color_green_6));
        // Does nothing unless the BLE link is idle. Any earlier timeout is removed before a new
        // one is posted, so repeated taps keep one pending timer.
        titleBar.setRightBtnCallback(view -> {
            if (BleUtils.isDeviceIdle()) {
                handler.removeCallbacks(tipdlgRun);
                handler.postDelayed(tipdlgRun, 60 * 1000);
                tipDialog.show();
                if (value == 0) {
                    // A new alarm is keyed by the current number of stored alarms; with three
                    // alarms stored at keys 0 to 2 it gets key 3.
                    alarm.setIndex(AppConfig.getInstance().getAlarmBean().getAlarmList().size());
                }
                // The hour wheel's position is the hour of day 0 to 23 whatever its labels show,
                // so the selected index can be stored as-is.
                alarm.setHour(hourLoop.getSelectedItem());
                alarm.setMinute(minuteLoop.getSelectedItem());
                alarm.setRing(ring);
                alarm.setRingMode(ringMode);
                LogUtils.e("闹钟设置alarm===" + JsonUtils.toJson(alarm));
                AlarmBean alarmBean = AppConfig.getInstance().getAlarmBean();
                // Only a new alarm is checked against existing ones; on a match the loading dialog
                // and its timeout are cleared and nothing is sent.
                if (value == 0 && AlarmRepeatUtils.isRepeat(alarm, alarmBean.getAlarmList())) {
                    disDlg();
                    ToastTool.showNormalLong(this, getString(R.string.repeat_alarm));
                    return;
                }
                LogUtils.e("闹钟设置===" + JsonUtils.toJson(alarmBean));
                // The alarm is stored in the shared list before sending because the command is
                // built from the whole AlarmBean, and the count is set from the list size.
                alarmBean.getAlarmList().put(alarm.getIndex(), alarm);
                alarmBean.setCurrentNum(alarmBean.getAlarmList().size());
                NotifyWriteUtils.getInstance().write(CommandUtils.setAlarm(alarmBean));
            }
        });
        //注册Eventbus
        EventBus.getDefault().register(this);
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        tipDialog.setCancelable(false);

        // With no alarm index the new alarm starts at the current time and the delete button is
        // hidden; otherwise the alarm at alarmIndex is loaded.
        if (value == 0) {
            Calendar calendar = Calendar.getInstance();
            alarm = new AlarmBean.Alarm(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
            deleteTv.setVisibility(View.GONE);
        } else {
            int alarmIndex = getIntent().getIntExtra("alarmIndex", 0);
            alarm = AppConfig.getInstance().getAlarmBean().getAlarmList().get(alarmIndex);
        }
        // Working copies that the pickers change; cancelling a picker restores or ignores them, so
        // the alarm stays unchanged until confirm.
        repeat = alarm.getRepeat();
        ring = alarm.getRing();
        ringMode = alarm.getRingMode();
        repeatTv.setText(AlarmRepeatUtils.getRepeatStr(this, alarm.getRepeat()));
        ringTv.setText(getString(R.string.text_ring) + (alarm.getRing() + 1));
        promptTypeTv.setText(getPromptTypeStr(alarm.getRingMode()));

        hourLoop.setDividerColor(0);
        hourLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_blue_9));
        hourLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.color_blue_14 : R.color.color_black_4));
        minuteLoop.setDividerColor(0);
        minuteLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_blue_9));
        minuteLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.color_blue_14 : R.color.color_black_4));
        List<String> hourList = new ArrayList<>();
        List<String> minuteList = new ArrayList<>();
        // One loop fills both lists: 60 minute labels and, for the first 24 values, hour labels in
        // 24-hour or AM/PM form. In AM/PM form 0 becomes 12 AM, 12 becomes 12 PM and 13 becomes 01
        // PM, so each position still equals the hour of day.
        for (int i = 0; i < 60; i++) {
            if (i < 24) {
                if (isHour24 == 1) {
                    hourList.add(String.format("%02d", i));
                } else {
                    if (i == 0) {
                        hourList.add(String.format("%02d", 12) + " AM");
                    } else if (i < 12) {
                        hourList.add(String.format("%02d", i) + " AM");
                    } else if (i == 12) {
                        hourList.add(String.format("%02d", i) + " PM");
                    } else {
                        hourList.add(String.format("%02d", i % 12) + " PM");
                    }
                }
            }
            minuteList.add(String.format("%02d", i));
        }
        hourLoop.setItems(hourList);
        hourLoop.setCurrentPosition(alarm.getHour());
        minuteLoop.setItems(minuteList);
        minuteLoop.setCurrentPosition(alarm.getMinute());
        // Both picker views are inflated once here and reused; initRepeatView reads alarm, so it
        // must run after the alarm is loaded.
        repeatView = getLayoutInflater().inflate(R.layout.dialog_select_repeat, null);
        initRepeatView();
        ringAndTypeView = getLayoutInflater().inflate(R.layout.dialog_select_ring_type, null);
        initRingAndTypeView();
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setCancelable(false);

        // Rows for ring and prompt type are hidden when the device reports zero rings or a
        // ring-mode value of zero.
        if (AppConfig.getInstance().getAlarmBean() != null) {
            if (AppConfig.getInstance().getAlarmBean().getRingNum() == 0) {
                alarmSettingTextAlarmRingRl.setVisibility(View.GONE);
            }
            if (AppConfig.getInstance().getAlarmBean().getRingModeNum() == 0) {
                alarmSettingPromptTypeRl.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        hourLoop = findViewById(R.id.alarm_setting_hour_loop);
        minuteLoop = findViewById(R.id.alarm_setting_minute_loop);
        deleteTv = findViewById(R.id.alarm_setting_delete_tv);
        repeatTv = findViewById(R.id.alarm_setting_repetition_tv);
        ringTv = findViewById(R.id.alarm_setting_text_alarm_ring_tv);
        promptTypeTv = findViewById(R.id.alarm_setting_prompt_type_tv);
        alarmSettingTextAlarmRingRl = findViewById(R.id.alarm_setting_text_alarm_ring_rl);
        alarmSettingPromptTypeRl = findViewById(R.id.alarm_setting_prompt_type_rl);
        mAlarmSettingRepetitionRl = findViewById(R.id.alarm_setting_repetition_rl);
        mAlarmSettingTextAlarmRingRl = findViewById(R.id.alarm_setting_text_alarm_ring_rl);
        mAlarmSettingPromptTypeRl = findViewById(R.id.alarm_setting_prompt_type_rl);
        mAlarmSettingDeleteTv = findViewById(R.id.alarm_setting_delete_tv);
        mAlarmSettingRepetitionRl.setOnClickListener(v -> onClick(v));
        mAlarmSettingTextAlarmRingRl.setOnClickListener(v -> onClick(v));
        mAlarmSettingPromptTypeRl.setOnClickListener(v -> onClick(v));
        mAlarmSettingDeleteTv.setOnClickListener(v -> onClick(v));
    }

    private void onClick(View v) {
        // Opens the matching sheet or sends the delete. Each open makes the sheet container
        // transparent so only the inflated layout's own background shows.
        switch (v.getId()) {
            case R.id.alarm_setting_repetition_rl:
                bottomSheetDialog.setContentView(repeatView);
                bottomSheetDialog.getWindow().findViewById(com.sifli.ezip.R.id.design_bottom_sheet)
                        .setBackgroundResource(android.R.color.transparent);
                bottomSheetDialog.show();
                break;
            case R.id.alarm_setting_text_alarm_ring_rl:
                // The ring and prompt-type pickers share one wheel, so each open resets its items,
                // position and listener so the wheel writes to the right field.
                ringTypeTitleTv.setText(R.string.text_alarm_ring);
                ringTypeLoop.setItems(ringList);
                ringTypeLoop.setCurrentPosition(ring);
                ringTypeLoop.setListener(index -> ring = index);
                bottomSheetDialog.setContentView(ringAndTypeView);
                bottomSheetDialog.getWindow().findViewById(com.sifli.ezip.R.id.design_bottom_sheet)
                        .setBackgroundResource(android.R.color.transparent);
                bottomSheetDialog.show();
                break;
            case R.id.alarm_setting_prompt_type_rl:
                ringTypeTitleTv.setText(R.string.text_prompt_type);
                ringTypeLoop.setItems(typeList);
                // The wheel shows only the modes the device supports, so the mode is turned into a
                // position and back. If ringModeNum is 0x06, typeModeList is [1, 2]; mode 2 opens
                // at position 1, and choosing position 0 sets mode 1.
                ringTypeLoop.setCurrentPosition(typeModeList.indexOf(ringMode));
                ringTypeLoop.setListener(index -> ringMode = typeModeList.get(index));
                bottomSheetDialog.setContentView(ringAndTypeView);
                bottomSheetDialog.getWindow().findViewById(com.sifli.ezip.R.id.design_bottom_sheet)
                        .setBackgroundResource(android.R.color.transparent);
                bottomSheetDialog.show();
                break;
            case R.id.alarm_setting_delete_tv:
                // Same idle check and 60-second loading timeout as the title-bar confirm.
                if (BleUtils.isDeviceIdle()) {
                    handler.removeCallbacks(tipdlgRun);
                    handler.postDelayed(tipdlgRun, 60 * 1000);
                    tipDialog.show();
                    AlarmBean alarmBean = AppConfig.getInstance().getAlarmBean();
                    // The deleted alarm stays in the list with action 0 and is sent with the rest;
                    // only the count drops by one, and only once across retries.
                    if (!deleteSent) {
                        alarmBean.setCurrentNum(alarmBean.getCurrentNum() - 1);
                        deleteSent = true;
                    }
                    // action 0 marks the alarm as deleted
                    alarm.setAction(0);
                    alarmBean.getAlarmList().put(alarm.getIndex(), alarm);
                    NotifyWriteUtils.getInstance().write(CommandUtils.setAlarm(alarmBean));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Looks up the weekday checkboxes, wires them and the cancel and confirm texts to
     * repeatClickListener, and checks the boxes to match the alarm's saved repeat mask.
     */
    private void initRepeatView() {
        everydayCb = repeatView.findViewById(R.id.select_repeat_everyday_cb);
        sundayCb = repeatView.findViewById(R.id.select_repeat_sunday_cb);
        mondayCb = repeatView.findViewById(R.id.select_repeat_monday_cb);
        tuesdayCb = repeatView.findViewById(R.id.select_repeat_tuesday_cb);
        wednesdayCb = repeatView.findViewById(R.id.select_repeat_wednesday_cb);
        thursdayCb = repeatView.findViewById(R.id.select_repeat_thursday_cb);
        fridayCb = repeatView.findViewById(R.id.select_repeat_friday_cb);
        saturdayCb = repeatView.findViewById(R.id.select_repeat_saturday_cb);
        everydayCb.setOnClickListener(repeatClickListener);
        sundayCb.setOnClickListener(repeatClickListener);
        mondayCb.setOnClickListener(repeatClickListener);
        tuesdayCb.setOnClickListener(repeatClickListener);
        wednesdayCb.setOnClickListener(repeatClickListener);
        thursdayCb.setOnClickListener(repeatClickListener);
        fridayCb.setOnClickListener(repeatClickListener);
        saturdayCb.setOnClickListener(repeatClickListener);
        repeatView.findViewById(R.id.select_repeat_cancel_tv).setOnClickListener(repeatClickListener);
        repeatView.findViewById(R.id.select_repeat_confirm_tv).setOnClickListener(repeatClickListener);
        int alarmRepeat = alarm.getRepeat();
        if (alarmRepeat == 0) {
            everydayCb.setChecked(false);
            sundayCb.setChecked(false);
            mondayCb.setChecked(false);
            tuesdayCb.setChecked(false);
            wednesdayCb.setChecked(false);
            thursdayCb.setChecked(false);
            fridayCb.setChecked(false);
            saturdayCb.setChecked(false);
        } else if (alarmRepeat == 0x7f) {
            everydayCb.setChecked(true);
            sundayCb.setChecked(true);
            mondayCb.setChecked(true);
            tuesdayCb.setChecked(true);
            wednesdayCb.setChecked(true);
            thursdayCb.setChecked(true);
            fridayCb.setChecked(true);
            saturdayCb.setChecked(true);
        } else {
            // Any other mask ticks only the days whose bits are set; 0x05, for example, ticks
            // Monday and Wednesday and leaves every-day unticked.
            if ((alarmRepeat & 0x01) != 0) {
                mondayCb.setChecked(true);
            }
            if ((alarmRepeat & 0x02) != 0) {
                tuesdayCb.setChecked(true);
            }
            if ((alarmRepeat & 0x04) != 0) {
                wednesdayCb.setChecked(true);
            }
            if ((alarmRepeat & 0x08) != 0) {
                thursdayCb.setChecked(true);
            }
            if ((alarmRepeat & 0x10) != 0) {
                fridayCb.setChecked(true);
            }
            if ((alarmRepeat & 0x20) != 0) {
                saturdayCb.setChecked(true);
            }
            if ((alarmRepeat & 0x40) != 0) {
                sundayCb.setChecked(true);
            }
        }
    }

    /**
     * A checkbox has already toggled its own state when its click listener runs, so isChecked
     * gives the new state. Each weekday adds or takes away its bit: ticking Monday then Wednesday
     * from 0 gives 0x01 and then 0x05.
     */
    private final View.OnClickListener repeatClickListener = v -> {
        switch (v.getId()) {
            case R.id.select_repeat_everyday_cb:
                // Every-day sets the mask to all days or none and sets each weekday box to match.
                repeat = everydayCb.isChecked() ? 0x7f : 0;
                everydayCb.setChecked(everydayCb.isChecked());
                sundayCb.setChecked(everydayCb.isChecked());
                mondayCb.setChecked(everydayCb.isChecked());
                tuesdayCb.setChecked(everydayCb.isChecked());
                wednesdayCb.setChecked(everydayCb.isChecked());
                thursdayCb.setChecked(everydayCb.isChecked());
                fridayCb.setChecked(everydayCb.isChecked());
                saturdayCb.setChecked(everydayCb.isChecked());
                break;
            case R.id.select_repeat_sunday_cb:
                if (sundayCb.isChecked()) {
                    repeat += 0x40;
                } else {
                    repeat -= 0x40;
                }
                break;
            case R.id.select_repeat_monday_cb:
                if (mondayCb.isChecked()) {
                    repeat += 0x01;
                } else {
                    repeat -= 0x01;
                }
                break;
            case R.id.select_repeat_tuesday_cb:
                if (tuesdayCb.isChecked()) {
                    repeat += 0x02;
                } else {
                    repeat -= 0x02;
                }
                break;
            case R.id.select_repeat_wednesday_cb:
                if (wednesdayCb.isChecked()) {
                    repeat += 0x04;
                } else {
                    repeat -= 0x04;
                }
                break;
            case R.id.select_repeat_thursday_cb:
                if (thursdayCb.isChecked()) {
                    repeat += 0x08;
                } else {
                    repeat -= 0x08;
                }
                break;
            case R.id.select_repeat_friday_cb:
                if (fridayCb.isChecked()) {
                    repeat += 0x10;
                } else {
                    repeat -= 0x10;
                }
                break;
            case R.id.select_repeat_saturday_cb:
                if (saturdayCb.isChecked()) {
                    repeat += 0x20;
                } else {
                    repeat -= 0x20;
                }
                break;
            // Cancel closes the sheet without writing the working mask into the alarm.
            case R.id.select_repeat_cancel_tv:
                bottomSheetDialog.dismiss();
                return;
            case R.id.select_repeat_confirm_tv:
                // Confirm stores the mask in the alarm and refreshes the repeat text. Both buttons
                // return early, so the every-day sync below runs only after a checkbox change.
                alarm.setRepeat(repeat);
                repeatTv.setText(AlarmRepeatUtils.getRepeatStr(this, alarm.getRepeat()));
                bottomSheetDialog.dismiss();
                return;
            default:
                break;
        }
        // After any day change every-day is ticked only when all seven bits are set, so unticking
        // one weekday from 0x7f clears it.
        everydayCb.setChecked(repeat == 0x7f);
    };

    /**
     * Sets up the shared ring/prompt-type sheet and builds the ring labels and the prompt-type
     * label and mode lists from what the device reports.
     */
    private void initRingAndTypeView() {
        ringTypeTitleTv = ringAndTypeView.findViewById(R.id.select_ring_type_title_tv);
        ringTypeLoop = ringAndTypeView.findViewById(R.id.select_ring_type_loop);
        ringTypeLoop.setDividerColor(0);
        ringTypeLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_blue_9));
        ringTypeLoop.setOuterTextColor(ContextCompat.getColor(this, R.color.normal_textColor_light));
        // Cancel puts back the alarm's own ring and mode, dropping anything chosen on the wheel.
        ringAndTypeView.findViewById(R.id.select_ring_type_cancel_tv).setOnClickListener(v -> {
            ring = alarm.getRing();
            ringMode = alarm.getRingMode();
            bottomSheetDialog.dismiss();
        });
        // Confirm only refreshes the row texts; the values reach the alarm when the title-bar
        // confirm is tapped.
        ringAndTypeView.findViewById(R.id.select_ring_type_confirm_tv).setOnClickListener(v -> {
            ringTv.setText(getString(R.string.text_ring) + (ring + 1));
            promptTypeTv.setText(getPromptTypeStr(ringMode));
            bottomSheetDialog.dismiss();
        });
        if (AppConfig.getInstance().getAlarmBean() != null) {
            for (int i = 0; i < AppConfig.getInstance().getAlarmBean().getRingNum(); i++) {
                ringList.add(getString(R.string.text_ring) + (i + 1));
            }
        }
        // The prompt types come from one of three sources. The first is the device's own
        // reminder-type list, where each entry gives a label and its mode.
        if (AppConfig.getInstance().getDeviceFun() != null
                && AppConfig.getInstance().getDeviceFun().isSupportAlarmReminderType()) {
            typeList.clear();
            typeModeList.clear();
            for (AlarmReminderType alarmReminderType : AppConfig.getInstance().getAlarmReminderTypeList()) {
                typeList.add(alarmReminderType.getReminderName());
                typeModeList.add(alarmReminderType.getReminderType());
            }
        } else if (AppConfig.getInstance().getDeviceFun() != null
                && AppConfig.getInstance().getDeviceFun().isAlarmBeanBit()) {
            if (AppConfig.getInstance().getAlarmBean() != null && ((byte) AppConfig.getInstance().getAlarmBean().getRingModeNum() & (byte) 0x01) == (byte) 0x01) {
                typeList.add(getString(R.string.text_ring_only));
                typeModeList.add(0);
            }
            if (AppConfig.getInstance().getAlarmBean() != null && ((byte) AppConfig.getInstance().getAlarmBean().getRingModeNum() & (byte) 0x02) == (byte) 0x02) {
                typeList.add(getString(R.string.text_vibrate_only));
                typeModeList.add(1);
            }
            if (AppConfig.getInstance().getAlarmBean() != null && ((byte) AppConfig.getInstance().getAlarmBean().getRingModeNum() & (byte) 0x04) == (byte) 0x04) {
                typeList.add(getString(R.string.text_ring_and_vibrate));
                typeModeList.add(2);
            }
        } else {
            typeList.add(getString(R.string.text_ring_only));
            typeList.add(getString(R.string.text_vibrate_only));
            typeList.add(getString(R.string.text_ring_and_vibrate));
            typeModeList.add(0);
            typeModeList.add(1);
            typeModeList.add(2);
        }
    }

    /**
     * Turns a ring mode into its label: 0 ring only, 1 vibrate only, 2 ring and vibrate, 3 and 4
     * the two pulse labels. Any other value shows the ring-only label.
     */
    private String getPromptTypeStr(int ringMode) {
        if (ringMode == 0) {
            return getString(R.string.text_ring_only);
        } else if (ringMode == 1) {
            return getString(R.string.text_vibrate_only);
        } else if (ringMode == 2) {
            return getString(R.string.text_ring_and_vibrate);
        } else if (ringMode == 3) {
            return getString(R.string.pulse_text);
        } else if (ringMode == 4) {
            return getString(R.string.vibration_pulse);
        } else {
            return getString(R.string.text_ring_only);
        }
    }

    //如果设置成功了就关闭本页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSetResult(DeviceSettingEvent event) {
        // Only alarm-setting replies are handled. Each one closes the loading dialog, and a
        // failure keeps the screen open so the user can try again.
        if (event.getKey() == CommandUtils.SETTING_ALARM) {
            tipDialog.dismiss();
            if (event.isSuccess()) {
                ToastTool.showNormalShort(this, R.string.setting_success_text);
                // RESULT_OK lets the calling screen know that the alarm set changed.
                setResult(RESULT_OK);
                finish();
            } else {
                ToastTool.showNormalShort(this, R.string.setting_fail_text);
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters from EventBus and removes the pending timeout so neither reaches the
        // finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        handler.removeCallbacks(tipdlgRun);
    }


    /**
     * Shared by the duplicate path and the timeout: cancels the pending timer and closes the
     * loading dialog if it is showing.
     */
    private void disDlg() {
        handler.removeCallbacks(tipdlgRun);
        if (tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    /**
     * Posted 60 seconds after a send, so the loading dialog closes even if the device never
     * answers.
     */
    private final Runnable tipdlgRun = new Runnable() {
        @Override
        public void run() {
            disDlg();
        }
    };


}
