/*
 * Lets the user edit one of two watch settings over Bluetooth, chosen by the "value" intent extra:
 * raise-to-wake when it is 0 and do-not-disturb otherwise. Each has an on/off switch, optional
 * start and end times and an optional all-day switch. State is read from AppConfig into a
 * DNDRaiseBean that keeps times as minutes since midnight. The time pickers post a TimeSelectBean
 * to the main-thread handler, which checks it, updates the bean and labels, and writes a command
 * through NotifyWriteUtils. Each write shows a blocking loading dialog, closed by a
 * DeviceSettingEvent from EventBus (which on success copies the bean into AppConfig) or by a
 * delayed timeout runnable.
 */
package com.lanremex.mtwear.function.device;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.bean.DNDRaiseBean;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.DateShowUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.event.DeviceSettingEvent;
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

public class DNDRaiseActivity extends BaseActivity {
    private TitleBar titleBar;
    private CheckBox switchCb;
    private TextView startTimeTv;
    private TextView endTimeTv;
    private ImageView switchImg;
    private ImageView startTimeImg;
    private LinearLayout timeLl;
    private RelativeLayout raise_to_wake_rl;
    private ImageView img_raise_to_wake;
    private final int SELECT_START_TIME_CODE = 0;
    private final int SELECT_END_TIME_CODE = 1;
    /**
     * Mode of the screen, copied from the "value" extra in init: 0 edits raise-to-wake and any
     * other value takes the do-not-disturb branches, though the all-day methods only act on
     * exactly 0 or 1.
     */
    private int fun = 0;
    /**
     * Working copy of the setting being edited, with start and end stored as minutes since
     * midnight; it is written back to AppConfig only when the device reports success in
     * settingResult.
     */
    private DNDRaiseBean dndRaiseBean;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Holds the AM/PM wheel index for the 12-hour picker: 0 for hours 0 to 11 and 1 for hours 12
     * to 23, matching the order of amList.
     */
    private int isAM;
    /**
     * Wheel items "01" to "12", filled once in init; a selected index is mapped back to its hour
     * by parsing the string at that index.
     */
    private List<String> hour = new ArrayList<>();
    /**
     * Wheel items "00" to "59", so a minute's index equals its value.
     */
    private List<String> min = new ArrayList<>();
    private List<String> amList = new ArrayList<>();
    private QMUITipDialog tipDialog;
    private View allDayLayout;
    private CheckBox switchAllDayCb;//全天亮屏/全天免打扰开关
    private View lineView, mDndRaiseStartTimeRl, mDndRaiseEndTimeRl, mDndRaiseSwitchCb;

