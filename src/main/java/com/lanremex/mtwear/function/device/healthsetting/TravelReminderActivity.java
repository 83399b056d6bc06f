/*
 * Lets the user view and edit the watch's travel reminder, which holds an on/off switch, a
 * reminder time and a repeat period in one TravelReminderBean. init loads the stored bean from
 * AppConfig, draws it and writes a request command to the device. A TravelReminderBean posted on
 * EventBus then replaces the bean and redraws. Time and period edits only change the bean until
 * Sync is pressed, but a user toggle of the switch sends the whole bean at once. A
 * DeviceSettingEvent with key 65 hides the spinner and, on success, stores the bean and closes the
 * screen.
 */
package com.lanremex.mtwear.function.device.healthsetting;

import android.annotation.SuppressLint;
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
import com.lanremex.mtwear.bean.TravelReminderBean;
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
 * 文件描述：TravelReminderActivity
 */
public class TravelReminderActivity extends BaseActivity {
    private TitleBar titleBar;
    private CheckBox switch_cb;
    private RelativeLayout rl_reminderTime;
    private TextView tv_reminderTime;
    private RelativeLayout rl_period;
    private TextView tv_period;

    /**
     * Written by bottom12Time as 1 for hours 12 to 23 and 0 otherwise, matching the index of "PM"
     * or "AM" in amList.
     */
    private int isAM;
    /**
     * The only message code handleMessage acts on; bottom12Time is always called with it.
     */
    private final int SELECT_START_TIME_CODE = 0;
    /**
     * Picker items, filled once in init: "01" to "12" and "00" to "59". bottom12Time finds the
     * current selection by searching these strings.
     */
    private List<String> hour = new ArrayList<>();
    private List<String> min = new ArrayList<>();
    private List<String> amList = new ArrayList<>();

