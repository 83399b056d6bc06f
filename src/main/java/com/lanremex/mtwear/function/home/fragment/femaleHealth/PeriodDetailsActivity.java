/*
 * Shows one recorded menstrual period, passed in through the launching intent, and lets the user
 * delete it. init reads the day list, the period length, the cycle length and a server id.
 * getStatusView builds three horizontal lists, and NetWorkData fills them with each day's pain,
 * blood and mood values. Tapping delete runs one of two paths depending on isStorage. One deletes
 * on the server, then deletes locally, then rechecks the remaining history. The other only deletes
 * locally. Both display and deletion rely on the first entry of dayBeanList.
 */
package com.lanremex.mtwear.function.home.fragment.femaleHealth;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.database.bean.health.MenstrualDayBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.function.home.fragment.femaleHealth.adapter.PeriodDataAdapter;
import com.lanremex.mtwear.function.home.fragment.femaleHealth.bean.PeriodStatusBean;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.upload.PeriodDayBean;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.JsonUtils;
import com.lanremex.mtwear.utils.SignUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.DateUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：每次经期的详情界面
 */
public class PeriodDetailsActivity extends BaseActivity {

    private TextView menstrualDaysTv, menstrualCycleTv, period_days_tv, cycle_days_tv, delete_tv;
    private TitleBar tb_title;
    private RecyclerView pain_recycler, blood_recycler, mood_recycler;
    /**
     * Replaced in init by the intent's "period" extra. Display and deletion both call get(0) on
     * it, so it must hold at least one day.
     */
    private List<PeriodDayBean> dayBeanList = new ArrayList<>();
    private PeriodDataAdapter painAdapter, bloodAdapter, moodAdapter;
    private List<PeriodStatusBean> painBeans = new ArrayList<>(), bloodBeans = new ArrayList<>(), moodsBeans = new ArrayList<>();
    /**
     * Numeric strings from the intent; NetWorkData passes them to Integer.parseInt, so a
     * non-numeric value throws there.
     */
    private String period, cycle;
    /**
     * Server-side id of this period, sent as the "id" parameter of the delete request.
     */
    private String networkId;
    /**
     * Loading dialog created lazily on the first server delete and reused on later taps; onDestroy
     * dismisses it.
     */
    private QMUITipDialog mTipDialog;
    /**
     * true联网,false不联网
     */
    private boolean isStorage = true;

    @Override
    protected void bindView() {
        tb_title = findViewById(R.id.tb_title);
        menstrualDaysTv = findViewById(R.id.menstrual_days_tv);
        menstrualCycleTv = findViewById(R.id.menstrual_cycle_days_tv);
        period_days_tv = findViewById(R.id.period_days_tv);
        cycle_days_tv = findViewById(R.id.cycle_days_tv);
        pain_recycler = findViewById(R.id.pain_recycler);
        blood_recycler = findViewById(R.id.blood_recycler);
        mood_recycler = findViewById(R.id.mood_recycler);
        delete_tv = findViewById(R.id.delete_tv);
    }

    @Override
    protected void init() {
        // skinType 0 gives a white title, and any other value gives the light-theme title colour
        // and a different back icon.
        tb_title.setTitle(R.string.female_health_title_text, skinType == 0 ? Color.WHITE : getResources().getColor(R.color.title_textColor_light));
        tb_title.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_set_back);
        tb_title.setTitleBg(com.ys.module.R.color.trans);
        dayBeanList = (List<PeriodDayBean>) getIntent().getSerializableExtra("period");
        period = getIntent().getStringExtra("periodDays");
        cycle = getIntent().getStringExtra("periodCycle");
        networkId = getIntent().getStringExtra("networkId");

