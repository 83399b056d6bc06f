/*
 * Binds WorkoutEntity records into sport rows showing the sport name and icon from SportTypeBean,
 * the duration formatted by SportUtils and the calorie value. A tap on a row goes to the listener
 * set with setSportItemListener, along with the item's current position. UpdateData replaces the
 * whole list.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.database.bean.WorkoutEntity;
import com.brirolor.sportmodule.utils.SportUtils;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.home.fragment.newHistory.bean.SportTypeBean;

import java.text.DecimalFormat;
import java.util.List;

public class WorkoutAdapter extends BaseQuickAdapter<WorkoutEntity, BaseViewHolder> {

    public WorkoutAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * One formatter shared by all rows, giving one decimal place.
     */
    private DecimalFormat fnum  =   new DecimalFormat("0.0");

    public interface SportItemListener {
        void onItemClicked(WorkoutEntity data, int position);
    }

    private SportItemListener sportItemListener;

    @Override
    protected void convert(BaseViewHolder holder, WorkoutEntity item) {
        RelativeLayout item_layout = (RelativeLayout) holder.findView(R.id.item_sport_rl);
        ImageView type_img = (ImageView) holder.findView(R.id.sport_type_img);
        TextView type_name = (TextView) holder.findView(R.id.sport_type_name_tv);
        TextView duration_tv = (TextView) holder.findView(R.id.sport_duration_tv);
        TextView calory_tv = (TextView) holder.findView(R.id.sport_calorie_tv);
        type_name.setText(SportTypeBean.getSportName(item));
        type_img.setImageResource(SportTypeBean.getSportIcon(item));
        duration_tv.setText(SportUtils.formatDuration(item.getDuration()));
        // The stored calorie is divided by 1000 before formatting, so 12345 becomes 12.345 and
        // prints as 12.3.
        calory_tv.setText(fnum.format(item.getCalorie()/1000.d));

        item_layout.setOnClickListener(v -> {
            if (sportItemListener != null) {
                sportItemListener.onItemClicked(item, WorkoutAdapter.this.getItemPosition(item));
            }
        });
    }

    /**
     * Clearing the backing list, adding the new items and redrawing all rows replaces the list in
     * one pass.
     */
    public void UpdateData(List<WorkoutEntity> datas) {
        getData().clear();
        addData(datas);
        notifyDataSetChanged();
    }

    /**
     * 设置运动记录回调
     *
     * @param sportItemListener 点击回调
     */
    public void setSportItemListener(SportItemListener sportItemListener) {
        this.sportItemListener = sportItemListener;
    }
}
