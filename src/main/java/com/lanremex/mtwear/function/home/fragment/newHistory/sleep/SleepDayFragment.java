/*
 * Shows one day's sleep record for the logged-in user and the stored device. The date arrows call
 * setCurrentDate, which keeps the date at or before today and calls loadData. loadData reads the
 * day's segments from the local sleep manager by uid, date and mac, builds chart points and
 * per-stage minute totals, and hands them to setWidgetData, which fills the stage texts, seek
 * bars, chart, proportion view, total-time label and nap list. loadData resets and adds up the
 * shared field totalTime, and setWidgetData reads it. getDeviceList fetches named devices from the
 * server, and initRingAndTypeView copies their names into a picker list.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.sleep;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brirolor.database.bean.health.SleepDataBean;
import com.brirolor.database.bean.health.SleepPartData;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.adapter.BaseRecyclerAdapter;
import com.lanremex.mtwear.base.fragment.BaseFragment;
import com.lanremex.mtwear.function.home.fragment.newHistory.adapter.OccasionalAdapter;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.DeviceListBean;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.lanremex.mtwear.view.SleepDataProgressView;
import com.lanremex.mtwear.view.SleepDataView;
import com.lanremex.mtwear.view.SpannableStringHelper;
import com.lanremex.mtwear.view.seekbar.RangeSeekBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.weigan.loopview.LoopView;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class SleepDayFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener {

    private OccasionalAdapter adapter;
    private TextView ringTypeTitleTv;
    private LoopView ringTypeLoop;
    private View ringAndTypeView;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Filled by initRingAndTypeView with device names, in the same order as deviceListBeans.
     */
    private List<String> typeList = new ArrayList<>();
    private TextView tvDate;
    private View mLeftDataIv, mRightDataIv;
    private TextView tvRem, tvAwake, tvDeep, tvLight, tv_totalSleepTime, tvDeviceName, tvEyeMovement, tvRemTip;
    private RangeSeekBar rangeSeekBar, lightSeekBar, remSeekBar, awakeSeekBar;
    private RecyclerView rcvOccasionalNaps;
    private RelativeLayout rlEyeMovement;
    private SleepDataView sleepDataView;
    private SleepDataProgressView sleepProgressView;
    private QMUITipDialog mTipDialog;
    /**
     * Millis of the day on screen; setCurrentDate replaces any value on or after today with the
     * current time.
     */
    private long currentDate = System.currentTimeMillis();
    /**
     * Asleep minutes for the shown day, summed in loadData from modes 1, 2 and 3 only; awake (5),
     * mode 4 and naps (10000) are left out, and setWidgetData uses it as the base for every
     * percentage.
     */
    long totalTime = 0;

    /**
     * Entries are only appended, so each getDeviceList call adds to what earlier calls stored.
     */
    private List<DeviceListBean> deviceListBeans = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_sleep_day;
    }

    @Override
    protected void init() {
        statusBarGone();
        // The adapter must exist before setCurrentDate below, because loadData ends in
        // setWidgetData, which calls adapter.setList.
        adapter = new OccasionalAdapter(mActivity);
        rcvOccasionalNaps.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvOccasionalNaps.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        rcvOccasionalNaps.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Loads the initial day; this needs the views that bindView looked up.
        setCurrentDate(currentDate);
        // When this device flag is set, REM has no row of its own, and loadData also leaves mode-3
        // points out of the chart.
        if (AppConfig.getInstance().getDeviceFun().isRem2Light5610()) {
            tvEyeMovement.setVisibility(View.GONE);
            rlEyeMovement.setVisibility(View.GONE);
            tvRemTip.setVisibility(View.GONE);
        }

        //进度对话框初始化
        mTipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // The loading dialog can't be dismissed by the user; only the request callbacks in
        // getDeviceList close it.
        mTipDialog.setCancelable(false);

    }

    @Override
    protected void bindView(View inflate) {
        tvDate = inflate.findViewById(R.id.show_date_time_tv);
        awakeSeekBar = inflate.findViewById(R.id.awake_seekBar);
        sleepDataView = inflate.findViewById(R.id.sleepDataView);
        sleepProgressView = inflate.findViewById(R.id.sleepProgressView);
        tvAwake = inflate.findViewById(R.id.tv_awake);
        tvRem = inflate.findViewById(R.id.tv_rem);
        remSeekBar = inflate.findViewById(R.id.rem_seekBar);
        tvLight = inflate.findViewById(R.id.tv_light);
        lightSeekBar = inflate.findViewById(R.id.light_seekBar);
        tvDeep = inflate.findViewById(R.id.tv_deep);
        rangeSeekBar = inflate.findViewById(R.id.deep_seekBar);
        rcvOccasionalNaps = inflate.findViewById(R.id.rcv_occasional_naps);
        tv_totalSleepTime = inflate.findViewById(R.id.tv_totalSleepTime);
        tvDeviceName = inflate.findViewById(R.id.tv_device_name);
        tvEyeMovement = inflate.findViewById(R.id.tv_eye_movement);
        rlEyeMovement = inflate.findViewById(R.id.rl_eye_movement);
        tvRemTip = inflate.findViewById(R.id.tv_rem_tip);
        mLeftDataIv = inflate.findViewById(R.id.left_data_iv);
        mRightDataIv = inflate.findViewById(R.id.right_data_iv);
        // Both arrows share the private onClick, which tells them apart by view id.
        mLeftDataIv.setOnClickListener(this::onClick);
        mRightDataIv.setOnClickListener(this::onClick);
    }

    private void loadData() {
        String uid = AppConfig.getInstance().getLoginInfo().getUid();
        // Without a stored device, mac stays empty and the query runs with an empty mac.
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        String mac = "";
        if (deviceBean != null) {
            mac = deviceBean.getMac();
        }
        // The day string is the query key; only the date part of currentDate matters.
        String date = DateUtil.yyyy_MM_dd.format(new Date(currentDate));
        // Reset here because the switch below adds to the field and setWidgetData reads it.
        totalTime = 0;
        SleepDataBean sleepDataByDate = DataManagerFactory.getInstance().getSleepManager().queryByDate(uid, date, mac);

        // No record for the day: chart, proportions and stage rows are zeroed and the total shows
        // "--"; the device name text keeps whatever it showed before.
        if (sleepDataByDate == null) {
            sleepDataView.setSleepData(null, 0, AppConfig.getInstance().getDeviceFun().isRem2Light5610());
            sleepProgressView.setSleepPercent(0, 0, 0, 0, 0);
            showTime(0, tv_totalSleepTime, 0.5f, R.color.color_gray_12);
            setWidgetData(new ArrayList<>(), 0, 0, 0, 0, new ArrayList<>());
            return;
        }

        if (deviceBean != null && !TextUtils.isEmpty(deviceBean.getName())) {
            tvDeviceName.setText(deviceBean.getName());
        }

        List<SleepPartData> sleepPartDataList = sleepDataByDate.getSleepPartList();
        List<SleepDataView.SleepData> sleepDataList = new ArrayList<>();
        int deepSleepTime = 0;
        int lightSleepTime = 0;
        int remSleepTime = 0;
        int awakeSleepTime = 0;
        List<SleepPartData> sleepParts = new ArrayList<>();
        // Start times are minutes after midnight. If the first segment starts later than the last
        // one, the night crosses midnight, so the early segments belong to the previous day; for
        // example a first start of 1380 (23:00) and a last of 420 (07:00) gives true.
        boolean isNextDay = sleepPartDataList != null && sleepPartDataList.size() > 0 && sleepPartDataList.get(0).getStartTime() > sleepPartDataList.get(sleepPartDataList.size() - 1).getStartTime();
        for (int i = 0; i < sleepPartDataList.size(); i++) {
            SleepPartData sleepPartData = sleepPartDataList.get(i);
            SleepDataView.SleepData sleepData = new SleepDataView.SleepData();
            int sleepTimeMode = sleepPartData.getMode();
            sleepData.setSleepType(sleepTimeMode);
            sleepData.setSleepTypeStr(StringUtils.getSleepTypeStr(sleepTimeMode));
            // For example a start of 1410 gives hour 23 and minute 30.
            sleepData.setSleepTimeHour(sleepPartData.getStartTime() / 60);
            sleepData.setSleepTimeMin(sleepPartData.getStartTime() % 60);
            long currentTime = 0;
            try {
                if (isNextDay) {
                    // Segments before the midnight wrap are dated one day (86,400,000 ms) before
                    // the record's date.
                    currentTime = new SimpleDateFormat("yyyy-MM-dd").parse(sleepDataByDate.getDate()).getTime() - (24 * 60 * 60 * 1000);
                } else {
                    currentTime = new SimpleDateFormat("yyyy-MM-dd").parse(sleepDataByDate.getDate()).getTime();
                }
                // Absolute time is the day's midnight plus the start in ms; for example 1380 on
                // the previous day gives 23:00 of that day. If parsing fails, currentTime stays 0
                // and this time is never set.
                sleepData.setSleepStatusTime(currentTime + (sleepPartData.getStartTime() * 60 * 1000));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Hour and minute are joined without zero padding, so 7 h 5 min reads "7:5".
            sleepData.setSleepStatusTimeStr(DateUtil.formatLongTime(currentTime, DateUtil.yyyy_MM_dd) + " " + sleepData.getSleepTimeHour() + ":" + sleepData.getSleepTimeMin());
            // A drop in start time to the next segment marks the wrap. For example 1380 followed
            // by 30 turns isNextDay off, so the 00:30 segment and all later ones use the record's
            // own date.
            if (i < sleepPartDataList.size() - 1 && sleepPartDataList.get(i + 1).getStartTime() < sleepPartData.getStartTime()) {
                //存在跨天情况
                isNextDay = false;
            }
            // Segments of zero length still become chart points, but they add nothing to the
            // totals or the nap list.
            if (sleepPartData.getSleepTime() > 0) {
                switch (sleepTimeMode) {
                    // Mode 10000 segments are naps. They go to the list below and add nothing to
                    // any total.
                    case 10000:
                        sleepParts.add(sleepPartData);
                        break;
                    // Awake minutes get their own total and are not counted in totalTime.
                    case 5:
                        awakeSleepTime = awakeSleepTime + sleepPartData.getSleepTime();
                        break;
                    // Mode 4 adds to light minutes but not to totalTime, so the light percentage
                    // can exceed what modes 1 to 3 alone would give.
                    case 4:
                        lightSleepTime = lightSleepTime + sleepPartData.getSleepTime();
                        break;

                    case 3:
                        totalTime = totalTime + sleepPartData.getSleepTime();
                        remSleepTime = remSleepTime + sleepPartData.getSleepTime();
                        break;

                    case 2:
                        totalTime = totalTime + sleepPartData.getSleepTime();
                        deepSleepTime = deepSleepTime + sleepPartData.getSleepTime();
                        break;

                    // Mode 1 counts both as asleep time and as light sleep.
                    case 1:
                        totalTime = totalTime + sleepPartData.getSleepTime();
                        lightSleepTime = lightSleepTime + sleepPartData.getSleepTime();
                        break;
                }
            }
            // Only the last point carries the awake minutes accumulated over the whole night.
            if (i == sleepPartDataList.size() - 1) {
                sleepData.setWakeUpTime(awakeSleepTime);
            }
            LogUtils.e("睡眠时间：" + DateUtil.formatLongTime(sleepData.getSleepStatusTime(), DateUtil.yyyyMMddHHmmSmp) + "类型:" + sleepData.getSleepType());
            // Same as skipping mode-3 points only when the REM-as-light flag is set; their minutes
            // were still added to the totals above.
            if (!AppConfig.getInstance().getDeviceFun().isRem2Light5610() || (AppConfig.getInstance().getDeviceFun().isRem2Light5610() && sleepPartData.getMode() != 3)) {
                sleepDataList.add(sleepData);
            }
        }
        setWidgetData(sleepDataList, awakeSleepTime, remSleepTime, lightSleepTime, deepSleepTime, sleepParts);
    }

    private void setWidgetData(List<SleepDataView.SleepData> sleepDataList, int awakeSleepTime, int remSleepTime, int lightSleepTime, int deepSleepTime, List<SleepPartData> sleepParts) {
        if (totalTime >= 0) {
            // Percentages are against asleep minutes, so awake can pass 100; for example 30 awake
            // of 400 asleep gives round(7.5) = 8. With totalTime 0 every percentage is 0, which
            // avoids dividing by zero.
            int awakePercent = totalTime > 0 ? Math.round(awakeSleepTime * 100f / totalTime) : 0;
            tvAwake.setText(getResources().getString(R.string.sleep_minute_percent, awakeSleepTime, awakePercent));
            // The awake bar gets minutes, while the other three bars get percentages.
            awakeSeekBar.setProgress(awakeSleepTime);
            int remPercent = totalTime > 0 ? Math.round(remSleepTime * 100f / totalTime) : 0;

            tvRem.setText(getResources().getString(R.string.sleep_minute_percent, remSleepTime, remPercent));
            remSeekBar.setProgress(remPercent);

            int lightPercent = totalTime > 0 ? Math.round(lightSleepTime * 100f / totalTime) : 0;
            tvLight.setText(getResources().getString(R.string.sleep_minute_percent, lightSleepTime, lightPercent));
            lightSeekBar.setProgress(lightPercent);

            int deepPercent = totalTime > 0 ? Math.round(deepSleepTime * 100f / totalTime) : 0;
            tvDeep.setText(getResources().getString(R.string.sleep_minute_percent, deepSleepTime, deepPercent));
            rangeSeekBar.setProgress(deepPercent);

            // Rounding and the awake share can push the four shares above 100. For example awake 5
            // with 34, 33 and 33 makes 105, so awake is shown as 100 − 100 = 0 percent while its
            // minutes stay unchanged.
            if (awakePercent + remPercent + lightPercent + deepPercent > 100) {
                //超出百分百,未清醒=100-（睡眠类型百分比）
                int sleepDataTatolPercent = remPercent + lightPercent + deepPercent;
                tvAwake.setText(getResources().getString(R.string.sleep_minute_percent, awakeSleepTime, (100 - sleepDataTatolPercent)));
            }
        }
        // The chart gets the asleep span in ms, converted from minutes.
        sleepDataView.setSleepData(sleepDataList, totalTime * 60 * 1000, AppConfig.getInstance().getDeviceFun().isRem2Light5610());
        // The proportion view's whole is asleep plus awake time, and each part is converted from
        // minutes to ms.
        sleepProgressView.setSleepPercent((totalTime + awakeSleepTime) * 60 * 1000, awakeSleepTime * 60 * 1000, remSleepTime * 60 * 1000, lightSleepTime * 60 * 1000, deepSleepTime * 60 * 1000);


        // showTime expects seconds, so minutes are multiplied by 60; for example 450 minutes
        // becomes 27,000 s and shows as 7 h 30 min.
        showTime(totalTime * 60, tv_totalSleepTime, 0.5f, R.color.color_gray_12);
        // Replaces the nap list with this day's mode-10000 segments, or an empty list when there
        // is no record.
        adapter.setList(sleepParts);
    }


    /**
     * Picks the units from the size of remainTime in seconds. A unitRelateSize of zero or less
     * falls back to a 0.5 unit size ratio.
     */
    public void showTime(long remainTime, TextView tvShowTime, float unitRelateSize, int unitColor) {
        int time1;
        // Zero shows placeholders for both hours and minutes, the same text as a day with no data.
        if (remainTime == 0) {
            //unitRelateSize  ===表示配置的单位字体大小比
            tvShowTime.setText(new SpannableStringHelper.Builder().
                    content("--").unit(getString(R.string.hour)).unitRelateSize(unitRelateSize > 0 ? unitRelateSize : 0.5f).unitColor(unitColor)
                    .content2("--").unit2(getString(R.string.minute)).unitRelateSize2(unitRelateSize > 0 ? unitRelateSize : 0.5f).unitColor2(unitColor).create2());
            LogUtils.d("" + new SpannableStringHelper.Builder().
                    content("--").unit(getString(R.string.hour)).unitRelateSize(unitRelateSize > 0 ? unitRelateSize : 0.5f).unitColor(unitColor)
                    .content2("--").unit2(getString(R.string.minute)).unitRelateSize2(unitRelateSize > 0 ? unitRelateSize : 0.5f).unitColor2(unitColor).create2());
        } else if (remainTime < 60) {
            // Below one minute, only seconds are shown.
            time1 = (int) remainTime;
            tvShowTime.setText(new SpannableStringHelper.Builder().
                    content(time1 == 0 ? "--" : time1 + "").unit(getString(R.string.second)).unitRelateSize(unitRelateSize > 0 ? unitRelateSize : 0.5f).unitColor(unitColor)
                    .create());
        } else if (remainTime == 60) {
            // Exactly 60 s is shown as "1 minute" with no seconds part.
            time1 = (int) remainTime / 60;
            tvShowTime.setText(new SpannableStringHelper.Builder().
                    content(time1 + "").unit(getString(R.string.minute)).unitRelateSize(unitRelateSize > 0 ? unitRelateSize : 0.5f).unitColor(unitColor)
                    .create());
        } else if (remainTime < 60 * 60) {
            time1 = (int) remainTime / 60;
            // The remainder after whole minutes; for example 125 s gives 2 min 5 s.
            int time2 = (int) remainTime - 60 * time1;
            tvShowTime.setText(new SpannableStringHelper.Builder().
                    content(time1 + "").unit(getString(R.string.minute)).unitRelateSize(unitRelateSize > 0 ? unitRelateSize : 0.5f).unitColor(unitColor)
                    .content2(time2 + "").unit2(getString(R.string.second)).unitRelateSize2(unitRelateSize > 0 ? unitRelateSize : 0.5f).unitColor2(unitColor)
                    .create2());
        } else {
            // From one hour up, seconds are dropped; for example 3725 s gives 1 h 2 min.
            long hours = remainTime / 60 / 60;
            long minutes = remainTime / 60 % 60;
            tvShowTime.setText(new SpannableStringHelper.Builder().
                    content(hours + "").unit(getString(R.string.hour)).unitRelateSize(unitRelateSize > 0 ? unitRelateSize : 0.5f).unitColor(unitColor)
                    .content2(minutes + "").unit2(getString(R.string.minute)).unitRelateSize2(unitRelateSize > 0 ? unitRelateSize : 0.5f).unitColor2(unitColor)
                    .create2());
        }
    }

    private void setCurrentDate(long date) {
        // Compares dates without time of day. Any day on or after today becomes now and is
        // labelled today, so the right arrow can't move past today.
        if (DateUtil.long2NoHMS(date) >= DateUtil.long2NoHMS(System.currentTimeMillis())) {
            date = System.currentTimeMillis();
            tvDate.setText(DateUtil.formatLongTime(date, DateUtil.MMddSmp) + " " + getString(R.string.today));
        } else {
            tvDate.setText(DateUtil.formatLongTime(date, DateUtil.MMddSmp));
        }

        // Stored before loadData, because loadData reads the field rather than the argument.
        currentDate = date;
        loadData();
    }

    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_data_iv:
                // One calendar day, so a daylight-saving change cannot skip or repeat a day.
                setCurrentDate(DateUtil.getTheDayAfter(new Date(currentDate), -1).getTime());
                break;
            case R.id.right_data_iv:
                // Moving forward from today is undone by the clamp in setCurrentDate.
                setCurrentDate(DateUtil.getTheDayAfter(new Date(currentDate), 1).getTime());
                break;
        }
    }

    @Override
    public void onItemClick(View view, Object item, int position) {
        // The position indexes the adapter's list, which holds the nap segments set in
        // setWidgetData, and the tapped segment is passed to the detail screen.
        showActivity(OccasionalNapsDesActivity.class, (Serializable) adapter.getList().get(position));
    }

    private void getDeviceList() {
        // Shown before the request starts; both the success and the error callback dismiss it.
        mTipDialog.show();
        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();

        Map<String, String> parm = Constants.getPubQueryMap();
        parm.put("authcode", authcode);
        parm.put("mac", "");
        parm.put("model", "");
        // The sign is computed over the map after every other parameter has been put, so it has to
        // be added last.
        parm.put("sign", SignUtils.getSign(parm, true));
        //获取设备列表
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postDevicesList(parm),
                result -> {
                    mTipDialog.dismiss();
                    if (result != null) {
                        for (int i = 0; i < result.size(); i++) {
                            // Devices with an empty name are skipped and never reach typeList.
                            if (!result.get(i).getName().equals("")) {
                                deviceListBeans.add(result.get(i));
                            }
                        }
                    }
                }, e -> {
                    Log.e("getDevice", "2=====" + e.toString());
                    mTipDialog.dismiss();
                    // The error is cast to ApiException; code "1002" gets the generic
                    // network-error text, and any other code gets the exception's own display
                    // message.
                    ApiException exception = (ApiException) e;
                    if (exception.getCode().equals("1002")) {
                        ToastTool.showNormalLong(mActivity, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(mActivity, exception.getDisplayMessage());
                    }
                });

    }

    private void initRingAndTypeView() {
        // Inflated with no parent, so the view is meant to be attached later as dialog content.
        ringAndTypeView = getLayoutInflater().inflate(R.layout.dialog_select_ring_type, null);
        ringTypeTitleTv = ringAndTypeView.findViewById(R.id.select_ring_type_title_tv);
        //循环器控件
        ringTypeLoop = ringAndTypeView.findViewById(R.id.select_ring_type_loop);
        //取消所有的分割线
        ringTypeLoop.setDividerColor(0);
        //设置中间文字颜色
        ringTypeLoop.setCenterTextColor(ContextCompat.getColor(getActivity(), R.color.color_blue_9));
        //设置原始文字颜色
        ringTypeLoop.setOuterTextColor(ContextCompat.getColor(getActivity(), R.color.normal_textColor_light));

        // Cancel and confirm both only dismiss the sheet; neither reads the picker's selection.
        ringAndTypeView.findViewById(R.id.select_ring_type_cancel_tv).setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
        });
        ringAndTypeView.findViewById(R.id.select_ring_type_confirm_tv).setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
        });
        // Copies names in list order, so a picker index matches the same index in deviceListBeans.
        for (int i = 0; i < deviceListBeans.size(); i++) {
            typeList.add(deviceListBeans.get(i).getName());
        }
    }
}
