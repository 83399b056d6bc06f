/*
 * Builds the five tiles of a home screen grid, one per Integer item: 0 heart rate, 1 sleep, 2
 * sport, 3 blood pressure, 4 blood oxygen. The SkinType given at construction picks the icon and
 * background resources. The latest readings live in fields that only refreshData fills, by reading
 * saved shared-preference objects and, for sleep, today's records from the sleep database. convert
 * renders those fields, or "--" placeholders while a field is still null, so refreshData must run
 * before the tiles show real values.
 */
package com.lanremex.mtwear.function.home.fragment.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.lanremex.mtwear.ble.bean.HeartRateLastBean;
import com.lanremex.mtwear.ble.bean.SleepLastBean;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.skin.SkinType;
import com.lanremex.mtwear.utils.Utils;
import com.ys.module.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeBottomTabAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    
    /**
     * Set only in the constructor; convert switches on it for every bind, so a skin change needs a
     * new adapter.
     */
    private SkinType type;
    
    //心率
    private HeartRateLastBean heartRateBean;

    //睡眠
    private SleepLastBean sleepLastBean;
    /**
     * Holds today's sleep records from the last getSleep call and is replaced on each call.
     */
    private List<SleepResultDataBean> sleepResultDataBeans = new ArrayList<>();
    private DeviceBean deviceBean;
    /**
     * Kept between getSleep calls, so when no device info is saved the query uses the previous
     * MAC, or null on the first call.
     */
    private String deviceMac;

    //运动
    private SportDataBean sportDataBean;

    //血压
    private BpLastBean lastBpBean;

    //血氧
    private BoLastBean lastBoBean;
    
    /**
     * Title colours per tile, parsed once here rather than on every bind; heart rate and blood
     * oxygen use the same colour value.
     */
    private int hrDesColor;
    private int sleepDesColor;
    private int sportDesColor;
    private int bpDesColor;
    private int boDesColor;
    
    public HomeBottomTabAdapter(int layoutResId, List<Integer> data, SkinType type) {
        super(layoutResId, data);
        this.type = type;
        hrDesColor = Color.parseColor("#EB5560");
        sleepDesColor = Color.parseColor("#966DF4");
        sportDesColor = Color.parseColor("#63D6AC");
        bpDesColor = Color.parseColor("#EB9B55");
        boDesColor = Color.parseColor("#EB5560");
    }

    /**
     * Works in two passes: the skin switch resolves every tile's resources into locals, then the
     * item switch applies the ones for this tile. A background of 0 means the skin has none, so
     * the row keeps its existing background; only the card skins set one.
     */
    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        LinearLayout llMain = helper.getView(R.id.item_home_tab_ll);
        ImageView imgIcon = helper.getView(R.id.item_home_tab_icon_img);
        TextView tvName = helper.getView(R.id.item_home_tab_description_tv);
        TextView tvDate = helper.getView(R.id.item_home_tab_last_date_tv);
        TextView tvValue = helper.getView(R.id.item_home_tab_value_tv);
        
        int mainBg = 0;

        // non-zero only for the light list skin, which shows the type indicator image
        int indicesIcon = 0;

        int hrMainBg = 0;
        int hrIcon = 0;

        int sleepMainBg = 0;
        int sleepIcon = 0;

        int sportMainBg = 0;
        int sportIcon = 0;
        
        int bpMainBg = 0;
        int bpIcon = 0;

        int boMainBg = 0;
        int boIcon = 0;
        // Only the four listed skins set resources; any other value leaves every resource id at 0.
        switch (type) {
            case SKIN_LIST_LIGHT: {
                hrIcon = R.mipmap.icon_home_bottom_hr_light;
                sleepIcon = R.mipmap.icon_home_bottom_sleep_light;
                sportIcon = R.mipmap.icon_home_bottom_sport_light;
                bpIcon = R.mipmap.icon_home_bottom_bp_light;
                boIcon = R.mipmap.icon_home_bottom_bo_light;
                indicesIcon = 1;
                break;
            }
            case SKIN_CARD_LIGHT: {
                hrMainBg = R.mipmap.bg_home_heart_rate_light;
                sleepMainBg = R.mipmap.bg_home_sleep_light;
                sportMainBg = R.mipmap.bg_home_sport_light;
                bpMainBg = R.mipmap.bg_home_blood_pressure_light;
                boMainBg = R.mipmap.bg_home_blood_oxygen_light;

                hrIcon = R.mipmap.icon_home_bottom_hr_card_light;
                sleepIcon = R.mipmap.icon_home_bottom_sleep_card_light;
                sportIcon = R.mipmap.icon_home_bottom_sport_card_light;
                bpIcon = R.mipmap.icon_home_bottom_bp_card_light;
                boIcon = R.mipmap.icon_home_bottom_bo_card_light;
                indicesIcon = 0;
                break;
            }
            case SKIN_LIST_DARK: {
                hrIcon = R.mipmap.icon_home_bottom_hr;
                sleepIcon = R.mipmap.icon_home_bottom_sleep;
                sportIcon = R.mipmap.icon_home_bottom_sport;
                bpIcon = R.mipmap.icon_home_bottom_bp;
                boIcon = R.mipmap.icon_home_bottom_bo;
                indicesIcon = 0;
                break;
            }
            case SKIN_CARD_DARK: {
                hrMainBg = R.mipmap.bg_home_heart_rate;
                sleepMainBg = R.mipmap.bg_home_sleep;
                sportMainBg = R.mipmap.bg_home_sport;
                bpMainBg = R.mipmap.bg_home_blood_pressure;
                boMainBg = R.mipmap.bg_home_blood_oxygen;

                hrIcon = R.mipmap.icon_home_bottom_hr_card_dark;
                sleepIcon = R.mipmap.icon_home_bottom_sleep_card_dark;
                sportIcon = R.mipmap.icon_home_bottom_sport_card_dark;
                bpIcon = R.mipmap.icon_home_bottom_bp_card_dark;
                boIcon = R.mipmap.icon_home_bottom_bo_card_dark;
                indicesIcon = 0;
                break;
            }
        }
        
        // Items outside 0 to 4 match no case, so the row is left as it was bound before.
        switch (item) {
            //心率
            case 0: {
                if (hrMainBg != 0) {
                    llMain.setBackgroundResource(hrMainBg);
                }
                imgIcon.setImageResource(hrIcon);
                tvName.setTextColor(hrDesColor);
                // The list type image is only set under the light list skin; the other skins leave
                // that view untouched.
                if (indicesIcon!=0){
                    helper.setImageResource(R.id.item_home_tab_list_type_img, R.mipmap.bg_home_bottom_tab_list_hr_light);
                }
                tvName.setText(R.string.home_tab_hr);
                if (heartRateBean != null) {
                    // Drops everything up to and including the first "-", so a value shaped
                    // yyyy-MM-dd... shows as MM-dd...; with no "-", indexOf gives -1 and the whole
                    // string is shown. Sport, blood pressure and blood oxygen dates are trimmed
                    // the same way.
                    tvDate.setText(heartRateBean.getDate().substring(heartRateBean.getDate().indexOf("-") + 1));
                    tvValue.setText(heartRateBean.getHr() + getContext().getString(R.string.unit_hr));
                } else {
                    tvDate.setText("--");
                    tvValue.setText("--" + getContext().getString(R.string.unit_hr));
                }
                break;
            }
            
            case 1: {
                if (sleepMainBg != 0) {
                    llMain.setBackgroundResource(sleepMainBg);
                }
                imgIcon.setImageResource(sleepIcon);
                tvName.setTextColor(sleepDesColor);
                if (indicesIcon!=0){
                    helper.setImageResource(R.id.item_home_tab_list_type_img, R.mipmap.bg_home_bottom_tab_list_sleep_light);
                }
                tvName.setText(R.string.home_tab_sleep);
                // sleepLastBean only decides whether the tile shows data; the date shown is
                // today's and the value is recomputed from today's database records rather than
                // taken from the bean.
                if (sleepLastBean != null && sleepLastBean.getSleepTime() != 0) {
                    //有数据
                    String sleepDate = DateUtils.YYYY_MM_DD_DATA.format(new Date());
                    tvDate.setText(sleepDate.substring(sleepDate.indexOf("-") + 1));
                    // Each getSleep call repeats the database query; a total of 450 prints as
                    // "7h30m".
                    tvValue.setText(getSleep() / 60 + "h" + getSleep() % 60 + "m");
                } else {
                    tvDate.setText("--");
                    tvValue.setText("0h0m");
                }

                break;
            }
            
            case 2: {
                if (sportMainBg != 0) {
                    llMain.setBackgroundResource(sportMainBg);
                }
                imgIcon.setImageResource(sportIcon);
                tvName.setTextColor(sportDesColor);
                if (indicesIcon!=0){
                    helper.setImageResource(R.id.item_home_tab_list_type_img, R.mipmap.bg_home_bottom_tab_list_sport_light);
                }
                tvName.setText(R.string.sport_title);
                if (sportDataBean != null) {
                    tvDate.setText(sportDataBean.getDate().substring(sportDataBean.getDate().indexOf("-") + 1));
                    // Distance is divided by 1000 and shown with two decimals, so 1500 becomes
                    // "1.50" followed by the distance unit string.
                    tvValue.setText(Utils.getDecimalFormat("0.00").format((double) sportDataBean.getDistance() / 1000) + getContext().getString(R.string.distance_unit));
                } else {
                    tvDate.setText("--");
                    tvValue.setText("--" + getContext().getString(R.string.distance_unit));
                }
                break;
            }
            case 3:{
                if (bpMainBg != 0) {
                    llMain.setBackgroundResource(bpMainBg);
                }
                imgIcon.setImageResource(bpIcon);
                tvName.setTextColor(bpDesColor);
                if (indicesIcon!=0){
                    helper.setImageResource(R.id.item_home_tab_list_type_img, R.mipmap.bg_home_bottom_tab_list_bp_light);
                }
                tvName.setText(R.string.home_tab_blood);
                if (lastBpBean != null) {
                    tvDate.setText(lastBpBean.getDate().substring(lastBpBean.getDate().indexOf("-") + 1));
                    // Shown as high over low, so bpH 120 and bpL 80 give "120/80" plus the mmHg
                    // unit string.
                    tvValue.setText(lastBpBean.getBpH() + "/" + lastBpBean.getBpL() + getContext().getString(R.string.unit_mmhg));
                } else {
                    tvDate.setText("--");
                    tvValue.setText("--/--" + getContext().getString(R.string.unit_mmhg));
                }
                break;
            }
            case 4:{
                if (boMainBg != 0) {
                    llMain.setBackgroundResource(boMainBg);
                }
                imgIcon.setImageResource(boIcon);
                tvName.setTextColor(boDesColor);
                if (indicesIcon!=0){
                    helper.setImageResource(R.id.item_home_tab_list_type_img, R.mipmap.bg_home_bottom_tab_list_bo_light);
                }
                tvName.setText(R.string.ox_text);
                if (lastBoBean != null) {
                    tvDate.setText(lastBoBean.getDate().substring(lastBoBean.getDate().indexOf("-") + 1));
                    tvValue.setText(lastBoBean.getBo() + "%");
                } else {
                    tvDate.setText("--");
                    tvValue.setText("--%");
                }
                break;
            }
        }
    }

    /**
     * Reloads every reading, then rebinds all tiles; call it whenever the saved data may have
     * changed.
     */
    public void refreshData() {
        queryData();
        notifyDataSetChanged();
    }


    /**
     * Each reading is loaded independently under its own key, and convert treats a null result as
     * no data for that tile.
     */
    private void queryData() {
        heartRateBean = SpUtils.getShareData("last_heart_rate", HeartRateLastBean.class);

        sleepLastBean = SpUtils.getShareData("last_sleep_data", SleepLastBean.class);

        // Called for its side effect of refreshing deviceBean, deviceMac and sleepResultDataBeans;
        // convert calls getSleep again for the number.
        getSleep();

        // Sport comes from SportSpUtils under its own key, while the other readings are read
        // through SpUtils.
        sportDataBean = SportSpUtils.getShareData("share_name_last_sport_data", SportDataBean.class);
        
        lastBpBean = SpUtils.getShareData("last_blood_pressure", BpLastBean.class);

        lastBoBean = SpUtils.getShareData("last_blood_oxygen", BoLastBean.class);

    }
    

    /**
     * Returns today's total sleep for the logged-in user on the saved device, summing deep, light
     * and awake time over every record the query returns. Records add up, so two records totalling
     * 200 and 150 give 350; a null query result gives 0.
     */
    private int getSleep() {
        String date = DateUtils.YYYY_MM_DD_DATA.format(new Date());
        deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        if (deviceBean != null) {
            deviceMac = deviceBean.getMac();
        }
        // Keyed by user id, today's date in the DateUtils format and the device MAC, so switching
        // device changes which records are counted.
        sleepResultDataBeans = DataManagerFactory.getInstance().getSleepResultManager().
                queryByDate(AppConfig.getInstance().getLoginInfo().getUid(), date, deviceMac);
        int sleepTime = 0;
        if (sleepResultDataBeans != null) {
            int lightTime = 0;
            int awakeTime = 0;
            for (SleepResultDataBean dataBean : sleepResultDataBeans) {
                sleepTime += dataBean.getDeepTime();
                lightTime += dataBean.getLightTime();
                awakeTime += dataBean.getAwakeTime();
            }
            // Deep time is accumulated straight into sleepTime, then light and awake totals are
            // added once after the loop; an empty list also gives 0.
            sleepTime = sleepTime + lightTime + awakeTime;
        }
        return sleepTime;
    }
}
