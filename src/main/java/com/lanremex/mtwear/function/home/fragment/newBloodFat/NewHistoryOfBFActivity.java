/*
 * Shows one user's blood-fat records for one calendar year at a time. The left and right arrows
 * step the year offset `index`, and a button opens BFInputActivity for manual entry.
 * `localOrCloud`, read in init, picks the source. A value of 2 loads the year from the server
 * through a signed request and turns each result into a BloodFatDataBean. Any other value queries
 * the local database by year. onResume reloads the shown year. Deleting asks for confirmation
 * first: in local mode the record leaves the database and the list at once, while in cloud mode
 * both wait for the server's success callback.
 */
package com.lanremex.mtwear.function.home.fragment.newBloodFat;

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
import com.lanremex.mtwear.function.home.fragment.newBloodFat.adapter.BfDataAdapter;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.BloodFatBean;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.utils.SignUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class NewHistoryOfBFActivity extends BaseActivity {
    private TitleBar titleBar;
    private ImageView iv_left, iv_right;
    private View mIvLeft;
    private View mIvRight;
    private QMUITipDialog mTipDialog;
    private TextView tv_year;
    private RecyclerView rv_history;
    private BfDataAdapter adapter;
    /**
     * Offset in years from the current year: 0 is this year and -1 is last year. The left arrow
     * lowers it with no bound, and the right arrow raises it only while canNext is true.
     */
    private int index;
    /**
     * Moment init ran. The loaders compare its year text with the shown year to decide whether a
     * later year can be reached.
     */
    private Date date;
    /**
     * Recomputed by getData and getCouldDate on every load. It is false exactly when the shown
     * year equals the year of `date`, which keeps `index` from going above 0.
     */
    private boolean canNext = false;
    private View mTvManualInput;

    private LinearLayout noDataLl;

    /**
     * Storage type code. Only the value 2 takes the cloud path everywhere in this class.
     */
    private int localOrCloud = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_history_of_bf;
    }

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // A skinType of 0 selects the dark card theme and any other value the light one. init
        // reuses the same field for title colors and icons.
        skinType = AppConfig.getInstance().getSkinType();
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
        date=new Date();
        // Initial label only; the load triggered from onResume writes it again.
        tv_year.setText(DateUtil.yyyySmp.format(date));

        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // Not cancelable, so the loading indicator stays until a request callback dismisses it.
        mTipDialog.setCancelable(false);

        // Read once here, so a change of storage type is not seen by this screen instance.
        localOrCloud = AppConfig.getInstance().getDataStorageType().getType();

        adapter = new BfDataAdapter(R.layout.item_bf_data);
        rv_history.setAdapter(adapter);
        rv_history.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        adapter.setOnItemDeleteListener(new BfDataAdapter.OnItemDeleteListener() {
            @Override
            public void onDelete(BloodFatDataBean item) {
                new QMUIDialog.MessageDialogBuilder(NewHistoryOfBFActivity.this)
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
                                String userID = AppConfig.getInstance().getLoginInfo().getUid();
                                if (localOrCloud != 2) {
                                    // The local copy is looked up by user id and record id. The
                                    // row is removed from the list below even when no local copy
                                    // is found.
                                    BloodFatDataBean bloodFatDataBean = DataManagerFactory.getInstance().getBloodFatDataBeanManager().queryByData(userID, item.getId().longValue());
                                    if (bloodFatDataBean != null) {
                                        DataManagerFactory.getInstance().getBloodFatDataBeanManager().delete(bloodFatDataBean);
                                    }
                                } else {
                                    // Cloud mode: delete on the server; the matching local copy and
                                    // the row are removed once the server confirms
                                    getBloodFatDel(String.valueOf(item.getId()));
                                    dialog.dismiss();
                                    return;
                                }

                                // In local mode the shown list is updated right away.
                                adapter.getData().remove(item);
                                adapter.notifyDataSetChanged();
                                ToastTool.showNormalShort(NewHistoryOfBFActivity.this, R.string.dial_delete_success);
                                dialog.dismiss();
                            }
                        })
                        .create().show();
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
        mTvManualInput = findViewById(R.id.tv_manual_input);
        // All three clickable views go through the one onClick, which tells them apart by view id.
        mIvLeft.setOnClickListener(v -> onClick(v));
        mIvRight.setOnClickListener(v -> onClick(v));
        mTvManualInput.setOnClickListener(v -> onClick(v));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes records saved in BFInputActivity show up on return.
        if (localOrCloud != 2) {
            getData();
        } else {
            getCouldDate();
        }
    }

    private void onClick(View view){
        int id = view.getId();
        if (id == R.id.iv_left) {
            // Each tap moves one year further back and reloads that year from the current source.
            index--;

            if (localOrCloud != 2) {
                getData();
            } else {
                getCouldDate();
            }
        } else if (id == R.id.iv_right) {
            // On the current year the arrow is hidden and canNext is false, so `index` can only
            // climb back to 0.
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
        Date nowTime = new Date();
        Calendar instance = Calendar.getInstance();
        instance.setTime(nowTime);
        // Adds the offset to the current moment. For example, index -2 gives the same day two
        // years earlier, and only its year text is used.
        instance.add(Calendar.YEAR, index);
        Date date = instance.getTime();
        tv_year.setText(DateUtil.yyyySmp.format(date));
        // Years are compared as formatted text, so the time of day and the month do not matter.
        if (DateUtil.yyyySmp.format(date).equals(DateUtil.yyyySmp.format(this.date))) {
            canNext = false;
            iv_right.setVisibility(View.INVISIBLE);
        } else {
            canNext = true;
            iv_right.setVisibility(View.VISIBLE);
            iv_right.setImageResource(R.mipmap.icon_right_arrow);
        }
        // Queries local records for the logged-in user id and the shown year's text.
        List<BloodFatDataBean> list = DataManagerFactory.getInstance().getBloodFatDataBeanManager().queryByYear(AppConfig.getInstance().getLoginInfo().getUid(),DateUtil.yyyySmp.format(date));

        // A null or empty result shows the no-data panel and empties the existing rows instead of
        // keeping the previous year's.
        if (list != null && list.size() > 0) {
            noDataLl.setVisibility(View.GONE);
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        } else {
            noDataLl.setVisibility(View.VISIBLE);
            // Clears the adapter's own list in place, then refreshes.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }

    private void getCouldDate() {
        // Shown before the request. getBloodFatHistory dismisses it in both its success and error
        // callbacks.
        mTipDialog.show();

        Date nowTime = new Date();
        Calendar instance = Calendar.getInstance();
        instance.setTime(nowTime);
        instance.add(Calendar.YEAR, index);
        Date date = instance.getTime();
        if (DateUtil.yyyySmp.format(date).equals(DateUtil.yyyySmp.format(this.date))) {
            canNext = false;
            iv_right.setVisibility(View.INVISIBLE);
        } else {
            canNext = true;
            iv_right.setVisibility(View.VISIBLE);
            iv_right.setImageResource(R.mipmap.icon_right_arrow);

        }
        tv_year.setText(DateUtil.yyyySmp.format(date));
        // The year text plus these suffixes forms a 14-digit yyyyMMddHHmmss string for
        // getDateTime. For 2022 that gives "20220101000000" to "20221231235959", which covers the
        // whole year in the device time zone.
        String startTime = DateUtil.yyyySmp.format(date.getTime()) + "0101000000";
        String endTime = DateUtil.yyyySmp.format(date.getTime()) + "1231235959";
        Date d1 = null;
        Date d2 = null;
        try {
            // Note the crossed names: d2 holds the start of the year and d1 the end.
            d2 = getDateTime(startTime);
            d1 = getDateTime(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long timestamp1 = d2.getTime();
        long timestamp2 = d1.getTime();

        // Milliseconds are divided by 1000, so the server receives epoch seconds for the year's
        // first and last second.
        getBloodFatHistory(Integer.parseInt(String.valueOf(timestamp1 / 1000)),Integer.parseInt(String.valueOf(timestamp2 / 1000)));

    }

    private void getBloodFatHistory(int start, int end) {
        // start_time and end_time join the common query parameters. The sign is computed over that
        // map and added last, so it covers every parameter but itself.
        Map<String, String> stringStringMap = Constants.getPubQueryMap();
        stringStringMap.put("start_time", String.valueOf(start));
        stringStringMap.put("end_time", String.valueOf(end));
        String sign = SignUtils.getSign(stringStringMap, true);
        stringStringMap.put("sign", sign);

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getBloodFatHistory(stringStringMap), bloodFatDataBeanResponse -> {
            // Dismissed first so the indicator closes whether or not the response carries data.
            mTipDialog.dismiss();

            // A null response leaves the currently shown rows unchanged.
            if (bloodFatDataBeanResponse != null) {
                List<BloodFatBean.DataBean> data = bloodFatDataBeanResponse.getData();
                List<BloodFatDataBean> bloodFatDataBeans = new ArrayList<>();
                if (data != null && data.size() > 0) {
                    for (BloodFatBean.DataBean datum : data) {
                        BloodFatDataBean bloodFatDataBean = new BloodFatDataBean();

                        // insert_time is in seconds and is scaled to milliseconds for formatting.
                        // The code expects the text to be a '/'-separated date, a space, then a
                        // ':'-separated time.
                        String dateTime = DateUtil.yyyyMMddHHmmSmp.format(datum.getInsert_time() * 1000L);
                        String curDate = dateTime.split(" ")[0];
                        String curTime = dateTime.split(" ")[1];

                        bloodFatDataBean.setId(datum.getId());
                        bloodFatDataBean.setTchol(datum.getTchol());
                        bloodFatDataBean.setTrig(datum.getTrig());
                        bloodFatDataBean.setHdl(datum.getHdl());
                        bloodFatDataBean.setLdl(datum.getLdl());
                        bloodFatDataBean.setPeriod(datum.getPeriod());
                        bloodFatDataBean.setDate(curDate);
                        bloodFatDataBean.setYear(curDate.split("/")[0]);
                        // Only hours and minutes are kept. For example, a time of "08:30" gives
                        // 8*3600 + 30*60 = 30600 seconds.
                        bloodFatDataBean.setTimeSeconds(Integer.parseInt(curTime.split(":")[0]) * 3600L + Integer.parseInt(curTime.split(":")[1]) * 60L);

                        bloodFatDataBeans.add(bloodFatDataBean);
                    }
                }

                // No converted records, for a missing or empty data list, shows the no-data panel
                // and clears the rows.
                if (bloodFatDataBeans.size() > 0) {
                    noDataLl.setVisibility(View.GONE);
                    adapter.setList(bloodFatDataBeans);
                    adapter.notifyDataSetChanged();
                } else {
                    noDataLl.setVisibility(View.VISIBLE);
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                }
            }
        }, throwable -> {
            mTipDialog.dismiss();
            // Error code "1002" shows the generic network-error text; any other code shows the
            // exception's own display message.
            ApiException exception = (ApiException) throwable;
            if (exception.getCode().equals("1002")) {
                ToastTool.showNormalLong(NewHistoryOfBFActivity.this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(NewHistoryOfBFActivity.this, exception.getDisplayMessage());
            }
        });
    }

    private void getBloodFatDel(String id) {
        mTipDialog.show();

        Map<String, String> stringStringMap = Constants.getPubQueryMap();
        // The id is the record's server id as text, taken from the row the user picked.
        stringStringMap.put("id", String.valueOf(id));
        String sign = SignUtils.getSign(stringStringMap, true);
        stringStringMap.put("sign", sign);

        // The response body is not inspected: reaching this callback is treated as a successful
        // delete.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getBloodFatDel(stringStringMap), deleteResponse -> {
            mTipDialog.dismiss();

            String userID = AppConfig.getInstance().getLoginInfo().getUid();
            for (BloodFatDataBean item : adapter.getData()) {
                if (String.valueOf(item.getId()).equals(id)) {
                    // The local copy is matched on user, date, time in seconds and period, the
                    // fields the cloud loader filled in, rather than on the id.
                    BloodFatDataBean bloodFatDataBean = DataManagerFactory.getInstance().getBloodFatDataBeanManager().queryByData(userID, item.getDate(), item.getTimeSeconds(), item.getPeriod());
                    if (bloodFatDataBean != null) {
                        DataManagerFactory.getInstance().getBloodFatDataBeanManager().delete(bloodFatDataBean);
                    }
                    adapter.getData().remove(item);
                    adapter.notifyDataSetChanged();
                    // Leaving the loop right after removing from the list it iterates avoids a
                    // ConcurrentModificationException on the next step.
                    break;
                }
            }

            // The success toast appears even when no shown row had the deleted id.
            ToastTool.showNormalShort(NewHistoryOfBFActivity.this, R.string.dial_delete_success);

        }, throwable -> {
            mTipDialog.dismiss();
            ApiException exception = (ApiException) throwable;
            if (exception.getCode().equals("1002")) {
                ToastTool.showNormalLong(NewHistoryOfBFActivity.this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(NewHistoryOfBFActivity.this, exception.getDisplayMessage());
            }
        });
    }

    /**
     * Parses exactly the yyyyMMddHHmmss layout in the default time zone and throws ParseException
     * on text that does not match. A new formatter is built on each call.
     */
    public static Date getDateTime(String date) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        return formatter.parse(date);
    }
}
