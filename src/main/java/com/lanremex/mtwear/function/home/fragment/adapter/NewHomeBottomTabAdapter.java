/*
 * Renders the home screen's bottom cards, one per Integer item from 0 to 5: heart rate, sleep,
 * sport distance, blood pressure, blood oxygen and glucose. refreshData must be called to load the
 * latest readings from shared preferences and the sleep database into fields; convert then reads
 * those fields on each bind and shows "--" placeholders when a reading is null. The skin type,
 * read once in the constructor, picks dark or light backgrounds and text colours for every card.
 * getSleep supplies today's total sleep minutes from stored sleep results.
 */
package com.lanremex.mtwear.function.home.fragment.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.database.bean.SportDataBean;
import com.brirolor.database.bean.health.SleepResultDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.sportmodule.utils.SportSpUtils;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.ble.bean.BoLastBean;
import com.lanremex.mtwear.ble.bean.BpLastBean;
import com.lanremex.mtwear.ble.bean.GluLastBean;
import com.lanremex.mtwear.ble.bean.HeartRateLastBean;
import com.lanremex.mtwear.ble.bean.SleepLastBean;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.Utils;
import com.ys.module.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewHomeBottomTabAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    private BpLastBean lastBpBean;
    private BoLastBean lastBoBean;
    private SportDataBean sportDataBean;
    /**
     * A value of 0 selects the dark styling and any other value the light one; nothing in this
     * class re-reads it after construction.
     */
    private int skinType;
    /**
     * Starts empty and is replaced by each getSleep call; the sleep card uses it to decide whether
     * any sleep data exists for today.
     */
    private List<SleepResultDataBean> sleepResultDataBeans = new ArrayList<>();
    private DeviceBean deviceBean;
    /**
     * Keeps the last MAC read, so if DEVICE_INFO is later missing the previous device (or null
     * before any) is still used in the query.
     */
    private String deviceMac;
    private HeartRateLastBean heartRateBean;
    private SleepLastBean sleepLastBean;
    private GluLastBean lastGluBean;

    public NewHomeBottomTabAdapter(int layoutResId, List<Integer> data) {
        super(layoutResId, data);
        skinType = AppConfig.getInstance().getSkinType();
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        RelativeLayout contentLayout = helper.getView(R.id.item_home_tab_ll);
        ImageView bgImg = helper.getView(R.id.img_home_bottom_bg);
        ImageView iconImg = helper.getView(R.id.item_home_tab_icon_img);
        TextView description = helper.getView(R.id.item_home_tab_description_tv);
        TextView lastDate = helper.getView(R.id.item_home_tab_last_date_tv);
        TextView lastValue = helper.getView(R.id.item_home_tab_value_tv);

        //背景颜色
        contentLayout.setBackgroundResource((skinType == 0) ? R.drawable.shape_black5_corner15 : R.drawable.shape_white_conner_15);
        //描述字体颜色
        description.setTextColor((skinType == 0) ? ContextCompat.getColor(getContext(), R.color.white) : ContextCompat.getColor(getContext(), com.ys.module.R.color.black));
        //最后一次测试时间颜色
        lastDate.setTextColor((skinType == 0) ? ContextCompat.getColor(getContext(), R.color.white) : ContextCompat.getColor(getContext(), R.color.normal_textColor_light));
        //最后一次测试数值颜色
        lastValue.setTextColor((skinType == 0) ? ContextCompat.getColor(getContext(), R.color.white) : ContextCompat.getColor(getContext(), com.ys.module.R.color.black));

        switch (item) {
            case 0:
                bgImg.setImageResource(R.mipmap.icon_new_home_bottom_hr_bg);
                iconImg.setImageResource(R.mipmap.icon_new_home_bottom_hr);
                description.setText(R.string.home_tab_hr);
                if (heartRateBean != null) {
                    // Drops everything up to and including the first '-', so a "yyyy-MM-dd" date
                    // shows as "MM-dd"; a date without '-' gives indexOf -1 + 1 = 0 and is shown
                    // whole.
                    lastDate.setText(heartRateBean.getDate().substring(heartRateBean.getDate().indexOf("-") + 1));
                    lastValue.setText(String.valueOf(heartRateBean.getHr()) + getContext().getString(R.string.unit_hr));
                } else {
                    lastDate.setText("--");
                    lastValue.setText("--" + getContext().getString(R.string.unit_hr));
                }

                break;
            case 1:
                bgImg.setImageResource(R.mipmap.icon_new_home_bottom_sleep_bg);
                iconImg.setImageResource(R.mipmap.icon_new_home_bottom_sleep);
                description.setText(R.string.home_tab_sleep);

                // Persisted flag for the 5610 sleep algorithm; it is checked together with the
                // device-function flag, so either one being true can let the card show data.
                boolean is5610algSleep = (boolean) SpUtils.getData("key_last_5610algsleep", false);

                // The placeholder appears only when today has no sleep results and also there is
                // no device-function info, both 5610 flags are false, or no last sleep record
                // exists; if today's results exist the else branch always runs.
                if ((sleepResultDataBeans == null || sleepResultDataBeans.size() == 0) &&
                        (AppConfig.getInstance().getDeviceFun() == null || (!is5610algSleep && !AppConfig.getInstance().getDeviceFun().isIs5610AlgSleep()) || !(sleepLastBean != null))) {
                    lastDate.setText("--");
                    lastValue.setText("0H0M");
                } else {
                    // The date comes only from the last sleep record, so with database results but
                    // no record the date stays "--" while the duration is still computed.
                    lastDate.setText(sleepLastBean != null ? sleepLastBean.getDate().substring(sleepLastBean.getDate().indexOf("-") + 1) : "--");
                    int totalsleep = 0;
                    // The device-function flag alone chooses the source: the stored record's sleep
                    // time, or else a fresh database total from getSleep, which also refreshes
                    // sleepResultDataBeans.
                    if (AppConfig.getInstance().getDeviceFun() != null && AppConfig.getInstance().getDeviceFun().isIs5610AlgSleep()) {
                        if (sleepLastBean != null) {
                            totalsleep = sleepLastBean.getSleepTime();
                        }
                    } else {
                        totalsleep = getSleep();
                    }

                    // Minutes are split into hours and remainder, e.g. 450 gives 7 and 30, shown
                    // as "7h30m".
                    lastValue.setText((totalsleep / 60) + "h" + (totalsleep % 60) + "m");

                }


                break;
            case 2:
                bgImg.setImageResource(R.mipmap.icon_new_home_bottom_sport_bg);
                iconImg.setImageResource(R.mipmap.icon_new_home_bottom_sport);
                // The unit string is computed before the null check so the placeholder also
                // carries the metric or imperial unit.
                String unit = AppConfig.getInstance().isMetric() ? getContext().getString(R.string.unit_distance) : getContext().getString(R.string.unit_miles);
                description.setText(R.string.sport_title);

                if (sportDataBean != null) {
                    lastDate.setText(sportDataBean.getDate().substring(sportDataBean.getDate().indexOf("-") + 1));
                    // Distance is divided by 1000 for the metric value and further multiplied by
                    // 0.621 for miles, e.g. 3000 gives "3.00" or 1.863 formatted to about "1.86"
                    // with two decimals.
                    lastValue.setText(AppConfig.getInstance().isMetric() ? (Utils.getDecimalFormat("0.00").format(sportDataBean.getDistance() / 1000.0)) + unit
                            : Utils.getDecimalFormat("0.00").format(sportDataBean.getDistance() / 1000.0 * 0.621) + unit);
                } else {
                    lastDate.setText("--");
                    lastValue.setText("--" + unit);
                }

                break;
            case 3:
                bgImg.setImageResource(R.mipmap.icon_new_home_bottom_bp_bg);
                iconImg.setImageResource(R.mipmap.icon_new_home_bottom_bp);
                description.setText(R.string.home_tab_blood);
                if (lastBpBean != null) {
                    lastDate.setText(lastBpBean.getDate().substring(lastBpBean.getDate().indexOf("-") + 1));
                    // Shows systolic over diastolic followed by the mmHg unit string, e.g. 120 and
                    // 80 become "120/80" plus the unit.
                    lastValue.setText(lastBpBean.getBpH() + "/" + lastBpBean.getBpL()
                            + getContext().getString(R.string.unit_mmhg));
                } else {
                    lastDate.setText("--");
                    lastValue.setText("--/--" + getContext().getString(R.string.unit_mmhg));
                }

                break;
            case 4:
                bgImg.setImageResource(R.mipmap.icon_new_home_bottom_bo_bg);
                iconImg.setImageResource(R.mipmap.icon_new_home_bottom_bo);
                description.setText(R.string.ox_text);

                if (lastBoBean != null) {
                    lastDate.setText(lastBoBean.getDate().substring(lastBoBean.getDate().indexOf("-") + 1));
                    lastValue.setText(lastBoBean.getBo() + "%");
                } else {
                    lastDate.setText("--");
                    lastValue.setText("--%");
                }
                break;
            case 5:
                bgImg.setImageResource(R.mipmap.icon_new_home_bottom_glu_bg);
                iconImg.setImageResource(R.mipmap.icon_new_home_bottom_glu);
                description.setText(R.string.glu_text);
                // Unlike the other cards, glucose is re-read from preferences on every bind, so it
                // can be newer than the values loaded by the last refreshData.
                lastGluBean = SpUtils.getShareData("last_glucose_data", GluLastBean.class);
                if (lastGluBean != null) {
                    lastDate.setText(lastGluBean.getDate().substring(lastGluBean.getDate().indexOf("-") + 1));
                    lastValue.setText(lastGluBean.getGluValue() + "mmol/L");
                } else {
                    lastDate.setText("--");
                    lastValue.setText("--mmol/L");
                }
                break;
        }
    }

    /**
     * Loading must come before notifyDataSetChanged, otherwise the rebind would read the previous
     * readings.
     */
    public void refreshData() {
        queryData();
        notifyDataSetChanged();
    }

    private void queryData() {
        // Each missing key leaves its field null, which convert renders as the "--" placeholder.
        heartRateBean = SpUtils.getShareData("last_heart_rate", HeartRateLastBean.class);
        sleepLastBean = SpUtils.getShareData("last_sleep_data", SleepLastBean.class);

        // Called for its side effect of filling sleepResultDataBeans and deviceMac; the returned
        // total is not kept here.
        getSleep();
        sportDataBean = SportSpUtils.getShareData("share_name_last_sport_data", SportDataBean.class);
        lastBpBean = SpUtils.getShareData("last_blood_pressure", BpLastBean.class);
        lastBoBean = SpUtils.getShareData("last_blood_oxygen", BoLastBean.class);

        lastGluBean = SpUtils.getShareData("last_glucose_data", GluLastBean.class);
    }

    // Loads today's sleep results for the bound device and returns their total minutes.
    private int getSleep() {
        // Results are filtered by the logged-in user's uid, today's date string and the device
        // MAC, so switching device or day changes which rows are summed.
        String today = DateUtils.YYYY_MM_DD_DATA.format(new Date());
        deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        if (deviceBean != null) {
            deviceMac = deviceBean.getMac();
        }
        sleepResultDataBeans = DataManagerFactory.getInstance().getSleepResultManager()
                .queryByDate(AppConfig.getInstance().getLoginInfo().getUid(), today, deviceMac);

        int sleepTime = 0;
        int awake = 0;
        int deepSleep = 0;
        int weakSleep = 0;
        // A null query result leaves the total at 0; an empty list also gives 0 because the loop
        // adds nothing.
        if (sleepResultDataBeans != null) {
            for (SleepResultDataBean resultDataBean : sleepResultDataBeans) {
                awake += resultDataBean.getDeepTime();
                deepSleep += resultDataBean.getLightTime();
                weakSleep += resultDataBean.getAwakeTime();
            }
            // Adds each result's deep, light and awake times, e.g. two results of 100, 200 and 30
            // minutes each give 660.
            sleepTime += awake + deepSleep + weakSleep;
        }

        return sleepTime;
    }
}
