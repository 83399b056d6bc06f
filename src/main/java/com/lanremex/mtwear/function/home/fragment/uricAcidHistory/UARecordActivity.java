/*
 * Shows one calendar year of locally stored uric acid readings for the logged-in user, grouped
 * into month cards in a RecyclerView. `init` styles the title bar from the skin type, records
 * today's date and loads the current year. The left and right arrows move the `index` year offset,
 * and each move reloads through `getData`. `getData` queries the database for the chosen year,
 * rates each reading with `getUaStatus` using the saved age and sex, and works out the trend
 * against the following record. The adapter callbacks delete a reading from the database and the
 * shared `uaList`, or expand and collapse a month card, and `bindView` must run before `init`
 * because `init` uses the views it finds.
 */
package com.lanremex.mtwear.function.home.fragment.uricAcidHistory;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.database.bean.health.UricAcidDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.function.home.fragment.uricAcidHistory.adapter.UARecordAdapter;
import com.lanremex.mtwear.function.home.fragment.uricAcidHistory.bean.UAItemBean;
import com.lanremex.mtwear.function.home.fragment.uricAcidHistory.bean.UAMonthBean;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.UricAcidBean;
import com.lanremex.mtwear.network.bean.UserInfoBean;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * 月尿酸记录页面
 */
public class UARecordActivity extends BaseActivity {

