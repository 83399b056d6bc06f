/*
 * Shows the user's menstrual cycle history as a list, covering a window from the start of the year
 * five years back to the end of the current year. Each onResume clears the lists and calls
 * getPeriodData with that window. When isStorage is set, as it is initially, getPeriodData hands
 * off to getHistoryData, which queries the server; otherwise it reads cycle and day records from
 * the local database. Both paths sort the records by start time and build one MenstrualItemBean
 * per cycle. They wrap all of them in a single MenstrualHistoryBean labelled with a year and push
 * the result to the adapter.
 */
package com.lanremex.mtwear.function.home.fragment.femaleHealth;

import static com.ys.module.utils.DateUtils.MM_DD_DATA;
import static com.ys.module.utils.DateUtils.YYYY_MM_DD_DATA;
import static com.ys.module.utils.DateUtils.strTransTimeInMinlls;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.brirolor.database.bean.health.MenstrualCycleBean;
import com.brirolor.database.bean.health.MenstrualDayBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.function.home.fragment.femaleHealth.adapter.MenstrualYearAdapter;
import com.lanremex.mtwear.function.home.fragment.femaleHealth.bean.MenstrualHistoryBean;
import com.lanremex.mtwear.function.home.fragment.femaleHealth.bean.MenstrualItemBean;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.PeriodHistoryBean;
import com.lanremex.mtwear.network.bean.upload.PeriodDayBean;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.utils.JsonUtils;
import com.lanremex.mtwear.utils.SignUtils;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.ys.module.log.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MenstrualHistoryActivity extends BaseActivity {

    private TitleBar tb_title;
    private SwipeRecyclerView recyclerView;

    private MenstrualYearAdapter adapter;
    /**
     * Holds at most one year group, and that group wraps itemBeans, so both lists are refilled
     * together.
     */
    private List<MenstrualHistoryBean> beanList = new ArrayList<>();
    private List<MenstrualItemBean> itemBeans = new ArrayList<>();
    /**
     * On the local path this is replaced by the query result rather than appended to.
     */
    private List<MenstrualCycleBean> cycleBeans = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_menstrual_history;
    }

    @Override
    protected void init() {
        // skinType comes from BaseActivity; 0 selects a white title and icon_back, and any other
        // value selects the light title colour and icon_set_back.
        tb_title.setTitle(R.string.female_health_title_text, skinType == 0 ? Color.WHITE : this.getResources().getColor(R.color.title_textColor_light));
        tb_title.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_set_back);
        tb_title.setTitleBg(com.ys.module.R.color.trans);
        // Supplies the MAC and name sent with the server request; if it is missing, getHistoryData
        // sends empty strings.
        deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        AppConfig.getInstance().getDataStorageType();

        adapter = new MenstrualYearAdapter(R.layout.item_history_menstrual);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void bindView() {
        // init reads these views, so they must be bound before init runs.
        tb_title = findViewById(R.id.tb_title);
        recyclerView = findViewById(R.id.history_mc_recycler_view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on every resume because the local loader only appends, so returning to the
        // screen would otherwise list each cycle twice. The server reply clears them itself.
        beanList.clear();
        itemBeans.clear();
        cycleBeans.clear();
        // The window spans six calendar years: January 1 five years ago through December 31 of
        // this year.
        getPeriodData(getFirstDayInSeconds(), getLastDayOfCurrentYearInSeconds());
    }


    private void getPeriodData(Calendar firstCalendar, Calendar lastCalendar) {

        if (isStorage) {
            getHistoryData(firstCalendar, lastCalendar);
            return;
        }

        // Both bounds are turned into strings with YYYY_MM_DD_DATA before the range query.
        cycleBeans = DataManagerFactory.getInstance().getMenstrualCycleBeanManager().queryBetweenDate(YYYY_MM_DD_DATA.format(firstCalendar.getTime()), YYYY_MM_DD_DATA.format(lastCalendar.getTime()));

        // With no rows it returns before updateData, so the list stays empty after the clears in
        // onResume.
        if (cycleBeans.size() <= 0) return;

        for (MenstrualCycleBean bean : cycleBeans) {
            // Day records are looked up by the cycle's id. A cycle left without any makes the
            // get(0) calls below fail, and the catch then drops just that cycle.
            List<MenstrualDayBean> dayBean = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryById(bean.getId());
            if (dayBean != null) {
                bean.setDayBeanList(dayBean);
            }
        }
        Calendar calendar = Calendar.getInstance();

        // Sorts ascending by start date so that each cycle's successor is the next element.
        Collections.sort(cycleBeans, (o1, o2) -> Long.compare(strTransTimeInMinlls(o1.getStartDate()), strTransTimeInMinlls(o2.getStartDate())));
        LogUtils.d("cycleBeans: " + JsonUtils.toJson(cycleBeans));
        for (int i = 0; i < cycleBeans.size(); i++) {
            MenstrualItemBean itemBean = new MenstrualItemBean();
            try {
                // Resets to the earliest cycle on every pass; only its year is read afterwards,
                // for the group label.
                calendar.setTime(YYYY_MM_DD_DATA.parse(cycleBeans.get(0).getStartDate()));
                // The displayed start is the first day record's date, not the cycle's stored start
                // date.
                Date startDate = YYYY_MM_DD_DATA.parse(cycleBeans.get(i).getDayBeanList().get(0).getDate());
                Date startDate2;
                if (i < cycleBeans.size() - 1) {
                    startDate2 = YYYY_MM_DD_DATA.parse(cycleBeans.get(i + 1).getDayBeanList().get(0).getDate());
                } else {
                    startDate2 = YYYY_MM_DD_DATA.parse(cycleBeans.get(i).getDayBeanList().get(0).getDate());
                }
                Date endDate = YYYY_MM_DD_DATA.parse(cycleBeans.get(i).getDayBeanList().get(cycleBeans.get(i).getDayBeanList().size() - 1).getDate());

                itemBean.setStartDate(MM_DD_DATA.format(startDate));
                itemBean.setEndDate(MM_DD_DATA.format(endDate));
                // The last cycle has no following start, so it uses its stored cycle length.
                // Earlier cycles use the gap to the next start; starts on the 3rd and the 31st of
                // the same month give 28 by this count.
                if (i == cycleBeans.size() - 1) {
                    itemBean.setCycle(String.valueOf(cycleBeans.get(i).getMenstrualCycle()));
                } else {
                    itemBean.setCycle(String.valueOf(DateUtil.getDiffDays(startDate, startDate2)));
                }
                itemBean.setDays(String.valueOf(cycleBeans.get(i).getMenstrualDays()));
                List<PeriodDayBean> dayBeansList = new ArrayList<>();
                for (MenstrualDayBean dayBean : cycleBeans.get(i).getDayBeanList()) {
                    // The stored time value is divided by 1000 before it is passed to
                    // PeriodDayBean.
                    dayBeansList.add(new PeriodDayBean(dayBean.getPainLevel(), dayBean.getBloodLevel(), dayBean.getMoodLevel(), dayBean.getTimeSeconds() / 1000L));
                }
                itemBean.setDayBeans(dayBeansList);
                itemBeans.add(itemBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every cycle goes into one group, even when the cycles fall in different years.
        beanList.add(new MenstrualHistoryBean(String.valueOf(calendar.get(Calendar.YEAR)), itemBeans));
        adapter.updateData(beanList);
    }

    /**
     * 获取当前年份的最后一天
     */
    public static Calendar getLastDayOfCurrentYearInSeconds() {
        // 获取当前时间
        Calendar calendar = Calendar.getInstance();

        // 设置当前年份的最后一天
        calendar.set(Calendar.MONTH, Calendar.DECEMBER);
        // Only the month, day and time fields are set, so the year stays the current one.
        calendar.set(Calendar.DAY_OF_MONTH, 31);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);

        return calendar;
    }

    /**
     * Returns a Calendar set to midnight on January 1, five years before the current year.
     */
    public static Calendar getFirstDayInSeconds() {
        Calendar calendar = Calendar.getInstance();

        // 获取当前年份
        int currentYear = calendar.get(Calendar.YEAR);

        // 减去5年
        calendar.set(Calendar.YEAR, currentYear);
        // add rolls back the year field only; the lines below then pin the month, day and time.
        calendar.add(Calendar.YEAR, -5);

        // 设置到第一个月的第一天，并将时间设置为0时0分0秒
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar;
    }

    private DeviceBean deviceBean;
    /**
     * Selects the server path in getPeriodData.
     */
    private boolean isStorage=true;

    private void getHistoryData(Calendar firstCalendar, Calendar lastCalendar) {
        // Empty strings are used when no device info was stored.
        String mac = "";
        String watchName = "";
        if (deviceBean != null) {
            mac = deviceBean.getMac();
            watchName = deviceBean.getName();
        }

        Map<String, String> map = Constants.getPubQueryMap();
        map.put("device_mac", mac);
        map.put("device_name", watchName);
        // The server expects epoch seconds, hence the division of milliseconds by 1000.
        map.put("start_time", String.valueOf(firstCalendar.getTimeInMillis() / 1000));  //开始时间戳 秒
        map.put("end_time", String.valueOf(lastCalendar.getTimeInMillis() / 1000));    //结束时间戳 秒
        // The signature is computed over the map as built so far, so any parameter added after
        // this line would not be covered by it.
        map.put("sign", SignUtils.getSign(map, true));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHistoryPeriod(map),
                obj -> {
                    // The callback clears the lists itself because it rebuilds them from the full
                    // reply.
                    beanList.clear();
                    itemBeans.clear();
                    if (obj != null && obj.size() > 0) {
                        LogUtils.e("getHistoryData: " + JsonUtils.toJson(obj.get(0).getHistory()));
                        Calendar calendar = Calendar.getInstance();
                        // The year label is taken from the first element as returned, before the
                        // sort below.
                        calendar.setTimeInMillis(obj.get(0).getStartTime() * 1000L);
                        // Integer subtraction orders the records ascending by start time in
                        // seconds.
                        Collections.sort(obj, (o1, o2) -> o1.getStartTime() - o2.getStartTime());
                        for (int i = 0; i < obj.size(); i++) {
                            MenstrualItemBean itemBean = new MenstrualItemBean();
                            itemBean.setNetworkId(String.valueOf(obj.get(i).getId()));
                            itemBean.setStartDate(MM_DD_DATA.format(new Date(obj.get(i).getStartTime() * 1000L)));
                            itemBean.setEndDate(MM_DD_DATA.format(new Date(obj.get(i).getEndTime() * 1000L)));

                            if (i == obj.size() - 1) {
                                itemBean.setCycle(String.valueOf(obj.get(i).getCycleDays()));
                            } else {
                                // For each record except the last, the cycle length is the day
                                // difference between this start and the next one.
                                itemBean.setCycle(String.valueOf(DateUtil.getDiffDays(new Date(obj.get(i).getStartTime() * 1000L), new Date(obj.get(i + 1).getStartTime() * 1000L))));
                            }
                            int startTime = obj.get(i).getStartTime();
                            // Integer division by 86400 plus one counts both end days. A start and
                            // end on the same moment gives 1; an end four days after the start
                            // gives 5.
                            itemBean.setDays(String.valueOf((obj.get(i).getEndTime() - startTime) / (60 * 60 * 24) + 1));
                            itemBean.setDayBeans(obj.get(i).getHistory());
                            itemBeans.add(itemBean);
                        }

                        beanList.add(new MenstrualHistoryBean(String.valueOf(calendar.get(Calendar.YEAR)), itemBeans));
                    }
                    // Called even for an empty reply, so the list is cleared rather than left
                    // stale.
                    adapter.updateData(beanList);
                }, error -> {
                    LogUtils.e("getHistoryData  Error: " + (error instanceof ApiException ? ((ApiException) error).getDisplayMessage() : error.getMessage()));
                    // On failure the adapter gets beanList, which onResume has already emptied.
                    adapter.updateData(beanList);
                }
        );
    }

}
