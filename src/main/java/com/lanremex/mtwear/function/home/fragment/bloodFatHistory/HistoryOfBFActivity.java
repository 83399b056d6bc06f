/*
 * Shows one calendar year of blood-fat records at a time and lets the user step back through
 * years, delete entries or open manual input. index is a year offset from the current year, and
 * the arrow buttons change it. Each change, and each resume, reloads data: getData reads the local
 * database, and getCouldDate, used when the storage type is 2, turns the year into a start and end
 * time in epoch seconds for getBloodFatHistory. Deleting asks for confirmation, then removes the
 * record from the local database and from the list. In cloud mode it also sends a server delete
 * request.
 */
package com.lanremex.mtwear.function.home.fragment.bloodFatHistory;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.database.bean.health.BloodFatDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.function.home.fragment.bloodFatHistory.adapter.BfDataAdapter;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.BloodFatBean;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.utils.SignUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.ys.module.toast.ToastTool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 血脂历史记录
 */
public class HistoryOfBFActivity extends BaseActivity {

    private TitleBar titleBar;
    private ImageView iv_left;
    private ImageView iv_right;
    private TextView tv_year;
    private RecyclerView rv_history;
    private BfDataAdapter adapter;
    /**
     * Offset in years from the current year: 0 is this year and -1 the year before. It only rises
     * while canNext is true, so it never goes above 0.
     */
    private int index;
    /**
     * Captured once in init and used as "this year" when deciding whether the forward arrow is
     * shown.
     */
    private Date date;
    private LinearLayout noDataLl;
    /**
     * A value of 2 selects the server. Any other value reads the local database. It is read once
     * in init.
     */
    private int localOrCloud = 0;
    /**
     * True only when the displayed year differs from the year of date, which means a later year
     * can still be shown.
     */
    private boolean canNext = false;
    private View mIvLeft;
    private View mIvRight;
    private View mTvManualInput;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        skinType = AppConfig.getInstance().getSkinType();
        // Skin type 0 selects the dark card theme and any other value the light one. init reuses
        // skinType to choose the title colours and icon so they match.
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);

        }
    }

    @Override
    protected void init() {
        titleBar.setTitle(getString(R.string.blood_fat_text), ContextCompat.getColor(this, skinType == 0 ? R.color.white : com.ys.module.R.color.black));
        titleBar.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(skinType == 0 ? R.color.color_black_5 : R.color.white);
        date = new Date();
        tv_year.setText(DateUtil.yyyySmp.format(date));
        // Read only here, so a change to the storage setting takes effect the next time this
        // activity is created.
        localOrCloud = AppConfig.getInstance().getDataStorageType().getType();

        adapter = new BfDataAdapter(R.layout.item_bf_data);
        rv_history.setAdapter(adapter);
        rv_history.setLayoutManager(new LinearLayoutManager(HistoryOfBFActivity.this, LinearLayoutManager.VERTICAL, false));
        // The row removal and the success toast happen at once in both branches, before any server
        // reply. In cloud mode a failed server delete only shows an error toast and does not
        // restore the row.
        adapter.setOnItemDeleteListener(new BfDataAdapter.OnItemDeleteListener() {
            @Override
            public void onDelete(BloodFatDataBean bean) {
                // 创建QMUIDialog消息对话框构造器
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(HistoryOfBFActivity.this);
                builder.setTitle(R.string.hint_text)  // 设置对话框标题
                        .setMessage(R.string.sure_delete_this_data)  // 设置对话框消息内容
                        .addAction(R.string.cancenl, (dialog, index) ->{
                            dialog.dismiss();
                        })  // 添加取消按钮
                        .addAction(R.string.text_confirm, (dialog, index) -> {
                            String uid = AppConfig.getInstance().getLoginInfo().getUid();
                            // The local record is looked up by the bean's id, so the row's id must
                            // match the database id.
                            if (localOrCloud != 2) {
                                BloodFatDataBean bloodPressure = DataManagerFactory.getInstance()
                                        .getBloodFatDataBeanManager().queryByData(uid, bean.getId().longValue());
                                if (bloodPressure != null) {
                                    DataManagerFactory.getInstance().getBloodFatDataBeanManager().delete(bloodPressure);
                                }
                                adapter.getData().remove(bean);
                                adapter.notifyDataSetChanged();
                                ToastTool.showNormalShort(HistoryOfBFActivity.this, R.string.dial_delete_success);
                            } else {
                                // Rows loaded from the server carry the server id, so the local
                                // copy is matched by date and timeSeconds instead of by id.
                                getBloodFatDel(String.valueOf(bean.getId()));
                                BloodFatDataBean bloodPressure = DataManagerFactory.getInstance()
                                        .getBloodFatDataBeanManager().queryByData(uid, bean.getDate(), bean.getTimeSeconds());
                                if (bloodPressure != null) {
                                    DataManagerFactory.getInstance().getBloodFatDataBeanManager().delete(bloodPressure);
                                }
                                adapter.getData().remove(bean);
                                adapter.notifyDataSetChanged();
                                ToastTool.showNormalShort(HistoryOfBFActivity.this, R.string.dial_delete_success);

                            }
                            dialog.dismiss();
                        })  // 添加确认按钮
                        .create()
                        .show();
            }
        });
    }

    @Override
    protected void bindView() {
        titleBar = (TitleBar) findViewById(R.id.tb_title);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        tv_year = (TextView) findViewById(R.id.tv_year);
        rv_history = (RecyclerView) findViewById(R.id.rv_history);
        noDataLl = (LinearLayout) findViewById(R.id.no_data_ll);

        mIvLeft = findViewById(R.id.iv_left);
        mIvRight = findViewById(R.id.iv_right);
        mTvManualInput =findViewById(R.id.tv_manual_input);

        // All three views share onClick, which branches on the view id.
        mIvLeft.setOnClickListener(view->{
            onClick(view);
        });
        mIvRight.setOnClickListener(view->{
            onClick(view);
        });
        mTvManualInput.setOnClickListener(view->{
            onClick(view);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means entries added in BFInputActivity appear when the user
        // returns, and the year being viewed is kept.
        if (localOrCloud != 2) {
            getData();
        } else {
            getCouldDate();
        }
    }

    private void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_left) {
            // The back arrow has no lower bound, so each tap moves one more year into the past.
            index--;
            if (localOrCloud != 2) {
                getData();
            } else {
                getCouldDate();
            }
        } else if (id == R.id.iv_right) {
            // Ignored while the current year is shown. That is also when the arrow is invisible.
            if (canNext) {
                index++;
                if (localOrCloud != 2) {
                    getData();
                } else {
                    getCouldDate();
                }
            }
        } else if (id == R.id.tv_manual_input) {
            showActivity(BFInputActivity.class);
        }
    }

    private void getData() {
        // Adding index years to today gives the year to show. With index -2 it is two years before
        // the current one. Only the formatted year is used afterwards.
        Date originDate = new Date();
        Calendar originCalendar = Calendar.getInstance();
        originCalendar.setTime(originDate);
        originCalendar.add(Calendar.YEAR, index);
        originDate = originCalendar.getTime();
        tv_year.setText(DateUtil.yyyySmp.format(originDate));
        // Equal year strings mean the current year is shown, so the forward arrow is hidden and
        // canNext blocks going further.
        if (DateUtil.yyyySmp.format(originDate).equals(DateUtil.yyyySmp.format(date))) {
            canNext = false;
            iv_right.setVisibility(View.INVISIBLE);
        } else {
            canNext = true;
            iv_right.setVisibility(View.VISIBLE);
            iv_right.setImageResource(R.mipmap.icon_right_arrow);
        }
        List<BloodFatDataBean> bfLastBeanList = DataManagerFactory.getInstance()
                .getBloodFatDataBeanManager().queryByYear(AppConfig.getInstance().getLoginInfo().getUid()
                        , DateUtil.yyyySmp.format(originDate));
        // A null or empty result shows the no-data layout and clears the adapter's list in place,
        // so the previous year's rows do not stay visible.
        if (bfLastBeanList != null && bfLastBeanList.size() > 0) {
            noDataLl.setVisibility(View.GONE);
            adapter.setList(bfLastBeanList);
            adapter.notifyDataSetChanged();
        } else {
            noDataLl.setVisibility(View.VISIBLE);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Uses the same year stepping as getData, but asks the server for the whole year instead of
     * querying the database.
     */
    private void getCouldDate() {
        Date originDate = new Date();
        Calendar originCalendar = Calendar.getInstance();
        originCalendar.setTime(originDate);
        originCalendar.add(Calendar.YEAR, index);
        originDate = originCalendar.getTime();
        if (DateUtil.yyyySmp.format(originDate).equals(DateUtil.yyyySmp.format(date))) {
            canNext = false;
            iv_right.setVisibility(View.INVISIBLE);
        } else {
            canNext = true;
            iv_right.setVisibility(View.VISIBLE);
            iv_right.setImageResource(R.mipmap.icon_right_arrow);
        }
        tv_year.setText(DateUtil.yyyySmp.format(originDate));
        Date dateHM = null;
        Date dateHM_end = null;
        // getDateTime parses these strings as yyyyMMddHHmmss, so the suffixes mean 1 January
        // 00:00:00 and 31 December 23:59:59 of the shown year, in the device's default time zone.
        String time = DateUtil.yyyySmp.format(originDate.getTime()) + "0101000000";
        String time_end = DateUtil.yyyySmp.format(originDate.getTime()) + "1231235959";
        try {
            dateHM = HistoryOfBFActivity.getDateTime(time);
            dateHM_end = HistoryOfBFActivity.getDateTime(time_end);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Milliseconds divided by 1000 give epoch seconds, which is the unit sent as start_time
        // and end_time.
        int timeStamp = Integer.parseInt(String.valueOf(dateHM.getTime() / 1000));
        int timeStamp_end = Integer.parseInt(String.valueOf(dateHM_end.getTime() / 1000));
        getBloodFatHistory(timeStamp, timeStamp_end);
    }

    private void getBloodFatHistory(int timeStamp, int timeStamp_end) {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("start_time", String.valueOf(timeStamp));
        map.put("end_time", String.valueOf(timeStamp_end));
        // The signature is computed before "sign" is put into the map, so it covers only the
        // public parameters and the time range.
        String sign = SignUtils.getSign(map, true);
        map.put("sign", sign);
        NetWorkManager.toSubscribe(
                NetWorkManager.getRequest().getBloodFatHistory(map),
                result -> {
                    // A null result leaves the list as it was. An empty or missing data list falls
                    // through to the no-data branch below.
                    if (result != null) {
                        List<BloodFatBean.DataBean> dataBeanList = result.getData();
                        List<BloodFatDataBean> bloodFatDataBeanList = new ArrayList<>();
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            for (BloodFatBean.DataBean dataBean : dataBeanList) {
                                BloodFatDataBean bloodFatDataBean = new BloodFatDataBean();
                                // insert_time is in seconds and is multiplied by 1000L to give
                                // milliseconds. The formatted text is split at the space into a
                                // date part and a time part.
                                String local = DateUtil.yyyyMMddHHmmSmp.format(new Date(dataBean.getInsert_time() * 1000L));
                                String[] localStr = local.split(" ");
                                String data = localStr[0];
                                String time = localStr[1];
                                bloodFatDataBean.setId(dataBean.getId());
                                bloodFatDataBean.setTchol(dataBean.getTchol());
                                bloodFatDataBean.setTrig(dataBean.getTrig());
                                bloodFatDataBean.setHdl(dataBean.getHdl());
                                bloodFatDataBean.setLdl(dataBean.getLdl());
                                bloodFatDataBean.setDate(data);
                                // The year is the first "/"-separated field of the date part.
                                bloodFatDataBean.setYear(data.split("/")[0]);
                                // Hours and minutes become seconds since midnight, for example
                                // "08:30" gives 8*3600 + 30*60 = 30600. Any seconds are dropped.
                                // This value, with the date, is what the cloud delete branch uses
                                // to find the local copy.
                                bloodFatDataBean.setTimeSeconds(Integer.parseInt(time.split(":")[0]) * 60 * 60 + Integer.parseInt(time.split(":")[1]) * 60L);
                                bloodFatDataBeanList.add(bloodFatDataBean);
                            }
                        }
                        if (bloodFatDataBeanList.size() > 0) {
                            noDataLl.setVisibility(View.GONE);
                            adapter.setList(bloodFatDataBeanList);
                            adapter.notifyDataSetChanged();
                        } else {
                            noDataLl.setVisibility(View.VISIBLE);
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                },
                throwable -> {
                    // Error code "1002" shows the generic network-error text. Any other code shows
                    // the exception's display message.
                    ApiException apiException = (ApiException) throwable;
                    if (apiException.getCode().equals("1002")) {
                        ToastTool.showNormalLong(HistoryOfBFActivity.this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(HistoryOfBFActivity.this, apiException.getDisplayMessage());
                    }
                }
        );
    }

    /**
     * Sends a signed delete for one server record id. Success only shows a toast, because the
     * caller has already removed the row.
     */
    private void getBloodFatDel(String id) {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("id", String.valueOf(id));
        String sign = SignUtils.getSign(map, true);
        map.put("sign", sign);
        NetWorkManager.toSubscribe(
                NetWorkManager.getRequest().getBloodFatDel(map),
                result -> {
                    ToastTool.showNormalShort(HistoryOfBFActivity.this, R.string.dial_delete_success);
                },
                throwable -> {
                    ApiException apiException = (ApiException) throwable;
                    if (apiException.getCode().equals("1002")) {
                        ToastTool.showNormalLong(HistoryOfBFActivity.this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(HistoryOfBFActivity.this, apiException.getDisplayMessage());
                    }
                }
        );
    }

    /**
     * Creates a new SimpleDateFormat on each call, because instances of that class are not
     * thread-safe. Parsing uses the default locale and time zone.
     */
    public static Date getDateTime(String time) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.parse(time);
    }

    /**
     * Supplies the layout that holds the views looked up in bindView.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_of_bf;
    }
}
