/*
 * Lists the user's uric acid readings for one calendar year, grouped by month, with arrows that
 * step the year back or forward but never past the current year. getData is the central path. It
 * offsets today by index years, queries that year's readings and builds month groups with item
 * rows. Each reading is rated by age and sex through getUaStatus and compared with the next
 * reading in the query result. uaList holds the built months and is shared by the delete and
 * enable handlers, which edit it and then copy it into the adapter; deleting also removes the
 * reading from the database.
 */
package com.lanremex.mtwear.function.home.fragment.newUricAcid;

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
import com.lanremex.mtwear.function.home.fragment.newUricAcid.adapter.UARecordAdapter;
import com.lanremex.mtwear.function.home.fragment.newUricAcid.bean.UAItemBean;
import com.lanremex.mtwear.function.home.fragment.newUricAcid.bean.UAMonthBean;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.UserInfoBean;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UARecordActivity extends BaseActivity {

    private TitleBar titleBar;
    private RecyclerView rvHistory;
    private TextView tvYear;
    private UARecordAdapter adapter;
    private ImageView iv_ua_right;
    private View mIvUaLeft,mIvUaRight;
    /**
     * Year offset from the current year: zero is this year, and each left tap subtracts one.
     */
    private int index = 0;
    /**
     * Set once in init; the year it falls in is the newest year the right arrow can reach.
     */
    private Date date;
    /**
     * Month groups for the shown year, rebuilt on each getData call and edited in place by the
     * delete and enable handlers.
     */
    private List<UAMonthBean> uaList = new ArrayList<>();
    private boolean canNext = false;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {//black
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {//white
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_ua_record;
    }

    @Override
    protected void init() {
        titleBar.setTitle(getString(R.string.ua_record_text), ContextCompat.getColor(this,skinType == 0 ? R.color.white: com.ys.module.R.color.black));
        titleBar.setLeftImage(skinType == 0?R.mipmap.icon_back:R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(skinType == 0 ?R.color.color_black_5: R.color.white);
        date = new Date();
        tvYear.setText(DateUtil.yyyySmp.format(date));
        adapter = new UARecordAdapter(this,R.layout.item_month_ua);
        rvHistory.setAdapter(adapter);
        rvHistory.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        getData();

        adapter.setOnItemDeleteClickListener(new UARecordAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemDeleteClick(UAItemBean itemBean) {
                new QMUIDialog.MessageDialogBuilder(UARecordActivity.this)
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
                                ToastTool.showNormalShort(UARecordActivity.this,R.string.dial_delete_success);
                                // Every item whose id matches the tapped one is removed from both
                                // the database and its month's list; j steps back after each
                                // removal so the item that shifts into slot j is still checked.
                                for (int i = 0; i < uaList.size(); i++){
                                    List<UAItemBean> uaList1 = uaList.get(i).getDataList();
                                    for (int j = 0; j < uaList1.size(); j++){
                                        // An item matches the tapped one by id, so only the chosen
                                        // record's database row is removed.
                                        if(uaList1.get(j).getId() == itemBean.getId()){
                                            DataManagerFactory.getInstance().getUricAcidDataBeanManager().deleteId(uaList1.get(j).getId());
                                            uaList1.remove(j);
                                            j--;
                                        }
                                    }
                                    // A month left with no items is dropped from uaList before the
                                    // adapter is refilled from it.
                                    if(uaList1.size() == 0){
                                        uaList.remove(i);
                                    }
                                }
                                adapter.getData().clear();
                                adapter.getData().addAll(uaList);
                                adapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        })
                        .create().show();
            }

            @Override
            public void onItemEnableClick(int position, boolean isEnable) {
                // The month's enabled flag becomes the inverse of the value the adapter reported,
                // set in both uaList and the adapter's own data before redrawing.
                uaList.get(position).setEnabled(!isEnable);
                adapter.getData().get(position).setEnabled(!isEnable);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        rvHistory = findViewById(R.id.rv_history);
        tvYear = findViewById(R.id.tv_year);
        iv_ua_right = findViewById(R.id.iv_ua_right);
        mIvUaLeft = findViewById(R.id.iv_ua_left);
        // iv_ua_right and mIvUaRight are looked up by the same id, so they refer to the same view.
        mIvUaRight = findViewById(R.id.iv_ua_right);
        mIvUaLeft.setOnClickListener(v -> onClick(v));
        mIvUaRight.setOnClickListener(v -> onClick(v));
    }

    /**
     * The left arrow always steps back a year; the right arrow steps forward only while canNext is
     * set, and getData clears it once the shown year is the current one.
     */
    private void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_ua_left:
                index--;
                getData();
                break;
            case R.id.iv_ua_right:
                if(canNext){
                    index++;
                    getData();
                }
                break;
        }
    }

    private void getData() {
        Date curDate =  new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(curDate);
        // Adding index years to today picks the shown year, e.g. index -2 shows the year two
        // before the current one.
        calendar.add(Calendar.YEAR,index);
        curDate = calendar.getTime();
        tvYear.setText(DateUtil.yyyySmp.format(curDate));
        // Years are compared as formatted strings; when the shown year matches the year of date,
        // the right arrow is hidden and stepping forward is blocked.
        if(DateUtil.yyyySmp.format(curDate).equals(DateUtil.yyyySmp.format(date))){
            canNext = false;
            iv_ua_right.setVisibility(View.INVISIBLE);
        }else{
            canNext = true;
            iv_ua_right.setVisibility(View.VISIBLE);
            iv_ua_right.setImageResource(R.mipmap.icon_right_arrow);
        }
        List<UricAcidDataBean> uricAcidDataBeans = DataManagerFactory.getInstance().getUricAcidDataBeanManager().queryByYear(AppConfig.getInstance().getLoginInfo().getUid(), DateUtil.yyyySmp.format(curDate));
        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info",UserInfoBean.class);
        // Without stored user info, the status ranges for a man of 20 apply; with it, the age
        // comes from the birthday and must parse as an integer.
        int sex = 1;//默认性别，男
        int age = 20;//默认年龄，20
        if(userInfoBean != null){
            age = Integer.parseInt(DateUtils.getAge(userInfoBean.getBirthday()));
            sex = userInfoBean.getSex();
        }
        uaList.clear();
        if(uricAcidDataBeans != null) {
            // LinkedHashSet keeps first-seen order, and whether readings from one month collapse
            // into one entry depends on UAMonthBean's equals and hashCode. Only the bean built
            // from the first reading starts enabled.
            Set<UAMonthBean> uaMonthBeans = new LinkedHashSet<>();
            for (int i = 0; i < uricAcidDataBeans.size(); i++) {
                UAMonthBean uaMonthBean = new UAMonthBean();
                uaMonthBean.setYear(uricAcidDataBeans.get(i).getYear());
                uaMonthBean.setMonth(uricAcidDataBeans.get(i).getMonth());
                if (i == 0) {
                    uaMonthBean.setEnabled(true);
                } else {
                    uaMonthBean.setEnabled(false);
                }
                uaMonthBeans.add(uaMonthBean);
            }
            uaList.addAll(uaMonthBeans);
            for (int i = 0; i < uaList.size(); i++) {
                List<UAItemBean> uaList1 = new ArrayList<>();
                // Each month scans the whole year's list and keeps only the readings whose year
                // and month both match.
                for (int j = 0; j < uricAcidDataBeans.size(); j++) {
                    UAItemBean uaItemBean = new UAItemBean();
                    if (uaList.get(i).getYear().equals(uricAcidDataBeans.get(j).getYear()) && uaList.get(i).getMonth().equals(uricAcidDataBeans.get(j).getMonth())) {
                        double mUaBeanUAValue = uricAcidDataBeans.get(j).getUaValue();
                        uaItemBean.setId(uricAcidDataBeans.get(j).getId());
                        uaItemBean.setUaValue(String.valueOf(uricAcidDataBeans.get(j).getUaValue()));
                        uaItemBean.setUaStatus(getUaStatus(mUaBeanUAValue, age, sex));
                        uaItemBean.setPeriod(uricAcidDataBeans.get(j).getPeriod());
                        // The shown time joins the stored date string with the reading's seconds
                        // formatted as HH:mm by getStringByHm.
                        uaItemBean.setTime(uricAcidDataBeans.get(j).getDate() + " " + getStringByHm(uricAcidDataBeans.get(j).getTimeSeconds()));
                        // The last reading in the year's list has nothing after it to compare
                        // with, so its difference is "0" with differStatus 0.
                        if (j == uricAcidDataBeans.size() - 1) {
                            uaItemBean.setDifferStatus(0);
                            uaItemBean.setUaDiffer("0");
                            uaList1.add(uaItemBean);
                        } else {
                            // The difference is taken against the next reading in the year's list,
                            // which can belong to another month. For example, a man of 30 at 300
                            // followed by 320 gets status 1 and diff -20, so differStatus 2.
                            // Status 2 maps to 4 or 3 and status 3 to 6 or 5 in the same way,
                            // while status 0 sets no differStatus.
                            double diff = uricAcidDataBeans.get(j).getUaValue() - uricAcidDataBeans.get(j + 1).getUaValue();
                            int uaStatus = getUaStatus(uricAcidDataBeans.get(j).getUaValue(), age, sex);
                            if (uaStatus == 1) {
                                if (diff < 0) {
                                    uaItemBean.setDifferStatus(2);
                                } else {
                                    uaItemBean.setDifferStatus(1);
                                }
                            } else if (uaStatus == 2) {
                                if (diff < 0) {
                                    uaItemBean.setDifferStatus(4);
                                } else {
                                    uaItemBean.setDifferStatus(3);
                                }
                            } else if (uaStatus == 3) {
                                if (diff < 0) {
                                    uaItemBean.setDifferStatus(6);
                                } else {
                                    uaItemBean.setDifferStatus(5);
                                }
                            }
                            uaItemBean.setUaStatus(uaStatus);
                            uaItemBean.setUaDiffer(String.valueOf(diff));
                            uaList1.add(uaItemBean);
                        }
                    }
                    uaList.get(i).setDataList(uaList1);
                }
            }
            // A non-null but empty query result still reaches here and gives the adapter an empty
            // month list.
            adapter.setList(uaList);
            adapter.notifyDataSetChanged();
        }else{
            // A null result empties the adapter's current data instead.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Turns seconds into HH:mm, with 65535 shown as 00:00; e.g. 45000 gives 12 hours with 1800
     * seconds left, so "12:30". Hours are not wrapped, so values of a day or more print above 23.
     */
    private String getStringByHm(long sec) {
        if(sec == 65535){
            sec = 0;
        }
        return StringUtils.formatStr("%02d:%02d", sec / 3600, (sec % 3600) / 60);
    }

    private void showDialog(UAItemBean uaItemBean){
        new AlertDialog.Builder(this)
                .setTitle(R.string.hint_text)
                .setMessage(getString(R.string.confirm_delete_account)).setNegativeButton(R.string.cancenl, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).show();
    }

    /**
     * Requests readings between the two times from the server. The sign is computed from the map
     * after both bounds are added, so they are part of its input. On failure the throwable is cast
     * to ApiException: code "1002" shows the generic network message, and any other code shows the
     * exception's own display text.
     */
    private void getUaHistory(int startDate,int endDate){
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("start_time",startDate+"");
        map.put("end_time",endDate+"");
        map.put("sign", SignUtils.getSign(map,true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getUricAcidHistory(map), responseBody -> {
            if(responseBody != null){
                responseBody.getData();
            }
        }, throwable -> {
            ApiException apiException = (ApiException) throwable;
            if(apiException.getCode().equals("1002")){
                ToastTool.showNormalLong(this,R.string.net_error);
            }else{
                ToastTool.showNormalLong(this,apiException.getDisplayMessage());
            }
        });
    }

    /**
     * 按年龄和性别判断尿酸状态：1 正常，2 偏低，3 偏高，0 未知。
     * 60岁及以下：男性 149-416μmol/L；女性 89-357μmol/L。
     * 60岁以上：男性 240-480μmol/L；女性 180-420μmol/L。
     */
    private int getUaStatus(double uaValue, int age, int sex){
        // Age 60 itself uses the lower-age ranges, and any sex value other than 1 or 2 returns 0.
        // For example, a woman of 65 at 400 is inside 180-420 and gets 1, while a man of 40 at 420
        // is above 416 and gets 3.
        if(age <= 60){
            if(sex == 1){//男
                if(uaValue >= 149 && uaValue <= 416){
                    return 1;
                }else if(uaValue > 416){
                    return 3;
                }else if(uaValue < 149){
                    return 2;
                }
            }else if(sex == 2){//女
                if(uaValue >= 89 && uaValue <= 357){
                    return 1;
                }else if(uaValue > 357){
                    return 3;
                }else if(uaValue < 89){
                    return 2;
                }
            }
        }else{
            if(sex == 1){//男
                if(uaValue >= 240 && uaValue <= 480){
                    return 1;
                }else if(uaValue > 480){
                    return 3;
                }else if(uaValue < 240){
                    return 2;
                }
            }else if(sex == 2){//女
                if(uaValue >= 180 && uaValue <= 420){
                    return 1;
                }else if(uaValue > 420){
                    return 3;
                }else if(uaValue < 180){
                    return 2;
                }
            }
        }
        return 0;
    }

}
