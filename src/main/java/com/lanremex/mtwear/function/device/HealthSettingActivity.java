/*
 * Shows and edits a watch's health settings over BLE: the automatic heart-rate test window, its
 * repeat interval and high/low alert limits, the sedentary reminder, the sleep window, and which
 * health metrics the device displays. The settings beans come from AppConfig when the screen
 * opens, and their values fill the views. A tapped row opens a picker, and its result reaches the
 * main-thread handler as a Message. The handler edits the bean in place, refreshes the row and
 * writes a command through NotifyWriteUtils behind a loading dialog. A DeviceSettingEvent on
 * EventBus later closes that dialog and, only on success, stores the bean back in AppConfig.
 * Metric-display toggles skip that round trip: each one writes and persists at once, and it keeps
 * the "open all" box in step through checkList.
 */
package com.lanremex.mtwear.function.device;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.bean.DeviceSettingInfoBean;
import com.lanremex.mtwear.ble.bean.HrAutoTestBean;
import com.lanremex.mtwear.ble.bean.SedentaryRemindBean;
import com.lanremex.mtwear.ble.bean.SleepSettingBean;
import com.lanremex.mtwear.ble.listener.BleStateListener;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.DateShowUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.ble.utils.ReportUtils;
import com.lanremex.mtwear.event.DeviceFunEvent;
import com.lanremex.mtwear.event.DeviceSettingEvent;
import com.lanremex.mtwear.utils.ChooserUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.lanremex.mtwear.utils.TimeSelectBean;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.weigan.loopview.LoopView;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as a BLE connection listener so it can close a pending loading dialog when the
 * link drops. Every other connection callback is left empty.
 */
public class HealthSettingActivity extends BaseActivity implements BleStateListener {

    private TitleBar titleBar;
    /**
     * The three setting groups each have a main switch. All of them apply a change only on a user
     * press while the device is idle, and otherwise they revert the box.
     */
    private CheckBox hrSwitchCb;
    private TextView hrStartTimeTv;
    private TextView hrEndTimeTv;
    private TextView hrCycleTv;
    private LinearLayout sedentarySettingLl;
    private CheckBox sedentarySwitchCb;
    private TextView sedentaryTimeTv;
    private TextView sedentaryStartTimeTv;
    private TextView sedentaryEndTimeTv;
    private TextView sedentaryCycleTv;
    private CheckBox dndCb;
    private LinearLayout sleepSettingLl;
    private CheckBox sleepSwitchCb;
    private TextView sleepStartTimeTv;
    private TextView sleepEndTimeTv;
    /**
     * Row icons whose drawable is chosen by setDarkImg from the current skin.
     */
    private ImageView hr_switch_iv;
    private ImageView hr_start_time_iv;
    private ImageView repeat_cyc_iv;
    private ImageView sedentary_switch_iv;
    private ImageView sedentary_time_iv;
    private ImageView sedentary_start_time_iv;
    private ImageView sedentary_cycle_iv;
    private ImageView setting_dnd_iv;
    private ImageView setting_sleep_switch_iv;
    private ImageView sleep_start_time_iv;
    /**
     * One bottom sheet is reused for every 12-hour time pick. bottom12Time replaces its content
     * view on each call.
     */
    private BottomSheetDialog bottomSheetDialog;

    //----------------------------功能开关部分---------------------------------->
    private RelativeLayout rl_hr;
    /**
     * Each metric has a row and a checkbox. A row becomes visible only when its config switch in
     * the healthy-shape bean is 1. A checked box means that metric's hidden switch is 0.
     */
    private CheckBox cb_hr;
    private RelativeLayout rl_bo;
    private CheckBox cb_bo;
    private RelativeLayout rl_bp;
    private CheckBox cb_bp;
    private RelativeLayout rl_temper;
    private CheckBox cb_temper;
    private RelativeLayout rl_ecg;
    private CheckBox cb_ecg;
    private RelativeLayout rl_ua;
    private CheckBox cb_ua;
    private RelativeLayout rl_bs;
    private CheckBox cb_bs;
    private RelativeLayout rl_bl;
    private CheckBox cb_bl;
    private RelativeLayout rl_pressure;
    private CheckBox cb_pressure;
    /**
     * Shown checked only when every entry in checkList is true. Toggling it applies one state to
     * every configured metric at once.
     */
    private CheckBox cb_open_all;
    private LinearLayout ll_open_all;
    //-------------------------------------------------------------------------<

    private View mHealthSettingHrStartTimeRl, mHealthSettingHrEndTimeRl, mHealthSettingHrCycleRl,
            mHealthSettingSedentaryTimeRl, mHealthSettingSedentaryStartTimeRl, mHealthSettingSedentaryEndTimeRl,
            mHealthSettingSedentaryCycleRl, mHealthSettingSleepStartTimeRl, mHealthSettingSleepEndTimeRl;

    /**
     * Picker request codes, which come back as Message.what in the handler, so each value must
     * stay distinct among the handler's cases.
     */
    private final int SELECT_HR_START_TIME_CODE = 0;
    private final int SELECT_HR_END_TIME_CODE = 1;
    private final int SELECT_HR_CYCLE_CODE = 2;
    private final int SELECT_SEDENTARY_TIME_CODE = 3;
    private final int SELECT_SEDENTARY_START_TIME_CODE = 4;
    private final int SELECT_SEDENTARY_END_TIME_CODE = 5;
    private final int SELECT_SLEEP_START_TIME_CODE = 6;
    private final int SELECT_SLEEP_END_TIME_CODE = 7;
    /**
     * Request code for the repetition-period activity, matched in onActivityResult.
     */
    private final int REQUEST_SEDENTARY_CYCLE = 100;
    /**
     * A shared scratch list that is cleared and refilled before each single-choice picker. The
     * handler reads the returned index against its current contents, so the list must not change
     * between opening a picker and handling its result.
     */
    private final List<String> itemDataList = new ArrayList<>();//目标列表
    /**
     * Twenty-four hour labels in order from hour 0 to hour 23, so a position in this list equals
     * the hour it shows.
     */
    private final List<String> itemHourTime = new ArrayList<>();//小时显示

    /**
     * These point at the beans inside the stored DeviceSettingInfoBean when those exist, so
     * in-memory edits change those same objects before any save.
     */
    private HrAutoTestBean hrAutoBean;
    private SedentaryRemindBean sedentaryRemindBean;
    private SleepSettingBean sleepSettingBean;
    private QMUITipDialog tipDialog;
    /**
     * Position on the am/pm wheel: 0 means am and 1 means pm. It is set from the starting hour in
     * bottom12Time.
     */
    private int isAM;
    /**
     * Wheel items filled once in init: hours "01" to "12", minutes "00" to "59", then "am" and
     * "pm".
     */
    private List<String> hour = new ArrayList<>();
    private List<String> min = new ArrayList<>();
    private List<String> amList = new ArrayList<>();
    /**
     * Keys 1 to 9 stand for hr, bo, bp, temper, ecg, ua, bs, bl and pressure. A value is true when
     * that metric's hidden switch is 0. Only metrics whose config switch is 1 get an entry.
     */
    private Map<Integer, Boolean> checkList = new HashMap<>();

    LinearLayout ll_heartRate;//心率-linear
    LinearLayout set_sedentary_layout;//久坐-linear

