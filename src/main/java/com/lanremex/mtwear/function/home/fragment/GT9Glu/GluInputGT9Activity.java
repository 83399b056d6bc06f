/*
 * Lets the user enter one blood glucose reading by hand and store it. The value comes from a ruler
 * wheel running from 2.0 to 34.9. The meal state comes from three buttons, and the date and time
 * come from wheel pickers in a bottom sheet. Each picker and button writes into shared fields:
 * recordDateTv's text, timeSeconds and status. The confirm handler reads those fields back,
 * rejects a time in the future, and saves a BloodGlucoseDataBean. It then records the reading as
 * the latest one and posts a SyncDataEvent. The screen closes after two seconds, or earlier when
 * an UpdateEvent reports success. init reads views assigned in bindView, so bindView must have run
 * first.
 */
package com.lanremex.mtwear.function.home.fragment.GT9Glu;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brirolor.database.bean.health.BloodGlucoseDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.bean.GluLastBean;
import com.lanremex.mtwear.event.SyncDataEvent;
import com.lanremex.mtwear.event.UpdateEvent;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.utils.StringUtils;
import com.lanremex.mtwear.view.GluRulerWheel;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GluInputGT9Activity extends BaseActivity {

    /**
     * Loading dialog shown while a confirmed reading is being saved; it is not cancelable, so the
     * screen stays blocked until it is dismissed.
     */
    private QMUITipDialog mTipDialog;

    /**
     * The three meal TextViews are also collected in textViews, and their order there (fasting,
     * after meal 1, after meal 2) is the index that clickPosition highlights.
     */
    private TextView gluDataTv, recordDateTv, measureTimeTv, fastingTv, afterMeal1Tv, afterMeal2Tv;
    /**
     * Views found under the same ids as fastingTv, afterMeal1Tv and afterMeal2Tv, and under the
     * layout, date, time and confirm ids, kept as plain Views only so click listeners can be
     * attached to them.
     */
    private View mFastingTv, mAfterMeal1Tv, mAfterMeal2Tv, mRecordDateLl, mMeasureTimeLl, mConfirmButton;
    private GluRulerWheel rulerView;

    private List<TextView> textViews;

    private BottomSheetDialog bottomSheetDialog;
    private View dateSelectView, timeSelectView;
    private LoopView yearLoop, monthLoop, dayLoop, timeHourLoop, timeMinLoop, timeAMLoop;

    /**
     * Bound to the main looper so the delayed close after confirm runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private TitleBar tb_title;
    private Date nowDate;
    /**
     * Measurement time as seconds since midnight, combined with the record date on confirm; 14:35
     * gives 14*3600 + 35*60 = 52500.
     */
    private long timeSeconds;
    /**
     * Index into textViews of the highlighted meal button: 0 fasting, 1 after meal 1, 2 after meal
     * 2.
     */
    private int position = 0;
    /**
     * Status code written into the saved record: it starts from the "value" intent extra, and the
     * meal buttons set it to 0, 4 or 5.
     */
    private int status = 0;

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
        return R.layout.activity_glu_input_gt;
    }

    @Override
    protected void init() {
        // Registered here and unregistered in onDestroy, so syncSuccess only receives events while
        // the screen exists.
        EventBus.getDefault().register(this);

        tb_title.setTitle(R.string.glu_input_title, (skinType == 0) ? Color.WHITE : getResources().getColor(R.color.title_textColor_light));
        tb_title.setLeftImage((skinType == 0) ? R.mipmap.icon_back : R.mipmap.icon_left_arrow_grey);
        tb_title.setTitleBg((skinType == 0) ? R.color.color_black_5 : R.color.white);

        mTipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        mTipDialog.setCancelable(false);

        textViews = new ArrayList<>();
        textViews.add(fastingTv);
        textViews.add(afterMeal1Tv);
        textViews.add(afterMeal2Tv);

        // Defaults to 0, the same code the fasting button sets, when the extra is absent.
        status = getIntent().getIntExtra("value",0);

        nowDate = new Date();
        recordDateTv.setText(DateUtil.yyyyMMddSmp.format(nowDate));
        // Shows the current time in 24-hour form when isHour24 is 1; otherwise the hour and minute
        // are cut from the HH:mm text (characters 0–2 and from 3 on) and passed to the 12-hour
        // formatter.
        if (isHour24 == 1) {
            measureTimeTv.setText(DateUtil.HHmmSmp.format(nowDate));
        } else {
            measureTimeTv.setText(DateUtil.HourMinTo12(this, Integer.parseInt(DateUtil.HHmmSmp.format(nowDate).substring(0, 2)), Integer.parseInt(DateUtil.HHmmSmp.format(nowDate).substring(3))));
        }
        // Seeds timeSeconds with the current time of day, so confirming without opening the time
        // picker stores "now".
        timeSeconds = Integer.parseInt(DateUtil.HHmmSmp.format(nowDate).substring(0, 2)) * 3600l + Integer.parseInt(DateUtil.HHmmSmp.format(nowDate).substring(3)) * 60l;

        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setCancelable(false);

        // ruler values from 2.0 to 34.9 in steps of 0.1
        for (int i = 20; i <= 349; i++) {
            // Integer tenths avoid float stepping drift: i = 20 gives "2.0" and i = 349 gives
            // "34.9", for 330 entries in total.
            rulerValue.add(String.valueOf(i / 10.0f));
        }
        rulerView.setData(rulerValue);
        rulerView.setTextColor(ContextCompat.getColor(this,skinType == 0 ? R.color.color_bg_dark : com.ys.module.R.color.gray));
        // "5.0" is at index 30 (i = 50), so the wheel starts there.
        int index = rulerValue.indexOf("5.0");
        rulerView.setValue(index, rulerValue.size() - 1);
        rulerView.setScrollingListener(new GluRulerWheel.OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(GluRulerWheel rulerWheel) {

            }

            @Override
            public void onScrollingFinished(GluRulerWheel rulerWheel) {

            }

            @Override
            public void onChanged(GluRulerWheel rulerWheel, Object oldValue, Object newValue) {
                LogUtils.e("RulerWheel oldValue: " + oldValue + " newValue: " + newValue);
                // The wheel item is a string; it is parsed and shown in gluDataTv, and that text
                // is what confirm later parses into the stored value.
                float value = Float.parseFloat(newValue.toString());
                gluDataTv.setText(String.valueOf(value));
            }
        });
    }

    @Override
    protected void bindView() {
        tb_title = (TitleBar) findViewById(R.id.tb_title);
        gluDataTv = (TextView) findViewById(R.id.glu_data_tv);
        rulerView = findViewById(R.id.select_glu_ruler_view);
        recordDateTv = (TextView) findViewById(R.id.record_date_tv);
        measureTimeTv = (TextView) findViewById(R.id.measure_time_tv);
        fastingTv = (TextView) findViewById(R.id.fasting_tv);
        afterMeal1Tv = (TextView) findViewById(R.id.after_meal_1_tv);
        afterMeal2Tv = (TextView) findViewById(R.id.after_meal_2_tv);
        mFastingTv = findViewById(R.id.fasting_tv);
        mAfterMeal1Tv = findViewById(R.id.after_meal_1_tv);
        mAfterMeal2Tv = findViewById(R.id.after_meal_2_tv);
        mRecordDateLl = findViewById(R.id.record_date_ll);
        mMeasureTimeLl = findViewById(R.id.measure_time_ll);
        mConfirmButton = findViewById(R.id.confirm_button);

        // Each listener forwards to the single onClick switch, which dispatches by view id.
        mFastingTv.setOnClickListener(view -> onClick(view));
        mAfterMeal1Tv.setOnClickListener(view -> onClick(view));
        mAfterMeal2Tv.setOnClickListener(view -> onClick(view));
        mRecordDateLl.setOnClickListener(view -> onClick(view));
        mMeasureTimeLl.setOnClickListener(view -> onClick(view));
        mConfirmButton.setOnClickListener(view -> onClick(view));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread. On a successful update it closes the loading dialog and the
     * screen, which can happen before the 2-second delayed close in onClick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncSuccess(UpdateEvent event) {
        if (event.isSuccess()) {
            mTipDialog.dismiss();
            finish();
        }
    }

    private void onClick(View view) {
        // The meal buttons update position and status together, so the highlighted button and the
        // saved status stay in step.
        switch (view.getId()) {
            case R.id.after_meal_1_tv:
                position = 1;
                status = 4;
                clickPosition(position);
                break;
            case R.id.after_meal_2_tv:
                position = 2;
                status = 5;
                clickPosition(position);
                break;
            case R.id.confirm_button:
                // Saving only proceeds when the chosen date and time are not later than now.
                if (checkInput()) {
                    mTipDialog.show();
                    // When isConnect() is false the dialog is dismissed and nothing is saved.
                    if (isConnect()) {
                        String uid = AppConfig.getInstance().getLoginInfo().getUid();
                        // Device name and MAC come from the stored "DEVICE_INFO" entry and stay
                        // empty strings when no such entry exists.
                        DeviceBean bean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
                        String deviceName = "";
                        String mac = "";
                        if (bean != null) {
                            deviceName = bean.getName();
                            mac = bean.getMac();
                        }
                        BloodGlucoseDataBean infoBean = new BloodGlucoseDataBean();
                        infoBean.setUserId(uid);
                        infoBean.setMac(mac);
                        infoBean.setDeviceName(deviceName);
                        // The date is stored exactly as displayed, in the year/month/day form with
                        // slashes that the date picker writes.
                        infoBean.setDate(recordDateTv.getText().toString());
                        infoBean.setTimeSeconds(timeSeconds);
                        infoBean.setStatus(status);
                        infoBean.setIsUpdate(false);
                        infoBean.setStorageType(2);
                        infoBean.setGluValues(Float.parseFloat(gluDataTv.getText().toString()));
                        // Looks up an existing record for the same user, date and timeSeconds to
                        // decide between save and saveOrUpdate.
                        BloodGlucoseDataBean bloodGlucoseDataBean = DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager().queryUnique(uid, recordDateTv.getText().toString(), timeSeconds);
                        if (bloodGlucoseDataBean != null) {
                            // When a record was found, the new bean is saved only if its date and
                            // time equal the found record's; with no match the reading is passed
                            // to saveOrUpdate.
                            if (infoBean.getDate().equals(bloodGlucoseDataBean.getDate())
                                    && infoBean.getTimeSeconds() == (bloodGlucoseDataBean.getTimeSeconds())) {
                                DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager().save(infoBean);
                            }
                        } else {
                            DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager().saveOrUpdate(infoBean);
                        }

                        // The slashes in the date become dashes before the date and value are
                        // stored as JSON under "last_glucose_data".
                        String lastData_time = StringUtils.formatStr("%s", infoBean.getDate().replace("/", "-"));
                        float lastData_numb = infoBean.getGluValues();
                        SpUtils.saveJsonData("last_glucose_data", new GluLastBean(lastData_time, lastData_numb));

                        // Posts the sync request. The close below happens after 2000 ms whether or
                        // not an UpdateEvent arrives.
                        EventBus.getDefault().post(new SyncDataEvent(true));
                        handler.postDelayed(() -> {
                            mTipDialog.dismiss();
                            finish();
                        }, 2000);
                    } else {
                        mTipDialog.dismiss();
                    }
                }
                break;
            case R.id.fasting_tv:
                position = 0;
                status = 0;
                clickPosition(position);
                break;
            case R.id.measure_time_ll:
                // The picker view is inflated anew on every open, so the wheels start at the
                // current time rather than at the last selection.
                initTimeSelectView();
                bottomSheetDialog.setContentView(timeSelectView);
                ((View) bottomSheetDialog.getWindow().findViewById(com.sifli.ezip.R.id.design_bottom_sheet)).setBackgroundResource(android.R.color.transparent);
                bottomSheetDialog.show();
                break;
            case R.id.record_date_ll:
                // Like the time picker, the date picker is rebuilt on each open and starts at
                // today's year and month.
                initDateSelectView();
                bottomSheetDialog.setContentView(dateSelectView);
                ((View) bottomSheetDialog.getWindow().findViewById(com.sifli.ezip.R.id.design_bottom_sheet)).setBackgroundResource(android.R.color.transparent);
                bottomSheetDialog.show();
                break;
        }
    }

    private void clickPosition(int posit) {
        // Highlights the button at index posit with the cyan style and resets the others to the
        // style for the current skin; any posit outside 0–2 leaves all three unhighlighted.
        for (int i = 0; i < textViews.size(); i++) {
            if (i == posit) {
                textViews.get(i).setBackground(getResources().getDrawable(R.drawable.shape_cyan7_corners15));
                textViews.get(i).setTextColor(ContextCompat.getColor(this,R.color.white));
            } else {
                textViews.get(i).setBackground(getResources().getDrawable(skinType == 0 ? R.drawable.shape_black5_corner15 : R.drawable.shape_blue_corner15_light));
                textViews.get(i).setTextColor(ContextCompat.getColor(this,skinType == 0 ? R.color.white : com.ys.module.R.color.black));
            }
        }
    }

    private boolean checkInput() {
        // Converts the displayed date, with slashes replaced by dashes, to milliseconds through
        // the helper, then adds the time of day; 52500 s adds 52,500,000 ms.
        long glu_input_time = DateUtils.strTransTimeInMinlls(recordDateTv.getText().toString().trim().replace("/", "-")) + timeSeconds * 1000;
        if (glu_input_time > System.currentTimeMillis()) {
            ToastTool.showNormalShort(this, getString(R.string.out_of_range_date_hint_text));
            return false;
        }
        return true;
    }

    /**
     * Ruler items filled once in init; index positions match the wheel's positions.
     */
    private List<String> rulerValue = new ArrayList<>();

    private void initDateSelectView() {
        // Inflated with a null parent; the view is attached when it is set as the bottom sheet
        // content.
        dateSelectView = getLayoutInflater().inflate(R.layout.bottom_sheet_date_select, null);
        yearLoop = dateSelectView.findViewById(R.id.date_year_loop);
        monthLoop = dateSelectView.findViewById(R.id.date_month_loop);
        dayLoop = dateSelectView.findViewById(R.id.date_day_loop);

        dateSelectView.findViewById(R.id.dial_fun_title_ll).setVisibility(View.GONE);
        dateSelectView.findViewById(R.id.dial_fun_title_tv).setVisibility(View.VISIBLE);
        TextView dial_fun_title_tv = dateSelectView.findViewById(R.id.dial_fun_title_tv);
        dial_fun_title_tv.setVisibility(View.VISIBLE);
        dial_fun_title_tv.setText(R.string.watch_face_time_other_date);

        yearLoop.setDividerColor(Color.TRANSPARENT);
        yearLoop.setTextSize(20);
        yearLoop.setCenterTextColor(ContextCompat.getColor(this,R.color.color_blue_9));
        yearLoop.setOuterTextColor(ContextCompat.getColor(this,skinType == 0 ? R.color.white : com.ys.module.R.color.gray));

        monthLoop.setDividerColor(Color.TRANSPARENT);
        monthLoop.setTextSize(20);
        monthLoop.setCenterTextColor(ContextCompat.getColor(this,R.color.color_blue_9));
        monthLoop.setOuterTextColor(ContextCompat.getColor(this,skinType == 0 ? R.color.white : com.ys.module.R.color.gray));

        dayLoop.setDividerColor(Color.TRANSPARENT);
        dayLoop.setTextSize(20);
        dayLoop.setCenterTextColor(ContextCompat.getColor(this,R.color.color_blue_9));
        dayLoop.setOuterTextColor(ContextCompat.getColor(this,skinType == 0 ? R.color.white : com.ys.module.R.color.gray));

        int yearNumber = Integer.parseInt(DateUtil.yyyySmp.format(new Date()));
        final List<String> year = new ArrayList<>();
        final List<String> month = new ArrayList<>();
        // Years run from 1900 through the current year, so the current year is always the last
        // item and no future year can be chosen.
        for (int i = 1900; i <= yearNumber; i++) {
            year.add(String.format("%04d", i));
        }
        for (int i = 1; i <= 12; i++) {
            month.add(String.format("%02d", i));
        }
        int yearIndex = year.indexOf(String.format(DateUtil.yyyySmp.format(new Date())));
        // The month is taken from the first two characters of the MM-dd text of today.
        int monthIndex = month.indexOf(String.format(DateUtil.MMddSmp.format(new Date())).substring(0, 2));
        yearLoop.setItems(year);
        monthLoop.setItems(month);
        yearLoop.setCurrentPosition(yearIndex);
        monthLoop.setCurrentPosition(monthIndex);
        // Fills the day wheel for the preselected year and month before any scroll happens, so
        // dayList is never empty when the sheet first shows.
        dayList(year.get(yearLoop.getSelectedItem()), month.get(monthLoop.getSelectedItem()));
        yearLoop.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Changing year or month rebuilds dayList, so the day count tracks the month, for
                // example 29 for February in a leap year.
                dayList(year.get(index), month.get(monthLoop.getSelectedItem()));
            }
        });
        monthLoop.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                dayList(year.get(yearLoop.getSelectedItem()), month.get(index));
            }
        });
        dateSelectView.findViewById(R.id.dial_fun_select_cancel_tv).setOnClickListener(view -> bottomSheetDialog.dismiss());
        dateSelectView.findViewById(R.id.dial_fun_select_confirm_tv).setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            // Reads the day from the shared dayList field, which dayList() last rebuilt for the
            // selected year and month.
            recordDateTv.setText(year.get(yearLoop.getSelectedItem()) + "/" + month.get(monthLoop.getSelectedItem()) + "/" + dayList.get(dayLoop.getSelectedItem()));
        });
    }

    private void initTimeSelectView() {
        timeSelectView = getLayoutInflater().inflate(R.layout.bottom_sheet_dial_fun_select, null);
        timeHourLoop = timeSelectView.findViewById(R.id.dial_fun_select_above_loop);
        timeMinLoop = timeSelectView.findViewById(R.id.dial_fun_select_below_loop);
        timeAMLoop = timeSelectView.findViewById(R.id.dial_fun_select_loop);
        // The AM/PM wheel is shown only in 12-hour mode.
        if (isHour24 == 1) {
            timeAMLoop.setVisibility(View.GONE);
        } else {
            timeAMLoop.setVisibility(View.VISIBLE);
        }
        timeSelectView.findViewById(R.id.dial_fun_title_ll).setVisibility(View.GONE);
        TextView dial_fun_title_tv = timeSelectView.findViewById(R.id.dial_fun_title_tv);
        dial_fun_title_tv.setVisibility(View.VISIBLE);
        dial_fun_title_tv.setText(R.string.measure_time_text);

        timeHourLoop.setDividerColor(Color.TRANSPARENT);
        timeHourLoop.setTextSize(20);
        timeHourLoop.setCenterTextColor(ContextCompat.getColor(this,R.color.color_blue_9));
        timeHourLoop.setOuterTextColor(ContextCompat.getColor(this,skinType == 0 ? R.color.white : com.ys.module.R.color.gray));

        timeMinLoop.setDividerColor(Color.TRANSPARENT);
        timeMinLoop.setTextSize(20);
        timeMinLoop.setCenterTextColor(ContextCompat.getColor(this,R.color.color_blue_9));
        timeMinLoop.setOuterTextColor(ContextCompat.getColor(this,skinType == 0 ? R.color.white : com.ys.module.R.color.gray));

        timeAMLoop.setDividerColor(Color.TRANSPARENT);
        timeAMLoop.setTextSize(20);
        timeAMLoop.setCenterTextColor(ContextCompat.getColor(this,R.color.color_blue_9));
        timeAMLoop.setOuterTextColor(ContextCompat.getColor(this,skinType == 0 ? R.color.white : com.ys.module.R.color.gray));

        List<String> hours = new ArrayList<>();
        List<String> minutes = new ArrayList<>();
        List<String> amPm = new ArrayList<>();
        amPm.add(getString(R.string.am_text));
        amPm.add(getString(R.string.pm_text));

        // 24-hour mode lists 00–23 and 12-hour mode lists 01–12, so the same hour index means a
        // different hour in each mode.
        if (isHour24 == 1) {
            for (int i = 0; i < 24; i++) {
                hours.add(String.format("%02d", i));
            }
        } else {
            for (int i = 1; i <= 12; i++) {
                hours.add(String.format("%02d", i));
            }
        }

        for (int i = 0; i < 60; i++) {
            minutes.add(String.format("%02d", i));
        }
        int hoursIndex;
        int hh = 0;
        // In 12-hour mode the current hour is mapped to the wheel: 15 becomes "03", 0 becomes
        // "12", and 12 stays "12".
        if (isHour24 == 1) {
            hoursIndex = hours.indexOf(String.format(DateUtil.HHmmSmp.format(new Date())).substring(0, 2));
        } else {
            hh = Integer.parseInt(DateUtil.HHmmSmp.format(new Date()).substring(0, 2));
            if (hh > 12) {
                hoursIndex = hours.indexOf(String.format("%02d", hh - 12));
            } else {
                hoursIndex = hours.indexOf(String.format("%02d", hh == 0 ? 12 : hh));
            }

        }
        int minutesIndex = minutes.indexOf(String.format(DateUtil.HHmmSmp.format(new Date())).substring(3));

        timeHourLoop.setItems(hours);
        timeMinLoop.setItems(minutes);
        timeAMLoop.setItems(amPm);

        timeHourLoop.setCurrentPosition(hoursIndex);
        timeMinLoop.setCurrentPosition(minutesIndex);
        // Selects AM for hours below 12; in 24-hour mode hh stays 0, so the hidden wheel sits on
        // AM.
        timeAMLoop.setCurrentPosition(hh < 12 ? 0 : 1);

        timeSelectView.findViewById(R.id.dial_fun_select_cancel_tv).setOnClickListener(view -> bottomSheetDialog.dismiss());
        timeSelectView.findViewById(R.id.dial_fun_select_confirm_tv).setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            // The confirm handler updates both the shown text and timeSeconds, which checkInput
            // and the save path read.
            if (isHour24 == 1) {
                measureTimeTv.setText(String.format("%s:%s", hours.get(timeHourLoop.getSelectedItem()), minutes.get(timeMinLoop.getSelectedItem())));
                timeSeconds = Integer.parseInt(hours.get(timeHourLoop.getSelectedItem())) * 3600L + Integer.parseInt(minutes.get(timeMinLoop.getSelectedItem())) * 60L;
            } else {
                measureTimeTv.setText(String.format("%s:%s %s", hours.get(timeHourLoop.getSelectedItem()), minutes.get(timeMinLoop.getSelectedItem()), amPm.get(timeAMLoop.getSelectedItem())));
                int hour = Integer.parseInt(hours.get(timeHourLoop.getSelectedItem()));
                // PM is detected by comparing against the localized PM string. 12 PM stays 12 and
                // other PM hours add 12, so "03:20 PM" gives 15*3600 + 20*60 = 55200.
                if (amPm.get(timeAMLoop.getSelectedItem()).equals(getString(R.string.pm_text))) {
                    timeSeconds = (hour == 12 ? hour : hour + 12) * 3600L + Integer.parseInt(minutes.get(timeMinLoop.getSelectedItem())) * 60L;
                } else {
                    // 12 AM maps to hour 0, so "12:05 AM" gives 300 seconds.
                    timeSeconds = (hour == 12 ? 0 : hour) * 3600L + Integer.parseInt(minutes.get(timeMinLoop.getSelectedItem())) * 60L;
                }
            }
        });

    }

    /**
     * Day items for the date picker, shared between dayList() and the date confirm handler; it is
     * cleared and refilled in place.
     */
    private List<String> dayList = new ArrayList<>();

    /**
     * Builds zero-padded day strings from "01" up to the month's actual length and preselects
     * today's day of month. On a ParseException the previous list is kept and only the stack trace
     * is printed.
     */
    private void dayList(String yearList, String monthList) {
        Calendar c = Calendar.getInstance();
        Date nowDate = new Date();
        try {
            // The year and month are joined with a dash and parsed, so getActualMaximum reports
            // the length of that month in that year.
            c.setTime(DateUtil.yyyyMMSmp.parse(yearList + "-" + monthList));
            int day = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            dayList.clear();
            for (int i = 1; i <= day; i++) {
                if (i < 10) {
                    dayList.add("0" + i);
                } else {
                    dayList.add(i + "");
                }
            }
            // Today's day is taken from characters 3–5 of the MM-dd text.
            int dayIndex = dayList.indexOf(DateUtil.MMddSmp.format(new Date()).substring(3, 5));
            dayLoop.setItems(dayList);
            dayLoop.setCurrentPosition(dayIndex);
            dayLoop.invalidate();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

}
