/*
 * Shows a history dashboard with step, sleep, heart-rate and blood-pressure charts, plus step,
 * distance and calorie totals, for a range picked in a radio group: last seven days, last thirty
 * days, last year, or all. Several paths lead into updateWeekData, which reads every list from
 * HistoryDataUtils and fills the views: the first layout pass, a range change, showing or resuming
 * the fragment, and EventBus sync events. selectType and lastSelectType are shared by all these
 * paths. The blood-pressure container is shown when the device's hrFun is 2 or 4. Tapping a chart
 * tile opens that metric's history activity.
 */
package com.lanremex.mtwear.function.home.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirolor.database.bean.health.AllHistoryStepBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseFragment;
import com.lanremex.mtwear.event.DataSyncCompleteEvent;
import com.lanremex.mtwear.event.DeviceFunEvent;
import com.lanremex.mtwear.event.SyncDataEvent;
import com.lanremex.mtwear.function.home.fragment.newHistory.HistoryOfBpActivity;
import com.lanremex.mtwear.function.home.fragment.newHistory.HistoryOfHrActivity;
import com.lanremex.mtwear.function.home.fragment.newHistory.HistoryOfSleepActivity;
import com.lanremex.mtwear.function.home.fragment.newHistory.HistoryOfWalkActivity;
import com.lanremex.mtwear.skin.SkinChangeHelper;
import com.lanremex.mtwear.skin.SkinManager;
import com.lanremex.mtwear.utils.HistoryDataUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.lanremex.mtwear.utils.TypefaceUtils;
import com.lanremex.mtwear.viewModule.history.HistoryBpDataBean;
import com.lanremex.mtwear.viewModule.history.HistoryBpDataView;
import com.lanremex.mtwear.viewModule.history.HistoryDataBean;
import com.lanremex.mtwear.viewModule.history.HistoryDataView;
import com.lanremex.mtwear.viewModule.history.HistoryHrBarView;
import com.lanremex.mtwear.viewModule.history.HistoryHrDataBean;
import com.lanremex.mtwear.viewModule.history.HistoryStepDataBean;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.ys.module.log.LogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers with EventBus and the skin helper in init, then unregisters them in onDestroy and
 * onDestroyView. The view fields are bound in bindView and are read later from posted callbacks
 * and event handlers.
 */
public class DataFragment extends BaseFragment implements SkinChangeHelper.SkinChangeListener {
    private HistoryDataView hdvStepView;
    private HistoryDataView hdvSleepView;
    private HistoryHrBarView hdvHrView;
    private HistoryBpDataView hdvBpView;

    private TextView activeDateTv;
    private TextView totalStepTv;
    private TextView totalDistanceTv;
    private TextView dayAverStepTv;

    private LinearLayout bpContainerLl;

    private TextView distanceDesTv;
    private TextView calorieDesTv;
    private LinearLayout activeLl;
    private LinearLayout distanceCalorieLl;
    private View rootLayout;


    private View mDataSportStepRl;
    private View mDataSleepRl;
    private View mDataHeartRateRl;
    private View mDataBpRl;

    private View mFragmentHistoryTitleTv;


    private RadioGroup group;
    /**
     * Every refresh goes through this handler with a delay of 100 or 500 ms. Each posted lambda
     * checks isAdded before it loads data, because the fragment may be detached by the time the
     * lambda runs.
     */
    private Handler handler = new Handler();

    /**
     * Range codes: 1 is seven days, 2 is thirty days, 3 is a year, 4 is all. lastSelectType keeps
     * the range that was active before the latest radio change. For "all" the charts keep using
     * it: after month then all, lastSelectType is 2, so the charts show thirty days while the step
     * total is the all-time value.
     */
    private int selectType = 1;
    private int lastSelectType = 1;



    @Override
    protected int setLayoutId() {
        return R.layout.fragment_history_all;
    }

