/*
 * Binds one row of a uric-acid history list: the reading value, a timestamp formatted by the
 * device's 24-hour setting, the unsigned difference, the status text and colour, a trend arrow,
 * and a delete button. The 24-hour flag is read from AppConfig on every bind, so a change to it
 * shows once rows are rebound. Delete taps reach whichever OnItemDeleteClickListener was last set;
 * until one is set they do nothing.
 */
package com.lanremex.mtwear.function.home.fragment.uricAcidHistory.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.home.fragment.uricAcidHistory.bean.UAItemBean;
import com.lanremex.mtwear.utils.DateUtil;

import java.util.List;

public class UAItemAdapter extends BaseQuickAdapter<UAItemBean, BaseViewHolder> {
    /**
     * Optional callback; it stays null until the owner sets it, and the click handler checks for
     * that.
     */
    private OnItemDeleteClickListener onItemDeleteClickListener;

    public void setOnItemDeleteClickListener(OnItemDeleteClickListener onItemDeleteClickListener) {
        this.onItemDeleteClickListener = onItemDeleteClickListener;
    }

    public UAItemAdapter(int layoutResId, List<UAItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UAItemBean bean) {
        //UA值
        TextView tvUaValue = holder.getView(R.id.tv_ua_value);
        tvUaValue.setText(bean.getUaValue());
        //时间
        if (AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour() == 1) {
            ((TextView) holder.getView(R.id.tv_ua_date)).setText(bean.getTime());
        } else {
            // In 12-hour mode the time string must have a space between its date part and its
            // clock part, with the clock part in colon-separated form. For "<date> 14:05" the date
            // part is kept, and hour 14 and minute 5 go to DateUtil.HourMinTo12. Any seconds field
            // is ignored, because only the first two colon fields are read.
            String times = bean.getTime();
            String[] split = times.split(" ");
            String hms = split[1];
            String tiemStr = split[0]
                    + " "
                    + DateUtil.HourMinTo12(
                    getContext(),
                    Integer.parseInt(hms.split(":")[0]),
                    Integer.parseInt(hms.split(":")[1])
            );
            ((TextView) holder.getView(R.id.tv_ua_date)).setText(tiemStr);
        }

        //差值
        TextView tv_diff_value = holder.getView(R.id.tv_diff_value);
        // Every '-' is removed so only the size of the change is shown, for example "-12" becomes
        // "12"; the arrow icon below carries the direction.
        tv_diff_value.setText(bean.getUaDiffer().replace("-", ""));
        //状态值（正常、过低、过高）
        TextView tvUaStatus = holder.getView(R.id.tv_ua_status);
        // 1 means normal and 2 means low. Any other value, including 3 and unknown codes, falls
        // through to high. Each branch sets the difference text and the status text to the same
        // colour.
        if (bean.getUaStatus() == 1) {
            tvUaStatus.setText(R.string.normal_text);
            tv_diff_value.setTextColor(Color.parseColor("#00BEAA"));
            tvUaStatus.setTextColor(Color.parseColor("#00BEAA"));
        } else if (bean.getUaStatus() == 2) {
            tvUaStatus.setText(R.string.low_text);
            tv_diff_value.setTextColor(Color.parseColor("#FD9743"));
            tvUaStatus.setTextColor(Color.parseColor("#FD9743"));
        } else {
            tvUaStatus.setText(R.string.high_text);
            tv_diff_value.setTextColor(Color.parseColor("#D11746"));
            tvUaStatus.setTextColor(Color.parseColor("#D11746"));
        }
        //上升下降箭头
        ImageView ivUaDiffer = holder.getView(R.id.iv_diff);
        // 0 means no icon. Any differStatus outside 1–6, including 0, leaves it at 0.
        int statusIcon = 0;
        switch (bean.getDifferStatus()) {
            case 1://正常范围上升
                statusIcon = R.mipmap.icon_ua_normal_up;
                break;
            case 2://正常范围下降
                statusIcon = R.mipmap.icon_ua_normal_down;
                break;
            case 3://偏低上升
                statusIcon = R.mipmap.icon_ua_low_up;
                break;
            case 4://偏低下降
                statusIcon = R.mipmap.icon_ua_low_down;
                break;
            case 5://偏高上升
                statusIcon = R.mipmap.icon_ua_high_up;
                break;
            case 6://偏高下降
                statusIcon = R.mipmap.icon_ua_high_down;
                break;
        }
        // Both branches set visibility explicitly because row views are recycled. Without the else
        // branch, a reused row could keep the arrow and difference from an earlier item.
        if (statusIcon != 0) {
            ivUaDiffer.setVisibility(View.VISIBLE);
            tv_diff_value.setVisibility(View.VISIBLE);
            ivUaDiffer.setImageResource(statusIcon);
        } else {
            ivUaDiffer.setVisibility(View.GONE);
            tv_diff_value.setVisibility(View.GONE);
        }
        //删除
        ImageView ivDelete = holder.getView(R.id.iv_ua_delete);
        // The position is looked up when the tap happens, not captured at bind, so it follows the
        // current list order after inserts or removals.
        ivDelete.setOnClickListener(v -> {
            if (onItemDeleteClickListener != null) {
                onItemDeleteClickListener.onItemDelClick(getItemPosition(bean), bean);
            }
        });
    }

    public interface OnItemDeleteClickListener {
        void onItemDelClick(int pos, UAItemBean bean);
    }
}
