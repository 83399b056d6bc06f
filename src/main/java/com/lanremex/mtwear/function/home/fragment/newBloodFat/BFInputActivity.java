/*
 * Lets the user enter four blood-fat readings (TC, TG, HDL, LDL), a record date, a measurement
 * time and one of three meal periods, then checks them, stores one record locally and posts the
 * same values to the server. bindView finds the views and sends every click to onClick. init fills
 * the date and time labels from the current moment and selects the first period. onResume attaches
 * the text watchers once. Both pickers share one BottomSheetDialog and write into shared state:
 * the recordDateTv text, timeSeconds (seconds after midnight) and period. The save path and the
 * upload both read that state.
 */
package com.lanremex.mtwear.function.home.fragment.newBloodFat;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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

    private TitleBar titleBar;
    private EditText tcEdit;
    private EditText tgEdit;
    private EditText hdlEdit;
    private EditText ldlEdit;
    private TextView recordDateTv;
    private TextView measureTimeTv;
    private TextView confirmTv;
    private LinearLayout afterMealLl;
    private TextView fastingTv;
    private TextView afterMeal1Tv;
    private TextView afterMeal2Tv;

    private View mRecordDateLl;
    private View mMeasureTimeLl;
    private View mConfirmTv;
    private View mFastingTv;
    private View mAfterMeal1Tv;
    private View mAfterMeal2Tv;

    /**
     * One dialog serves both the date picker and the time picker. onClick swaps its content with
     * setContentView each time before showing it.
     */
    private BottomSheetDialog bottomSheetDialog;

    private Date nowDate;

    /**
     * Raw text of the four input fields. The watchers update them while the user types, and
     * checkInput reads them again from the fields. They are parsed to doubles for the local bean
     * and sent unchanged as strings in the upload.
     */
    private String StrTC;
    private String StrTG;
    private String StrHDL;
    private String StrLDL;
    /**
     * Measurement time as seconds after midnight, for example 14:30 gives 14*3600 + 30*60 = 52200.
     * It is set in init and by the time picker's confirm button, and it is added to the record
     * date both in checkInput and in UploadBloodFat.
     */
    private long timeSeconds;
    /**
     * Selected meal period, 1 to 3, always written by clickPosition as list index + 1. It is part
     * of the lookup key for an existing record and is also uploaded.
     */
    private int period = 0;

    //时间选择
    private LoopView timeHourLoop;
    private LoopView timeMinLoop;
    private LoopView timeAMLoop;

    //日期选择
    private LoopView yearLoop;
    private LoopView monthLoop;
    private LoopView dayLoop;

    private View timeSelectView;
    private View dateSelectView;

    /**
     * The order fasting, after-meal 1, after-meal 2 matters: clickPosition turns an index in this
     * list directly into the period value.
     */
    private List<TextView> textViews;
    /**
     * Shared by dayList(), which rebuilds it for each year/month, and by the date confirm
     * listener, which reads the selected day from it.
     */
    private List<String> dayList = new ArrayList<>();

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // skinType is read once here, before the content view exists, and is then reused by init,
        // clickPosition and both pickers to choose colours. A value of 0 selects the dark card
        // theme and dark-skin colours.
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_new_bf_input;
    }

    @Override
    protected void init() {
        titleBar.setTitle(getString(R.string.bf_input_text), ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.black));
        titleBar.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(skinType == 0 ? R.color.color_black_5 : R.color.white);
        nowDate = new Date();
        recordDateTv.setText(DateUtil.yyyyMMddSmp.format(nowDate));
        // In 24-hour mode the label shows HH:mm directly. Otherwise the hour and minute are cut
        // from the "HH:mm" string and converted by HourMinTo12. For example "09:05" gives 9 and 5.
        measureTimeTv.setText(isHour24 == 1 ? DateUtil.HHmmSmp.format(nowDate) : DateUtil.HourMinTo12(this, Integer.parseInt(DateUtil.HHmmSmp.format(nowDate).substring(0, 2)), Integer.parseInt(DateUtil.HHmmSmp.format(nowDate).substring(3))));
        // Starts the measurement time at the current minute, so a save without opening the time
        // picker uses now. For example 09:05 gives 9*3600 + 5*60 = 32700.
        timeSeconds = Integer.parseInt(DateUtil.HHmmSmp.format(nowDate).substring(0, 2)) * 3600L + Integer.parseInt(DateUtil.HHmmSmp.format(nowDate).substring(3)) * 60L;
        bottomSheetDialog = new BottomSheetDialog(this);
        // Back and outside touches do not close the sheet, so only its cancel and confirm buttons
        // dismiss it.
        bottomSheetDialog.setCancelable(false);

        textViews = new ArrayList<>();
        textViews.add(fastingTv);
        textViews.add(afterMeal1Tv);
        textViews.add(afterMeal2Tv);
        // Must run after textViews is filled. It highlights the fasting option and sets period to
        // 1 as the default.
        clickPosition(0);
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
        afterMealLl = findViewById(R.id.after_meal_ll);
        fastingTv = findViewById(R.id.fasting_tv);
        afterMeal1Tv = findViewById(R.id.after_meal_1_tv);
        afterMeal2Tv = findViewById(R.id.after_meal_2_tv);

        mRecordDateLl = findViewById(R.id.record_date_ll);
        mMeasureTimeLl = findViewById(R.id.measure_time_ll);
        // This is the same view as confirmTv. All six listeners below forward to onClick, which
        // dispatches on the view id.
        mConfirmTv = findViewById(R.id.confirm_tv);
        mFastingTv = findViewById(R.id.fasting_tv);
        mAfterMeal1Tv = findViewById(R.id.after_meal_1_tv);
        mAfterMeal2Tv = findViewById(R.id.after_meal_2_tv);

        mRecordDateLl.setOnClickListener(view -> onClick(view));
        mMeasureTimeLl.setOnClickListener(view -> onClick(view));
        mConfirmTv.setOnClickListener(view -> onClick(view));
        mFastingTv.setOnClickListener(view -> onClick(view));
        mAfterMeal1Tv.setOnClickListener(view -> onClick(view));
        mAfterMeal2Tv.setOnClickListener(view -> onClick(view));
    }


    private boolean editInited;

    @Override
    protected void onResume() {
        super.onResume();
        // The flag makes sure the watchers are added only on the first resume. Without it, each
        // return to the screen would stack another set of watchers on the same fields.
        if (!editInited) {
            editInited = true;
            editInit();
        }
    }

    private void editInit() {
        tcEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Copies the field text into StrTC, or "" when the field is empty. The other three
                // watchers below do the same for their own field.
                CharSequence str = editable.toString();

                if (str.length() > 0) {
                    StrTC = str.toString();
                } else {
                    StrTC = "";
                }
            }
        });
        tgEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                CharSequence str = editable.toString();

                if (str.length() > 0) {
                    StrTG = str.toString();
                } else {
                    StrTG = "";
                }
            }
        });
        hdlEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                CharSequence str = editable.toString();

                if (str.length() > 0) {
                    StrHDL = str.toString();
                } else {
                    StrHDL = "";
                }
            }
        });
        ldlEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                CharSequence str = editable.toString();

                if (str.length() > 0) {
                    StrLDL = str.toString();
                } else {
                    StrLDL = "";
                }
            }
        });
    }

    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.record_date_ll:
                initDateSelectView();
                bottomSheetDialog.setContentView(dateSelectView);
                // design_bottom_sheet is the standard container FrameLayout of a material
                // BottomSheetDialog. It is looked up after setContentView and made transparent so
                // that only the inflated layout's own background shows.
                FrameLayout bottomSheet = bottomSheetDialog.getWindow().findViewById(com.sifli.ezip.R.id.design_bottom_sheet);
                bottomSheet.setBackgroundResource(android.R.color.transparent);
                bottomSheetDialog.show();
                break;
            case R.id.measure_time_ll:
                // The picker view is inflated again on every open, so its wheels start at the
                // current time rather than at the last choice.
                initTimeSelectView();
                bottomSheetDialog.setContentView(timeSelectView);
                FrameLayout bottomSheet1 = bottomSheetDialog.getWindow().findViewById(com.sifli.ezip.R.id.design_bottom_sheet);
                bottomSheet1.setBackgroundResource(android.R.color.transparent);
                bottomSheetDialog.show();
                break;
            case R.id.confirm_tv:
                // Nothing is saved or uploaded unless every check in checkInput passes. On failure
                // a toast has already been shown.
                if (checkInput()) {
                    String uid = AppConfig.getInstance().getLoginInfo().getUid();
                    // When no device info is stored, the record keeps empty name and mac strings.
                    DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
                    String name = "";
                    String mac = "";
                    if (deviceBean != null) {
                        name = deviceBean.getName();
                        mac = deviceBean.getMac();
                    }
                    BloodFatDataBean bean = new BloodFatDataBean();
                    bean.setUserId(uid);
                    bean.setMac(mac);
                    bean.setDeviceName(name);
                    bean.setDate(recordDateTv.getText().toString());
                    bean.setTimeSeconds(timeSeconds);
                    bean.setIsUpdate(false);
                    bean.setStorageType(2);
                    bean.setPeriod(period);
                    // These values are already inside the numeric ranges checked by checkInput, so
                    // parsing here works on text that parseOrNegative already accepted.
                    bean.setTchol(Double.parseDouble(StrTC));
                    bean.setTrig(Double.parseDouble(StrTG));
                    bean.setHdl(Double.parseDouble(StrHDL));
                    bean.setLdl(Double.parseDouble(StrLDL));
                    // The year is the first "/"-separated part of the record date, matching the
                    // year/month/day text the date picker writes.
                    bean.setYear((recordDateTv.getText().toString().split("/"))[0]);
                    // Records are keyed by user, date, seconds after midnight and period. When a
                    // match exists, its id is copied onto the new bean, so saveOrUpdate writes to
                    // that record instead of adding a second one for the same slot.
                    BloodFatDataBean findBean = DataManagerFactory.getInstance().getBloodFatDataBeanManager().queryUnique(uid, recordDateTv.getText().toString(), timeSeconds, period);
                    if (findBean == null) {
                        DataManagerFactory.getInstance().getBloodFatDataBeanManager().saveOrUpdate(bean);
                    } else {
                        bean.setId(findBean.getId());
                        DataManagerFactory.getInstance().getBloodFatDataBeanManager().saveOrUpdate(bean);
                    }
                    // The upload runs asynchronously and the screen finishes right away. The local
                    // record is already written, and the toasts in the callbacks report the server
                    // result.
                    UploadBloodFat();
                    finish();
                }
                break;
            case R.id.fasting_tv:
                clickPosition(0);
                break;
            case R.id.after_meal_1_tv:
                clickPosition(1);
                break;
            case R.id.after_meal_2_tv:
                clickPosition(2);
                break;
        }
    }

    /**
     * Gives the chosen option the orange background and white text, and resets the others to the
     * skin's normal style. period becomes position + 1, so 0, 1 and 2 map to 1, 2 and 3.
     */
    private void clickPosition(int position) {
        for (int i = 0; i < textViews.size(); i++) {
            if (i == position) {
                textViews.get(i).setBackground(getResources().getDrawable(R.drawable.shape_ff5100_corners15));
                textViews.get(i).setTextColor(ContextCompat.getColor(this, R.color.white));
                period = i + 1;
            } else {
                textViews.get(i).setBackground(getResources().getDrawable(skinType == 0 ? R.drawable.shape_black5_corner15 : R.drawable.shape_blue_corner15_light));
                textViews.get(i).setTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.black));
            }
        }
    }


    /**
     * Checks run in a fixed order and the first failure shows its toast and returns false. First
     * the date and time must not be in the future, then each field must be non-empty, then each
     * value must be in range. The bounds are inclusive: TC 0.5 to 15, TG 0.1 to 20, HDL 0.1 to 5,
     * LDL 0.2 to 10.
     */
    private boolean checkInput() {
        StrTC = tcEdit.getText().toString();
        StrTG = tgEdit.getText().toString();
        StrHDL = hdlEdit.getText().toString();
        StrLDL = ldlEdit.getText().toString();
        // The record date has "/" replaced with "-" before DateUtils converts it to milliseconds.
        // Adding timeSeconds * 1000 gives the measurement instant. For example, today's date at
        // 52200 s is rejected if that point is later than now.
        long timePre = DateUtils.strTransTimeInMinlls(recordDateTv.getText().toString().trim().replace("/", "-"));
        if ((timePre + timeSeconds * 1000) > System.currentTimeMillis()) {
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
        } else if (0.5 > parseOrNegative(StrTC) || parseOrNegative(StrTC) > 15) {
            ToastTool.showNormalShort(this, getString(R.string.hint_bf_tc_max_text));
            return false;
        } else if (0.1 > parseOrNegative(StrTG) || parseOrNegative(StrTG) > 20) {
            ToastTool.showNormalShort(this, getString(R.string.hint_bf_tg_max_text));
            return false;
        } else if (0.1 > parseOrNegative(StrHDL) || parseOrNegative(StrHDL) > 5) {
            ToastTool.showNormalShort(this, getString(R.string.hint_bf_hdl_max_text));
            return false;
        } else if (0.2 > parseOrNegative(StrLDL) || parseOrNegative(StrLDL) > 10) {
            ToastTool.showNormalShort(this, getString(R.string.hint_bf_ldl_max_text));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Text that cannot be parsed becomes -1, which is below every lower bound in checkInput, so it
     * fails the range check instead of throwing.
     */
    private static double parseOrNegative(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Builds a fresh date wheel sheet on each open. Years run from 1900 to the current year and
     * months from 01 to 12. The current year and month are preselected. Changing either wheel
     * rebuilds the day list, and confirm writes year/month/day joined by "/" into recordDateTv.
     */
    private void initDateSelectView(){
        dateSelectView = getLayoutInflater().inflate(R.layout.bottom_sheet_date_select, null);
        yearLoop = dateSelectView.findViewById(R.id.date_year_loop);
        monthLoop = dateSelectView.findViewById(R.id.date_month_loop);
        dayLoop = dateSelectView.findViewById(R.id.date_day_loop);
        View centerBg = dateSelectView.findViewById(R.id.sheet_date_bg_view);
        dateSelectView.findViewById(R.id.dial_fun_title_ll).setVisibility(View.GONE);
        dateSelectView.findViewById(R.id.dial_fun_title_tv).setVisibility(View.VISIBLE);
        centerBg.setBackgroundResource(R.drawable.shape_ffe3d6_corners15);
        TextView titleTv = dateSelectView.findViewById(R.id.dial_fun_title_tv);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(R.string.watch_face_time_other_date);
        yearLoop.setDividerColor(0);
        yearLoop.setTextSize(20);
        yearLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_fd5102));
        yearLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.gray));

        monthLoop.setDividerColor(0);
        monthLoop.setTextSize(20);
        monthLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_fd5102));
        monthLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.gray));

        dayLoop.setDividerColor(0);
        dayLoop.setTextSize(20);
        dayLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_fd5102));
        dayLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.gray));

        TextView confirmTv = dateSelectView.findViewById(R.id.dial_fun_select_confirm_tv);
        confirmTv.setTextColor(ContextCompat.getColor(this, R.color.color_fd5102));

        int year = Integer.parseInt(DateUtil.yyyySmp.format(new Date()));

        List<String> yearList = new ArrayList<>();
        // Year entries are zero-padded to four digits, so index 0 is "1900" and the current year
        // is always the last entry.
        for (int i = 1900; i <= year; i++) {
            yearList.add(String.format("%04d", i));
        }

        List<String> monthList = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            monthList.add(String.format("%02d", i));
        }

        int yearIndex = yearList.indexOf(String.format(DateUtil.yyyySmp.format(new Date())));
        // The month is taken as the first two characters of the MMdd format of today.
        int monthIndex = monthList.indexOf(String.format(DateUtil.MMddSmp.format(new Date())).substring(0, 2));

        yearLoop.setItems(yearList);
        monthLoop.setItems(monthList);

        yearLoop.setCurrentPosition(yearIndex);
        monthLoop.setCurrentPosition(monthIndex);

        // Must run after both positions are set, so the day list matches the preselected year and
        // month.
        dayList(yearList.get(yearLoop.getSelectedItem()), monthList.get(monthLoop.getSelectedItem()));

        yearLoop.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                String year = yearList.get(index);
                String month = monthList.get(monthLoop.getSelectedItem());

                dayList(year, month);
            }
        });

        monthLoop.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                String year = yearList.get(yearLoop.getSelectedItem());
                String month = monthList.get(index);

                dayList(year, month);
            }
        });

        dateSelectView.findViewById(R.id.dial_fun_select_cancel_tv).setOnClickListener(v -> bottomSheetDialog.dismiss());
        dateSelectView.findViewById(R.id.dial_fun_select_confirm_tv).setOnClickListener(v -> {
            // Reads the day through dayList, which always holds the days of the most recently
            // chosen year and month.
            recordDateTv.setText(yearList.get(yearLoop.getSelectedItem()) + "/"
                    + monthList.get(monthLoop.getSelectedItem()) + "/"
                    + dayList.get(dayLoop.getSelectedItem())
            );
            bottomSheetDialog.dismiss();
        });
    }

    /**
     * Builds a fresh time wheel sheet. Hours run 00 to 23 in 24-hour mode, or 01 to 12 with a
     * visible am/pm wheel otherwise. The am/pm labels are localized strings for Chinese and plain
     * "am"/"pm" for other languages. Confirm updates both measureTimeTv and timeSeconds.
     */
    private void initTimeSelectView() {
        timeSelectView = getLayoutInflater().inflate(R.layout.bottom_sheet_dial_fun_select, null);
        timeHourLoop = timeSelectView.findViewById(R.id.dial_fun_select_above_loop);
        timeMinLoop = timeSelectView.findViewById(R.id.dial_fun_select_below_loop);
        timeAMLoop = timeSelectView.findViewById(R.id.dial_fun_select_loop);
        timeSelectView.findViewById(R.id.center_bg).setBackgroundResource(R.drawable.shape_ffe3d6_corners15);
        if (isHour24 == 1) {
            timeAMLoop.setVisibility(View.GONE);
        } else
            timeAMLoop.setVisibility(View.VISIBLE);

        timeSelectView.findViewById(R.id.dial_fun_title_ll).setVisibility(View.GONE);
        TextView titleTv = timeSelectView.findViewById(R.id.dial_fun_title_tv);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(R.string.measure_time_text);
        timeHourLoop.setDividerColor(0);
        timeHourLoop.setTextSize(20);
        timeHourLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_fd5102));
        timeHourLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.gray));

        timeMinLoop.setDividerColor(0);
        timeMinLoop.setTextSize(20);
        timeMinLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_fd5102));
        timeMinLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.gray));

        timeAMLoop.setDividerColor(0);
        timeAMLoop.setTextSize(20);
        timeAMLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_fd5102));
        timeAMLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.gray));


        List<String> hourList = new ArrayList<>();
        List<String> am_pm_List = new ArrayList<>();

        if (PhoneDeviceUtil.getSystemLanguage().equals("zh")) {
            am_pm_List.add(getString(R.string.forenoon_text));
            am_pm_List.add(getString(R.string.afternoon_text));
        } else {
            am_pm_List.add("am");
            am_pm_List.add("pm");
        }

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

        int hour;
        int get_hour = 0;
        if (isHour24 == 1) {
            hour = hourList.indexOf(String.format(DateUtil.HHmmSmp.format(new Date())).substring(0, 2));
        } else {
            get_hour = Integer.parseInt(DateUtil.HHmmSmp.format(new Date()).substring(0, 2));
            // Hours 13 to 23 become 1 to 11 on the 12-hour wheel, 12 stays 12 and 0 shows as 12.
            if (get_hour > 12) {
                hour = hourList.indexOf(String.format("%02d", get_hour - 12));
            } else {
                hour = hourList.indexOf(String.format("%02d", get_hour == 0 ? 12 : get_hour));
            }

        }

        // The minute index is the position of the "mm" part of the current time, which is the same
        // as its numeric value because minList runs 00 to 59.
        int min = minList.indexOf(String.format(DateUtil.HHmmSmp.format(new Date())).substring(3));

        timeHourLoop.setItems(hourList);
        timeMinLoop.setItems(minList);
        timeAMLoop.setItems(am_pm_List);

        timeHourLoop.setCurrentPosition(hour);
        timeMinLoop.setCurrentPosition(min);
        // get_hour stays 0 in 24-hour mode, so the hidden am/pm wheel sits at index 0 there. In
        // 12-hour mode, hours 12 to 23 select index 1.
        timeAMLoop.setCurrentPosition(get_hour >= 12 ? 1 : 0);

        TextView confirmTv = timeSelectView.findViewById(R.id.dial_fun_select_confirm_tv);
        confirmTv.setTextColor(ContextCompat.getColor(this, R.color.color_fd5102));


        timeSelectView.findViewById(R.id.dial_fun_select_cancel_tv).setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
        });

        timeSelectView.findViewById(R.id.dial_fun_select_confirm_tv).setOnClickListener(v -> {

            if (isHour24 == 1) {
                measureTimeTv.setText(String.format("%s:%s", hourList.get(timeHourLoop.getSelectedItem()), minList.get(timeMinLoop.getSelectedItem())));
                // For example 07 and 45 give 3600*7 + 60*45 = 27900.
                timeSeconds = 3600L * Integer.parseInt(hourList.get(timeHourLoop.getSelectedItem())) + 60L * Integer.parseInt(minList.get(timeMinLoop.getSelectedItem()));
            }else {
                measureTimeTv.setText(String.format("%s:%s %s", hourList.get(timeHourLoop.getSelectedItem()), minList.get(timeMinLoop.getSelectedItem()), am_pm_List.get(timeAMLoop.getSelectedItem())));

                int hour_select = Integer.parseInt(hourList.get(timeHourLoop.getSelectedItem()));
                // index 1 is the afternoon entry in every language
                if (timeAMLoop.getSelectedItem() == 1)
                    timeSeconds = 3600L * (hour_select == 12 ? 12 : 12 + hour_select) + 60L * Integer.parseInt(minList.get(timeMinLoop.getSelectedItem()));
                else {
                    // 12 in the morning means hour 0, so 12:10 am gives 600 seconds.
                    if (hour_select == 12)
                        hour_select = 0;
                    timeSeconds = 3600L * hour_select + 60L * Integer.parseInt(minList.get(timeMinLoop.getSelectedItem()));
                }

            }
            bottomSheetDialog.dismiss();
        });
    }

    /**
     * Refills dayList with "01" up to the month's length. The length comes from
     * Calendar.getActualMaximum after parsing "year-month", so February of a leap year gives 29.
     * If parsing fails, the stack trace is printed and the list and wheel are left as they were.
     */
    private void dayList(String year, String month){
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();

        try {
            calendar.setTime(DateUtil.yyyyMMSmp.parse(year + "-" + month));
            int maxDate = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

            dayList.clear();
            for (int i = 1; i <= maxDate; i++) {
                if (i < 10) {
                    dayList.add("0" + i);
                } else {
                    dayList.add("" + i);
                }
            }

            // The wheel is moved to today's day of month each time year or month changes, so an
            // earlier day choice is not kept.
            int dayIndex = dayList.indexOf(DateUtil.MMddSmp.format(new Date()).substring(3,5));
            dayLoop.setItems(dayList);
            dayLoop.setCurrentPosition(dayIndex);
            dayLoop.invalidate();
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the readings to the server. The record date's year, month and day give an epoch time
     * in milliseconds, which is divided by 1000 and then increased by timeSeconds to get the
     * measurement time in seconds.
     */
    private void UploadBloodFat(){
        Map<String, String> map = Constants.getPubQueryMap();
        String[] split = recordDateTv.getText().toString().split("/");
        long timeLong = DateUtils.DateTransTimeInMills(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2])) / 1000;
        timeLong = timeLong + timeSeconds;
        map.put("tchol", StrTC);
        map.put("trig", StrTG);
        map.put("hdl", StrHDL);
        map.put("ldl", StrLDL);
        map.put("period", String.valueOf(period));
        map.put("insert_time", String.valueOf(timeLong));
        // The sign is computed only after every other parameter is in the map, so it is derived
        // from the full set being posted.
        map.put("sign", SignUtils.getSign(map, true));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postBloodFatAdd(map), res -> {
            ToastTool.showNormalShort(this, getString(R.string.contact_save_success));
        }, error -> {
            // Errors are cast to ApiException. Code "1002" shows the generic network-error text,
            // and any other code shows the exception's display message.
            ApiException exception = (ApiException) error;
            if (exception.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, exception.getDisplayMessage());
            }
        });
    }
}
