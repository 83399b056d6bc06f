/*
 * Edits one event reminder for a connected device: its type, up to three times of day stored as
 * minutes since midnight, and a repeat-day bitmask. init restores the reminder from a JSON extra
 * or starts a blank one. It fills the rows and prepares the content views that onClick swaps into
 * one shared BottomSheetDialog. Pickers write straight into eventReminderBean, and the adapter's
 * data mirrors the bean's time list. Confirm in the title bar checks the bean, sends it through
 * NotifyWriteUtils and shows a loading dialog; the screen closes only when the EventBus string
 * "event_reminder_setting" arrives.
 */
package com.lanremex.mtwear.function.device;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.reflect.TypeToken;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.bean.EventReminderBean;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.enums.EventReminderType;
import com.lanremex.mtwear.function.device.adapter.ReminderSettingTimeAdapter;
import com.lanremex.mtwear.function.device.utils.AlarmRepeatUtils;
import com.lanremex.mtwear.function.device.utils.EventReminderUtils;
import com.lanremex.mtwear.utils.JsonUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.weigan.loopview.LoopView;
import com.ys.module.toast.ToastTool;
import com.ys.module.view.SimpleSpacesItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * skinType and isHour24 are not declared here. beforeContent assigns skinType, and isHour24
 * decides which of the two time pickers is used for adding and editing times.
 */
public class EventReminderSettingActivity extends BaseActivity {

    private TitleBar titleBar;

    private RecyclerView timeRecycler;

    private TextView repeatTv;

    private TextView typeTv;



    /**
     * Kept equal to repeat == 0xFE, which means all seven day bits are set; tapping it sets or
     * clears every day at once.
     */
    private CheckBox everydayCb;


    /**
     * Each day box stands for one bit: Sunday 0x80, Monday 0x2, Tuesday 0x4, Wednesday 0x8,
     * Thursday 0x10, Friday 0x20, Saturday 0x40. No box here sets bit 0x1.
     */
    private CheckBox sundayCb;


    private CheckBox mondayCb;

    private CheckBox tuesdayCb;


    private CheckBox wednesdayCb;


    private CheckBox thursdayCb;


    private CheckBox fridayCb;


    private CheckBox saturdayCb;

    private View typeSelectView;

    /**
     * Only initTimeSelectView builds these, so they stay null when isHour24 is not 1; the 12-hour
     * path uses its own local wheels instead.
     */
    private LoopView timeHourLoop, timeMinLoop;

    private View timeSelectView;

    private View repeatSelectView;

    /**
     * One dialog is shared by every picker. Callers replace its content view before each show, so
     * only one sheet is visible at a time.
     */
    private BottomSheetDialog bottomSheetDialog;

    /**
     * Its data list is kept as a copy of eventReminderBean's time list, and every add, change or
     * delete updates both lists.
     */
    private ReminderSettingTimeAdapter timeAdapter;

    /**
     * The reminder being edited; every picker writes into it, and the title-bar confirm sends it.
     */
    private EventReminderBean eventReminderBean;

    /**
     * Filled from the reminder_list_extra JSON in init when that extra parses to a list.
     */
    private List<EventReminderBean> reminderList = new ArrayList<>();

    private View mReminderSettingTypeRl;
    private ImageView add_time_img;
    private View mReminderSettingAddTimeImg;
    private View mReminderSettingRepeatRl;
    private QMUITipDialog mTipDialog;
    /**
     * Repeat bitmask under edit in the repeat sheet; it is copied to the bean only on that sheet's
     * confirm. Day toggles add or subtract bit values, so it stays right only while it matches the
     * checkbox states.
     */
    private int repeat = 0;
    //当前操作的时间
    private int modifyTimePosition;
    //是否为继续修改时间
    private boolean isModifyTime = false;


