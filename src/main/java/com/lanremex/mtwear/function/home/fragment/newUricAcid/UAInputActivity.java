/*
 * Screen for entering a uric acid reading by hand: the user picks a date and a time on wheel
 * pickers in a bottom sheet, picks one of three meal-period toggles, and types a value. On confirm
 * the input is checked, stored locally and sent to the server, and the screen closes. The date
 * text in recordDateTv, the seconds-of-day in timeSeconds and the toggle number in period are
 * shared state, written by the pickers and toggles and read by checkInput, the save step and
 * UploadUricAcid. init uses the views found in bindView, so bindView must run first.
 */
package com.lanremex.mtwear.function.home.fragment.newUricAcid;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brirolor.database.bean.health.UricAcidDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.utils.PhoneDeviceUtil;
import com.lanremex.mtwear.utils.SignUtils;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class UAInputActivity extends BaseActivity {
    //日期
    private View mRecordDateLl;
    /**
     * Its text is also the selected date, written by init and by the date picker as year/month/day
     * with slashes; the save step and UploadUricAcid split it on "/", so that order and separator
     * must hold.
     */
    private TextView recordDateTv;
    //时间
    private View mMeasureTimeLl;
    private TextView measureTimeTv;
    /**
     * Chosen time as seconds since midnight, from 0 to 86340; for example 14:30 gives 14*3600 +
     * 30*60 = 52200.
     */
    private long timeSeconds;
    //血尿酸输入框
    private EditText ua_input_et;
    //确定按钮
    private View mConfirmTv;
    //餐后时间
    private LinearLayout afterMealLl;
    private View mFastingTv;
    private TextView fastingTv;
    private View mAfterMeal1Tv;
    private TextView afterMeal1Tv;
    private View mAfterMeal2Tv;
    private TextView afterMeal2Tv;
    //底部选择框
    private BottomSheetDialog bottomSheetDialog;
    private View dateSelectView;
    private View timeSelectView;
    private LoopView yearLoop;
    private LoopView monthLoop;
    private LoopView dayLoop;
    private LoopView timeHourLoop;
    private LoopView timeMinLoop;
    private LoopView timeAMLoop;
    //布局集合
    private List<TextView> textViews;
    /**
     * Days of the selected month backing dayLoop; dayList() rebuilds it and the date confirm reads
     * it by the wheel's index, so both must use the same list.
     */
    private List<String> dayList = new ArrayList<>();
    //时间
    private Date nowDate;
    //顶部的标题栏
    private TitleBar titleBar;
    //餐后时间
    private int period = 0;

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
        return R.layout.activity_new_ua_input;
    }

    @Override
    protected void init() {
        // Title colors follow the same skinType branch as the theme: white text on the dark skin,
        // black on the light.
        titleBar.setTitle(getString(R.string.uric_acid_input_text), ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.black));
        titleBar.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(skinType == 0 ? R.color.color_black_5 : R.color.white);
        nowDate = new Date();
        // Both the date and the time start at the moment the screen opens.
        recordDateTv.setText(DateUtil.yyyyMMddSmp.format(nowDate));
        // In 12-hour mode the "HH:mm" text is split into hour (chars 0–2) and minute (from char 3)
        // and passed to the 12-hour formatter.
        measureTimeTv.setText(isHour24 == 1 ? DateUtil.HHmmSmp.format(nowDate) : DateUtil.HourMinTo12(UAInputActivity.this, Integer.parseInt(DateUtil.HHmmSmp.format(nowDate).substring(0, 2)), Integer.parseInt(DateUtil.HHmmSmp.format(nowDate).substring(3))));
        // Derived the same way as the picker does, e.g. "09:05" gives 9*3600 + 5*60 = 32700.
        timeSeconds = Integer.parseInt(DateUtil.HHmmSmp.format(nowDate).substring(0, 2)) * 3600L + Integer.parseInt(DateUtil.HHmmSmp.format(nowDate).substring(3)) * 60L;
        bottomSheetDialog = new BottomSheetDialog(UAInputActivity.this);
        // Back and outside taps can't close the sheet, so only the cancel and confirm buttons in
        // each picker dismiss it.
        bottomSheetDialog.setCancelable(false);
        DataManagerFactory.getInstance().getUricAcidDataBeanManager().queryAll();
        // The list order fixes the toggle-to-period mapping used by clickPosition: index 0
        // fasting, then the two after-meal views.
        textViews = new ArrayList<>();
        textViews.add(fastingTv);
        textViews.add(afterMeal1Tv);
        textViews.add(afterMeal2Tv);
        // Starts with the fasting toggle highlighted, which sets period to 1.
        clickPosition(0);
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        recordDateTv = findViewById(R.id.record_date_tv);
        measureTimeTv = findViewById(R.id.measure_time_tv);
        ua_input_et = findViewById(R.id.ua_input_et);
        afterMealLl = findViewById(R.id.after_meal_ll);
        fastingTv = findViewById(R.id.fasting_tv);
        afterMeal1Tv = findViewById(R.id.after_meal_1_tv);
        afterMeal2Tv = findViewById(R.id.after_meal_2_tv);

        mRecordDateLl = findViewById(R.id.record_date_ll);
        mMeasureTimeLl = findViewById(R.id.measure_time_ll);
        mConfirmTv = findViewById(R.id.confirm_tv);
        mFastingTv = findViewById(R.id.fasting_tv);
        mAfterMeal1Tv = findViewById(R.id.after_meal_1_tv);
        mAfterMeal2Tv = findViewById(R.id.after_meal_2_tv);

        // All six clickable views go through the single onClick switch.
        mRecordDateLl.setOnClickListener(this::onClick);
        mMeasureTimeLl.setOnClickListener(this::onClick);
        mConfirmTv.setOnClickListener(this::onClick);
        mFastingTv.setOnClickListener(this::onClick);
        mAfterMeal1Tv.setOnClickListener(this::onClick);
        mAfterMeal2Tv.setOnClickListener(this::onClick);
    }

    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.after_meal_1_tv:
                clickPosition(1);
                break;
            case R.id.after_meal_2_tv:
                clickPosition(2);
                break;
            case R.id.confirm_tv:
                // Nothing is built or stored unless checkInput passes; the parse of the value
                // below relies on that.
                if (checkInput()) {
                    String uid = AppConfig.getInstance().getLoginInfo().getUid();
                    // With no saved device info the record keeps empty strings for the device name
                    // and MAC.
                    DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
                    String deviceName = "";
                    String deviceMac = "";
                    if (deviceBean != null) {
                        deviceName = deviceBean.getName();
                        deviceMac = deviceBean.getMac();
                    }
                    UricAcidDataBean uricAcidDataBean = new UricAcidDataBean();
                    uricAcidDataBean.setUserId(uid);
                    uricAcidDataBean.setMac(deviceMac);
                    uricAcidDataBean.setDeviceName(deviceName);
                    uricAcidDataBean.setDate(recordDateTv.getText().toString());
                    uricAcidDataBean.setTimeSeconds(timeSeconds);
                    // Year and month come from the first two slash-separated parts of the date
                    // text.
                    uricAcidDataBean.setYear(recordDateTv.getText().toString().split("/")[0]);
                    uricAcidDataBean.setMonth(recordDateTv.getText().toString().split("/")[1]);
                    uricAcidDataBean.setPeriod(period);
                    uricAcidDataBean.setIsUpdate(false);
                    uricAcidDataBean.setStorageType(2);
                    // checkInput has already proved the text is a whole number from 50 to 830, so
                    // this parse can't fail.
                    uricAcidDataBean.setUaValue(Double.parseDouble(ua_input_et.getText().toString()));

                    // A record matching user, date, time and period is updated with the new value
                    // only, so re-entering the same slot changes one row instead of adding a
                    // second.
                    UricAcidDataBean uricAcid = DataManagerFactory.getInstance().getUricAcidDataBeanManager().queryUnique(uid, recordDateTv.getText().toString(), timeSeconds, period);
                    if (uricAcid != null) {
                        uricAcid.setUaValue(uricAcidDataBean.getUaValue());
                        DataManagerFactory.getInstance().getUricAcidDataBeanManager().saveOrUpdate(uricAcid);
                    } else {
                        DataManagerFactory.getInstance().getUricAcidDataBeanManager().saveOrUpdate(uricAcidDataBean);
                    }

                    // The upload runs in the background; the screen finishes right away and the
                    // success or error toast comes later.
                    UploadUricAcid();
                    finish();
                }
                break;

            case R.id.fasting_tv:
                clickPosition(0);
                break;
            case R.id.measure_time_ll:
                //底部弹窗时间选择
                initTimeSelectView();
                bottomSheetDialog.setContentView(timeSelectView);
                // Clears the background of the sheet's container so the layout's own rounded
                // background shows.
                bottomSheetDialog.getWindow().findViewById(com.sifli.ezip.R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                bottomSheetDialog.show();
                break;
            case R.id.record_date_ll:
                //底部弹窗日期选择
                initDateSelectView();
                bottomSheetDialog.setContentView(dateSelectView);
                bottomSheetDialog.getWindow().findViewById(com.sifli.ezip.R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                bottomSheetDialog.show();
                break;
        }
    }

    private boolean checkInput() {
        //超出范围的日期与时间判断
        long currentTimeMillis = System.currentTimeMillis();
        // Date text with slashes turned into dashes, converted to milliseconds, plus the time of
        // day in milliseconds; a reading later than now is refused.
        long mLong = DateUtils.strTransTimeInMinlls(recordDateTv.getText().toString().trim().replace("/", "-")) + timeSeconds * 1000;
        if (mLong > currentTimeMillis) {
            ToastTool.showNormalShort(UAInputActivity.this, getString(R.string.out_of_range_date_hint_text));
            return false;
        } else if (TextUtils.isEmpty(ua_input_et.getText().toString())) {
            ToastTool.showNormalShort(UAInputActivity.this, getString(R.string.hint_ua_value_text));
            return false;
        } else if (parseOrNegative(ua_input_et.getText().toString()) <= 0) {
            ToastTool.showNormalShort(UAInputActivity.this, getString(R.string.hint_ua_value_text));
            return false;
        } else if (parseOrNegative(ua_input_et.getText().toString()) > 830
                || parseOrNegative(ua_input_et.getText().toString()) < 50) {
            ToastTool.showNormalShort(UAInputActivity.this, getString(R.string.hint_ua_max_text));
            return false;
        }

        return true;
    }

    /**
     * Returns -1 for any unparsable text so callers can treat it as a non-positive value without
     * catching.
     */
    private static int parseOrNegative(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * 根据位置来改变布局颜色
     */
    private void clickPosition(int position) {
        // Exactly one toggle gets the cyan style; the others get the skin's idle style.
        for (int i = 0; i < textViews.size(); i++) {
            if (i == position) {
                textViews.get(i).setBackground(getResources().getDrawable(R.drawable.shape_cyan7_corners15));
                textViews.get(i).setTextColor(ContextCompat.getColor(UAInputActivity.this, R.color.white));
                // Position 0, 1, 2 becomes period 1, 2, 3.
                period = i + 1;
            } else {
                textViews.get(i).setBackground(getResources().getDrawable(skinType == 0 ? R.drawable.shape_black5_corner15 : R.drawable.shape_blue_corner15_light));
                textViews.get(i).setTextColor(ContextCompat.getColor(UAInputActivity.this, skinType == 0 ? R.color.white : com.ys.module.R.color.black));
            }
        }
    }

    private void initDateSelectView() {
        dateSelectView = getLayoutInflater().inflate(R.layout.bottom_sheet_date_select, null);
        yearLoop = dateSelectView.findViewById(R.id.date_year_loop);
        monthLoop = dateSelectView.findViewById(R.id.date_month_loop);
        dayLoop = dateSelectView.findViewById(R.id.date_day_loop);
        View sheet_date_bg_view = dateSelectView.findViewById(R.id.sheet_date_bg_view);
        dateSelectView.findViewById(R.id.dial_fun_title_ll).setVisibility(View.GONE);
        dateSelectView.findViewById(R.id.dial_fun_title_tv).setVisibility(View.VISIBLE);
        sheet_date_bg_view.setBackgroundResource(R.drawable.shape_d6f4f1_corners10);
        TextView dial_fun_title_tv = dateSelectView.findViewById(R.id.dial_fun_title_tv);
        dial_fun_title_tv.setVisibility(View.VISIBLE);
        dial_fun_title_tv.setText(R.string.watch_face_time_other_date);
        yearLoop.setDividerColor(0);
        yearLoop.setTextSize(20);
        yearLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_cyan_7));
        yearLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.gray));
        monthLoop.setDividerColor(0);
        monthLoop.setTextSize(20);
        monthLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_cyan_7));
        monthLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.gray));
        dayLoop.setDividerColor(0);
        dayLoop.setTextSize(20);
        dayLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_cyan_7));
        dayLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.gray));
        TextView dial_fun_select_confirm_tv = dateSelectView.findViewById(R.id.dial_fun_select_confirm_tv);
        dial_fun_select_confirm_tv.setTextColor(ContextCompat.getColor(this, R.color.color_cyan_7));

        int yearNum = Integer.parseInt(DateUtil.yyyySmp.format(new Date()));
        List<String> yearList = new ArrayList<>();
        // Years run from 1900 up to and including the current year, so the current year is the
        // last entry.
        for (int i = 1900; i <= yearNum; i++) {
            yearList.add(String.format("%04d", i));
        }
        List<String> monthList = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            monthList.add(String.format("%02d", i));
        }
        int yearSelectPosition = yearList.indexOf(String.format(DateUtil.yyyySmp.format(new Date())));
        // The current month is the first two characters of the month-day format.
        int monthSelectPosition = monthList.indexOf(String.format(DateUtil.MMddSmp.format(new Date())).substring(0, 2));

        yearLoop.setItems(yearList);
        monthLoop.setItems(monthList);
        yearLoop.setCurrentPosition(yearSelectPosition);
        monthLoop.setCurrentPosition(monthSelectPosition);
        // The day wheel is filled once for the starting year and month before any scrolling.
        dayList(yearList.get(yearLoop.getSelectedItem()), monthList.get(monthLoop.getSelectedItem()));
        // Changing the year or month rebuilds the day list, so February of a leap year shows 29
        // days and other months show their own count.
        yearLoop.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                dayList(yearList.get(index), monthList.get(monthLoop.getSelectedItem()));
            }
        });
        monthLoop.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                dayList(yearList.get(yearLoop.getSelectedItem()), monthList.get(index));
            }
        });
        dateSelectView.findViewById(R.id.dial_fun_select_cancel_tv).setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
        });
        dateSelectView.findViewById(R.id.dial_fun_select_confirm_tv).setOnClickListener(view -> {
            // Nothing here blocks a future date; checkInput refuses it when the reading is
            // confirmed.
            recordDateTv.setText(yearList.get(yearLoop.getSelectedItem()) + "/" + monthList.get(monthLoop.getSelectedItem()) + "/" + dayList.get(dayLoop.getSelectedItem()));
            bottomSheetDialog.dismiss();
        });
    }

    private void initTimeSelectView() {
        timeSelectView = getLayoutInflater().inflate(R.layout.bottom_sheet_dial_fun_select, null);
        timeHourLoop = timeSelectView.findViewById(R.id.dial_fun_select_above_loop);
        timeMinLoop = timeSelectView.findViewById(R.id.dial_fun_select_below_loop);
        timeAMLoop = timeSelectView.findViewById(R.id.dial_fun_select_loop);

        timeSelectView.findViewById(R.id.center_bg).setBackgroundResource(R.drawable.shape_d6f4f1_corners10);
        // The AM/PM wheel shows only in 12-hour mode.
        if (isHour24 == 1) {
            timeAMLoop.setVisibility(View.GONE);
        } else {
            timeAMLoop.setVisibility(View.VISIBLE);
        }
        timeSelectView.findViewById(R.id.dial_fun_title_ll).setVisibility(View.GONE);
        TextView dial_fun_title_tv = timeSelectView.findViewById(R.id.dial_fun_title_tv);
        dial_fun_title_tv.setVisibility(View.VISIBLE);
        dial_fun_title_tv.setText(R.string.measure_time_text);
        timeHourLoop.setDividerColor(0);
        timeHourLoop.setTextSize(20);
        timeHourLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_cyan_7));
        timeHourLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.gray));
        timeMinLoop.setDividerColor(0);
        timeMinLoop.setTextSize(20);
        timeMinLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_cyan_7));
        timeMinLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.gray));
        timeAMLoop.setDividerColor(0);
        timeAMLoop.setTextSize(20);
        timeAMLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_cyan_7));
        timeAMLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.gray));

        List<String> hourList = new ArrayList<>();
        List<String> amList = new ArrayList<>();
        // Index 0 is morning and index 1 afternoon in both branches, which the confirm handler and
        // pickedSeconds rely on.
        if (PhoneDeviceUtil.getSystemLanguage().equals("zh")) {
            amList.add(getString(R.string.forenoon_text));
            amList.add(getString(R.string.afternoon_text));
        }else{
            amList.add("am");
            amList.add("pm");
        }
        // 24-hour mode lists 00 to 23; 12-hour mode lists 01 to 12, with no 00.
        if (isHour24 == 1) {
            for (int i = 0; i < 24; i++) {
                hourList.add(String.format("%02d", i));
            }
        } else {
            for (int i = 1; i <= 12; i++) {
                hourList.add(String.format("%02d", i));
            }
        }
        List<String> minList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minList.add(String.format("%02d", i));
        }

        int hourSelectPosition = 0;
        // In 24-hour mode hour stays 0, so the hidden AM/PM wheel starts at index 0.
        int hour = 0;
        if (isHour24 == 1) {
            hourSelectPosition = hourList.indexOf(String.format(DateUtil.HHmmSmp.format(new Date())).substring(0, 2));
        } else {
            hour = Integer.parseInt(DateUtil.HHmmSmp.format(new Date()).substring(0, 2));
            // Hours 13 to 23 map to 01 to 11 in the 12-hour list, 12 stays 12 and 0 shows as 12.
            if (hour > 12) {
                hourSelectPosition = hourList.indexOf(String.format("%02d", hour - 12));
            } else {
                hourSelectPosition = hourList.indexOf(String.format("%02d", hour == 0 ? 12 : hour));
            }
        }
        // The current minute is everything after the colon in "HH:mm", e.g. "07" gives index 7.
        int minSelectPosition = minList.indexOf(String.format(DateUtil.HHmmSmp.format(new Date())).substring(3));

        timeHourLoop.setItems(hourList);
        timeMinLoop.setItems(minList);
        timeAMLoop.setItems(amList);
        timeHourLoop.setCurrentPosition(hourSelectPosition);
        timeMinLoop.setCurrentPosition(minSelectPosition);
        // Hours from 12 to 23 start the wheel on the afternoon entry, e.g. 15:00 gives index 1.
        timeAMLoop.setCurrentPosition(hour >= 12 ? 1 : 0);

        TextView dial_fun_select_confirm_tv = timeSelectView.findViewById(R.id.dial_fun_select_confirm_tv);
        dial_fun_select_confirm_tv.setTextColor(ContextCompat.getColor(this, R.color.color_cyan_7));

        timeSelectView.findViewById(R.id.dial_fun_select_cancel_tv).setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
        });
        timeSelectView.findViewById(R.id.dial_fun_select_confirm_tv).setOnClickListener(view -> {
            // The picked time on the chosen date, read as checkInput reads it, must not be later
            // than now. On an earlier date any time of day is allowed.
            if (DateUtils.strTransTimeInMinlls(recordDateTv.getText().toString().trim().replace("/", "-")) + pickedSeconds(hourList, minList) * 1000 > System.currentTimeMillis()) {
                ToastTool.showNormalShort(UAInputActivity.this, getString(R.string.out_of_range_time_hint_text));
            } else {
                if (isHour24 == 1) {
                    measureTimeTv.setText(String.format("%s:%s", hourList.get(timeHourLoop.getSelectedItem()), minList.get(timeMinLoop.getSelectedItem())));
                    // In 24-hour mode the listed hour is already the hour of the day.
                    timeSeconds = Integer.parseInt(hourList.get(timeHourLoop.getSelectedItem())) * 3600L + Integer.parseInt(minList.get(timeMinLoop.getSelectedItem())) * 60L;
                } else {
                    measureTimeTv.setText(String.format("%s:%s %s", hourList.get(timeHourLoop.getSelectedItem()), minList.get(timeMinLoop.getSelectedItem()), amList.get(timeAMLoop.getSelectedItem())));

                    int timeOfHour = Integer.parseInt(hourList.get(timeHourLoop.getSelectedItem()));

                    // index 1 is the afternoon entry in both the localized and the am/pm list
                    if (timeAMLoop.getSelectedItem() == 1) {
                        // Afternoon adds 12 except for 12 itself: 12 pm gives 43200 seconds and 3
                        // pm gives 15*3600 = 54000.
                        timeSeconds = (timeOfHour == 12 ? timeOfHour : timeOfHour + 12) * 3600L + Integer.parseInt(minList.get(timeMinLoop.getSelectedItem())) * 60L;
                    } else {
                        // 12 in the morning is midnight, so it becomes hour 0 and 12:30 am gives
                        // 1800 seconds.
                        timeOfHour = timeOfHour == 12 ? 0 : timeOfHour;
                        timeSeconds = timeOfHour * 3600L + Integer.parseInt(minList.get(timeMinLoop.getSelectedItem())) * 60L;
                    }
                }
                // On a refused time the sheet stays open so the user can choose again.
                bottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * Gives the same seconds-of-day as the confirm handler without changing timeSeconds, so the
     * check can run before anything is committed; e.g. 07:45 pm gives (7+12)*3600 + 2700 = 71100.
     */
    private long pickedSeconds(List<String> hourList, List<String> minList) {
        int timeOfHour = Integer.parseInt(hourList.get(timeHourLoop.getSelectedItem()));
        long minSeconds = Integer.parseInt(minList.get(timeMinLoop.getSelectedItem())) * 60L;
        if (isHour24 == 1) {
            return timeOfHour * 3600L + minSeconds;
        }
        if (timeAMLoop.getSelectedItem() == 1) {
            return (timeOfHour == 12 ? timeOfHour : timeOfHour + 12) * 3600L + minSeconds;
        }
        return (timeOfHour == 12 ? 0 : timeOfHour) * 3600L + minSeconds;
    }

    private void dayList(String year, String month) {
        Calendar cal = Calendar.getInstance();
        try {
            // The year and month are joined with a dash and parsed, so the calendar lands in that
            // month before its length is read.
            cal.setTime(DateUtil.yyyyMMSmp.parse(year + "-" + month));
            // Actual month length from Calendar, e.g. 2023-02 gives 28 and 2024-02 gives 29.
            int dayCount = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            dayList.clear();
            for (int j = 1; j <= dayCount; j++) {
                // Days below 10 get a leading zero so the list matches the two-digit form used in
                // the date text.
                if (j < 10) {
                    dayList.add("0" + j);
                } else {
                    dayList.add("" + j);
                }
            }
            // The wheel starts on today's day number, read from characters 3 to 5 of the month-day
            // format.
            int daySelectPosition = dayList.indexOf(DateUtil.MMddSmp.format(new Date()).substring(3, 5));
            dayLoop.setItems(dayList);
            dayLoop.setCurrentPosition(daySelectPosition);
            dayLoop.invalidate();
        } catch (ParseException e) {
            // If parsing fails, dayList and the wheel keep their previous contents.
            e.printStackTrace();
        }
    }

    private void UploadUricAcid() {
        Map<String, String> params = Constants.getPubQueryMap();
        // Same slash-separated date text the local save used, so the server gets the same date.
        String[] recordDate = recordDateTv.getText().toString().split("/");
        // Milliseconds for the date from DateUtils, turned into seconds, plus the seconds of day;
        // a reading at 08:00 adds 28800 to the date's value.
        long insertTime = DateUtils.DateTransTimeInMills(Integer.parseInt(recordDate[0]), Integer.parseInt(recordDate[1]), Integer.parseInt(recordDate[2])) / 1000 + timeSeconds;
        // The value is sent as the text typed, which checkInput has already limited to a whole
        // number from 50 to 830.
        params.put("uric", ua_input_et.getText().toString());
        params.put("period", String.valueOf(period));
        params.put("insert_time", String.valueOf(insertTime));
        // The signature is computed from the map after all other fields are in it; a field put in
        // afterwards would not be covered.
        params.put("sign", SignUtils.getSign(params, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postUricAcidAdd(params),
                result -> {
                    ToastTool.showNormalShort(UAInputActivity.this, getString(R.string.contact_save_success));
                }, e -> {
                    // Failures are cast to ApiException; code "1002" shows the app's generic
                    // network error string, and any other code shows the exception's display
                    // message.
                    ApiException ex = (ApiException) e;
                    if (ex.getCode().equals("1002")) {
                        ToastTool.showNormalLong(UAInputActivity.this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(UAInputActivity.this, ex.getDisplayMessage());
                    }
                });
    }
}