    /**
     * Skin 0 gets a white bold title and the white back icon. Any other skin gets a black title
     * and the other back icon. The title background is transparent in both cases.
     */
    private void initTitleBar() {
        titleBar.setTitleBold(R.string.text_health_setting, ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.black));
        titleBar.setLeftImage(skinType == 0 ? com.brirolor.sportmodule.R.mipmap.icon_back_white : R.mipmap.icon_set_back);
        titleBar.setTitleBg(com.ys.module.R.color.trans);

    }

    /**
     * Caches skinType and applies the dark or light card theme. setTheme has to run before the
     * layout is inflated, or the theme would not style these views.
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

    /**
     * Wires the screen together. The call order matters: initData loads the beans and the hour
     * labels, and every later line reads those beans to set switch states and text.
     */
    @Override
    protected void init() {
        initTitleBar();
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        tipDialog.setCancelable(false);
        // Both registrations are undone in onDestroy. Without them, the connection and settings
        // callbacks would never reach this screen.
        MBleManager.getInstance().addConnectStateListener(this);
        EventBus.getDefault().register(this);
        initData();
        setDarkImg();
        // The sedentary block and its settings panel are shown only when the device reports
        // sedentary support.
        set_sedentary_layout.setVisibility(AppConfig.getInstance().getDeviceFun().isHaveSedentary() ? View.VISIBLE : View.GONE);
        sedentarySettingLl.setVisibility(AppConfig.getInstance().getDeviceFun().isHaveSedentary() ? View.VISIBLE : View.GONE);

        DeviceFunEvent event = AppConfig.getInstance().getDeviceFun();
        if (event != null) {

            // Devices with both the 8-byte flag and the 5610 sleep flag show sleep settings only
            // when sleep monitoring is on. Other devices show them if any of the three
            // sleep-support flags is set.
            if (event.isIs8Bytes() && event.isIs5610AlgSleep()) {
                sleepSettingLl.setVisibility(event.isSleepMonitor() ? View.VISIBLE : View.GONE);
            } else {
                sleepSettingLl.setVisibility(event.isSupportSleep()
                        || event.isSupportCwmSleep()
                        || event.isIs5610AlgSleep()
                        ? View.VISIBLE : View.GONE);
            }
            // An hrFun value of 0 hides the whole heart-rate block. Any other value shows it.
            ll_heartRate.setVisibility(event.getHrFun() == 0 ? View.GONE : View.VISIBLE);

        }

        hrSwitchCb.setChecked(hrAutoBean.getPowerSwitch() == 1);
        // isPressed filters out programmatic setChecked calls, such as the ones in
        // setSwitchStates, so only a real tap sends a command. When the device is busy, the box is
        // flipped back because nothing was sent.
        hrSwitchCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed()) return;
            if (BleUtils.isDeviceIdle()) {
                hrAutoBean.setPowerSwitch(isChecked ? 1 : 0);
                setHr();
            } else {
                hrSwitchCb.setChecked(!isChecked);
            }
        });
        setHrSettingView();


        //功能开关---------------------------------------> 点击逻辑
        setFunctionSetting();
        //------------------------------------------------------------->


        sedentarySwitchCb.setChecked(sedentaryRemindBean.getPowerSwitch() == 1);
        // Same guard pattern as the heart-rate switch. The bean's power switch is 1 for checked
        // and 0 for unchecked.
        sedentarySwitchCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed()) return;
            if (BleUtils.isDeviceIdle()) {
                sedentaryRemindBean.setPowerSwitch(isChecked ? 1 : 0);
                setSedentary();
            } else {
                sedentarySwitchCb.setChecked(!isChecked);
            }
        });
        dndCb.setChecked(sedentaryRemindBean.getDndSwitch() == 1);
        // Do-not-disturb is stored on the sedentary bean, so toggling it resends the whole
        // sedentary reminder command.
        dndCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed()) return;
            if (BleUtils.isDeviceIdle()) {
                sedentaryRemindBean.setDndSwitch(isChecked ? 1 : 0);
                setSedentary();
            } else {
                dndCb.setChecked(!isChecked);
            }
        });
        setSedentarySettingView();
        sleepSwitchCb.setChecked(sleepSettingBean.getPowerSwitch() == 1);
        // Same guard pattern as the other switches, but it sends the sleep setting command.
        sleepSwitchCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed()) return;
            if (BleUtils.isDeviceIdle()) {
                sleepSettingBean.setPowerSwitch(isChecked ? 1 : 0);
                setSleep();
            } else {
                sleepSwitchCb.setChecked(!isChecked);
            }
        });
        setSleepSettingView();
        // Fills the 12-hour wheel items. The hour list starts at "01", so position 11 holds "12".
        for (int i = 1; i <= 12; i++) {
            hour.add(String.format("%02d", i));
        }
        for (int i = 0; i < 60; i++) {
            min.add(String.format("%02d", i));
        }

        amList.add("am");
        amList.add("pm");
        // Not cancelable, so back presses and outside touches leave the sheet open. Only the
        // cancel and confirm buttons close it.
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setCancelable(false);

        // High and low alert toggles read the box state after the click. They send only the flag
        // command, with no idle check and no loading dialog.
        heartHigCb.setOnClickListener(view -> {
            hrAutoBean.setHigSwitch(heartHigCb.isChecked() ? 1 : 0);
            sendHrAutoHigLowFla();
        });

        heartMinCb.setOnClickListener(view -> {
            hrAutoBean.setLowSwitch(heartMinCb.isChecked() ? 1 : 0);
            sendHrAutoHigLowFla();
        });

    }

    /**
     * Handles the "open all" box. For every metric whose config switch is 1, it sets the hidden
     * switch to the opposite of isChecked, checks that metric's box to match, and records the new
     * state in checkList. It then writes one function-setting command and persists the result.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.
            OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!buttonView.isPressed()) return;
            // For example, checking "open all" gives a hidden switch of 0, so cb_hr becomes
            // checked and entry 1 becomes true. Unconfigured metrics keep their state and are not
            // added to checkList.
            int hrActiveState = deviceSettingInfo.getHealthyShapeBean().getHrConfigSwitch();

            if (hrActiveState == 1) {
                int hrState = isChecked ? 0 : 1;
                deviceSettingInfo.getHealthyShapeBean().setHrHiddenSwitch(hrState);
                cb_hr.setChecked(deviceSettingInfo.getHealthyShapeBean().getHrHiddenSwitch() == 0);
                checkList.put(1, isChecked);
            }

            int boActiveState = deviceSettingInfo.getHealthyShapeBean().getBoConfigSwitch();//Bo设置
            if (boActiveState == 1) {
                int hrState = isChecked ? 0 : 1;
                deviceSettingInfo.getHealthyShapeBean().setBoHiddenSwitch(hrState);
                cb_bo.setChecked(deviceSettingInfo.getHealthyShapeBean().getBoHiddenSwitch() == 0);
                checkList.put(2, isChecked);
            }

            int bpActiveState = deviceSettingInfo.getHealthyShapeBean().getBpConfigSwitch();//bp设置
            if (bpActiveState == 1) {
                int hrState = isChecked ? 0 : 1;
                deviceSettingInfo.getHealthyShapeBean().setBpHiddenSwitch(hrState);
                cb_bp.setChecked(deviceSettingInfo.getHealthyShapeBean().getBpHiddenSwitch() == 0);
                checkList.put(3, isChecked);
            }

            int temperActiveState = deviceSettingInfo.getHealthyShapeBean().getTemperConfigSwitch();//temper
            if (temperActiveState == 1) {
                int hrState = isChecked ? 0 : 1;
                deviceSettingInfo.getHealthyShapeBean().setTemperHiddenSwitch(hrState);
                cb_temper.setChecked(deviceSettingInfo.getHealthyShapeBean().getTemperHiddenSwitch() == 0);
                checkList.put(4, isChecked);
            }

            int ecgActiveState = deviceSettingInfo.getHealthyShapeBean().getEcgConfigSwitch();//ecg
            if (ecgActiveState == 1) {
                int hrState = isChecked ? 0 : 1;
                deviceSettingInfo.getHealthyShapeBean().setEcgHiddenSwitch(hrState);
                cb_ecg.setChecked(deviceSettingInfo.getHealthyShapeBean().getEcgHiddenSwitch() == 0);
                checkList.put(5, isChecked);
            }

            int uaActiveState = deviceSettingInfo.getHealthyShapeBean().getUaConfigSwitch();//ua
            if (uaActiveState == 1) {
                int hrState = isChecked ? 0 : 1;
                deviceSettingInfo.getHealthyShapeBean().setUaHiddenSwitch(hrState);
                cb_ua.setChecked(deviceSettingInfo.getHealthyShapeBean().getUaHiddenSwitch() == 0);
                checkList.put(6, isChecked);
            }


            int bsActiveState = deviceSettingInfo.getHealthyShapeBean().getBsConfigSwitch();//bs
            if (bsActiveState == 1) {
                int hrState = isChecked ? 0 : 1;
                deviceSettingInfo.getHealthyShapeBean().setBsHiddenSwitch(hrState);
                cb_bs.setChecked(deviceSettingInfo.getHealthyShapeBean().getBsHiddenSwitch() == 0);
                checkList.put(7, isChecked);
            }


            int blActiveState = deviceSettingInfo.getHealthyShapeBean().getBlConfigSwitch();//bl
            if (blActiveState == 1) {
                int hrState = isChecked ? 0 : 1;
                deviceSettingInfo.getHealthyShapeBean().setBlHiddenSwitch(hrState);
                cb_bl.setChecked(deviceSettingInfo.getHealthyShapeBean().getBlHiddenSwitch() == 0);
                checkList.put(8, isChecked);
            }

            int preActiveState = deviceSettingInfo.getHealthyShapeBean().getPreConfigSwitch();//pre
            if (preActiveState == 1) {
                int hrState = isChecked ? 0 : 1;
                deviceSettingInfo.getHealthyShapeBean().setPreHiddenSwitch(hrState);
                cb_pressure.setChecked(deviceSettingInfo.getHealthyShapeBean().getPreHiddenSwitch() == 0);
                checkList.put(9, isChecked);
            }


            // The whole healthy-shape bean goes out in one write and is saved to AppConfig at
            // once, without waiting for a device reply.
            NotifyWriteUtils.getInstance().write(CommandUtils.sendFunctionSetting(deviceSettingInfo.getHealthyShapeBean()));
            AppConfig.getInstance().setDeviceSettingInfo(deviceSettingInfo);

        }
    };

    private DeviceSettingInfoBean deviceSettingInfo;
    /**
     * Runs on the main looper because it updates views. It receives picker results keyed by the
     * SELECT_* codes, and bottom12Time posts to it as well.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case SELECT_HR_START_TIME_CODE:
                    // Start and end must differ in both hour and minute. A start of 22:00 with an
                    // end of 22:00 shows a toast and leaves the bean unchanged. A start of 22:30
                    // is accepted.
                    TimeSelectBean bean = (TimeSelectBean) msg.obj;

                    if (bean.getHour() == hrAutoBean.getEndHour() && bean.getMinutes() == hrAutoBean.getEndMinute()) {
                        ToastTool.showNormalLong(HealthSettingActivity.this, getString(R.string.same_start_end_time));
                    } else {
                        hrAutoBean.setStartHour(bean.getHour());
                        hrAutoBean.setStartMinute(bean.getMinutes());
                        setHrSettingView();
                        setHr();
                    }

                    break;
                case SELECT_HR_END_TIME_CODE:
                    TimeSelectBean endBean = (TimeSelectBean) msg.obj;
                    if (endBean.getHour() == hrAutoBean.getStartHour() && endBean.getMinutes() == hrAutoBean.getStartMinute()) {
                        ToastTool.showNormalLong(HealthSettingActivity.this, getString(R.string.same_start_end_time));
                    } else {
                        hrAutoBean.setEndHour(endBean.getHour());
                        hrAutoBean.setEndMinute(endBean.getMinutes());
                        setHrSettingView();
                        setHr();
                    }
                    break;
                case SELECT_HR_CYCLE_CODE:
                    // The payload is an index into itemDataList as filled for the cycle picker: 0
                    // gives 60, 1 gives 90 and 2 gives 120.
                    int which = (int) msg.obj;
                    hrAutoBean.setRepeatCycle(Integer.parseInt(itemDataList.get(which)));
                    setHrSettingView();
                    setHr();
                    break;

                case SELECT_SEDENTARY_TIME_CODE:
                    // The index depends on how itemDataList was filled. With 30-minute support,
                    // index 0 gives 30. Without it, index 0 gives 45.
                    which = (int) msg.obj;
                    sedentaryRemindBean.setTime(Integer.parseInt(itemDataList.get(which)));
                    setSedentarySettingView();
                    setSedentary();
                    break;
                case SELECT_SEDENTARY_START_TIME_CODE:
                    // The sedentary hour pickers list itemHourTime, so the index is taken directly
                    // as an hour from 0 to 23. Only whole hours are compared, so a start of 9
                    // against an end of 9 is rejected.
                    which = (int) msg.obj;
                    if (which == sedentaryRemindBean.getEndHour()) {
                        ToastTool.showNormalLong(HealthSettingActivity.this, getString(R.string.same_start_end_time));
                    } else {
                        sedentaryRemindBean.setStartHour(which);
                        setSedentarySettingView();
                        setSedentary();
                    }

                    break;
                case SELECT_SEDENTARY_END_TIME_CODE:
                    which = (int) msg.obj;
                    if (which == sedentaryRemindBean.getStartHour()) {
                        ToastTool.showNormalLong(HealthSettingActivity.this, getString(R.string.same_start_end_time));
                    } else {
                        sedentaryRemindBean.setEndHour(which);
                        setSedentarySettingView();
                        setSedentary();
                    }

                    break;
                // Sleep start and end follow the same rule as the heart-rate window: the hour and
                // minute together must differ from the opposite end.
                case SELECT_SLEEP_START_TIME_CODE:
                    TimeSelectBean sleepStartBean = (TimeSelectBean) msg.obj;
                    if (sleepStartBean.getHour() == sleepSettingBean.getEndHour() && sleepStartBean.getMinutes() == sleepSettingBean.getEndMinute()) {
                        ToastTool.showNormalLong(HealthSettingActivity.this, getString(R.string.same_start_end_time));
                    } else {
                        sleepSettingBean.setStartHour(sleepStartBean.getHour());
                        sleepSettingBean.setStartMinute(sleepStartBean.getMinutes());
                        setSleepSettingView();
                        setSleep();
                    }

                    break;
                case SELECT_SLEEP_END_TIME_CODE:
                    TimeSelectBean sleepEndBean = (TimeSelectBean) msg.obj;
                    if (sleepEndBean.getHour() == sleepSettingBean.getStartHour() && sleepEndBean.getMinutes() == sleepSettingBean.getStartMinute()) {
                        ToastTool.showNormalLong(HealthSettingActivity.this, getString(R.string.same_start_end_time));
                    } else {
                        sleepSettingBean.setEndHour(sleepEndBean.getHour());
                        sleepSettingBean.setEndMinute(sleepEndBean.getMinutes());
                        setSleepSettingView();
                        setSleep();
                    }
                    break;

            }
        }
    };

    /**
     * Layout inflated for this screen.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.activity_health_setting;
    }

    /**
     * Looks up every view and attaches row click handlers. init reads these fields, so they must
     * be assigned before init runs.
     */
    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        hrSwitchCb = findViewById(R.id.health_setting_hr_switch_cb);
        hrStartTimeTv = findViewById(R.id.health_setting_hr_start_time_tv);
        hrEndTimeTv = findViewById(R.id.health_setting_hr_end_time_tv);
        hrCycleTv = findViewById(R.id.health_setting_hr_cycle_tv);
        sedentarySettingLl = findViewById(R.id.health_setting_sedentary_setting_ll);
        sedentarySwitchCb = findViewById(R.id.health_setting_sedentary_switch_cb);
        sedentaryTimeTv = findViewById(R.id.health_setting_sedentary_time_tv);
        sedentaryStartTimeTv = findViewById(R.id.health_setting_sedentary_start_time_tv);
        sedentaryEndTimeTv = findViewById(R.id.health_setting_sedentary_end_time_tv);
        sedentaryCycleTv = findViewById(R.id.health_setting_sedentary_cycle_tv);
        dndCb = findViewById(R.id.health_setting_sedentary_dnd_cb);
        sleepSettingLl = findViewById(R.id.health_setting_sleep_setting_ll);
        sleepSwitchCb = findViewById(R.id.health_setting_sleep_switch_cb);
        sleepStartTimeTv = findViewById(R.id.health_setting_sleep_start_time_tv);
        sleepEndTimeTv = findViewById(R.id.health_setting_sleep_end_time_tv);

        hr_switch_iv = findViewById(R.id.hr_switch_iv);
        hr_start_time_iv = findViewById(R.id.hr_start_time_iv);
        repeat_cyc_iv = findViewById(R.id.repeat_cyc_iv);
        sedentary_switch_iv = findViewById(R.id.sedentary_switch_iv);
        sedentary_time_iv = findViewById(R.id.sedentary_time_iv);
        sedentary_start_time_iv = findViewById(R.id.sedentary_start_time_iv);
        sedentary_cycle_iv = findViewById(R.id.sedentary_cycle_iv);
        setting_dnd_iv = findViewById(R.id.setting_dnd_iv);
        setting_sleep_switch_iv = findViewById(R.id.setting_sleep_switch_iv);
        sleep_start_time_iv = findViewById(R.id.sleep_start_time_iv);


        //----------------------功能开关-------------------->
        rl_hr = findViewById(R.id.rl_hr);
        cb_hr = findViewById(R.id.cb_hr);
        rl_bo = findViewById(R.id.rl_bo);
        cb_bo = findViewById(R.id.cb_bo);
        rl_bp = findViewById(R.id.rl_bp);
        cb_bp = findViewById(R.id.cb_bp);
        rl_temper = findViewById(R.id.rl_temper);
        cb_temper = findViewById(R.id.cb_temper);
        rl_ecg = findViewById(R.id.rl_ecg);
        cb_ecg = findViewById(R.id.cb_ecg);
        rl_ua = findViewById(R.id.rl_ua);
        cb_ua = findViewById(R.id.cb_ua);
        rl_bs = findViewById(R.id.rl_bs);
        cb_bs = findViewById(R.id.cb_bs);
        rl_bl = findViewById(R.id.rl_bl);
        cb_bl = findViewById(R.id.cb_bl);
        rl_pressure = findViewById(R.id.rl_pressure);
        cb_pressure = findViewById(R.id.cb_pressure);
        cb_open_all = findViewById(R.id.cb_open_all);
        ll_open_all = findViewById(R.id.ll_open_all);
        //-----------------------------功能开关------------------------->


        mHealthSettingHrStartTimeRl = findViewById(R.id.health_setting_hr_start_time_rl);
        mHealthSettingHrEndTimeRl = findViewById(R.id.health_setting_hr_end_time_rl);
        mHealthSettingHrCycleRl = findViewById(R.id.health_setting_hr_cycle_rl);
        mHealthSettingSedentaryTimeRl = findViewById(R.id.health_setting_sedentary_time_rl);
        mHealthSettingSedentaryStartTimeRl = findViewById(R.id.health_setting_sedentary_start_time_rl);
        mHealthSettingSedentaryEndTimeRl = findViewById(R.id.health_setting_sedentary_end_time_rl);
        mHealthSettingSedentaryCycleRl = findViewById(R.id.health_setting_sedentary_cycle_rl);
        mHealthSettingSleepStartTimeRl = findViewById(R.id.health_setting_sleep_start_time_rl);
        mHealthSettingSleepEndTimeRl = findViewById(R.id.health_setting_sleep_end_time_rl);
        set_sedentary_layout = findViewById(R.id.set_sedentary_layout);
        ll_heartRate = findViewById(R.id.ll_heartRate);
        heartHigminLayout = findViewById(R.id.heart_higmin_layout);

        heartHigCb = findViewById(R.id.health_setting_hr_max_switch_cb);
        heartMinCb = findViewById(R.id.health_setting_hr_min_switch_cb);
        maxHeartTv = findViewById(R.id.health_setting_hr_max_tv);
        minHeartTv = findViewById(R.id.health_setting_hr_min_tv);

        // All rows go through onClick, which does nothing while the device is busy.
        mHealthSettingHrStartTimeRl.setOnClickListener(view -> onClick(view));
        mHealthSettingHrEndTimeRl.setOnClickListener(view -> onClick(view));
        mHealthSettingHrCycleRl.setOnClickListener(view -> onClick(view));
        mHealthSettingSedentaryTimeRl.setOnClickListener(view -> onClick(view));
        mHealthSettingSedentaryStartTimeRl.setOnClickListener(view -> onClick(view));
        mHealthSettingSedentaryEndTimeRl.setOnClickListener(view -> onClick(view));
        mHealthSettingSedentaryCycleRl.setOnClickListener(view -> onClick(view));
        mHealthSettingSleepStartTimeRl.setOnClickListener(view -> onClick(view));
        mHealthSettingSleepEndTimeRl.setOnClickListener(view -> onClick(view));
        findViewById(R.id.hig_flag_rl).setOnClickListener(view -> onClick(view));
        findViewById(R.id.low_flag_rl).setOnClickListener(view -> onClick(view));
    }

    private View heartHigminLayout;
    private TextView maxHeartTv;
    private TextView minHeartTv;
    private CheckBox heartMinCb;
    private CheckBox heartHigCb;

    private final List<String> higList = new ArrayList<>();
    private final List<String> lowList = new ArrayList<>();

    /**
     * The high/low alert block is visible only on devices that support heart-rate limit flags.
     * Values show with the heart-rate unit appended, so 120 shows as "120" followed by that unit
     * text.
     */
    private void setHigLowView() {

        heartHigminLayout.setVisibility(AppConfig.getInstance().getDeviceFun().isSupportHeartLowHigFlag() ? View.VISIBLE : View.GONE);
        heartHigCb.setChecked(hrAutoBean.getHigSwitch() == 1);
        heartMinCb.setChecked(hrAutoBean.getLowSwitch() == 1);
        maxHeartTv.setText(hrAutoBean.getCurrHigVale() + getString(R.string.unit_hr_t));
        minHeartTv.setText(hrAutoBean.getCurrLowValue() + getString(R.string.unit_hr_t));

    }

    /**
     * Nothing is sent, and there is no feedback, when the device is busy. When it is idle, the
     * loading dialog opens and stays up until settingResult gets the heart-rate auto-test key or
     * the link drops. The limit flags are written right after the auto-test command.
     */
    private void setHr() {
        if (BleUtils.isDeviceIdle()) {
            tipDialog.show();
            NotifyWriteUtils.getInstance().write(CommandUtils.sendHrAutoTestSetting(hrAutoBean));
            sendHrAutoHigLowFla();
        }

    }

    /**
     * Writes the high/low flags only when the device supports them, so calling it on other devices
     * has no effect.
     */
    private void sendHrAutoHigLowFla() {
        if (AppConfig.getInstance().getDeviceFun().isSupportHeartLowHigFlag()) {
            NotifyWriteUtils.getInstance().write(CommandUtils.sendHrAutoHigLowFla(hrAutoBean));

        }
    }

    /**
     * Writes the whole sedentary bean, so each change to the switch, time, hours, repeat or
     * do-not-disturb resends every field.
     */
    private void setSedentary() {
        if (BleUtils.isDeviceIdle()) {
            tipDialog.show();
            NotifyWriteUtils.getInstance().write(CommandUtils.sendSedentaryRemind(sedentaryRemindBean));
        }
    }

    /**
     * Writes the whole sleep bean behind the loading dialog, which settingResult dismisses when
     * the sleep-monitor key arrives.
     */
    private void setSleep() {
        if (BleUtils.isDeviceIdle()) {
            tipDialog.show();
            NotifyWriteUtils.getInstance().write(CommandUtils.sendSleepSetting(sleepSettingBean));
        }
    }


    /**
     * Skin 0 takes the "_light" variant of each icon. Any other skin takes the plain variant.
     */
    private void setDarkImg() {
        hr_switch_iv.setImageResource(skinType == 0 ? R.mipmap.icon_health_setting_hr_switch_light : R.mipmap.icon_health_setting_hr_switch);
        hr_start_time_iv.setImageResource(skinType == 0 ? R.mipmap.icon_health_setting_hr_start_time_light : R.mipmap.icon_health_setting_hr_start_time);
        repeat_cyc_iv.setImageResource(skinType == 0 ? R.mipmap.icon_health_setting_sedentary_time_light : R.mipmap.icon_health_setting_sedentary_time);
        sedentary_switch_iv.setImageResource(skinType == 0 ? R.mipmap.icon_health_setting_sedentary_switch_light : R.mipmap.icon_health_setting_sedentary_switch);
        sedentary_time_iv.setImageResource(skinType == 0 ? R.mipmap.icon_health_setting_sedentary_time_light : R.mipmap.icon_health_setting_sedentary_time);
        sedentary_start_time_iv.setImageResource(skinType == 0 ? R.mipmap.icon_health_setting_sedentary_start_time_light : R.mipmap.icon_health_setting_sedentary_start_time);
        sedentary_cycle_iv.setImageResource(skinType == 0 ? R.mipmap.icon_health_setting_sedentary_cycle_light : R.mipmap.icon_health_setting_sedentary_cycle);
        setting_dnd_iv.setImageResource(skinType == 0 ? R.mipmap.icon_health_setting_dnd_light : R.mipmap.icon_health_setting_dnd);
        setting_sleep_switch_iv.setImageResource(skinType == 0 ? R.mipmap.icon_health_setting_sleep_switch_light : R.mipmap.icon_health_setting_sleep_switch);
        sleep_start_time_iv.setImageResource(skinType == 0 ? R.mipmap.icon_health_setting_sleep_start_time_light : R.mipmap.icon_health_setting_sleep_start_time);

    }

    /**
     * Builds the 24 hour labels. In 12-hour mode, hour 0 becomes "12:00 AM", hour 12 becomes
     * "12:00 PM" and hour 13 becomes "01:00 PM" through i % 12. It then loads the beans before
     * setHigLowView reads them.
     */
    private void initData() {
        for (int i = 0; i < 24; i++) {
            if (isHour24 == 1) {
                itemHourTime.add(StringUtils.formatStr("%02d:00", i));
            } else {
                if (i == 0) {
                    itemHourTime.add(StringUtils.formatStr("%02d:00", 12) + " AM");
                } else if (i < 12) {
                    itemHourTime.add(StringUtils.formatStr("%02d:00", i) + " AM");
                } else if (i == 12) {
                    itemHourTime.add(StringUtils.formatStr("%02d:00", i) + " PM");
                } else {
                    itemHourTime.add(StringUtils.formatStr("%02d:00", i % 12) + " PM");
                }
            }
        }
        setBean();
        setHigLowView();
    }

    /**
     * Reads the stored device settings, which are dereferenced without a null check. Each missing
     * sub-bean is replaced by a new default bean, and that default is not written back until a
     * setting succeeds.
     */
    private void setBean() {
        DeviceSettingInfoBean deviceSettingInfoBean = AppConfig.getInstance().getDeviceSettingInfo();
        if (deviceSettingInfoBean.getHrAutoTestBean() != null) {
            hrAutoBean = deviceSettingInfoBean.getHrAutoTestBean();
        } else {
            hrAutoBean = new HrAutoTestBean();
        }
        if (deviceSettingInfoBean.getSedentaryRemindBean() != null) {
            sedentaryRemindBean = deviceSettingInfoBean.getSedentaryRemindBean();
        } else {
            sedentaryRemindBean = new SedentaryRemindBean();
        }
        if (deviceSettingInfoBean.getSleepSettingBean() != null) {
            sleepSettingBean = deviceSettingInfoBean.getSleepSettingBean();
        } else {
            sleepSettingBean = new SleepSettingBean();
        }
    }

    /**
     * In 12-hour mode, show12Time gets 1 as its third argument when the hour is 12 or more. For
     * example, 13:05 is passed as (13, 5, 1).
     */
    private void setHrSettingView() {

        hrStartTimeTv.setText(isHour24 == 1 ? DateShowUtils.show24Time(hrAutoBean.getStartHour(), hrAutoBean.getStartMinute()) : DateShowUtils.show12Time(hrAutoBean.getStartHour(), hrAutoBean.getStartMinute(), hrAutoBean.getStartHour() >= 12 ? 1 : 0));
        hrEndTimeTv.setText(isHour24 == 1 ? DateShowUtils.show24Time(hrAutoBean.getEndHour(), hrAutoBean.getEndMinute()) : DateShowUtils.show12Time(hrAutoBean.getEndHour(), hrAutoBean.getEndMinute(), hrAutoBean.getEndHour() >= 12 ? 1 : 0));
        hrCycleTv.setText(hrAutoBean.getRepeatCycle() + getString(R.string.minutes_text));
    }

    /**
     * Sedentary hours are whole hours. In 24-hour mode, hour 9 shows as "09:00". In 12-hour mode,
     * DateShowUtils converts it.
     */
    private void setSedentarySettingView() {

        if (isHour24 == 1) {
            sedentaryStartTimeTv.setText(StringUtils.formatStr("%02d:00", sedentaryRemindBean.getStartHour()));
            sedentaryEndTimeTv.setText(StringUtils.formatStr("%02d:00", sedentaryRemindBean.getEndHour()));
        } else {
            sedentaryStartTimeTv.setText(DateShowUtils.convert24To12(sedentaryRemindBean.getStartHour()));
            sedentaryEndTimeTv.setText(DateShowUtils.convert24To12(sedentaryRemindBean.getEndHour()));
        }
        // Shows the reminder interval followed by the minutes unit string, so a time of 60 reads
        // as "60" plus that text.
        sedentaryTimeTv.setText(sedentaryRemindBean.getTime() + getString(R.string.minutes_text));
        setSedentaryCycle();
    }

    /**
     * The repeat value is turned into readable text by ReportUtils.
     */
    private void setSedentaryCycle() {
        sedentaryCycleTv.setText(ReportUtils.getSedentaryReport(this, sedentaryRemindBean.getRepeat()));
    }

    /**
     * Uses the same format rules as the heart-rate window, applied to the sleep start and end.
     */
    private void setSleepSettingView() {
        sleepStartTimeTv.setText(isHour24 == 1 ? DateShowUtils.show24Time(sleepSettingBean.getStartHour(), sleepSettingBean.getStartMinute()) : DateShowUtils.show12Time(sleepSettingBean.getStartHour(), sleepSettingBean.getStartMinute(), sleepSettingBean.getStartHour() >= 12 ? 1 : 0));
        sleepEndTimeTv.setText(isHour24 == 1 ? DateShowUtils.show24Time(sleepSettingBean.getEndHour(), sleepSettingBean.getEndMinute()) : DateShowUtils.show12Time(sleepSettingBean.getEndHour(), sleepSettingBean.getEndMinute(), sleepSettingBean.getEndHour() >= 12 ? 1 : 0));
    }

    /**
     * Opens the picker for the tapped row. Results come back through the handler, or through
     * inline listeners for the alert limits. Every tap is ignored while the device is busy.
     */
    private void onClick(View view) {
        if (!BleUtils.isDeviceIdle()) {
            return;
        }
        switch (view.getId()) {
            case R.id.health_setting_hr_start_time_rl:
                //hr start
                if (isHour24 == 1) {
                    // 24-hour mode uses the shared time dialog preset to the current start.
                    // 12-hour mode uses the custom am/pm wheel sheet.
                    ChooserUtils.showDialog(this,
                            getString(R.string.date_select_text),
                            SELECT_HR_START_TIME_CODE,
                            handler,
                            new TimeSelectBean(0, hrAutoBean.getStartHour(), hrAutoBean.getStartMinute()),
                            false,
                            1);
                } else {
                    bottom12Time(hrAutoBean.getStartHour(), hrAutoBean.getStartMinute(), SELECT_HR_START_TIME_CODE);
                }

                break;
            case R.id.health_setting_hr_end_time_rl:
                //hr end
                if (isHour24 == 1) {
                    ChooserUtils.showDialog(this,
                            getString(R.string.date_select_text),
                            SELECT_HR_END_TIME_CODE,
                            handler,
                            new TimeSelectBean(0, hrAutoBean.getEndHour(), hrAutoBean.getEndMinute()),
                            false,
                            1);
                } else {
                    bottom12Time(hrAutoBean.getEndHour(), hrAutoBean.getEndMinute(), SELECT_HR_END_TIME_CODE);
                }

                break;
            case R.id.health_setting_hr_cycle_rl:
                //hr cycle
                itemDataList.clear();
                itemDataList.add("60");
                itemDataList.add("90");
                itemDataList.add("120");
                ChooserUtils.showSingleDialog(HealthSettingActivity.this,
                        getString(R.string.date_select_text),
                        SELECT_HR_CYCLE_CODE,
                        handler,
                        hrAutoBean.getRepeatCycle() + "",
                        itemDataList,
                        1);

                break;
            case R.id.health_setting_sedentary_time_rl:

                //sedentary time
                itemDataList.clear();
                // 30 minutes is offered only on devices that support it, and doing so shifts every
                // later index by one.
                if (AppConfig.getInstance().getDeviceFun().isSupportSedentary30()) {
                    itemDataList.add("30");
                }
                itemDataList.add("45");
                itemDataList.add("60");
                itemDataList.add("75");
                itemDataList.add("90");
                itemDataList.add("105");
                itemDataList.add("120");
                ChooserUtils.showSingleDialog(HealthSettingActivity.this,
                        getString(R.string.tv_sedentary_time),
                        SELECT_SEDENTARY_TIME_CODE,
                        handler,
                        sedentaryRemindBean.getTime() + "",
                        itemDataList,
                        1);


                break;

            case R.id.health_setting_sedentary_start_time_rl:
                //sedentary start
                ChooserUtils.showSingleDialog(HealthSettingActivity.this,
                        getString(R.string.date_select_text),
                        SELECT_SEDENTARY_START_TIME_CODE,
                        handler,
                        isHour24 == 1 ? StringUtils.formatStr("%02d:00", sedentaryRemindBean.getStartHour()) : DateShowUtils.convert24To12(sedentaryRemindBean.getStartHour()),
                        itemHourTime,
                        1);

                break;
            case R.id.health_setting_sedentary_end_time_rl:

                //sedentary end
                ChooserUtils.showSingleDialog(HealthSettingActivity.this,
                        getString(R.string.date_select_text),
                        SELECT_SEDENTARY_END_TIME_CODE,
                        handler,
                        isHour24 == 1 ? StringUtils.formatStr("%02d:00", sedentaryRemindBean.getEndHour()) : DateShowUtils.convert24To12(sedentaryRemindBean.getEndHour()),
                        itemHourTime,
                        1);
                break;
            case R.id.health_setting_sedentary_cycle_rl:
                //sedentary cycle
                Intent intent = new Intent(this, BasicRepetitionPeriodActivity.class);
                intent.putExtra("value", sedentaryRemindBean.getRepeat());
                intent.putExtra("SedentaryRemind", "SedentaryRemind");
                startActivityForResult(intent, REQUEST_SEDENTARY_CYCLE);
                break;
            case R.id.health_setting_sleep_start_time_rl:
                //sleep start
                if (isHour24 == 1) {
                    ChooserUtils.showDialog(this,
                            getString(R.string.date_select_text),
                            SELECT_SLEEP_START_TIME_CODE,
                            handler,
                            new TimeSelectBean(0, sleepSettingBean.getStartHour(), sleepSettingBean.getStartMinute()),
                            false,
                            1);
                } else {
                    bottom12Time(sleepSettingBean.getStartHour(), sleepSettingBean.getStartMinute(), SELECT_SLEEP_START_TIME_CODE);
                }

                break;
            case R.id.health_setting_sleep_end_time_rl:

                //sleep end
                if (isHour24 == 1) {
                    ChooserUtils.showDialog(this,
                            getString(R.string.date_select_text),
                            SELECT_SLEEP_END_TIME_CODE,
                            handler,
                            new TimeSelectBean(0, sleepSettingBean.getEndHour(), sleepSettingBean.getEndMinute()),
                            false,
                            1);
                } else {
                    bottom12Time(sleepSettingBean.getEndHour(), sleepSettingBean.getEndMinute(), SELECT_SLEEP_END_TIME_CODE);
                }

                break;

            case R.id.hig_flag_rl:
                //心率上限
                higList.clear();
                if (null == hrAutoBean.getHigList() || hrAutoBean.getHigList().size() == 0) {
                    for (int i = 1; i <= 5; i++) {
                        higList.add(100 + 10 * i + "");
                    }
                } else {
                    for (int hig : hrAutoBean.getHigList()) {
                        higList.add(hig + "");
                    }
                }

                // The selection comes to this inline listener, not the handler. It stores the
                // chosen limit, refreshes the labels and resends the flags.
                ChooserUtils.showSingleDialog(HealthSettingActivity.this, getString(R.string.high_heart_max_v), 4, new ChooserUtils.OnChooserPickerListener<Integer, Integer>() {
                    @Override
                    public void onSelect(Integer code, Integer position) {
                        hrAutoBean.setCurrHigVale(Integer.parseInt(higList.get(position)));
                        setHigLowView();
                        sendHrAutoHigLowFla();
                    }
                }, hrAutoBean.getCurrHigVale() + "", higList, 1);

                break;

            case R.id.low_flag_rl:
                //心率下限
                lowList.clear();
                // When the bean has no device-supplied list, the lower limits default to 40, 45
                // and 50.
                if (null == hrAutoBean.getLowList() || hrAutoBean.getLowList().size() == 0) {
                    lowList.add(40 + "");
                    lowList.add(45 + "");
                    lowList.add(50 + "");
                } else {
                    for (int low : hrAutoBean.getLowList()) {
                        lowList.add(low + "");
                    }
                }



                // Stores the chosen lower limit, refreshes the labels and resends the flags, with
                // no idle check and no loading dialog.
                ChooserUtils.showSingleDialog(HealthSettingActivity.this, getString(R.string.high_heart_max_v), 5, new ChooserUtils.OnChooserPickerListener<Integer, Integer>() {
                    @Override
                    public void onSelect(Integer code, Integer position) {
                        hrAutoBean.setCurrLowValue(Integer.parseInt(lowList.get(position)));
                        setHigLowView();
                        sendHrAutoHigLowFla();
                    }
                }, hrAutoBean.getCurrLowValue() + "", lowList, 1);

                break;
            default:


                break;
        }
    }

    @Override
    public void onStartConnect() {

    }

    @Override
    public void onConnectFail() {

    }

    /**
     * Closes a pending loading dialog, because no settings reply can arrive once the link is gone.
     */
    @Override
    public void onDisConnected() {
        if (tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    @Override
    public void onConnectSuccess() {

    }

    @Override
    public void onNotifySuccess(String uuid) {

    }

    @Override
    public void onNotifyFail(String uuid) {

    }


    /**
     * A byte repeat value comes back from the repeat-day editor. It is applied to the bean, shown,
     * and sent. When the "repeat" extra is absent, the given default byte is used.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEDENTARY_CYCLE && resultCode == RESULT_OK) {
            sedentaryRemindBean.setRepeat((byte) data.getByteExtra("repeat", (byte) 0xfe));
            setSedentaryCycle();
            setSedentary();
        }
    }

    /**
     * Settings results arrive on the main thread. Each known key closes the loading dialog. On
     * success, the edited bean is written into the stored device settings. On failure, only a
     * toast is shown and nothing is stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void settingResult(DeviceSettingEvent event) {
        if (event.getKey() == CommandUtils.SETTING_HEART_RATE_AUTO_TEST) {
            tipDialog.dismiss();
            if (event.isSuccess()) {
                ToastTool.showNormalShort( this, R.string.setting_success_text);
                DeviceSettingInfoBean bean = AppConfig.getInstance().getDeviceSettingInfo();
                bean.setHrAutoTestBean(hrAutoBean);
                AppConfig.getInstance().setDeviceSettingInfo(bean);
            } else {
                ToastTool.showNormalShort( this, R.string.setting_fail_text);
            }
        } else if (event.getKey() == CommandUtils.SETTING_SEDENTARY_REMIND) {
            tipDialog.dismiss();
            if (event.isSuccess()) {
                ToastTool.showNormalShort( this, R.string.setting_success_text);
                DeviceSettingInfoBean bean = AppConfig.getInstance().getDeviceSettingInfo();
                bean.setSedentaryRemindBean(sedentaryRemindBean);
                AppConfig.getInstance().setDeviceSettingInfo(bean);
            } else {
                // Failure code 8 gets its own message resource. Every other failure code shows the
                // generic failure text.
                if (event.getCode() == 8) {
                    ToastTool.showNormalShort( this, R.string.sleep_switch_set_fail);
                } else {
                    ToastTool.showNormalShort( this, R.string.setting_fail_text);
                }

            }

        } else if (event.getKey() == CommandUtils.SETTING_SLEEP_MONITOR) {
            tipDialog.dismiss();
            if (event.isSuccess()) {
                ToastTool.showNormalShort(this, R.string.setting_success_text);
                DeviceSettingInfoBean bean = AppConfig.getInstance().getDeviceSettingInfo();
                bean.setSleepSettingBean(sleepSettingBean);
                AppConfig.getInstance().setDeviceSettingInfo(bean);
            } else {
                if (event.getCode() == 8) {
                    ToastTool.showNormalShort(this, R.string.sleep_switch_set_fail);
                } else {
                    ToastTool.showNormalShort(this, R.string.setting_fail_text);
                }

            }

        }
    }


    //--------------------------定制------------------------------->
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(String message) {
        TextUtils.equals("event_drink_reminder", message);
    }


    /**
     * Undoes both registrations made in init and closes the loading dialog, so no callback reaches
     * this screen after it is destroyed.
     */
    @Override
    protected void onDestroy() {

        EventBus.getDefault().unregister(this);
        MBleManager.getInstance().removeConnectStateListener(this);
        if (tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        super.onDestroy();
    }


    /**
     * Shows the 12-hour wheel preset to a 24-hour time. For example, 0:30 starts at "12", "30",
     * am. 12:00 starts at "12", pm. 15:45 starts at "03", "45", pm.
     */
    private void bottom12Time(int initHour, int initMinute, int requestCode) {
        View view = getLayoutInflater().inflate(R.layout.bottom_time_select_view, null);
        LoopView hourLoopView = view.findViewById(R.id.hour_loop_view);
        LoopView minLoopView = view.findViewById(R.id.min_loop_view);
        LoopView alfLoopView = view.findViewById(R.id.morning_afternoon);
        TextView titleName = (TextView) view.findViewById(R.id.title_name);
        TextView canceBtn = (TextView) view.findViewById(R.id.cancel_btn);
        TextView confirmBtn = (TextView) view.findViewById(R.id.confirm_btn);
        titleName.setText(R.string.date_select_text);
        hourLoopView.setItems(hour);
        minLoopView.setItems(min);
        alfLoopView.setItems(amList);
        if (initHour >= 12) {
            isAM = 1;
        } else {
            isAM = 0;
        }
        if (initHour == 0) {
            initHour = 12;
        } else {
            if (initHour > 12) {
                initHour = initHour - 12;
            }
        }
        // Wheel positions are found by text lookup in the hour and minute lists, so the converted
        // hour must be from 1 to 12 to match an item.
        int hourPosition = hour.indexOf(String.format("%02d", initHour));
        int minPosition = min.indexOf(String.format("%02d", initMinute));
        hourLoopView.setCurrentPosition(hourPosition);
        minLoopView.setCurrentPosition(minPosition);
        alfLoopView.setCurrentPosition(isAM);
        canceBtn.setOnClickListener(view1 -> bottomSheetDialog.dismiss());
        // Converts the wheel back to 24-hour time. "03" pm gives 15. "12" pm stays 12. "12" am
        // gives 0. The wheel position also goes into the TimeSelectBean.
        confirmBtn.setOnClickListener(view1 -> {
            bottomSheetDialog.dismiss();
            int mHour = Integer.parseInt(hour.get(hourLoopView.getSelectedItem()));
            int mMinute = Integer.parseInt(min.get(minLoopView.getSelectedItem()));
            if (alfLoopView.getSelectedItem() == 1) {
                if (mHour < 12) {
                    mHour = mHour + 12;
                }

            } else {
                if (mHour == 12) {
                    mHour = 0;
                }

            }
            // Posted under the caller's request code, so the handler applies the same
            // same-start-and-end check as the 24-hour dialog.
            Message msg = new Message();
            msg.obj = new TimeSelectBean(alfLoopView.getSelectedItem(), mHour, mMinute);
            msg.what = requestCode;
            handler.sendMessage(msg);
        });
        bottomSheetDialog.setContentView(view);
        // Clears the background of the sheet's container, so only the inflated layout's own
        // background shows.
        View parent = (View) bottomSheetDialog.getWindow().findViewById(com.sifli.ezip.R.id.design_bottom_sheet);
        parent.setBackgroundResource(android.R.color.transparent);
        bottomSheetDialog.show();
    }

    /**
     * A "set_setting_states" event reloads the beans from AppConfig and refreshes the switches,
     * heart-rate and sedentary text, and metric toggles. The programmatic setChecked calls here
     * send nothing, because the switch listeners require isPressed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSwitchStates(String message) {
        if (message.equals("set_setting_states")) {
            setBean();

            hrSwitchCb.setChecked(hrAutoBean.getPowerSwitch() == 1);
            setHrSettingView();
            sedentarySwitchCb.setChecked(sedentaryRemindBean.getPowerSwitch() == 1);
            setSedentarySettingView();
            dndCb.setChecked(sedentaryRemindBean.getDndSwitch() == 1);
            sleepSwitchCb.setChecked(sleepSettingBean.getPowerSwitch() == 1);
            setFunctionSetting();
        }
    }

    /**
     * Rebuilds checkList from the stored healthy-shape bean, shows each configured metric row with
     * its state, and syncs "open all". Nothing happens when the stored info or its healthy-shape
     * bean is null. Calling it again replaces the click listeners instead of adding more.
     */
    private void setFunctionSetting() {
        deviceSettingInfo = AppConfig.getInstance().getDeviceSettingInfo();
        checkList.clear();
        if (deviceSettingInfo != null && deviceSettingInfo.getHealthyShapeBean() != null) {
            ll_open_all.setVisibility(View.VISIBLE);
            if (deviceSettingInfo.getHealthyShapeBean().getHrConfigSwitch() == 1) {
                rl_hr.setVisibility(View.VISIBLE);
                cb_hr.setChecked(deviceSettingInfo.getHealthyShapeBean().getHrHiddenSwitch() == 0);
                checkList.put(1, deviceSettingInfo.getHealthyShapeBean().getHrHiddenSwitch() == 0);
            }
            if (deviceSettingInfo.getHealthyShapeBean().getBoConfigSwitch() == 1) {
                rl_bo.setVisibility(View.VISIBLE);
                cb_bo.setChecked(deviceSettingInfo.getHealthyShapeBean().getBoHiddenSwitch() == 0);
                checkList.put(2, deviceSettingInfo.getHealthyShapeBean().getBoHiddenSwitch() == 0);
            }
            if (deviceSettingInfo.getHealthyShapeBean().getBpConfigSwitch() == 1) {
                rl_bp.setVisibility(View.VISIBLE);
                cb_bp.setChecked(deviceSettingInfo.getHealthyShapeBean().getBpHiddenSwitch() == 0);
                checkList.put(3, deviceSettingInfo.getHealthyShapeBean().getBpHiddenSwitch() == 0);
            }
            if (deviceSettingInfo.getHealthyShapeBean().getTemperConfigSwitch() == 1) {
                rl_temper.setVisibility(View.VISIBLE);
                cb_temper.setChecked(deviceSettingInfo.getHealthyShapeBean().getTemperHiddenSwitch() == 0);
                checkList.put(4, deviceSettingInfo.getHealthyShapeBean().getTemperHiddenSwitch() == 0);
            }
            if (deviceSettingInfo.getHealthyShapeBean().getEcgConfigSwitch() == 1) {
                rl_ecg.setVisibility(View.VISIBLE);
                cb_ecg.setChecked(deviceSettingInfo.getHealthyShapeBean().getEcgHiddenSwitch() == 0);
                checkList.put(5, deviceSettingInfo.getHealthyShapeBean().getEcgHiddenSwitch() == 0);
            }
            if (deviceSettingInfo.getHealthyShapeBean().getUaConfigSwitch() == 1) {
                rl_ua.setVisibility(View.VISIBLE);
                cb_ua.setChecked(deviceSettingInfo.getHealthyShapeBean().getUaHiddenSwitch() == 0);
                checkList.put(6, deviceSettingInfo.getHealthyShapeBean().getUaHiddenSwitch() == 0);
            }
            if (deviceSettingInfo.getHealthyShapeBean().getBsConfigSwitch() == 1) {
                rl_bs.setVisibility(View.VISIBLE);
                cb_bs.setChecked(deviceSettingInfo.getHealthyShapeBean().getBsHiddenSwitch() == 0);
                checkList.put(7, deviceSettingInfo.getHealthyShapeBean().getBsHiddenSwitch() == 0);
            }

            if (deviceSettingInfo.getHealthyShapeBean().getBlConfigSwitch() == 1) {
                rl_bl.setVisibility(View.VISIBLE);
                cb_bl.setChecked(deviceSettingInfo.getHealthyShapeBean().getBlHiddenSwitch() == 0);
                checkList.put(8, deviceSettingInfo.getHealthyShapeBean().getBlHiddenSwitch() == 0);
            }

            if (deviceSettingInfo.getHealthyShapeBean().getPreConfigSwitch() == 1) {
                rl_pressure.setVisibility(View.VISIBLE);
                cb_pressure.setChecked(deviceSettingInfo.getHealthyShapeBean().getPreHiddenSwitch() == 0);
                checkList.put(9, deviceSettingInfo.getHealthyShapeBean().getPreHiddenSwitch() == 0);
            }

            setAllSwitch();

            //set switch click
            cb_hr.setOnClickListener(view -> {
                int hrState = cb_hr.isChecked() ? 1 : 0;
                deviceSettingInfo.getHealthyShapeBean().setHrHiddenSwitch(hrState ^ 1);
                checkList.put(1, hrState == 1);
                sendFunction();
            });

            cb_bo.setOnClickListener(view -> {
                int boState = cb_bo.isChecked() ? 1 : 0;
                deviceSettingInfo.getHealthyShapeBean().setBoHiddenSwitch(boState ^ 1);
                checkList.put(2, boState == 1);
                sendFunction();
            });


            cb_bp.setOnClickListener(view -> {
                int bpState = cb_bp.isChecked() ? 1 : 0;
                deviceSettingInfo.getHealthyShapeBean().setBpHiddenSwitch(bpState ^ 1);
                checkList.put(3, bpState == 1);
                sendFunction();
            });

            cb_temper.setOnClickListener(view -> {
                int temperState = cb_temper.isChecked() ? 1 : 0;
                deviceSettingInfo.getHealthyShapeBean().setTemperHiddenSwitch(temperState ^ 1);
                checkList.put(4, temperState == 1);
                sendFunction();
            });

            cb_ecg.setOnClickListener(view -> {
                int ecgState = cb_ecg.isChecked() ? 1 : 0;
                deviceSettingInfo.getHealthyShapeBean().setEcgHiddenSwitch(ecgState ^ 1);
                checkList.put(5, ecgState == 1);
                sendFunction();
            });

            cb_ua.setOnClickListener(view -> {
                int uaState = cb_ua.isChecked() ? 1 : 0;
                deviceSettingInfo.getHealthyShapeBean().setUaHiddenSwitch(uaState ^ 1);
                checkList.put(6, uaState == 1);
                sendFunction();
            });

            cb_bs.setOnClickListener(view -> {
                int bsState = cb_bs.isChecked() ? 1 : 0;
                deviceSettingInfo.getHealthyShapeBean().setBsHiddenSwitch(bsState ^ 1);
                checkList.put(7, bsState == 1);
                sendFunction();
            });

            cb_bl.setOnClickListener(view -> {
                int blState = cb_bl.isChecked() ? 1 : 0;
                deviceSettingInfo.getHealthyShapeBean().setBlHiddenSwitch(blState ^ 1);
                checkList.put(8, blState == 1);
                sendFunction();
            });

            cb_pressure.setOnClickListener(view -> {
                int preState = cb_pressure.isChecked() ? 1 : 0;
                deviceSettingInfo.getHealthyShapeBean().setPreHiddenSwitch(preState ^ 1);
                checkList.put(9, preState == 1);
                sendFunction();
            });

            // Attached last, once setAllSwitch has already set the initial checked state.
            cb_open_all.setOnCheckedChangeListener(onCheckedChangeListener);
        }
    }


    /**
     * Writes the whole healthy-shape bean, recomputes "open all" and persists at once. There is no
     * idle check, no loading dialog and no wait for a device reply.
     */
    private void sendFunction() {
        NotifyWriteUtils.getInstance().write(CommandUtils.sendFunctionSetting(deviceSettingInfo.getHealthyShapeBean()));
        setAllSwitch();
        AppConfig.getInstance().setDeviceSettingInfo(deviceSettingInfo);
    }

    /**
     * An empty checkList leaves checkAll true, so "open all" shows checked. The listener is
     * detached during setChecked so the box's own handler cannot run and resend the function
     * setting, then it is put back.
     */
    private void setAllSwitch() {
        boolean checkAll = true;
        for (Map.Entry<Integer, Boolean> map : checkList.entrySet()) {
            if (!map.getValue()) {
                checkAll = false;
                break;
            }
        }
        cb_open_all.setOnCheckedChangeListener(null);
        if (checkAll) {
            cb_open_all.setChecked(true);
        } else {
            cb_open_all.setChecked(false);
        }
        cb_open_all.setOnCheckedChangeListener(onCheckedChangeListener);
    }
}
