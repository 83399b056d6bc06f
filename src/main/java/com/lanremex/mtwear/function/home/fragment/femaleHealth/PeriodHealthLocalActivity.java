/*
 * Shows a month calendar grid that marks recorded period days, predicted period days and
 * fertile-window days. It also lets the user mark or unmark period days and rate pain, flow and
 * mood for a recorded day. init loads the saved cycle settings from shared preferences, may seed a
 * first period into the local database, and picks an anchor start date, switchDate. initView then
 * builds the grid cells (upDataMonth, getCalendar, getWeekDay), loads stored days in that range
 * (getMCData), computes forecasts (getForecast) and sets each cell's type (getUpdate). The
 * checkbox handler creates, extends, merges or trims MenstrualDayBean and MenstrualCycleBean rows
 * and then reruns getMCData. New periods saved through saveData are also posted to the server by
 * periodAddData.
 */
package com.lanremex.mtwear.function.home.fragment.femaleHealth;

import android.graphics.Color;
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
import com.brirolor.database.manager.benmanager.MenstrualDayBeanManager;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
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
import com.ys.module.log.LogUtils;
import com.ys.module.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class PeriodHealthLocalActivity extends BaseActivity {

    private TitleBar tb_title;
    private TextView dateText;
    private TextView periodIsStartTv;
    private CheckBox periodCb;
    private RecyclerView recyclerView;
    private RelativeLayout periodOpenRl;
    /**
     * Calendar helper that supplies leap-year, month-length and first-weekday values to
     * getCalendar.
     */
    private SpecialCalendar sc = null;
    private  Date nowDate;
    /**
     * Anchor period start date that getForecast builds predictions from. init sets it, the month
     * arrows move it by one cycle, and getMCData replaces it with the start date of the last
     * stored cycle in the visible range.
     */
    private Date switchDate;
    private boolean isLeapyear = false;  //是否为闰年
    private int daysOfMonth = 0;      //某月的天数
    private int dayOfWeek = 0;      //具体某一天是星期几
    private int lastMonthDays = 0; // 上一个月的总天数
    private int currentYear = 0;
    private int currentMonth = 0;
    private int jumpMonth = 0;      // 每次滑动，增加或减去一个月默认为0（即显示当前月）;
    private HealthDateAdapter adapter;
    /**
     * Dates of the recorded days inside the visible grid, rebuilt on every getMCData call.
     */
    private List<String> strPeriod = new ArrayList<>();
    /**
     * Grid cells for the displayed month, rebuilt by getWeekDay; list indexes must match adapter
     * positions because the click handler selects by position.
     */
    private List<DateItemBean> itemBean = new ArrayList<>();
    /**
     * Recorded days in the visible range; getUpdate applies them last, as type 2.
     */
    private List<DateItemBean> TypeBean = new ArrayList<>();
    /**
     * Predicted period days produced by getForecast, applied as type 1.
     */
    private List<DateItemBean> Type1Bean = new ArrayList<>();
    /**
     * Fertile-window days from calculateOvulationPeriod; getUpdate copies each item's own type
     * onto the matching cell.
     */
    private List<DateItemBean> Type4Bean = new ArrayList<>();
    /**
     * Dates of Type1Bean in the same order, so setDataView can use a date's index as its day
     * number within the prediction.
     */
    private List<String> forecast1 = new ArrayList<>();
    /**
     * Dates of Type4Bean in the same order, indexed the same way by setDataView.
     */
    private List<String> forecast2 = new ArrayList<>();
    /**
     * Set to true when the checkbox joins two periods, and reset to false on every cell click.
     */
    private boolean isMerge = false;
    private LinearLayout selectStatusLl;
    //moods :
    private RadioGroup pain_rg,blood_rg,mood_rg;
    private RadioButton pain_level_1, pain_level_2, pain_level_3;
    private RadioButton blood_level_1, blood_level_2, blood_level_3;
    private RadioButton mood_level_1, mood_level_2, mood_level_3;
    /**
     * Most recently clicked cell; the checkbox handler does nothing while it is null.
     */
    private DateItemBean dateItemBean;
    /**
     * Rating levels: 0 means unset, and 1 to 3 map to the three radio buttons of each group.
     */
    private int painLevel = 0;
    private int bloodLevel = 0;
    private int moodLevel = 0;
    private TextView menstrual_days_tv; // 经期第几天
    private TextView period_type_tv;
    private ImageView menstrual_img;

    private View mLastDateIv ;
    private View mNextDateIv;
    private View mPeriodHistoryLl;
    private View mCycleSetLl;

    private int editType = -1;

    /**
     * Period length and cycle length from preferences key "last_period_info"; the arrows,
     * getForecast, getNextMc and saveData read it without a null check.
     */
    private PeriodTimeSetBean timeSetBean;

    private DeviceBean deviceBean;

    /**
     * Read with default true, so seeding in init happens until the flag is saved as false.
     */
    private boolean isFirst = false;

    private Date lastDate;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_female_health;
    }


    /**
     * Picks the theme before the content view exists; skinType 0 selects the dark card theme and
     * any other value selects the light one.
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
        if(skinType == 0) {
            return R.color.bg_page_main;
        }else {
            return R.color.bg_history_all_light;
        }

    }

    /**
     * Uses tb_title and recyclerView, which bindView assigns, then loads settings, sets up the
     * 7-column grid and computes the starting anchor before drawing.
     */
    @Override
    protected void init() {
        tb_title.setTitle(R.string.female_health_title_text, skinType == 0 ? Color.WHITE : getResources().getColor(R.color.title_textColor_light));
        tb_title.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_set_back);
        tb_title.setTitleBg(com.ys.module.R.color.trans);

        timeSetBean = SpUtils.getShareData("last_period_info", PeriodTimeSetBean.class);

        isFirst = (boolean) SpUtils.getData("first_period_info", true);

        deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);

        sc = new SpecialCalendar();
        nowDate = new Date();
        adapter = new HealthDateAdapter(R.layout.calendar_item);
        // Seven columns, one per weekday, so each row of itemBean is one week.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 7));
        recyclerView.setAdapter(adapter);

        if(timeSetBean != null){
            try {
                // The stored date uses slashes; replacing them gives the yyyy-MM-dd form that the
                // day table is queried with.
                MenstrualDayBean dayBean = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryByDate(timeSetBean.getLastDate().replace("/", "-"));

                // Seeds a period of periodDays days from the stored date only if no day row exists
                // for it yet and the first-run flag is still set; clearing the flag stops it from
                // repeating.
                if(dayBean == null && isFirst){
                    getSaveDay(timeSetBean.getLastDate().replace("/", "-"), timeSetBean.getPeriodDays());
                    SpUtils.saveData("first_period_info", false);
                }

                Date first = DateUtils.YYYY_MM_DD_DATA.parse(timeSetBean.getLastDate().replace("/", "-"));
                // The anchor starts at the stored date and is only moved forward when today is
                // later than it.
                switchDate = first;
                if(nowDate.getTime() > first.getTime()){
                    Calendar calendar = Calendar.getInstance();
                    Calendar calendar2 = Calendar.getInstance();

                    calendar.setTime(first);
                    calendar2.setTime(nowDate);

                    // Counts whole cycles between the stored date and today and advances by that
                    // many cycles. 90 days later with cycleDays 28 gives first + 84 days.
                    int yearDiffs = calendar2.get(Calendar.YEAR) - calendar.get(Calendar.YEAR);
                    int months = calendar2.get(Calendar.MONTH) - calendar.get(Calendar.MONTH);

                    // Integer division keeps only whole cycles; a cycleDays of 0 would make this
                    // throw ArithmeticException.
                    int totalMonthDiff = DateUtil.getDiffDays(first, nowDate) / timeSetBean.getCycleDays();

                    int totalCycleDays = totalMonthDiff * timeSetBean.getCycleDays();

                    switchDate = calculateDate(first, totalCycleDays);
                }
            } catch (ParseException e) {
                // A malformed stored date is rethrown unchecked, which ends init.
                throw new RuntimeException(e);
            }
        }

        initView();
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

        // All four clickable views route to the same onClick switch.
        mLastDateIv.setOnClickListener(view -> {
            onClick(view);
        });
        mNextDateIv.setOnClickListener(view -> {
            onClick(view);
        });
        mPeriodHistoryLl.setOnClickListener(view -> {
            onClick(view);
        });
        mCycleSetLl.setOnClickListener(view -> {
            onClick(view);
        });
    }

    /**
     * The grid must be built before getMCData, because getMCData queries between the first and
     * last dates in itemBean.
     */
    private void initView() {
        upDataMonth();
        getMCData();
        // On a cell tap: clear every selection, select the tapped cell, load its stored day,
        // refresh the info panel, and load the ratings only when a stored row exists.
        adapter.setCalendarItemListener((dateItemBean1, position) -> {
            for (DateItemBean bean : itemBean) {
                bean.setSelect(false);
            }
            isMerge = false;
            // Selects by adapter position, which relies on itemBean and the adapter holding the
            // same list order.
            itemBean.get(position).setSelect(true);
            MenstrualDayBean dayBean = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryByDate(dateItemBean1.getDate());

            setDataView(dayBean, dateItemBean1, position);
            if (dayBean != null) {
                setDayStatus(dayBean);
            }

            dateItemBean = dateItemBean1;

            // Redraws every cell so that the old selection highlight goes away.
            adapter.notifyDataSetChanged();
        });
        // Each check change installs a fresh click listener that captures the new isChecked. A
        // user tap toggles the box first and then runs that listener, so the tap acts on the state
        // it just produced. setChecked calls from setDataView only swap the listener and write
        // nothing.
        periodCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            buttonView.setOnClickListener(view -> {
                if (isChecked) {
                    if (dateItemBean == null) return;
                    // Checking acts only on cells that are not already recorded days (type 2).
                    if (dateItemBean.getType() >= 0 && dateItemBean.getType() != 2) {
                        // 没有上条和下条数据
                        if (getLastMc(dateItemBean) == null && getNextMc(dateItemBean) == null) {
                            // Creates a new cycle of periodDays consecutive days starting at the
                            // tapped date, and uploads it.
                            getSaveDay(dateItemBean.getDate(), timeSetBean.getPeriodDays());
                        }
                        // 有上条和下条数据
                        else if (getLastMc(dateItemBean) != null && getNextMc(dateItemBean) != null) {
                            // A stored day lies both shortly before and shortly after the tap. The
                            // gap is filled with days of the earlier cycle, the later cycle's days
                            // are moved to it, and the later cycle row is deleted.
                            editType = 1;
                            isMerge = true; // 合并
                            Calendar calendar = Calendar.getInstance();
                            String lastTime = getLastMc(dateItemBean);
                            String nextTime = getNextMc(dateItemBean);
                            int diffs = 0;
                            try {
                                diffs = DateUtil.getDiffDays(DateUtils.YYYY_MM_DD_DATA.parse(lastTime), DateUtils.YYYY_MM_DD_DATA.parse(getNextMc(dateItemBean)));
                                calendar.setTime(DateUtils.YYYY_MM_DD_DATA.parse(lastTime));
                            } catch (ParseException e) {
                                throw new RuntimeException(e);
                            }
                            try {
                                calendar.setTime(DateUtils.YYYY_MM_DD_DATA.parse(lastTime));

                                MenstrualDayBean lastDayBean = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryByDate(lastTime);
                                MenstrualDayBean nextDayBean = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryByDate(nextTime);

                                // Merges only when the two days belong to different cycles; if
                                // they share a dateId there is nothing to join.
                                if (lastDayBean != null && nextDayBean != null && !Objects.equals(lastDayBean.getDateId(), nextDayBean.getDateId())) {
                                    // Collects the later cycle's day rows so they can be moved to
                                    // the earlier cycle's id.
                                    List<MenstrualDayBean> nextBean = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryById(nextDayBean.getDateId());

                                    // Adds the diffs days after lastTime. With the last stored day
                                    // on the 5th and the next on the 12th, diffs is 7 and the loop
                                    // covers the 6th to the 12th.
                                    for (int i = 0; i < diffs; i++) {
                                        calendar.add(Calendar.DATE, 1);
                                        MenstrualDayBean menstrualDayBean = new MenstrualDayBean();
                                        menstrualDayBean.setDateId(lastDayBean.getDateId());
                                        menstrualDayBean.setDate(DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime()));
                                        menstrualDayBean.setTimeSeconds(DateUtils.strTransTimeInMinlls(DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime())));
                                        menstrualDayBean.setPainLevel(0);
                                        menstrualDayBean.setMoodLevel(0);
                                        menstrualDayBean.setBloodLevel(0);

                                        // Dates that already have a row are skipped, so their
                                        // existing ratings are kept.
                                        if (DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryByDate(DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime())) == null) {
                                            DataManagerFactory.getInstance().getMenstrualDayBeanManager().saveOrUpdate(menstrualDayBean);
                                        }
                                    }

                                    for (MenstrualDayBean dayBean : nextBean) {
                                        dayBean.setDateId(lastDayBean.getDateId());
                                        DataManagerFactory.getInstance().getMenstrualDayBeanManager().update(dayBean);
                                    }

                                    // A day's dateId is its cycle's id (see saveData), so this
                                    // removes the now-empty later cycle.
                                    DataManagerFactory.getInstance().getMenstrualCycleBeanManager().deleteById(nextDayBean.getDateId());
                                }

                            } catch (ParseException e) {
                                throw new RuntimeException(e);
                            }
                        }
                        // 有上条数据
                        else if (getLastMc(dateItemBean) != null && getNextMc(dateItemBean) == null) {
                            // Only an earlier stored day is near, so that period is extended
                            // forward to the tapped day. With the last day on the 3rd and a tap on
                            // the 5th, diffs is 2 and the 4th and 5th are added.
                            editType = 1;
                            Calendar calendar = Calendar.getInstance();
                            String lastTime = getLastMc(dateItemBean);
                            String nowTime = dateItemBean.getDate();
                            int diffs = 0;
                            try {
                                diffs = DateUtil.getDiffDays(DateUtils.YYYY_MM_DD_DATA.parse(lastTime), DateUtils.YYYY_MM_DD_DATA.parse(nowTime));
                                calendar.setTime(DateUtils.YYYY_MM_DD_DATA.parse(lastTime));

                                MenstrualDayBean lastDayBean = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryByDate(lastTime);

                                if (lastDayBean != null) {
                                    for (int i = 0; i < diffs; i++) {
                                        calendar.add(Calendar.DATE, 1);
                                        MenstrualDayBean menstrualDayBean = new MenstrualDayBean();
                                        menstrualDayBean.setDateId(lastDayBean.getDateId());
                                        menstrualDayBean.setDate(DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime()));
                                        menstrualDayBean.setTimeSeconds(DateUtils.strTransTimeInMinlls(DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime())));
                                        menstrualDayBean.setPainLevel(0);
                                        menstrualDayBean.setMoodLevel(0);
                                        menstrualDayBean.setBloodLevel(0);
                                        if (DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryByDate(DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime())) == null) {
                                            DataManagerFactory.getInstance().getMenstrualDayBeanManager().saveOrUpdate(menstrualDayBean);
                                        }
                                    }
                                }

                            } catch (ParseException e) {
                                throw new RuntimeException(e);
                            }
                        }
                        // 有下条数据
                        else if (getNextMc(dateItemBean) != null && getLastMc(dateItemBean) == null) {
                            Calendar calendar = Calendar.getInstance();
                            String nowTime = dateItemBean.getDate();
                            String nextTime = getNextMc(dateItemBean);
                            int diffs = 0;
                            try {
                                calendar.setTime(DateUtils.YYYY_MM_DD_DATA.parse(nowTime));

                                diffs = DateUtil.getDiffDays(DateUtils.YYYY_MM_DD_DATA.parse(nowTime), DateUtils.YYYY_MM_DD_DATA.parse(nextTime));

                                MenstrualDayBean nextDayBean = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryByDate(nextTime);

                                MenstrualCycleBean cycleBean = DataManagerFactory.getInstance().getMenstrualCycleBeanManager().queryByDateId(nextDayBean.getDateId());
                                if (cycleBean != null) {
                                    cycleBean.setStartDate(nowTime);
                                    DataManagerFactory.getInstance().getMenstrualCycleBeanManager().update(cycleBean);
                                }

                                if (nextDayBean != null) {
                                    // Saves before advancing, so the first row is the tapped date.
                                    // With a tap on the 8th and the next stored day on the 10th,
                                    // diffs is 2 and the 8th and 9th are added.
                                    for (int i = 0; i < diffs; i++) {
                                        MenstrualDayBean menstrualDayBean = new MenstrualDayBean();
                                        menstrualDayBean.setDateId(nextDayBean.getDateId());
                                        menstrualDayBean.setDate(DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime()));
                                        menstrualDayBean.setTimeSeconds(DateUtils.strTransTimeInMinlls(DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime())));
                                        menstrualDayBean.setPainLevel(0);
                                        menstrualDayBean.setMoodLevel(0);
                                        menstrualDayBean.setBloodLevel(0);
                                        if (DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryByDate(DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime())) == null) {
                                            DataManagerFactory.getInstance().getMenstrualDayBeanManager().saveOrUpdate(menstrualDayBean);
                                        }

                                        calendar.add(Calendar.DATE, 1);
                                    }
                                }

                            } catch (ParseException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }
                    // Reloads stored days and forecasts so that the new rows show with their
                    // types.
                    getMCData();
                    adapter.notifyDataSetChanged();
                }
                // 关闭周期
                else {
                    // Unchecking acts only on recorded days; the tapped day's row leads to its
                    // cycle and that cycle's day list.
                    if (dateItemBean.getType() == 2) {
                        String startTime = dateItemBean.getDate(); // 当前日期 开始日期
                        MenstrualDayBean nowDayBean = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryByDate(startTime);
                        MenstrualCycleBean cycleBean = DataManagerFactory.getInstance().getMenstrualCycleBeanManager().queryByDateId(nowDayBean.getDateId());

                        List<MenstrualDayBean> beanList = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryById(cycleBean.getId());

                        // 点击的是开始周期
                        if (startTime.equals(cycleBean.getStartDate())) {
                            DataManagerFactory.getInstance().getMenstrualCycleBeanManager().delete(cycleBean);
                            DataManagerFactory.getInstance().getMenstrualDayBeanManager().delete(beanList);
                        }
                        // 点击的不是开始周期
                        else {
                            try {
                                // Otherwise, days are removed from the tapped date through the
                                // date of the last element of beanList. With days 1st to 7th and a
                                // tap on the 4th, diffs is 3 and the 4th to the 7th are deleted.
                                int diffs = DateUtil.getDiffDays(DateUtil.yyyy_MM_dd.parse(startTime), DateUtil.yyyy_MM_dd.parse(beanList.get(beanList.size() - 1).getDate()));

                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(DateUtil.yyyy_MM_dd.parse(startTime));

                                // The loop runs diffs + 1 times so that the last date is included;
                                // each date deletes at most one matching row.
                                for (int i = 0; i <= diffs; i++) {
                                    for (MenstrualDayBean dayBean : beanList) {
                                        if (DateUtil.yyyy_MM_dd.format(calendar.getTime()).equals(dayBean.getDate())) {
                                            DataManagerFactory.getInstance().getMenstrualDayBeanManager().delete(dayBean);
                                            break;
                                        }
                                    }

                                    calendar.add(Calendar.DATE, 1);
                                }
                            } catch (ParseException e) {
                                throw new RuntimeException(e);
                            }

                        }

                        getMCData();
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        });
    }

    /**
     * The arrows shift the shown month by one and the anchor by one cycle. upDataMonth rebuilds
     * itemBean first, because getMCData queries its date range. getMCData may replace the anchor,
     * after which the forecast and cell types are recomputed from it.
     */
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.last_date_iv:
                jumpMonth = jumpMonth - 1;
                switchDate = calculateDate(switchDate, -timeSetBean.getCycleDays());
                upDataMonth();
                getMCData();
                getForecast(switchDate);
                getUpdate();
                break;
            case R.id.next_date_iv:
                jumpMonth = jumpMonth + 1;
                switchDate = calculateDate(switchDate, timeSetBean.getCycleDays());
                upDataMonth();
                getMCData();
                getForecast(switchDate);
                getUpdate();
                break;
            case R.id.period_history_ll:
                showActivity(MenstrualHistoryActivity.class);
                break;
            case R.id.cycle_set_ll:
                showActivityForResult(PeriodSetActivity.class, 10001);
                break;
        }
    }

    /**
     * Sets the checkbox from the cell type and fills the day-number and status texts; cells of
     * type 0 leave both texts as they were.
     */
    private void setDataView(MenstrualDayBean dayBean, DateItemBean itemBean, int position){
        String nowDate = DateUtils.YYYY_MM_DD_DATA.format(this.nowDate);
        for (int i = 0; i < this.itemBean.size(); i++) {
                this.itemBean.get(i).getDate().equals(nowDate);
        }

        if(itemBean.getType() == 2){
            periodCb.setChecked(true);
        } else {
            periodCb.setChecked(false);
        }

        // Recorded days are numbered by their position in the cycle's stored day list plus one,
        // which relies on that list coming back in date order and on dayBean being present for
        // type 2 cells.
        if(itemBean.getType() == 2){
            int day = 0;
            List<MenstrualDayBean> beanList = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryById(dayBean.getDateId());
            for (int i = 0; i < beanList.size(); i++) {
                if(beanList.get(i).getDate().equals(itemBean.getDate())){
                    day = i;
                    break;
                }
            }
            menstrual_days_tv.setText(day + 1 + "");
            period_type_tv.setText("处于经期");
        } else if (itemBean.getType() == 1){
            int day = 0;
            // forecast1 can join the previous, current and next predicted windows, so raw indexes
            // run past one period.
            for (int i = 0; i < forecast1.size(); i++) {
                if(forecast1.get(i).equals(itemBean.getDate())){
                    day = i;
                    break;
                }
            }

            // Indexes wrap by the period length. With periodDays 7, index 9 shows 3 and index 15
            // shows 2.
            if(day >= timeSetBean.getPeriodDays()){
                day = day % timeSetBean.getPeriodDays();
            }

            menstrual_days_tv.setText(day + 1 + "");
            period_type_tv.setText("处于预测经期");

        }  else if (itemBean.getType() == 4){
            // Looks up the date's index among the fertile-window dates; a date that is not found
            // stays at index 0.
            int day = 0;
            for (int i = 0; i < forecast2.size(); i++) {
                if(forecast2.get(i).equals(itemBean.getDate())){
                    day = i;
                    break;
                }
            }

            // Indexes of 10 or more are lowered by 10 once. Index 12 becomes 2 and shows day 3,
            // while indexes 0 to 9 are left unchanged.
            if(day >= 10){
                day = day - 10;
            }

            menstrual_days_tv.setText(day + 1 + "");
            period_type_tv.setText("处于易孕期");

        } else if(itemBean.getType() == 3){
            // substring(5) drops the "yyyy-" part, so "yyyy-MM-dd" is shown as "MM/dd".
            menstrual_days_tv.setText(itemBean.getDate().substring(5).replace("-", "/"));
            period_type_tv.setText("处于排卵日");
        }


    }

    /**
     * Shows a stored day's ratings and binds the three rating groups to that day. Listeners are
     * detached first so that the programmatic setChecked calls do not write back to the database.
     * Level 0 clears a group, and any level other than 1 or 2 checks the third button.
     */
    private void setDayStatus(MenstrualDayBean dayBean) {

        painLevel = dayBean.getPainLevel();
        bloodLevel = dayBean.getBloodLevel();
        moodLevel = dayBean.getMoodLevel();

        pain_rg.setOnCheckedChangeListener(null);
        blood_rg.setOnCheckedChangeListener(null);
        mood_rg.setOnCheckedChangeListener(null);

        if (painLevel != 0) {
            if (painLevel == 1)
                pain_level_1.setChecked(true);
            else if (painLevel == 2)
                pain_level_2.setChecked(true);
            else
                pain_level_3.setChecked(true);
        } else {
            pain_level_1.setChecked(false);
            pain_level_2.setChecked(false);
            pain_level_3.setChecked(false);
        }

        if (bloodLevel != 0) {
            if (bloodLevel == 1)
                blood_level_1.setChecked(true);
            else if (bloodLevel == 2)
                blood_level_2.setChecked(true);
            else
                blood_level_3.setChecked(true);
        } else {
            blood_level_1.setChecked(false);
            blood_level_2.setChecked(false);
            blood_level_3.setChecked(false);
        }

        if (moodLevel != 0) {
            if (moodLevel == 1)
                mood_level_1.setChecked(true);
            else if (moodLevel == 2)
                mood_level_2.setChecked(true);
            else
                mood_level_3.setChecked(true);
        } else {
            mood_level_1.setChecked(false);
            mood_level_2.setChecked(false);
            mood_level_3.setChecked(false);
        }

        // Any checked id other than the first two buttons counts as level 3; each change is
        // written to the database at once.
        pain_rg.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            if (checkedId == R.id.pain_level_1)
                painLevel = 1;
            else if (checkedId == R.id.pain_level_2)
                painLevel = 2;
            else
                painLevel = 3;

            dayBean.setPainLevel(painLevel);
            DataManagerFactory.getInstance().getMenstrualDayBeanManager().update(dayBean);
        });

        blood_rg.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            if (checkedId == R.id.blood_level_1)
                bloodLevel = 1;
            else if (checkedId == R.id.blood_level_2)
                bloodLevel = 2;
            else
                bloodLevel = 3;
            dayBean.setBloodLevel(bloodLevel);
            DataManagerFactory.getInstance().getMenstrualDayBeanManager().update(dayBean);
        });

        mood_rg.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            if (checkedId == R.id.mood_level_1)
                moodLevel = 1;
            else if (checkedId == R.id.mood_level_2)
                moodLevel = 2;
            else
                moodLevel = 3;
            dayBean.setMoodLevel(moodLevel);
            DataManagerFactory.getInstance().getMenstrualDayBeanManager().update(dayBean);
        });
    }

    /**
     * 更新日历数据与界面
     */
    public void upDataMonth() {
        // Turns jumpMonth into a year and a 1-to-12 month, reading today's year and month from the
        // clock on every call. With March and a jumpMonth of -3 the sum is 0, giving December of
        // the previous year. A sum of 14 gives February of next year, and a sum of 24 gives
        // December of next year.
        itemBean.clear();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.ENGLISH);
        currentYear = Integer.parseInt(sdf.format(new Date()));
        sdf = new SimpleDateFormat("MM", Locale.ENGLISH);
        currentMonth = Integer.parseInt(sdf.format(new Date()));
        int year;
        int month;
        if (jumpMonth + currentMonth > 0) {
            int addMonth = jumpMonth + currentMonth;
            int addYear = addMonth % 12 == 0 ? currentYear + addMonth / 12 - 1 : currentYear + addMonth / 12;
            year = addYear;
            addMonth = addMonth % 12 == 0 ? 12 : addMonth % 12;
            month = addMonth;
        } else {
            // Non-positive sums: for a sum of -13, the year is currentYear - 1 + (-1) and the
            // month is 12 + (-1), which is November two years back.
            int addYear = currentYear - 1 + (jumpMonth + currentMonth) / 12;
            int addMonth = 12 + (jumpMonth + currentMonth) % 12;
            year = addYear;
            month = addMonth;
        }

        getCalendar(year, month);
    }

    /**
     * Computes the month's length, its leading offset and the previous month's length, fills
     * itemBean, and shows the "year/month" header.
     */
    private void getCalendar(int year, int month) {
        isLeapyear = sc.isLeapYear(year);              //是否为闰年
        daysOfMonth = sc.getDaysOfMonth(isLeapyear, month);//某月的总天数
        dayOfWeek = sc.getWeekdayOfMonth(year, month);      //某月第一天为星期几
        lastMonthDays = sc.getDaysOfMonth(isLeapyear, month - 1);    //上一个月的总天数
        getWeekDay(year, month);
        dateText.setText(year + "/" + month);
    }


    /**
     * 生成日历格子数据
     *
     * @param y Year
     * @param m Month
     */
    private void getWeekDay(int y, int m) {
        // Builds at most 42 cells (six weeks): leading days from the previous month, then every
        // day of the month, then trailing days of the next month. Only current-month cells are
        // created with the flag true.
        Calendar calendarM1;
        int nextMonthDay = 1;
        for (int position = 0; position < 42; position++) {
            // 这个月第一天之前的，与上月天数混合补位
            if (position < dayOfWeek) {
                // Leading cells take the previous month's last days. With dayOfWeek 3 and
                // lastMonthDays 30, positions 0 to 2 get the 28th, 29th and 30th.
                int temp = lastMonthDays - dayOfWeek + 1;
                int tempDay = temp + position;
                SpecialCalendar.getWeekDays(y + "-" + (m - 1) + "-" + tempDay);

                calendarM1 = Calendar.getInstance();
                calendarM1.set(Calendar.YEAR, y);
                // Calendar is lenient by default, so for January, m - 2 is -1 and rolls back to
                // December of year y - 1.
                calendarM1.set(Calendar.MONTH, m - 2);
                calendarM1.set(Calendar.DAY_OF_MONTH, tempDay);

                itemBean.add(new DateItemBean(getStrDate(calendarM1.get(Calendar.YEAR), calendarM1.get(Calendar.MONTH) + 1, tempDay),
                        DateUtils.DateTransTimeInMills(calendarM1.get(Calendar.YEAR), calendarM1.get(Calendar.MONTH) + 1, tempDay),
                        false));
            }
            // 这个月的
            else if (position < daysOfMonth + dayOfWeek) {
                int num = position - dayOfWeek + 1;
                SpecialCalendar.getWeekDays(y + "-" + (m) + "-" + num);

                calendarM1 = Calendar.getInstance();
                calendarM1.set(Calendar.YEAR, y);
                calendarM1.set(Calendar.MONTH, m - 1);
                calendarM1.set(Calendar.DAY_OF_MONTH, num);

                itemBean.add(new DateItemBean(getStrDate(calendarM1.get(Calendar.YEAR), calendarM1.get(Calendar.MONTH) + 1, num),
                        DateUtils.DateTransTimeInMills(calendarM1.get(Calendar.YEAR), calendarM1.get(Calendar.MONTH) + 1, num),
                        true));
            }
            // 下月的
            else {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, y);
                // MONTH m is the next month in zero-based form; for m = 12 it rolls over to
                // January of y + 1.
                calendar.set(Calendar.MONTH, m);
                calendar.set(Calendar.DAY_OF_MONTH, nextMonthDay);

                int weekDay = calendar.get(Calendar.DAY_OF_WEEK);

                // 补到周日之前为止
                if (weekDay == 1) {
                    return;
                }
                if (weekDay == 7) {
                    itemBean.add(new DateItemBean(getStrDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, nextMonthDay),
                            DateUtils.DateTransTimeInMills(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, nextMonthDay),
                            false));
                } else {
                    itemBean.add(new DateItemBean(getStrDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, nextMonthDay),
                            DateUtils.DateTransTimeInMills(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, nextMonthDay),
                            false));
                }
                nextMonthDay++;
            }
        }
    }

    private Date recordDate;

    /**
     * Loads the recorded days that fall between the first and last grid dates. If any exist, the
     * start date of the latest one's cycle becomes the anchor; otherwise switchDate is kept.
     * Forecasts and cell types are then recomputed. itemBean must not be empty here.
     */
    private void getMCData(){
        strPeriod.clear();
        TypeBean.clear();

        MenstrualDayBeanManager dayBeanManager = DataManagerFactory.getInstance().getMenstrualDayBeanManager();
        List<MenstrualDayBean> dayList = dayBeanManager.queryBetweenDate(itemBean.get(0).getDate(), itemBean.get(itemBean.size() - 1).getDate());
        MenstrualCycleBean nowCycle = null;
        if (dayList != null && dayList.size() > 0) {
            for (MenstrualDayBean nowDayBean : dayList){
                TypeBean.add(new DateItemBean(nowDayBean.getDate()));
                strPeriod.add(nowDayBean.getDate());
            }

            nowCycle = DataManagerFactory.getInstance().getMenstrualCycleBeanManager().queryByDateId(dayList.get(dayList.size() - 1).getDateId());
            DataManagerFactory.getInstance().getMenstrualCycleBeanManager().queryAll();
        }

        try {
            if(nowCycle != null) {
                recordDate =  DateUtils.YYYY_MM_DD_DATA.parse(nowCycle.getStartDate());
                switchDate = recordDate;
            }

            getForecast(switchDate);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }

        getUpdate();
    }

    /**
     * For each cell, finds entries in diffList with the same date and copies their network id and
     * a type. diff 4 copies the entry's own type, diff 2 is applied only to cells whose insertTime
     * is before nowDate, and any other diff is set as given.
     */
    public void hasSameType(List<DateItemBean> sameList, List<DateItemBean> diffList, int diff) {
        for (int i = 0; i < sameList.size(); i++) {
            DateItemBean sameBean = sameList.get(i);
            for (DateItemBean diffBean : diffList) {
                if (sameBean.getDate().equals(diffBean.getDate())) {
                    if (diffBean.getDate() != null) {
                        sameBean.setDate(diffBean.getDate());
                    }
                    if (diffBean.getNetworkId() != null) {
                        sameBean.setNetworkId(diffBean.getNetworkId());
                    }

                    if (diff == 4) {
                        sameBean.setType(diffBean.getType());
                    } else {
                        if (diff == 2) {
                            if(sameBean.getInsertTime() < nowDate.getTime()) {
                                sameBean.setType(diff);
                            }
                        } else {
                            sameBean.setType(diff);
                        }
                    }
                }
            }
        }
    }

    /**
     * Order sets priority: types reset to 0, then fertile days, then predicted days, then recorded
     * days. Each later pass overwrites the earlier ones, so a past date that is both predicted and
     * recorded ends as type 2.
     */
    private void getUpdate() {
        for (DateItemBean bean : itemBean) {
            bean.setType(0);    // 0 无数据 1 预测经期 2 历史经期 3 排卵日 4 易孕期
        }
        hasSameType(itemBean, Type4Bean, 4);
        hasSameType(itemBean, Type1Bean, 1);
        hasSameType(itemBean, TypeBean, 2);
        adapter.UpdateData(itemBean);
    }

    /**
     * Builds predicted period windows of periodDays each with getDateList, starting cycleDays
     * before, at, and cycleDays after the anchor, plus two ovulation lists from
     * calculateOvulationPeriod.
     */
    private void getForecast(Date time) {
        forecast1.clear();
        forecast2.clear();
        Type1Bean.clear();
        Type4Bean.clear();
        List<DateItemBean> itemList1 = SpecialCalendar.getDateList(calculateDate(time, -timeSetBean.getCycleDays()), timeSetBean.getPeriodDays());
        List<DateItemBean> currentItemList = SpecialCalendar.getDateList(time, timeSetBean.getPeriodDays());
        List<DateItemBean> nextItemList = SpecialCalendar.getDateList(calculateDate(time, timeSetBean.getCycleDays()), timeSetBean.getPeriodDays());
        List<DateItemBean> nowList4 = SpecialCalendar.calculateOvulationPeriod(time, timeSetBean.getCycleDays(), true);
        List<DateItemBean> nextList4 = SpecialCalendar.calculateOvulationPeriod(time, timeSetBean.getCycleDays(), false);

        // 如果当前时间 小于本次经期末位时间
        if (DateUtils.strTransTimeInMinlls(currentItemList.get(currentItemList.size() - 1).getDate()) >= time.getTime()) {
            Type1Bean.addAll(itemList1);
            Type1Bean.addAll(currentItemList);
            Type1Bean.addAll(nextItemList);
            // Ovulation items are sorted by insertTime so that list indexes follow date order for
            // setDataView.
            Collections.sort(nowList4, (o1, o2) -> (int) (o1.getInsertTime() - o2.getInsertTime()));
            Collections.sort(nextList4, (o1, o2) -> (int) (o1.getInsertTime() - o2.getInsertTime()));
            Type4Bean.addAll(nowList4);
            Type4Bean.addAll(nextList4);
        } else if(DateUtils.strTransTimeInMinlls(nextItemList.get(nextItemList.size() - 1).getDate()) > time.getTime()){
            // 大于本次经期
            Type1Bean.addAll(nextItemList);
        }

        // Adds the ovulation lists, sorted, whenever the current one ends after the anchor time,
        // whichever branch ran above.
        if(DateUtils.strTransTimeInMinlls(nowList4.get(nowList4.size() - 1).getDate()) > time.getTime()){
            Collections.sort(nowList4, (o1, o2) -> (int) (o1.getInsertTime() - o2.getInsertTime()));
            Collections.sort(nextList4, (o1, o2) -> (int) (o1.getInsertTime() - o2.getInsertTime()));
            Type4Bean.addAll(nowList4);
            Type4Bean.addAll(nextList4);
        }

        // The forecast string lists keep the same order as the bean lists, so index lookups in
        // setDataView line up.
        for (DateItemBean bean : Type1Bean) {
            forecast1.add(bean.getDate());
        }

        for (DateItemBean bean : Type4Bean) {
            forecast2.add(bean.getDate());
        }
    }

    /**
     * 查找当日的 上一个经期
     *
     * @param dateItemBean 当前点击一天
     * @return 上一个经期 yyyy-MM-dd，没有则为 null
     */
    private String getLastMc(DateItemBean dateItemBean) {
        String date = null;

        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(DateUtils.YYYY_MM_DD_DATA.parse(dateItemBean.getDate()));

            // Checks the tapped day and the four days before it, at most 5 queries. From a tap on
            // the 10th it checks the 10th back to the 6th and returns the first stored date found.
            for (int i = 0; i < 5; i++) {
                date = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
                MenstrualDayBean dayBean = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryByDate(date);
                if (dayBean != null) {
                    return dayBean.getDate();
                } else {
                    calendar.add(Calendar.DATE, -1);
                }
            }
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }

        return null;
    }

    /**
     * Searches forward from the tapped day itself for periodDays + 5 days and returns the first
     * stored date. With periodDays 5, a tap on the 10th checks the 10th to the 19th; null means
     * none was found.
     */
    private String getNextMc(DateItemBean dateItemBean) {
        String date = null;

        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(DateUtils.YYYY_MM_DD_DATA.parse(dateItemBean.getDate()));

            for (int i = 0; i < timeSetBean.getPeriodDays() + 5; i++) {
                date = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
                MenstrualDayBean dayBean = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryByDate(date);
                if (dayBean != null) {
                    return dayBean.getDate();
                } else {
                    calendar.add(Calendar.DATE, 1);
                }
            }
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        return null;
    }

    /**
     * Formats zero-padded yyyy-MM-dd keys that match the stored day dates; month 3 and day 7 give
     * "-03-07" after the year.
     */
    private String getStrDate(int year, int month, int date) {
        return year + "-" + getStr(month + "", 2) + "-" + getStr(date + "", 2);
    }

    /**
     * Pads on the left with zeros up to digits characters; longer strings are returned unchanged.
     */
    public static String getStr(String str, int digits) {
        while (str.length() < digits) {
            str = '0' + str;
        }
        return str;
    }

    /**
     * 给定阳历日期，并增加/减少指定天数，返回新的日期
     *
     * @param date  传入日期
     * @param count 正数：增几天；负数：减几天
     * @return 新的日期
     */
    public static Date calculateDate(Date date, int count) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, (count));
        return calendar.getTime();
    }

    /**
     * Expands a yyyy-MM-dd start date into periodDays cells and saves them as one cycle; a bad
     * date string is rethrown unchecked.
     */
    private void getSaveDay(String date, int period) {
        List<DateItemBean> itemBeanList = null;
        try {
            itemBeanList = SpecialCalendar.getDateList(SpecialCalendar.stringToDate(date, "yyyy-MM-dd"), period);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        saveData(itemBeanList, period);
    }

    /**
     * Saves the cycle row first so that each day row can take cycleBean.getId() as its dateId,
     * which is how the other methods find a day's cycle. An empty list saves nothing and uploads
     * nothing. Device name and MAC stay empty strings when no device info is stored.
     */
    private void saveData(List<DateItemBean> dateItemBeans, int period) {
        String userId = AppConfig.getInstance().getLoginInfo().getUid();

        AppConfig.getInstance().getDataStorageType();
        DeviceBean deviceBean = this.deviceBean;
        String deviceName = "";
        String deviceMac = "";
        if (deviceBean != null) {
            deviceName = deviceBean.getName();
            deviceMac = deviceBean.getMac();
        }

        if (dateItemBeans.size() > 0) {
            MenstrualCycleBean cycleBean = new MenstrualCycleBean();
            cycleBean.setMenstrualDays(String.valueOf(period));
            cycleBean.setMenstrualCycle(String.valueOf(timeSetBean.getCycleDays()));
            cycleBean.setMac(deviceMac);
            cycleBean.setDeviceName(deviceName);
            cycleBean.setUserId(userId);
            // The cycle's start date is the first generated day, which is what the uncheck handler
            // compares taps against.
            cycleBean.setStartDate(dateItemBeans.get(0).getDate());
            DataManagerFactory.getInstance().getMenstrualCycleBeanManager().saveOrUpdate(cycleBean);

            List<MenstrualDayBean> dayBeanList = new ArrayList<>();
            for (int i = 0; i < dateItemBeans.size(); i++) {
                MenstrualDayBean dayBean = new MenstrualDayBean();
                dayBean.setDate(dateItemBeans.get(i).getDate());
                dayBean.setTimeSeconds(DateUtils.strTransTimeInMinlls(dateItemBeans.get(i).getDate()));
                dayBean.setBloodLevel(0);
                dayBean.setMoodLevel(0);
                dayBean.setPainLevel(0);
                dayBean.setDateId(cycleBean.getId());
                dayBeanList.add(dayBean);

                DataManagerFactory.getInstance().getMenstrualDayBeanManager().saveOrUpdate(dayBean);
            }

            // Uploads only after the local rows are written, so a failed request does not undo the
            // local save.
            periodAddData(dateItemBeans);
        }
    }

    /**
     * Posts the new period to the server with start and end times taken from the first and last
     * days. The list must not be empty, which saveData ensures.
     */
    private void periodAddData(List<DateItemBean> beans) {
        List<PeriodDayBean> periodDays = new ArrayList<>();

        for (DateItemBean bean : beans) {
            // insertTime is in milliseconds and the server fields are in seconds; for example,
            // 86,400,000 ms becomes 86,400.
            PeriodDayBean periodDayBean = new PeriodDayBean(0, 0, 0, bean.getInsertTime() / 1000);
            periodDays.add(periodDayBean);
        }

        String authCode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        DeviceBean deviceBean = this.deviceBean;
        String deviceMac = "";
        String deviceName = "";

        if (deviceBean != null) {
            deviceMac = deviceBean.getMac();
            deviceName = deviceBean.getName();
        }

        Map<String, String> map = Constants.getPubQueryMap();
        map.put("authcode", authCode);
        map.put("device_mac", deviceMac);
        map.put("device_name", deviceName);
        map.put("start_time", String.valueOf(periodDays.get(0).getDay_time()));
        map.put("end_time", String.valueOf(periodDays.get(periodDays.size() - 1).getDay_time()));
        map.put("stage_days", String.valueOf(timeSetBean.getPeriodDays()));
        map.put("cycle_days", String.valueOf(timeSetBean.getCycleDays()));
        map.put("history", JsonUtils.toJson(periodDays));

        LogUtils.e("history period day: " + JsonUtils.toJson(periodDays));

        // The signature is computed after every other field has been put, so it covers all of
        // them; a field added after this line would not be signed.
        map.put("sign", SignUtils.getSign(map, true));
        // The response and any error are only logged; the screen does not change either way.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postPeriodAdd(map),
                baseResponse -> {
                    LogUtils.e("postHealthGluAdd: " + baseResponse);
                }, e -> {
                    LogUtils.e("postHealthGluAdd  Error: " + ((ApiException) e).getDisplayMessage());
                });
    }
}