    /**
     * Maps the tapped entry in the type sheet to an EventReminderType, stores its numeric code in
     * the bean and shows its label. An id outside the switch leaves the type unchanged, and the
     * sheet closes either way.
     */
    private final View.OnClickListener typeClickListener = view -> {
        EventReminderType type = null;
        switch (view.getId()) {
            case R.id.reminder_select_take_medicine_tv:
                type = EventReminderType.TAKE_MEDICINE;
                break;
            case R.id.reminder_select_read_tv:
                type = EventReminderType.READ;
                break;
            case R.id.reminder_select_travel_tv:
                type = EventReminderType.TRAVEL;
                break;
            case R.id.reminder_select_sports_tv:
                type = EventReminderType.SPORTS;
                break;
            case R.id.reminder_select_sleep_tv:
                type = EventReminderType.SLEEP;
                break;
            case R.id.reminder_select_learning_tv:
                type = EventReminderType.LEARNING;
                break;
            case R.id.reminder_select_call_tv:
                type = EventReminderType.CALL;
                break;
            case R.id.reminder_select_eat_breakfast_tv:
                type = EventReminderType.EAT_BREAKFAST;
                break;
            case R.id.reminder_select_eat_vegetable_tv:
                type = EventReminderType.EAT_VEGETABLE;
                break;
            case R.id.reminder_select_meditation_tv:
                type = EventReminderType.MEDITATION;
                break;
            case R.id.reminder_select_neck_exercise_tv:
                type = EventReminderType.NECK_EXERCISE;
                break;
        }
        if (type != null) {
            eventReminderBean.setType(type.getReminderType());
            typeTv.setText(EventReminderUtils.getTypeStr(this, type));
        }
        bottomSheetDialog.dismiss();
    };

