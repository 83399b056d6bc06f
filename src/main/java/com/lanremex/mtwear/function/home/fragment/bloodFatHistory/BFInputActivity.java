/*
 * Lets the user enter four blood fat readings (TC, TG, HDL, LDL) with a record date and a measure
 * time, checks them, stores them in the local database and posts them to the server. The record
 * date lives as slash-separated text in recordDateTv. The time of day lives as seconds since
 * midnight in timeSeconds, and both date and time pickers write into these. Pressing confirm runs
 * checkInput, builds a BloodFatDataBean, reuses the id of any stored record for the same user,
 * date and time, saves it, starts the upload and closes the screen. Both pickers are bottom-sheet
 * wheel views shown in one shared dialog whose content is swapped on each open.
 */
package com.lanremex.mtwear.function.home.fragment.bloodFatHistory;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brirolor.database.bean.health.BloodFatDataBean;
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

public class BFInputActivity extends BaseActivity {

    /**
     * mConfirmTv and confirmTv are both bound to the same confirm_tv view; only mConfirmTv gets a
     * click listener.
     */
    private View mRecordDateLl, mMeasureTimeLl, mConfirmTv;
    private TextView confirmTv, recordDateTv, measureTimeTv;
    private EditText tcEdit, tgEdit, hdlEdit, ldlEdit;
    /**
     * Raw text of the four input fields. The watchers from editInit refresh them, and checkInput
     * refreshes them again before onClick parses them and UploadBloodFat sends them unchanged.
     */
    private String StrTC, StrTG, StrHDL, StrLDL;
    private TitleBar titleBar;
    /**
     * Captured once in init, only to fill the starting date and time texts.
     */
    private Date nowDate;
    /**
     * One dialog serves both pickers. setCancelable(false) stops back presses and outside touches
     * from closing it, so only the sheet's cancel and confirm buttons dismiss it.
     */
    private BottomSheetDialog bottomSheetDialog;
    private View dateSelectView, timeSelectView;
    /**
     * These wheels are looked up again from a freshly inflated view each time a picker opens.
     */
    private LoopView yearLoop, monthLoop, dayLoop, timeHourLoop, timeMinLoop, timeAMLoop;
    /**
     * Shared between dayList(), which refills it in place, and the date confirm listener, which
     * reads the selected day from it by dayLoop's index.
     */
    private List<String> dayList = new ArrayList<>();
    /**
     * Measure time as seconds since midnight. For 14:30 it is 14*3600 + 30*60 = 52200. It is used
     * for the future-time check, the database lookup key and the upload timestamp.
     */
    private long timeSeconds;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_bf_input;
    }

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // skinType 0 picks the dark card theme and any other value the light one. The same value
        // drives the title and wheel colours later.
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected void init() {
        titleBar.setTitle(getString(R.string.bf_input_text), ContextCompat.getColor(this, skinType == 0 ? R.color.white : R.color.black));
        titleBar.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(skinType == 0 ? R.color.color_black_5 : R.color.white);

        nowDate = new Date();
        recordDateTv.setText(DateUtil.yyyyMMddSmp.format(nowDate));
        // isHour24 equal to 1 shows the "HH:mm" text as is. Otherwise the hour (characters 0–1)
        // and the minute (from index 3) are parsed and handed to DateUtil.HourMinTo12.
        measureTimeTv.setText(isHour24 == 1 ?
                DateUtil.HHmmSmp.format(nowDate) : DateUtil.HourMinTo12(BFInputActivity.this, Integer.parseInt(DateUtil.HHmmSmp.format(nowDate).substring(0, 2)), Integer.parseInt(DateUtil.HHmmSmp.format(nowDate).substring(3))));
        // The same hour and minute parts give the starting timeSeconds. For 09:05 that is 9*3600 +
        // 5*60 = 32700, so the stored time matches the text shown even if the time picker is never
        // opened.
        timeSeconds = (long) Integer.parseInt(DateUtil.HHmmSmp.format(nowDate).substring(0, 2)) * 3600L + (long) Integer.parseInt(DateUtil.HHmmSmp.format(nowDate).substring(3)) * 60L;

        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setCancelable(false);
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        tcEdit = findViewById(R.id.blood_fat_tc_edit);
        tgEdit = findViewById(R.id.blood_fat_tg_edit);
        hdlEdit = findViewById(R.id.blood_fat_hdl_edit);
        ldlEdit = findViewById(R.id.blood_fat_ldl_edit);
        recordDateTv = findViewById(R.id.record_date_tv);
        measureTimeTv = findViewById(R.id.measure_time_tv);
        confirmTv = findViewById(R.id.confirm_tv);
        mRecordDateLl = findViewById(R.id.record_date_ll);
        mMeasureTimeLl = findViewById(R.id.measure_time_ll);
        mConfirmTv = findViewById(R.id.confirm_tv);

        // All three listeners go through onClick, which picks the action by view id.
        mRecordDateLl.setOnClickListener(v -> onClick(v));
        mMeasureTimeLl.setOnClickListener(v -> onClick(v));
        mConfirmTv.setOnClickListener(v -> onClick(v));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attaches the watchers that mirror each input field into its String field.
        editInit();
    }

    private void editInit() {
        tcEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text is stored as typed and empty text as "", so the fields are never
                // null after the first edit.
                String string = s.toString();
                if (string.length() > 0) {
                    StrTC = string.toString();
                } else {
                    StrTC = "";
                }
            }
        });

        tgEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                if (string.length() > 0) {
                    StrTG = string.toString();
                } else {
                    StrTG = "";
                }
            }
        });

        hdlEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                if (string.length() > 0) {
                    StrHDL = string.toString();
                } else {
                    StrHDL = "";
                }
            }
        });

        ldlEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                if (string.length() > 0) {
                    StrLDL = string.toString();
                } else {
                    StrLDL = "";
                }
            }
        });

    }

    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.record_date_ll:
                // The picker view is rebuilt on every open, so its wheels start from the current
                // date rather than the last choice.
                initDateSelectView();
                bottomSheetDialog.setContentView(dateSelectView);
                // design_bottom_sheet is the Material bottom sheet container. Clearing its
                // background lets the inflated layout's own rounded shape show.
                bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                bottomSheetDialog.show();
                break;
            case R.id.measure_time_ll:
                initTimeSelectView();
                bottomSheetDialog.setContentView(timeSelectView);
                bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                bottomSheetDialog.show();
                break;
            case R.id.confirm_tv:
                // checkInput also reloads the four String fields from the inputs, so the
                // parseDouble calls below only see values it has accepted as numbers within range.
                if (checkInput()) {
                    String userId = AppConfig.getInstance().getLoginInfo().getUid();
                    String deviceName = "";
                    String macAddress = "";
                    // Device name and MAC come from the saved "DEVICE_INFO" entry. With no entry
                    // both stay empty strings.
                    DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
                    if (null != deviceBean) {
                        deviceName = deviceBean.getName();
                        macAddress = deviceBean.getMac();
                    }

                    BloodFatDataBean bloodFatDataBean = new BloodFatDataBean();
                    bloodFatDataBean.setUserId(userId);
                    bloodFatDataBean.setMac(macAddress);
                    bloodFatDataBean.setDeviceName(deviceName);
                    bloodFatDataBean.setDate(recordDateTv.getText().toString());
                    bloodFatDataBean.setTimeSeconds(timeSeconds);
                    bloodFatDataBean.setIsUpdate(false);
                    bloodFatDataBean.setStorageType(2);
                    bloodFatDataBean.setTchol(Double.parseDouble(StrTC));
                    bloodFatDataBean.setTrig(Double.parseDouble(StrTG));
                    bloodFatDataBean.setHdl(Double.parseDouble(StrHDL));
                    bloodFatDataBean.setLdl(Double.parseDouble(StrLDL));
                    // The year stored on the record is the text before the first slash of the
                    // record date.
                    bloodFatDataBean.setYear(recordDateTv.getText().toString().split("/")[0]);

                    // The lookup key is user, date text and timeSeconds. When a record already
                    // exists, its id is copied onto the new bean, so saveOrUpdate overwrites that
                    // record instead of adding a second one for the same moment.
                    BloodFatDataBean historyBloodFatDataBean = DataManagerFactory.getInstance().getBloodFatDataBeanManager().queryUnique(userId, recordDateTv.getText().toString(), timeSeconds);
                    if (historyBloodFatDataBean == null) {
                        DataManagerFactory.getInstance().getBloodFatDataBeanManager().saveOrUpdate(bloodFatDataBean);
                    } else {
                        bloodFatDataBean.setId(historyBloodFatDataBean.getId());
                        DataManagerFactory.getInstance().getBloodFatDataBeanManager().saveOrUpdate(bloodFatDataBean);
                    }

                    // The upload is asynchronous and finish() follows right away, so its toasts
                    // fire with the closing activity as context.
                    UploadBloodFat();
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order and the first failure shows its hint and returns false: first a
     * measure moment in the future, then any empty field (TC, TG, HDL, LDL), then each value's
     * range in the same order.
     */
    private boolean checkInput() {
        StrTC = tcEdit.getText().toString();
        StrTG = tgEdit.getText().toString();
        StrHDL = hdlEdit.getText().toString();
        StrLDL = ldlEdit.getText().toString();
        // The date text, with slashes turned to dashes, is converted to milliseconds by
        // DateUtils.strTransTimeInMinlls. timeSeconds * 1000 is added, so a 14:30 choice adds
        // 52,200,000 ms before the result is compared with the current time.
        long selectedTimeInMinlls = DateUtils.strTransTimeInMinlls(recordDateTv.getText().toString().trim().replace("/", "-"));
        if ((selectedTimeInMinlls + timeSeconds * 1000) > System.currentTimeMillis()) {
            ToastTool.showNormalShort(this, getString(R.string.out_of_range_date_hint_text));
            return false;
        } else if (StrTC.equals("")) {
            ToastTool.showNormalShort(this, getString(R.string.hint_bf_input_tc_text));
            return false;
        } else if (StrTG.equals("")) {
            ToastTool.showNormalShort(this, getString(R.string.hint_bf_input_tg_text));
            return false;
        } else if (StrHDL.equals("")) {
            ToastTool.showNormalShort(this, getString(R.string.hint_bf_input_hdl_text));
            return false;
        } else if (StrLDL.equals("")) {
            ToastTool.showNormalShort(this, getString(R.string.hint_bf_input_ldl_text));
            return false;
        } else if (0.5 > parseValue(StrTC) || parseValue(StrTC) > 15.0) {
            ToastTool.showNormalShort(this, getString(R.string.hint_bf_tc_max_text));
            return false;
        } else if (0.1 > parseValue(StrTG) || parseValue(StrTG) > 20) {
            ToastTool.showNormalShort(this, getString(R.string.hint_bf_tg_max_text));
            return false;
        } else if (0.1 > parseValue(StrHDL) || parseValue(StrHDL) > 5.0) {
            ToastTool.showNormalShort(this, getString(R.string.hint_bf_hdl_max_text));
            return false;
        } else if (0.2 > parseValue(StrLDL) || parseValue(StrLDL) > 10.0) {
            ToastTool.showNormalShort(this, getString(R.string.hint_bf_ldl_max_text));
            return false;
        } else {
            return true;
        }
    }

    // Text that is not a number gives -1, which falls below every allowed range.
    private double parseValue(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Builds the date picker with year wheel items from 1900 up to the current year and months
     * 01–12, both preselected to today. The day wheel is filled by dayList() for the chosen year
     * and month.
     */
    private void initDateSelectView() {
        dateSelectView = getLayoutInflater().inflate(R.layout.bottom_sheet_date_select, null);
        yearLoop = dateSelectView.findViewById(R.id.date_year_loop);
        monthLoop = dateSelectView.findViewById(R.id.date_month_loop);
        dayLoop = dateSelectView.findViewById(R.id.date_day_loop);

        View bgView = dateSelectView.findViewById(R.id.sheet_date_bg_view);
        dateSelectView.findViewById(R.id.dial_fun_title_ll).setVisibility(View.GONE);
        dateSelectView.findViewById(R.id.dial_fun_title_tv).setVisibility(View.VISIBLE);
        bgView.setBackgroundResource(R.drawable.shape_ffe3d6_corners15);
        TextView title = dateSelectView.findViewById(R.id.dial_fun_title_tv);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.watch_face_time_other_date);

        yearLoop.setDividerColor(0);
        yearLoop.setTextSize(20f);
        yearLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_fd5102));
        yearLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : R.color.gray));

        monthLoop.setDividerColor(0);
        monthLoop.setTextSize(20f);
        monthLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_fd5102));
        monthLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : R.color.gray));

        dayLoop.setDividerColor(0);
        dayLoop.setTextSize(20f);
        dayLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_fd5102));
        dayLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : R.color.gray));

        ((TextView) dateSelectView.findViewById(R.id.dial_fun_select_confirm_tv)).setTextColor(ContextCompat.getColor(this, R.color.color_fd5102));

        int currentYear = Integer.parseInt(DateUtil.yyyySmp.format(new Date()));
        List<String> yearList = new ArrayList<>();
        for (int i = 1900; i <= currentYear; i++) {
            // Years are zero-padded to four digits to match yyyySmp output, so indexOf can find
            // the current year below.
            yearList.add(String.format("%04d", i));
        }
        List<String> monthList = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            monthList.add(String.format("%02d", i));
        }

        int currentYearIndex = yearList.indexOf(String.format(DateUtil.yyyySmp.format(new Date())));
        // Takes the first two characters of the MMddSmp text as the month, which match the "%02d"
        // month items.
        int currentMonthIndex = monthList.indexOf(String.format(DateUtil.MMddSmp.format(new Date())).substring(0, 2));
        yearLoop.setItems(yearList);
        monthLoop.setItems(monthList);
        yearLoop.setCurrentPosition(currentYearIndex);
        monthLoop.setCurrentPosition(currentMonthIndex);
        // Fills the day wheel for the preselected year and month. The two listeners below refill
        // it whenever either wheel moves, so the day count follows the month, for example 29 or 28
        // for February by year.
        dayList(yearList.get(yearLoop.getSelectedItem()), monthList.get(monthLoop.getSelectedItem()));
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

        dateSelectView.findViewById(R.id.dial_fun_select_cancel_tv).setOnClickListener(v -> bottomSheetDialog.dismiss());
        dateSelectView.findViewById(R.id.dial_fun_select_confirm_tv).setOnClickListener(v -> {
            // Writes the date as zero-padded year/month/day text, the slash form that onClick,
            // checkInput and UploadBloodFat split or convert. Choosing a date leaves timeSeconds
            // unchanged.
            recordDateTv.setText(yearList.get(yearLoop.getSelectedItem()) + "/" + monthList.get(monthLoop.getSelectedItem()) + "/" + dayList.get(dayLoop.getSelectedItem()));
            bottomSheetDialog.dismiss();
        });
    }

    /**
     * Builds the time picker with hour, minute and (in 12-hour mode) morning/afternoon wheels,
     * preselected to the current time. Its confirm button updates both measureTimeTv and
     * timeSeconds.
     */
    private void initTimeSelectView() {
        timeSelectView = getLayoutInflater().inflate(R.layout.bottom_sheet_dial_fun_select, null);
        timeHourLoop = timeSelectView.findViewById(R.id.dial_fun_select_above_loop);
        timeMinLoop = timeSelectView.findViewById(R.id.dial_fun_select_below_loop);
        timeAMLoop = timeSelectView.findViewById(R.id.dial_fun_select_loop);

        timeSelectView.findViewById(R.id.center_bg).setBackgroundResource(R.drawable.shape_ffe3d6_corners15);
        // In 24-hour mode the morning/afternoon wheel is hidden, and its selection is ignored on
        // confirm.
        if (isHour24 == 1) {
            timeAMLoop.setVisibility(View.GONE);
        } else {
            timeAMLoop.setVisibility(View.VISIBLE);
        }
        timeSelectView.findViewById(R.id.dial_fun_title_ll).setVisibility(View.GONE);
        TextView title = timeSelectView.findViewById(R.id.dial_fun_title_tv);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.measure_time_text);

        timeHourLoop.setDividerColor(0);
        timeHourLoop.setTextSize(20f);
        timeHourLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_fd5102));
        timeHourLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : R.color.gray));

        timeMinLoop.setDividerColor(0);
        timeMinLoop.setTextSize(20f);
        timeMinLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_fd5102));
        timeMinLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : R.color.gray));

        timeAMLoop.setDividerColor(0);
        timeAMLoop.setTextSize(20f);
        timeAMLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_fd5102));
        timeAMLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : R.color.gray));

        List<String> dateList1 = new ArrayList<>();
        List<String> dateList2 = new ArrayList<>();
        // A Chinese system language uses the localized labels from resources; any other language
        // gets literal "am"/"pm". Only the position of the selection is used later.
        if (PhoneDeviceUtil.getSystemLanguage().equals("zh")) {
            dateList2.add(getString(R.string.forenoon_text));
            dateList2.add(getString(R.string.afternoon_text));
        } else {
            dateList2.add("am");
            dateList2.add("pm");
        }


        // Hour items are 00–23 in 24-hour mode and 01–12 in 12-hour mode.
        if (isHour24 == 1) {
            for (int i = 0; i < 24; i++) {
                dateList1.add(String.format("%02d", i));
            }
        } else {
            for (int i = 1; i <= 12; i++) {
                dateList1.add(String.format("%02d", i));
            }
        }

        List<String> dateList3 = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            dateList3.add(String.format("%02d", i));
        }

        // hour stays 0 in 24-hour mode, so the hidden half-day wheel is set to position 0 there.
        int hour = 0;
        int hourIndex;
        if (isHour24 == 1) {
            hourIndex = dateList1.indexOf(String.format(DateUtil.HHmmSmp.format(new Date())).substring(0, 2));
        } else {
            hour = Integer.parseInt(DateUtil.HHmmSmp.format(new Date()).substring(0, 2));
            // The 12-hour wheel holds 01–12, so hours 13–23 are shifted down by 12, hour 0 shows
            // as 12 and 12 itself stays 12.
            hourIndex = dateList1.indexOf(hour == 0 ? "12" : hour > 12 ? String.format("%02d", hour - 12) : String.format("%02d", hour));
        }
        // The minute is the text from index 3 of the "HH:mm" output, which matches the "%02d"
        // minute items.
        int minIndex = dateList3.indexOf(String.format(DateUtil.HHmmSmp.format(new Date())).substring(3));

        timeHourLoop.setItems(dateList1);
        timeMinLoop.setItems(dateList3);
        timeAMLoop.setItems(dateList2);
        timeHourLoop.setCurrentPosition(hourIndex);
        timeMinLoop.setCurrentPosition(minIndex);
        // In 12-hour mode hours below 12 select the first entry (morning) and 12–23 the second.
        timeAMLoop.setCurrentPosition(hour < 12 ? 0 : 1);

        ((TextView) timeSelectView.findViewById(R.id.dial_fun_select_confirm_tv)).setTextColor(ContextCompat.getColor(this, R.color.color_fd5102));

        timeSelectView.findViewById(R.id.dial_fun_select_cancel_tv).setOnClickListener(v -> bottomSheetDialog.dismiss());
        timeSelectView.findViewById(R.id.dial_fun_select_confirm_tv).setOnClickListener(v -> {
            if (isHour24 == 1) {
                measureTimeTv.setText(String.format("%s:%s", dateList1.get(timeHourLoop.getSelectedItem()), dateList3.get(timeMinLoop.getSelectedItem())));
                // 24-hour confirm: 14 and 30 give 14*3600 + 30*60 = 52200.
                timeSeconds = (long) Integer.parseInt(dateList1.get(timeHourLoop.getSelectedItem())) * 3600 + (long) Integer.parseInt(dateList3.get(timeMinLoop.getSelectedItem())) * 60;
            } else {
                measureTimeTv.setText(String.format("%s:%s %s", dateList1.get(timeHourLoop.getSelectedItem()), dateList3.get(timeMinLoop.getSelectedItem()), dateList2.get(timeAMLoop.getSelectedItem())));
                int hour1 = Integer.parseInt(dateList1.get(timeHourLoop.getSelectedItem()));
                // second entry is the afternoon, whatever the label language
                if (timeAMLoop.getSelectedItem() == 1) {
                    // Afternoon: 12 stays 12 (noon) and other hours add 12. So 03:20 pm gives
                    // 15*3600 + 20*60 = 55200.
                    timeSeconds = (long) (hour1 == 12 ? 12 : hour1 + 12) * 3600 + (long) Integer.parseInt(dateList3.get(timeMinLoop.getSelectedItem())) * 60;
                } else {
                    // Morning: 12 becomes 0 (midnight), so 12:15 am gives 0 + 15*60 = 900, while
                    // 09:00 am gives 32400.
                    timeSeconds = (long) (hour1 == 12 ? 0 : hour1) * 3600 + (long) Integer.parseInt(dateList3.get(timeMinLoop.getSelectedItem())) * 60;
                }
            }
            bottomSheetDialog.dismiss();
        });
    }

    //获取该月的天数
    private void dayList(String yearStr, String monthStr) {
        // The year and month are parsed with yyyyMMSmp, and Calendar.getActualMaximum returns that
        // month's length, which sets how many day items are built.
        Calendar cal = Calendar.getInstance();
        Date date = new Date();
        try {
            cal.setTime(DateUtil.yyyyMMSmp.parse(yearStr + "-" + monthStr));
            int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

            // The shared list is cleared and refilled in place, so the confirm listener reads the
            // new days without being rebuilt.
            dayList.clear();
            for (int i = 1; i <= days; i++) {
                if (i < 10) {
                    dayList.add("0" + i);

                } else {
                    dayList.add("" + i);
                }
            }

            // The day wheel is preselected to today's day of month, taken from characters 3–4 of
            // the MMddSmp text. When the month is shorter than that day, indexOf returns -1.
            int dayIndex = dayList.indexOf(DateUtil.MMddSmp.format(new Date()).substring(3, 5));

            dayLoop.setItems(dayList);
            dayLoop.setCurrentPosition(dayIndex);
            dayLoop.invalidate();

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the four readings to the server with insert_time set to seconds since the epoch. This
     * is the selected date from DateUtils.DateTransTimeInMills divided by 1000, plus timeSeconds,
     * so a 14:30 reading adds 52200 seconds to the date's value.
     */
    private void UploadBloodFat() {
        Map<String, String> map = Constants.getPubQueryMap();
        // The date text must hold three slash-separated numeric parts, year, month and day, for
        // the parseInt calls below.
        String[] selectedDateString = recordDateTv.getText().toString().split("/");
        int year = Integer.parseInt(selectedDateString[0]);
        int month = Integer.parseInt(selectedDateString[1]);
        int day = Integer.parseInt(selectedDateString[2]);

        long selectedDateSecond = DateUtils.DateTransTimeInMills(year, month, day) / 1000;
        long totalDateSecond = selectedDateSecond + timeSeconds;

        map.put("tchol", StrTC);
        map.put("trig", StrTG);
        map.put("hdl", StrHDL);
        map.put("ldl", StrLDL);
        map.put("insert_time", String.valueOf(totalDateSecond));
        // The sign is added last because SignUtils.getSign is computed from the map's current
        // entries, readings and insert_time included.
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postBloodFatAdd(map)
                , t -> {
                    ToastTool.showNormalShort(BFInputActivity.this, getString(R.string.contact_save_success));
                }, throwable -> {
                    // Every error is cast to ApiException. Code "1002" shows the generic network
                    // error string; any other code shows the exception's display message.
                    ApiException apiException = (ApiException) throwable;
                    if (apiException.getCode().equals("1002")) {
                        ToastTool.showNormalLong(BFInputActivity.this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(BFInputActivity.this, apiException.getDisplayMessage());
                    }
                });
    }

}
