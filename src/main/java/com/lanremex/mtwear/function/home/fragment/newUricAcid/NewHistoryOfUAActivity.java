/*
 * Shows the logged-in user's uric acid readings as a chart of daily high and low values covering
 * up to seven dates, with buttons that open the record list and manual entry. The first load waits
 * for the chart's first global layout pass, and onResume reloads only after that pass has
 * happened. getData reads every stored reading for the user and folds them into one min/max pair
 * per date string. It keeps the first seven dates in query order, sorts them by time and hands
 * them to BpChartView together with the overall peak. Selecting a point writes its value or range
 * into uaDataTv.
 */
package com.lanremex.mtwear.function.home.fragment.newUricAcid;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brirolor.database.bean.health.UricAcidDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.function.home.fragment.newUricAcid.bean.UAChartBean;
import com.lanremex.mtwear.utils.JsonUtils;
import com.lanremex.mtwear.view.chart.BpChartView;
import com.lanremex.mtwear.view.chart.bean.BpChartBean;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewHistoryOfUAActivity extends BaseActivity {

    private TitleBar titleBar;
    private BpChartView uaChartView;
    private TextView noDataTv,uaManualInputTv,uaDataTv;
    private boolean mIsCanLoad = false,onLayout;
    private int localOrCloud = 0;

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
        return R.layout.activity_new_history_of_ua;
    }

    @Override
    protected void init() {
        titleBar.setTitle(getString(R.string.uric_acid_text), ContextCompat.getColor(this,skinType == 0 ? R.color.white: com.ys.module.R.color.black));
        titleBar.setLeftImage(skinType == 0?R.mipmap.icon_back:R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(skinType == 0 ?R.color.color_black_5: R.color.white);
        //记录
        titleBar.setRightImage(skinType == 0 ? R.mipmap.icon_healthy_history_light:R.mipmap.icon_healthy_history);
        titleBar.setmRightImageCallback(v -> showActivity(UARecordActivity.class));
        //手动录入结果
        uaManualInputTv.setOnClickListener(v -> showActivity(UAInputActivity.class));
        localOrCloud = AppConfig.getInstance().getDataStorageType().getType();
        // The listener stays registered and fires on every layout pass; the onLayout flag turns
        // every pass after the first into a no-op, so later reloads come only from onResume.
        uaChartView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(onLayout){
                    return;
                }
                onLayout = true;
                LogUtils.d("uaChartView: onGlobalLayout");
                getData();
            }
        });
        uaChartView.setOnValueSelectedListener((position, high, low) -> {
            uaDataTv.setVisibility(View.VISIBLE);
            // A point whose low is zero or less is shown as a single value; otherwise it is shown
            // as a range, e.g. low 350 and high 420 give "350-420μmol/L".
            if(low > 0){
                uaDataTv.setText(String.format("%d-%dμmol/L", low, high));
            }else{
                uaDataTv.setText(String.format("%dμmol/L", high));
            }
        });
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        uaChartView = findViewById(R.id.history_ua_chart);
        noDataTv = findViewById(R.id.history_ua_no_data_tv);
        uaManualInputTv = findViewById(R.id.ua_manual_input_tv);
        uaDataTv = findViewById(R.id.ua_data_tv);
    }

    private void getData() {
        String userId = AppConfig.getInstance().getLoginInfo().getUid();
        List<UricAcidDataBean> list = DataManagerFactory.getInstance().getUricAcidDataBeanManager().queryDescAll(userId);
        LogUtils.i("list.UricAcidDataBean:" + JsonUtils.toJson(list));
        // Clearing first removes the previous render, so a reload from onResume does not draw over
        // the last result.
        uaChartView.clear();
        if(list == null || list.size() <= 0){
            uaChartView.setVisibility(View.GONE);
            uaChartView.clear();
            noDataTv.setVisibility(View.VISIBLE);
            return;
        }
        // LinkedHashMap keeps dates in the order the query returned them, and that order decides
        // which seven dates survive the cut below.
        Map<String,UAChartBean> uaChartBeanMap = new LinkedHashMap<>();
        for (UricAcidDataBean uricAcidDataBean : list) {
            String date = uricAcidDataBean.getDate();
            // The date string is parsed with slashes turned into dashes; the millisecond value
            // feeds the chart bean's seconds field after division by 1000.
            long s = DateUtils.strTransTimeInMinlls(date.replace("/","-"));
            double uaValue = uricAcidDataBean.getUaValue();
            UAChartBean chartBean = uaChartBeanMap.get(date);
            if(chartBean == null){
                // The first reading for a date seeds both min and max, and the label is the date
                // string without its first five characters.
                UAChartBean uaChartBean = new UAChartBean(date.substring(5),s,uaValue,uaValue);
                uaChartBeanMap.put(date,uaChartBean);
            }else{
                // Later readings on the same date only widen the range, e.g. 380, then 420, then
                // 350 leave max 420 and min 350.
                if(uaValue > chartBean.getMaxValue()){
                    chartBean.setMaxValue(uaValue);
                }
                if(uaValue < chartBean.getMinValue()){
                    chartBean.setMinValue(uaValue);
                }
            }
        }
        // Holds the highest daily maximum among the kept dates, truncated to int, and is passed to
        // the chart as its peak.
        int max = 0;//最大值
        List<BpChartBean> bpBeans = new ArrayList<>();
        List<UAChartBean> uaChartBeanList = new ArrayList<>(uaChartBeanMap.values());
        List<String> xAxisLabel = new ArrayList<>();
        //最多取7天的数据
        int length = uaChartBeanList.size();
        for (int i = 0; i < length; i++){
            bpBeans.add(new BpChartBean(i, (int) uaChartBeanList.get(i).getMaxValue(), (int) uaChartBeanList.get(i).getMinValue(),uaChartBeanList.get(i).getTime(),(int)(uaChartBeanList.get(i).getSeconds()/1000)));
            if(max < uaChartBeanList.get(i).getMaxValue()){
                max = (int) uaChartBeanList.get(i).getMaxValue();
            }
            // Stops once seven dates are added, so at most seven bars are drawn even when more
            // dates exist.
            if(bpBeans.size() == 7){
                break;
            }
        }
        //重新排序
        Collections.sort(bpBeans, (o1, o2) -> (int)(o1.getTime() - o2.getTime()));
        // After sorting by ascending time, indexes are reassigned so each bar's index matches its
        // left-to-right position and its x-axis label.
        for (int i = 0; i < bpBeans.size(); i++) {
            bpBeans.get(i).setIndex(i);
            xAxisLabel.add(bpBeans.get(i).getDate());
        }
        //绘制折线
        uaChartView.setVisibility(View.VISIBLE);
        uaChartView.setFirstDate("");
        uaChartView.setValue(bpBeans, max);
        noDataTv.setVisibility(View.GONE);
        uaChartView.setXAxisLabel(1, xAxisLabel);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped until the first layout pass has loaded once, so the chart is never filled before
        // it has a size.
        if(onLayout){
            getData();
        }
    }

}
