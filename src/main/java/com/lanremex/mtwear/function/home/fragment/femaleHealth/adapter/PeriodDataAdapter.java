/*
 * Lists dated status entries for one symptom kind, chosen once in the constructor, and shows for
 * each an icon from the pain, blood or mood set according to its level. updateData replaces all
 * entries and redraws.
 */
package com.lanremex.mtwear.function.home.fragment.femaleHealth.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.home.fragment.femaleHealth.bean.PeriodStatusBean;

import java.util.List;

public class PeriodDataAdapter extends BaseQuickAdapter<PeriodStatusBean, BaseViewHolder> {
    //1 疼痛 2 血块 3 心情
    private int type ;
    /**
     * The type is fixed for the adapter's life, so showing several kinds needs one adapter per
     * kind.
     */
    public PeriodDataAdapter(int layoutResId,int type) {
        super(layoutResId);
        this.type = type;
    }

    /**
     * Values 1 to 3 pick the matching level icon and any other value, such as 0, picks the kind's
     * "not" icon; for example type 2 with value 3 shows the level-3 blood icon.
     */
    @Override
    protected void convert(BaseViewHolder helper, PeriodStatusBean item) {
        ImageView statusIv =  helper.getView(R.id.status_iv);
        helper.setText(R.id.status_date,item.getDate());
        // A type other than 1, 2 or 3 matches no case, so only the date is set and the image keeps
        // whatever the view last showed.
        switch (type){
            case 1:
                if(item.getValue() == 1){
                    statusIv.setImageResource(R.mipmap.icon_pain_level_1);
                }else if(item.getValue() == 2){
                    statusIv.setImageResource(R.mipmap.icon_pain_level_2);
                }else if(item.getValue() == 3){
                    statusIv.setImageResource(R.mipmap.icon_pain_level_3);
                }else {
                    statusIv.setImageResource(R.mipmap.icon_pain_not);
                }
                break;
            case 2:
                if(item.getValue() == 1){
                    statusIv.setImageResource(R.mipmap.icon_blood_level_1);
                }else if(item.getValue() == 2){
                    statusIv.setImageResource(R.mipmap.icon_blood_level_2);
                }else if(item.getValue() == 3){
                    statusIv.setImageResource(R.mipmap.icon_blood_level_3);
                }else {
                    statusIv.setImageResource(R.mipmap.icon_blood_not);
                }
                break;
            case 3:
                if(item.getValue() == 1){
                    statusIv.setImageResource(R.mipmap.icon_mood_level_1);
                }else if(item.getValue() == 2){
                    statusIv.setImageResource(R.mipmap.icon_mood_level_2);
                }else if(item.getValue() == 3){
                    statusIv.setImageResource(R.mipmap.icon_mood_level_3);
                }else {
                    statusIv.setImageResource(R.mipmap.icon_mood_not);
                }
                break;
        }
    }

    public void updateData(List<PeriodStatusBean> statusItemBeans) {
        getData().clear();
        getData().addAll(statusItemBeans);
        notifyDataSetChanged();
    }
}