    @Override
    protected void init() {

        SkinChangeHelper.getInstance().registerListener(this);
        TypefaceUtils.setNumTypeface(totalStepTv,totalDistanceTv,dayAverStepTv);
        distanceDesTv.setText(getString(R.string.day_distance) +"("+getString(R.string.step_distance_unit_km)+")");
        calorieDesTv.setText(getString(R.string.text_energy)+"("+getString(R.string.unit_kcal)+")");

        EventBus.getDefault().register(this);

        // The listener saves the old selection before it overwrites selectType. Week, month and
        // year place the active block 30dp from the top and show the distance and calorie row.
        // "All" centers the block and hides that row, because updateWeekData still computes those
        // figures from the previous range's list.
        group.setOnCheckedChangeListener((group, checkedId) -> {
            lastSelectType = selectType;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            switch (checkedId) {
                case R.id.data_date_week_rbtn:
                    selectType = 1;
                    params.setMargins(0, QMUIDisplayHelper.dp2px(mActivity, 30), 0, 0);
                    distanceCalorieLl.setVisibility(View.VISIBLE);

                    break;
                case R.id.data_date_month_rbtn:
                    selectType = 2;
                    params.setMargins(0, QMUIDisplayHelper.dp2px(mActivity, 30), 0, 0);
                    distanceCalorieLl.setVisibility(View.VISIBLE);

                    break;
                case R.id.data_date_year_rbtn:
                    selectType = 3;
                    params.setMargins(0, QMUIDisplayHelper.dp2px(mActivity, 30), 0, 0);
                    distanceCalorieLl.setVisibility(View.VISIBLE);

                    break;
                case R.id.data_date_all_rbtn:
                    selectType = 4;
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    distanceCalorieLl.setVisibility(View.GONE);
                    break;
            }
            activeLl.setLayoutParams(params);
            update();
        });

        // Only the step, sleep and heart-rate charts are made touchable; the blood-pressure chart
        // keeps its default.
        hdvStepView.setCanTouch(true);
        hdvSleepView.setCanTouch(true);
        hdvHrView.setCanTouch(true);

        // 首次布局完成后加载一次数据
        hdvHrView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The global-layout listener is never removed, so it runs on every layout pass.
                // This flag makes only the first pass load data; later loads come from the other
                // refresh paths.
                if (!isLoaded) {
                    isLoaded = true;
                    updateWeekData(selectType);
                }
            }
        });

    }

    private boolean isLoaded = false;

    @Override
    protected void bindView(View view) {
        // init dereferences these fields right away, so they must be bound before init runs.
        rootLayout = view.findViewById(R.id.fragment_history_root_ll);
        group = view.findViewById(R.id.group);

        hdvStepView = view.findViewById(R.id.hdvStepView);
        hdvSleepView = view.findViewById(R.id.hdvSleepView);
        hdvHrView = view.findViewById(R.id.hdvHrView);
        hdvBpView = view.findViewById(R.id.hdvBpView);
        activeDateTv = view.findViewById(R.id.data_active_date_tv);
        totalStepTv = view.findViewById(R.id.data_total_step_tv);
        totalDistanceTv = view.findViewById(R.id.data_total_distance_tv);
        dayAverStepTv = view.findViewById(R.id.data_day_aver_step_tv);
        bpContainerLl = view.findViewById(R.id.data_bp_container_ll);
        distanceDesTv = view.findViewById(R.id.data_distance_des_tv);
        calorieDesTv = view.findViewById(R.id.data_calorie_des_tv);
        activeLl = view.findViewById(R.id.data_active_ll);
        distanceCalorieLl = view.findViewById(R.id.data_distance_calorie_ll);

        mDataSportStepRl = view.findViewById(R.id.data_sport_step_rl);
        mDataSleepRl = view.findViewById(R.id.data_sleep_rl);
        mDataHeartRateRl = view.findViewById(R.id.data_heart_rate_rl);
        mDataBpRl = view.findViewById(R.id.data_bp_rl);

        mFragmentHistoryTitleTv = view.findViewById(R.id.fragment_history_title_tv);

        //点击事件
        mDataSportStepRl.setOnClickListener(v -> DataFragment.this.onViewClicked(v));

        mDataSleepRl.setOnClickListener(v -> DataFragment.this.onViewClicked(v));

        mDataHeartRateRl.setOnClickListener(v -> DataFragment.this.onViewClicked(v));

        mDataBpRl.setOnClickListener(v -> DataFragment.this.onViewClicked(v));

        mFragmentHistoryTitleTv.setOnClickListener(v -> DataFragment.this.onViewClicked(v));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This runs only when the fragment becomes visible again. A null container means the views
        // are not bound yet, so the method does nothing. A null device-function record hides the
        // blood-pressure block here. The reload waits 500 ms and is skipped if the fragment has
        // been detached in the meantime.
        if (!hidden) {
            if (bpContainerLl == null) {
                return;
            }
            DeviceFunEvent deviceFun = AppConfig.getInstance().getDeviceFun();
            if (deviceFun != null && (deviceFun.getHrFun() == 2 || deviceFun.getHrFun() == 4)) {
                bpContainerLl.setVisibility(View.VISIBLE);
            } else {
                bpContainerLl.setVisibility(View.GONE);
            }

            handler.postDelayed(()->{
                if (isAdded()) {
                    updateWeekData(selectType);
                }
            },500);
        }
    }




    /**
     * 界面显示、切换时间范围和接收到同步成功事件时调用
     */
    public void update() {

        // The blood-pressure visibility is updated before the isAdded check, so it changes even
        // when the data reload is skipped. Range changes, resumes and successful syncs all come
        // through here.
        handler.postDelayed(() -> {
            DeviceFunEvent deviceFun = AppConfig.getInstance().getDeviceFun();
            if (deviceFun != null && (deviceFun.getHrFun() == 2 || deviceFun.getHrFun() == 4)) {
                bpContainerLl.setVisibility(View.VISIBLE);
            } else {
                bpContainerLl.setVisibility(View.GONE);
            }

            if (isAdded()) {
                updateWeekData(selectType);
            }

        }, 100);

    }

    private Date date;

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.w("dataFragment onResume");
        // The first resume only records the time. Later resumes refresh when the stored time
        // is before the current one, and then store the current time.
        if (date == null) {
            date = new Date();
        } else {
            Date date2 = new Date();
            if (date.compareTo(date2) < 0) {
                date = date2;
                update();
            }
        }
    }


    /**
     * Delivered on the main thread, so update can touch views. A sync that reports failure leaves
     * the displayed data unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncSuccess(SyncDataEvent syncDataEvent) {
        if (syncDataEvent.isSuccess()) {
            update();
        }
    }

    private void updateWeekData(int selectType) {
        // For "all", the step total comes from the stored all-history record for the logged-in uid
        // instead of summing the list. The switch below then sets the same label again for case 4.
        if (selectType == 4) {
            activeDateTv.setText(getString(R.string.data_all_active));
            AllHistoryStepBean allHistoryStepBean = DataManagerFactory.getInstance().getAllHistoryStepManager().query(AppConfig.getInstance().getLoginInfo().getUid());
            totalStepTv.setText(String.valueOf(allHistoryStepBean.getSteps()));
        }
        switch (selectType) {
            case 1://最近七天
                activeDateTv.setText(getString(R.string.data_last_seven_active));
                break;
            case 2://最近三十天
                activeDateTv.setText(getString(R.string.data_last_thirty_active));
                break;
            case 3://最近一年
                activeDateTv.setText(getString(R.string.data_last_year_active));
                break;
            case 4://所有
                activeDateTv.setText(getString(R.string.data_all_active));
                break;
        }

        // With "all" selected, each HistoryDataUtils query gets lastSelectType, so the charts show
        // the previous range. With week selected, they get 1.
        List<HistoryStepDataBean> historyList = HistoryDataUtils.getStepHistoryList(selectType == 4 ? lastSelectType : selectType);
        List<HistoryDataBean> beanList = new ArrayList<>();
        // The totals are ints summed over every day in the list. An empty list leaves all three at
        // zero.
        int totalStep = 0, totalDistance = 0, totalCalorie = 0;

        for (HistoryStepDataBean bean : historyList) {

            totalStep += bean.getStep();
            totalDistance += bean.getDistance();
            totalCalorie += bean.getCalorie();

            // Each bar gets the bean's label and its step count as a string. For example, a day
            // with 4200 steps becomes a bar labelled with that day and "4200".
            beanList.add(new HistoryDataBean(bean.getLabel(), String.valueOf(bean.getStep())));
        }

        // The second argument tells the shared HistoryDataView which series it is drawing: 1 for
        // steps here, 2 for sleep below.
        hdvStepView.setData(beanList, 1);//步数

        List<HistoryDataBean> sleepList = HistoryDataUtils.getSleepHistoryList(selectType == 4 ? lastSelectType : selectType);
        hdvSleepView.setData(sleepList, 2);//睡眠

        //心率
        List<HistoryHrDataBean> hrList = HistoryDataUtils.getHrHistoryList((selectType == 4 ? lastSelectType : selectType));
        hdvHrView.setData(hrList);

        //血压
        List<HistoryBpDataBean> bpList = HistoryDataUtils.getBpHistoryList((selectType == 4 ? lastSelectType : selectType));
         hdvBpView.setBpData(bpList);
        // Only ranges 1 to 3 overwrite the step total with the summed list. For example, seven
        // days of 1000 steps show "7000". With "all", the all-history value set above is kept.
        if (selectType != 4) {
            totalStepTv.setText(String.valueOf(totalStep));
        }
        //热量
        float dayAverTotalCalorie = totalCalorie / 1000F;
        if (dayAverTotalCalorie == 0) {
            dayAverStepTv.setText(String.valueOf(dayAverTotalCalorie));
        } else {
            dayAverStepTv.setText(StringUtils.formatStr("%.2f", dayAverTotalCalorie));
        }
        //距离
        float totalDistanceF = totalDistance / 1000f;
        if (totalDistanceF == 0) {
            totalDistanceTv.setText(String.valueOf(totalDistanceF));
        } else {
            totalDistanceTv.setText(StringUtils.formatStr("%.2f", totalDistanceF));
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dataSyncComplete(DataSyncCompleteEvent dataSyncCompleteEvent) {
        // Hidden fragments ignore the event, and the next onHiddenChanged reloads them. Unlike
        // onHiddenChanged, a null device-function record leaves the blood-pressure visibility as
        // it was. The reload is delayed 500 ms, and the posted lambda checks isAdded before it
        // runs.
        if (!isHidden()) {
            if (bpContainerLl == null) {
                return;
            }
            DeviceFunEvent deviceFun = AppConfig.getInstance().getDeviceFun();
            if (deviceFun != null) {
                if (deviceFun.getHrFun() == 2 || deviceFun.getHrFun() == 4) {
                    bpContainerLl.setVisibility(View.VISIBLE);
                } else {
                    bpContainerLl.setVisibility(View.GONE);
                }
            }

            handler.postDelayed(()->{
                if (isAdded()) {
                    updateWeekData(selectType);
                }
            },500);
        }
    }

    @Override
    public void onDestroy() {
        // This undoes the EventBus registration made in init, so no sync events reach a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }




    /**
     * Tapping the title does nothing. The step, heart-rate and blood-pressure screens get dayIndex
     * 0 as an extra; the sleep screen is started without extras.
     */
    private void onViewClicked(View view) {
        Intent sportIntent;
        switch (view.getId()) {

            case R.id.fragment_history_title_tv:
                break;

            /**
             * 运动
             */
            case R.id.data_sport_step_rl:

                sportIntent = new Intent(getActivity(), HistoryOfWalkActivity.class);
                sportIntent.putExtra("dayIndex", 0);
                startActivity(sportIntent);
                break;
            /**
             * 睡眠
             */
            case R.id.data_sleep_rl:

                sportIntent = new Intent(getActivity(), HistoryOfSleepActivity.class);

                startActivity(sportIntent);
                break;
            /**
             * 心率
             */
            case R.id.data_heart_rate_rl:

                sportIntent = new Intent(getActivity(), HistoryOfHrActivity.class);
                sportIntent.putExtra("dayIndex", 0);
                startActivity(sportIntent);
                break;

            /**
             * 血压
             */
            case R.id.data_bp_rl:
                sportIntent = new Intent(getActivity(), HistoryOfBpActivity.class);
                sportIntent.putExtra("dayIndex", 0);
                startActivity(sportIntent);

                break;


        }
    }


    @Override
    public void onSkinChange() {
        // Skin type 0 sets the chart text color to -1, which as an ARGB int is opaque white. Any
        // other skin uses title_textColor_light for all four charts.
        SkinManager.getInstance().changeSkin(rootLayout);
        if (AppConfig.getInstance().getSkinType() == 0) {
            hdvStepView.setTextColor(-1);
            hdvSleepView.setTextColor(-1);
            hdvHrView.setTextColor(-1);
            hdvBpView.setTextColor(-1);
        } else {
            hdvStepView.setTextColor(getResources().getColor(R.color.title_textColor_light));
            hdvSleepView.setTextColor(getResources().getColor(R.color.title_textColor_light));
            hdvHrView.setTextColor(getResources().getColor(R.color.title_textColor_light));
            hdvBpView.setTextColor(getResources().getColor(R.color.title_textColor_light));
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This undoes the skin listener registration from init, so skin changes are not applied
        // once the views are torn down.
        SkinChangeHelper.getInstance().unRegisterListener(this);
    }

}
