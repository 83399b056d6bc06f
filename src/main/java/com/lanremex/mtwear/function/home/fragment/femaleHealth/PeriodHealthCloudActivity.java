/*
 * Shows a month calendar of menstrual data: recorded periods fetched from the server for a window
 * around the shown month, overlaid with predicted period and fertile days from the saved cycle
 * settings. Ticking or unticking the checkbox for a tapped day creates, extends, merges, trims or
 * deletes a server period record, mirrors the change into the local database and refetches. The
 * grid cells, the recorded-day caches keyed by server record id and the forecast lists are shared
 * fields that getUpdate repaints from. init uses views that bindView looks up, so bindView must
 * run first.
 */
package com.lanremex.mtwear.function.home.fragment.femaleHealth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.database.bean.health.MenstrualCycleBean;
import com.brirolor.database.bean.health.MenstrualDayBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.function.home.fragment.femaleHealth.adapter.HealthDateAdapter;
import com.lanremex.mtwear.function.home.fragment.femaleHealth.bean.DateItemBean;
import com.lanremex.mtwear.function.home.fragment.femaleHealth.bean.PeriodTimeSetBean;
import com.lanremex.mtwear.function.home.fragment.femaleHealth.utils.SpecialCalendar;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.upload.PeriodDayBean;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.utils.JsonUtils;
import com.lanremex.mtwear.utils.SignUtils;
import com.luck.picture.lib.tools.ToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PeriodHealthCloudActivity extends BaseActivity {
    private TitleBar tb_title;
    private TextView dateText;
    private TextView periodIsStartTv;
    private CheckBox periodCb;
    /**
     * Calendar helper used only by getCalendar, for leap years, month lengths and the leading
     * offset of a month.
     */
    private SpecialCalendar sc = null;
    /**
     * Today's year and 1-based month, read again from the clock on every upDataMonth call; the
     * shown month is derived from them plus jumpMonth, and getMCData uses them the same way.
     */
    private int currentYear;
    private int currentMonth;
    /**
     * daysOfMonth, dayOfWeek and lastMonthDays are set by getCalendar for the shown month and read
     * by getWeekDay; dayOfWeek is used as the number of previous-month cells placed before the
     * 1st.
     */
    private int daysOfMonth;
    private int dayOfWeek;
    private int lastMonthDays;
    private boolean isLeapyear = false;
    private RecyclerView recyclerView;
    private HealthDateAdapter adapter;
    /**
     * Grid cells of the shown page in display order, rebuilt by getWeekDay; positions from the
     * adapter and from todayData index into this list.
     */
    private List<DateItemBean> itemBean = new ArrayList<>();
    /**
     * Every recorded period day from the last history fetch, as type-2 items carrying the server
     * record id; getLastMc and getNextMc search it by date string to find neighbouring records.
     */
    private List<DateItemBean> TypeBean = new ArrayList<>();
    /**
     * Predicted period days built by getForecast, painted as type 1.
     */
    private List<DateItemBean> Type1Bean = new ArrayList<>();
    /**
     * Predicted fertile-window items built by getForecast; their own type is copied onto matching
     * cells.
     */
    private List<DateItemBean> Type4Bean = new ArrayList<>();
    /**
     * strPeriod holds recorded days, forecast1 predicted period days and forecast2 fertile days,
     * each as date strings, so setClickView can use contains checks and list positions.
     */
    private List<String> strPeriod = new ArrayList<>();
    private List<String> forecast1 = new ArrayList<>();
    private List<String> forecast2 = new ArrayList<>();
    /**
     * Saved period length, cycle length and forecast switch, read from shared preferences in init
     * and after the settings screen returns; init and the arrow handlers check it for null, the
     * other methods read it directly.
     */
    private PeriodTimeSetBean timeSetBean;
    private RelativeLayout periodOpenRl;
    private LinearLayout selectStatusLl;
    private RadioGroup pain_rg, blood_rg, mood_rg;
    private RadioButton pain_level_1, pain_level_2, pain_level_3;
    private RadioButton blood_level_1, blood_level_2, blood_level_3;
    private RadioButton mood_level_1, mood_level_2, mood_level_3;
    private TextView menstrual_days_tv;
    private TextView period_type_tv;
    private ImageView menstrual_img;
    private View mLastDateIv;
    private View mNextDateIv;
    private View mPeriodHistoryLl;
    private View mCycleSetLl;
    private View mNoticeReminderLl;
    /**
     * Levels last loaded or chosen for the selected day: 0 means none, 1 to 3 match the three
     * radio buttons of each group.
     */
    private int painLevel = 0;
    private int bloodLevel = 0;
    private int moodLevel = 0;
    private DeviceBean deviceBean;
    /**
     * Server record id to that record's days, with day_time in seconds. The lists are also used as
     * request bodies and are sorted and edited in place by several methods, so code that indexes
     * them sorts first.
     */
    private Map<String, List<PeriodDayBean>> periodMap = new HashMap<>();
    /**
     * Chooses whether getLastMc and getNextMc search the server caches (true) or query the local
     * day table (false).
     */
    private boolean isStorage = true;
    /**
     * nowDate is fixed when init runs; lastDate is the first day of the latest recorded or
     * configured period; switchDate is the first day of the predicted period that anchors the
     * forecast for the shown page.
     */
    private Date nowDate, lastDate, switchDate, recordDate;
    /**
     * The selected cell. After a history fetch it is swapped for the TypeBean entry with the same
     * date, so that it carries the server record id.
     */
    private DateItemBean dateItemBean;
    /**
     * Set by the merge path before its edit request, so the success handler knows to fold the
     * later local cycle into the earlier one.
     */
    private boolean isMerge = false;
    /**
     * True until the configured last period has been posted once; init clears the stored flag
     * before the post answers.
     */
    private boolean isFirst = false;
    /**
     * True after fetching the latest period failed; getForecast then uses the plain three-cycle
     * layout.
     */
    private boolean isLastNull = false;
    /**
     * True after the user taps a cell, which stops todayData from moving the selection on the next
     * repaint; month navigation and a failed latest-period fetch reset it.
     */
    private boolean isClick = false;
    private QMUITipDialog mTipDialog;
    /**
     * Selects the local-database mirror that the range edit success handler applies: 1 extends or
     * merges into an earlier period, 2 moves a later period's start earlier, 3 trims a period's
     * tail; -1 until the first edit.
     */
    private int editType = -1;
    /**
     * Server ids found by the latest getLastMc and getNextMc calls, or empty when none; each call
     * resets its own field, so code reading them calls that method first.
     */
    private String lastNetworkId;
    private String nextNetworkId;
    /**
     * Months between the shown page and the current month; each arrow tap changes it by one while
     * switchDate moves one cycle.
     */
    private int jumpMonth;
    /**
     * Shown month (1 to 12) after upDataMonth normalises currentMonth + jumpMonth; todayData
     * compares cell months with it.
     */
    private int stepMonth;
    private Handler mHandler = new Handler();
    /**
     * Closes the loading dialog if a request never answers; showTipDlg schedules it 30 seconds
     * ahead.
     */
    private Runnable timeOutRun = new Runnable() {
        @Override
        public void run() {
            if (mTipDialog != null && mTipDialog.isShowing()) {
                mTipDialog.dismiss();
            }
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_female_health;
    }

    /**
     * Applies the dark theme for skin 0 and the light theme otherwise; setTheme must happen here,
     * before the layout is inflated, to take effect.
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
    public int initColor() {
        return skinType == 0 ? R.color.bg_page_main : R.color.bg_history_all_light;
    }

    /**
     * Sets up the screen in this order: read settings, derive lastDate and switchDate, ask the
     * server for the latest period, build the grid, attach listeners, then fetch history for the
     * shown month. The two requests answer asynchronously and each can end in getUpdate.
     */
    @Override
    protected void init() {
        // Registered here for handleEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        tb_title.setTitle(R.string.female_health_title_text, skinType == 0 ? Color.WHITE : getResources().getColor(R.color.title_textColor_light));
        tb_title.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_set_back);
        tb_title.setTitleBg(com.ys.module.R.color.trans);

        mTipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        mTipDialog.setCancelable(true);

        AppConfig.getInstance().getDataStorageType();

        nowDate = new Date();
        sc = new SpecialCalendar();
        // Settings and device info come from shared preferences; isFirst defaults to true when
        // nothing is stored.
        timeSetBean = SpUtils.getShareData("last_period_info", PeriodTimeSetBean.class);
        isFirst = (boolean) SpUtils.getData("first_period_info", true);
        deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        // Without saved settings no anchor dates are set, so the month arrows do nothing.
        if (timeSetBean != null) {
            try {
                // On first use the configured last period is posted as a new record.
                if (isFirst) {
                    periodAddData(timeSetBean.getLastDate());
                    SpUtils.saveData("first_period_info", false);
                }
                // Settings may store the date with slashes; they become dashes for the parser, so
                // 2024/03/01 is read as 2024-03-01.
                lastDate = DateUtils.YYYY_MM_DD_DATA.parse(timeSetBean.getLastDate().replace("/", "-"));
                // The first predicted start is one cycle after the last period's start; if that
                // date is already past, the block below moves it forward.
                switchDate = calculateDate(lastDate, timeSetBean.getCycleDays());
                if (nowDate.getTime() > switchDate.getTime()) {
                    Calendar startMonth = Calendar.getInstance();
                    Calendar endMonth = Calendar.getInstance();

                    startMonth.setTime(switchDate);
                    endMonth.setTime(nowDate);

                    int startYear = startMonth.get(Calendar.YEAR);
                    int startMonthIndex = startMonth.get(Calendar.MONTH);
                    int endYear = endMonth.get(Calendar.YEAR);
                    int endMonthIndex = endMonth.get(Calendar.MONTH);
                    // The step is the number of whole cycles needed to bring switchDate to today
                    // or later. For example, switchDate 2024-03-10 and today 2024-06-05 are 87
                    // days apart. With a 28-day cycle, that is 4 cycles, num = 112, and switchDate
                    // moves to 2024-06-30. The step is always whole cycles, so it stays in phase
                    // with lastDate.
                    int daysDifference = (int) ((nowDate.getTime() - switchDate.getTime()) / (24L * 60 * 60 * 1000));
                    int cyclesDifference = (daysDifference + timeSetBean.getCycleDays() - 1) / timeSetBean.getCycleDays();
                    int num = cyclesDifference * timeSetBean.getCycleDays();
                    switchDate = calculateDate(switchDate, num);
                }
                // The server's latest period then replaces these dates asynchronously.
                getLastOneData();
            } catch (ParseException e) {
                throw new RuntimeException(e);
            }
        }

        adapter = new HealthDateAdapter(R.layout.calendar_item);
        // Seven columns give one week per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 7));
        recyclerView.setAdapter(adapter);
        // Grid cells must exist before getMCData's answer paints types onto them.
        upDataMonth();
        initView();

        getMCData();
    }

    @Override
    protected void bindView() {
        tb_title = findViewById(R.id.tb_title);
        dateText = findViewById(R.id.date_month_text);
        periodIsStartTv = findViewById(R.id.period_is_start_tv);
        periodCb = findViewById(R.id.period_cb);
        recyclerView = findViewById(R.id.calendar_recycler);
        periodOpenRl = findViewById(R.id.period_open_rl);
        selectStatusLl = findViewById(R.id.select_status_ll);
        pain_rg = findViewById(R.id.pain_rg);
        pain_level_1 = findViewById(R.id.pain_level_1);
        pain_level_2 = findViewById(R.id.pain_level_2);
        pain_level_3 = findViewById(R.id.pain_level_3);
        blood_rg = findViewById(R.id.blood_rg);
        blood_level_1 = findViewById(R.id.blood_level_1);
        blood_level_2 = findViewById(R.id.blood_level_2);
        blood_level_3 = findViewById(R.id.blood_level_3);
        mood_rg = findViewById(R.id.mood_rg);
        mood_level_1 = findViewById(R.id.mood_level_1);
        mood_level_2 = findViewById(R.id.mood_level_2);
        mood_level_3 = findViewById(R.id.mood_level_3);
        menstrual_days_tv = findViewById(R.id.menstrual_days_tv);
        period_type_tv = findViewById(R.id.period_type_tv);
        menstrual_img = findViewById(R.id.menstrual_img);
        mLastDateIv = findViewById(R.id.last_date_iv);
        mNextDateIv = findViewById(R.id.next_date_iv);
        mPeriodHistoryLl = findViewById(R.id.period_history_ll);
        mCycleSetLl = findViewById(R.id.cycle_set_ll);
        mNoticeReminderLl = findViewById(R.id.notice_reminder_ll);
        mLastDateIv.setOnClickListener(this::onClick);
        mNextDateIv.setOnClickListener(this::onClick);
        mPeriodHistoryLl.setOnClickListener(this::onClick);
        mCycleSetLl.setOnClickListener(this::onClick);
        mNoticeReminderLl.setOnClickListener(this::onClick);
    }

    private void initView() {
        // Selecting a cell clears every other selection, remembers the cell and marks the click,
        // so later repaints keep it.
        adapter.setCalendarItemListener((item, position) -> {
            showTipDlg();
            for (DateItemBean dateItem : itemBean) {
                dateItem.setSelect(false);
            }
            itemBean.get(position).setSelect(true);
            dateItemBean = item;
            isClick = true;
            LogUtils.e("被点击的item的时间==" + item.getDate());
            adapter.notifyDataSetChanged();
            setClickView(item, position);
            mTipDialog.dismiss();
        });

        // The click listener is installed again on every check change. CompoundButton toggles
        // before it runs its click listener, so a real tap runs the new listener with the state
        // after the tap, while setChecked calls from setEndHint and setStartHint only swap the
        // listener and upload nothing.
        periodCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            buttonView.setOnClickListener(v -> {
                showTipDlg();
                if (isChecked) {
                    // Ticking is refused on days already recorded (type 2) and on cells with a
                    // negative type, and the box is unticked again.
                    if (dateItemBean.getType() < 0 || dateItemBean.getType() == 2) {
                        mTipDialog.dismiss();
                        periodCb.setChecked(false);
                        ToastUtils.s(PeriodHealthCloudActivity.this, getString(R.string.please_select_menstrual_period));
                    } else {
                        // Otherwise the neighbouring periods decide the action: none nearby starts
                        // a new record, both sides merge them, only an earlier one extends it to
                        // this day, only a later one moves its start back to this day. Each
                        // getLastMc or getNextMc call also refreshes lastNetworkId or
                        // nextNetworkId.
                        if (getLastMc(dateItemBean) == null && getNextMc(dateItemBean) == null) {
                            periodAddData(dateItemBean.getDate());
                        } else if (getLastMc(dateItemBean) != null && getNextMc(dateItemBean) != null) {
                            // Merge: the days from the day after the earlier period's last day up
                            // to the day before the later period's first day are filled in, and
                            // the result is saved under the earlier record.
                            editType = 1;
                            isMerge = true;
                            Calendar mcStartTime = Calendar.getInstance();
                            String lastMc = getLastMc(dateItemBean);
                            List<PeriodDayBean> nDatas = periodMap.get(nextNetworkId);
                            List<PeriodDayBean> lDatas = periodMap.get(lastNetworkId);
                            // getNextMc has just sorted nDatas oldest first, so its last element
                            // is the later period's last day, used as the merged end.
                            PeriodDayBean nTime = nDatas.get(nDatas.size() - 1);
                            String ndTime = DateUtils.YYYY_MM_DD_DATA.format(nTime.getDay_time() * 1000L);
                            int dateIndex = 0;
                            try {
                                mcStartTime.setTime(DateUtils.YYYY_MM_DD_DATA.parse(lastMc));
                                mcStartTime.add(Calendar.DATE, 1);
                                String dStartTime = DateUtils.YYYY_MM_DD_DATA.format(mcStartTime.getTime());
                                // dateIndex counts the gap days. E.g. the earlier period ends
                                // 03-05 and the later starts 03-09: filling starts at 03-06, and
                                // if getDiffDays gives 3 the loop adds 03-06, 03-07 and 03-08.
                                dateIndex = DateUtil.getDiffDays(DateUtils.YYYY_MM_DD_DATA.parse(dStartTime), DateUtils.YYYY_MM_DD_DATA.parse(getNextMc(dateItemBean)));
                            } catch (ParseException e) {
                                throw new RuntimeException(e);
                            }
                            String breakDays = String.valueOf(periodMap.get(lastNetworkId).size());
                            List<PeriodDayBean> newList = new ArrayList<>();
                            for (int i = 0; i < dateIndex; i++) {
                                SimpleDateFormat sdf = DateUtils.YYYY_MM_DD_DATA;
                                String dateStr = sdf.format(mcStartTime.getTime());
                                long ms = DateUtils.strTransTimeInMinlls(dateStr);
                                // Filler days carry zero pain, blood and mood and a day_time in
                                // seconds.
                                PeriodDayBean periodDay = new PeriodDayBean(0, 0, 0, ms / 1000);
                                newList.add(periodDay);
                                mcStartTime.add(Calendar.DATE, 1);
                            }
                            newList.addAll(lDatas);
                            newList.addAll(nDatas);
                            // Sorting the joined list oldest first makes index 0 the merged start.
                            Collections.sort(newList, (o1, o2) -> (int) (o1.getDay_time() - o2.getDay_time()));
                            String startTime = DateUtils.YYYY_MM_DD_DATA.format(newList.get(0).getDay_time() * 1000L);
                            String endTime = ndTime;
                            getHistoryEditData(lastNetworkId, startTime, endTime, newList, dateItemBean, dateIndex);
                            // The later server record is then removed; the date passed is used for
                            // the local cycle lookup and to centre the refetch.
                            getHistoryDeleteData(nextNetworkId, lastMc);
                        } else if (getLastMc(dateItemBean) != null && getNextMc(dateItemBean) == null) {
                            editType = 1;
                            isMerge = false;
                            Calendar mcStartTime = Calendar.getInstance();
                            String lastMc = getLastMc(dateItemBean);
                            String dStartTime = dateItemBean.getDate();

                            int dateIndex = 0;
                            try {
                                dateIndex = DateUtil.getDiffDays(DateUtils.YYYY_MM_DD_DATA.parse(lastMc), DateUtils.YYYY_MM_DD_DATA.parse(dStartTime));
                                mcStartTime.setTime(DateUtils.YYYY_MM_DD_DATA.parse(lastMc));
                                mcStartTime.add(Calendar.DATE, 1);

                            } catch (ParseException e) {
                                throw new RuntimeException(e);
                            }
                            List<PeriodDayBean> lDatas = periodMap.get(lastNetworkId);
                            List<PeriodDayBean> newList = new ArrayList<>();
                            for (int i = 0; i < dateIndex; i++) {
                                SimpleDateFormat sdf = DateUtils.YYYY_MM_DD_DATA;
                                String dateStr = sdf.format(mcStartTime.getTime());
                                long ms = DateUtils.strTransTimeInMinlls(dateStr);
                                PeriodDayBean periodDay = new PeriodDayBean(0, 0, 0, ms / 1000);
                                newList.add(periodDay);
                                mcStartTime.add(Calendar.DATE, 1);
                            }
                            // The earlier record's cached days are added only when the cache holds
                            // them.
                            if (lDatas != null && lDatas.size() > 0) {
                                newList.addAll(lDatas);
                            }
                            Collections.sort(newList, (o1, o2) -> (int) (o1.getDay_time() - o2.getDay_time()));
                            String startTime = DateUtils.YYYY_MM_DD_DATA.format(newList.get(0).getDay_time() * 1000L);
                            String endTime = dStartTime;
                            getHistoryEditData(lastNetworkId, startTime, endTime, newList, dateItemBean, dateIndex);
                        } else if (getNextMc(dateItemBean) != null && getLastMc(dateItemBean) == null) {
                            editType = 2;
                            Calendar mcStartTime = Calendar.getInstance();
                            String dStartTime = dateItemBean.getDate();
                            String nDateTime = getNextMc(dateItemBean);
                            int dateIndex = 0;
                            try {
                                dateIndex = DateUtil.getDiffDays(DateUtils.YYYY_MM_DD_DATA.parse(dStartTime), DateUtils.YYYY_MM_DD_DATA.parse(nDateTime));
                                mcStartTime.setTime(DateUtils.YYYY_MM_DD_DATA.parse(dStartTime));
                            } catch (ParseException e) {
                                throw new RuntimeException(e);
                            }
                            List<PeriodDayBean> nDatas = periodMap.get(nextNetworkId);
                            List<PeriodDayBean> newList = new ArrayList<>();
                            for (int i = 0; i < dateIndex; i++) {
                                SimpleDateFormat sdf = DateUtils.YYYY_MM_DD_DATA;
                                String dateStr = sdf.format(mcStartTime.getTime());
                                long ms = DateUtils.strTransTimeInMinlls(dateStr);
                                PeriodDayBean periodDay = new PeriodDayBean(0, 0, 0, ms / 1000);
                                newList.add(periodDay);
                                mcStartTime.add(Calendar.DATE, 1);
                            }
                            if (nDatas != null && nDatas.size() > 0) {
                                newList.addAll(nDatas);
                            }
                            Collections.sort(newList, (o1, o2) -> (int) (o1.getDay_time() - o2.getDay_time()));
                            String ndTime = DateUtils.YYYY_MM_DD_DATA.format(newList.get(0).getDay_time() * 1000L);
                            String startTime = dStartTime;
                            String endTime = ndTime;
                            getHistoryEditData(nextNetworkId, startTime, endTime, newList, dateItemBean, dateIndex);
                            // The latest period is requested again so the forecast anchor follows
                            // the new start.
                            getLastOneData();
                        }
                    }
                } else {
                    // Unticking acts only on recorded days; other types just repaint.
                    if (dateItemBean.getType() == 2) {
                        Calendar mcStartTime = Calendar.getInstance();
                        String dStartTime = dateItemBean.getDate();
                        List<PeriodDayBean> breakData = periodMap.get(dateItemBean.getNetworkId());
                        // Without cached days for the record there is nothing to trim.
                        if (breakData == null) {
                            mTipDialog.dismiss();
                            return;
                        }
                        Collections.sort(breakData, (o1, o2) -> (int) (o1.getDay_time() - o2.getDay_time()));
                        String ndTime = DateUtils.YYYY_MM_DD_DATA.format(breakData.get(breakData.size() - 1).getDay_time() * 1000L);
                        String sTime = DateUtils.YYYY_MM_DD_DATA.format(breakData.get(0).getDay_time() * 1000L);
                        // Unticking a record's first day deletes the whole record.
                        if (dStartTime.equals(sTime)) {
                            getHistoryDeleteData(dateItemBean.getNetworkId(), dStartTime);
                        } else {
                            // Otherwise the tapped day and every later day are cut from the cached
                            // list in place, and the rest is sent. E.g. record 03-01 to 03-05,
                            // untick 03-03: if getDiffDays gives 2 the loop runs for 03-03, 03-04
                            // and 03-05 and leaves 03-01 and 03-02.
                            editType = 3;
                            try {
                                int dateIndex = DateUtil.getDiffDays(DateUtils.YYYY_MM_DD_DATA.parse(dStartTime), DateUtils.YYYY_MM_DD_DATA.parse(ndTime));
                                mcStartTime.setTime(DateUtils.YYYY_MM_DD_DATA.parse(dStartTime));
                                for (int i = 0; i <= dateIndex; i++) {
                                    for (int j = 0; j < breakData.size(); j++) {
                                        String currentDate = DateUtils.YYYY_MM_DD_DATA.format(mcStartTime.getTime());
                                        String nowTime = DateUtils.YYYY_MM_DD_DATA.format(breakData.get(j).getDay_time() * 1000L);
                                        if (currentDate.equals(nowTime)) {
                                            breakData.remove(j);
                                            break;
                                        }
                                    }
                                    mcStartTime.add(Calendar.DATE, 1);
                                }
                                // The first and last remaining days become the record's new start
                                // and end.
                                String startTime = DateUtils.YYYY_MM_DD_DATA.format(breakData.get(0).getDay_time() * 1000L);
                                String endTime = DateUtils.YYYY_MM_DD_DATA.format(breakData.get(breakData.size() - 1).getDay_time() * 1000L);

                                getHistoryEditData(dateItemBean.getNetworkId(), startTime, endTime, breakData, dateItemBean, dateIndex);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Repaints at once from the caches; the server answers later refetch and
                    // repaint again.
                    getUpdate();
                }
            });
        });
    }

    /**
     * Shows the loading dialog and restarts its 30-second timeout; removing the old callback first
     * keeps only one pending.
     */
    private void showTipDlg() {
        mTipDialog.show();
        mHandler.removeCallbacks(timeOutRun);
        mHandler.postDelayed(timeOutRun, 30000);
    }

    /**
     * Unless the user has picked a cell, selects today's cell, or on other pages the 1st of the
     * shown month, and shows its summary; with no match cell 0 is used.
     */
    private void todayData() {
        if (!isClick) {
            String todayDate = DateUtils.YYYY_MM_DD_DATA.format(nowDate);
            int position = 0;
            DateItemBean item = new DateItemBean();
            for (int i = 0; i < itemBean.size(); i++) {
                if (itemBean.get(i).getDate().equals(todayDate)) {
                    adapter.getData().get(i).setSelect(true);
                    item = adapter.getData().get(i);
                    position = i;
                    break;
                } else {
                    // Cells hold date text, so substring(5, 7) is the month and substring(8) the
                    // day: 2024-07-01 matches stepMonth 7. Previous- and next-month cells never
                    // match because their month differs.
                    if (jumpMonth != 0 && stepMonth == Integer.parseInt(itemBean.get(i).getDate().substring(5, 7)) && "01".equals(itemBean.get(i).getDate().substring(8))) {
                        adapter.getData().get(i).setSelect(true);
                        item = adapter.getData().get(i);
                        position = i;
                        break;
                    }
                }
            }
            // dateItemBean is taken from itemBean while item comes from the adapter's list;
            // setClickView reads both.
            dateItemBean = itemBean.get(position);
            setClickView(item, position);
        }
    }

    /**
     * Routes clicks; the arrows do nothing until settings and an anchor date exist.
     */
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.cycle_set_ll:
                // The result comes back through onActivityResult, which checks only the result
                // code.
                showActivityForResult(PeriodSetActivity.class, 10001);
                break;
            case R.id.last_date_iv:
                if (timeSetBean == null || switchDate == null) {
                    break;
                }
                // Each arrow tap moves one month and one whole cycle: with a 28-day cycle, an
                // anchor of 06-30 becomes 07-28 on the next page. Grid, history and forecast are
                // rebuilt, then repainted.
                jumpMonth--;
                switchDate = calculateDate(switchDate, -timeSetBean.getCycleDays());
                System.out.print("上个月=====>" + DateUtil.yyyy_MM_dd.format(switchDate));
                isClick = false;
                upDataMonth();
                getMCData();
                getForecast(switchDate);
                LogUtils.e("上一次预测经期的第一天=======》" + DateUtils.YYYY_MM_DD_DATA.format(switchDate) + "\n当前切换的年月" + currentYear + "-" + currentMonth
                        + "\n切换次数" + jumpMonth);
                getUpdate();
                break;
            case R.id.next_date_iv:
                if (timeSetBean == null || switchDate == null) {
                    break;
                }
                jumpMonth++;
                switchDate = calculateDate(switchDate, timeSetBean.getCycleDays());
                System.out.print("下个月=====>" + DateUtil.yyyy_MM_dd.format(switchDate));
                isClick = false;
                upDataMonth();
                getMCData();
                getForecast(switchDate);
                LogUtils.e("下一次预测经期的第一天=======》" + DateUtils.YYYY_MM_DD_DATA.format(switchDate) + "\n当前切换的年月" + currentYear + "-" + currentMonth
                        + "\n切换次数" + jumpMonth);
                getUpdate();
                break;
            case R.id.period_history_ll:
                showActivity(MenstrualHistoryActivity.class);
                break;
            case R.id.notice_reminder_ll:
                showActivity(MenstrualReminderActivity.class);
                break;
        }
    }

    /**
     * Fetches history for the page's month by building the 1st of currentMonth + jumpMonth as a
     * zero-based month; lenient Calendar rolls values outside 0 to 11 into other years, so month
     * -1 becomes December of the year before.
     */
    private void getMCData() {
        Calendar curr = Calendar.getInstance();
        curr.set(Calendar.DAY_OF_MONTH, 1);
        curr.set(Calendar.YEAR, currentYear);
        curr.set(Calendar.MONTH, currentMonth + jumpMonth - 1);

        Date date = new Date();
        date.setTime(curr.getTimeInMillis());
        getHistory(date);
    }

    /**
     * Requests the span between SpecialCalendar.getLastMonth15thDate and getNextMonth15thDate of
     * the given date, as day strings.
     */
    private void getHistory(Date date) {
        String startTime = DateUtils.YYYY_MM_DD_DATA.format(SpecialCalendar.getLastMonth15thDate(date));
        String endTime = DateUtils.YYYY_MM_DD_DATA.format(SpecialCalendar.getNextMonth15thDate(date));
        getHistoryData(startTime, endTime);
    }

    /**
     * Fills the summary for a cell: a countdown to the next marked day or the day's position in
     * its period, then the checkbox and hint, then the pain, blood and mood choices for recorded
     * days. The checkbox state set here swaps the tap listener without uploading.
     */
    private void setClickView(DateItemBean item, int position) {
        String today = DateUtils.YYYY_MM_DD_DATA.format(nowDate);
        int todayPosition = -1;
        // Position of today's cell on the page, or -1 when today is not shown; cells after it are
        // kept from editing.
        for (int i = 0; i < itemBean.size(); i++) {
            if (itemBean.get(i).getDate().equals(today)) {
                todayPosition = i;
            }
        }
        int forecastNumber = 0;
        boolean isPeriod = false;
        boolean isForecast = false;
        boolean isFertile = false;
        menstrual_days_tv.setText("");
        Calendar sDateTime = Calendar.getInstance();
        try {
            sDateTime.setTime(DateUtils.YYYY_MM_DD_DATA.parse(item.getDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String sDate = DateUtils.YYYY_MM_DD_DATA.format(sDateTime.getTime());

        // Looks ahead up to 365 days from the day after the selected one, and forecastNumber ends
        // as the distance to the first hit. For one date a predicted period day wins over a
        // fertile day, which wins over a recorded day. E.g. selected 06-01 and the next forecast
        // period starts 06-05: four steps, forecastNumber 4.
        if (timeSetBean.isForecast() && (strPeriod.size() > 0 || forecast1.size() > 0 || forecast2.size() > 0)) {
            for (int i = 0; i < 365; i++) {
                sDateTime.add(Calendar.DATE, 1);
                sDate = DateUtils.YYYY_MM_DD_DATA.format(sDateTime.getTime());
                forecastNumber++;
                if (forecast1.contains(sDate)) {
                    isPeriod = true;
                    isFertile = false;
                    isForecast = false;
                    break;
                } else if (forecast2.contains(sDate)) {
                    isPeriod = false;
                    isFertile = true;
                    isForecast = false;
                    break;
                } else if (strPeriod.contains(sDate)) {
                    isPeriod = false;
                    isFertile = false;
                    isForecast = true;
                    break;
                }
            }
            // nothing found within a year ahead: stop here
            if (!isPeriod && !isFertile && !isForecast) {
                // Returning here also leaves the checkbox, hints and level buttons from the
                // previous selection as they were.
                return;
            }
        }
        // Type 0 shows the countdown with its label, or the date as MM/dd when the look-ahead
        // found only a recorded day or did not run: 2024-06-05 becomes 06/05.
        if (item.getType() == 0) {
            if (isPeriod) {
                menstrual_days_tv.setText("" + forecastNumber);
                period_type_tv.setText(R.string.predicted_period_text);
            } else if (isFertile) {
                menstrual_days_tv.setText("" + forecastNumber);
                period_type_tv.setText(R.string.predicted_fertile_period_text);
            } else {
                menstrual_days_tv.setText((item.getDate()).substring(5).replace("-", "/"));
                period_type_tv.setText(R.string.temporary_data);
            }
        } else if (item.getType() == 2) {
            int number = 0;
            // Day number within a recorded period: the cached record is sorted oldest first in
            // place and the tapped date's index plus one is shown; an unmatched date shows 1.
            List<PeriodDayBean> breakData = periodMap.get(item.getNetworkId());
            Collections.sort(breakData, (o1, o2) -> (int) (o1.getDay_time() - o2.getDay_time()));
            for (int i = 0; i < breakData.size(); i++) {
                String currentDate = DateUtils.YYYY_MM_DD_DATA.format(breakData.get(i).getDay_time() * 1000L);
                if (currentDate.equals(item.getDate())) {
                    number = i;
                    break;
                }
            }
            menstrual_days_tv.setText("" + (number + 1));
            period_type_tv.setText(R.string.in_menstruation_text);
        } else if (item.getType() == 1) {
            int number = 0;
            for (int i = 0; i < forecast1.size(); i++) {
                if (forecast1.get(i).equals(item.getDate())) {
                    number = i;
                    break;
                }
            }
            // This turns the position in forecast1 into a 1-based day of the period. Whole period
            // lengths are taken off for dates in a later block. For example, with 5-day periods,
            // index 7 is shown as day 3.
            if (number >= timeSetBean.getPeriodDays()) {
                number = number % timeSetBean.getPeriodDays();
            }
            menstrual_days_tv.setText("" + (number + 1));
            period_type_tv.setText(R.string.in_predicted_period_text);
        } else if (item.getType() == 4) {
            int number = 0;
            for (int i = 0; i < forecast2.size(); i++) {
                if (forecast2.get(i).equals(item.getDate())) {
                    number = i;
                    break;
                }
            }
            // Fertile items past index 9 have 10 taken off once, so index 13 shows day 4.
            if (number >= 10) {
                number = number - 10;
            }
            menstrual_days_tv.setText("" + (number + 1));
            period_type_tv.setText(R.string.in_fertile_period_text);
        } else if (item.getType() == 3) {
            menstrual_days_tv.setText((item.getDate()).substring(5).replace("-", "/"));
            period_type_tv.setText(R.string.on_ovulation_day);
        }
        // Cells after today's cell hide the checkbox and levels; when today is not on the page,
        // every cell keeps them.
        if (todayPosition < position && todayPosition != -1) {
            periodOpenRl.setVisibility(View.GONE);
            selectStatusLl.setVisibility(View.GONE);
        } else {
            // A recorded day shows the end hint with the box ticked. Otherwise an earlier period
            // within the look-back range shows the end hint with the box unticked, so ticking
            // extends or merges; with no earlier period the start hint is shown.
            if (item.getType() == 2) {
                setEndHint();
            } else {
                if (item.getType() != 2) {
                    if (getLastMc(item) != null && getNextMc(item) != null) {
                        setEndHint();
                        periodCb.setChecked(false);
                    } else if (getLastMc(item) != null && getNextMc(item) == null) {
                        setEndHint();
                        periodCb.setChecked(false);
                    } else if (getNextMc(item) != null && getLastMc(item) == null) {
                        setStartHint();
                    } else {
                        setStartHint();
                    }
                } else {
                    setStartHint();
                }
            }
        }
        // Only cells tied to a server record load their levels: the cached day whose day_time in
        // seconds equals the cell's insertTime in milliseconds divided by 1000. Without a match an
        // empty PeriodDayBean is passed.
        if (dateItemBean.getNetworkId() != null) {
            PeriodDayBean periodDay = new PeriodDayBean();
            String date = DateUtils.YYYY_MM_DD_DATA.format(dateItemBean.getInsertTime());
            if (periodMap.get(dateItemBean.getNetworkId()) != null) {
                for (PeriodDayBean day : periodMap.get(dateItemBean.getNetworkId())) {
                    String nowDate = DateUtils.YYYY_MM_DD_DATA.format(day.getDay_time() * 1000L);
                    if (day.getDay_time() == dateItemBean.getInsertTime() / 1000L) {
                        periodDay = day;
                        break;
                    }
                }
                setDayStatus(dateItemBean.getNetworkId(), dateItemBean, periodDay);
            }
        }
    }

    /**
     * Used on recorded days: level choices visible and the box ticked, so unticking ends the
     * period.
     */
    private void setEndHint() {
        selectStatusLl.setVisibility(View.VISIBLE);
        periodOpenRl.setVisibility(View.VISIBLE);
        periodCb.setChecked(true);
        periodIsStartTv.setText(R.string.period_end_hint_text);
    }

    /**
     * Used where no period is recorded: level choices hidden and the box unticked, so ticking
     * starts one.
     */
    private void setStartHint() {
        selectStatusLl.setVisibility(View.GONE);
        periodOpenRl.setVisibility(View.VISIBLE);
        periodCb.setChecked(false);
        periodIsStartTv.setText(R.string.period_start_hint_text);

    }

    /**
     * Loads the saved levels into the three radio groups and wires each group to upload its change
     * for this day. Listeners are detached before clearing and checking, or restoring the saved
     * values would fire uploads; any non-zero level other than 1 or 2 checks the third button.
     */
    private void setDayStatus(String networkId, DateItemBean dateItemBean, PeriodDayBean periodDay) {
        painLevel = periodDay.getAche();
        bloodLevel = periodDay.getBlood();
        moodLevel = periodDay.getMood();
        pain_rg.setOnCheckedChangeListener(null);
        blood_rg.setOnCheckedChangeListener(null);
        mood_rg.setOnCheckedChangeListener(null);
        pain_rg.clearCheck();
        blood_rg.clearCheck();
        mood_rg.clearCheck();
        if (painLevel != 0) {
            if (painLevel == 1) {
                pain_level_1.setChecked(true);
            } else if (painLevel == 2) {
                pain_level_2.setChecked(true);
            } else {
                pain_level_3.setChecked(true);
            }
        }
        if (bloodLevel != 0) {
            if (bloodLevel == 1) {
                blood_level_1.setChecked(true);
            } else if (bloodLevel == 2) {
                blood_level_2.setChecked(true);
            } else {
                blood_level_3.setChecked(true);
            }
        }
        if (moodLevel != 0) {
            if (moodLevel == 1) {
                mood_level_1.setChecked(true);
            } else if (moodLevel == 2) {
                mood_level_2.setChecked(true);
            } else {
                mood_level_3.setChecked(true);
            }
        }
        pain_rg.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.pain_level_1) {
                painLevel = 1;
            } else if (checkedId == R.id.pain_level_2) {
                painLevel = 2;
            } else {
                painLevel = 3;
            }
            // When a cached day matched, periodDay is the object inside periodMap, so the cache
            // changes too before the single-day edit sends the whole record.
            periodDay.setAche(painLevel);

            getHistoryEditData(networkId, periodDay, dateItemBean);
        });
        blood_rg.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.blood_level_1) {
                bloodLevel = 1;
            } else if (checkedId == R.id.blood_level_2) {
                bloodLevel = 2;
            } else {
                bloodLevel = 3;
            }
            periodDay.setBlood(bloodLevel);
            getHistoryEditData(networkId, periodDay, dateItemBean);
        });
        mood_rg.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.mood_level_1) {
                moodLevel = 1;
            } else if (checkedId == R.id.mood_level_2) {
                moodLevel = 2;
            } else {
                moodLevel = 3;
            }
            periodDay.setMood(moodLevel);
            getHistoryEditData(networkId, periodDay, dateItemBean);
        });
    }

    /**
     * Rebuilds the grid for currentMonth + jumpMonth, normalised to a year and a 1-based month.
     * E.g. from 2024-11, jumpMonth 3 gives step 14, so 2025-02; jumpMonth 1 gives 12, which takes
     * the first branch to 2024-12.
     */
    public void upDataMonth() {
        itemBean.clear();
        // Year and month come from the clock on each call, so jumpMonth is always counted from the
        // real current month.
        currentYear = Integer.parseInt(new SimpleDateFormat("yyyy", Locale.ENGLISH).format(new Date()));
        currentMonth = Integer.parseInt(new SimpleDateFormat("MM", Locale.ENGLISH).format(new Date()));
        stepMonth = currentMonth + jumpMonth;
        int year = 0;
        if (stepMonth > 0) {
            if (stepMonth % 12 == 0) {
                year = currentYear + stepMonth / 12 - 1;
                stepMonth = 12;
            } else {
                year = currentYear + stepMonth / 12;
                stepMonth = stepMonth % 12;
            }
        } else {
            // A step of 0 or below counts back: from 2024-01, jumpMonth -1 gives 2023-12, -2 gives
            // 2023-11 and -13 gives 2022-12, because Java's remainder keeps the sign.
            year = currentYear - 1 + stepMonth / 12;
            stepMonth = stepMonth % 12 + 12;
        }
        getCalendar(year, stepMonth);
    }

    //设置显示器中的文字
    private void getCalendar(int year, int month) {
        // Reads the month's shape from sc and fills the grid before updating the header.
        isLeapyear = sc.isLeapYear(year);
        daysOfMonth = sc.getDaysOfMonth(isLeapyear, month);
        dayOfWeek = sc.getWeekdayOfMonth(year, month);
        lastMonthDays = sc.getDaysOfMonth(isLeapyear, month - 1);
        getWeekDay(year, month);
        dateText.setText(year + "/" + month);
    }

    /**
     * Lays out at most 42 cells (six weeks): dayOfWeek previous-month days, then the month, then
     * next-month days until the first Sunday, which ends the loop, so the last row stops on
     * Saturday.
     */
    private void getWeekDay(int year, int month) {
        for (int j = 0, day = 1; j < 42; j++) {
            if (j < dayOfWeek) {
                // Counts back from the previous month's end: with 31 days and 3 leading cells the
                // leading days are 29, 30 and 31.
                final int temp = lastMonthDays - dayOfWeek + 1 + j;
                String currentDay = year + "-" + (month - 1) + "-" + temp;
                SpecialCalendar.getWeekDays(currentDay);
                Calendar lastMonthCal = Calendar.getInstance();
                lastMonthCal.set(Calendar.YEAR, year);
                // Zero-based month - 2 is the previous month; for January it is -1, which lenient
                // Calendar rolls back to December of the year before, so the stored year comes out
                // right.
                lastMonthCal.set(Calendar.MONTH, month - 2);
                lastMonthCal.set(Calendar.DATE, temp);
                String date = getStrDate(lastMonthCal.get(Calendar.YEAR),
                        lastMonthCal.get(Calendar.MONTH) + 1,
                        temp);
                long time = DateUtils.DateTransTimeInMills(lastMonthCal.get(Calendar.YEAR),
                        lastMonthCal.get(Calendar.MONTH) + 1,
                        temp);
                itemBean.add(new DateItemBean(date, time, false));
            } else if (j < daysOfMonth + dayOfWeek) {
                final int temp = j - dayOfWeek + 1;
                Calendar currentMonthCal = Calendar.getInstance();
                currentMonthCal.set(Calendar.YEAR, year);
                currentMonthCal.set(Calendar.MONTH, month - 1);
                currentMonthCal.set(Calendar.DATE, temp);

                String currentDay = year + "-" + month + "-" + temp;
                SpecialCalendar.getWeekDays(currentDay);
                String date = getStrDate(currentMonthCal.get(Calendar.YEAR),
                        currentMonthCal.get(Calendar.MONTH) + 1,
                        temp);
                long time = DateUtils.DateTransTimeInMills(currentMonthCal.get(Calendar.YEAR),
                        currentMonthCal.get(Calendar.MONTH) + 1,
                        temp);
                // The third argument is true only for cells of the shown month.
                itemBean.add(new DateItemBean(date, time, true));
            } else {
                Calendar nextMonthCal = Calendar.getInstance();
                nextMonthCal.set(Calendar.YEAR, year);
                nextMonthCal.set(Calendar.MONTH, month);
                nextMonthCal.set(Calendar.DATE, day);
                int week = nextMonthCal.get(Calendar.DAY_OF_WEEK);
                // DAY_OF_WEEK 1 is Sunday, where the trailing run stops; if the month ends on a
                // Saturday, no next-month cells are added.
                if (week == 1) {
                    break;
                } else if (week == 7) {
                    String date = getStrDate(nextMonthCal.get(Calendar.YEAR),
                            nextMonthCal.get(Calendar.MONTH) + 1,
                            day);
                    long time = DateUtils.DateTransTimeInMills(nextMonthCal.get(Calendar.YEAR),
                            nextMonthCal.get(Calendar.MONTH) + 1,
                            day);
                    itemBean.add(new DateItemBean(date, time, false));
                } else {
                    String date = getStrDate(nextMonthCal.get(Calendar.YEAR),
                            nextMonthCal.get(Calendar.MONTH) + 1,
                            day);
                    long time = DateUtils.DateTransTimeInMills(nextMonthCal.get(Calendar.YEAR),
                            nextMonthCal.get(Calendar.MONTH) + 1,
                            day);
                    itemBean.add(new DateItemBean(date, time, false));
                }
                day += 1;
            }
        }
    }

    /**
     * Repaints: every cell goes back to type 0, then fertile items, predicted period days and
     * recorded days are laid on in that order, so later passes overwrite earlier ones. The dialog
     * is closed and todayData restores the default selection.
     */
    private void getUpdate() {
        for (DateItemBean item : itemBean) {
            item.setType(0);
        }
        hasSameType(itemBean, Type4Bean, 4);
        hasSameType(itemBean, Type1Bean, 1);
        hasSameType(itemBean, TypeBean, 2);
        adapter.UpdateData(itemBean);

        mTipDialog.dismiss();
        todayData();
    }

    /**
     * Rebuilds the predicted period and fertile lists around curDate, the predicted start for the
     * page. Runs of period length are made one cycle before, at curDate and one cycle after;
     * fertile lists come from SpecialCalendar.calculateOvulationPeriod. Nothing is added when
     * forecasting is off.
     */
    private void getForecast(Date curDate) {
        forecast1.clear();
        forecast2.clear();
        Type1Bean.clear();
        Type4Bean.clear();
        if (timeSetBean.isForecast()) {
            List<DateItemBean> startDate = SpecialCalendar.getDateList(calculateDate(curDate, -timeSetBean.getCycleDays()), timeSetBean.getPeriodDays());
            List<DateItemBean> oDateList = SpecialCalendar.getDateList(curDate, timeSetBean.getPeriodDays());
            List<DateItemBean> pDateList = SpecialCalendar.getDateList(calculateDate(curDate, -timeSetBean.getCycleDays()), timeSetBean.getPeriodDays());
            List<DateItemBean> endDate = SpecialCalendar.getDateList(calculateDate(curDate, timeSetBean.getCycleDays()), timeSetBean.getPeriodDays());
            List<DateItemBean> oList = SpecialCalendar.calculateOvulationPeriod(curDate, timeSetBean.getCycleDays(), true);
            List<DateItemBean> oList1 = SpecialCalendar.calculateOvulationPeriod(curDate, timeSetBean.getCycleDays(), false);
            List<DateItemBean> pList = SpecialCalendar.calculateOvulationPeriod(calculateDate(curDate, -timeSetBean.getCycleDays()), timeSetBean.getCycleDays(), true);
            Collections.sort(oList, (o1, o2) -> (int) (o1.getInsertTime() - o2.getInsertTime()));
            Collections.sort(oList1, (o1, o2) -> (int) (o1.getInsertTime() - o2.getInsertTime()));
            Collections.sort(oList1, (o1, o2) -> (int) (o1.getInsertTime() - o2.getInsertTime()));
            // With a known latest period, the run one cycle earlier is compared with its start:
            // when equal, that run and curDate's run are marked together with curDate's fertile
            // items; when earlier, only curDate's fertile items are added.
            if (!isLastNull) {
                if (DateUtils.strTransTimeInMinlls(startDate.get(0).getDate()) <= lastDate.getTime()) {
                    if (DateUtils.strTransTimeInMinlls(startDate.get(0).getDate()) == lastDate.getTime()) {
                        Type1Bean.addAll(pDateList);
                        Type1Bean.addAll(oDateList);
                    }
                    Type4Bean.addAll(oList);
                    Type4Bean.addAll(oList1);
                } else {
                    // When the earlier run starts after the latest period, all three runs and the
                    // earlier cycle's fertile items are used as well.
                    if (DateUtils.strTransTimeInMinlls(startDate.get(0).getDate()) > lastDate.getTime()) {
                        Type1Bean.addAll(startDate);
                        Type1Bean.addAll(oDateList);
                        Type1Bean.addAll(endDate);
                        Type1Bean.addAll(pDateList);

                        Type4Bean.addAll(oList);
                        Type4Bean.addAll(oList1);
                        Type4Bean.addAll(pList);
                    }
                }
            } else {
                // Without a latest period the three runs and curDate's fertile items are used.
                Type1Bean.addAll(startDate);
                Type1Bean.addAll(oDateList);
                Type1Bean.addAll(endDate);

                Type4Bean.addAll(oList);
                Type4Bean.addAll(oList1);
            }

            // Date strings are copied out for setClickView's contains checks and index lookups.
            for (DateItemBean item : Type1Bean) {
                forecast1.add(item.getDate());
            }

            for (DateItemBean item : Type4Bean) {
                forecast2.add(item.getDate());
            }
        }
    }

    /**
     * Copies marks from newDateList onto cells with the same date string; the loops are nested
     * without a break, so every match is applied. Type 4 copies the item's own type, type 2
     * applies only to cells whose insertTime is before nowDate, and any other value is set as
     * given. Matching items also give the cell their server id when they have one.
     */
    public void hasSameType(List<DateItemBean> oldDateList, List<DateItemBean> newDateList, int items) {
        for (int j = 0; j < oldDateList.size(); j++) {
            DateItemBean bean = oldDateList.get(j);
            for (DateItemBean item : newDateList) {
                if (bean.getDate().equals(item.getDate())) {
                    if (item.getDate() != null) {
                        bean.setDate(item.getDate());
                    }
                    if ((item.getNetworkId()) != null) {
                        bean.setNetworkId(item.getNetworkId());
                    }
                    if (items == 4) {
                        bean.setType(item.getType());
                    } else if (items == 2) {
                        if (bean.getInsertTime() < nowDate.getTime()) {
                            bean.setType(items);
                        }
                    } else {
                        bean.setType(items);
                    }
                }
            }
        }
    }

    /**
     * Zero-pads month and day: (2024, 3, 7) gives 2024-03-07, the same text the history cache
     * uses, so cells match by string.
     */
    private String getStrDate(int year, int month, int day) {
        return year + "-" + getStr("" + month, 2) + "-" + getStr("" + day, 2);
    }

    /**
     * Left-pads with zeros up to digit characters and returns longer input as is: ("7", 2) gives
     * "07".
     */
    public static String getStr(String str, int digit) {
        int i = str.length();
        while (i < digit) {
            String zero = "0";
            str = zero + str;
            i = str.length();
        }
        return str;
    }

    /**
     * Finds a recorded period ending on the given day or up to five days before it. With the
     * caches it scans back through TypeBean, stores the first matching record id in lastNetworkId
     * and returns that record's latest day. E.g. selected 03-10, record 03-01 to 03-05: the scan
     * reaches 03-05 and returns it. The local branch checks five days and returns the matched day
     * itself.
     */
    private String getLastMc(DateItemBean item) {
        Calendar mcStartTime = Calendar.getInstance();
        try {
            mcStartTime.setTime(DateUtils.YYYY_MM_DD_DATA.parse(item.getDate()));
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        if (isStorage) {
            lastNetworkId = "";
            for (int i = 0; i <= 5; i++) {
                String nowDate = DateUtils.YYYY_MM_DD_DATA.format(mcStartTime.getTime());

                for (DateItemBean temp : TypeBean) {
                    if (temp.getDate().equals(nowDate)) {
                        lastNetworkId = temp.getNetworkId();
                        break;
                    }
                }
                if (!lastNetworkId.equals("")) {
                    break;
                }
                mcStartTime.add(Calendar.DATE, -1);
            }
            List<PeriodDayBean> nDatas = periodMap.get(lastNetworkId);
            if (nDatas != null) {
                // Sorts the shared cached list newest first; getNextMc sorts the same lists oldest
                // first, so code that indexes them sorts again first.
                Collections.sort(nDatas, (o1, o2) -> (int) (o2.getDay_time() - o1.getDay_time()));
                return DateUtils.YYYY_MM_DD_DATA.format(nDatas.get(0).getDay_time() * 1000L);
            }
        } else {
            for (int i = 0; i < 5; i++) {
                String nowDate = DateUtils.YYYY_MM_DD_DATA.format(mcStartTime.getTime());
                MenstrualDayBean day = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryByDate(nowDate);
                if (day != null) {
                    return day.getDate();
                }
                mcStartTime.add(Calendar.DATE, -1);
            }
        }
        return null;
    }

    /**
     * Finds a recorded period starting on the given day or within the next periodDays + 4 days.
     * With the caches the id of the first TypeBean entry on a scanned day goes into nextNetworkId
     * and the record's first day is returned. E.g. 5-day periods scan ten days, 03-01 to 03-10.
     * The local branch returns the first scanned day that has a row.
     */
    private String getNextMc(DateItemBean item) {
        Calendar mcStartTime = Calendar.getInstance();
        try {
            mcStartTime.setTime(DateUtils.YYYY_MM_DD_DATA.parse(item.getDate()));
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        if (isStorage) {
            nextNetworkId = "";
            int maxDate = timeSetBean.getPeriodDays() + 5;
            for (int i = 0; i < maxDate; i++) {
                String nowDate = DateUtils.YYYY_MM_DD_DATA.format(mcStartTime.getTime());
                if (!nextNetworkId.equals("")) {
                    break;
                }
                for (DateItemBean itemBean : TypeBean) {
                    if (itemBean.getDate().equals(nowDate)) {
                        nextNetworkId = itemBean.getNetworkId();
                        break;
                    }

                }
                mcStartTime.add(Calendar.DATE, 1);
            }
            List<PeriodDayBean> nDatas = periodMap.get(nextNetworkId);
            if (nDatas != null) {
                // The list in periodMap is sorted in place, oldest first, so index 0 is the
                // period's first day.
                Collections.sort(nDatas, (o1, o2) -> (int) (o1.getDay_time() - o2.getDay_time()));
                return DateUtils.YYYY_MM_DD_DATA.format(nDatas.get(0).getDay_time() * 1000L);
            }
        } else {
            int maxDate = timeSetBean.getPeriodDays() + 5;
            for (int i = 0; i < maxDate; i++) {
                String nowDate = DateUtils.YYYY_MM_DD_DATA.format(mcStartTime.getTime());
                MenstrualDayBean day = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryByDate(nowDate);
                if (day != null) {
                    return day.getDate();
                }
                mcStartTime.add(Calendar.DATE, 1);
            }
        }
        return null;
    }

    /**
     * Adds num days, negative to go back, carrying over month and year ends: 2024-01-30 plus 3
     * gives 2024-02-02; the time of day is kept.
     */
    public static Date calculateDate(Date targetDate, int num) {
        // 使用Calendar进行日期计算
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(targetDate);
        calendar.add(Calendar.DATE, num);
        return calendar.getTime();
    }

    /**
     * Builds stageDays consecutive days from startTime, slashes accepted, and stores them as one
     * local cycle.
     */
    private void getSaveDay(String startTime, int stageDays) {
        List<DateItemBean> dateList = new ArrayList<>();
        try {
            dateList = SpecialCalendar.getDateList(SpecialCalendar.stringToDate(startTime.replace("/", "-"), "yyyy-MM-dd"), stageDays);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        saveData(dateList, stageDays);
    }

    /**
     * Writes one cycle row from the current settings and device, then one day row per date with
     * zero levels, linked through the id read from cycleBean after it is saved, and finally sends
     * the cycle to the device. An empty list writes and sends nothing.
     */
    private void saveData(List<DateItemBean> datList, int stageDays) {
        String uid = AppConfig.getInstance().getLoginInfo().getUid();
        AppConfig.getInstance().getDataStorageType();
        String deviceName = "";
        String deviceMac = "";
        if (deviceBean != null) {
            deviceName = deviceBean.getName();
            deviceMac = deviceBean.getMac();
        }
        if (datList.size() > 0) {
            MenstrualCycleBean cycleBean = new MenstrualCycleBean();
            cycleBean.setMenstrualDays(String.valueOf(stageDays));
            cycleBean.setMenstrualCycle(String.valueOf(timeSetBean.getCycleDays()));
            cycleBean.setMac(deviceMac);
            cycleBean.setDeviceName(deviceName);
            cycleBean.setUserId(uid);
            cycleBean.setStartDate(datList.get(0).getDate());
            LogUtils.d("cycleBean: " + JsonUtils.toJson(cycleBean));
            DataManagerFactory.getInstance().getMenstrualCycleBeanManager().saveOrUpdate(cycleBean);
            List<MenstrualDayBean> dayBeans = new ArrayList<>();
            for (int i = 0; i < datList.size(); i++) {
                MenstrualDayBean dayBean = new MenstrualDayBean();
                dayBean.setDate(datList.get(i).getDate());
                dayBean.setTimeSeconds(DateUtils.strTransTimeInMinlls(datList.get(i).getDate()));
                dayBean.setBloodLevel(0);
                dayBean.setMoodLevel(0);
                dayBean.setPainLevel(0);
                dayBean.setDateId(cycleBean.getId());
                dayBeans.add(dayBean);
                LogUtils.d("dayBean: " + JsonUtils.toJson(dayBean));
                DataManagerFactory.getInstance().getMenstrualDayBeanManager().saveOrUpdate(dayBean);
            }
            NotifyWriteUtils.getInstance().write(CommandUtils.setMenstrual(cycleBean));
        }
    }

    /*提交经期数据*/
    private void periodAddData(String startTime) {
        // Posts a new period of the configured length starting on startTime. day_time values are
        // seconds, and start and end are the first and last of them. The sign is computed over
        // every field put before it. On success the period is also stored locally, history around
        // the start is fetched again and the latest period reloaded.
        showTipDlg();
        List<DateItemBean> dateList = new ArrayList<>();
        try {
            dateList = SpecialCalendar.getDateList(SpecialCalendar.stringToDate(startTime.replace("/", "-"), "yyyy-MM-dd"), timeSetBean.getPeriodDays());
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        List<PeriodDayBean> dayList = new ArrayList<>();
        for (DateItemBean item : dateList) {
            PeriodDayBean dayBean = new PeriodDayBean(0, 0, 0, item.getInsertTime() / 1000);
            dayList.add(dayBean);
        }
        String deviceMac = "";
        String deviceName = "";
        if (deviceBean != null) {
            deviceMac = deviceBean.getMac();
            deviceName = deviceBean.getName();
        }
        Map<String, String> queryMap = Constants.getPubQueryMap();
        queryMap.put("device_mac", deviceMac);
        queryMap.put("device_name", deviceName);
        queryMap.put("start_time", String.valueOf(dayList.get(0).getDay_time()));
        queryMap.put("end_time", String.valueOf(dayList.get(dayList.size() - 1).getDay_time()));
        queryMap.put("stage_days", String.valueOf(timeSetBean.getPeriodDays()));
        queryMap.put("cycle_days", String.valueOf(timeSetBean.getCycleDays()));
        queryMap.put("history", JsonUtils.toJson(dayList));
        LogUtils.e("history period day: " + JsonUtils.toJson(dayList));
        String sign = SignUtils.getSign(queryMap, true);
        queryMap.put("sign", sign);

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postPeriodAdd(queryMap), response -> {
            try {
                mTipDialog.dismiss();
                LogUtils.e("postHealthGluAdd: " + response);
                getSaveDay(startTime, timeSetBean.getPeriodDays());
                getHistory(DateUtils.YYYY_MM_DD_DATA.parse(startTime.replace("/", "-")));
                getLastOneData();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }, error -> {
            try {
                mTipDialog.dismiss();
                LogUtils.e("postHealthGluAdd  Error: " + ((ApiException) error).getDisplayMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Fetches recorded periods between two day strings, sent as seconds, rebuilds TypeBean,
     * strPeriod and periodMap from every record and day in the answer, then repaints.
     */
    private void getHistoryData(String startTime, String endTime) {
        showTipDlg();
        String token = AppConfig.getInstance().getLoginInfo().getAuthcode();
        String deviceMac = "";
        String deviceName = "";
        if (deviceBean != null) {
            deviceMac = deviceBean.getMac();
            deviceName = deviceBean.getName();
        }
        Map<String, String> queryMap = Constants.getPubQueryMap();
        queryMap.put("device_mac", deviceMac);
        queryMap.put("device_name", deviceName);
        queryMap.put("start_time", String.valueOf(DateUtils.strTransTimeInMinlls(startTime) / 1000));
        queryMap.put("end_time", String.valueOf(DateUtils.strTransTimeInMinlls(endTime) / 1000));

        String sign = SignUtils.getSign(queryMap, true);
        queryMap.put("sign", sign);

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHistoryPeriod(queryMap), history -> {
            try {
                mTipDialog.dismiss();
                // The caches are rebuilt from scratch. With an empty result they stay cleared, and
                // the grid is repainted without recorded marks.
                TypeBean.clear();
                periodMap.clear();
                strPeriod.clear();
                if (history.size() > 0) {
                    for (int i = 0; i < history.size(); i++) {
                        List<PeriodDayBean> periodDays = history.get(i).getHistory();
                        for (int j = 0; j < periodDays.size(); j++) {
                            // Each day becomes a type-2 item with its date text, its record id and
                            // its day_time in seconds.
                            TypeBean.add(new DateItemBean(DateUtils.YYYY_MM_DD_DATA.format(periodDays.get(j).getDay_time() * 1000L), String.valueOf(history.get(i).getId()), periodDays.get(j).getDay_time(), 2));
                            strPeriod.add(DateUtils.YYYY_MM_DD_DATA.format(periodDays.get(j).getDay_time() * 1000L));
                        }
                        periodMap.put(String.valueOf(history.get(i).getId()), periodDays);
                    }
                    // Points the selection at its cache entry, so it gains the record id needed
                    // for edits and level changes.
                    for (int i = 0; i < TypeBean.size(); i++) {
                        if (dateItemBean != null && TypeBean.get(i).getDate().equals(dateItemBean.getDate())) {
                            dateItemBean = TypeBean.get(i);
                            break;
                        }
                    }
                    getUpdate();
                    LogUtils.e("getHistoryData: " + DateUtils.YYYY_MM_DD_DATA.format(history.get(0).getStartTime() * 1000L));
                } else {
                    getUpdate();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            try {
                mTipDialog.dismiss();
                LogUtils.e("getHistoryData  Error: " + ((ApiException) error).getDisplayMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Sends a full replacement of one server record, then mirrors it into the local day and cycle
     * tables according to editType and refetches history around startTime. actualDays is the count
     * of days the caller added or removed.
     */
    private void getHistoryEditData(String networkId, String startTime, String endTime,
                                    List<PeriodDayBean> dayBeanList, DateItemBean dateItemBean, int actualDays) {
        showTipDlg();
        String token = AppConfig.getInstance().getLoginInfo().getAuthcode();
        String deviceMac = "";
        String deviceName = "";
        if (deviceBean != null) {
            deviceMac = deviceBean.getMac();
            deviceName = deviceBean.getName();
        }
        Map<String, String> queryMap = Constants.getPubQueryMap();
        queryMap.put("device_mac", deviceMac);
        queryMap.put("device_name", deviceName);
        queryMap.put("id", networkId);
        queryMap.put("start_time", String.valueOf(DateUtils.strTransTimeInMinlls(startTime) / 1000));
        queryMap.put("end_time", String.valueOf(DateUtils.strTransTimeInMinlls(endTime) / 1000));
        queryMap.put("stage_days", String.valueOf(timeSetBean.getPeriodDays()));
        queryMap.put("cycle_days", String.valueOf(timeSetBean.getCycleDays()));
        queryMap.put("history", JsonUtils.toJson(dayBeanList));
        String sign = SignUtils.getSign(queryMap, true);
        queryMap.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postPeriodEdit(queryMap), history -> {
            try {
                LogUtils.e("getHistoryData: " + history);
                mTipDialog.dismiss();
                if (editType == 1) {
                    Calendar mcStartTime = Calendar.getInstance();
                    List<MenstrualDayBean> beanList = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryAll();
                    String lastDate = getLastMc(dateItemBean);
                    String curDate = dateItemBean.getDate();
                    // Merge: the local rows for the merged start and end are looked up; the end
                    // cycle's day rows move to the start's cycle, missing gap days are inserted
                    // after the earlier period's last day, and the end's cycle row is deleted.
                    if (isMerge) {
                        String lastMc = getLastMc(dateItemBean);
                        mcStartTime.setTime(DateUtils.YYYY_MM_DD_DATA.parse(lastMc));
                        MenstrualDayBean dayBean = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryByDate(startTime);
                        MenstrualDayBean lastDayBean = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryByDate(endTime);
                        if (dayBean != null && lastDayBean != null) {
                            List<MenstrualDayBean> nCurrent = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryById(lastDayBean.getDateId());
                            for (int i = 0; i < actualDays; i++) {
                                mcStartTime.add(Calendar.DATE, 1);
                                MenstrualDayBean newDays = new MenstrualDayBean();
                                newDays.setDateId(dayBean.getDateId());
                                newDays.setDate(DateUtils.YYYY_MM_DD_DATA.format(mcStartTime.getTime()));
                                newDays.setTimeSeconds(DateUtils.strTransTimeInMinlls(DateUtils.YYYY_MM_DD_DATA.format(mcStartTime.getTime())));
                                newDays.setPainLevel(0);
                                newDays.setMoodLevel(0);
                                newDays.setBloodLevel(0);
                                MenstrualDayBean day = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryByDate(DateUtils.YYYY_MM_DD_DATA.format(mcStartTime.getTime()));
                                // A day already stored is not inserted again.
                                if (day == null) {
                                    DataManagerFactory.getInstance().getMenstrualDayBeanManager().saveOrUpdate(newDays);
                                }
                            }
                            for (MenstrualDayBean day : nCurrent) {
                                day.setDateId(dayBean.getDateId());
                                DataManagerFactory.getInstance().getMenstrualDayBeanManager().update(day);
                            }
                            DataManagerFactory.getInstance().getMenstrualCycleBeanManager().deleteById(lastDayBean.getDateId());
                        }
                        beanList = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryAll();
                    } else {
                        // Extend: the new days after the earlier period's last day are added to
                        // the cycle of the start day.
                        mcStartTime.setTime(DateUtils.YYYY_MM_DD_DATA.parse(lastDate));
                        MenstrualDayBean dayBean = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryByDate(startTime);
                        for (int i = 0; i < actualDays; i++) {
                            mcStartTime.add(Calendar.DATE, 1);
                            MenstrualDayBean newDays = new MenstrualDayBean();
                            newDays.setDateId(dayBean.getDateId());
                            newDays.setDate(DateUtils.YYYY_MM_DD_DATA.format(mcStartTime.getTime()));
                            newDays.setTimeSeconds(DateUtils.strTransTimeInMinlls(DateUtils.YYYY_MM_DD_DATA.format(mcStartTime.getTime())));
                            newDays.setPainLevel(0);
                            newDays.setMoodLevel(0);
                            newDays.setBloodLevel(0);
                            MenstrualDayBean day = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryByDate(DateUtils.YYYY_MM_DD_DATA.format(mcStartTime.getTime()));
                            if (day == null) {
                                DataManagerFactory.getInstance().getMenstrualDayBeanManager().saveOrUpdate(newDays);
                            }
                        }
                        beanList = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryAll();
                    }
                } else if (editType == 2) {
                    // Move start: the later cycle's local start date becomes the tapped day, and
                    // the days from it are inserted into that cycle.
                    MenstrualDayBean lastDayBean = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryByDate(getNextMc(dateItemBean));
                    if (lastDayBean != null) {
                        Calendar mcStartTime = Calendar.getInstance();
                        String dStartTime = dateItemBean.getDate();
                        String lastMc = getNextMc(dateItemBean);
                        mcStartTime.setTime(DateUtils.YYYY_MM_DD_DATA.parse(dStartTime));
                        MenstrualCycleBean menstrualCycleBean = DataManagerFactory.getInstance().getMenstrualCycleBeanManager().queryByDateId(lastDayBean.getDateId());
                        if (menstrualCycleBean != null) {
                            menstrualCycleBean.setStartDate(dStartTime);
                            DataManagerFactory.getInstance().getMenstrualCycleBeanManager().update(menstrualCycleBean);
                            for (int i = 0; i < actualDays; i++) {
                                MenstrualDayBean newDays = new MenstrualDayBean();
                                newDays.setDateId(lastDayBean.getDateId());
                                newDays.setDate(DateUtils.YYYY_MM_DD_DATA.format(mcStartTime.getTime()));
                                newDays.setTimeSeconds(DateUtils.strTransTimeInMinlls(DateUtils.YYYY_MM_DD_DATA.format(mcStartTime.getTime())));
                                newDays.setPainLevel(0);
                                newDays.setMoodLevel(0);
                                newDays.setBloodLevel(0);
                                MenstrualDayBean day = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryByDate(DateUtils.YYYY_MM_DD_DATA.format(mcStartTime.getTime()));
                                if (day == null) {
                                    DataManagerFactory.getInstance().getMenstrualDayBeanManager().saveOrUpdate(newDays);
                                }
                                mcStartTime.add(Calendar.DATE, 1);
                            }
                        }
                    }
                    List<MenstrualDayBean> beanList = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryAll();
                } else if (editType == 3) {
                    Calendar mcStartTime = Calendar.getInstance();
                    String dStartTime = dateItemBean.getDate();
                    mcStartTime.setTime(DateUtils.YYYY_MM_DD_DATA.parse(dStartTime));
                    MenstrualDayBean breakDate = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryByDate(dStartTime);
                    if (breakDate != null) {
                        List<MenstrualDayBean> breakData = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryById(breakDate.getDateId());
                        if (breakData != null && breakData.size() > 0) {
                            for (int i = 0; i <= actualDays; i++) {
                                for (int j = 0; j < breakData.size(); j++) {
                                    String currentDate = DateUtils.YYYY_MM_DD_DATA.format(mcStartTime.getTime());
                                    if (breakData.get(j).getDate().equals(currentDate)) {
                                        DataManagerFactory.getInstance().getMenstrualDayBeanManager().delete(breakData.get(j));
                                        break;
                                    }
                                }
                                mcStartTime.add(Calendar.DATE, 1);
                            }
                        }
                    }
                    List<MenstrualDayBean> beanList = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryAll();
                }
                // The refetch repaints the grid from the updated server data.
                getHistory(DateUtils.YYYY_MM_DD_DATA.parse(startTime.replace("/", "-")));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }, error -> {
            try {
                mTipDialog.dismiss();
                LogUtils.e("getHistoryEditData  Error: " + ((ApiException) error).getDisplayMessage());
                // On failure the box goes back to its state before the tap: checked again after a
                // trim, unchecked after a check.
                periodCb.setChecked(editType == 3);
                ToastUtils.s(PeriodHealthCloudActivity.this, getString(R.string.please_select_start_menstrual_period));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Saves new pain, blood or mood levels for one day: the cached day is replaced, the whole
     * record sorted oldest first is sent with its first and last day_time as start and end, and on
     * success the local day row gets the same levels.
     */
    private void getHistoryEditData(String networkId, PeriodDayBean currentDay, DateItemBean dateItemBean) {
        List<PeriodDayBean> periodDays = periodMap.get(networkId);
        int position = -1;
        // If several entries share the day, the last one is replaced. If none matches, nothing is
        // changed or sent.
        for (int i = 0; i < periodDays.size(); i++) {
            if (periodDays.get(i).getDay_time() == currentDay.getDay_time()) {
                position = i;
            }
        }
        if (position < 0) {
            return;
        }
        // The cache is changed before the request, so it shows the new levels even if the upload
        // fails.
        periodMap.get(networkId).set(position, currentDay);
        List<PeriodDayBean> periodList = new ArrayList<>();
        periodList.addAll(periodMap.get(networkId));

        String token = AppConfig.getInstance().getLoginInfo().getAuthcode();
        String deviceMac = "";
        String deviceName = "";
        if (deviceBean != null) {
            deviceMac = deviceBean.getMac();
            deviceName = deviceBean.getName();
        }
        Collections.sort(periodList, (o1, o2) -> (int) (o1.getDay_time() - o2.getDay_time()));
        Map<String, String> queryMap = Constants.getPubQueryMap();
        queryMap.put("device_mac", deviceMac);
        queryMap.put("device_name", deviceName);
        queryMap.put("id", networkId);
        queryMap.put("start_time", String.valueOf(periodList.get(0).getDay_time()));
        queryMap.put("end_time", String.valueOf(periodList.get(periodList.size() - 1).getDay_time()));
        queryMap.put("stage_days", String.valueOf(timeSetBean.getPeriodDays()));
        queryMap.put("cycle_days", String.valueOf(timeSetBean.getCycleDays()));
        queryMap.put("history", JsonUtils.toJson(periodList));
        String sign = SignUtils.getSign(queryMap, true);
        queryMap.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postPeriodEdit(queryMap), history -> {
            try {
                mTipDialog.dismiss();
                LogUtils.e("getHistoryData: " + history);
                MenstrualDayBean menstrualDayBean = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryByDate(dateItemBean.getDate());
                menstrualDayBean.setBloodLevel(currentDay.getBlood());
                menstrualDayBean.setPainLevel(currentDay.getAche());
                menstrualDayBean.setMoodLevel(currentDay.getMood());
                DataManagerFactory.getInstance().getMenstrualDayBeanManager().update(menstrualDayBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            try {
                mTipDialog.dismiss();
                LogUtils.e("getHistoryEditData  Error: " + ((ApiException) error).getDisplayMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Deletes one server record. On success, while the activity is alive, the local cycle whose
     * start date is mcStartTime is removed with its days, history is fetched again around that
     * date, the grid is rebuilt and the latest period reloaded. On failure the box is ticked
     * again.
     */
    private void getHistoryDeleteData(String networkId, String mcStartTime) {
        showTipDlg();
        String token = AppConfig.getInstance().getLoginInfo().getAuthcode();
        Map<String, String> queryMap = Constants.getPubQueryMap();
        queryMap.put("id", networkId);
        String sign = SignUtils.getSign(queryMap, true);
        queryMap.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getPeriodDelete(queryMap), response -> {
            // Answers can arrive after the screen is closed; they are ignored then, so no view or
            // dialog is touched.
            if (isDestroyed()) {
                return;
            }
            try {
                mTipDialog.dismiss();
                LogUtils.e("deleteHistory: " + response);
                Date mcDate = DateUtils.YYYY_MM_DD_DATA.parse(mcStartTime);
                MenstrualCycleBean cycleBean = DataManagerFactory.getInstance().getMenstrualCycleBeanManager().queryByStartDate(mcStartTime);
                if (cycleBean != null) {
                    List<MenstrualDayBean> dayBeans = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryById(cycleBean.getId());
                    DataManagerFactory.getInstance().getMenstrualDayBeanManager().delete(dayBeans);
                    DataManagerFactory.getInstance().getMenstrualCycleBeanManager().delete(cycleBean);
                }
                List<MenstrualDayBean> all = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryAll();
                getHistoryData(DateUtils.YYYY_MM_DD_DATA.format(SpecialCalendar.getLastMonth15thDate(mcDate)),
                        DateUtils.YYYY_MM_DD_DATA.format(SpecialCalendar.getNextMonth15thDate(mcDate)));
                upDataMonth();
                getLastOneData();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }, error -> {
            if (isDestroyed()) {
                return;
            }
            try {
                mTipDialog.dismiss();
                LogUtils.e("deleteHistory  Error: " + ((ApiException) error).getDisplayMessage());
                periodCb.setChecked(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * Asks for the most recent period and anchors the forecast again: lastDate becomes its first
     * listed day and switchDate one of its cycles later, moved forward in whole configured cycles
     * while in the past, as in init. On failure the latest period is marked unknown and the
     * forecast is built from lastDate.
     */
    private void getLastOneData() {
        showTipDlg();
        Map<String, String> queryMap = Constants.getPubQueryMap();
        String sign = SignUtils.getSign(queryMap, true);
        queryMap.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getLastOnePeriod(queryMap), lastPeriod -> {
            try {
                mTipDialog.dismiss();
                if (lastPeriod != null) {
                    isLastNull = false;
                    switchDate = new Date();
                    lastDate = new Date();
                    lastDate.setTime(lastPeriod.getHistory().get(0).getDay_time() * 1000L);
                    // The first step uses the record's own cycle length; the catch-up below uses
                    // the configured one.
                    switchDate = calculateDate(lastDate, lastPeriod.getCycleDays());
                    if (nowDate.getTime() > switchDate.getTime()) {
                        Calendar startMonth = Calendar.getInstance();
                        Calendar endMonth = Calendar.getInstance();

                        startMonth.setTime(switchDate);
                        endMonth.setTime(nowDate);

                        int startYear = startMonth.get(Calendar.YEAR);
                        int startMonthIndex = startMonth.get(Calendar.MONTH);
                        int endYear = endMonth.get(Calendar.YEAR);
                        int endMonthIndex = endMonth.get(Calendar.MONTH);

                        int daysDifference = (int) ((nowDate.getTime() - switchDate.getTime()) / (24L * 60 * 60 * 1000));
                        int cyclesDifference = (daysDifference + timeSetBean.getCycleDays() - 1) / timeSetBean.getCycleDays();
                        int num = cyclesDifference * timeSetBean.getCycleDays();
                        switchDate = calculateDate(switchDate, num);
                    }
                    getForecast(switchDate);
                    getUpdate();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, error -> {
            try {
                mTipDialog.dismiss();
                LogUtils.e("deleteHistory  Error: " + ((ApiException) error).getDisplayMessage());
                isLastNull = true;
                isClick = false;
                upDataMonth();
                getForecast(lastDate);
                getUpdate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * After the settings screen reports success, settings are reloaded and the page rebuilt;
     * switchDate is kept, so only period length, cycle length and the forecast switch change the
     * layout.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            timeSetBean = SpUtils.getShareData("last_period_info", PeriodTimeSetBean.class);

            upDataMonth();
            getMCData();
            getForecast(switchDate);
            getUpdate();
        }
    }

    /**
     * Handles the plain string event event_delete_period on the main thread by rebuilding the
     * current page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(String event) {
        if (event.equals("event_delete_period")) {
            upDataMonth();
            getMCData();
            getForecast(switchDate);
            getUpdate();
        }
    }

    /**
     * Undoes the EventBus registration from init and drops the pending timeout so it cannot run
     * after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacks(timeOutRun);
        if (mTipDialog != null && mTipDialog.isShowing()) {
            mTipDialog.dismiss();
        }
    }
}
