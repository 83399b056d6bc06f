/*
 * Binds one blood-fat record per list row: a date line built from the record's date, a meal-status
 * label and a time of day, then four lipid values with two decimals, and a delete icon. The delete
 * tap is passed to an optional OnItemDeleteListener that callers register through
 * setOnItemDeleteListener.
 */
package com.lanremex.mtwear.function.home.fragment.newBloodFat.adapter;

import android.widget.ImageView;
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

    /**
     * Locale.ENGLISH keeps the decimal mark as '.', whatever the device language, so 5.2 always
     * shows as "5.20".
     */
    private DecimalFormat df=new DecimalFormat("0.00",
            new DecimalFormatSymbols(Locale.ENGLISH));
    private OnItemDeleteListener onItemDeleteListener;
    public BfDataAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BloodFatDataBean item) {
        // A setting of 1 shows the "HH:mm" text as it is. Any other value splits that text at ':'
        // and passes the hour and minute as integers to DateUtil.HourMinTo12.
        if(AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour()==1){
            ((TextView)helper.getView(R.id.tv_bf_date)).setText(String.format("%s %s %s",
                    item.getDate(),
                    getStatusText(item.getPeriod()),
                    getStringByHm((long) item.getTimeSeconds())));
        }else {
            ((TextView)helper.getView(R.id.tv_bf_date)).setText(
                    item.getDate()+" "+
                    getStatusText((item.getPeriod()))+" "+
                    DateUtil.HourMinTo12(getContext(),
                            Integer.parseInt(getStringByHm((long) item.getTimeSeconds()).split(":")[0]),
                            Integer.parseInt(getStringByHm((long) item.getTimeSeconds()).split(":")[1])));
        }

        ((TextView)helper.getView(R.id.tv_bf_data_tc_value)).setText(df.format(item.getTchol()));
        ((TextView)helper.getView(R.id.tv_bf_data_tg_value)).setText(df.format(item.getTrig()));
        ((TextView)helper.getView(R.id.tv_bf_data_hdl_value)).setText(df.format(item.getHdl()));
        ((TextView)helper.getView(R.id.tv_bf_data_ldl_value)).setText(df.format(item.getLdl()));
        ((ImageView)helper.getView(R.id.iv_bf_delete)).setOnClickListener(v -> {
            // With no listener registered, tapping the delete icon does nothing.
            if(onItemDeleteListener!=null){
                onItemDeleteListener.onDelete(item);
            }
        });
    }

    /**
     * Turns seconds since midnight into "HH:mm" and drops any leftover seconds. For example, 30615
     * gives 30615/3600 = 8 and 30615%3600/60 = 30, so "08:30". The value 65535 is treated as 0 and
     * gives "00:00".
     */
    private String getStringByHm(long hms) {
        if (hms == 65535L) {
            hms = 0;
        }
        return StringUtils.formatStr("%02d:%02d", hms / 3600, hms % 3600 / 60);
    }

    /**
     * Only codes 5, 1 and 4 have a label. Any other code gives "", which leaves two spaces in the
     * date line.
     */
    private String getStatusText(int statusCode) {
        switch (statusCode) {
            case 5:
                return getContext().getString(R.string.text_after_meal);
            case 1:
                return getContext().getString(R.string.text_fasting);
            case 4:
                return getContext().getString(R.string.text_before_meals);
            default:
                return "";
        }
    }

    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }

    public interface OnItemDeleteListener{
        void onDelete(BloodFatDataBean data);
    }
}
