/*
 * Shows the logged-in user's summed sport records, with one overall card and one card each for
 * walking, running, indoor running and cycling. init uses titleBar and the text views, so bindView
 * must have filled those fields first. init then registers on EventBus, styles the title bar from
 * the skin type, runs the five aggregation methods and sets the unit labels. Each aggregation
 * queries the sport data manager by the user's uid, sums calorie and distance, and writes
 * formatted strings into its card. A UnitChangeEvent reruns the same sequence with the new unit
 * flag, and tapping a mode card opens SportHistoryActivity for that mode.
 */
package com.lanremex.mtwear.function.sport;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirolor.database.bean.SportDataBean;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.event.UnitChangeEvent;
import com.lanremex.mtwear.utils.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SportHistoryTotalActivity extends BaseActivity {

    private TitleBar titleBar;
    private LinearLayout totalWalkLl;
    private LinearLayout totalRunLl;
    private LinearLayout totalIndoorRunLl;
    private LinearLayout totalCycleLl;
    private TextView totalDurationTv;
    private TextView totalBurnedTv;
    private TextView totalDistanceTv;
    private TextView totalCompleteTv;
    private TextView walkCompleteNumTv;
    private TextView walkTotalBurnedTv;
    private TextView walkTotalDistanceTv;
    private TextView runCompleteNumTv;
    private TextView runTotalBurnedTv;
    private TextView runTotalDistanceTv;
    private TextView indoorRunCompleteNumTv;
    private TextView indoorRunTotalBurnedTv;
    private TextView indoorRunTotalDistanceTv;
    private TextView cycleCompleteNumTv;
    private TextView cycleTotalBurnedTv;
    private TextView cycleTotalDistanceTv;
    private TextView totalUnitTv;
    private TextView walkUnitTv;
    private TextView runUnitTv;
    private TextView indoorUnitTv;
    private TextView cycleUnitTv;

    /**
     * Read from AppConfig in init and replaced by each UnitChangeEvent; every aggregation checks
     * it to choose between kilometre and mile output.
     */
    private boolean isMetric = true;
    /**
     * 0 selects the dark card theme and white title; any other value selects the light theme and
     * black title.
     */
    private int skinType = 0;
    /**
     * These refer to the same views as the LinearLayout fields of matching names, and are kept
     * only to attach the click listeners.
     */
    private View mTotalWalkLl;
    private View mTotalRunLl;
    private View mTotalIndoorRunLl;
    private View mTotalCycleLl;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // setTheme only affects views inflated after it, so the theme is chosen here rather than
        // in init.
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0)
            setTheme(R.style.NoTitleTheme_CardDark);
        else
            setTheme(R.style.NoTitleTheme_CardLight);
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_sport_history_total;
    }

    @Override
    protected void init() {
        // Paired with the unregister in onDestroy; without that call the bus would keep this
        // destroyed activity as a subscriber.
        EventBus.getDefault().register(this);

        skinType = AppConfig.getInstance().getSkinType();
        titleBar.setTitle(R.string.total_sport_text, getResources().getColor(skinType == 0 ? R.color.white : com.ys.module.R.color.black));
        titleBar.setLeftImage(skinType == 0 ? com.brirolor.sportmodule.R.mipmap.icon_back_white : R.mipmap.icon_set_back);
        titleBar.setTitleBg(com.ys.module.R.color.trans);

        // The flag must be read before the aggregation calls below, because they format distances
        // with it.
        isMetric = AppConfig.getInstance().isMetric();
        getHistoryTotal();
        getWalkTotal();
        getRunTotal();
        getIndoorTotal();
        getCycleTotal();
        getUnit(isMetric);
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        totalDurationTv = findViewById(R.id.sport_total_duration_tv);
        totalBurnedTv = findViewById(R.id.sport_total_burned_tv);
        totalDistanceTv = findViewById(R.id.sport_total_distance_tv);
        totalCompleteTv = findViewById(R.id.sport_total_complete_tv);
        walkCompleteNumTv = findViewById(R.id.walk_complete_num_tv);
        walkTotalBurnedTv = findViewById(R.id.walk_total_burned_tv);
        walkTotalDistanceTv = findViewById(R.id.walk_total_distance_tv);
        runCompleteNumTv = findViewById(R.id.run_complete_num_tv);
        runTotalBurnedTv = findViewById(R.id.run_total_burned_tv);
        runTotalDistanceTv = findViewById(R.id.run_total_distance_tv);
        indoorRunCompleteNumTv = findViewById(R.id.indoor_run_complete_num_tv);
        indoorRunTotalBurnedTv = findViewById(R.id.indoor_run_total_burned_tv);
        indoorRunTotalDistanceTv = findViewById(R.id.indoor_run_total_distance_tv);
        cycleCompleteNumTv = findViewById(R.id.cycle_complete_num_tv);
        cycleTotalBurnedTv = findViewById(R.id.cycle_total_burned_tv);
        cycleTotalDistanceTv = findViewById(R.id.cycle_total_distance_tv);
        totalWalkLl = findViewById(R.id.total_walk_ll);
        totalRunLl = findViewById(R.id.total_run_ll);
        totalIndoorRunLl = findViewById(R.id.total_indoor_run_ll);
        totalCycleLl = findViewById(R.id.total_cycle_ll);
        totalUnitTv = findViewById(R.id.total_distance_unit_tv);
        walkUnitTv = findViewById(R.id.walk_distance_unit_tv);
        runUnitTv = findViewById(R.id.run_distance_unit_tv);
        indoorUnitTv = findViewById(R.id.indoor_distance_unit_tv);
        cycleUnitTv = findViewById(R.id.cycle_distance_unit_tv);

        mTotalWalkLl = (View) findViewById(R.id.total_walk_ll);
        mTotalRunLl = (View) findViewById(R.id.total_run_ll);
        mTotalIndoorRunLl = (View) findViewById(R.id.total_indoor_run_ll);
        mTotalCycleLl = (View) findViewById(R.id.total_cycle_ll);
        // Each listener forwards to the private onClick, which chooses the history screen by the
        // tapped view's id.
        mTotalWalkLl.setOnClickListener(v -> onClick(v));
        mTotalRunLl.setOnClickListener(v -> onClick(v));
        mTotalIndoorRunLl.setOnClickListener(v -> onClick(v));
        mTotalCycleLl.setOnClickListener(v -> onClick(v));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in init.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery keeps the setText calls in the handler on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDeviceFun(UnitChangeEvent unitChangeEvent) {
        // Distance strings were formatted with the old unit, so every card is recomputed; calorie
        // and count text is rewritten with the same values.
        isMetric = unitChangeEvent.isMetric();
        getHistoryTotal();
        getWalkTotal();
        getRunTotal();
        getIndoorTotal();
        getCycleTotal();
        getUnit(isMetric);
    }


    /**
     * In metric mode the overall card uses total_distance_unit_tv and the mode cards use text_km;
     * otherwise the matching mile strings are used.
     */
    private void getUnit(boolean isMetric) {
        totalUnitTv.setText(isMetric ? R.string.total_distance_unit_tv : R.string.total_distance_unit_miles_tv);
        walkUnitTv.setText(isMetric ? R.string.text_km : R.string.text_miles);
        runUnitTv.setText(isMetric ? R.string.text_km : R.string.text_miles);
        indoorUnitTv.setText(isMetric ? R.string.text_km : R.string.text_miles);
        cycleUnitTv.setText(isMetric ? R.string.text_km : R.string.text_miles);
    }

    private void getHistoryTotal() {
        // Unlike the per-mode queries, this one is not filtered by mode, so it covers every
        // finished record of the user.
        List<SportDataBean> mList = DataManagerFactory.getInstance().getSportDataManager().queryAllEnd(AppConfig.getInstance().getLoginInfo().getUid());
        // On a null or empty result nothing is written, so the views keep whatever text they
        // already had.
        if (mList != null && mList.size() > 0) {
            long duration = 0;
            int calorie = 0;
            double distance = 0;

            for (SportDataBean bean : mList) {
                duration += bean.getDuration();
                calorie += bean.getCalorie();
                distance += bean.getDistance();
            }
            // Integer division by 60 drops the remainder, so a summed duration of 3725 shows as
            // 62.
            totalDurationTv.setText(String.valueOf(duration / 60));
            // Multiplying by 1.0f turns the int sum into a float so that %.2f can format it: 350
            // becomes "350.00".
            totalBurnedTv.setText(StringUtils.formatStr("%.2f",calorie * 1.0f));
            // Distance is divided by 1000, and in imperial mode also multiplied by 0.621: a sum of
            // 8000 shows "8.00" in metric and "4.97" in imperial.
            totalDistanceTv.setText(isMetric ? StringUtils.formatStr("%.2f",distance / 1000) : StringUtils.formatStr("%.2f",distance / 1000 * 0.621));
            // The count is the number of records returned, not a sum of any field.
            totalCompleteTv.setText(String.valueOf(mList.size()));
        }
    }

    private void getWalkTotal() {
        // Mode 0 fills the walking card; the summing and formatting match getHistoryTotal.
        List<SportDataBean> mList = DataManagerFactory.getInstance().getSportDataManager().queryAllByMode(AppConfig.getInstance().getLoginInfo().getUid(), 0);
        if (mList != null && mList.size() > 0) {
            long duration = 0;
            int calorie = 0;
            double distance = 0;

            for (SportDataBean bean : mList) {
                duration += bean.getDuration();
                calorie += bean.getCalorie();
                distance += bean.getDistance();
            }
            walkTotalBurnedTv.setText(StringUtils.formatStr("%.2f",calorie * 1.0f));
            walkTotalDistanceTv.setText(isMetric ? StringUtils.formatStr("%.2f", distance / 1000) : StringUtils.formatStr("%.2f", distance / 1000 * 0.621));
            // The record count is joined with the localized text_times suffix, so 3 records show
            // as 3 followed by that string.
            walkCompleteNumTv.setText(mList.size() + getString(R.string.text_times));
        }
    }

    private void getRunTotal() {
        // Mode 1 fills the running card; the null-or-empty case again leaves the card unchanged.
        List<SportDataBean> mList = DataManagerFactory.getInstance().getSportDataManager().queryAllByMode(AppConfig.getInstance().getLoginInfo().getUid(), 1);
        if (mList != null && mList.size() > 0) {
            long duration = 0;
            int calorie = 0;
            double distance = 0;

            for (SportDataBean bean : mList) {
                duration += bean.getDuration();
                calorie += bean.getCalorie();
                distance += bean.getDistance();
            }
            runTotalBurnedTv.setText(StringUtils.formatStr("%.2f",calorie * 1.0f));
            // Same conversion as the overall card: 5000 in metric shows "5.00".
            runTotalDistanceTv.setText(isMetric ? StringUtils.formatStr("%.2f", distance / 1000) : StringUtils.formatStr("%.2f", distance / 1000 * 0.621));
            runCompleteNumTv.setText(mList.size() + getString(R.string.text_times));
        }
    }

    private void getIndoorTotal() {
        // Mode 2 fills the indoor running card.
        List<SportDataBean> mList = DataManagerFactory.getInstance().getSportDataManager().queryAllByMode(AppConfig.getInstance().getLoginInfo().getUid(), 2);
        if (mList != null && mList.size() > 0) {
            long duration = 0;
            int calorie = 0;
            double distance = 0;

            for (SportDataBean bean : mList) {
                duration += bean.getDuration();
                calorie += bean.getCalorie();
                distance += bean.getDistance();
            }
            indoorRunTotalBurnedTv.setText(StringUtils.formatStr("%.2f",calorie * 1.0f));
            // Same conversion as the overall card: 8000 in imperial shows "4.97".
            indoorRunTotalDistanceTv.setText(isMetric ? StringUtils.formatStr("%.2f", distance / 1000) : StringUtils.formatStr("%.2f", distance / 1000 * 0.621));
            indoorRunCompleteNumTv.setText(mList.size() + getString(R.string.text_times));
        }
    }

    private void getCycleTotal() {
        // Mode 3 fills the cycling card.
        List<SportDataBean> mList = DataManagerFactory.getInstance().getSportDataManager().queryAllByMode(AppConfig.getInstance().getLoginInfo().getUid(), 3);
        if (mList != null && mList.size() > 0) {
            long duration = 0;
            int calorie = 0;
            double distance = 0;

            for (SportDataBean bean : mList) {
                duration += bean.getDuration();
                calorie += bean.getCalorie();
                distance += bean.getDistance();
            }
            cycleTotalBurnedTv.setText(StringUtils.formatStr("%.2f",calorie * 1.0f));
            cycleTotalDistanceTv.setText(isMetric ? StringUtils.formatStr("%.2f", distance / 1000) : StringUtils.formatStr("%.2f", distance / 1000 * 0.621));
            // As in the other cards, the count is simply the list size.
            cycleCompleteNumTv.setText(mList.size() + getString(R.string.text_times));
        }
    }

    private void onClick(View v) {
        // Only the four card ids are matched; any other view id falls through the switch and does
        // nothing.
        switch (v.getId()) {
            case R.id.total_cycle_ll:
                // The HISTORY_OF_* constant passed here is how SportHistoryActivity is told which
                // mode to list.
                showActivity(SportHistoryActivity.class, SportHistoryActivity.HISTORY_OF_CYCLING);
                break;
            case R.id.total_indoor_run_ll:
                showActivity(SportHistoryActivity.class, SportHistoryActivity.HISTORY_OF_INDOOR);
                break;
            case R.id.total_run_ll:
                // The running card maps to HISTORY_OF_RUN, in the same way the other cases map
                // their own cards.
                showActivity(SportHistoryActivity.class, SportHistoryActivity.HISTORY_OF_RUN);
                break;
            case R.id.total_walk_ll:
                showActivity(SportHistoryActivity.class, SportHistoryActivity.HISTORY_OF_WALKING);
                break;
        }
    }
}