    /**
     * Handles every control in the repeat sheet. Confirm copies repeat into the bean and refreshes
     * the row text, and a day toggle adjusts repeat by that day's bit. Example: starting from 0,
     * checking Monday and then Friday gives 0x2 + 0x20 = 0x22.
     */
    private final View.OnClickListener repeatClickListener = view -> {
        int i = view.getId();
        if (i == R.id.select_repeat_cancel_tv) {
            bottomSheetDialog.dismiss();
        } else if (i == R.id.select_repeat_confirm_tv) {
            eventReminderBean.setRepeat(repeat);
            repeatTv.setText(AlarmRepeatUtils.getReminderRepeatStr(this, repeat));
            bottomSheetDialog.dismiss();
        } else {
            switch (view.getId()) {
                case R.id.select_repeat_everyday_cb:
                    // Everyday either sets all seven day bits (0x80+0x40+0x20+0x10+0x8+0x4+0x2 =
                    // 0xFE) or clears them. It then copies its own checked state to each day box
                    // so the boxes agree with repeat.
                    repeat = everydayCb.isChecked() ? 0xFE : 0x00;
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
                        repeat += 0x80;
                    } else {
                        repeat -= 0x80;
                    }
                    break;
                case R.id.select_repeat_monday_cb:
                    if (mondayCb.isChecked()) {
                        repeat += 0x2;
                    } else {
                        repeat -= 0x2;
                    }
                    break;
                case R.id.select_repeat_tuesday_cb:
                    if (tuesdayCb.isChecked()) {
                        repeat += 0x4;
                    } else {
                        repeat -= 0x4;
                    }
                    break;
                case R.id.select_repeat_wednesday_cb:
                    if (wednesdayCb.isChecked()) {
                        repeat += 0x8;
                    } else {
                        repeat -= 0x8;
                    }
                    break;
                case R.id.select_repeat_thursday_cb:
                    if (thursdayCb.isChecked()) {
                        repeat += 0x10;
                    } else {
                        repeat -= 0x10;
                    }
                    break;
                case R.id.select_repeat_friday_cb:
                    if (fridayCb.isChecked()) {
                        repeat += 0x20;
                    } else {
                        repeat -= 0x20;
                    }
                    break;
                case R.id.select_repeat_saturday_cb:
                    if (saturdayCb.isChecked()) {
                        repeat += 0x40;
                    } else {
                        repeat -= 0x40;
                    }
                    break;
                default:
                    break;
            }
            // Recomputes the everyday box after every change. Unchecking any one day from 0xFE
            // drops below 0xFE and clears it, and checking the last missing day reaches 0xFE and
            // sets it.
            everydayCb.setChecked(repeat == 0xFE);
        }
    };

    /**
     * Picks the theme before the layout is applied: skinType 0 selects the dark card theme and any
     * other value the light one.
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
    protected void init() {
        view.setBackgroundResource(skinType == 0 ? R.color.bg_status_view : R.color.bg_status_view_light);
        // Registered here and unregistered in onDestroy, so receiveSettingResult gets the device's
        // reply for as long as the screen lives.
        EventBus.getDefault().register(this);
        titleBar.setTitleBold(R.string.text_reminder_setting, ContextCompat.getColor(this, skinType == 0 ? R.color.white : R.color.title_textColor_light));
        titleBar.setLeftImage(skinType == 0 ? com.brirolor.sportmodule.R.mipmap.icon_back_white : R.mipmap.icon_set_back);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        titleBar.setRightBtnText(R.string.text_confirm, ContextCompat.getColor(this, R.color.color_blue_9));

        // Refuses to send without a type (0 means none chosen) or without at least one time. When
        // the device is not idle, nothing is sent and no message is shown.
        titleBar.setRightCallback(v -> {
                    if (eventReminderBean.getType() == 0) {
                        ToastTool.showNormalShort(this, getString(R.string.event_reminder_type_not_select_msg));
                        return;
                    }
                    if (eventReminderBean.getTimeList().size() == 0) {
                        ToastTool.showNormalShort(this, getString(R.string.event_reminder_time_not_add_msg));
                        return;
                    }
                    if (BleUtils.isDeviceIdle()) {
                        mTipDialog.show();
                        // Saving always marks the reminder enabled before
                        // CommandUtils.sendEventReminder encodes it.
                        eventReminderBean.setEnabled(true);
                        NotifyWriteUtils.getInstance().write(CommandUtils.sendEventReminder(eventReminderBean));
                    }
                }
        );
        add_time_img.setBackgroundResource(skinType == 0 ? R.drawable.shape_white_oval : R.drawable.shape_black_oval);
        add_time_img.setImageResource(skinType == 0 ? R.mipmap.icon_add_black : R.mipmap.icon_add_white);
        // An existing reminder arrives as JSON under reminder_info_extra. If parsing yields null,
        // a new bean is made, and it takes its type from the int extra "value" when that is
        // non-zero.
        eventReminderBean = JsonUtils.fromJson(getIntent().getStringExtra("reminder_info_extra"), EventReminderBean.class);
        if (eventReminderBean == null) {
            eventReminderBean = new EventReminderBean();
            int type = getIntent().getIntExtra("value", 0);
            if (type != 0) {
                eventReminderBean.setType(type);
            }
        }
        // Must be read before initRepeatSelectView, which sets each checkbox from repeat.
        repeat=eventReminderBean.getRepeat();
        List<EventReminderBean> list = JsonUtils.fromJson(getIntent().getStringExtra("reminder_list_extra"),
                new TypeToken<List<EventReminderBean>>() {
                }.getType());
        if (list != null) {
            reminderList.addAll(list);
        }
        // Type 0 means no type is chosen, so the row keeps the text from the layout.
        if (eventReminderBean.getType() != 0) {
            typeTv.setText(EventReminderUtils.getTypeStr(this, EventReminderType.valueOf(eventReminderBean.getType())));
        }
        repeatTv.setText(AlarmRepeatUtils.getReminderRepeatStr(this, repeat));
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        initTypeSelectView();
        // isHour24 == 1 selects the 24-hour picker. Any other value builds the 12-hour picker
        // when a time is added or tapped, once the sheet dialog exists.
        if (isHour24 == 1) {
            initTimeSelectView();
        }
        initRepeatSelectView();
        // Not cancelable, so the sheet closes only through its own cancel, confirm or choice
        // controls.
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setCancelable(false);
        timeAdapter = new ReminderSettingTimeAdapter(R.layout.item_reminder_setting_time);
        timeRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        timeRecycler.addItemDecoration(new SimpleSpacesItemDecoration(0, QMUIDisplayHelper.dpToPx(8), false, false, true, true));
        timeRecycler.setAdapter(timeAdapter);
        // Delete removes the entry from the bean, then rebuilds the adapter data from the bean's
        // list so the positions in both lists line up again.
        timeAdapter.setOnDeleteClickListener(new ReminderSettingTimeAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(int position) {
                eventReminderBean.getTimeList().remove(position);
                timeAdapter.getData().clear();
                timeAdapter.getData().addAll(eventReminderBean.getTimeList());
                timeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onTimeClick(int time, int position) {
                modifyTimePosition = position;
                isModifyTime = true;
                if (isHour24 != 1) {
                    bottom12Time();
                    return;
                }
                timeHourLoop.setCurrentPosition(time / 60);
                timeMinLoop.setCurrentPosition(time % 60);
                bottomSheetDialog.setContentView(timeSelectView);
                bottomSheetDialog.getWindow().findViewById(com.sifli.ezip.R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                bottomSheetDialog.show();
            }
        });
        // Shows the times already stored when an existing reminder is being edited.
        timeAdapter.getData().addAll(eventReminderBean.getTimeList());
        timeAdapter.notifyDataSetChanged();

    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        timeRecycler = findViewById(R.id.reminder_setting_time_recycler);
        repeatTv = findViewById(R.id.reminder_setting_repeat_tv);
        typeTv = findViewById(R.id.reminder_setting_type_tv);
        add_time_img = findViewById(R.id.reminder_setting_add_time_img);
        mReminderSettingTypeRl = findViewById(R.id.reminder_setting_type_rl);
        // add_time_img and mReminderSettingAddTimeImg are found by the same id, so they are one
        // view: init styles it through the first field, and the click is set through the second.
        mReminderSettingAddTimeImg = findViewById(R.id.reminder_setting_add_time_img);
        mReminderSettingRepeatRl = findViewById(R.id.reminder_setting_repeat_rl);
        mReminderSettingTypeRl.setOnClickListener(view -> onClick(view));
        mReminderSettingAddTimeImg.setOnClickListener(v -> onClick(v));
        mReminderSettingRepeatRl.setOnClickListener(v -> onClick(v));
    }

    /**
     * Each row puts its own content into the shared sheet. The transparent background on the
     * sheet's container lets the inflated layout's own shape show through.
     */
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.reminder_setting_type_rl:
                bottomSheetDialog.setContentView(typeSelectView);
                bottomSheetDialog.getWindow().findViewById(com.sifli.ezip.R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                bottomSheetDialog.show();

                break;
            case R.id.reminder_setting_add_time_img:
                // A reminder holds at most three times, so a fourth is refused with a message.
                if (eventReminderBean.getTimeList().size() == 3) {
                    ToastTool.showNormalLong(this, getString(R.string.event_reminder_time_limit_msg));
                    return;
                }
                // Clearing this flag makes the picker's confirm append a new time instead of
                // overwriting the entry at modifyTimePosition.
                isModifyTime = false;
                if (isHour24 != 1) {
                    bottom12Time();
                    break;
                }
                // A new time starts the 24-hour wheels at the current clock time; for example,
                // 14:07 sets positions 14 and 7.
                Calendar calendar = Calendar.getInstance();
                timeHourLoop.setCurrentPosition(calendar.get(Calendar.HOUR_OF_DAY));
                timeMinLoop.setCurrentPosition(calendar.get(Calendar.MINUTE));
                bottomSheetDialog.setContentView(timeSelectView);
                bottomSheetDialog.getWindow().findViewById(com.sifli.ezip.R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                bottomSheetDialog.show();
                break;
            case R.id.reminder_setting_repeat_rl:
                bottomSheetDialog.setContentView(repeatSelectView);
                bottomSheetDialog.getWindow().findViewById(com.sifli.ezip.R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                bottomSheetDialog.show();
                break;
        }
    }

    /**
     * Inflates the type sheet once. Every type entry shares typeClickListener, and the close icon
     * dismisses the sheet only if it is showing.
     */
    private void initTypeSelectView() {
        typeSelectView = getLayoutInflater().inflate(R.layout.bottom_sheet_event_reminder_select, null);
        typeSelectView.findViewById(R.id.reminder_select_cancel_img).setOnClickListener(v -> {
            if (bottomSheetDialog.isShowing()) {
                bottomSheetDialog.dismiss();
            }
        });
        typeSelectView.findViewById(R.id.reminder_select_take_medicine_tv).setOnClickListener(typeClickListener);
        typeSelectView.findViewById(R.id.reminder_select_read_tv).setOnClickListener(typeClickListener);
        typeSelectView.findViewById(R.id.reminder_select_travel_tv).setOnClickListener(typeClickListener);
        typeSelectView.findViewById(R.id.reminder_select_sports_tv).setOnClickListener(typeClickListener);
        typeSelectView.findViewById(R.id.reminder_select_sleep_tv).setOnClickListener(typeClickListener);
        typeSelectView.findViewById(R.id.reminder_select_learning_tv).setOnClickListener(typeClickListener);
        typeSelectView.findViewById(R.id.reminder_select_call_tv).setOnClickListener(typeClickListener);
        typeSelectView.findViewById(R.id.reminder_select_eat_breakfast_tv).setOnClickListener(typeClickListener);
        typeSelectView.findViewById(R.id.reminder_select_eat_vegetable_tv).setOnClickListener(typeClickListener);
        typeSelectView.findViewById(R.id.reminder_select_meditation_tv).setOnClickListener(typeClickListener);
        typeSelectView.findViewById(R.id.reminder_select_neck_exercise_tv).setOnClickListener(typeClickListener);
    }

    /**
     * Builds the 24-hour picker once. The hour wheel lists 00 to 23 and the minute wheel 00 to 59,
     * so each wheel's selected index is used directly as the hour or minute.
     */
    private void initTimeSelectView() {
        timeSelectView = getLayoutInflater().inflate(R.layout.bottom_sheet_dial_fun_select, null);
        timeHourLoop = timeSelectView.findViewById(R.id.dial_fun_select_above_loop);
        timeMinLoop = timeSelectView.findViewById(R.id.dial_fun_select_below_loop);
        timeSelectView.findViewById(R.id.dial_fun_title_ll).setVisibility(View.GONE);
        timeSelectView.findViewById(R.id.dial_fun_title_tv).setVisibility(View.VISIBLE);
        timeHourLoop.setDividerColor(Color.TRANSPARENT);
        timeHourLoop.setTextSize(20f);
        timeHourLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_blue_9));
        timeHourLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.gray));
        timeMinLoop.setDividerColor(Color.TRANSPARENT);
        timeMinLoop.setTextSize(20f);
        timeMinLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_blue_9));
        timeMinLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.gray));
        List<String> hourList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hourList.add(String.format("%02d", i));
        }
        List<String> minList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minList.add(String.format("%02d", i));
        }
        timeHourLoop.setItems(hourList);
        timeMinLoop.setItems(minList);
        timeSelectView.findViewById(R.id.dial_fun_select_cancel_tv).setOnClickListener(v -> bottomSheetDialog.dismiss());
        // Confirm dismisses the sheet first, then builds minutes since midnight and rejects a
        // value already in the list. Example: hour 14 and minute 5 give 14 * 60 + 5 = 845.
        timeSelectView.findViewById(R.id.dial_fun_select_confirm_tv).setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            int time = timeHourLoop.getSelectedItem() * 60 + timeMinLoop.getSelectedItem();
            // The Integer entries are unboxed for ==, so this compares values. Picking the
            // unchanged time while editing also matches here, which leaves the list as it is.
            if (eventReminderBean.getTimeList().size() != 0) {
                for (Integer times : eventReminderBean.getTimeList()) {
                    if (times == time) {
                        ToastTool.showNormalShort(this, getString(R.string.msg_repeat_reminder_time));
                        return;
                    }
                }
            }
            // Editing replaces the entry at modifyTimePosition in both the bean and the adapter,
            // while adding appends to both, so the two lists stay in step.
            if (isModifyTime) {
                eventReminderBean.getTimeList().set(modifyTimePosition, time);
                timeAdapter.getData().set(modifyTimePosition, time);
                timeAdapter.notifyItemChanged(modifyTimePosition);
            } else {
                eventReminderBean.getTimeList().add(time);
                timeAdapter.getData().add(time);
                timeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds the 12-hour picker fresh on every call and shows it at once. Its hour wheel holds 01
     * to 12, so the wheel index is not the hour and the label text is parsed back instead.
     */
    private void bottom12Time() {
        View view = getLayoutInflater().inflate(R.layout.bottom_time_select_view, null);
        LoopView hourLoop = view.findViewById(R.id.hour_loop_view);
        LoopView minuteLoop = view.findViewById(R.id.min_loop_view);
        LoopView am_pm = view.findViewById(R.id.morning_afternoon);
        TextView titleName = view.findViewById(R.id.title_name);
        TextView cancelBtn = view.findViewById(R.id.cancel_btn);
        TextView confirmBtn = view.findViewById(R.id.confirm_btn);
        titleName.setText(R.string.date_select_text);

        List<String> amPmList = new ArrayList<>();
        amPmList.add("AM");
        amPmList.add("PM");

        List<String> hourList = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            hourList.add(String.format("%02d", i));
        }

        List<String> minuteList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minuteList.add(String.format("%02d", i));
        }

        hourLoop.setItems(hourList);
        minuteLoop.setItems(minuteList);
        am_pm.setItems(amPmList);
        cancelBtn.setOnClickListener(view7 -> {
            bottomSheetDialog.dismiss();
        });
        confirmBtn.setOnClickListener(view6 -> {
            bottomSheetDialog.dismiss();
            // Index 0 on the hour wheel is "01", so parsing the label yields the clock hour before
            // the AM/PM wheel is applied.
            int hour = Integer.parseInt(hourList.get(hourLoop.getSelectedItem()));
            int minute = Integer.parseInt(minuteList.get(minuteLoop.getSelectedItem()));

            // Index 1 on the AM/PM wheel is PM. Worked cases: 7 PM gives 19, 12 AM becomes 0 and 9
            // AM stays 9, so 7:30 PM is stored as 19 * 60 + 30 = 1170.
            if (am_pm.getSelectedItem() == 1) {
                // 12 PM stays 12
                if (hour < 12) {
                    hour += 12;
                }
            } else {
                if (hour == 12) {
                    hour = 0;
                }
            }
            int time = hour * 60 + minute;
            // Uses the same duplicate check and add-or-replace step as the 24-hour confirm, so
            // both pickers keep the bean's list and the adapter data equal.
            if (eventReminderBean.getTimeList().size() != 0) {
                for (Integer times : eventReminderBean.getTimeList()) {
                    if (times == time) {
                        ToastTool.showNormalShort(this, getString(R.string.msg_repeat_reminder_time));
                        return;
                    }
                }
            }
            if (isModifyTime) {
                eventReminderBean.getTimeList().set(modifyTimePosition, time);
                timeAdapter.getData().set(modifyTimePosition, time);
                timeAdapter.notifyItemChanged(modifyTimePosition);
            } else {
                eventReminderBean.getTimeList().add(time);
                timeAdapter.getData().add(time);
                timeAdapter.notifyDataSetChanged();
            }
        });
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.getWindow().findViewById(com.sifli.ezip.R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        bottomSheetDialog.show();
    }

    /**
     * Builds the repeat sheet once and checks each box from the bitmask. Example: repeat 0x22
     * checks Monday (0x2) and Friday (0x20), and the everyday box is checked only for exactly
     * 0xFE.
     */
    private void initRepeatSelectView() {
        repeatSelectView = getLayoutInflater().inflate(R.layout.dialog_select_repeat, null);
        everydayCb = repeatSelectView.findViewById(R.id.select_repeat_everyday_cb);
        sundayCb = repeatSelectView.findViewById(R.id.select_repeat_sunday_cb);
        mondayCb = repeatSelectView.findViewById(R.id.select_repeat_monday_cb);
        tuesdayCb = repeatSelectView.findViewById(R.id.select_repeat_tuesday_cb);
        wednesdayCb = repeatSelectView.findViewById(R.id.select_repeat_wednesday_cb);
        thursdayCb = repeatSelectView.findViewById(R.id.select_repeat_thursday_cb);
        fridayCb = repeatSelectView.findViewById(R.id.select_repeat_friday_cb);
        saturdayCb = repeatSelectView.findViewById(R.id.select_repeat_saturday_cb);
        everydayCb.setChecked(repeat == 0xFE);
        sundayCb.setChecked((repeat & 0x80) == 0x80);
        mondayCb.setChecked((repeat & 0x2) == 0x2);
        tuesdayCb.setChecked((repeat & 0x4) == 0x4);
        wednesdayCb.setChecked((repeat & 0x8) == 0x8);
        thursdayCb.setChecked((repeat & 0x10) == 0x10);
        fridayCb.setChecked((repeat & 0x20) == 0x20);
        saturdayCb.setChecked((repeat & 0x40) == 0x40);
        everydayCb.setOnClickListener(repeatClickListener);
        sundayCb.setOnClickListener(repeatClickListener);
        mondayCb.setOnClickListener(repeatClickListener);
        tuesdayCb.setOnClickListener(repeatClickListener);
        wednesdayCb.setOnClickListener(repeatClickListener);
        thursdayCb.setOnClickListener(repeatClickListener);
        fridayCb.setOnClickListener(repeatClickListener);
        saturdayCb.setOnClickListener(repeatClickListener);
        repeatSelectView.findViewById(R.id.select_repeat_cancel_tv).setOnClickListener(repeatClickListener);
        repeatSelectView.findViewById(R.id.select_repeat_confirm_tv).setOnClickListener(repeatClickListener);

    }


    /**
     * Runs on the main thread for every String posted on the default EventBus. Only
     * "event_reminder_setting" ends the save: it closes the loading dialog, returns RESULT_OK and
     * finishes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSettingResult(String code) {
        if ("event_reminder_setting".equals(code)) {
            mTipDialog.dismiss();
            ToastTool.showNormalShort(EventReminderSettingActivity.this, getString(R.string.setting_success_text));
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Unregisters before the base teardown, so no more EventBus strings reach a finished screen.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The layout for this screen; bindView looks up its views by id.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.activity_event_reminder_setting;
    }
}
