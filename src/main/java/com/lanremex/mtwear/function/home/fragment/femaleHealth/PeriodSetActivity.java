/*
 * Collects the three period settings (last period date, period length and cycle length) through
 * bottom-sheet wheel pickers, plus a forecast checkbox, into one PeriodTimeSetBean that is loaded
 * from and saved to shared preferences under "last_period_info". Each picker's confirm sets a flag
 * and posts a message to the main-thread handler, which runs setBtn to enable the confirm button
 * once all three flags are set. Confirm sends the menstrual switch command to the device, then
 * saves the bean. If the bean was already stored, it also updates the latest MenstrualCycleBean
 * record, resends it to the device and returns RESULT_OK. Otherwise it marks first setup and opens
 * PeriodHealthCloudActivity.
 */
package com.lanremex.mtwear.function.home.fragment.femaleHealth;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brirolor.database.bean.health.MenstrualCycleBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.function.home.fragment.femaleHealth.bean.PeriodTimeSetBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.DateUtil;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A single shared BottomSheetDialog shows whichever picker view was inflated last, so only one
 * picker is open at a time.
 */
public class PeriodSetActivity extends BaseActivity {

    /**
     * Only message code the handler reacts to; each picker confirm posts it to refresh the confirm
     * button.
     */
    private static final int SET_PERIOD_SET = 10001;

    private CheckBox cbMenstrual;
    private TextView confirmBtn;
    private LinearLayout lastMenstrualLl;
    private TextView lastMenstrualSetTv;
    private TextView menstrualSetTv;
    private TextView menstrualDaysSetTv;
    private TitleBar tb_title;

    /**
     * Wheel values as plain numeric strings: cycle holds 16 to 60, period holds 2 to 30, and
     * dayList is refilled with the days of the month on the date wheels.
     */
    private List<String> cycle = new ArrayList<>();
    private List<String> period = new ArrayList<>();
    private List<String> dayList = new ArrayList<>();


    private View dateSelectView;   //日期选择
    private LoopView yearLoop, monthLoop, dayLoop;

    private View periodView;
    private LoopView daysLoop;
    private BottomSheetDialog bottomSheetDialog;
    private PeriodTimeSetBean periodSetBean;
    private View mLastMenstrualLl;
    private View mMenstrualSetCycleLl;
    private View mMenstrualPeriodDaysLl;

    /**
     * One flag per required setting; setBtn enables confirm only when all three are true, and none
     * of them is ever reset to false here.
     */
    private boolean isLastTime = false, isPeriod = false, isCycle = false;

