/*
 * Binds blood-fat records to list rows, one row per record. Each row shows the record's date and a
 * time built from its seconds value, four lipid values formatted to two decimals, and a delete
 * button that passes the record to a listener set from outside. The time text follows the device's
 * 24-hour setting, and both branches use the same seconds-to-"HH:mm" conversion.
 */
package com.lanremex.mtwear.function.home.fragment.bloodFatHistory.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.database.bean.health.BloodFatDataBean;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.utils.DateUtil;
import com.lanremex.mtwear.utils.StringUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class BfDataAdapter extends BaseQuickAdapter<BloodFatDataBean, BaseViewHolder> {


    private OnItemDeleteListener onItemDeleteListener;
    /**
     * Locale.ENGLISH keeps a dot as the decimal separator whatever the phone's locale, and "0.00"
     * always prints two decimals, so 4.5 shows as "4.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.ENGLISH));

    public BfDataAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, BloodFatDataBean item) {
        if (AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour() == 1) {
            ((TextView) helper.getView(R.id.tv_bf_date)).setText(item.getDate() + " " + getStringByHm(item.getTimeSeconds()));
        } else {
            ((TextView) helper.getView(R.id.tv_bf_date)).setText(item.getDate() + " " + DateUtil.HourMinTo12(getContext(), Integer.parseInt(getStringByHm(item.getTimeSeconds()).split(":")[0]), Integer.parseInt(getStringByHm(item.getTimeSeconds()).split(":")[1])));
        }
        ((TextView) helper.getView(R.id.tv_bf_data_tc_value)).setText(df.format(item.getTchol()));
        ((TextView) helper.getView(R.id.tv_bf_data_tg_value)).setText(df.format(item.getTrig()));
        ((TextView) helper.getView(R.id.tv_bf_data_hdl_value)).setText(df.format(item.getHdl()));
        ((TextView) helper.getView(R.id.tv_bf_data_ldl_value)).setText(df.format(item.getLdl()));
        helper.getView(R.id.iv_bf_delete).setOnClickListener(v -> {
            // With no listener set, tapping delete does nothing.
            if (onItemDeleteListener != null) {
                onItemDeleteListener.onDelete(item);
            }
        });
    }

    /**
     * Converts a seconds count to "HH:mm": 3725 gives 3725/3600 = 1 hour and (3725 % 3600)/60 =
     * 125/60 = 2 minutes, so "01:02".
     */
    private String getStringByHm(long time) {
        // The value 0xffff is shown as "00:00".
        if (time == 0xffff) {
            time = 0;
        }
        return StringUtils.formatStr("%02d:%02d", time / (60 * 60), (time % (60 * 60)) / 60);
    }

    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }

    public interface OnItemDeleteListener {
        void onDelete(BloodFatDataBean entity);
    }

}