    private QMUITipDialog tipDialog;
    /**
     * The working copy edited by every control. It is replaced whole by result(), so edits made
     * before the device's answer arrives are lost.
     */
    private TravelReminderBean travelReminderBean;
    /**
     * Created once and reused; each bottom12Time call gives it a new content view.
     */
    private BottomSheetDialog bottomSheetDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_travel_reminder;
    }

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // skinType 0 selects the dark card theme here and the white title and back icon in init.
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected void init() {
        // Registered before the request is written, so result and settingResult can receive the
        // replies.
        EventBus.getDefault().register(this);
        titleBar.setTitleBold(R.string.travel_reminder, ContextCompat.getColor(this, skinType == 0 ? com.lanremex.mtwear.R.color.white : com.ys.module.R.color.black));
        titleBar.setLeftImage(skinType == 0 ? com.brirolor.sportmodule.R.mipmap.icon_back_white : R.mipmap.icon_set_back);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        titleBar.setRightBtnText(R.string.text_sync, ContextCompat.getColor(this, R.color.color_blue_16));
        tipDialog = new QMUITipDialog.Builder(TravelReminderActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        tipDialog.setCancelable(false);
        // Sync writes the current bean, including any unsent time and period edits.
        titleBar.setRightCallback(view -> saveSet());

        travelReminderBean = AppConfig.getInstance().getTravelReminder();
        // Falls back to a default bean when nothing is stored, so the field is never null
        // afterwards.
        travelReminderBean = travelReminderBean == null ? new TravelReminderBean() : travelReminderBean;

        for (int i = 1; i <= 12; i++) {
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
        // Asks the device for its current setting; until a bean arrives, the stored copy is shown.
        NotifyWriteUtils.getInstance().write(CommandUtils.requestTravelReminder());

        switch_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setDataView disables the switch around its setChecked call, so this guard skips
                // every redraw, including those after a time pick or a repeat change.
                if (!buttonView.isEnabled()) {
                    return; // set by setDataView from the watch's answer, not by the user
                }
                travelReminderBean.setSwitchCtrl(isChecked ? 1 : 0);
                // A user toggle writes the whole bean straight away, including unsent time and
                // period edits. If the device reports success, settingResult closes the screen.
                saveSet();
            }
        });
    }

    /**
     * Redraws all three rows from the current bean. In 12-hour mode, the last argument to
     * show12TimeEnd is 1 for hours 12 to 23 and 0 otherwise.
     */
    private void setDataView() {
        // The switch is disabled only for the duration of setChecked, which is how the listener
        // tells redraws from user taps.
        switch_cb.setEnabled(false);
        switch_cb.setChecked(travelReminderBean.getSwitchCtrl() == 1);
        switch_cb.setEnabled(true);

        if (isHour24 == 1) {
            // For example, hour 7 and minute 5 show as "07:05".
            tv_reminderTime.setText(String.format("%02d:%02d", travelReminderBean.getHour(), travelReminderBean.getMin()));
        } else {
            tv_reminderTime.setText(DateShowUtils.show12TimeEnd(travelReminderBean.getHour(), travelReminderBean.getMin(), travelReminderBean.getHour() >= 12 ? 1 : 0));
        }

        tv_period.setText(ReportUtils.getReport(this, travelReminderBean.getRepeat()));
    }

    private void saveSet() {
        // The spinner and the write both need an idle device; when it is busy the call does
        // nothing at all.
        if (tipDialog != null && BleUtils.isDeviceIdle()) {
            tipDialog.show();
        }
        if (BleUtils.isDeviceIdle()) {
            NotifyWriteUtils.getInstance().write(CommandUtils.settingTravelReminder(travelReminderBean));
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

    private void onclick(View v) {
        int id = v.getId();
        if (id == R.id.rl_reminderTime) {
            // In 24-hour mode the shared chooser posts its result to handler; 12-hour mode builds
            // the bottom sheet below.
            if (isHour24 == 1) {
                ChooserUtils.showDialog(TravelReminderActivity.this, getString(R.string.date_select_text), 0, handler,
                        new TimeSelectBean(0, travelReminderBean.getHour(), travelReminderBean.getMin()), false, 1);
            } else {
                bottom12Time(travelReminderBean.getHour(), travelReminderBean.getMin(), 0);
            }
        } else if (id == R.id.rl_period) {
            Intent intent = new Intent(this, BasicRepetitionPeriodActivity.class);
            // Cast to byte, so only the low 8 bits of the repeat value are passed on.
            intent.putExtra("value", (byte) travelReminderBean.getRepeat());
            // Request code 13 is matched in onActivityResult.
            startActivityForResult(intent, 13);
        }
    }

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SELECT_START_TIME_CODE: {
                    // Only the hour and minute are kept; the AM/PM field is not used. The change
                    // stays local until Sync or a switch toggle.
                    TimeSelectBean timeSelectBean = (TimeSelectBean) msg.obj;
                    travelReminderBean.setHour(timeSelectBean.getHour());
                    travelReminderBean.setMin(timeSelectBean.getMinutes());
                    setDataView();
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 13 && resultCode == RESULT_OK) {
            // If the "repeat" extra is absent, 0xfe is stored.
            travelReminderBean.setRepeat(data.getByteExtra("repeat", (byte) 0xfe));
            setDataView();
        }
    }

    /**
     * @param hour 开始小时
     * @param min  初始分钟
     *             12小时制
     */
    private void bottom12Time(int hour, int min, int what) {
        View bottomTimeSelectView = getLayoutInflater().inflate(R.layout.bottom_time_select_view, null);
        LoopView hourLoopView = bottomTimeSelectView.findViewById(R.id.hour_loop_view);
        LoopView minLoopView = bottomTimeSelectView.findViewById(R.id.min_loop_view);
        LoopView morningAfternoonLoopView = bottomTimeSelectView.findViewById(R.id.morning_afternoon);
        TextView tv_title = bottomTimeSelectView.findViewById(R.id.title_name);
        TextView tv_cancel = bottomTimeSelectView.findViewById(R.id.cancel_btn);
        TextView tv_confirm = bottomTimeSelectView.findViewById(R.id.confirm_btn);

        tv_title.setText(R.string.date_select_text);

        hourLoopView.setItems(this.hour);
        minLoopView.setItems(this.min);
        morningAfternoonLoopView.setItems(amList);

        // Folds the 24-hour hour onto the picker. For example, 0 gives isAM 0 and "12" (index 11),
        // 15 gives isAM 1 and "03" (index 2), and 12 gives isAM 1 with "12".
        isAM = hour >= 12 ? 1 : 0;
        if (hour == 0) {
            hour += 12;
        } else if (hour > 12) {
            hour -= 12;
        }

        // indexOf gives -1 when the folded hour or the minute has no matching string, i.e. an hour
        // outside 0 to 24 or a minute outside 0 to 59.
        int currentHour = this.hour.indexOf(String.format("%02d", hour));
        int currentMin = this.min.indexOf(String.format("%02d", min));

        hourLoopView.setCurrentPosition(currentHour);
        minLoopView.setCurrentPosition(currentMin);
        morningAfternoonLoopView.setCurrentPosition(isAM);

        tv_cancel.setOnClickListener(v -> bottomSheetDialog.dismiss());
        tv_confirm.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            int selectHour = Integer.parseInt(this.hour.get(hourLoopView.getSelectedItem()));
            int selectMin = Integer.parseInt(this.min.get(minLoopView.getSelectedItem()));
            // Back to 24-hour time: PM 03 → 15 and PM 12 stays 12; AM 12 → 0 and other AM hours
            // are unchanged.
            if (morningAfternoonLoopView.getSelectedItem() == 1) {
                if (selectHour < 12) {
                    selectHour += 12;
                }
            } else {
                if (selectHour == 12) {
                    selectHour = 0;
                }
            }

            // Goes through handler with the caller's what, so the same case stores both pickers'
            // results.
            Message msg = new Message();
            msg.obj = new TimeSelectBean(morningAfternoonLoopView.getSelectedItem(), selectHour, selectMin);
            msg.what = what;
            handler.sendMessage(msg);
        });
        // The container's background is cleared, so only the inflated layout's background shows.
        bottomSheetDialog.setContentView(bottomTimeSelectView);
        ((View) bottomSheetDialog.getWindow()
                .findViewById(com.sifli.ezip.R.id.design_bottom_sheet))
                .setBackgroundResource(android.R.color.transparent);
        bottomSheetDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void result(TravelReminderBean travelReminderBean) {
        // The received bean becomes the one every later edit and write uses.
        this.travelReminderBean = travelReminderBean;
        setDataView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void settingResult(DeviceSettingEvent event) {
        // Results for other settings share this event type; only key 65 is handled here.
        if (event.getKey() == 65) {
            if (tipDialog != null) {
                tipDialog.dismiss();
            }
            if (event.isSuccess()) {
                // The bean is saved locally only after the device confirms. A failure leaves the
                // screen open with the edits kept for another attempt.
                AppConfig.getInstance().setTravelReminder(travelReminderBean);
                finish();
            } else {
                ToastTool.showNormalShort(this, R.string.setting_fail_text);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops EventBus delivery to this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
