/*
 * Looks up twenty-four views in the walk-history activity's layout and stores each one, cast to
 * its declared type, in the matching field of HistoryOfWalkActivity. Unbind later sets those same
 * twenty-four fields back to null. No view gets a click listener here, so unlike the step binding
 * there are no listeners to detach and no views held in this class. The only state is the target
 * reference, which the constructor sets and the first unbind clears.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.title.TitleBar;
import com.ys.module.view.ListViewForScrollView;

public class HistoryOfWalkActivity_ViewBinding implements Unbinder {
    private HistoryOfWalkActivity target;

    /**
     * Uses the activity window's decor view as the search root. It must run after the content view
     * is set, or the first lookup throws.
     */
    public HistoryOfWalkActivity_ViewBinding(HistoryOfWalkActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required. findRequiredViewAsType throws IllegalStateException if the id is
     * missing or the view is not of the requested class, and names the field in the message.
     * Fields assigned before a failing lookup keep their values, because the constructor stops
     * partway.
     */
    public HistoryOfWalkActivity_ViewBinding(HistoryOfWalkActivity target, View source) {
        this.target = target;

        // tb_title is bound as a TitleBar, and a layout that declares another view type under this
        // id fails the cast check.
        target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
        target.totalStepTv = Utils.findRequiredViewAsType(source, R.id.sport_statistics_total_step_tv, "field 'totalStepTv'", TextView.class);
        target.averPaceTv = Utils.findRequiredViewAsType(source, R.id.sport_statistics_aver_pace_tv, "field 'averPaceTv'", TextView.class);
        target.totalDistanceTv = Utils.findRequiredViewAsType(source, R.id.sport_statistics_total_distance_tv, "field 'totalDistanceTv'", TextView.class);
        target.totalBurnedTv = Utils.findRequiredViewAsType(source, R.id.sport_statistics_total_burned_tv, "field 'totalBurnedTv'", TextView.class);
        target.deviceNameTv = Utils.findRequiredViewAsType(source, R.id.ble_device_name_tv, "field 'deviceNameTv'", TextView.class);
        target.totalRunLl = Utils.findRequiredViewAsType(source, R.id.sport_statistics_total_run_ll, "field 'totalRunLl'", LinearLayout.class);
        target.walkHourListLl = Utils.findRequiredViewAsType(source, R.id.walk_hour_list_ll, "field 'walkHourListLl'", LinearLayout.class);
        target.networkHistoryRl = Utils.findRequiredViewAsType(source, R.id.network_history_rl, "field 'networkHistoryRl'", RelativeLayout.class);
        // The pager and the indicator group are bound separately, and nothing in this class links
        // page changes to the checked radio button.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.sport_statistics_vp, "field 'viewPager'", ViewPager.class);
        target.indicatorRg = Utils.findRequiredViewAsType(source, R.id.sport_statistics_indicator_rg, "field 'indicatorRg'", RadioGroup.class);
        // Both list fields require ListViewForScrollView. If the layout used a plain ListView for
        // either id, the type check would throw here.
        target.stepListView = Utils.findRequiredViewAsType(source, R.id.history_step_list_view, "field 'stepListView'", ListViewForScrollView.class);
        target.historyDayView = Utils.findRequiredViewAsType(source, R.id.history_day_view, "field 'historyDayView'", ListViewForScrollView.class);
        // These fields keep their underscore names, and the description strings must use the same
        // names so that error messages point at the right field.
        target.target_success_tv = Utils.findRequiredViewAsType(source, R.id.target_success_tv, "field 'target_success_tv'", TextView.class);
        target.hourly_dynamic_tv = Utils.findRequiredViewAsType(source, R.id.hourly_dynamic_tv, "field 'hourly_dynamic_tv'", TextView.class);
        target.hourly_dynamic_rl = Utils.findRequiredViewAsType(source, R.id.hourly_dynamic_rl, "field 'hourly_dynamic_rl'", RelativeLayout.class);
        target.dateHistoryRl = Utils.findRequiredViewAsType(source, R.id.date_history_rl, "field 'dateHistoryRl'", RelativeLayout.class);
        target.dateHistoryTv = Utils.findRequiredViewAsType(source, R.id.date_history_tv, "field 'dateHistoryTv'", TextView.class);
        target.arrowHistoryUpImg = Utils.findRequiredViewAsType(source, R.id.arrow_history_up_img, "field 'arrowHistoryUpImg'", ImageView.class);
        target.totalWalkImg = Utils.findRequiredViewAsType(source, R.id.total_walk_img, "field 'totalWalkImg'", ImageView.class);
        target.averageStepsImg = Utils.findRequiredViewAsType(source, R.id.average_steps_img, "field 'averageStepsImg'", ImageView.class);
        target.distanceImg = Utils.findRequiredViewAsType(source, R.id.distance_img, "field 'distanceImg'", ImageView.class);
        target.burnedKcalImg = Utils.findRequiredViewAsType(source, R.id.burned_kcal_img, "field 'burnedKcalImg'", ImageView.class);
        // This is the last lookup. Only after it succeeds does the activity hold a complete set of
        // bound views.
        target.dataSourceRl = Utils.findRequiredViewAsType(source, R.id.step_data_source_rl, "field 'dataSourceRl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        HistoryOfWalkActivity target = this.target;
        // A second call throws, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to the view tree. Any field not
        // listed here is left as it was.
        target.tbTitle = null;
        target.totalStepTv = null;
        target.averPaceTv = null;
        target.totalDistanceTv = null;
        target.totalBurnedTv = null;
        target.deviceNameTv = null;
        target.totalRunLl = null;
        target.walkHourListLl = null;
        target.networkHistoryRl = null;
        target.viewPager = null;
        target.indicatorRg = null;
        target.stepListView = null;
        target.historyDayView = null;
        target.target_success_tv = null;
        target.hourly_dynamic_tv = null;
        target.hourly_dynamic_rl = null;
        target.dateHistoryRl = null;
        target.dateHistoryTv = null;
        target.arrowHistoryUpImg = null;
        target.totalWalkImg = null;
        target.averageStepsImg = null;
        target.distanceImg = null;
        target.burnedKcalImg = null;
        target.dataSourceRl = null;
    }
}