    /**
     * Receives picks from both the 24-hour chooser and the 12-hour bottom sheet; msg.what says
     * which endpoint was picked and msg.obj carries the TimeSelectBean.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SELECT_START_TIME_CODE) {
                TimeSelectBean timeSelectBean = (TimeSelectBean) msg.obj;
                // A start equal to the current end is rejected with a toast before anything
                // changes or is sent, since a zero-length window would result; for example, with
                // end 1350 (22:30) a start pick of 22:30 stops here.
                if (timeSelectBean.getHour() == dndRaiseBean.getEndTime() / 60 && timeSelectBean.getMinutes() == dndRaiseBean.getEndTime() % 60) {
                    ToastTool.showNormalLong(DNDRaiseActivity.this, getString(R.string.same_start_end_time));
                    return;
                }
                // Converts to minutes since midnight, e.g. 22:30 gives 22 * 60 + 30 = 1350, which
                // setTimeShow splits back with / 60 and % 60.
                dndRaiseBean.setStartTime(timeSelectBean.getHour() * 60 + timeSelectBean.getMinutes());
                setTimeShow();
                setDNDRaise();
            } else if (msg.what == SELECT_END_TIME_CODE) {
                TimeSelectBean timeSelectBean = (TimeSelectBean) msg.obj;
                if (timeSelectBean.getHour() == dndRaiseBean.getStartTime() / 60 && timeSelectBean.getMinutes() == dndRaiseBean.getStartTime() % 60) {
                    ToastTool.showNormalLong(DNDRaiseActivity.this, getString(R.string.same_start_end_time));
                    return;
                }
                dndRaiseBean.setEndTime(timeSelectBean.getHour() * 60 + timeSelectBean.getMinutes());
                setTimeShow();
                setDNDRaise();
            }
        }
    };

    @Override
    protected void beforeContent() {
        super.beforeContent();
       // skinType is inherited from BaseActivity and read before the layout is set, because the
       // theme must be applied first; 0 selects the dark card theme and, in init, the light icon
       // variants.
       skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0)
            setTheme(R.style.NoTitleTheme_CardDark);
        else
            setTheme(R.style.NoTitleTheme_CardLight);
    }

    @Override
    protected void init() {
        if (getIntent().getIntExtra("value", 0) == 0) {
            titleBar.setTitleBold(getIntent().getIntExtra("title", R.string.set_basic_hand_bright), ContextCompat.getColor(this, R.color.white));
        } else {
            titleBar.setTitleBold(getIntent().getIntExtra("title", R.string.set_basic_hand_bright), ContextCompat.getColor(this, com.ys.module.R.color.black));
        }
        titleBar.setTitleBold(getIntent().getIntExtra("title", R.string.set_basic_hand_bright), ContextCompat.getColor(this, com.ys.module.R.color.black));
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        // The title background follows the mode: raise-to-wake uses its own colour and the
        // do-not-disturb screen uses the light page colour.
        titleBar.setTitleBg(getIntent().getIntExtra("value", 0) == 0 ? R.color.raise_wake_bg : R.color.bg_page_main_light);
        fun = getIntent().getIntExtra("value", 0);
        // Registers for both DeviceSettingEvent results and plain string actions; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        Glide.with(this).load(R.mipmap.raise_gif).apply(options).into(img_raise_to_wake);
        // The loading dialog cannot be cancelled by the user, so only settingResult or the timeOut
        // runnable closes it.
        tipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        tipDialog.setCancelable(false);
        // Raise-to-wake builds a fresh bean from the stored hand-bright value; when the device has
        // no time window, the time rows are hidden and the animated raise illustration is shown
        // instead.
        if (fun == 0) {
            dndRaiseBean = new DNDRaiseBean(AppConfig.getInstance().getDeviceSettingInfo().getHandBright());
            if (!AppConfig.getInstance().getDeviceFun().isSupportRaiseToWakeTimeSet()) {
                timeLl.setVisibility(View.GONE);
                raise_to_wake_rl.setVisibility(View.VISIBLE);
            } else {
                dndRaiseBean.setStartTime(AppConfig.getInstance().getDeviceSettingInfo().getRaiseToWakeStartTime());
                dndRaiseBean.setEndTime(AppConfig.getInstance().getDeviceSettingInfo().getRaiseToWakeEndTime());
            }
            switchImg.setImageResource(skinType == 0 ? R.mipmap.icon_raise_to_wake_switch_light : R.mipmap.icon_raise_to_wake_switch);
            startTimeImg.setImageResource(skinType == 0 ? R.mipmap.icon_raise_to_wake_start_time_light : R.mipmap.icon_raise_to_wake_start_time);
        } else {
            raise_to_wake_rl.setVisibility(View.GONE);
            dndRaiseBean = AppConfig.getInstance().getDeviceSettingInfo().getDndBean();
            switchImg.setImageResource(skinType == 0 ? R.mipmap.icon_dnd_switch_light : R.mipmap.icon_dnd_switch);
            startTimeImg.setImageResource(skinType == 0 ? R.mipmap.icon_dnd_start_time_light : R.mipmap.icon_dnd_start_time);
        }
        // Only the do-not-disturb branch can leave the bean null (the other always constructs
        // one); a default bean is then used and the switch and labels keep their layout defaults.
        if (dndRaiseBean != null) {
            switchCb.setChecked(dndRaiseBean.getPowerSwitch() == 1);
            setTimeShow();
        } else {
            dndRaiseBean = new DNDRaiseBean();
        }
        for (int i = 1; i <= 12; i++) {
            hour.add(String.format("%02d", i));
        }
        for (int i = 0; i < 60; i++) {
            min.add(String.format("%02d", i));
        }
        amList.add("AM");
        amList.add("PM");
        // A single bottom sheet is reused for every 12-hour pick; bottom12Time replaces its
        // content each time.
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setCancelable(false);
        showAllDayView();
        // If all-day mode is already on, the timed switch is forced off and the time rows hidden,
        // so both modes are never shown as active together.
        if (switchAllDayCb.isChecked()) {
            showTimeView(false);
        }
        switchAllDayCb.setOnClickListener(view -> {
            // While the device is busy, the all-day switch is toggled back and nothing is sent.
            if (!BleUtils.isDeviceIdle()) {
                switchAllDayCb.setChecked(!switchAllDayCb.isChecked());
                return;
            }
            setCheckAllDay(switchAllDayCb.isChecked());
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_dnd_raise;
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        switchCb = findViewById(R.id.dnd_raise_switch_cb);
        startTimeTv = findViewById(R.id.dnd_raise_start_time_tv);
        endTimeTv = findViewById(R.id.dnd_raise_end_time_tv);
        switchImg = findViewById(R.id.dnd_raise_switch_img);
        startTimeImg = findViewById(R.id.dnd_raise_start_time_img);
        timeLl = findViewById(R.id.dnd_raise_time_ll);
        raise_to_wake_rl = findViewById(R.id.raise_to_wake_rl);
        img_raise_to_wake = findViewById(R.id.img_raise_to_wake);
        allDayLayout = findViewById(R.id.all_day_layout);
        switchAllDayCb = findViewById(R.id.dnd_raise_all_switch_cb);
        lineView = findViewById(R.id.all_day_line_view);
        mDndRaiseStartTimeRl = findViewById(R.id.dnd_raise_start_time_rl);
        mDndRaiseEndTimeRl = findViewById(R.id.dnd_raise_end_time_rl);
        mDndRaiseSwitchCb = findViewById(R.id.dnd_raise_switch_cb);

        // All three views share onClick, which dispatches on the view id.
        mDndRaiseStartTimeRl.setOnClickListener(view -> onClick(view));
        mDndRaiseEndTimeRl.setOnClickListener(view -> onClick(view));
        mDndRaiseSwitchCb.setOnClickListener(view -> onClick(view));
    }

    /**
     * 设置全天亮屏/全天免打扰
     */
    private void setCheckAllDay(boolean isCheck) {
        // Restarts the 10 second dialog timeout so a write that never gets an answer cannot leave
        // the loading dialog up.
        handler.removeCallbacks(timeOut);
        handler.postDelayed(timeOut, timout);
        if (fun == 0) {
            // The stored all-day flag is updated before the device answers; a failed write does
            // not roll it back.
            AppConfig.getInstance().getRaiseAllDayBean().setAllDaySwitch(isCheck ? 1 : 0);
            tipDialog.show();
            handler.removeCallbacks(timeOut);
            // Replaces the timeout just posted, so in raise-to-wake mode the dialog closes after 5
            // seconds instead of 10.
            handler.postDelayed(timeOut, 5000);
            NotifyWriteUtils.getInstance().write(CommandUtils.sendAllDayLightup(isCheck ? 1 : 0));
            // Turning all-day on also switches the timed setting off and sends that to the device;
            // turning it off leaves the timed setting unchanged.
            if (isCheck) {
                switchCb.setChecked(false);
                dndRaiseBean.setPowerSwitch(0);
                setDNDRaise();
                if (AppConfig.getInstance().getDeviceFun().isSupportRaiseToWakeTimeSet()) {
                    // switchCb was just unchecked, so this always hides the time rows, and only
                    // when the device supports a raise-to-wake window.
                    timeLl.setVisibility(switchCb.isChecked() ? View.VISIBLE : View.GONE);
                }
            }
        } else if (fun == 1) {
            AppConfig.getInstance().getDndAllDayBean().setAllDaySwitch(isCheck ? 1 : 0);
            tipDialog.show();
            NotifyWriteUtils.getInstance().write(CommandUtils.sendAllDayDND(isCheck ? 1 : 0));
            if (isCheck) {
                switchCb.setChecked(false);
                dndRaiseBean.setPowerSwitch(0);
                setDNDRaise();
                timeLl.setVisibility(switchCb.isChecked() ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void setTimeShow() {
        // isHour24 is inherited from BaseActivity; 1 shows 24-hour "HH:mm" text, e.g. 1350 becomes
        // "22:30".
        if (isHour24 == 1) {
            startTimeTv.setText(String.format("%02d:%02d", dndRaiseBean.getStartTime() / 60, dndRaiseBean.getStartTime() % 60));
            endTimeTv.setText(String.format("%02d:%02d", dndRaiseBean.getEndTime() / 60, dndRaiseBean.getEndTime() % 60));
        } else {
            // The hour and minute are passed unchanged, with a third argument of 1 for hours 12
            // and above and 0 otherwise.
            startTimeTv.setText(DateShowUtils.show12Time(dndRaiseBean.getStartTime() / 60, dndRaiseBean.getStartTime() % 60, (dndRaiseBean.getStartTime() / 60) >= 12 ? 1 : 0));
            endTimeTv.setText(DateShowUtils.show12Time(dndRaiseBean.getEndTime() / 60, dndRaiseBean.getEndTime() % 60, (dndRaiseBean.getEndTime() / 60) >= 12 ? 1 : 0));
        }
    }

    private void showAllDayView() {
        if (fun == 0) {
            boolean isSupportAllDayLightUp = AppConfig.getInstance().getDeviceFun().isSupportAllDayLightUp();
            lineView.setVisibility(isSupportAllDayLightUp ? View.VISIBLE : View.GONE);
            allDayLayout.setVisibility(isSupportAllDayLightUp ? View.VISIBLE : View.GONE);
            switchAllDayCb.setChecked(AppConfig.getInstance().getRaiseAllDayBean().getAllDaySwitch() == 1);
        } else if (fun == 1) {
            boolean isSupportAllDayNotDisturbMode = AppConfig.getInstance().getDeviceFun().isSupportAllDayNotDisturbMode();
            allDayLayout.setVisibility(isSupportAllDayNotDisturbMode ? View.VISIBLE : View.GONE);
            lineView.setVisibility(isSupportAllDayNotDisturbMode ? View.VISIBLE : View.GONE);
            switchAllDayCb.setChecked(AppConfig.getInstance().getDndAllDayBean().getAllDaySwitch() == 1);

        }
    }

    /**
     * Forces the timed switch to the given state in the UI and the bean without sending anything,
     * and does nothing when the device lacks the all-day feature for this mode.
     */
    private void showTimeView(boolean isSuccess) {
        if (fun == 0 && !AppConfig.getInstance().getDeviceFun().isSupportAllDayLightUp()) {
            return;
        } else if (fun == 1 && !AppConfig.getInstance().getDeviceFun().isSupportAllDayNotDisturbMode()) {
            return;
        }
        switchCb.setChecked(isSuccess);
        dndRaiseBean.setPowerSwitch(isSuccess ? 1 : 0);
        if ((fun == 0 && AppConfig.getInstance().getDeviceFun().isSupportRaiseToWakeTimeSet())
                || fun == 1) {
            // Raise-to-wake devices without a time window never show the time rows, so visibility
            // is only changed when a window exists or in do-not-disturb mode.
            timeLl.setVisibility(switchCb.isChecked() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 离开全天亮屏和免打扰模式
     */
    private void clickTimeCheck(boolean isChecked) {
        // Updates only the all-day checkbox and its AppConfig flag; no command is written here.
        switchAllDayCb.setChecked(isChecked);
        if (fun == 0) {
            AppConfig.getInstance().getRaiseAllDayBean().setAllDaySwitch(isChecked ? 1 : 0);
        } else if (fun == 1) {
            AppConfig.getInstance().getDndAllDayBean().setAllDaySwitch(isChecked ? 1 : 0);
        }
    }

    private void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dnd_raise_start_time_rl) {
            if (isHour24 == 1) {
                ChooserUtils.showDialog(this, getString(R.string.date_select_text),
                        SELECT_START_TIME_CODE, handler, new TimeSelectBean(0, dndRaiseBean.getStartTime() / 60, dndRaiseBean.getStartTime() % 60), false, 1);
            } else {
                bottom12Time(dndRaiseBean.getStartTime() / 60, dndRaiseBean.getStartTime() % 60, SELECT_START_TIME_CODE);
            }
        } else if (id == R.id.dnd_raise_end_time_rl) {
            if (isHour24 == 1) {
                ChooserUtils.showDialog(this, getString(R.string.date_select_text),
                        SELECT_END_TIME_CODE, handler, new TimeSelectBean(0, dndRaiseBean.getEndTime() / 60, dndRaiseBean.getEndTime() % 60), false, 1);
            } else {
                bottom12Time(dndRaiseBean.getEndTime() / 60, dndRaiseBean.getEndTime() % 60, SELECT_END_TIME_CODE);
            }
        } else if (id == R.id.dnd_raise_switch_cb) {
            // By the time the click listener runs the CheckBox has already toggled, so its new
            // state is the requested one; when the device is busy the toggle is undone and nothing
            // is sent.
            if (BleUtils.isDeviceIdle()) {
                dndRaiseBean.setPowerSwitch(switchCb.isChecked() ? 1 : 0);
                if ((fun == 0 && AppConfig.getInstance().getDeviceFun().isSupportRaiseToWakeTimeSet())
                        || fun == 1) {
                    timeLl.setVisibility(!switchCb.isChecked() ? View.GONE : View.VISIBLE);
                }
                setDNDRaise();
            } else {
                switchCb.setChecked(!switchCb.isChecked());
            }
        }
    }

    /**
     * Default wait, in milliseconds, before the loading dialog is closed when no result event
     * arrives.
     */
    private static final long timout = 10 * 1000;

    /**
     * 设置抬手亮屏 免打扰模式
     */
    private void setDNDRaise() {
        // Every write restarts the timeout and shows the dialog, so several quick changes leave
        // only the latest 10 second timer pending.
        handler.removeCallbacks(timeOut);
        handler.postDelayed(timeOut, timout);
        tipDialog.show();
        if (fun == 0) {
            if (AppConfig.getInstance().getDeviceFun().isSupportRaiseToWakeTimeSet()) {
                // Raise-to-wake sends either a command with switch, start and end or, on devices
                // without a time window, a switch-only command; do-not-disturb sends the whole
                // bean.
                NotifyWriteUtils.getInstance().write(CommandUtils.raiseToWake(dndRaiseBean.getPowerSwitch(), dndRaiseBean.getStartTime(), dndRaiseBean.getEndTime()));
            } else {
                NotifyWriteUtils.getInstance().write(CommandUtils.handBright(dndRaiseBean.getPowerSwitch()));
            }
        } else
            NotifyWriteUtils.getInstance().write(CommandUtils.setDND(dndRaiseBean));

    }

    /**
     * Only closes the dialog; the bean and the widgets keep whatever the user set even though no
     * confirmation came.
     */
    private Runnable timeOut = new Runnable() {
        @Override
        public void run() {
            tipDialog.dismiss();
        }
    };

    @Override
    protected void onDestroy() {
        // Unregistering before the activity goes away stops EventBus from delivering to a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void settingResult(DeviceSettingEvent event) {
        // Only do-not-disturb and hand-bright results are handled; other setting keys leave the
        // dialog and state alone.
        if (event.getKey() == CommandUtils.SETTING_DND || event.getKey() == CommandUtils.SETTING_HAND_BRIGHT_KEY) {
            tipDialog.dismiss();
            if (event.isSuccess()) {
                ToastTool.showNormalShort(this, R.string.setting_success_text);
                if (fun == 0) {
                    // On success the edited values become the stored ones; in raise-to-wake mode
                    // the times are stored only when the device supports a window.
                    AppConfig.getInstance().getDeviceSettingInfo().setHandBright(dndRaiseBean.getPowerSwitch());
                    if (AppConfig.getInstance().getDeviceFun().isSupportRaiseToWakeTimeSet()) {
                        AppConfig.getInstance().getDeviceSettingInfo().setRaiseToWakeStartTime(dndRaiseBean.getStartTime());
                        AppConfig.getInstance().getDeviceSettingInfo().setRaiseToWakeEndTime(dndRaiseBean.getEndTime());
                    }
                } else {
                    AppConfig.getInstance().getDeviceSettingInfo().setDndBean(dndRaiseBean);
                }
                // A confirmed timed setting that is on clears the all-day switch, since the two
                // modes exclude each other.
                if (switchCb.isChecked()) {
                    clickTimeCheck(false);
                }
            } else {
                ToastTool.showNormalShort(this, R.string.setting_fail_text);
            }
        }
    }

    /**
     * Shows a 12-hour picker seeded from a 24-hour time and posts the choice, converted back to 24
     * hours, to the handler with the given what code.
     */
    private void bottom12Time(int hour, int min, int what) {
        View view = getLayoutInflater().inflate(R.layout.bottom_time_select_view, null);
        LoopView mHourLoopView = view.findViewById(R.id.hour_loop_view);
        LoopView minLoopView = view.findViewById(R.id.min_loop_view);
        LoopView amLoo = view.findViewById(R.id.morning_afternoon);
        TextView titleName = view.findViewById(R.id.title_name);
        TextView mCancleBtn = view.findViewById(R.id.cancel_btn);
        TextView mConfirmBtn = view.findViewById(R.id.confirm_btn);
        titleName.setText(R.string.date_select_text);
        mHourLoopView.setItems(this.hour);
        minLoopView.setItems(this.min);
        amLoo.setItems(amList);
        // Must be decided before the hour is folded to the 12-hour range below, which would lose
        // whether it was afternoon.
        if (hour >= 12)
            isAM = 1;
        else
            isAM = 0;
        // Folds to the 12-hour wheel: hour 0 shows as 12 AM and hour 13 shows as 1 PM.
        if (hour == 0) {
            hour = 12;
        } else {
            if (hour > 12)
                hour -= 12;
        }
        // Hours 1 to 12 sit at index hour - 1 and minutes at their own value, e.g. 13:05 selects
        // "01" at index 0 and "05" at index 5.
        int curHourIndex = this.hour.indexOf(String.format("%02d", hour));
        int curMinIndex = this.min.indexOf(String.format("%02d", min));
        mHourLoopView.setCurrentPosition(curHourIndex);
        minLoopView.setCurrentPosition(curMinIndex);
        amLoo.setCurrentPosition(isAM);

        mCancleBtn.setOnClickListener(view1 -> {
            bottomSheetDialog.dismiss();
        });

        mConfirmBtn.setOnClickListener(view12 -> {
            bottomSheetDialog.dismiss();
            int realHour = Integer.parseInt(this.hour.get(mHourLoopView.getSelectedItem()));
            int realMin = Integer.parseInt(this.min.get(minLoopView.getSelectedItem()));
            // Unfolds back to 24 hours: 12 PM stays 12, 1 PM becomes 13, and 12 AM becomes 0.
            if (amLoo.getSelectedItem() == 1) {
                if (realHour < 12)
                    realHour += 12;
            } else {
                if (realHour == 12)
                    realHour = 0;
            }
            // Posting through the handler runs the same same-time check, save and write as the
            // 24-hour chooser.
            Message message = new Message();
            message.obj = new TimeSelectBean(amLoo.getSelectedItem(), realHour, realMin);
            message.what = what;
            handler.sendMessage(message);
        });
        bottomSheetDialog.setContentView(view);
        ((View) bottomSheetDialog.getWindow().findViewById(com.sifli.ezip.R.id.design_bottom_sheet)).setBackgroundResource(android.R.color.transparent);
        bottomSheetDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceBindSuccess(String action) {
        // The device reported its settings, so the bean is rebuilt from AppConfig and the switch,
        // rows and labels are refreshed, discarding any unsent edits.
        if ("set_setting_states".equals(action)) {//设置基础状态
            if (fun == 0) {
                dndRaiseBean = new DNDRaiseBean(AppConfig.getInstance().getDeviceSettingInfo().getHandBright());
                if (!AppConfig.getInstance().getDeviceFun().isSupportRaiseToWakeTimeSet()) {
                    timeLl.setVisibility(View.GONE);
                    raise_to_wake_rl.setVisibility(View.VISIBLE);
                } else {
                    // Visibility follows the hand-bright value before the stored window is copied
                    // in, because the constructor sets only the switch.
                    timeLl.setVisibility(dndRaiseBean.getPowerSwitch() == 1 ? View.VISIBLE : View.GONE);
                    dndRaiseBean.setStartTime(AppConfig.getInstance().getDeviceSettingInfo().getRaiseToWakeStartTime());
                    dndRaiseBean.setEndTime(AppConfig.getInstance().getDeviceSettingInfo().getRaiseToWakeEndTime());
                }
            } else {
                dndRaiseBean = AppConfig.getInstance().getDeviceSettingInfo().getDndBean();
                if (dndRaiseBean == null) {
                    dndRaiseBean = new DNDRaiseBean();
                }
                timeLl.setVisibility(dndRaiseBean.getPowerSwitch() == 1 ? View.VISIBLE : View.GONE);
            }
            switchCb.setChecked(dndRaiseBean.getPowerSwitch() == 1);
            setTimeShow();
        }
        // Both all-day events rerun the same refresh; showAllDayView reads whichever all-day flag
        // belongs to the current mode.
        if ("event_raise_allday".equals(action)) {
            showAllDayView();
            if (switchAllDayCb.isChecked()) {
                showTimeView(false);
            }
        }
        if ("event_dnd_allday".equals(action)) {
            showAllDayView();
            if (switchAllDayCb.isChecked()) {
                showTimeView(false);
            }
        }
    }
}
