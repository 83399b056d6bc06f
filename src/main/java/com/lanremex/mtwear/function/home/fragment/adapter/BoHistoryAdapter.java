/*
 * Shows one row per day of blood oxygen history, each holding a nested list of that day's
 * readings. Binding writes the day label, turns the arrow, and shows or hides the nested
 * RecyclerView from the item's expand flag. A click on the title flips that flag and rebinds the
 * row, so the next convert call draws the new state.
 */
package com.lanremex.mtwear.function.home.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.home.fragment.newHistory.bean.BoItemData;

import java.text.MessageFormat;

public class BoHistoryAdapter extends BaseQuickAdapter<BoItemData, BaseViewHolder> {

    public BoHistoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * getDate() is cut at fixed positions, with year at 0-3, month at 5-6 and day at 8-9, so it
     * must be at least ten characters in yyyy-MM-dd shape or substring throws
     * StringIndexOutOfBoundsException.
     */
    @Override
    protected void convert(BaseViewHolder helper, BoItemData item) {
        ((TextView) helper.getView(R.id.item_sport_history_date_tv)).setText(MessageFormat.format("{0}{1}{2}{3}{4}{5}",
                item.getDate().substring(0, 4),
                getContext().getString(R.string.date_year),
                item.getDate().substring(5, 7),
                getContext().getString(R.string.date_month),
                item.getDate().substring(8, 10),
                getContext().getString(R.string.date_day)));

        //如果是展开的，就让箭头向下转180度
        ((ImageView) helper.getView(R.id.item_sport_history_expand_img)).setRotation((item.isExpand()) ? 180F : 0F);
        // A collapsed day hides the nested list with GONE rather than emptying it, so the child
        // adapter is still set up while hidden.
        RecyclerView childRV = helper.getView(R.id.item_sport_history_recycler);
        //是否展示子项
        childRV.setVisibility(item.isExpand() ? View.VISIBLE : View.GONE);
        //展示子项RecyclerView
        BoDataAdapter mAdapter = new BoDataAdapter(R.layout.child_item_data, item.getBloodOxygenData());
        childRV.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Each bind builds a new BoDataAdapter over the item's own list, so the rows show that
        // list as it is at bind time. The click handler set next calls notifyItemChanged with the
        // item's index, which reruns this method.
        childRV.setAdapter(mAdapter);
        //标题点击展开事件
        helper.getView(R.id.item_sport_history_title_rl).setOnClickListener(v -> {
            //更改数据的展开状态
            item.setExpand(!item.isExpand());
            //通知适配器更新
            notifyItemChanged(getData().indexOf(item));
        });
    }

}
