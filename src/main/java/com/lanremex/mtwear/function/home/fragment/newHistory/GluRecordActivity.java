/*
 * Shows the user's blood glucose history one calendar month at a time, grouped into day sections,
 * from either the local database or a paged cloud API, depending on the configured storage type.
 * bindView finds the views and wires the two arrows, and init, which uses those views, applies the
 * theme colours, picks the mode, sets up the matching adapter with a delete confirmation dialog,
 * and loads the current month. Arrow clicks move selectDate by one month through setDate. The
 * local path is getGluHistory, and the cloud path is getMonthDate, then getGluCloudHistory, then
 * getGluCloudPage, then getGluCloudDay. canNext is recomputed on every load and gates the forward
 * arrow.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.database.bean.health.BloodGlucoseDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.function.home.fragment.adapter.GluCloudHistoryAdapter;
import com.lanremex.mtwear.function.home.fragment.adapter.GluHistoryAdapter;
import com.lanremex.mtwear.function.home.fragment.newHistory.bean.ChildGluItem;
import com.lanremex.mtwear.function.home.fragment.newHistory.bean.GluCloudItemData;
import com.lanremex.mtwear.function.home.fragment.newHistory.bean.GluItemData;
import com.lanremex.mtwear.function.home.fragment.newHistory.fragment.HistoryGluFragment;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.GlucoseHistoryBean;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.utils.SignUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 血糖历史记录
 */
public class GluRecordActivity extends BaseActivity {

    private TitleBar tb_title;
    private RecyclerView gluRecycler;
    private TextView showTimeTv;
    private View mLeftDataIv;
    private View mRightDataIv;

    private DeviceBean deviceBean;
    /**
     * Month being shown; setDate moves it one month at a time and hands a Calendar built from it
     * to the loader, which then changes that Calendar's day of month but not selectDate itself.
     */
    private Date selectDate;
    private GluHistoryAdapter adapter;

    private QMUITipDialog mTipDialog;
    /**
     * Scratch list rebuilt on every local load and then copied into the adapter's own data list;
     * gluCloudItemData plays the same role for the cloud path.
     */
    private List<GluItemData> gluItemData = new ArrayList<>();

    private List<GluCloudItemData> gluCloudItemData = new ArrayList<>();
    private GluCloudHistoryAdapter cloudAdapter;

    /**
     * Starts false, so the forward arrow does nothing until the first load has compared the shown
     * month with the present.
     */
    private boolean canNext = false;
    /**
     * Storage type read in init; the value 2 selects the cloud path everywhere, and any other
     * value selects the local database.
     */
    private int localOrCloud = 0;


