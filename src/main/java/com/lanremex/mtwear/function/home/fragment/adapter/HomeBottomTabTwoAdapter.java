/*
 * Builds the second group of home tiles, for Integer items 5 to 9: blood glucose, records, uric
 * acid, blood fat and female health. The skin type from AppConfig chooses dark or light
 * backgrounds and the title colour on each bind. Only the glucose tile shows data, the last saved
 * glucose reading that refreshData loads; the others show just an icon and a title.
 */
package com.lanremex.mtwear.function.home.fragment.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.ble.bean.GluLastBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

public class HomeBottomTabTwoAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    private GluLastBean lastGluBean;
    /**
     * One span object shrinks the "mmol/L" unit on the glucose tile; it is built once and applied
     * to each new SpannableString.
     */
    private AbsoluteSizeSpan sizeSpan;

    public HomeBottomTabTwoAdapter(Context context, int layoutResId, List<Integer> data) {
        super(layoutResId, data);
        // Converts 12sp to pixels for the current display; if that throws, a fixed 36 px is used
        // instead.
        try {
            sizeSpan = new AbsoluteSizeSpan(QMUIDisplayHelper.sp2px(context,12));

        }catch (Exception e){
            sizeSpan = new AbsoluteSizeSpan(36);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        RelativeLayout llMain = helper.getView(R.id.item_home_tab_ll);
        TextView tvShowName = helper.getView(R.id.item_home_tab_description_tv);
        TextView tvDate = helper.getView(R.id.item_home_tab_last_date_tv);
        TextView tvValue = helper.getView(R.id.item_home_tab_value_tv);
        ImageView imgLeft = helper.getView(R.id.item_home_tab_icon_img);

        // Rows are recycled, so date and value start hidden on every bind. Only the glucose tile
        // turns the date and value back on.
        tvDate.setVisibility(View.GONE);
        tvValue.setVisibility(View.GONE);

        // Background ids for each tile, filled from the current skin before the item switch uses
        // them.
        int gluBg = 0;
        int recordBg = 0;
        int uaBg = 0;
        int boldBg = 0;
        int woman = 0;

        // skin type 0 is the dark skin
        if (AppConfig.getInstance().getSkinType() == 0){
            gluBg = R.mipmap.bg_home_blood_glucose_dark;
            recordBg = R.mipmap.bg_home_record_dark;
            uaBg = R.mipmap.bg_home_record_ua_bg_dark;
            boldBg = R.mipmap.bg_home_record_blood_fat_dark;
            woman = R.mipmap.bg_menstrual_record_dark;
        }else {
            gluBg = R.mipmap.bg_home_blood_glucose;
            recordBg = R.mipmap.bg_home_record_light;
            uaBg = R.mipmap.bg_home_record_ua_bg;
            boldBg = R.mipmap.bg_home_record_blood_fat_bg;
            woman = R.mipmap.bg_menstrual_record_light;
        }

        // Items outside 5 to 9 match no case, so only the hiding above is applied.
        switch (item) {
            case 5:
                llMain.setBackgroundResource(gluBg);
                imgLeft.setImageResource(R.mipmap.icon_blood_glucose);
                tvShowName.setText(getContext().getResources().getString(R.string.glu_record_book_text));
                // Dark skin uses white titles and the light skin color_black_4; the same choice
                // repeats in every case.
                tvShowName.setTextColor(getContext().getResources().getColor(AppConfig.getInstance().getSkinType() == 0 ? R.color.white : R.color.color_black_4));
                tvDate.setVisibility(View.VISIBLE);
                tvValue.setVisibility(View.VISIBLE);
                String gluValue = "--";
                if (lastGluBean != null) {
                    if (!TextUtils.isEmpty(lastGluBean.getDate())){
                        // The date is split on "-" and parts 1 and 2 fill the last_record_time_s
                        // format, so the stored date needs at least three parts; an empty date
                        // leaves the date text unchanged.
                        String data[] = lastGluBean.getDate().split("-");
                        tvDate.setText(getContext().getString(R.string.last_record_time_s,data[1],data[2]));
                    }
                    // The glucose value is printed as String.valueOf gives it, with no rounding
                    // applied here.
                    gluValue = String.valueOf(lastGluBean.getGluValue());
                }else {
                    tvDate.setText("");
                }
                // The unit is always appended, so without a reading the tile reads "--mmol/L".
                SpannableString span = new SpannableString(gluValue+ "mmol/L");

                // The span covers only the six characters of "mmol/L": for a value "5.6" it runs
                // from index 3 to 9, leaving the number at the view's own size.
                span.setSpan(sizeSpan, gluValue.length(), (gluValue.length() + 6), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvValue.setText(span);
                break;
            case 6:
                llMain.setBackgroundResource(recordBg);
                imgLeft.setImageResource(R.mipmap.icon_sport_record_light);
                tvShowName.setText(getContext().getResources().getString(R.string.record));
                tvShowName.setTextColor(getContext().getResources().getColor(AppConfig.getInstance().getSkinType() == 0 ? R.color.white : R.color.color_black_4));
                break;
            case 7:
                llMain.setBackgroundResource(uaBg);
                imgLeft.setImageResource(R.mipmap.icon_uric_acid);
                tvShowName.setText(getContext().getResources().getString(R.string.ua_record_book_text));
                tvShowName.setTextColor(getContext().getResources().getColor(AppConfig.getInstance().getSkinType() == 0 ? R.color.white : R.color.color_black_4));
                break;
            case 8:
                llMain.setBackgroundResource(boldBg);
                imgLeft.setImageResource(R.mipmap.icon_blood_fat);
                tvShowName.setText(getContext().getResources().getString(R.string.bf_record_book_text));
                tvShowName.setTextColor(getContext().getResources().getColor(AppConfig.getInstance().getSkinType() == 0 ? R.color.white : R.color.color_black_4));
                break;
            case 9:
                llMain.setBackgroundResource(woman);
                imgLeft.setImageResource(R.mipmap.icon_new_home_bottom_girl);
                tvShowName.setText(getContext().getResources().getString(R.string.female_health_title_text));
                tvShowName.setTextColor(getContext().getResources().getColor(AppConfig.getInstance().getSkinType() == 0 ? R.color.white : R.color.color_black_4));
                break;
        }
    }

    /**
     * Reloads the glucose reading and rebinds every tile; until this runs the glucose tile shows
     * "--".
     */
    public void refreshData() {
        queryData();
        notifyDataSetChanged();
    }

    private void queryData() {
        // convert treats a null result as no reading.
        lastGluBean = SpUtils.getShareData("last_glucose_data", GluLastBean.class);
    }
}