    /**
     * Title bar, list and year label; `iv_ua_right` and `mIvUaRight` are looked up with the same
     * id, so they are one view.
     */
    private TitleBar titleBar;
    private RecyclerView rvHistory;
    private TextView tvYear;
    private ImageView iv_ua_right;
    private View mIvUaLeft, mIvUaRight;
    /**
     * Offset in years from the current year; 0 is this year, -1 last year. It is never positive,
     * because the right arrow only raises it while `canNext` is true.
     */
    private int index = 0;
    /**
     * Date taken when `init` ran; `getData` compares its year with the shown year to decide
     * whether a later year can be opened.
     */
    private Date date;
    private UARecordAdapter adapter;
    /**
     * Month groups shown by the adapter. It is rebuilt on every load and edited in place by the
     * delete and expand callbacks.
     */
    private List<UAMonthBean> uaList = new ArrayList<>();
    /**
     * True only when the shown year differs from the year in `date`, which enables the right
     * arrow.
     */
    private boolean canNext = false;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // A skin type of 0 selects the dark card theme, and any other value the light one. The
        // same value picks title colours and icons in `init`.
        skinType = AppConfig.getInstance().getSkinType();
        if(skinType == 0)
            setTheme(R.style.NoTitleTheme_CardDark);
        else
            setTheme(R.style.NoTitleTheme_CardLight);
    }

    @Override
    protected void init() {
        titleBar.setTitle(getString(R.string.ua_record_text), ContextCompat.getColor(UARecordActivity.this, skinType == 0 ? R.color.white : com.ys.module.R.color.black));
        titleBar.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(skinType == 0 ? R.color.color_black_5 : R.color.white);
        // Saved before the first `getData` call, because that call compares against it to hide the
        // right arrow for the current year.
        date = new Date();
        tvYear.setText(DateUtil.yyyySmp.format(date));
        adapter = new UARecordAdapter(this, R.layout.item_month_ua);
        rvHistory.setAdapter(adapter);
        rvHistory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Loads the current year, since `index` is still 0 here.
        getData();
        adapter.setOnItemDeleteClickListener(new UARecordAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemDeleteClick(UAItemBean bean) {
                new QMUIDialog.MessageDialogBuilder(UARecordActivity.this)
                        .setTitle(R.string.hint_text)
                        .setMessage(R.string.sure_delete_this_data)
                        .addAction(R.string.cancenl, (dialog, index) -> dialog.dismiss())
                        .addAction(R.string.text_confirm, (dialog, index) -> {
                            // The confirm action walks every month group, removes the readings
                            // whose id matches, drops groups left empty, then copies `uaList` back
                            // into the adapter's data and redraws.
                            ToastTool.showNormalShort(UARecordActivity.this, R.string.dial_delete_success);
                            for (int i = 0; i < uaList.size(); i++) {
                                List<UAItemBean> dataList = uaList.get(i).getDataList();
                                for (int j = 0; j < dataList.size(); j++) {
                                    // Records are matched by id, so only the chosen record is
                                    // deleted from the database.
                                    if (Objects.equals(dataList.get(j).getId(), bean.getId())) {
                                        DataManagerFactory.getInstance().getUricAcidDataBeanManager().deleteId(dataList.get(j).getId());
                                        dataList.remove(j);
                                        j--;
                                    }
                                }
                                // A month with no readings left is removed so that no empty card
                                // stays on screen.
                                if (dataList.size() == 0)
                                    uaList.remove(i);
                            }
                            // Clearing and refilling the adapter's own list keeps it in step with
                            // `uaList` after the removals.
                            adapter.getData().clear();
                            adapter.getData().addAll(uaList);
                            adapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }).create().show();
            }

            @Override
            public void onItemEnableClick(int parentPosition, boolean isOpen) {
                // `isOpen` is the card's current state, so the stored flag is flipped; it is set
                // on both `uaList` and the adapter's item so that both hold the new state.
                uaList.get(parentPosition).setEnabled(!isOpen);
                adapter.getData().get(parentPosition).setEnabled(!isOpen);
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_ua_record;
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        rvHistory = findViewById(R.id.rv_history);
        tvYear = findViewById(R.id.tv_year);
        iv_ua_right = findViewById(R.id.iv_ua_right);
        mIvUaLeft = findViewById(R.id.iv_ua_left);
        mIvUaRight = findViewById(R.id.iv_ua_right);
        // Both arrows share one handler, which tells them apart by view id.
        mIvUaLeft.setOnClickListener(this::onClick);
        mIvUaRight.setOnClickListener(this::onClick);
    }

    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_ua_left:
                // No lower limit: each tap goes back one more year and reloads.
                index--;
                getData();
                break;
            case R.id.iv_ua_right:
                // Ignored while the current year is shown, so the view never moves past the
                // present year.
                if (canNext) {
                    index++;
                    getData();
                }
                break;
            default:
                break;
        }
    }

    private void getData() {
        // A local `date` shadows the field. It is now plus `index` years, so index -2 in 2024
        // gives 2022; the field still holds the date from `init`.
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.YEAR, index);
        date = calendar.getTime();
        tvYear.setText(DateUtil.yyyySmp.format(date));
        // Years are compared as formatted strings. Only the current year hides the right arrow and
        // sets `canNext` false.
        if (DateUtil.yyyySmp.format(date).equals(DateUtil.yyyySmp.format(this.date))) {
            canNext = false;
            iv_ua_right.setVisibility(View.INVISIBLE);
        } else {
            canNext = true;
            iv_ua_right.setVisibility(View.VISIBLE);
            iv_ua_right.setImageResource(R.mipmap.icon_right_arrow);
        }
        List<UricAcidDataBean> uaDataList = DataManagerFactory.getInstance().getUricAcidDataBeanManager().queryByYear(AppConfig.getInstance().getLoginInfo().getUid(), DateUtil.yyyySmp.format(date));
        // Defaults of age 20 and sex 1 apply when no user info is saved; otherwise both come from
        // the stored profile.
        int age = 20, sex = 1;
        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        if (null != userInfoBean) {
            age = Integer.parseInt(DateUtils.getAge(userInfoBean.getBirthday()));
            sex = userInfoBean.getSex();
        }
        // Cleared before rebuilding, so readings from the year shown before never mix into the new
        // one.
        uaList.clear();
        if (null != uaDataList) {
            // The set keeps the order in which the query returned months. Repeated year-months
            // merge only as far as `UAMonthBean` equality allows, and the first record's group is
            // the only one created enabled.
            Set<UAMonthBean> monthDatas = new LinkedHashSet<>();
            for (int i = 0; i < uaDataList.size(); i++) {
                UAMonthBean bean = new UAMonthBean();
                bean.setYear(uaDataList.get(i).getYear());
                bean.setMonth(uaDataList.get(i).getMonth());
                if (i == 0)
                    bean.setEnabled(true);
                else
                    bean.setEnabled(false);
                monthDatas.add(bean);
            }
            uaList.addAll(monthDatas);
            // For each month, every record of the year is scanned and those with the same year and
            // month are collected into that month's item list.
            for (int i = 0; i < uaList.size(); i++) {
                List<UAItemBean> uaItemBeanList = new ArrayList<>();
                for (int j = 0; j < uaDataList.size(); j++) {
                    UAItemBean uaItemBean = new UAItemBean();
                    if (uaList.get(i).getYear().equals(uaDataList.get(j).getYear()) && uaList.get(i).getMonth().equals(uaDataList.get(j).getMonth())) {
                        double uaValue = uaDataList.get(j).getUaValue();
                        uaItemBean.setId(uaDataList.get(j).getId());
                        uaItemBean.setUaValue(String.valueOf(uaDataList.get(j).getUaValue()));
                        uaItemBean.setUaStatus(getUaStatus(uaValue, age, sex));
                        // Shown time is the stored date plus the seconds-of-day value formatted as
                        // HH:mm.
                        uaItemBean.setTime(uaDataList.get(j).getDate() + " " + getStringByHm(uaDataList.get(j).getTimeSeconds()));
                        // The last record of the year's list has nothing to compare with, so its
                        // difference and trend status are 0.
                        if (j == uaDataList.size() - 1) {
                            uaItemBean.setDifferStatus(0);
                            uaItemBean.setUaDiffer(0 + "");
                            uaItemBeanList.add(uaItemBean);
                        } else {
                            // Difference from the next record in the full query list, which may
                            // belong to another month. For example, 400 followed by 380 gives 20.
                            double uaDiffer = uaDataList.get(j).getUaValue() - uaDataList.get(j + 1).getUaValue();
                            int status = getUaStatus(uaDataList.get(j).getUaValue(), age, sex);
                            // The trend code pairs the rating with the direction: normal gives 1
                            // or 2, low gives 3 or 4, and high gives 5 or 6, with the even code
                            // when the value is below the next one. For a man aged 60 or under,
                            // 420 followed by 430 is rated high with a difference of -10, so it
                            // gets 6. A rating of 0 leaves the trend unset.
                            if (status == 1) {
                                if (uaDiffer < 0)
                                    uaItemBean.setDifferStatus(2);
                                else
                                    uaItemBean.setDifferStatus(1);
                            } else if (status == 2) {
                                if (uaDiffer < 0)
                                    uaItemBean.setDifferStatus(4);
                                else
                                    uaItemBean.setDifferStatus(3);
                            } else if (status == 3) {
                                if (uaDiffer < 0)
                                    uaItemBean.setDifferStatus(6);
                                else
                                    uaItemBean.setDifferStatus(5);
                            }
                            uaItemBean.setUaStatus(status);
                            uaItemBean.setUaDiffer(uaDiffer + "");
                            uaItemBeanList.add(uaItemBean);
                        }
                    }
                    // The month's list is assigned on every pass of the inner loop, so a month
                    // with no matches still ends with an empty list.
                    uaList.get(i).setDataList(uaItemBeanList);
                }
            }
            // Hands the rebuilt groups to the adapter. When the query returns null, the adapter's
            // data is only cleared.
            adapter.setList(uaList);
            adapter.notifyDataSetChanged();
        } else {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 将秒数转换为时分格式
     *
     * @param timeSeconds 秒数
     */
    private String getStringByHm(long timeSeconds) {
        // A stored value of 0xffff is shown as 00:00.
        if (timeSeconds == 0xffff)
            timeSeconds = 0;
        // Hours are not wrapped at 24. For example, 45300 seconds gives 12 hours and 2100 left
        // over, which is 35 minutes, so the result is "12:35".
        long hours = timeSeconds / 3600;
        long minutes = (timeSeconds % 3600) / 60;
        return StringUtils.formatStr("%02d:%02d", hours, minutes);
    }

    private void showDialog(UAItemBean bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.hint_text).setMessage(getString(R.string.confirm_delete_account)).setNegativeButton(2132018511, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    private void getUaHistory(int startTime, int endTime) {
        Map<String, String> queryMap = Constants.getPubQueryMap();
        queryMap.put("start_time", String.valueOf(startTime));
        queryMap.put("end_time", String.valueOf(endTime));
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getUricAcidHistory(queryMap), uricAcidBeanResultBean -> {
            if (null != uricAcidBeanResultBean) {
                UricAcidBean data = uricAcidBeanResultBean.getData();
            }
        }, throwable -> {
            ApiException ex = (ApiException) throwable;
            if (ex.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, ex.getDisplayMessage());
            }
        });
    }

    /**
     * 根据尿酸值获取尿酸状态
     *
     * @param uaValue 尿酸值
     * @param age     年龄
     * @param sex     性别
     * @return 1-正常 2-偏低 3-偏高 0-其他
     */
    private int getUaStatus(double uaValue, int age, int sex) {
        // Ranges depend on age (60 or under, or over 60) and on sex 1 or 2, with both bounds
        // inclusive for normal. For example, age 65, sex 2 and a value of 430 is above 420, so the
        // result is 3.
        if (age <= 60) {
            if (sex == 1) {
                if (uaValue >= 149 && uaValue <= 416) {
                    return 1;
                } else if (uaValue > 416) {
                    return 3;
                } else if (uaValue < 149) {
                    return 2;
                }
            } else if (sex == 2) {
                if (uaValue >= 89 && uaValue <= 357) {
                    return 1;
                } else if (uaValue > 357) {
                    return 3;
                } else if (uaValue < 89) {
                    return 2;
                }
            }
        } else {
            if (sex == 1) {
                if (uaValue >= 240 && uaValue <= 480) {
                    return 1;
                } else if (uaValue > 480) {
                    return 3;
                } else if (uaValue < 240) {
                    return 2;
                }
            } else if (sex == 2) {
                if (uaValue >= 180 && uaValue <= 420) {
                    return 1;
                } else if (uaValue > 420) {
                    return 3;
                } else if (uaValue < 180) {
                    return 2;
                }
            }
        }
        // Reached only when the sex is neither 1 nor 2, because every value falls into one of the
        // three ranges.
        return 0;
    }
}