    @Override
    protected void beforeContent() {
        super.beforeContent();
        // The same skinType value also picks the title colours, back icon and title background in
        // init: 0 is the dark variant, and anything else is light.
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.glu_record_title,
                skinType == 0 ? Color.WHITE : getResources().getColor(R.color.title_textColor_light));
        tb_title.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_left_arrow_grey);
        tb_title.setTitleBg(skinType == 0 ? R.color.color_black_5 : R.color.white);
        // Loading indicator used only by the cloud path; it is shown in getGluCloudHistory and
        // dismissed in the page callbacks.
        mTipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        mTipDialog.setCancelable(false);

        // Read only here, so the mode stays fixed for the life of this screen even if the setting
        // changes later.
        localOrCloud = AppConfig.getInstance().getDataStorageType().getType();
        deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        selectDate = new Date();
        // type 2 means data is stored in the cloud
        if (localOrCloud != 2) {
            adapter = new GluHistoryAdapter(R.layout.item_history_measure_data);
            gluRecycler.setLayoutManager(new LinearLayoutManager(this));
            gluRecycler.setAdapter(adapter);
            // A null Calendar makes the loader use the current month.
            getGluHistory(null);
            adapter.setChildItemClickListener(new GluHistoryAdapter.childItemClickListener() {
                @Override
                public void deleteItem(GluItemData parentItem, int deleteChildPosition) {
                    new QMUIDialog.MessageDialogBuilder(GluRecordActivity.this)
                            .setTitle(R.string.hint_text)
                            .setMessage(R.string.sure_delete_this_data)
                            .addAction(R.string.cancenl, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .addAction(R.string.text_confirm, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    // The adapter updates the group and the child at the confirmed
                                    // position; the dialog only asks for confirmation and passes
                                    // them through.
                                    adapter.deleteUpdate(parentItem, deleteChildPosition);
                                    ToastTool.showNormalShort(GluRecordActivity.this, R.string.dial_delete_success);
                                    dialog.dismiss();
                                }
                            }).create().show();
                }
            });
        } else {
            cloudAdapter = new GluCloudHistoryAdapter(R.layout.item_history_measure_data);
            gluRecycler.setLayoutManager(new LinearLayoutManager(this));
            gluRecycler.setAdapter(cloudAdapter);
            // A null Calendar makes getMonthDate query the current month from the cloud.
            getMonthDate(null);
            cloudAdapter.setChildItemClickListener(new GluCloudHistoryAdapter.childItemClickListener() {
                @Override
                public void deleteItem(GluCloudItemData parentItem, int deleteChildPosition) {
                    new QMUIDialog.MessageDialogBuilder(GluRecordActivity.this)
                            .setTitle(R.string.hint_text)
                            .setMessage(R.string.sure_delete_this_data)
                            .addAction(R.string.cancenl, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .addAction(R.string.text_confirm, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    cloudAdapter.deleteUpdate(parentItem, deleteChildPosition);
                                    ToastTool.showNormalShort(GluRecordActivity.this, R.string.dial_delete_success);
                                    dialog.dismiss();
                                }
                            }).create().show();
                }
            });
        }
    }

    @Override
    protected void bindView() {
        tb_title = findViewById(R.id.tb_title);
        gluRecycler = findViewById(R.id.history_glu_recycler);
        showTimeTv = findViewById(R.id.hr_show_date_time_tv);
        mLeftDataIv = findViewById(R.id.left_data_iv);
        mRightDataIv = findViewById(R.id.right_data_iv);
        mLeftDataIv.setOnClickListener(this::onClick);
        mRightDataIv.setOnClickListener(this::onClick);
    }

    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_data_iv:
                setDate(false);
                break;
            case R.id.right_data_iv:
                // Forward navigation is ignored while the shown month is the latest one allowed.
                if (canNext) {
                    setDate(true);
                }
                break;
        }
    }

    private void setDate(boolean add) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectDate);
        // Calendar.add clamps the day to the target month's length, so stepping forward from
        // January 31 lands on February 28 or 29; this does not matter because each loader resets
        // the day to 1.
        calendar.add(Calendar.MONTH, add ? 1 : -1);
        selectDate = calendar.getTime();
        if (localOrCloud != 2) {
            getGluHistory(calendar);
        } else {
            getMonthDate(calendar);
        }
    }

    /*
     * 获取本地血糖历史记录
     * */
    private void getGluHistory(Calendar calendar) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        // Moving to day 1 before startTime, daysData and showDate are computed makes all three
        // describe the month start; only afterwards is the Calendar moved to the last day, for
        // example day 29 of a leap-year February.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String startTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        List<String> daysData = HistoryGluFragment.getMonthDays(calendar);
        String showDate = DateUtil.yyyyMMSmp.format(calendar.getTime());
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        String endTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        showTimeTv.setText(showDate.replace("-", "/"));
        // The month's last day is compared with now, and the forward arrow is enabled only when
        // that comparison reports the last day as lying before the present.
        if (DateUtils.isAfterOrSame(calendar, Calendar.getInstance())) {
            canNext = false;
        } else {
            canNext = true;
        }
        List<BloodGlucoseDataBean> bloodGlucoseDataBeans = DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager()
                .queryBetweenDate(AppConfig.getInstance().getLoginInfo().getUid(), startTime.replace("-", "/"),
                        endTime.replace("-", "/"));
        gluItemData.clear();
        if (bloodGlucoseDataBeans != null && bloodGlucoseDataBeans.size() > 0) {
            // Each record is checked against every day of the month, so the cost is days times
            // records; days with no matching record produce no group.
            for (int i = 0; i < daysData.size(); i++) {
                List<BloodGlucoseDataBean> days = new ArrayList<>();
                for (BloodGlucoseDataBean bloodGlucoseDataBean : bloodGlucoseDataBeans) {
                    if (daysData.get(i).equals(bloodGlucoseDataBean.getDate().replace("/", "-"))) {
                        days.add(bloodGlucoseDataBean);
                    }
                }
                if (days.size() > 0) {
                    gluItemData.add(new GluItemData(daysData.get(i), days));
                }
            }
            // Reverses the order in which the groups were built from getMonthDays, so the list
            // runs the other way.
            Collections.reverse(gluItemData);
            adapter.getData().clear();
            adapter.getData().addAll(gluItemData);
            // Opens the first group in the list; the others stay collapsed.
            adapter.getData().get(0).setExpand(true);
            adapter.notifyDataSetChanged();
        } else {
            // No records for the month clears the list, so the previous month's groups do not stay
            // on screen.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Cloud counterpart of getGluHistory: it takes the records already gathered from every page
     * and groups them by day in the same way, refreshing the title text and canNext.
     */
    private void getGluCloudDay(List<GlucoseHistoryBean.DataBean> data, Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String startTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        //当月天数
        List<String> daysData = HistoryGluFragment.getMonthDays(calendar);
        String showDate = DateUtil.yyyyMMSmp.format(calendar.getTime());
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        String endTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        showTimeTv.setText(showDate.replace("-", "/"));
        if (DateUtils.isAfterOrSame(calendar, Calendar.getInstance())) {
            canNext = false;
        } else {
            canNext = true;
        }
        gluCloudItemData.clear();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < daysData.size(); i++) {
                List<ChildGluItem> days = new ArrayList<>();
                for (GlucoseHistoryBean.DataBean dataBean : data) {
                    Date date = new Date();
                    // insertTime is in seconds; multiplying by 1000L works in long, so for example
                    // 1700000000 becomes 1700000000000 ms without int overflow.
                    date.setTime(dataBean.getInsertTime() * 1000L);
                    // The timestamp is formatted in the device's default time zone, so the day a
                    // record falls on depends on that zone.
                    if (daysData.get(i).equals(DateUtil.yyyy_MM_dd.format(date))) {
                        days.add(new ChildGluItem(dataBean.getId(), dataBean.getInsertTime(), dataBean.getPeriod(), dataBean.getGlu()));
                    }
                }
                if (days.size() > 0) {
                    gluCloudItemData.add(new GluCloudItemData(daysData.get(i), days));
                }
            }
            Collections.reverse(gluCloudItemData);
            cloudAdapter.getData().clear();
            cloudAdapter.getData().addAll(gluCloudItemData);
            cloudAdapter.getData().get(0).setExpand(true);
            cloudAdapter.notifyDataSetChanged();
        } else {
            cloudAdapter.getData().clear();
            cloudAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 把指定字符串转换为 Date
     *
     * @param dateStr 表示日期的字符串
     * @return 指定字符串的Date
     * @throws ParseException
     */
    public static Date getDateTime(String dateStr) throws ParseException {
        // Parses in the default time zone with the pattern yyyyMMddHHmmss; for example,
        // 20240301000000 becomes midnight at the start of 1 March 2024.
        return new SimpleDateFormat("yyyyMMddHHmmss").parse(dateStr);
    }

    private void getMonthDate(Calendar calendar) {
        //当月
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        //当月1号 00:00:00
        String startTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        startTime = startTime + "000000";
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        //当月最后一天 23:59:59
        String endTime = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        // Suffix 235959 makes the range end at the last second of the month's final day.
        endTime = endTime + "235959";
        Date startDate = null;
        Date endDate = null;
        try {
            startDate = getDateTime(startTime.replace("-", ""));
            endDate = getDateTime(endTime.replace("-", ""));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Millisecond times are divided by 1000 to give the epoch seconds the API takes; the
        // Calendar passed on now points at the last day, and getGluCloudDay moves it back to day
        // 1.
        getGluCloudHistory(Integer.parseInt(String.valueOf(startDate.getTime() / 1000L)),
                Integer.parseInt(String.valueOf(endDate.getTime() / 1000L)), calendar);
    }


    private void getGluCloudHistory(int startTime, int endTime, Calendar calendar) {
        // The tip dialog cannot be cancelled (set in init). It stays up until the success or error
        // callback dismisses it.
        mTipDialog.show();
        // Starts at page 1 with an empty list that every later page appends to.
        getGluCloudPage(startTime, endTime, calendar, 1, new ArrayList<>());
    }

    /**
     * Requests one page and, from its success callback, calls itself for the next page, passing
     * the same accumulating list until a short or empty page ends the chain.
     */
    private void getGluCloudPage(int startTime, int endTime, Calendar calendar, int page,
                                 List<GlucoseHistoryBean.DataBean> all) {
        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        Map<String, String> queryMap = Constants.getPubQueryMap();
        queryMap.put("authcode", authcode);
        queryMap.put("start_time", String.valueOf(startTime));
        queryMap.put("end_time", String.valueOf(endTime));
        // Records are requested 50 per page; the next page is requested while a page comes back
        // full.
        queryMap.put("limit", "50");
        queryMap.put("page", String.valueOf(page));
        // The signature is computed over every parameter already in the map, so any parameter
        // added after this line would be sent unsigned.
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHealthGluGetHistory(queryMap),
                gluHistoryBean -> {
                    List<GlucoseHistoryBean.DataBean> data = gluHistoryBean != null ? gluHistoryBean.getData() : null;
                    if (data != null) {
                        all.addAll(data);
                        // For example, 120 records arrive as pages of 50, 50 and 20, and the third
                        // page ends the chain; exactly 100 records take a third, empty page to
                        // finish.
                        if (data.size() >= 50) {
                            getGluCloudPage(startTime, endTime, calendar, page + 1, all);
                            return;
                        }
                    }
                    mTipDialog.dismiss();
                    // A null body on page 1 leaves the list and title as they were; on later
                    // pages, whatever has been gathered so far is still shown.
                    if (gluHistoryBean != null || page > 1) {
                        getGluCloudDay(all, calendar);
                    }
                }, throwable -> {
                    mTipDialog.dismiss();
                    ApiException exception = (ApiException) throwable;
                    // Code 1002 shows the generic network error text, and any other code shows the
                    // server's own message.
                    if (exception.getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(this, exception.getDisplayMessage());
                    }
                    Log.e("gluHistoryBean", "====" + throwable.toString());
                });
    }


    @Override
    protected int setLayoutId() {
        // Layout whose view ids are looked up in bindView.
        return R.layout.activity_glu_record;
    }
}