        LogUtils.e("dayBean==" + JsonUtils.toJson(dayBeanList));
        menstrualDaysTv.setText(period);
        menstrualCycleTv.setText(cycle);
        AppConfig.getInstance().getDataStorageType();
        getStatusView();
        // The record is identified by the first day's date string, built from getDay_time()
        // seconds times 1000L to get milliseconds.
        delete_tv.setOnClickListener(v -> {
            if (isStorage) {
                if (mTipDialog == null) {
                    mTipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
                    mTipDialog.setCancelable(true);
                    mTipDialog.setCanceledOnTouchOutside(false);
                }
                mTipDialog.show();
                getHistoryDeleteData(networkId, DateUtils.YYYY_MM_DD_DATA.format(dayBeanList.get(0).getDay_time() * 1000L));
            } else {
                // Local-only path: the screen closes at once, with no history recheck and no
                // dialog.
                localDelete(DateUtils.YYYY_MM_DD_DATA.format(dayBeanList.get(0).getDay_time() * 1000L));
                finish();
            }
        });
    }

    /**
     * Each adapter gets the same item layout and a type flag (1 pain, 2 blood, 3 mood). The layout
     * managers are set before the data is loaded by NetWorkData.
     */
    private void getStatusView() {
        painAdapter = new PeriodDataAdapter(R.layout.item_period_status, 1);
        bloodAdapter = new PeriodDataAdapter(R.layout.item_period_status, 2);
        moodAdapter = new PeriodDataAdapter(R.layout.item_period_status, 3);
        pain_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        blood_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mood_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        pain_recycler.setAdapter(painAdapter);
        blood_recycler.setAdapter(bloodAdapter);
        mood_recycler.setAdapter(moodAdapter);
        NetWorkData();
    }

    private void NetWorkData() {
        // The range label is built from the first and last entries, with the formatter's dashes
        // turned into slashes. For example, formatted days "03-05" and "03-09" give "03/05-03/09".
        period_days_tv.setText(MessageFormat.format("{0}-{1}", DateUtils.MM_DD_DATA.format(dayBeanList.get(0).getDay_time() * 1000L).replace("-", "/"),
                DateUtils.MM_DD_DATA.format(dayBeanList.get(dayBeanList.size() - 1).getDay_time() * 1000L).replace("-", "/")));
        // Both strings are parsed to int for the %d-style resource formats and joined with a space
        // on one line.
        String periodString = String.format(getString(R.string.menstrual_period_days_tv), Integer.parseInt(period));
        String cycleString = String.format(getString(R.string.menstrual_cycle_days_tv), Integer.parseInt(cycle));
        cycle_days_tv.setText(String.format("%s %s", periodString, cycleString));
        // The lists are cleared first so a repeated call does not append duplicate days to the
        // adapters.
        painBeans.clear();
        bloodBeans.clear();
        moodsBeans.clear();
        // One entry per day goes into each list, so all three lists have the same length and order
        // as dayBeanList.
        for (PeriodDayBean periodDayBean : dayBeanList) {
            painBeans.add(new PeriodStatusBean(DateUtils.MM_DD_DATA.format(periodDayBean.getDay_time() * 1000L).replace("-", "/"), periodDayBean.getAche()));
            bloodBeans.add(new PeriodStatusBean(DateUtils.MM_DD_DATA.format(periodDayBean.getDay_time() * 1000L).replace("-", "/"), periodDayBean.getBlood()));
            moodsBeans.add(new PeriodStatusBean(DateUtils.MM_DD_DATA.format(periodDayBean.getDay_time() * 1000L).replace("-", "/"), periodDayBean.getMood()));
        }
        painAdapter.updateData(painBeans);
        bloodAdapter.updateData(bloodBeans);
        moodAdapter.updateData(moodsBeans);
    }

    /**
     * 删除月经数据回调
     */
    @SuppressLint("CheckResult")
    private void getHistoryDeleteData(String id, String dateString) {
        String accountKey = AppConfig.getInstance().getLoginInfo().getAuthcode();
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("authcode", accountKey);
        map.put("id", id);
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getPeriodDelete(map),
                healthDataResponse -> {
                    LogUtils.e("deleteHistory: " + healthDataResponse);
                    // Local rows are removed only after the server confirms. On error the local
                    // copy stays and only the history check runs.
                    localDelete(dateString);
                    goNextAct();
                }, throwable -> {
                    // The cast throws ClassCastException for errors that are not ApiException; the
                    // catch prints that instead of crashing the callback.
                    try {
                        ApiException exception = (ApiException) throwable;
                        LogUtils.e("deleteHistory  Error: " + exception.getDisplayMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    goNextAct();
                });
    }

    /**
     * Rechecks whether any period history is left on the server after a delete. The screen closes
     * in every outcome, success or error.
     */
    private void goNextAct() {
        // Empty strings are sent when no device info is saved, so the request still has both keys.
        String mac = "";
        String name = "";
        DeviceBean bean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        if (bean != null) {
            mac = bean.getMac();
            name = bean.getName();
        }
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("device_mac", mac);
        map.put("device_name", name);
        // The query window runs from 1 January five years back to 31 December of the current year,
        // sent as epoch seconds.
        Calendar firstDay = getFirstDayInSeconds();
        Calendar lastDay = getLastDayOfCurrentYearInSeconds();
        long startSeconds = firstDay.getTimeInMillis() / 1000;
        long endSeconds = lastDay.getTimeInMillis() / 1000;
        map.put("start_time", String.valueOf(startSeconds));
        map.put("end_time", String.valueOf(endSeconds));
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHistoryPeriod(map),
                cycleHistoryBeans -> {
                    // With no history left, the cached last-period info is cleared and the history
                    // and cloud screens are closed. The user is then sent to the period setup
                    // screen.
                    if (cycleHistoryBeans == null || cycleHistoryBeans.size() == 0) {
                        SpUtils.clearShareData("last_period_info");
                        ActivityCollectorUtils.getActivity(MenstrualHistoryActivity.class).finish();
                        ActivityCollectorUtils.getActivity(PeriodHealthCloudActivity.class).finish();
                        showActivity(PeriodSetActivity.class);
                    }
                    finish();
                }, throwable -> {
                    LogUtils.e("getHistoryData  Error: " + (throwable instanceof ApiException
                            ? ((ApiException) throwable).getDisplayMessage() : throwable.getMessage()));
                    finish();
                });
    }

    /**
     * Returns midnight on 1 January of the year five years before the current one, in the default
     * time zone. For example, a current year Y gives Y-5 at 00:00:00.000. Despite the name, it
     * returns a Calendar, and callers divide by 1000 themselves.
     */
    public static Calendar getFirstDayInSeconds() {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        calendar.set(Calendar.YEAR, currentYear);
        calendar.add(Calendar.YEAR, -5);
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Returns the last millisecond of 31 December of the current year, in the default time zone.
     * Callers divide its millis by 1000 for seconds.
     */
    public static Calendar getLastDayOfCurrentYearInSeconds() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, Calendar.DECEMBER);
        calendar.set(Calendar.DAY_OF_MONTH, 31);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar;
    }

    /**
     * 本地删除这一次记录的经期
     */
    private void localDelete(String dateString) {
        MenstrualDayBean bean = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryByDate(dateString);
        if (bean != null) {
            List<MenstrualDayBean> list = DataManagerFactory.getInstance().getMenstrualDayBeanManager().queryById(bean.getDateId());
            for (MenstrualDayBean beanDay : list) {
                DataManagerFactory.getInstance().getMenstrualDayBeanManager().delete(beanDay);
            }
            DataManagerFactory.getInstance().getMenstrualCycleBeanManager().deleteById(bean.getDateId());
        }
        // When no cycles remain, the cached last-period info is cleared and the connected device
        // is told to switch menstrual tracking off.
        if (DataManagerFactory.getInstance().getMenstrualCycleBeanManager().queryAll() == null ||
                DataManagerFactory.getInstance().getMenstrualCycleBeanManager().queryAll().isEmpty()) {
            SpUtils.clearShareData("last_period_info");
            NotifyWriteUtils.getInstance().write(CommandUtils.setMenstrualSwitch(false));
        }
        // Posted on every call, so subscribers can refresh even if nothing matched the date.
        EventBus.getDefault().post("event_delete_period");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTipDialog != null && mTipDialog.isShowing()) {
            mTipDialog.dismiss();
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_period_details;
    }
}
