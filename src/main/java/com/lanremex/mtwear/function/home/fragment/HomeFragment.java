/*
 * Renders the home screen: profile, weather, today's steps/distance/calories against a step
 * target, level progress and a list or grid of feature cards. Updates arrive through EventBus
 * subscribers and through skin, sport-end, BLE, target and level listeners; init registers all six
 * sources and onDestroy releases the same six. Today's totals come from a watch TodayStepEvent or,
 * until one arrives, from summing hourly database records. Both paths go through
 * updateStepDataAndProgress, which stores currentStep for later target changes. setBottomGrid must
 * build homeBottomTabAdapter before queryData, handleEvent or onSportEnd refresh it; init calls it
 * before scheduling the first query.
 */
package com.lanremex.mtwear.function.home.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.reflect.TypeToken;
import com.brirolor.database.bean.health.AllHistoryStepBean;
import com.brirolor.database.bean.health.StepDataBean;
import com.brirolor.database.bean.health.StepHourData;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.sportmodule.observer.SportEndHelper;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BaseFragment;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.listener.BleStateListener;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.enums.DataStorageType;
import com.lanremex.mtwear.event.DeviceFunEvent;
import com.lanremex.mtwear.event.HomeScrollStopEvent;
import com.lanremex.mtwear.event.SyncDataEvent;
import com.lanremex.mtwear.event.TodayStepEvent;
import com.lanremex.mtwear.function.home.activity.BoMeasureActivity;
import com.lanremex.mtwear.function.home.activity.BpMeasureActivity;
import com.lanremex.mtwear.function.home.activity.DataStorageActivity;
import com.lanremex.mtwear.function.home.activity.EditCardActivity;
import com.lanremex.mtwear.function.home.activity.HrMeasureActivity;
import com.lanremex.mtwear.function.home.fragment.adapter.HomeBottomTabAdapter;
import com.lanremex.mtwear.function.home.fragment.adapter.SpaceItemDecoration;
import com.lanremex.mtwear.function.home.fragment.newHistory.HistoryOfSleepActivity;
import com.lanremex.mtwear.function.home.fragment.newHistory.HistoryOfStepActivity;
import com.lanremex.mtwear.function.healthcare.activity.AccountFollowActivity;
import com.lanremex.mtwear.function.healthcare.activity.HealthCareActivity;
import com.lanremex.mtwear.function.sport.SportRecordActivity;
import com.lanremex.mtwear.function.userinfo.activity.UserInfoActivity;
import com.lanremex.mtwear.network.bean.LevelInfoBean;
import com.lanremex.mtwear.network.bean.NetWeatherBean;
import com.lanremex.mtwear.network.bean.UserInfoBean;
import com.lanremex.mtwear.observerModule.LevelUpdateHelper;
import com.lanremex.mtwear.observerModule.TargetHelper;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.skin.SkinChangeHelper;
import com.lanremex.mtwear.skin.SkinManager;
import com.lanremex.mtwear.skin.SkinType;
import com.lanremex.mtwear.utils.StringUtils;
import com.lanremex.mtwear.utils.TypefaceUtils;
import com.lanremex.mtwear.view.HomeProgressView;
import com.lanremex.mtwear.view.LevelProgressView;
import com.lanremex.mtwear.view.StepTargetProgressView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.ImageUtils;
import com.ys.module.view.MarqueeTextView;
import com.weigan.loopview.LoopView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.panpf.sketch.SketchImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements BleStateListener, TargetHelper.TargetListener, LevelUpdateHelper.LevelUpdateListener, SkinChangeHelper.SkinChangeListener, SportEndHelper.SportEndListener {
    private static final int SELECT_STEP_TARGET_CODE = 10002;

    private HomeBottomTabAdapter homeBottomTabAdapter;
    @BindView(R.id.home_avatar_img)
    SketchImageView avatarImg;
    @BindView(R.id.home_username_tv)
    TextView usernameTv;
    @BindView(R.id.home_weather_icon_img)
    ImageView weatherIconImg;
    @BindView(R.id.home_weather_city_temp_tv)
    TextView weatherCityTempTv;

    @BindView(R.id.home_root_layout)
    View rootLayout;
    @BindView(R.id.home_target_progress)
    StepTargetProgressView stepProgress;
    @BindView(R.id.home_today_step_progress_tv)
    TextView stepProgressTv;
    @BindView(R.id.home_bottom_tab_recycler)
    RecyclerView bottomTabRecycler;
    @BindView(R.id.home_nested_scroll)
    NestedScrollView scrollView;
    @BindView(R.id.home_today_step_tv)
    TextView todayStepTv;
    @BindView(R.id.home_today_distance_tv)
    TextView todayDistanceTv;
    @BindView(R.id.home_today_burned_tv)
    TextView todayBurnedTv;
    @BindView(R.id.home_profile_ll)
    LinearLayout profileLl;

    /**
     * Main-looper handler: the level text and the deferred first database query are posted through
     * it, so they run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    @BindView(R.id.home_level_tv)
    TextView levelTv;
    @BindView(R.id.home_level_progress)
    LevelProgressView levelProgressView;
    @BindView(R.id.home_level_experience_tv)
    MarqueeTextView levelExperienceTv;
    @BindView(R.id.home_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.home_today_distance_unit_tv)
    TextView todayDistanceUnitTv;
    @BindView(R.id.home_progress_view)
    HomeProgressView progressView;
    @BindView(R.id.home_scan_img)
    ImageView home_scan_img;
    @BindView(R.id.home_health_care_banner_img)
    ImageView home_health_care_banner_img;
    @BindView(R.id.today_burned_iv)
    ImageView todayBurnedIv;
    @BindView(R.id.home_set_target_img)
    ImageView setTargetImg;
    @BindView(R.id.today_target_num_tv)
    TextView todayTargetNum;
    @BindView(R.id.home_weather_container_ll)
    LinearLayout weatherContainerLl;

    private static final int EDIT_CARD_CODE = 10003;
    private BottomSheetDialog targetSheetDialog;
    private LoopView targetLoop;

    /**
     * Stays null until the first TodayStepEvent. After that, queryData no longer reads the
     * database, so the watch's totals stay on screen.
     */
    private TodayStepEvent todayStep = null;
    /**
     * Picker values "1000" to "20000" in steps of 1000, filled in init: 20 entries.
     */
    private List<String> itemTargetList = new ArrayList<>();
    /**
     * Last target passed to onCurrentTarget. It is kept as a string and parsed when the ring is
     * redrawn.
     */
    private String strTargetValue = "5000";
    /**
     * Step count behind the ring. It is set only inside updateStepDataAndProgress and zeroed by
     * the clear-data event; onCurrentTarget reuses it to redraw progress against a new target.
     */
    private int currentStep = 0;

    @Override
    protected void init() {
        // Each registration here is paired with an unregistration in onDestroy. A listener left
        // registered would keep calling into a destroyed fragment.
        SkinChangeHelper.getInstance().registerListener(this);
        EventBus.getDefault().register(this);
        SportEndHelper.getInstance().registerListener(this);
        MBleManager.getInstance().addConnectStateListener(this);
        TargetHelper.getInstance().registerListener(this);
        LevelUpdateHelper.getInstance().registerListener(this);
        TypefaceUtils.setNumTypeface(todayStepTv, todayDistanceTv, todayBurnedTv);
        bottomTabRecycler.setFocusable(false);
        // A pull asks a connected, idle watch for today's totals (they come back as a
        // TodayStepEvent) and redraws from the database meanwhile.
        refreshLayout.setOnRefreshListener(() -> {
            if (BleUtils.isDeviceIdle(false)) {
                NotifyWriteUtils.getInstance().write(CommandUtils.getTodayData());
            }
            queryData();
            refreshLayout.setRefreshing(false);
        });
        // Builds the adapter first, because the delayed query below and the refresh listener call
        // homeBottomTabAdapter.refreshData().
        setBottomGrid();
        strTargetValue = String.valueOf(SpUtils.getData("step_target", 5000));
        itemTargetList.clear();
        // Loop runs i = 1..20, since 21 * 1000 exceeds 20000.
        for (int i = 1; (i * 1000) <= 20000; i++) {
            itemTargetList.add((i * 1000) + "");
        }
        // The first database read is deferred 500 ms on the main handler rather than run inside
        // init.
        handler.postDelayed(this::updateSelect, 500L);
        updateInfo();
    }


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs each time the fragment is shown again (hidden false), so level, avatar and nickname
        // are re-read from storage.
        if (!hidden) {
            updateInfo();
        }
    }

    private void updateInfo() {
        onLevelUpdate();
        String headPath = (String) SpUtils.getData("key_user_head_path", "");
        if (!TextUtils.isEmpty(headPath)) {
            ImageUtils.loadHead(headPath, avatarImg, R.mipmap.ico_head_def);
        }
        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        // Without saved user info the nickname keeps its current text; an empty nickname is
        // likewise left unchanged.
        if (userInfoBean == null) return;

        if (!TextUtils.isEmpty(userInfoBean.getNickname())) {
            usernameTv.setText(userInfoBean.getNickname());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // avatarImg is null until views are bound. In that case nothing is touched.
        if (avatarImg == null) return;
        updateInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showWeatherInfo(NetWeatherBean weatherBean) {
        if (weatherBean != null) {
            // Weather code 0, 2 and 3 pick the clear, shower-rain and snow icons; every other code
            // keeps this scattered-clouds default.
            int icon = R.mipmap.icon_weather_scattered_clouds;
            int weatherCode = weatherBean.getWeatherCode();
            switch (weatherCode) {
                case 0:
                    icon = R.mipmap.icon_weather_clear;
                    break;
                case 2:
                    icon = R.mipmap.icon_weather_shower_rain;
                    break;
                case 3:
                    icon = R.mipmap.icon_weather_snow;
                    break;
            }
            weatherIconImg.setImageResource(icon);
            double minTemp = Math.floor(weatherBean.getTemp_min());
            double maxTemp = Math.ceil(weatherBean.getTemp_max());
            // Min is floored and max is ceiled. If both are equal, min is lowered by one so the
            // range never shows a single value: min 21.0 and max 21.0 become 20.0 and 21.0 before
            // removeDecimal formats them.
            if (maxTemp == minTemp) {
                minTemp -= 1;
            }
            weatherCityTempTv.setText(weatherBean.getCity_name() + " " + StringUtils.removeDecimal(String.valueOf(minTemp)) + "℃" + "~" + StringUtils.removeDecimal(String.valueOf(maxTemp)) + "℃");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setScroll(HomeScrollStopEvent event) {
        // Applies a scroll position carried by the event to the nested scroll view.
        scrollView.scrollTo(event.getScrollX(), event.getScrollY());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDeviceFun(DeviceFunEvent event) {
        setBottomGrid();
    }

    public void setBottomGrid() {
        // Saved card order, as card ids 0-4. Per the click handler: 0 HrMeasureActivity, 1 sleep
        // history, 2 sport record, 3 BpMeasureActivity, 4 BoMeasureActivity.
        List<Integer> cardTabList = SpUtils.getShareData("home_card_order", new TypeToken<List<Integer>>() {
        }.getType());
        DeviceFunEvent deviceFunEvent = AppConfig.getInstance().getDeviceFun();
        if (cardTabList != null) {
            // hrFun 2 or 4 enables card 3, and hrFun 3 or 4 enables card 4; 4 enables both. Newly
            // enabled cards go at the end of the saved order. Disabled ones are removed, and a
            // missing device function disables both.
            if (deviceFunEvent != null && (deviceFunEvent.getHrFun() == 2 || deviceFunEvent.getHrFun() == 4)) {
                if (!cardTabList.contains(3)) {
                    cardTabList.add(3);
                }
            } else {
                // The Integer cast makes this List.remove(Object), removing the value 3; without
                // it, remove(int) would drop whatever sits at index 3.
                cardTabList.remove((Integer) 3);
            }

            if (deviceFunEvent != null && (deviceFunEvent.getHrFun() == 3 || deviceFunEvent.getHrFun() == 4)) {
                if (!cardTabList.contains(4)) {
                    cardTabList.add(4);
                }
            } else {
                cardTabList.remove((Integer) 4);
            }
        } else {
            // With no saved order, cards 0, 1 and 2 always appear, followed by 3 and 4 as the
            // hrFun value allows.
            cardTabList = new ArrayList<>();
            cardTabList.add(0);
            cardTabList.add(1);
            cardTabList.add(2);
            if (deviceFunEvent != null && (deviceFunEvent.getHrFun() == 2 || deviceFunEvent.getHrFun() == 4)) {
                cardTabList.add(3);
            }

            if (deviceFunEvent != null && (deviceFunEvent.getHrFun() == 3 || deviceFunEvent.getHrFun() == 4)) {
                cardTabList.add(4);
            }
        }
        // Skin type chooses the item layout and layout manager. The two list skins use a vertical
        // list with no decoration; the two card skins use a two-column grid with 7 dp spacing. Any
        // other stored value falls to the default list layout.
        SkinType skinType = SkinType.valueOf((int) SpUtils.getData("skin_type", 0));
        switch (skinType) {
            case SKIN_LIST_DARK:
                homeBottomTabAdapter = new HomeBottomTabAdapter(R.layout.item_home_bottom_tab_list_drak, cardTabList, skinType);
                // Decorations are cleared before the layout manager is set, and the card skins
                // then add their single spacing decoration, so each rebuild starts from whatever
                // the clear leaves.
                int itemDecorationCount = bottomTabRecycler.getItemDecorationCount();
                if (itemDecorationCount > 0) {
                    for (int i = 0; i < itemDecorationCount; i++) {
                        bottomTabRecycler.removeItemDecorationAt(i);
                    }
                }
                bottomTabRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                break;
            case SKIN_CARD_LIGHT:
                homeBottomTabAdapter = new HomeBottomTabAdapter(R.layout.item_home_bottom_tab, cardTabList, skinType);
                int itemDecorationCount1 = bottomTabRecycler.getItemDecorationCount();
                if (itemDecorationCount1 > 0) {
                    for (int i = 0; i < itemDecorationCount1; i++) {
                        bottomTabRecycler.removeItemDecorationAt(i);
                    }
                }
                bottomTabRecycler.addItemDecoration(new SpaceItemDecoration(QMUIDisplayHelper.dpToPx(7)));
                bottomTabRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
                break;
            case SKIN_CARD_DARK:
                homeBottomTabAdapter = new HomeBottomTabAdapter(R.layout.item_home_bottom_tab_dark, cardTabList, skinType);
                int itemDecorationCount2 = bottomTabRecycler.getItemDecorationCount();
                if (itemDecorationCount2 > 0) {
                    for (int i = 0; i < itemDecorationCount2; i++) {
                        bottomTabRecycler.removeItemDecorationAt(i);
                    }
                }
                bottomTabRecycler.addItemDecoration(new SpaceItemDecoration(QMUIDisplayHelper.dpToPx(7)));
                bottomTabRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
                break;
            default:
                homeBottomTabAdapter = new HomeBottomTabAdapter(R.layout.item_home_bottom_tab_list, cardTabList, skinType);
                int itemDecorationCount3 = bottomTabRecycler.getItemDecorationCount();
                if (itemDecorationCount3 > 0) {
                    for (int i = 0; i < itemDecorationCount3; i++) {
                        bottomTabRecycler.removeItemDecorationAt(i);
                    }
                }
                bottomTabRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                break;
        }
        // Position is mapped to a card id from the adapter's own data, so the custom order is
        // respected. The three measure cards open only when mActivity.isConnect() is true;
        // otherwise the tap does nothing.
        homeBottomTabAdapter.setOnItemClickListener((adapter, view, position) -> {
            int skin = homeBottomTabAdapter.getData().get(position);
            switch (skin) {
                case 0:
                    if (mActivity.isConnect()) {
                        showActivity(HrMeasureActivity.class);
                    }
                    break;
                case 1:
                    startActivity(new Intent(getActivity(), HistoryOfSleepActivity.class));
                    break;
                case 2:
                    startActivity(new Intent(mActivity, SportRecordActivity.class));
                    break;
                case 3:
                    if (mActivity.isConnect()) {
                        showActivity(BpMeasureActivity.class);
                    }
                    break;
                case 4:
                    if (mActivity.isConnect()) {
                        showActivity(BoMeasureActivity.class);
                    }
                    break;
            }
        });
        // A new adapter replaces the old one on every call, and the field now points to it for
        // later refreshData calls.
        bottomTabRecycler.setAdapter(homeBottomTabAdapter);
        homeBottomTabAdapter.refreshData();
    }

    private void updateSelect() {
        queryData();
    }

    private void queryData() {
        // Today's date key, for example "2024-..." in StringUtils.yyyy_MM_dd format, together with
        // the saved device mac selects one day's record.
        String yyyy_mmdd = StringUtils.yyyy_MM_dd.format(new Date());
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        // Mac stays empty when no device info or mac is saved.
        String mac = "";
        if (deviceBean != null && deviceBean.getMac() != null) {
            LogUtils.e("getMac: " + deviceBean.getMac());
            mac = deviceBean.getMac();
        }
        // These locals shadow the currentStep field; the field is written only when
        // updateStepDataAndProgress runs.
        int currentStep = 0;
        int currentDistance = 0;
        int currentCalorie = 0;
        // Summing hourly records: three hours of 1200, 800 and 500 steps give 2500. With no record
        // or no hour data, all three totals stay 0 and the screen shows zeros.
        if (todayStep == null) {
            StepDataBean stepByDay = DataManagerFactory.getInstance().getStepManager().queryByDate(AppConfig.getInstance().getLoginInfo().getUid(), yyyy_mmdd, mac);
            if (stepByDay != null && stepByDay.getHourData() != null && stepByDay.getHourData().size() > 0) {
                List<StepHourData> hourDataList = stepByDay.getHourData();
                for (int i = 0; i < hourDataList.size(); i++) {
                    currentStep += hourDataList.get(i).getStep();
                    currentDistance += hourDataList.get(i).getDistance();
                    currentCalorie += hourDataList.get(i).getCalorie();
                }
            }

            updateStepDataAndProgress(currentStep, currentDistance, currentCalorie);
        }
        // Cards are refreshed even when watch data blocks the database path.
        homeBottomTabAdapter.refreshData();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        SportEndHelper.getInstance().unRegisterListener(this);
        MBleManager.getInstance().removeConnectStateListener(this);
        TargetHelper.getInstance().unRegisterListener(this);
        LevelUpdateHelper.getInstance().unRegisterListener(this);
        SkinChangeHelper.getInstance().unRegisterListener(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncSuccess(SyncDataEvent event) {
        if (event.isSuccess()) {
            // A failed sync leaves the screen as it is.
            queryData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(String key) {
        switch (key) {
            case "event_refresh_home_bottom_view":
                setBottomGrid();
                break;
            // Zeroes only the visible totals and currentStep, so a later target change redraws the
            // ring from 0. Distance and calories show "0" here, while updateStepDataAndProgress
            // would show "0.0".
            case "event_clear_today_data": //清空数据
                currentStep = 0;
                stepProgress.setProgress(0);
                todayStepTv.setText("0");
                int target = (int) SpUtils.getData("step_target", 5000);
                stepProgressTv.setText("0/" + target);
                todayDistanceTv.setText("0");
                todayBurnedTv.setText("0");
                homeBottomTabAdapter.refreshData();
                break;
            default:
                break;

        }
    }

    /**
     * All six BleStateListener callbacks have empty bodies, so connection changes alone do not
     * redraw this screen.
     */
    @Override
    public void onStartConnect() {
    }

    @Override
    public void onNotifyFail(String address) {
    }

    @Override
    public void onNotifySuccess(String address) {
    }

    @Override
    public void onConnectFail() {
    }

    @Override
    public void onConnectSuccess() {
    }

    @Override
    public void onDisConnected() {
    }

    @Override
    public void onCurrentTarget(String strTarget) {
        // Skipped while detached. An empty target falls back to "5000".
        if (getActivity() == null) return;
        if (TextUtils.isEmpty(strTarget)) {
            strTargetValue = "5000";
        } else {
            this.strTargetValue = strTarget;
        }

        //更新计步目标进度表
        int target = Integer.parseInt(strTargetValue);
        // Progress is a whole percent: 3750 steps against 5000 gives 375000 / 5000 = 75. Steps
        // above target give values over 100, which are passed to the view as they are.
        int progress = (int) ((currentStep * 100f) / target);
        stepProgress.setProgress(progress);
        stepProgressTv.setText((currentStep) + "/" + target);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void todayStepUpdate(TodayStepEvent event) {
        // Storing the event switches queryData off its database path for the rest of this
        // fragment's life.
        todayStep = event;
        updateStepDataAndProgress(todayStep.getStep(), todayStep.getDistance(), todayStep.getCalorie());
    }

    private void updateStepDataAndProgress(int currentStep, int currentDistance, int currentCalorie) {
        if (getActivity() == null) return;
        // Target is read on the calling thread. The view updates are handed to the UI thread,
        // which runs them at once if already on it.
        int target = (int) SpUtils.getData("step_target", 5000);
        getActivity().runOnUiThread(() -> {
            this.currentStep = currentStep;
            todayStepTv.setText(String.valueOf(currentStep));
            // Distance and calories are divided by 1000. Zero prints as "0.0"; any other value
            // uses the "%.2f" pattern, so 2345 becomes 2.345 and then two decimals.
            float m = (float) currentDistance / 1000;
            if (m == 0) {
                todayDistanceTv.setText(m + "");
            } else {
                todayDistanceTv.setText(StringUtils.formatStr("%.2f", m));
            }
            float cal = (float) currentCalorie / 1000;
            if (cal == 0) {
                todayBurnedTv.setText(cal + "");
            } else {
                todayBurnedTv.setText(StringUtils.formatStr("%.2f", cal));
            }
            int progress = (int) ((currentStep * 100f) / target);
            stepProgress.setProgress(progress);
            stepProgressTv.setText(currentStep + "/" + target);
        });
    }

    @Override
    public void onLevelUpdate() {
        // Level thresholds come from storage, lifetime steps from the database. The first level
        // whose need_step exceeds the total is the current one. If the total reaches every
        // threshold, the loop finds none and nothing is updated.
        List<LevelInfoBean> listLevel = SpUtils.getShareData("sport_level_list", new TypeToken<List<LevelInfoBean>>() {
        }.getType());
        AllHistoryStepBean allHistoryStepBean = DataManagerFactory.getInstance().getAllHistoryStepManager().query(AppConfig.getInstance().getLoginInfo().getUid());
        if (listLevel != null && allHistoryStepBean != null) {
            for (int i = 0; i < listLevel.size(); i++) {
                if (allHistoryStepBean.getSteps() < listLevel.get(i).getNeed_step()) {
                    // In the first band, progress runs from zero: 4000 of 10000 gives 40%. The
                    // next level name is taken from index 1.
                    if (i == 0) {
                        float progress = (float) allHistoryStepBean.getSteps() / listLevel.get(i).getNeed_step();
                        updateLevelInfo((int) (progress * 100), listLevel.get(i).getLevel_name(), listLevel.get(i).getNeed_step(), allHistoryStepBean.getSteps(), listLevel.get(i + 1).getLevel_name(), i);
                    } else {
                        // Later bands measure from the previous threshold. With thresholds 10000,
                        // 30000 and 60000 and a total of 45000, i = 2: (45000 - 30000) / 30000 =
                        // 0.5, so 50%. On the last level its own name serves as the next level.
                        int needStep = listLevel.get(i).getNeed_step() - listLevel.get(i - 1).getNeed_step();
                        float progress = (float) (allHistoryStepBean.getSteps() - listLevel.get(i - 1).getNeed_step()) / needStep;
                        updateLevelInfo((int) (progress * 100), listLevel.get(i).getLevel_name(), listLevel.get(i).getNeed_step(), allHistoryStepBean.getSteps(), i == listLevel.size() - 1 ? listLevel.get(i).getLevel_name() : listLevel.get(i + 1).getLevel_name(), i);
                    }
                    break;
                }
            }
        } else if (allHistoryStepBean != null) {

            // Without a level list, only the level name stored with the step record is shown.
            handler.post(() -> levelTv.setText(allHistoryStepBean.getLevelName()));

        }
    }

    private void updateLevelInfo(int progress, String currentLevelStr, int needStep, int totalStep, String nextLevel, int resId) {
        handler.post(() -> {
            // For example, "45000/60000 " followed by the experience string, filled with the 15000
            // steps still needed and the next level's name.
            levelExperienceTv.setText(totalStep + "/" + needStep + " " + StringUtils.formatStr(getString(R.string.home_level_experience), (needStep - totalStep), nextLevel));
            levelTv.setText(currentLevelStr);
            // resId is the level index, so index 4 and above get the high-level background.
            if (resId >= 4) {
                levelTv.setBackgroundResource(R.mipmap.bg_home_level_tv_high_level);
            } else {
                levelTv.setBackgroundResource(R.mipmap.bg_home_level_tv_normal);
            }
            levelProgressView.setProgress(progress, resId);
        });
    }

    @Override
    public void onSportEnd() {
        showLastSport();
    }

    private void showLastSport() {
        // Refreshes the cards after a sport session ends.
        homeBottomTabAdapter.refreshData();
    }

    /**
     * Click handler bound by HomeFragment_ViewBinding to every clickable view of fragment_home;
     * the views are told apart by id.
     */
    void click(View view) {
        int id = view.getId();
        // Both the progress view and the step row open step history.
        if (id == R.id.home_progress_view || id == R.id.step_tack_progress_ll) {
            showActivity(HistoryOfStepActivity.class);
        } else if (id == R.id.home_scan_img) {
            // The follow screen scans a friend's QR code or searches by account.
            showActivity(AccountFollowActivity.class);
        } else if (id == R.id.home_set_target_img || id == R.id.home_target_tv) {
            showTargetPicker();
        } else if (id == R.id.home_edit_card_tv) {
            // The request code routes the return to onActivityResult, which rebuilds the cards.
            startActivityForResult(new Intent(getContext(), EditCardActivity.class), EDIT_CARD_CODE);
        } else if (id == R.id.home_health_care_rl) {
            // As on the "my" page: health care needs the data kept in the cloud.
            if (AppConfig.getInstance().getDataStorageType() != DataStorageType.NETWORK) {
                new QMUIDialog.MessageDialogBuilder(mActivity)
                        .setTitle(R.string.hint_text)
                        .setMessage(R.string.msg_health_care_data_storage)
                        .addAction(R.string.cancenl, (dialog, index) -> dialog.dismiss())
                        .addAction(R.string.go_set, (dialog, index) -> {
                            showActivity(DataStorageActivity.class);
                            dialog.dismiss();
                        }).create().show();
            } else {
                showActivity(HealthCareActivity.class);
            }
        } else if (id == R.id.home_title_rl) {
            showActivity(UserInfoActivity.class);
        }
    }

    /**
     * Step target picker over itemTargetList (1000 to 20000). Confirm saves the target, tells the
     * TargetHelper listeners (this fragment redraws the ring) and sends it to a connected, idle
     * watch.
     */
    private void showTargetPicker() {
        // The sheet and wheel are built on first use and reused afterwards; the confirm and cancel
        // handlers capture the same dialog field.
        if (targetSheetDialog == null) {
            View sheetView = getLayoutInflater().inflate(R.layout.dialog_select_ring_type, null);
            ((TextView) sheetView.findViewById(R.id.select_ring_type_title_tv)).setText(R.string.set_target_hint_text);
            targetLoop = sheetView.findViewById(R.id.select_ring_type_loop);
            targetLoop.setItems(itemTargetList);
            sheetView.findViewById(R.id.select_ring_type_cancel_tv).setOnClickListener(v -> targetSheetDialog.dismiss());
            sheetView.findViewById(R.id.select_ring_type_confirm_tv).setOnClickListener(v -> {
                // The target is saved before listeners are notified, so anything reading
                // "step_target" during notify sees the new value. This fragment's own
                // onCurrentTarget redraws the ring from that notify.
                int target = Integer.parseInt(itemTargetList.get(targetLoop.getSelectedItem()));
                SpUtils.saveData("step_target", target);
                TargetHelper.getInstance().notify(String.valueOf(target));
                if (BleUtils.isDeviceIdle(false)) {
                    NotifyWriteUtils.getInstance().write(CommandUtils.setStepTarget(target));
                }
                targetSheetDialog.dismiss();
            });
            targetSheetDialog = new BottomSheetDialog(mActivity);
            targetSheetDialog.setContentView(sheetView);
        }
        // Each opening re-selects the saved target. A saved value not in the list, such as 7500,
        // gives indexOf -1, which is clamped to 0, the 1000 entry.
        int index = itemTargetList.indexOf(String.valueOf(SpUtils.getData("step_target", 5000)));
        targetLoop.setCurrentPosition(Math.max(index, 0));
        targetSheetDialog.show();
    }

    /**
     * The card order is saved when EditCardActivity pauses, so the grid is rebuilt on return.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so cancelling the editor also rebuilds the cards.
        if (requestCode == EDIT_CARD_CODE) {
            setBottomGrid();
        }
    }

    @Override
    public void onSkinChange() {
        // Re-skins the view tree, then rebuilds the cards because the item layout and layout
        // manager depend on the stored skin type.
        SkinManager.getInstance().changeSkin(rootLayout);
        setBottomGrid();
    }
}
