/*
 * Binds one uric acid reading to each row of a list. Each row shows the value, a date line built
 * from the stored time string, the period label and the clock-format setting, and a status label
 * coloured by level. It also shows a trend arrow next to the unsigned difference. Status, period
 * and trend codes are mapped to strings, colours and images inside convert. The delete icon
 * forwards the row's current position and bean to whatever listener was given to
 * setOnItemDeleteClickListener.
 */
package com.lanremex.mtwear.function.home.fragment.newUricAcid.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.home.fragment.newUricAcid.bean.UAItemBean;
import com.lanremex.mtwear.utils.DateUtil;
import com.ys.module.log.LogUtils;

import java.util.List;

/**
 * The row layout comes from the constructor's resource id, and the data list is handed straight to
 * the base adapter.
 */
public class UAItemAdapter extends BaseQuickAdapter<UAItemBean, BaseViewHolder> {

    /**
     * Optional receiver of delete clicks; while it is null, tapping the delete icon does nothing.
     */
    private OnItemDeleteClickListener onItemDeleteClickListener;
    public UAItemAdapter(int layoutResId, List<UAItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UAItemBean item) {
        TextView uaValueTv = baseViewHolder.getView(R.id.tv_ua_value);
        uaValueTv.setText(item.getUaValue());

        // A setting of 1 shows the time part of the stored string unchanged; any other value
        // reformats hour and minute through DateUtil.HourMinTo12. Both branches need time to hold
        // a date and a time separated by a space, because index 1 of the split is read.
        if (AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour() == 1) {
            TextView uaDateTv = baseViewHolder.getView(R.id.tv_ua_date);
            // Screen order is date, period label, then time; for a period outside 1 to 3 the label
            // is empty, which leaves two spaces between date and time.
            uaDateTv.setText(String.format("%s %s %s", item.getTime().split(" ")[0], getStatusText(item.getPeriod()), item.getTime().split(" ")[1]));
            LogUtils.e("状态-----" + getStatusText(item.getPeriod()));
        } else {
            String[] date = item.getTime().split(" ");
            String s = date[1];
            TextView uaDateTv = baseViewHolder.getView(R.id.tv_ua_date);
            // The time part is split on ':' into two integers, e.g. "14:30" passes hour 14 and
            // minute 30; a part that is not a number throws NumberFormatException.
            uaDateTv.setText(date[0] + " " + getStatusText(item.getPeriod()) + " " + DateUtil.HourMinTo12(getContext(), Integer.parseInt(s.split(":")[0]), Integer.parseInt(s.split(":")[1])));
            LogUtils.e("状态-----" + getStatusText(item.getPeriod()));
        }

        TextView diffValueTv = baseViewHolder.getView(R.id.tv_diff_value);
        // Every '-' is removed so only the magnitude shows, e.g. "-12" becomes "12"; the direction
        // is carried by the arrow image chosen below.
        diffValueTv.setText(item.getUaDiffer().replace("-", ""));

        TextView uaStatusTv = baseViewHolder.getView(R.id.tv_ua_status);
        // Any status other than 1 or 2 falls to the last branch, so unknown codes display with the
        // high text and colour.
        if (item.getUaStatus() == 1) {//正常
            uaStatusTv.setText(R.string.normal_text);
            diffValueTv.setTextColor(Color.parseColor("#00BEAA"));
            uaStatusTv.setTextColor(Color.parseColor("#00BEAA"));
        } else if (item.getUaStatus() == 2) {//低
            uaStatusTv.setText(R.string.low_text);
            diffValueTv.setTextColor(Color.parseColor("#FD9743"));
            uaStatusTv.setTextColor(Color.parseColor("#FD9743"));
        } else {//高
            uaStatusTv.setText(R.string.high_text);
            diffValueTv.setTextColor(Color.parseColor("#D11746"));
            uaStatusTv.setTextColor(Color.parseColor("#D11746"));
        }

        ImageView diffIv = baseViewHolder.getView(R.id.iv_diff);
        // Zero marks "no image": codes 1 to 6 each pick one image by level and direction, and any
        // other code leaves 0.
        int imgRes = 0;
        switch (item.getDifferStatus()) {
            case 1:
                imgRes = R.mipmap.icon_ua_normal_up;
                break;
            case 2:
                imgRes = R.mipmap.icon_ua_normal_down;
                break;
            case 3:
                imgRes = R.mipmap.icon_ua_low_up;
                break;
            case 4:
                imgRes = R.mipmap.icon_ua_low_down;
                break;
            case 5:
                imgRes = R.mipmap.icon_ua_high_up;
                break;
            case 6:
                imgRes = R.mipmap.icon_ua_high_down;
                break;
        }
        // Arrow and difference text are shown or hidden together; both branches set visibility so
        // a recycled row view never keeps the previous row's state.
        if (imgRes != 0) {
            diffIv.setVisibility(View.VISIBLE);
            diffValueTv.setVisibility(View.VISIBLE);
            diffIv.setImageResource(imgRes);
        } else {
            diffIv.setVisibility(View.GONE);
            diffValueTv.setVisibility(View.GONE);
        }

        ImageView delIv = baseViewHolder.getView(R.id.iv_ua_delete);
        // The position is looked up at click time rather than captured at bind time, so it matches
        // the item's current index in the adapter data.
        delIv.setOnClickListener(view -> {
            if(onItemDeleteClickListener != null) {
                onItemDeleteClickListener.onItemDelClick(getItemPosition(item), item);
            }
        });

    }

    public void setOnItemDeleteClickListener(OnItemDeleteClickListener onItemDeleteClickListener) {
        this.onItemDeleteClickListener = onItemDeleteClickListener;
    }

    /**
     * Maps period codes 1, 2 and 3 to the fasting, before-meal and after-meal strings; any other
     * code, including the 0 left by the six-argument UAItemBean constructor, gives an empty
     * string.
     */
    private String getStatusText(int period) {
        switch (period) {
            case 1:
                return getContext().getString(R.string.text_fasting);
            case 2:
                return getContext().getString(R.string.text_before_meals);
            case 3:
                return getContext().getString(R.string.text_after_meal);
        }
        return "";
    }

    /**
     * id receives the adapter position from getItemPosition, not the bean's id field.
     */
    public interface OnItemDeleteClickListener {
        void onItemDelClick(int id, UAItemBean item);
    }
}
