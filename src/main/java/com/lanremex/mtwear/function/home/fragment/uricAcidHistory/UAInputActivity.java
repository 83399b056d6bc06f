/*
 * Lets the user enter a uric-acid reading by hand, with a record date and a time of day, then
 * stores it locally and posts it to the server. bindView finds the views and sends clicks to
 * onClick, and init fills in the current date and time and builds the one bottom sheet that both
 * pickers share; init uses titleBar, so bindView must have run first. Each tap on the date or time
 * row inflates a fresh picker whose confirm button writes back into recordDateTv, measureTimeTv
 * and timeSeconds. The save path, checkInput and UploadUricAcid all read the date text in
 * "yyyy/MM/dd" form and timeSeconds as seconds since midnight.
 */
package com.lanremex.mtwear.function.home.fragment.uricAcidHistory;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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


    private TitleBar titleBar;
    private TextView recordDateTv, measureTimeTv;
    private EditText ua_input_et;
    private View mRecordDateLl, mMeasureTimeLl,mConfirmTv;

    /**
     * A single dialog that both pickers use: each picker swaps its own view in with setContentView
     * before the dialog is shown.
     */
    private BottomSheetDialog bottomSheetDialog;
    private View dateSelectView, timeSelectView;

    private Date nowDate;
    private LoopView yearLoop, monthLoop, dayLoop;
    /**
     * Day entries for the year and month now picked, refilled in place by dayList(); the date
     * confirm button indexes into it with dayLoop's selection.
     */
    private List<String> dayList = new ArrayList<>();
    private LoopView timeAMLoop, timeHourLoop, timeMinLoop;
    /**
     * Measure time as seconds since midnight; for example 14:30 gives 3600*14 + 60*30 = 52200. The
     * time confirm button and init set it, and checkInput, the save and the upload read it.
     */
    private long timeSeconds;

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
        return R.layout.activity_ua_input;
    }

    @Override
    protected void init() {
        // Title colour, back icon and title background follow the same skinType split: white on
        // dark for 0, dark on light otherwise.
        titleBar.setTitle(getString(R.string.uric_acid_input_text), ContextCompat.getColor(this,
                skinType == 0 ?
                        R.color.white : com.ys.module.R.color.black));
        titleBar.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(skinType == 0 ? R.color.color_black_5 : R.color.white);

        nowDate = new Date();
        recordDateTv.setText(DateUtil.yyyyMMddSmp.format(nowDate));
        // In 12-hour mode the "HH:mm" string is split by position, with the hour from the first
        // two characters and the minute from index 3 on, and passed to HourMinTo12.
        measureTimeTv.setText(isHour24 == 1 ? DateUtil.HHmmSmp.format(nowDate) : DateUtil.HourMinTo12(this,
                Integer.parseInt(DateUtil.HHmmSmp.format(nowDate).substring(0, 2)),
                Integer.parseInt(DateUtil.HHmmSmp.format(nowDate).substring(3))));

        // Seeds timeSeconds from the current clock time, so saving without opening the time picker
        // records the time the screen opened.
        timeSeconds = 3600 * Integer.parseInt(DateUtil.HHmmSmp.format(nowDate).substring(0, 2)) +
                60 * Integer.parseInt(DateUtil.HHmmSmp.format(nowDate).substring(3));

        bottomSheetDialog = new BottomSheetDialog(this);
        // Not cancelable, so the sheet closes only through each picker's cancel or confirm button,
        // both of which call dismiss.
        bottomSheetDialog.setCancelable(false);
    }

    @Override
    protected void bindView() {
        titleBar = (TitleBar) findViewById(R.id.tb_title);
        recordDateTv = (TextView) findViewById(R.id.record_date_tv);
        measureTimeTv = (TextView) findViewById(R.id.measure_time_tv);
        ua_input_et = (EditText) findViewById(R.id.ua_input_et);
        mRecordDateLl = findViewById(R.id.record_date_ll);
        mMeasureTimeLl = findViewById(R.id.measure_time_ll);
        mConfirmTv = findViewById(R.id.confirm_tv);
        // All three rows route to the one onClick switch on view id.
        mRecordDateLl.setOnClickListener((View v) -> onClick(v));
        mMeasureTimeLl.setOnClickListener((View v) -> onClick(v));
        mConfirmTv.setOnClickListener((View v) -> onClick(v));
    }

    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_tv:
                // A failed check has already shown its own toast, so nothing is saved and the
                // screen stays open.
                if (checkInput()) {
                    String userId = AppConfig.getInstance().getLoginInfo().getUid();
                    // With no saved device info, mac and deviceName stay empty strings rather than
                    // null.
                    DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
                    String mac = "";
                    String deviceName = "";
                    if (deviceBean != null) {
                        mac = deviceBean.getMac();
                        deviceName = deviceBean.getName();
                    }

                    UricAcidDataBean uricAcidDataBean = new UricAcidDataBean();
                    uricAcidDataBean.setUserId(userId);
                    uricAcidDataBean.setMac(mac);
                    uricAcidDataBean.setDeviceName(deviceName);
                    uricAcidDataBean.setDate(recordDateTv.getText().toString());
                    uricAcidDataBean.setTimeSeconds(timeSeconds);
                    // Year and month come from splitting the "yyyy/MM/dd" date text on "/", giving
                    // parts 0 and 1.
                    uricAcidDataBean.setYear(recordDateTv.getText().toString().split("/")[0]);
                    uricAcidDataBean.setMonth(recordDateTv.getText().toString().split("/")[1]);
                    uricAcidDataBean.setIsUpdate(false);
                    uricAcidDataBean.setStorageType(2);
                    uricAcidDataBean.setUaValue(Double.parseDouble(ua_input_et.getText().toString()));

                    // Looks for an existing record with the same user, date text and timeSeconds.
                    // If one is found, only its value is replaced, so saving again for the same
                    // moment updates that record instead of adding another.
                    UricAcidDataBean uricAcidDataBeanH = DataManagerFactory.getInstance().getUricAcidDataBeanManager().queryUnique(userId,
                            recordDateTv.getText().toString(),
                            timeSeconds);
                    if (null != uricAcidDataBeanH) {
                        uricAcidDataBeanH.setUaValue(uricAcidDataBean.getUaValue());
                        DataManagerFactory.getInstance().getUricAcidDataBeanManager().saveOrUpdate(uricAcidDataBeanH);
                    } else {
                        DataManagerFactory.getInstance().getUricAcidDataBeanManager().saveOrUpdate(uricAcidDataBean);
                    }
                    // The upload is asynchronous and the activity finishes straight after, so its
                    // result toasts arrive after the screen has closed.
                    UploadUricAcid();
                    finish();
                }
                break;
            case R.id.record_date_ll:
                initDateSelectView();
                bottomSheetDialog.setContentView(dateSelectView);
                // Clears the background of the sheet's design_bottom_sheet container so the
                // rounded shape of the inflated layout shows through.
                bottomSheetDialog.getWindow().findViewById(com.sifli.ezip.R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                bottomSheetDialog.show();
                break;
            case R.id.measure_time_ll:
                initTimeSelectView();
                bottomSheetDialog.setContentView(timeSelectView);
                bottomSheetDialog.getWindow().findViewById(com.sifli.ezip.R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                bottomSheetDialog.show();
                break;
        }
    }

    /**
     * Checks in order and stops at the first failure with a toast. The date plus time must not be
     * later than now, the value must not be empty, and it must be above 0 and from 50 to 830
     * inclusive. The value is read as an integer here.
     */
    private boolean checkInput() {
        // The "yyyy/MM/dd" text becomes "yyyy-MM-dd" before the conversion to milliseconds, and
        // timeSeconds*1000 is added to reach the chosen minute.
        String s = recordDateTv.getText().toString().trim().replace("/", "-");
        long time = DateUtils.strTransTimeInMinlls(s);
        if (time + (timeSeconds * 1000) > System.currentTimeMillis()) {
            ToastTool.showNormalShort(this, getString(R.string.out_of_range_date_hint_text));
            return false;
        }
        if (TextUtils.isEmpty(ua_input_et.getText().toString())) {
            ToastTool.showNormalShort(this, getString(R.string.hint_ua_value_text));
            return false;
        }
        if (Integer.parseInt(ua_input_et.getText().toString()) <= 0) {
            ToastTool.showNormalShort(this, getString(R.string.hint_ua_value_text));
            return false;
        }
        if (Integer.parseInt(ua_input_et.getText().toString()) > 830 || Integer.parseInt(ua_input_et.getText().toString()) < 50) {
            ToastTool.showNormalShort(this, getString(R.string.hint_ua_max_text));
            return false;
        }
        return true;
    }

    private void initDateSelectView() {
        // Inflated again on every tap, so the wheels always open on the current year and month,
        // not on the date already shown.
        dateSelectView = getLayoutInflater().inflate(R.layout.bottom_sheet_date_select, null);
        yearLoop = dateSelectView.findViewById(R.id.date_year_loop);
        monthLoop = dateSelectView.findViewById(R.id.date_month_loop);
        dayLoop = dateSelectView.findViewById(R.id.date_day_loop);
        View sheet_date_bg_view = dateSelectView.findViewById(R.id.sheet_date_bg_view);

        View dial_fun_title_ll = dateSelectView.findViewById(R.id.dial_fun_title_ll);
        dial_fun_title_ll.setVisibility(View.GONE);
        View dial_fun_title_tv = dateSelectView.findViewById(R.id.dial_fun_title_tv);
        dial_fun_title_tv.setVisibility(View.VISIBLE);
        sheet_date_bg_view.setBackgroundResource(R.drawable.shape_d6f4f1_corners10);
        TextView title_tv = dateSelectView.findViewById(R.id.dial_fun_title_tv);
        title_tv.setVisibility(View.VISIBLE);
        title_tv.setText(R.string.watch_face_time_other_date);

        yearLoop.setDividerColor(0);
        yearLoop.setTextSize(20);
        yearLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_cyan_7));
        yearLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ?
                R.color.white : com.ys.module.R.color.gray));

        monthLoop.setDividerColor(0);
        monthLoop.setTextSize(20);
        monthLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_cyan_7));
        monthLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ?
                R.color.white : com.ys.module.R.color.gray));

        dayLoop.setDividerColor(0);
        dayLoop.setTextSize(20);
        dayLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_cyan_7));
        dayLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ?
                R.color.white : com.ys.module.R.color.gray));

        TextView textView = dateSelectView.findViewById(R.id.dial_fun_select_confirm_tv);
        textView.setTextColor(ContextCompat.getColor(this, R.color.color_cyan_7));

        int yearDate = Integer.parseInt(DateUtil.yyyySmp.format(new Date()));
        List yearList = new ArrayList();
        // Years run from 1900 up to the current year, zero-padded to four digits. The current year
        // is always the last entry, so yearPos is never -1.
        for (int i = 1900; i <= yearDate; i++) {
            yearList.add(String.format("%04d", i));
        }
        List monthList = new ArrayList();
        for (int i = 1; i <= 12; i++) {
            monthList.add(String.format("%02d", i));
        }
        int yearPos = yearList.indexOf(String.format(DateUtil.yyyySmp.format(new Date())));
        // The month is the first two characters of the MM-dd formatted date.
        int monthPos = monthList.indexOf((String.format(DateUtil.MMddSmp.format(new Date()))).substring(0, 2));

        yearLoop.setItems(yearList);
        monthLoop.setItems(monthList);
        yearLoop.setCurrentPosition(yearPos);
        monthLoop.setCurrentPosition(monthPos);
        // Builds the day wheel once for the first selection; after that the two listeners rebuild
        // it whenever the year or the month wheel moves.
        dayList((String) yearList.get(yearLoop.getSelectedItem()),
                (String) monthList.get(monthLoop.getSelectedItem()));
        yearLoop.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                dayList((String) yearList.get(index), (String) monthList.get(monthLoop.getSelectedItem()));
            }
        });
        monthLoop.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                dayList((String) yearList.get(yearLoop.getSelectedItem()), (String) monthList.get(index));
            }
        });
        dateSelectView.findViewById(R.id.dial_fun_select_cancel_tv).setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
        });
        // Writes "yyyy/MM/dd" without checking against now. A future date is caught by checkInput
        // at save time, or by the time picker's own check.
        dateSelectView.findViewById(R.id.dial_fun_select_confirm_tv).setOnClickListener(v -> {
            recordDateTv.setText((String) yearList.get(yearLoop.getSelectedItem()) + "/" +
                    (String) monthList.get(monthLoop.getSelectedItem()) + "/" +
                    dayList.get(dayLoop.getSelectedItem()));
            bottomSheetDialog.dismiss();
        });
    }

    private void initTimeSelectView() {
        // Like the date sheet, this view is rebuilt on every tap, and the wheels open on the
        // current clock time.
        timeSelectView = getLayoutInflater().inflate(R.layout.bottom_sheet_dial_fun_select, null);
        timeHourLoop = timeSelectView.findViewById(R.id.dial_fun_select_above_loop);
        timeMinLoop = timeSelectView.findViewById(R.id.dial_fun_select_below_loop);
        timeAMLoop = timeSelectView.findViewById(R.id.dial_fun_select_loop);
        View centerBgView = timeSelectView.findViewById(R.id.center_bg);
        centerBgView.setBackgroundResource(R.drawable.shape_d6f4f1_corners10);
        // The AM/PM wheel shows only in 12-hour mode.
        if (isHour24 == 1) {
            timeAMLoop.setVisibility(View.GONE);
        } else {
            timeAMLoop.setVisibility(View.VISIBLE);
        }

        View dial_fun_title_ll = timeSelectView.findViewById(R.id.dial_fun_title_ll);
        dial_fun_title_ll.setVisibility(View.GONE);
        TextView title_tv = timeSelectView.findViewById(R.id.dial_fun_title_tv);
        title_tv.setVisibility(View.VISIBLE);
        title_tv.setText(R.string.measure_time_text);

        timeHourLoop.setDividerColor(0);
        timeHourLoop.setTextSize(20);
        timeHourLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_cyan_7));
        timeHourLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ?
                R.color.white : com.ys.module.R.color.gray));

        timeMinLoop.setDividerColor(0);
        timeMinLoop.setTextSize(20);
        timeMinLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_cyan_7));
        timeMinLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ?
                R.color.white : com.ys.module.R.color.gray));

        timeAMLoop.setDividerColor(0);
        timeAMLoop.setTextSize(20);
        timeAMLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_cyan_7));
        timeAMLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ?
                R.color.white : com.ys.module.R.color.gray));


        List<String> hourList = new ArrayList<>();
        List<String> minList = new ArrayList<>();
        List<String> A_PList = new ArrayList<>();
        // Chinese uses resource labels, and every other language uses "am"/"pm". In both cases
        // index 0 is morning and index 1 is afternoon, which the confirm handler depends on.
        if (PhoneDeviceUtil.getSystemLanguage().equals("zh")) {
            A_PList.add(getString(R.string.forenoon_text));
            A_PList.add(getString(R.string.afternoon_text));
        } else {
            A_PList.add("am");
            A_PList.add("pm");
        }

        // 24-hour mode offers 00–23, while 12-hour mode offers 01–12 with no 00.
        if (isHour24 == 1) {
            for (int i = 0; i < 24; i++) {
                hourList.add(String.format("%02d", i));
            }
        } else {
            for (int i = 1; i <= 12; i++) {
                hourList.add(String.format("%02d", i));
            }
        }
        for (int i = 0; i < 60; i++) {
            minList.add(String.format("%02d", i));
        }
        int hourPos;
        // hour stays 0 in 24-hour mode, so the hidden AM/PM wheel sits at index 0 there.
        int hour = 0;
        if (isHour24 == 1) {
            hourPos = hourList.indexOf((String.format(DateUtil.HHmmSmp.format(new Date()))).substring(0, 2));
        } else {
            hour = Integer.parseInt(DateUtil.HHmmSmp.format(new Date()).substring(0, 2));
            String hh;
            if (hour > 12) {
                hh = String.format("%02d", (hour - 12));
            } else if (hour == 0) {
                hh = "12";
            } else {
                hh = String.format("%02d", hour);
            }
            hourPos = hourList.indexOf(hh);
        }
        int minPos = minList.indexOf((String.format(DateUtil.HHmmSmp.format(new Date()))).substring(3));

        timeHourLoop.setItems(hourList);
        timeMinLoop.setItems(minList);
        timeAMLoop.setItems(A_PList);
        timeHourLoop.setCurrentPosition(hourPos);
        timeMinLoop.setCurrentPosition(minPos);
        timeAMLoop.setCurrentPosition(hour >= 12 ? 1 : 0);

        TextView textView = timeSelectView.findViewById(R.id.dial_fun_select_confirm_tv);
        textView.setTextColor(ContextCompat.getColor(this, R.color.color_cyan_7));


        timeSelectView.findViewById(R.id.dial_fun_select_cancel_tv).setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
        });
        timeSelectView.findViewById(R.id.dial_fun_select_confirm_tv).setOnClickListener(v -> {
            // Saved so that a pick later than now can be undone and the sheet left open.
            long previousTimeSeconds = timeSeconds;
            CharSequence previousText = measureTimeTv.getText();
            if (isHour24 == 1) {
                measureTimeTv.setText(String.format("%s:%s", hourList.get(timeHourLoop.getSelectedItem()),
                        minList.get(timeMinLoop.getSelectedItem())));
                timeSeconds = 3600 * Integer.parseInt(hourList.get(timeHourLoop.getSelectedItem())) +
                        60 * Integer.parseInt(minList.get(timeMinLoop.getSelectedItem()));
            } else {
                measureTimeTv.setText(String.format("%s:%s %s", hourList.get(timeHourLoop.getSelectedItem()),
                        minList.get(timeMinLoop.getSelectedItem()),
                        A_PList.get(timeAMLoop.getSelectedItem())));
                int selectedHour = Integer.parseInt(hourList.get(timeHourLoop.getSelectedItem()));
                // the second entry is the afternoon in every language
                if (timeAMLoop.getSelectedItem() == 1) {
                    // Afternoon adds 12 to the hour except at 12, which is noon. For example 12:05
                    // pm gives 43200 + 300 = 43500, and 3:00 pm gives 3600*15 = 54000.
                    timeSeconds = (3600 * (selectedHour == 12 ? 12 : selectedHour + 12)) + (60 * Integer.parseInt(minList.get(timeMinLoop.getSelectedItem())));
                } else {
                    // 12 am is midnight, so the hour becomes 0; 12:10 am gives 600 seconds.
                    if (selectedHour == 12) {
                        selectedHour = 0;
                    }
                    timeSeconds = (3600 * selectedHour) + (60 * Integer.parseInt(minList.get(timeMinLoop.getSelectedItem())));
                }
            }
            // The picked time on the chosen date, read as checkInput reads it, must not be later
            // than now. On an earlier date any time of day is allowed.
            if (DateUtils.strTransTimeInMinlls(recordDateTv.getText().toString().trim().replace("/", "-")) + timeSeconds * 1000 > System.currentTimeMillis()) {
                // Restores both the stored seconds and the label, shows a hint and returns without
                // dismissing, so the user can pick again.
                timeSeconds = previousTimeSeconds;
                measureTimeTv.setText(previousText);
                ToastTool.showNormalShort(this, getString(R.string.out_of_range_time_hint_text));
                return;
            }
            bottomSheetDialog.dismiss();
        });
    }

    /**
     * Fills dayList with "01" up to the month's real length, found by parsing "yyyy-MM" and asking
     * the calendar for its largest day; for example February in a leap year gives 29 entries.
     */
    private void dayList(String year, String month) {
        Calendar instance = Calendar.getInstance();
        Date date = new Date();
        try {
            instance.setTime(DateUtil.yyyyMMSmp.parse(year + "-" + month));
            int number = instance.getActualMaximum(Calendar.DAY_OF_MONTH);//得到年月对应的月份天数
            dayList.clear();
            for (int i = 1; i <= number; i++) {
                if (i < 10) {
                    dayList.add("0" + i);
                } else {
                    dayList.add("" + i);
                }
            }
            // Preselects today's day of month, taken from characters 3–4 of the MM-dd format. If
            // today's number is past the month's length, indexOf gives -1 and that value is passed
            // on as it is.
            int dayPos = dayList.indexOf((DateUtil.MMddSmp.format(date)).substring(3, 5));
            dayLoop.setItems(dayList);
            dayLoop.setCurrentPosition(dayPos);
            dayLoop.invalidate();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void UploadUricAcid() {
        // Takes the shared query parameters and adds the reading and its time before signing.
        Map<String, String> paramsMap = Constants.getPubQueryMap();

        String[] strings = recordDateTv.getText().toString().split("/");
        // Turns the date parts into milliseconds; dividing by 1000 and adding timeSeconds gives
        // the insert_time sent to the server.
        long time = DateUtils.DateTransTimeInMills(Integer.parseInt(strings[0]),
                Integer.parseInt(strings[1]),
                Integer.parseInt(strings[2]));

        long timeSeconds1 = (time / 1000) + timeSeconds;
        // Sends the entry exactly as typed, not the parsed number.
        paramsMap.put("uric", ua_input_et.getText().toString());
        paramsMap.put("insert_time", String.valueOf(timeSeconds1));
        // The sign is computed over the map as it stands, so it has to be added after every other
        // parameter for those to be covered.
        paramsMap.put("sign", SignUtils.getSign(paramsMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postUricAcidAdd(paramsMap), bindBean -> {
            ToastTool.showNormalShort(this, getString(R.string.contact_save_success));
        }, throwable -> {
            // Every failure is treated as an ApiException. Code "1002" shows the generic
            // network-error message, and any other code shows the exception's own display message.
            ApiException apiException = (ApiException) throwable;
            if (apiException.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
                return;
            } else {
                ToastTool.showNormalLong(this, apiException.getDisplayMessage());
            }
        });

    }
}
