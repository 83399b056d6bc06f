/*
 * Shows one month of blood glucose records grouped by day, with the newest day first and expanded,
 * from either the local database or the cloud. init reads the storage type once and picks a path:
 * type 2 uses the cloud adapter and a paged server query, and any other value uses the local
 * adapter and a database query. Both paths mark the first and last day of the selected month, fill
 * the month label, set canNext, and group the records against the list of month days. The arrow
 * buttons shift selectDate by one month and reload through the same path. Deleting a cloud record
 * sends a server request, and a failed request reloads the month.
 */
package com.lanremex.mtwear.function.home.fragment.GT9Glu;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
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
import com.lanremex.mtwear.function.home.fragment.GT9Glu.adapter.GluCloudHistoryAdapter;
import com.lanremex.mtwear.function.home.fragment.GT9Glu.adapter.GluHistoryAdapter;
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

public class GluRecordGT9Activity extends BaseActivity {
    private TitleBar tb_title;
    private RecyclerView gluRecycler;
    private GluHistoryAdapter adapter;
    private GluCloudHistoryAdapter cloudAdapter;
    /**
     * Scratch list rebuilt by each local load and then copied into the adapter's own data list.
     */
    private List<GluItemData> gluItemData = new ArrayList<>();
    private List<GluCloudItemData> gluCloudItemData = new ArrayList<>();
    private TextView showTimeTv;
    private View mLeftDataIv;
    private View mRightDataIv;
    /**
     * Any day inside the month being shown; setDate moves it one month at a time and builds each
     * query from it.
     */
    private Date selectDate;
    /**
     * Gates the right arrow. It stays false until the first load computes it from the shown
     * month's last day.
     */
    private boolean canNext = false;
    private DeviceBean deviceBean;
    private QMUITipDialog mTipDialog;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    //2表示云端，其余为本地
    private int localOrCloud=0;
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
        return R.layout.activity_glu_record;
    }

    @Override
    protected void init() {
        // This depends on bindView having already filled tb_title and gluRecycler.
        tb_title.setTitle(R.string.glu_record_title, skinType == 0 ? Color.WHITE : getResources().getColor(R.color.title_textColor_light));
        tb_title.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_left_arrow_grey);
        tb_title.setTitleBg(skinType == 0 ? R.color.color_black_5 : R.color.white);
        // Loading dialog that cannot be cancelled; cloud loads and deletes show it and their
        // callbacks dismiss it.
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        mTipDialog.setCancelable(false);
        localOrCloud = AppConfig.getInstance().getDataStorageType().getType();
        deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        selectDate = new Date();
        if(localOrCloud!=2){
            adapter = new GluHistoryAdapter(R.layout.item_history_measure_data);
            gluRecycler.setLayoutManager(new LinearLayoutManager(this));
            gluRecycler.setAdapter(adapter);
            // A null calendar makes the load use the current month.
            getGluHistory(null);
            adapter.setChildItemClickListener(new GluHistoryAdapter.childItemClickListener() {
                @Override
                public void deleteItem(GluItemData item, int position) {
                    new QMUIDialog.MessageDialogBuilder(GluRecordGT9Activity.this)
                            .setTitle(R.string.hint_text)
                            .setMessage(R.string.sure_delete_this_data)
                            .addAction(R.string.cancenl, (dialog, index) -> {
                                dialog.dismiss();
                            })
                            .addAction(R.string.text_confirm, (dialog, index) -> {
                        // The local path only updates the adapter here; no database call is made
                        // in this listener.
                        adapter.deleteUpdate(item, position);
                        ToastTool.showNormalShort(GluRecordGT9Activity.this, R.string.dial_delete_success);
                        dialog.dismiss();
                            })
                            .create().show();

                }
            });
        }else{
            cloudAdapter = new GluCloudHistoryAdapter(R.layout.item_history_measure_data);
            gluRecycler.setLayoutManager(new LinearLayoutManager(this));
            gluRecycler.setAdapter(cloudAdapter);
            getMonthDate(null);
            cloudAdapter.setChildItemClickListener(new GluCloudHistoryAdapter.childItemClickListener() {
                @Override
                public void deleteItem(GluCloudItemData item, int position) {
                    new QMUIDialog.MessageDialogBuilder(GluRecordGT9Activity.this)
                            .setTitle(R.string.hint_text)
                            .setMessage(R.string.sure_delete_this_data)
                            .addAction(R.string.cancenl, (dialog, index) -> {
                                dialog.dismiss();
                            })
                            .addAction(R.string.text_confirm, (dialog, index) -> {
                                // position indexes the child records of the tapped day group, so
                                // the id is taken from that group before the adapter removes the
                                // row.
                                getGluItemDelete(item.getDataBeans().get(position).getId());
                                // The row is removed at once, before the server answers;
                                // getGluItemDelete reloads the month if the request fails.
                                cloudAdapter.deleteUpdate(item, position);
                                dialog.dismiss();
                            }).create().show();

                }
            });
        }
    }

    @Override
    protected void bindView() {
        // init uses these views, so they must be bound before it runs. Both arrows send their
        // clicks to onClick.
        tb_title = ((TitleBar) findViewById(R.id.tb_title));
        gluRecycler = ((RecyclerView) findViewById(R.id.history_glu_recycler));
        showTimeTv = ((TextView) findViewById(R.id.hr_show_date_time_tv));
        mLeftDataIv = (findViewById(R.id.left_data_iv));
        mRightDataIv = (findViewById(R.id.right_data_iv));
        mLeftDataIv.setOnClickListener(view->{onClick(view);});
        mRightDataIv.setOnClickListener(view->{onClick(view);});
    }


    /**
     * Sends a signed delete request for one cloud record. The signature is computed over the
     * public query map after the id is added, so every parameter must be in the map before getSign
     * is called.
     */
    private void getGluItemDelete(long id) {
        mTipDialog.show();
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("id", String.valueOf(id));
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHealthGluDelete(map), response -> {
            // On success the loading dialog is closed after a 2000 ms delay on the main-thread
            // handler, and the toast is shown at once.
            mHandler.postDelayed(() -> mTipDialog.dismiss(), 2000);
            Log.e("gluHistoryBean", "====" + response);
            ToastTool.showNormalShort(this, R.string.dial_delete_success);
        }, throwable -> {
            mTipDialog.dismiss();
            Log.e("gluHistoryBean", "====" + throwable.toString());
            ToastTool.showNormalShort(this, R.string.net_error);
            // The item was already removed from the list, so the month is loaded again.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(selectDate);
            getMonthDate(calendar);
        });
    }


    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_data_iv:
                setDate(false);
                break;
            case R.id.right_data_iv:
                // Moving forward is ignored when the shown month reaches the present, so the user
                // cannot page into future months.
                if (canNext) {
                    setDate(true);
                }
                break;
            default:
                break;
        }
    }

    private void setDate(boolean next) {
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(selectDate);
        // Calendar.add clamps the day to the target month. For example, day 31 moved back into a
        // 30-day month becomes day 30, and it stays inside that month.
        calendar.add(Calendar.MONTH, next ? 1 : -1);
        selectDate = calendar.getTime();
        if(localOrCloud!=2) {
            // The calendar is passed on and mutated by the loader; selectDate already holds its
            // own Date from getTime, so the mutation does not move it.
            getGluHistory(calendar);
        }else {
            getMonthDate(calendar);
        }
    }

    /**
     * Loads the month from the local database. The calendar is set to day 1 for the begin date,
     * the month-day list and the label, then to the last day for the end date and canNext. The
     * stored dates use slashes, so the query strings swap "-" for "/" and the matching swaps them
     * back.
     */
    private void getGluHistory(Calendar calendar) {//GT9获取选中月份信息
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String beginDate = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        List<String> monthDays = HistoryGluFragment.getMonthDays(calendar);
        String showDate = DateUtil.yyyyMMSmp.format(calendar.getTime());
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE));
        String endDate = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        showTimeTv.setText(showDate.replace("-", "/"));
        // canNext is the negation of DateUtils.isAfterOrSame applied to the month's last day and
        // the current time.
        canNext = !DateUtils.isAfterOrSame(calendar, Calendar.getInstance());
        List<BloodGlucoseDataBean> beans = DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager()
                .queryBetweenDate(AppConfig.getInstance().getLoginInfo().getUid(), beginDate.replace("-", "/"), endDate.replace("-", "/"));
        gluItemData.clear();
        if (beans != null && beans.size() > 0) {
            // Each day of the month is checked against every record, so the cost is days times
            // records. Only days that have at least one record become a group.
            for (int i = 0; i < monthDays.size(); i++) {
                List<BloodGlucoseDataBean> mGluDataBeans = new ArrayList<>();
                for (BloodGlucoseDataBean bloodOxygenDataBean : beans) {
                    if (monthDays.get(i).equals(bloodOxygenDataBean.getDate().replace("/", "-"))) {
                        mGluDataBeans.add(bloodOxygenDataBean);
                    }
                }
                if (mGluDataBeans.size() > 0) {
                    gluItemData.add(new GluItemData(monthDays.get(i),mGluDataBeans));
                }
            }
            // Groups are built in calendar order, and reversing them puts the latest day first.
            // That first group is the one expanded below.
            Collections.reverse(gluItemData);
            adapter.getData().clear();
            adapter.getData().addAll(gluItemData);
            adapter.getData().get(0).setExpand(true);
            adapter.notifyDataSetChanged();
        } else {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Does the same month setup as getGluHistory, but groups server records. Each insertTime is in
     * seconds, so it is multiplied by 1000 into milliseconds and then formatted as a date string
     * to match a month day.
     */
    private void getGluCloudDay(List<GlucoseHistoryBean.DataBean> mBeans,Calendar calendar) {//云端获取选中月份信息
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String beginDate = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        List<String> monthDays = HistoryGluFragment.getMonthDays(calendar);
        String showDate = DateUtil.yyyyMMSmp.format(calendar.getTime());
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE));
        String endDate = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        showTimeTv.setText(showDate.replace("-", "/"));
        canNext = !DateUtils.isAfterOrSame(calendar, Calendar.getInstance());
        gluCloudItemData.clear();
        if (mBeans != null && mBeans.size() > 0) {
            for (int i = 0; i < monthDays.size(); i++) {
                List<ChildGluItem> mGluDataBeans = new ArrayList<>();
                for (GlucoseHistoryBean.DataBean bean : mBeans) {
                    Date date = new Date();
                    date.setTime(bean.getInsertTime()*1000L);
                    if (monthDays.get(i).equals(DateUtil.yyyy_MM_dd.format(date))) {
                        // Each child keeps the server id, which the cloud delete listener later
                        // sends to getGluItemDelete.
                        mGluDataBeans.add(new ChildGluItem(bean.getId(),bean.getInsertTime(),bean.getPeriod(),bean.getGlu()));
                    }
                }
                if (mGluDataBeans.size() > 0) {
                    gluCloudItemData.add(new GluCloudItemData(monthDays.get(i),mGluDataBeans));
                }
            }
            Collections.reverse(gluCloudItemData);
            cloudAdapter.getData().clear();
            cloudAdapter.getData().addAll(gluCloudItemData);
            cloudAdapter.getData().get(0).setExpand(true);

        } else {
            cloudAdapter.getData().clear();
        }
        // Notified on both branches, so an empty result also clears the rows on screen.
        cloudAdapter.notifyDataSetChanged();
    }

    /**
     * Parses a 14-digit yyyyMMddHHmmss string in the default time zone. A new formatter is made on
     * each call because SimpleDateFormat is not thread-safe.
     */
    public static Date  getDateTime(String str) throws ParseException {
        SimpleDateFormat getDateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return getDateTimeFormat.parse(str);
    }
    /**
     * Turns the selected month into epoch seconds. The begin string is day 1 with 000000 appended,
     * and the end string is the last day with 235959 appended. Dashes are stripped so both strings
     * fit the getDateTime pattern. For a 30-day month, the range runs from day 1 at 00:00:00 to
     * day 30 at 23:59:59 in local time.
     */
    private void getMonthDate(Calendar calendar) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String beginDate = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String beginTime=beginDate+"000000";//月初时间
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE));
        String endDate = DateUtils.YYYY_MM_DD_DATA.format(calendar.getTime());
        String endTime=endDate+"235959";//月末时间
        Date start=null,end=null;
        try {
            start=getDateTime(beginTime.replace("-", ""));
            end=getDateTime(endTime.replace("-", ""));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Milliseconds divided by 1000 give seconds, and the String round-trip narrows the long to
        // an int for the request.
        int i = Integer.parseInt(String.valueOf(start.getTime() / 1000));//月初时间戳
        int j=Integer.parseInt(String.valueOf(end.getTime() / 1000));//月末时间戳
        // The calendar now points at the month's last day; getGluCloudDay resets it to day 1
        // itself.
        getGluCloudHistory(i,j,calendar);
    }
    private void getGluCloudHistory(int beginTime,int endTime,Calendar calendar) {//获取云端算法数据
        mTipDialog.show();
        // Paging starts at page 1 with an empty accumulator, and every later page adds its records
        // to that same list.
        getGluCloudPage(beginTime, endTime, calendar, 1, new ArrayList<>());
    }

    /**
     * Fetches one page and recurses until a page comes back short. For example, 120 records arrive
     * as 50, 50 and 20, and the third page ends the loop with all 120 records. With exactly 100
     * records, a third request is still made and must return fewer than 50.
     */
    private void getGluCloudPage(int beginTime, int endTime, Calendar calendar, int page,
                                 List<GlucoseHistoryBean.DataBean> all) {
        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("authcode", authcode);
        map.put("start_time", String.valueOf(beginTime));
        map.put("end_time", String.valueOf(endTime));
        // Records are requested 50 per page; the next page is requested while a page comes back
        // full.
        map.put("limit", "50");
        map.put("page", String.valueOf(page));
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHealthGluGetHistory(map), gluHistoryBean -> {
            // A null response or null data list ends the paging just as a short page does.
            List<GlucoseHistoryBean.DataBean> data = gluHistoryBean != null ? gluHistoryBean.getData() : null;
            if (data != null) {
                all.addAll(data);
                if (data.size() >= 50) {
                    getGluCloudPage(beginTime, endTime, calendar, page + 1, all);
                    return;
                }
            }
            mTipDialog.dismiss();
            // A null response on page 1 leaves the list unchanged; on a later page the records
            // gathered so far are still shown.
            if (gluHistoryBean != null || page > 1) {
                getGluCloudDay(all,calendar);
            }
        }, throwable -> {
            mTipDialog.dismiss();
            // Every failure is treated as an ApiException. Code 1002 shows the generic network
            // message, and other codes show the server's display message. Pages already gathered
            // are dropped and not shown.
            ApiException exception= (ApiException) throwable;
            if(exception.getCode().equals("1002")){
                ToastTool.showNormalLong(this, R.string.net_error);
            }else{
                ToastTool.showNormalLong(this, exception.getDisplayMessage());
            }
            Log.e("gluHistoryBean", "====" + throwable.toString());
        });
    }
}
