/*
 * Lets the user set two reminders, one before a menstrual period and one before ovulation, each
 * with an on/off switch, a number of days ahead and an hour and minute, plus a master switch over
 * both. init loads a PeriodReminder from shared preferences and initSetDataView shows it. The four
 * rows open bottom-sheet wheel pickers, and the checkboxes feed onCheckedChanged. Every confirmed
 * edit ends in saveData, which stores the reminder and, when a MenstrualCycleBean row exists,
 * copies the settings into it, updates the database and writes a command built from it through
 * NotifyWriteUtils. init uses views that bindView assigns, so bindView must run first.
 */
package com.lanremex.mtwear.function.home.fragment.femaleHealth;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brirolor.database.bean.health.MenstrualCycleBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.function.home.fragment.femaleHealth.bean.PeriodReminder;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class MenstrualReminderActivity extends BaseActivity  implements CompoundButton.OnCheckedChangeListener {

    private TitleBar tb_title;
    private CheckBox cbOpenAll;
    private CheckBox cbCycleReminder;
    /**
     * Labels beside the cycle rows; their text color shows the cycle switch state, the gray
     * resource when on and the B2B2B2 resource when off.
     */
    private TextView tvCycleReminderDay1;
    private TextView tvCycleReminderTime1;
    private CheckBox cbOvulationReminder;
    /**
     * Same role as the cycle labels, but driven by the ovulation switch.
     */
    private TextView tv_ovulation_reminder_day1;
    private TextView tvOvulationReminderTime1;

    /**
     * Shared item list for the days-ahead wheel, which holds it as its items and reads it again in
     * its confirm handler; onClick clears and refills it before each day picker opens.
     */
    private List<String>  period = new ArrayList<>();
    /**
     * One dialog serves every picker; only its content view is swapped. Because it is not
     * cancelable, it closes only through the cancel or confirm buttons.
     */
    private BottomSheetDialog bottomSheetDialog;
    private TextView tvCycleReminderDay;
    private TextView tvCycleReminderTime;
    private TextView tvOvulationReminderDay;
    private TextView tvOvulationReminderTime;
    private View periodView;
    private LoopView daysLoop;
    private LoopView hourLoop;
    private LoopView minuteLoop;
    /**
     * In-memory settings that the pickers edit and saveData persists; never null after init.
     */
    private PeriodReminder periodReminder;
    private View dateSelectView;
    private View mRlCycleReminderDay;
    private View mRlCycleReminderTime;
    private View mRlOvulationReminderDay;
    private View mRlOvulationReminderTime;
    /**
     * Last confirmed cycle time, used as the wheels' starting position. The wheel items are 0 to
     * 23 and 0 to 59, so a stored value is also its wheel index.
     */
    private int currentHour1;
    private int currentMinute1;
    /**
     * Same as the cycle time fields, for the ovulation picker.
     */
    private int currentHour2;
    private int currentMinute2;


    @Override
    protected void init() {
        // skinType 0 picks white title text and icon_back; any other value uses the light title
        // color and icon_set_back.
        tb_title.setTitleBold(R.string.menstrual_notice_reminder, skinType == 0 ? Color.WHITE : getResources().getColor(R.color.title_textColor_light));
        tb_title.setLeftImage(skinType == 0 ? R.mipmap.icon_back :R.mipmap.icon_set_back);
        tb_title.setTitleBg(com.ys.module.R.color.trans);

        // All three checkboxes share onCheckedChanged, which tells them apart by view id.
        cbOpenAll.setOnCheckedChangeListener(this);

        cbCycleReminder.setOnCheckedChangeListener(this);

        cbOvulationReminder.setOnCheckedChangeListener(this);

        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setCancelable(false);

            // This 2 to 30 fill is never shown, because onClick clears and refills the list before
            // any day picker reads it.
            for (int i = 2; i <= 30; i++) {
                period.add(i + "");
            }

        // A missing stored entry falls back to a new PeriodReminder with its default values.
        periodReminder = SpUtils.getShareData("period_reminder",PeriodReminder.class);
        if(periodReminder == null){
            periodReminder = new PeriodReminder();
        }
        // The setChecked calls inside initSetDataView do not trigger a save, because
        // onCheckedChanged ignores changes that were not made by a press.
        initSetDataView();
    }

    @Override
    protected void bindView() {
        tb_title = findViewById(R.id.tb_title);
        cbOpenAll = findViewById(R.id.cb_open_all);
        tvCycleReminderDay1 = findViewById(R.id.tv_cycle_reminder_day1);
        tvCycleReminderTime1 = findViewById(R.id.tv_cycle_reminder_time1);
        tvCycleReminderDay = findViewById(R.id.tv_cycle_reminder_day);
        tvCycleReminderTime = findViewById(R.id.tv_cycle_reminder_time);
        cbCycleReminder = findViewById(R.id.cb_cycle_reminder);
        cbOvulationReminder = findViewById(R.id.cb_ovulation_reminder);
        tvOvulationReminderDay = findViewById(R.id.tv_ovulation_reminder_day);
        tvOvulationReminderTime = findViewById(R.id.tv_ovulation_reminder_time);
        tv_ovulation_reminder_day1 = findViewById(R.id.tv_ovulation_reminder_day1);
        tvOvulationReminderTime1 = findViewById(R.id.tv_ovulation_reminder_time1);
        mRlCycleReminderDay = findViewById(R.id.rl_cycle_reminder_day);
        mRlCycleReminderTime = findViewById(R.id.rl_cycle_reminder_time);
        mRlOvulationReminderDay = findViewById(R.id.rl_ovulation_reminder_day);
        mRlOvulationReminderTime = findViewById(R.id.rl_ovulation_reminder_time);

        // Each row opens the matching picker through onClick.
        mRlCycleReminderDay.setOnClickListener(this::onClick);
        mRlCycleReminderTime.setOnClickListener(this::onClick);
        mRlOvulationReminderDay.setOnClickListener(this::onClick);
        mRlOvulationReminderTime.setOnClickListener(this::onClick);
    }

    /**
     * Copies the loaded settings into the switches, the day and time texts and the current hour
     * and minute fields, then colors the labels by switch state.
     */
    private void initSetDataView() {
        cbCycleReminder.setChecked(periodReminder.isCycleReminder());
        cbOvulationReminder.setChecked(periodReminder.isOvuOpen());
        cbOpenAll.setChecked(periodReminder.isOpenAll());
        tvCycleReminderDay.setText(String.format("%s%s", periodReminder.getCycleReminderDay(), getString(R.string.text_day)));
        // %02d pads to two digits, so hour 7 and minute 5 show as 07:05.
        String hour = String.format("%02d", periodReminder.getCycleReminderHour());
        String min = String.format("%02d", periodReminder.getCycleReminderMinute());
        tvCycleReminderTime.setText(hour + ":" + min);
        currentHour1 = periodReminder.getCycleReminderHour();
        currentMinute1 = periodReminder.getCycleReminderMinute();

        tvOvulationReminderDay.setText(String.format("%s%s", periodReminder.getOvuDay(), getString(R.string.text_day)));
        String hour1 = String.format("%02d", periodReminder.getOvuHour());
        String min2 = String.format("%02d", periodReminder.getOvuMinute());
        currentHour2 = periodReminder.getOvuHour();
        currentMinute2 = periodReminder.getOvuMinute();
        tvOvulationReminderTime.setText(hour1 + ":" + min2);

        // Checked switches give gray labels; unchecked ones give B2B2B2.
        tvCycleReminderDay1.setTextColor(getResources().getColor(cbCycleReminder.isChecked() ?  R.color.home_circle_bg_color_gray : R.color.color_B2B2B2));
        tvCycleReminderTime1.setTextColor(getResources().getColor(cbCycleReminder.isChecked() ? R.color.home_circle_bg_color_gray : R.color.color_B2B2B2));
        tv_ovulation_reminder_day1.setTextColor(getResources().getColor(cbOvulationReminder.isChecked() ? R.color.home_circle_bg_color_gray : R.color.color_B2B2B2));
        tvOvulationReminderTime1.setTextColor(getResources().getColor(cbOvulationReminder.isChecked() ? R.color.home_circle_bg_color_gray : R.color.color_B2B2B2));
    }

    /**
     * Opens a picker for the clicked row. Each branch builds a fresh content view first, then
     * attaches it to the shared dialog and shows it, so the view built for this click is the one
     * displayed.
     */
    private void onClick(View view) {
        switch (view.getId()) {
            //提前天数
            case R.id.rl_cycle_reminder_day:
                // The days-ahead choices are 1 to 3.
                period.clear();
                for (int i = 1; i <= 3; i++) {
                    period.add(i + "");
                }
                // tvCycleReminderDay is passed as the target, and the confirm handler uses it to
                // decide that the cycle field is the one updated.
                bottomDialog(period, tvCycleReminderDay.getText().toString(), tvCycleReminderDay1.getText().toString(), tvCycleReminderDay);

                bottomSheetDialog.setContentView(periodView);
                // Clears the sheet container's background so only the inflated layout's own
                // background is visible.
                bottomSheetDialog.getWindow().findViewById(com.sifli.ezip.R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                bottomSheetDialog.show();

                break;
            //时间
            case R.id.rl_cycle_reminder_time:
                period.clear();
                for (int i = 4; i <=8; i++) {
                    period.add(i + "");
                }
                // Builds a new time picker seeded with currentHour1 and currentMinute1.
                initDateSelectView(R.id.rl_cycle_reminder_time);
                bottomSheetDialog.setContentView(dateSelectView);
                bottomSheetDialog.getWindow().findViewById(com.sifli.ezip.R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                bottomSheetDialog.show();

                break;
            //提前天数
            case R.id.rl_ovulation_reminder_day:
                period.clear();
                for (int i = 1; i <= 3; i++) {
                    period.add(i + "");
                }
                // Passing tvOvulationReminderDay makes the confirm handler update the ovulation
                // days instead.
                bottomDialog(period, tvOvulationReminderDay.getText().toString(), tv_ovulation_reminder_day1.getText().toString(), tvOvulationReminderDay);

                bottomSheetDialog.setContentView(periodView);
                bottomSheetDialog.getWindow().findViewById(com.sifli.ezip.R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                bottomSheetDialog.show();

                break;
            //时间
            case R.id.rl_ovulation_reminder_time:
                initDateSelectView(R.id.rl_ovulation_reminder_time);
                bottomSheetDialog.setContentView(dateSelectView);
                bottomSheetDialog.getWindow().findViewById(com.sifli.ezip.R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                bottomSheetDialog.show();

                break;
        }
    }

    /**
     * Builds the hour and minute picker. viewId picks which stored time seeds the wheels and which
     * fields confirm writes. The view and listeners are rebuilt on each call, so each showing
     * starts fresh from the current fields.
     */
    private void initDateSelectView(int viewId) {
        dateSelectView = getLayoutInflater().inflate(R.layout.bottom_sheet_reminder_time_select, null);

        hourLoop = dateSelectView.findViewById(R.id.dial_fun_select_hour_loop);
        minuteLoop = dateSelectView.findViewById(R.id.dial_fun_select_min_loop);
        View view = dateSelectView.findViewById(R.id.sheet_date_bg_view);
        TextView textView = dateSelectView.findViewById(R.id.dial_fun_title_tv);
        textView.setVisibility(View.VISIBLE);
        textView.setText("提醒时间");

        hourLoop.setDividerColor(Color.TRANSPARENT);
        hourLoop.setTextSize(20);
        hourLoop.setCenterTextColor(ContextCompat.getColor(this,R.color.color_red_7));
        hourLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.gray));

        minuteLoop.setDividerColor(Color.TRANSPARENT);
        minuteLoop.setTextSize(20);
        minuteLoop.setCenterTextColor(ContextCompat.getColor(this,R.color.color_red_7));
        minuteLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.gray));
        view.setBackgroundResource(R.drawable.shape_red_corner10);

        List<String> hourList = new ArrayList<>();
        // Hours 0 to 23 as plain strings, so index and value match.
        for (int i = 0; i <= 23; i++) {
            hourList.add(String.valueOf(i));
        }
        hourLoop.setItems(hourList);

        // The stored hour is used directly as the index, which holds only while it lies between 0
        // and 23.
        if(viewId == R.id.rl_cycle_reminder_time){
            hourLoop.setInitPosition(currentHour1);
        } else{
            hourLoop.setInitPosition(currentHour2);
        }

        List<String> minList = new ArrayList<>();
        for (int i = 0; i <= 59; i++) {
            minList.add(String.valueOf(i));
        }
        minuteLoop.setItems(minList);

        if(viewId == R.id.rl_cycle_reminder_time){
            minuteLoop.setInitPosition(currentMinute1);
        } else{
            minuteLoop.setInitPosition(currentMinute2);
        }

        hourLoop.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

            }
        });

        minuteLoop.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

            }
        });

        // Cancel closes the sheet without changing any field.
        dateSelectView.findViewById(R.id.dial_fun_select_cancel_tv).setOnClickListener(view12 -> {
            bottomSheetDialog.dismiss();
        });

        // Confirm closes the sheet, shows the chosen time, records it as the new start position,
        // stores it in periodReminder and saves.
        dateSelectView.findViewById(R.id.dial_fun_select_confirm_tv).setOnClickListener(view1 -> {

            bottomSheetDialog.dismiss();
            MenstrualCycleBean mc = SpUtils.getShareData("MenstrualCycleBean",MenstrualCycleBean.class);
            if(viewId == R.id.rl_cycle_reminder_time){
                // Single-digit values get a leading zero: hour "9" and minute "30" display as
                // 09:30.
                tvCycleReminderTime.setText((hourList.get(hourLoop.getSelectedItem()).length() == 1 ? "0" + hourList.get(hourLoop.getSelectedItem()) : hourList.get(hourLoop.getSelectedItem())) + ":" + (minList.get(minuteLoop.getSelectedItem()).length() == 1 ? "0" + minList.get(minuteLoop.getSelectedItem()) : minList.get(minuteLoop.getSelectedItem())));
                    byte hour = Byte.parseByte(hourList.get(hourLoop.getSelectedItem()));
                    byte min = Byte.parseByte(minList.get(minuteLoop.getSelectedItem()));
                // The selected index is stored; it equals the hour value because the list starts
                // at 0.
                currentHour1 = hourLoop.getSelectedItem();
                currentMinute1 = minuteLoop.getSelectedItem();
                periodReminder.setCycleReminderHour(hourLoop.getSelectedItem());
                periodReminder.setCycleReminderMinute( minuteLoop.getSelectedItem());
                    saveData();

            } else if(viewId == R.id.rl_ovulation_reminder_time){
                tvOvulationReminderTime.setText((hourList.get(hourLoop.getSelectedItem()).length() == 1 ? "0" + hourList.get(hourLoop.getSelectedItem()) : hourList.get(hourLoop.getSelectedItem())) + ":" + (minList.get(minuteLoop.getSelectedItem()).length() == 1 ? "0" + minList.get(minuteLoop.getSelectedItem()) : minList.get(minuteLoop.getSelectedItem())));
                    byte hour = Byte.parseByte(hourList.get(hourLoop.getSelectedItem()));
                    byte min = Byte.parseByte(minList.get(minuteLoop.getSelectedItem()));
                currentHour2 = hourLoop.getSelectedItem();
                currentMinute2 = minuteLoop.getSelectedItem();
                periodReminder.setOvuHour(hourLoop.getSelectedItem());
                periodReminder.setOvuMinute( minuteLoop.getSelectedItem());
                saveData();
            }
        });
    }

    /**
     * Builds the days-ahead picker over the given list and pre-selects the entry matching oldDay.
     * On confirm it writes "<n><day text>" into textView, then updates the cycle or ovulation days
     * depending on which TextView was passed, and saves.
     */
    private void bottomDialog(List<String> period, String oldDay, String isCheckedString, TextView textView) {
        periodView = getLayoutInflater().inflate(R.layout.bottom_sheet_period_select, null);
        daysLoop = periodView.findViewById(R.id.dial_fun_select_above_loop);

        TextView titleTv = periodView.findViewById(R.id.title_tv);
        TextView cancelBtn = periodView.findViewById(R.id.dial_fun_select_cancel_tv);
        TextView confirmBtn = periodView.findViewById(R.id.dial_fun_select_confirm_tv);
        titleTv.setText("提前天数");

        daysLoop.setItems(period);

        int initDat = 0;
        // When the row still shows the not-set text, the wheel starts at index 0.
        boolean b = oldDay.equals(getString(R.string.not_set_text));

        if (!b) {
            // keep the last matching position
            for (int i = 0; i < period.size(); i++) {
                // Each item is compared with the day text appended. With items 1 to 3 and oldDay
                // being "2" plus the day text, the wheel starts at index 1. If nothing matches, it
                // stays at index 0, which is "1".
                if ((period.get(i) + getString(R.string.text_day)).equals(oldDay)) {
                    initDat = i;
                }
            }
        }

        daysLoop.setCurrentPosition(initDat);
        daysLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_red_7));

        cancelBtn.setOnClickListener(view -> bottomSheetDialog.dismiss());

        confirmBtn.setOnClickListener(view -> {
            // The item chosen is shown with the day text appended, in the same form
            // initSetDataView uses, so the next opening can match it again.
            textView.setText(String.format("%s%s", period.get(daysLoop.getSelectedItem()), getString(R.string.text_day)));
            String s = isCheckedString.equals("1") ? "2" : isCheckedString.equals("2") ? "3" : "1";
            // Items are numeric strings, so parsing yields the days ahead, from 1 to 3.
            int i = Integer.parseInt(period.get(daysLoop.getSelectedItem()));
            // The target is chosen by comparing view ids. A TextView that matches neither id only
            // gets its text changed and nothing is saved.
            if(textView.getId() == tvCycleReminderDay.getId()){
                periodReminder.setCycleReminderDay(i);
                saveData();
            }
            if(textView.getId() == tvOvulationReminderDay.getId()){
                periodReminder.setOvuDay(i);
                saveData();
            }
            bottomSheetDialog.dismiss();
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only presses count, so programmatic setChecked calls, such as those in initSetDataView
        // or the cascade below, return here without saving.
        if (!buttonView.isPressed()) {
            return;
        }
        switch (buttonView.getId()) {
            case R.id.cb_open_all:
                // Sets both reminder switches to the master's state. Those calls are not presses,
                // so their own branches do not run, and the label colors are updated here instead.
                cbCycleReminder.setChecked(isChecked);
                cbOvulationReminder.setChecked(isChecked);
                tvCycleReminderDay1.setTextColor(getResources().getColor(cbCycleReminder.isChecked() ?  R.color.home_circle_bg_color_gray : R.color.color_B2B2B2));
                tvCycleReminderTime1.setTextColor(getResources().getColor(cbCycleReminder.isChecked() ? R.color.home_circle_bg_color_gray : R.color.color_B2B2B2));
                tv_ovulation_reminder_day1.setTextColor(getResources().getColor(cbOvulationReminder.isChecked() ? R.color.home_circle_bg_color_gray : R.color.color_B2B2B2));
                tvOvulationReminderTime1.setTextColor(getResources().getColor(cbOvulationReminder.isChecked() ? R.color.home_circle_bg_color_gray : R.color.color_B2B2B2));
                saveData();
                break;
            case R.id.cb_cycle_reminder:
                tvCycleReminderDay1.setTextColor(getResources().getColor(isChecked ?  R.color.home_circle_bg_color_gray : R.color.color_B2B2B2));
                tvCycleReminderTime1.setTextColor(getResources().getColor(isChecked ? R.color.home_circle_bg_color_gray : R.color.color_B2B2B2));
                // Syncs the master switch before saveData, so the master value gets stored.
                setCbOpenAll();
                saveData();
                break;
            case R.id.cb_ovulation_reminder:
                tv_ovulation_reminder_day1.setTextColor(getResources().getColor(isChecked ? R.color.home_circle_bg_color_gray : R.color.color_B2B2B2));
                tvOvulationReminderTime1.setTextColor(getResources().getColor(isChecked ? R.color.home_circle_bg_color_gray : R.color.color_B2B2B2));
                setCbOpenAll();
                saveData();
                break;
        }
    }

    /**
     * Turns the master on when both switches are on and off when both are off. For example, if the
     * master is on and only the cycle switch is turned off, the switches disagree and the master
     * stays on.
     */
    private void setCbOpenAll() {
        if (cbCycleReminder.isChecked() && cbOvulationReminder.isChecked()) {
            cbOpenAll.setChecked(true);
        }
        if (!cbCycleReminder.isChecked() && !cbOvulationReminder.isChecked()) {
            cbOpenAll.setChecked(false);
        }
    }

    /**
     * The checkboxes are treated as the source of the three switch flags, so they are copied into
     * periodReminder before it is written to shared preferences.
     */
    private void saveData(){
        periodReminder.setOpenAll(cbOpenAll.isChecked());
        periodReminder.setCycleReminder(cbCycleReminder.isChecked());
        periodReminder.setOvuOpen(cbOvulationReminder.isChecked());
        SpUtils.saveJsonData("period_reminder",periodReminder);
        // Only the last stored MenstrualCycleBean row receives the settings.
        MenstrualCycleBean mc = DataManagerFactory.getInstance().getMenstrualCycleBeanManager().queryLastData();
        if (mc != null) {
            // Switches are stored as 1 for on and 0 for off.
            mc.setMenstrualSwitch(periodReminder.isCycleReminder()?1:0);
            mc.setMenstrualAdvanceDays(periodReminder.getCycleReminderDay());
            mc.setMenstrualReminderHour( periodReminder.getCycleReminderHour());
            mc.setMenstrualReminderMin(periodReminder.getCycleReminderMinute());

            //排卵
            mc.setOvulateSwitch(periodReminder.isOvuOpen()?1:0);
            mc.setOvulateAdvanceDays(periodReminder.getOvuDay());
            mc.setOvulateReminderHour(periodReminder.getOvuHour());
            mc.setOvulateReminderMin(periodReminder.getOvuMinute());

            // The updated row is saved to the database before the command built from it is written
            // through NotifyWriteUtils.
            DataManagerFactory.getInstance().getMenstrualCycleBeanManager().update(mc);
            NotifyWriteUtils.getInstance().write(CommandUtils.setMenstrual(mc));
        }else {
            // With no stored row, nothing is sent, and the "last_period_info" entry is cleared
            // from shared preferences.
            SpUtils.clearShareData("last_period_info");
        }
    }

    /**
     * Layout for this screen; it must contain every id that bindView looks up.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.activity_menstrual_reminder;
    }
}
