/*
 * Shows per-stage totals for one sleep record. init takes a SleepDetailNode from SingletonHolder.
 * For each stage type, setItemValue asks filterSleepItemBean to gather that type's segments, then
 * writes the total minutes and the segment count into the matching row, or hides the row. Tapping
 * a row calls showSleepDetailItemActivity, which filters the same node again and hands the result
 * to SleepDetailItemActivity as an extra. init writes into the views that bindView looks up, so it
 * relies on bindView having run first.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.sleep;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brirolor.database.bean.health.SleepPartData;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.function.home.fragment.newHistory.bean.SleepDetailNode;
import com.lanremex.mtwear.function.home.fragment.newHistory.bean.SleepItemBean;
import com.lanremex.mtwear.utils.SingletonHolder;
import com.ys.module.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class SleepDetailActivity extends BaseActivity {

    private TitleBar tb_title;
    private RelativeLayout rl_awake,rl_deep,rl_light,rl_occasional_naps,rl_rem;
    /**
     * Read once in init. It is null when nothing was stored, and filterSleepItemBean then treats
     * it as an empty node.
     */
    private SleepDetailNode sleepDetailNode;

    private TextView tv_wake_value,tv_wake_nums,tv_deep_value,tv_deep_nums,
            tv_light_value,tv_light_nums,tv_rem,tv_rem_nums,tv_wake_occasional_naps,tv_occasional_nums;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sleep_detail;
    }

    @Override
    protected void init() {
        // Lays the window out under the status bar and uses dark status icons over the white title
        // bar; the light-status-bar flag only exists from API 23, hence the version check.
        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        tb_title.setTitle(R.string.history_data, ContextCompat.getColor(this, R.color.title_textColor_light));
        tb_title.setLeftImage(R.mipmap.icon_left_arrow_grey);
        tb_title.setTitleBg(R.color.white);

        // A SleepDetailNode should be placed in SingletonHolder before this activity starts;
        // without it every row reads 0 and is hidden.
        sleepDetailNode= (SleepDetailNode) SingletonHolder.getInstance().getObject();
        if (sleepDetailNode != null) {
            LogUtils.i(sleepDetailNode.getContent());
        }
        // 类型：5 清醒，3 REM，1 浅睡，2 深睡，6 零星小睡
        setItemValue(rl_awake, tv_wake_value, tv_wake_nums, 5);
        setItemValue(rl_rem, tv_rem, tv_rem_nums, 3);
        setItemValue(rl_light, tv_light_value, tv_light_nums, 1);
        setItemValue(rl_deep, tv_deep_value, tv_deep_nums, 2);
        setItemValue(rl_occasional_naps, tv_wake_occasional_naps, tv_occasional_nums, 6);
        // Runs after setItemValue, so on these devices the REM row stays hidden even when REM
        // minutes exist.
        if (AppConfig.getInstance().getDeviceFun().isRem2Light5610()){
            rl_rem.setVisibility(View.GONE);
        }
    }



    @Override
    protected void bindView() {
        tb_title=findViewById(R.id.tb_title);
        rl_awake=findViewById(R.id.rl_awake);
        tv_wake_value=findViewById(R.id.tv_wake_value);
        tv_wake_nums=findViewById(R.id.tv_wake_nums);

        rl_rem=findViewById(R.id.rl_rem);
        tv_rem=findViewById(R.id.tv_rem_value);
        tv_rem_nums=findViewById(R.id.tv_rem_nums);

        rl_light=findViewById(R.id.rl_light);
        tv_light_value=findViewById(R.id.tv_light_value);
        tv_light_nums=findViewById(R.id.tv_light_nums);

        rl_deep=findViewById(R.id.rl_deep);
        tv_deep_value=findViewById(R.id.tv_deep_value);
        tv_deep_nums=findViewById(R.id.tv_deep_nums);

        rl_occasional_naps=findViewById(R.id.rl_occasional_naps);
        tv_wake_occasional_naps=findViewById(R.id.tv_wake_occasional_naps);
        tv_occasional_nums=findViewById(R.id.tv_occasional_nums);

        // All five rows share onClick, which maps the view id back to the same type codes used in
        // init.
        rl_occasional_naps.setOnClickListener(view -> onClick(view));
        rl_awake.setOnClickListener(view -> onClick(view));
        rl_rem.setOnClickListener(view -> onClick(view));
        rl_light.setOnClickListener(view -> onClick(view));
        rl_deep.setOnClickListener(view -> onClick(view));

    }

    /**
     * 设置Item的总时间数据和组数
     */
    private void setItemValue(RelativeLayout relativeLayout, TextView tvTime, TextView tvNums, int type) {
        // Worked example: type 2 parts of 30 and 45 minutes give "75分钟" and "2段".
        SleepItemBean sleepItemBean = filterSleepItemBean(type);
        int totalMinute = 0;
        for (SleepPartData dayStatisticsBean : sleepItemBean.getEntityList()) {
            totalMinute = totalMinute + dayStatisticsBean.getSleepTime();
        }
        tvTime.setText(totalMinute + "分钟");
        tvNums.setText(sleepItemBean.getEntityList().size() + "段");
        // Only a zero total hides the row, so segments that all have 0 minutes hide it even though
        // the count is nonzero.
        if (totalMinute == 0) {
            relativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 按照类型匹配数据，进行过滤显示
     */
    private SleepItemBean filterSleepItemBean(int type) {
        // Builds a fresh list on each call, so the node's own lists are never changed. Every item
        // of the matching type contributes: two type-1 items of 2 and 3 parts yield 5 parts.
        List<SleepPartData> sleepPartDataList = new ArrayList<>();
        if (sleepDetailNode != null && sleepDetailNode.getSleepItemBeanList() != null) {
            for (SleepItemBean sleepItemBean : sleepDetailNode.getSleepItemBeanList()) {

                if (type == sleepItemBean.getType()) {
                    sleepPartDataList.addAll(sleepItemBean.getEntityList());
                }
            }
        }
        // With a null node or a null item list, the result is an empty bean of the requested type,
        // which setItemValue shows as 0 minutes and then hides.
        return new SleepItemBean(type, sleepPartDataList);
    }

    private void onClick(View view){
        switch (view.getId()){
            case R.id.rl_awake:
                showSleepDetailItemActivity(5);
                break;
            case R.id.rl_deep:
                showSleepDetailItemActivity(2);
                break;

            case R.id.rl_light:
                showSleepDetailItemActivity(1);
                break;

            case R.id.rl_occasional_naps:
                showSleepDetailItemActivity(6);
                break;

            case R.id.rl_rem:
                showSleepDetailItemActivity(3);
                break;
        }
    }

    /**
     * Filters again instead of caching, so the list opened here matches the count shown in the
     * row. "title" carries the type code and "value" carries the filtered bean.
     */
    private void showSleepDetailItemActivity(int type){
        Intent intent=new Intent(this,SleepDetailItemActivity.class);
        intent.putExtra("title",type);
        intent.putExtra("value",filterSleepItemBean(type));
        startActivity(intent);
    }

}
