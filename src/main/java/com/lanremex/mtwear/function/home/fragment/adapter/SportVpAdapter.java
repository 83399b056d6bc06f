/*
 * Feeds a pager of sport-record pages: page 0 walking, 1 running, 2 indoor, 3 cycling. updateData
 * turns a list of sport records into per-mode kilometre totals and rebinds; setViews then colours
 * each page by skin type and shows the total for its mode. Clicks on the record area and the start
 * button are forwarded to a listener registered through setOnPagerViewClick. updateSkin re-reads
 * the skin from app config and rebinds all pages.
 */
package com.lanremex.mtwear.function.home.fragment.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.database.bean.SportDataBean;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.utils.Utils;

import java.util.List;

public class SportVpAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    private int skinType;
    /**
     * The four totals hold kilometres rounded per record, and are zero until updateData runs.
     */
    private double walkingDistance;
    private double runDistance;
    private double indoorDistance;
    private double cyclingDistance;

    public SportVpAdapter(int layoutResId, List<Integer> data, int skinType) {
        super(layoutResId, data);
        this.skinType = skinType;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // Styling and text come first; the click handlers are attached anew on every bind,
        // replacing those of the recycled view.
        setViews(helper, item);
        helper.getView(R.id.fragment_sport_record_ll_light_click).setOnClickListener(view -> {
            // The listener is looked up when the click happens, so registering it after binding
            // still works and clicks before registration are ignored.
            if (onPagerViewClickListener != null) {
                onPagerViewClickListener.onModeRecordClick();
            }
        });
        helper.getView(R.id.fragment_sport_mode_tv).setOnClickListener(view -> {
            if (onPagerViewClickListener != null) {
                onPagerViewClickListener.onStartSportClick();
            }
        });
    }

    /**
     * All totals are reset first so repeated calls reflect only the latest list rather than
     * accumulating; an empty list leaves every page at "0.00".
     */
    public void updateData(List<SportDataBean> beanList) {
        walkingDistance = 0;
        runDistance = 0;
        indoorDistance = 0;
        cyclingDistance = 0;
        for (SportDataBean bean : beanList) {
            // Modes 0 to 3 map to walking, running, cycling and indoor; any other mode is skipped,
            // and mode 2 feeds cycling even though page 2 shows indoor.
            switch (bean.getSportMode()) {
                case 0:
                    // Each record is rounded to two decimals before summing, e.g. two records of
                    // 1234 m add 1.23 + 1.23 = 2.46 rather than rounding 2.468 to 2.47.
                    String s = Utils.getDecimalFormat("0.00").format(bean.getDistance() / 1000.0);
                    walkingDistance += Double.parseDouble(s);
                    break;
                case 1:
                    runDistance += Double.parseDouble((Utils.getDecimalFormat("0.00").format(bean.getDistance() / 1000.0)));
                    break;
                case 2:
                    cyclingDistance += Double.parseDouble((Utils.getDecimalFormat("0.00").format(bean.getDistance() / 1000.0)));
                    break;
                case 3:
                    indoorDistance += Double.parseDouble((Utils.getDecimalFormat("0.00").format(bean.getDistance() / 1000.0)));
                    break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike the constructor argument, this takes the current app-wide skin so pages follow a
     * theme change without rebuilding the adapter.
     */
    public void updateSkin() {
        skinType = AppConfig.getInstance().getSkinType();
        notifyDataSetChanged();
    }

    private void setViews(BaseViewHolder helper, int pos) {
        // A skin type of 0 picks the dark resources and any other value the light ones, for every
        // view styled here.
        helper.getView(R.id.fragment_sport_container_rl).setBackgroundColor(skinType == 0 ? ContextCompat.getColor(getContext(), R.color.bg_page_main) : ContextCompat.getColor(getContext(), R.color.bg_page_main_light));
        TextView lightDistanceTv = helper.getView(R.id.fragment_sport_record_distance_tv_light);
        lightDistanceTv.setTextColor(skinType == 0 ? Color.WHITE : Color.BLACK);
        TextView unitTv = helper.getView(R.id.fragment_sport_record_unit_tv);
        unitTv.setTextColor(skinType == 0 ? ContextCompat.getColor(getContext(), R.color.home_today_step_unit_textColor) : ContextCompat.getColor(getContext(), R.color.home_today_step_unit_textColor_light));
        TextView titleTv = helper.getView(R.id.fragment_sport_record_title_tv_light);
        titleTv.setTextColor(skinType == 0 ? ContextCompat.getColor(getContext(), R.color.home_today_step_unit_textColor) : ContextCompat.getColor(getContext(), R.color.home_today_step_unit_textColor_light));
        titleTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, skinType == 0 ? R.mipmap.icon_sport_title_arrow_dark : R.mipmap.icon_sport_title_arrow, 0);
        View startBtn = helper.getView(R.id.fragment_sport_mode_tv);
        startBtn.setBackgroundResource(skinType == 0 ? R.mipmap.shape_sport_walking_start_btn : R.drawable.shape_sport_walking_start_btn_light);
        LinearLayout recordLinearLayout = helper.getView(R.id.fragment_sport_record_ll_light);
        // Any position other than 0, 1 or 2 is styled and titled as cycling, but the switch below
        // only sets distance text for 0 to 3.
        if (pos == 0) {
            recordLinearLayout.setBackgroundResource(skinType == 0 ? R.mipmap.bg_fragment_sport_walking_record : R.mipmap.bg_fragment_sport_walking_record_light);
            titleTv.setText(R.string.sport_workout_walking);
        } else if (pos == 1) {
            recordLinearLayout.setBackgroundResource(skinType == 0 ? R.mipmap.bg_fragment_sport_run_record : R.mipmap.bg_fragment_sport_run_record_light);
            titleTv.setText(R.string.sport_workout_run);
        } else if (pos == 2) {
            recordLinearLayout.setBackgroundResource(skinType == 0 ? R.mipmap.bg_fragment_sport_indoor_record : R.mipmap.bg_fragment_sport_indoor_record_light);
            titleTv.setText(R.string.sport_indoor);
        } else {
            recordLinearLayout.setBackgroundResource(skinType == 0 ? R.mipmap.bg_fragment_sport_cycling_record : R.mipmap.bg_fragment_sport_cycling_record_light);
            titleTv.setText(R.string.sport_cycling);
        }
        // Page 2 (indoor) shows indoorDistance, which updateData fills from mode 3, and page 3
        // (cycling) shows cyclingDistance from mode 2.
        switch (pos) {
            case 0:
                lightDistanceTv.setText(Utils.getDecimalFormat("0.00").format(walkingDistance));
                break;
            case 1:
                lightDistanceTv.setText(Utils.getDecimalFormat("0.00").format(runDistance));
                break;
            case 2:
                lightDistanceTv.setText(Utils.getDecimalFormat("0.00").format(indoorDistance));
                break;
            case 3:
                lightDistanceTv.setText(Utils.getDecimalFormat("0.00").format(cyclingDistance));
                break;
        }
    }

    /**
     * Stays null until setOnPagerViewClick is called, and the click handlers check for that before
     * calling it.
     */
    private OnPagerViewClickListener onPagerViewClickListener;

    public void setOnPagerViewClick(OnPagerViewClickListener listener) {
        this.onPagerViewClickListener = listener;
    }

    /**
     * The host implements this to open the mode's record list from the record area, or to start a
     * workout from the mode button.
     */
    public interface OnPagerViewClickListener {
        void onModeRecordClick();

        void onStartSportClick();
    }

}
