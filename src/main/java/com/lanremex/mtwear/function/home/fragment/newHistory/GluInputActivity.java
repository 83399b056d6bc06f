/*
 * Lets the user record one blood glucose reading by hand. A ruler wheel picks a value from 2.0 to
 * 34.9, four tag buttons pick the measuring situation, and two bottom-sheet pickers set the record
 * date and the time of day. The chosen tag index, the date text and a seconds-since-midnight count
 * are kept in fields and read back when confirm is pressed. Confirm rejects a moment later than
 * now. When isConnect() returns true, it stores the reading, caches it as the latest glucose
 * value, posts a sync event and closes the screen.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory;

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
import com.lanremex.mtwear.utils.PhoneDeviceUtil;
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

public class GluInputActivity extends BaseActivity {

    /**
     * Bound to the main looper so the delayed close after confirm runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private TitleBar tb_title;
    /**
     * The reading is held only as the text of gluDataTv, and confirm parses it back into a float,
     * so this text must stay numeric.
     */
    private TextView gluDataTv, recordDateTv, measureTimeTv, recordTagTv;

    /**
     * recordTagTv and mEmptyStomachTv are both bound to the same fasting view in bindView.
     */
    private View mRecordDateLl, mMeasureTimeLl, mConfirmButton;

    private TextView mEmptyStomachTv, mAdaMealTv, mAbsoluteRestingTv, mPostprandialTv;

    /**
     * Index in this list equals the tag position set in onClick, so the highlight and the stored
     * status stay in step.
     */
    private List<TextView> textViews;

    private QMUITipDialog mTipDialog;


    private GluRulerWheel rulerView;

    /**
     * Ruler labels built in init, one per tenth of a unit.
     */
    private List<String> rulerValue = new ArrayList<>();
    //时间选择器

    private LoopView dayLoop;
    private LoopView yearLoop;
    private LoopView monthLoop;

    private LoopView timeHourLoop;
    private LoopView timeMinLoop;
    private LoopView timeAMLoop;

    private View dateSelectView;
    private View timeSelectView;
    /**
     * A single dialog shared by the date and time pickers; each open swaps in a freshly inflated
     * content view.
     */
    private BottomSheetDialog bottomSheetDialog;

    /**
     * Day labels for the currently chosen year and month. dayList() refills this list, and the
     * date confirm button reads the selected day from it by index.
     */
    private List<String> dayList = new ArrayList<>();

    /**
     * Selected tag index, 0 to 3, saved as the record's status.
     */
    private int position = 0;

    /**
     * Measure time as seconds since midnight. A long, so the later multiplication by 1000 in
     * checkInput cannot overflow an int.
     */
    private long timeSeconds;

    private Date nowDate;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_glu_input;
    }

    @Override
    protected void beforeContent() {
        super.beforeContent();
        skinType = AppConfig.getInstance().getSkinType();
        // Skin type 0 selects the dark card theme. The theme must be set here, before the layout
        // is inflated, for it to apply.
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected void bindView() {
        tb_title = findViewById(R.id.tb_title);
        gluDataTv = findViewById(R.id.glu_data_tv);
        rulerView = findViewById(R.id.select_glu_ruler_view);

        recordDateTv = findViewById(R.id.record_date_tv);
        measureTimeTv = findViewById(R.id.measure_time_tv);
        recordTagTv = findViewById(R.id.fasting_tv);

        mEmptyStomachTv = findViewById(R.id.fasting_tv);
        mAdaMealTv = findViewById(R.id.after_meal_1_tv);
        mAbsoluteRestingTv = findViewById(R.id.after_meal_2_tv);
        mPostprandialTv = findViewById(R.id.after_meal_3_tv);

        mRecordDateLl = findViewById(R.id.record_date_ll);
        mMeasureTimeLl = findViewById(R.id.measure_time_ll);
        mConfirmButton = findViewById(R.id.confirm_button);

        // Every clickable view goes to the single onClick switch, which ends by refreshing the tag
        // highlight.
        mEmptyStomachTv.setOnClickListener(view -> onClick(view));
        mAdaMealTv.setOnClickListener(view -> onClick(view));
        mAbsoluteRestingTv.setOnClickListener(view -> onClick(view));
        mPostprandialTv.setOnClickListener(view -> onClick(view));
        mRecordDateLl.setOnClickListener(view -> onClick(view));
        mMeasureTimeLl.setOnClickListener(view -> onClick(view));
        mConfirmButton.setOnClickListener(view -> onClick(view));
    }

    @Override
    protected void init() {
        // Paired with the unregister in onDestroy. It must run before any UpdateEvent can arrive,
        // or syncSuccess would miss it.
        EventBus.getDefault().register(this);

        tb_title.setTitle(R.string.glu_input_title,
                skinType == 0 ? Color.WHITE : getResources().getColor(R.color.title_textColor_light));
        tb_title.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_left_arrow_grey);
        tb_title.setTitleBg(skinType == 0?R.color.color_black_5:R.color.white);

        mTipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        // Not cancelable, so the user cannot dismiss the loading state while a save is in
        // progress.
        mTipDialog.setCancelable(false);

        textViews = new ArrayList<>();
        textViews.add(recordTagTv);
        textViews.add(mAdaMealTv);
        textViews.add(mAbsoluteRestingTv);
        textViews.add(mPostprandialTv);
        // Starts with the first tag highlighted, matching the default position of 0.
        clickPosition(0);

        nowDate = new Date();
        recordDateTv.setText(DateUtil.yyyyMMddSmp.format(nowDate));
        // In 24-hour mode the HH:mm text is shown as is. Otherwise the hour digits (chars 0 to 1)
        // and the minute digits (from char 3) are handed to convertTo12.
        measureTimeTv.setText(isHour24 == 1 ? DateUtil.HHmmSmp.format(nowDate) : DateUtil.convertTo12(Integer.parseInt(DateUtil.HHmmSmp.format(nowDate).substring(0, 2)), Integer.parseInt(DateUtil.HHmmSmp.format(nowDate).substring(3))));
        // Seconds since midnight from the same hour and minute digits. For example, 14:35 gives
        // 14*3600 + 35*60 = 52500.
        timeSeconds = Integer.parseInt(DateUtil.HHmmSmp.format(nowDate).substring(0, 2)) * 60 * 60 + Integer.parseInt(DateUtil.HHmmSmp.format(nowDate).substring(3)) * 60;

        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setCancelable(false);

        // Values i/10 for i = 20 to 349 give the labels "2.0" to "34.9", 330 entries in total.
        for (int i = 20; i <= 349; i++) {
            rulerValue.add(i / 10f + "");
        }

        rulerView.setData(rulerValue);
        rulerView.setTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.gray));

        // "5.0" comes from i = 50, so indexOf returns 30. The wheel opens there, and its last
        // valid index is 329.
        int indexValue = rulerValue.indexOf("5.0");

        rulerView.setValue(indexValue, rulerValue.size() - 1);

        rulerView.setScrollingListener(new GluRulerWheel.OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(GluRulerWheel wheel) {
            }

            @Override
            public void onScrollingFinished(GluRulerWheel wheel) {
            }

            @Override
            public void onChanged(GluRulerWheel wheel, Object oldValue, Object newValue) {
                LogUtils.e("RulerWheel oldValue: " + oldValue + " newValue: " + newValue);
                // The wheel hands over the label string. It is parsed and re-printed so the text
                // view holds a plain float that confirm can parse.
                float v = Float.parseFloat(newValue.toString());
                gluDataTv.setText(String.valueOf(v));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy() so no event is delivered to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncSuccess(UpdateEvent event) {
        // Only a successful update closes the screen early. Otherwise the two-second delayed close
        // posted by confirm handles it.
        if (event.isSuccess()) {
            mTipDialog.dismiss();
            finish();
        }
    }

    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.fasting_tv:
                // Tag clicks only change position. The highlight is redrawn by the clickPosition
                // call after the switch.
                position = 0;
                break;
            case R.id.after_meal_1_tv:
                position = 1;
                break;
            case R.id.after_meal_2_tv:
                position = 2;
                break;
            case R.id.after_meal_3_tv:
                position = 3;
                break;
            case R.id.record_date_ll:
                // A new picker view is inflated on every open, so the wheels start at today's date
                // and not at the previous choice.
                initDateSelectView();

                bottomSheetDialog.setContentView(dateSelectView);
                ((View) bottomSheetDialog.getWindow().findViewById(com.sifli.ezip.R.id.design_bottom_sheet)).setBackgroundResource(android.R.color.transparent);

                bottomSheetDialog.show();

                break;
            case R.id.measure_time_ll:
                // Also inflated fresh each time, so the wheels start at the current time and not
                // at the last confirmed value.
                initTimeSelectView();

                bottomSheetDialog.setContentView(timeSelectView);
                ((View) bottomSheetDialog.getWindow().findViewById(com.sifli.ezip.R.id.design_bottom_sheet)).setBackgroundResource(android.R.color.transparent);

                bottomSheetDialog.show();

                break;
            case R.id.confirm_button:
                // Runs only when the chosen date plus time is not later than now.
                if (checkInput()) {
                    mTipDialog.show();
                    if (isConnect()) {
                        String userId = AppConfig.getInstance().getLoginInfo().getUid();
                        // With no saved device, the record is stored with empty strings for name
                        // and MAC.
                        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
                        String deviceName = "";
                        String mac = "";
                        if (deviceBean != null) {
                            deviceName = deviceBean.getName();
                            mac = deviceBean.getMac();
                        }
                        BloodGlucoseDataBean glucoseDataBean = new BloodGlucoseDataBean();
                        glucoseDataBean.setUserId(userId);
                        glucoseDataBean.setMac(mac);
                        glucoseDataBean.setDeviceName(deviceName);
                        // The date is stored exactly as displayed, using the slash-separated form
                        // written by the date picker.
                        glucoseDataBean.setDate(recordDateTv.getText().toString());
                        glucoseDataBean.setTimeSeconds(timeSeconds);
                        glucoseDataBean.setStatus(position);
                        glucoseDataBean.setIsUpdate(false);
                        // The status stores the tag index. The record is marked as not yet
                        // updated, with storage type 2.
                        glucoseDataBean.setStorageType(2);
                        glucoseDataBean.setGluValues(Float.parseFloat(gluDataTv.getText().toString()));
                        // Looks up an existing record for the same user, date and second of the
                        // day. A match takes the save branch if its date and seconds equal the new
                        // bean's. No match takes saveOrUpdate.
                        BloodGlucoseDataBean query = DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager().queryUnique(userId, recordDateTv.getText().toString(), timeSeconds);
                        if (query != null) {
                            if (glucoseDataBean.getDate().equals(query.getDate()) && glucoseDataBean.getTimeSeconds() == query.getTimeSeconds()) {
                                DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager().save(glucoseDataBean);
                            }
                        } else {
                            DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager().saveOrUpdate(glucoseDataBean);
                        }

                        // The cached last reading uses dashes instead of slashes in its date, e.g.
                        // "2024/03/05" becomes "2024-03-05".
                        String dateTime = StringUtils.formatStr("%s", glucoseDataBean.getDate().replace("/", "-"));

                        GluLastBean gluLastBean = new GluLastBean(dateTime, glucoseDataBean.getGluValues());
                        SpUtils.saveJsonData("last_glucose_data", gluLastBean);

                        EventBus.getDefault().post(new SyncDataEvent(true));

                        // Closes the screen after 2000 ms whether or not an UpdateEvent has
                        // arrived by then.
                        handler.postDelayed(() -> {
                            mTipDialog.dismiss();
                            finish();
                        }, 2000);
                    } else {
                        // With no connection, only the loading dialog is dismissed. Nothing is
                        // saved and the screen stays open.
                        mTipDialog.dismiss();
                    }
                }
                break;
            default:
                break;
        }
        // Runs after every click, including date, time and confirm, and redraws the current tag
        // highlight.
        clickPosition(position);
    }

    private void clickPosition(int position) {
        // An index outside 0 to 3 leaves every tag in the unselected style.
        for (int i = 0; i < textViews.size(); i++) {
            if (i == position) {
                textViews.get(i).setBackground(getResources().getDrawable(R.drawable.shape_cyan7_corners15));
                textViews.get(i).setTextColor(ContextCompat.getColor(this, R.color.white));
            } else {
                textViews.get(i).setBackground(getResources().getDrawable(skinType == 0 ? R.drawable.shape_black5_corner15 : R.drawable.shape_blue_corner15_light));
                textViews.get(i).setTextColor(ContextCompat.getColor(this, skinType == 0?R.color.white:com.ys.module.R.color.black));
            }
        }
    }

    private boolean checkInput() {
        // Dashes replace the slashes before conversion. The converted date is treated as
        // milliseconds and the measure time is added to it. For example, with today's date, a
        // 23:00 entry made at 10:00 is in the future and is rejected.
        if (DateUtils.strTransTimeInMinlls(recordDateTv.getText().toString().trim().replace("/", "-")) + timeSeconds * 1000 > System.currentTimeMillis()) {
            ToastTool.showNormalShort(this, getString(R.string.out_of_range_date_hint_text));
            return false;
        }
        return true;
    }

    private void initDateSelectView() {
        dateSelectView = getLayoutInflater().inflate(R.layout.bottom_sheet_date_select, null);

        yearLoop = dateSelectView.findViewById(R.id.date_year_loop);
        monthLoop = dateSelectView.findViewById(R.id.date_month_loop);
        dayLoop = dateSelectView.findViewById(R.id.date_day_loop);

        dateSelectView.findViewById(R.id.dial_fun_title_ll).setVisibility(View.GONE);
        dateSelectView.findViewById(R.id.dial_fun_title_tv).setVisibility(View.VISIBLE);
        TextView tv = dateSelectView.findViewById(R.id.dial_fun_title_tv);
        tv.setVisibility(View.VISIBLE);
        tv.setText(R.string.watch_face_time_other_date);

        yearLoop.setDividerColor(0);
        yearLoop.setTextSize(20f);
        yearLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_blue_9));
        yearLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.gray));

        monthLoop.setDividerColor(0);
        monthLoop.setTextSize(20f);
        monthLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_blue_9));
        monthLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.gray));

        dayLoop.setDividerColor(0);
        dayLoop.setTextSize(20f);
        dayLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_blue_9));
        dayLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.gray));

        int maxYear = Integer.parseInt(DateUtil.yyyySmp.format(new Date()));
        List<String> yearList = new ArrayList<>();
        // Years run from 1900 through the current year, so no future year can be picked.
        for (int i = 1900; i <= maxYear; i++) {
            yearList.add(String.format("%04d", i));
        }

        List<String> monthList = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            monthList.add(String.format("%02d", i));
        }

        int yearIndex = yearList.indexOf(String.format(DateUtil.yyyySmp.format(new Date())));
        // Month digits are taken from chars 0 to 1 of the MMdd text, giving a two-digit string
        // that matches the zero-padded month labels.
        int monthIndex = monthList.indexOf(String.format(DateUtil.MMddSmp.format(new Date())).substring(0, 2));

        yearLoop.setItems(yearList);
        monthLoop.setItems(monthList);

        yearLoop.setCurrentPosition(yearIndex);
        monthLoop.setCurrentPosition(monthIndex);

        // Builds the initial day list for the preselected year and month before any listener
        // fires.
        dayList(yearList.get(yearLoop.getSelectedItem()), monthList.get(monthLoop.getSelectedItem()));

        yearLoop.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Changing the year rebuilds the days, so February gains or loses the 29th.
                dayList(yearList.get(index), monthList.get(monthLoop.getSelectedItem()));
            }
        });

        monthLoop.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                dayList(yearList.get(yearLoop.getSelectedItem()), monthList.get(index));
            }
        });

        dateSelectView.findViewById(R.id.dial_fun_select_cancel_tv).setOnClickListener(view -> bottomSheetDialog.dismiss());

        dateSelectView.findViewById(R.id.dial_fun_select_confirm_tv).setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            // Writes the date as year/month/day with slashes, matching the form checkInput and
            // confirm expect. The measure time is not touched.
            recordDateTv.setText(yearList.get(yearLoop.getSelectedItem()) + "/" + monthList.get(monthLoop.getSelectedItem()) + "/" + dayList.get(dayLoop.getSelectedItem()));
        });
    }

    private void initTimeSelectView() {
        timeSelectView = getLayoutInflater().inflate(R.layout.bottom_sheet_dial_fun_select, null);

        timeHourLoop = timeSelectView.findViewById(R.id.dial_fun_select_above_loop);
        timeMinLoop = timeSelectView.findViewById(R.id.dial_fun_select_below_loop);
        timeAMLoop = timeSelectView.findViewById(R.id.dial_fun_select_loop);

        if (isHour24 == 1) {
            // In 24-hour mode the AM/PM wheel is hidden. Its index still exists but is ignored on
            // confirm.
            timeAMLoop.setVisibility(View.GONE);
        } else {
            timeAMLoop.setVisibility(View.VISIBLE);
        }

        timeSelectView.findViewById(R.id.dial_fun_title_ll).setVisibility(View.GONE);
        TextView tv = timeSelectView.findViewById(R.id.dial_fun_title_tv);
        tv.setVisibility(View.VISIBLE);
        tv.setText(R.string.measure_time_text);

        timeHourLoop.setDividerColor(0);
        timeHourLoop.setTextSize(20f);
        timeHourLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_blue_9));
        timeHourLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.gray));

        timeMinLoop.setDividerColor(0);
        timeMinLoop.setTextSize(20f);
        timeMinLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_blue_9));
        timeMinLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.gray));

        timeAMLoop.setDividerColor(0);
        timeAMLoop.setTextSize(20f);
        timeAMLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_blue_9));
        timeAMLoop.setOuterTextColor(ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.gray));

        List<String> hourList = new ArrayList<>();
        List<String> amList = new ArrayList<>();

        // For Chinese, localized morning and afternoon labels are used. Index 0 is the morning
        // label and index 1 the afternoon label.
        if (PhoneDeviceUtil.getSystemLanguage().equals("zh")) {
            amList.add(getString(R.string.forenoon_text));
            amList.add(getString(R.string.afternoon_text));
        } else {
            amList.add("am");
            amList.add("pm");
        }

        if (isHour24 == 1) {
            for (int i = 0; i < 24; i++) {
                hourList.add(String.format("%02d", i));
            }
        } else {
            // Twelve-hour labels run from "01" to "12", with no "00".
            for (int i = 1; i <= 12; i++) {
                hourList.add(String.format("%02d", i));
            }
        }

        List<String> minList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minList.add(String.format("%02d", i));
        }

        int nowAMIndex = 0;
        int nowHourIndex = 0;
        if (isHour24 == 1) {
            nowHourIndex = hourList.indexOf(String.format(DateUtil.HHmmSmp.format(new Date())).substring(0, 2));
        } else {
            int currentTime = Integer.parseInt(DateUtil.HHmmSmp.format(new Date()).substring(0, 2));
            // Maps the current 24-hour value onto the 12-hour labels. For example, 0 shows "12"
            // with index 0 (AM), 12 shows "12" with index 1 (PM), and 13 shows "01" with PM.
            nowHourIndex = hourList.indexOf(currentTime > 12 ? String.format("%02d", currentTime - 12) : String.format("%02d", currentTime == 0 ? 12 : currentTime));
            nowAMIndex = currentTime >= 12 ? 1 : 0;
        }
        // Minutes come from char 3 onward of the HH:mm text and match the zero-padded minute
        // labels.
        int nowMinIndex = minList.indexOf(String.format(DateUtil.HHmmSmp.format(new Date())).substring(3));

        timeHourLoop.setItems(hourList);
        timeMinLoop.setItems(minList);
        timeAMLoop.setItems(amList);

        timeHourLoop.setCurrentPosition(nowHourIndex);
        timeMinLoop.setCurrentPosition(nowMinIndex);

        timeAMLoop.setCurrentPosition(nowAMIndex);

        timeSelectView.findViewById(R.id.dial_fun_select_cancel_tv).setOnClickListener(view -> bottomSheetDialog.dismiss());

        timeSelectView.findViewById(R.id.dial_fun_select_confirm_tv).setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
            if (isHour24 == 1) {
                // Both the display text and timeSeconds are updated here, so the saved time
                // follows the last confirmed choice.
                measureTimeTv.setText(String.format("%s:%s", hourList.get(timeHourLoop.getSelectedItem()), minList.get(timeMinLoop.getSelectedItem())));

                timeSeconds = Integer.parseInt(hourList.get(timeHourLoop.getSelectedItem())) * 60 * 60
                        + Integer.parseInt(minList.get(timeMinLoop.getSelectedItem())) * 60;
            } else {
                measureTimeTv.setText(String.format("%s:%s %s", hourList.get(timeHourLoop.getSelectedItem()), minList.get(timeMinLoop.getSelectedItem()), amList.get(timeAMLoop.getSelectedItem())));

                int timeHour = Integer.parseInt(hourList.get(timeHourLoop.getSelectedItem()));
                // second entry of the AM/PM wheel is afternoon in every language
                if (timeAMLoop.getSelectedItem() == 1) {
                    // For PM, 12 stays 12 and other hours gain 12. For example, "03" PM with 20
                    // minutes gives 15*3600 + 1200 = 55200.
                    timeSeconds = (timeHour == 12 ? 12 : timeHour + 12) * 60 * 60
                            + Integer.parseInt(minList.get(timeMinLoop.getSelectedItem())) * 60;
                } else {
                    // For AM, 12 counts as hour 0. For example, "12:30" AM gives 1800 seconds.
                    timeSeconds = (timeHour == 12 ? 0 : timeHour) * 60 * 60
                            + Integer.parseInt(minList.get(timeMinLoop.getSelectedItem())) * 60;
                }
            }

        });
    }

    private void dayList(String year, String month) {
        Calendar calendar = Calendar.getInstance();
        Date date;
        try {
            // Parses the "year-month" text into the first moment of that month. On a
            // ParseException the previous day list is left unchanged.
            date = DateUtil.yyyyMMSmp.parse(year + "-" + month);
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }

        calendar.setTime(date);

        // Days in the chosen month. For example, February 2024 gives 29 and April gives 30.
        int day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        dayList.clear();
        for (int i = 1; i <= day; i++) {
            // Days below 10 get a leading zero, so the labels match the two-digit form used in the
            // date text.
            if (i < 10) {
                dayList.add("0" + i);
            } else {
                dayList.add("" + i);
            }
        }

        // The day wheel is positioned at today's day number, taken from chars 3 to 4 of the MMdd
        // text, every time the list is rebuilt.
        int dayIndex = dayList.indexOf(DateUtil.MMddSmp.format(new Date()).substring(3, 5));

        dayLoop.setItems(dayList);

        dayLoop.setCurrentPosition(dayIndex);

        // Redraws the wheel so the refilled list shows right away.
        dayLoop.invalidate();
    }
}