    /**
     * The theme is set in beforeContent so it is applied before the layout is inflated; skinType 0
     * selects the dark card theme, any other value the light one.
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
        return R.layout.activity_female_health_set;
    }

    @Override
    protected void init() {
        // Relies on bindView having already assigned the views.
        tb_title.setTitle(R.string.female_health_title_text, skinType == 0 ?
                Color.WHITE :
                getResources().getColor(R.color.title_textColor_light));
        tb_title.setTitleBg(com.ys.module.R.color.trans);
        tb_title.setLeftImage(skinType == 0 ?
                R.mipmap.icon_back :
                R.mipmap.icon_left_arrow_grey);
        // Period lengths 2 to 30 days, used by the period-days picker.
        for (int i = 2; i <= 30; i++) {
            period.add(i + "");
        }
        // Cycle lengths 16 to 60 days, used by the cycle picker.
        for (int i = 16; i <= 60; i++) {
            cycle.add(i + "");
        }
        bottomSheetDialog = new BottomSheetDialog(this);
        // Not cancelable, so back press and outside taps do not close the sheet; only the pickers'
        // cancel and confirm buttons dismiss it.
        bottomSheetDialog.setCancelable(false);
        periodSetBean = SpUtils.getShareData("last_period_info", PeriodTimeSetBean.class);
        // A stored bean means setup was done before: the last-date row is hidden, all flags count
        // as set and confirm is enabled straight away.
        if (periodSetBean != null) {
            lastMenstrualLl.setVisibility(View.GONE);
            isLastTime = true;
            isPeriod = true;
            isCycle = true;
            lastMenstrualSetTv.setText(periodSetBean.getLastDate());
            menstrualSetTv.setText(periodSetBean.getPeriodDays() + getString(R.string.text_day));
            menstrualDaysSetTv.setText(periodSetBean.getCycleDays() + getString(R.string.text_day));
            confirmBtn.setBackgroundResource(R.drawable.shape_blue9_corner8);
            confirmBtn.setClickable(true);
            cbMenstrual.setChecked(periodSetBean.isForecast());
        } else {
            // First visit starts from an empty bean that the pickers fill field by field.
            periodSetBean = new PeriodTimeSetBean();
        }
        // A tap toggles the box first, which fires this listener and installs a click listener
        // holding the new state; the click then runs it, so forecast follows user taps, while the
        // earlier setChecked from stored data is not written back.
        cbMenstrual.setOnCheckedChangeListener((button, checked) -> button.setOnClickListener(v -> periodSetBean.setForecast(checked)));
    }

    @Override
    protected void bindView() {
        tb_title = findViewById(R.id.tb_title);
        lastMenstrualLl = findViewById(R.id.last_menstrual_ll);
        lastMenstrualSetTv = findViewById(R.id.last_menstrual_set_tv);
        menstrualSetTv = findViewById(R.id.menstrual_set_tv);
        menstrualDaysSetTv = findViewById(R.id.menstrual_period_days_set_tv);
        cbMenstrual = findViewById(R.id.cb_menstrual);
        confirmBtn = findViewById(R.id.confirm_button);
        //最后一次经期
        mLastMenstrualLl = findViewById(R.id.last_menstrual_ll);
        // All four click listeners route into the one onClick switch, which branches on the view
        // id.
        mLastMenstrualLl.setOnClickListener(v -> onClick(v));
        //经期
        mMenstrualSetCycleLl = findViewById(R.id.menstrual_set_cycle_ll);
        mMenstrualSetCycleLl.setOnClickListener(v -> onClick(v));
        //月经周期
        mMenstrualPeriodDaysLl = findViewById(R.id.menstrual_period_days_ll);
        mMenstrualPeriodDaysLl.setOnClickListener(v -> onClick(v));
        //确认按钮
        confirmBtn.setOnClickListener(v -> onClick(v));
    }

    /**
     * Opens the matching picker for a settings row, or handles the confirm button.
     */
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.last_menstrual_ll://最近一次经期
                initDateSelectView();
                bottomSheetDialog.setContentView(dateSelectView);
                // Clears the bottom sheet's own background so only the inflated layout's
                // background shows.
                bottomSheetDialog.getWindow().findViewById(com.sifli.ezip.R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                bottomSheetDialog.show();
                break;
            case R.id.menstrual_set_cycle_ll://经期设置
                // The field's current text is passed so the wheel opens on the value already
                // chosen.
                bottomDialog(period, menstrualSetTv.getText().toString(), getString(R.string.menstrual_days), menstrualSetTv);
                bottomSheetDialog.setContentView(periodView);
                bottomSheetDialog.getWindow().findViewById(com.sifli.ezip.R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                bottomSheetDialog.show();
                break;
            case R.id.menstrual_period_days_ll://月经周期设置
                bottomDialog(cycle, menstrualDaysSetTv.getText().toString(), getString(R.string.menstrual_period), menstrualDaysSetTv);
                bottomSheetDialog.setContentView(periodView);
                bottomSheetDialog.getWindow().findViewById(com.sifli.ezip.R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                bottomSheetDialog.show();
                break;
            case R.id.confirm_button://设置
                // The switch command is written on every confirm tap, before and regardless of
                // whether setBtn reports all settings as complete.
                NotifyWriteUtils.getInstance().write(CommandUtils.setMenstrualSwitch(true)); //总控制开关
                if (setBtn()) {
                    // Reads prefs again, not the field, to tell an edit of earlier settings apart
                    // from a first-time setup.
                    PeriodTimeSetBean periodTimeSetBean = SpUtils.getShareData("last_period_info", PeriodTimeSetBean.class);
                    //不为空说明点过设置键,数据已经存过标识位
                    if (periodTimeSetBean != null) {
                        // Only the most recent cycle record gets the new period and cycle lengths,
                        // and only it is resent to the device; the bean is saved even when no
                        // record exists.
                        MenstrualCycleBean menstrualCycleBean = DataManagerFactory.getInstance().getMenstrualCycleBeanManager().queryLastData();
                        if (menstrualCycleBean != null) {
                            menstrualCycleBean.setMenstrualDays(String.valueOf(periodSetBean.getPeriodDays()));
                            menstrualCycleBean.setMenstrualCycle(String.valueOf(periodSetBean.getCycleDays()));
                            DataManagerFactory.getInstance().getMenstrualCycleBeanManager().update(menstrualCycleBean);
                            NotifyWriteUtils.getInstance().write(CommandUtils.setMenstrual(menstrualCycleBean));
                        }
                        SpUtils.saveJsonData("last_period_info", periodSetBean);
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        // First setup saves the bean, stores the first-setup flag and moves on to
                        // PeriodHealthCloudActivity, with no result set.
                        SpUtils.saveJsonData("last_period_info", periodSetBean);
                        SpUtils.saveData("first_period_info", true);
                        showActivity(PeriodHealthCloudActivity.class);
                        finish();
                    }

                }
                break;
        }
    }

    /**
     * 设置最后一次姨妈日期dialog
     */
    private void initDateSelectView() {
        // Each opening inflates a new view, so the wheels and listeners start fresh rather than
        // keeping the previous selection.
        dateSelectView = getLayoutInflater().inflate(R.layout.bottom_sheet_date_select, null);
        yearLoop = dateSelectView.findViewById(R.id.date_year_loop);
        monthLoop = dateSelectView.findViewById(R.id.date_month_loop);
        dayLoop = dateSelectView.findViewById(R.id.date_day_loop);
        View viewBg = dateSelectView.findViewById(R.id.sheet_date_bg_view);
        dateSelectView.findViewById(R.id.dial_fun_title_ll).setVisibility(View.GONE);
        dateSelectView.findViewById(R.id.dial_fun_title_tv).setVisibility(View.VISIBLE);
        TextView dialFunTitleTv = dateSelectView.findViewById(R.id.dial_fun_title_tv);
        dialFunTitleTv.setVisibility(View.VISIBLE);
        dialFunTitleTv.setText(R.string.last_menstrual_cycle);
        yearLoop.setDividerColor(Color.TRANSPARENT);
        yearLoop.setTextSize(20);
        yearLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_red_7));
        yearLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.gray));
        monthLoop.setDividerColor(Color.TRANSPARENT);
        monthLoop.setTextSize(20);
        monthLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_red_7));
        monthLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.gray));
        dayLoop.setDividerColor(Color.TRANSPARENT);
        dayLoop.setTextSize(20);
        dayLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_red_7));
        dayLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.gray));
        viewBg.setBackgroundResource(R.drawable.shape_red_corner10);
        // The year wheel runs from 1900 to the current year, so the current year is always its
        // last item.
        int currentYear = Integer.parseInt(DateUtil.yyyySmp.format(new Date()));
        List<String> yearList = new ArrayList<>();
        for (int i = 1900; i <= currentYear; i++) {
            yearList.add(String.format("%04d", i));
        }
        List<String> monthList = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            monthList.add(String.format("%02d", i));
        }
        // Both wheels start on today's year and month; the month is the first two characters of
        // the MMddSmp output.
        int yesrIndex = yearList.indexOf(String.format(DateUtil.yyyySmp.format(new Date())));
        int monthIndex = monthList.indexOf(String.format(DateUtil.MMddSmp.format(new Date())).substring(0, 2));
        yearLoop.setItems(yearList);
        monthLoop.setItems(monthList);
        yearLoop.setCurrentPosition(yesrIndex);
        monthLoop.setCurrentPosition(monthIndex);
        // Fills the day wheel for the starting month before any scroll has happened.
        dayList(yearList.get(yesrIndex), monthList.get(monthIndex));
        yearLoop.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // dayList is filled when the picker opens and again here and in the month
                // listener, from the year and month currently on the two wheels.
                dayList(yearList.get(index), monthList.get(monthLoop.getSelectedItem()));
            }
        });
        monthLoop.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                dayList(yearList.get(yearLoop.getSelectedItem()), monthList.get(index));
            }
        });
        dateSelectView.findViewById(R.id.dial_fun_select_cancel_tv).setOnClickListener(v -> bottomSheetDialog.dismiss());
        dateSelectView.findViewById(R.id.dial_fun_select_confirm_tv).setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            // Builds the date as year/month/day from the three wheel positions, for example
            // 2024/03/07, and stores the same text in the bean.
            lastMenstrualSetTv.setText(yearList.get(yearLoop.getSelectedItem()) + "/" + monthList.get(monthLoop.getSelectedItem()) + "/" + dayList.get(dayLoop.getSelectedItem()));
            periodSetBean.setLastDate(lastMenstrualSetTv.getText().toString().trim());
            isLastTime = true;
            // Posted rather than calling setBtn directly; the handler runs it on the main thread.
            handler.sendEmptyMessage(SET_PERIOD_SET);
        });
    }


    /**
     * Rebuilds dayList with zero-padded days 01 up to the month's length and moves the day wheel
     * to today's day number.
     */
    private void dayList(String year, String month) {
        Calendar calendar = Calendar.getInstance();
        Date dateFind = new Date();
        try {
            // Parses "year-month" to the first of that month; getActualMaximum then gives its
            // length, for example 29 for 2024 and 02, 28 for 2023 and 02.
            calendar.setTime(DateUtil.yyyyMMSmp.parse(year + "-" + month));
            int maximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            // The list is cleared before refilling because the same list object is reused across
            // year and month changes.
            dayList.clear();
            for (int i = 1; i <= maximum; i++) {
                if (i < 10) {
                    dayList.add("0" + i);
                } else {
                    dayList.add(i + "");
                }
            }
            // Today's day comes from characters 3 and 4 of the MMddSmp output; indexOf returns -1
            // when that day is past the month's end, such as 31 in a 30-day month.
            int dayIndex = dayList.indexOf(DateUtil.MMddSmp.format(dateFind).substring(3, 5));
            dayLoop.setItems(dayList);
            dayLoop.setCurrentPosition(dayIndex);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 底部弹窗
     *
     * @param rightList 滚轮内容
     * @param showStr   当前显示值（用于定位滚轮初始位置）
     * @param titleStr  标题
     * @param tv        弹出框选择后设置的标题
     */
    private void bottomDialog(List<String> rightList, String showStr, String titleStr, TextView tv) {
        // Inflates a new picker on each call, so the confirm lambda captures this call's list,
        // title and target view.
        periodView = getLayoutInflater().inflate(R.layout.bottom_sheet_period_select, null);
        daysLoop = periodView.findViewById(R.id.dial_fun_select_above_loop);
        TextView titlePeriodTv = periodView.findViewById(R.id.title_tv);
        TextView cancelPeriodTv = periodView.findViewById(R.id.dial_fun_select_cancel_tv);
        TextView confirmPeriodTv = periodView.findViewById(R.id.dial_fun_select_confirm_tv);
        titlePeriodTv.setText(titleStr);
        daysLoop.setItems(rightList);
        // The wheel starts on the first item when the field shows the not-set text or no item
        // with the day suffix equals it.
        int index = 0;
        // Match example: "5" plus the day suffix in the period list gives index 3 (values 2, 3, 4,
        // 5); "28" in the cycle list gives index 12, since the list starts at 16.
        if (!showStr.equals(getString(R.string.not_set_text))) {
            for (int i = 0; i < rightList.size(); i++) {
                if ((rightList.get(i) + getString(R.string.text_day)).equals(showStr)) {
                    index = i;
                }
            }
        }
        daysLoop.setCurrentPosition(index);
        daysLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_red_7));

        cancelPeriodTv.setOnClickListener(v -> bottomSheetDialog.dismiss());
        confirmPeriodTv.setOnClickListener(v -> {
            tv.setText(String.format("%s%s", rightList.get(daysLoop.getSelectedItem()), getString(R.string.text_day)));
            // The title string decides which bean field and flag the choice updates: the
            // period-days title sets period days, the cycle title sets cycle days; any other title
            // only updates the text view.
            if (titleStr.equals(getString(R.string.menstrual_days))) {
                isPeriod = true;
                // Items are numeric strings, so parseInt yields the day count without the suffix
                // shown in the text view.
                periodSetBean.setPeriodDays(Integer.parseInt(rightList.get(daysLoop.getSelectedItem())));
                handler.sendEmptyMessage(SET_PERIOD_SET);
            } else if (titleStr.equals(getString(R.string.menstrual_period))) {
                isCycle = true;
                periodSetBean.setCycleDays(Integer.parseInt(rightList.get(daysLoop.getSelectedItem())));
                handler.sendEmptyMessage(SET_PERIOD_SET);
            }
            bottomSheetDialog.dismiss();
        });
    }

    /**
     * Bound to the main looper, so setBtn always touches the button on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SET_PERIOD_SET) {
                setBtn();
            }
        }
    };

    /**
     * Returns true only when all three flags are set, and enables the confirm button in that case;
     * when false it leaves the button's state unchanged rather than disabling it.
     */
    private boolean setBtn() {
        //判断设置是否全部完成否则返回不往下执行
        if (isLastTime && isPeriod && isCycle) {
            confirmBtn.setBackgroundResource(R.drawable.shape_blue9_corner8);
            confirmBtn.setClickable(true);
        } else {
            return false;
        }
        return true;
    }
}
