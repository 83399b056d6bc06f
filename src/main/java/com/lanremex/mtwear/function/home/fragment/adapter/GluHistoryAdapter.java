/*
 * Shows one row per day of locally stored glucose history, each with a collapsible nested list
 * built by GluDataAdapter over that day's own readings. Taps on a nested reading go to
 * childItemClickListener, and deleteUpdate then removes the reading. Deletion goes straight to the
 * local BloodGlucoseDataBean table by id, then drops the reading from the in-memory list and
 * rebinds the day row, with no restore step.
 */
package com.lanremex.mtwear.function.home.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.database.manager.DataManagerFactory;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.home.fragment.newHistory.bean.GluItemData;

import java.text.MessageFormat;

public class GluHistoryAdapter extends BaseQuickAdapter<GluItemData, BaseViewHolder> {
    public GluHistoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * getDate() must be at least ten characters in yyyy-MM-dd shape, since year, month and day are
     * cut at fixed positions.
     */
    @Override
    protected void convert(BaseViewHolder helper, GluItemData item) {
        ((TextView) helper.getView(R.id.item_sport_history_date_tv)).setText(MessageFormat.format("{0}{1}{2}{3}{4}{5}",
                item.getDate().substring(0, 4),
                getContext().getString(R.string.date_year),
                item.getDate().substring(5, 7),
                getContext().getString(R.string.date_month),
                item.getDate().substring(8, 10),
                getContext().getString(R.string.date_day)));

        //如果是展开的，就让箭头向下转180度
        ((ImageView) helper.getView(R.id.item_sport_history_expand_img)).setRotation((item.isExpand()) ? 180F : 0F);
        RecyclerView childRV = helper.getView(R.id.item_sport_history_recycler);
        //是否展示子项
        childRV.setVisibility(item.isExpand() ? View.VISIBLE : View.GONE);
        //展示子项RecyclerView
        GluDataAdapter mAdapter = new GluDataAdapter(R.layout.child_item_data, item.getDataBeans());
        childRV.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // A new GluDataAdapter wraps the day's own list on every bind, so a removal made in
        // deleteUpdate shows once notifyItemChanged rebinds the row.
        childRV.setAdapter(mAdapter);
        //标题点击展开事件
        helper.getView(R.id.item_sport_history_title_rl).setOnClickListener(v -> {
            //更改数据的展开状态
            item.setExpand(!item.isExpand());
            //通知适配器更新
            notifyItemChanged(getData().indexOf(item));
        });
        // The nested-list position is passed on unchanged and is used as the index into
        // getDataBeans by deleteUpdate.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            //删除当前日期的单条血糖
            if (childItemClickListener != null) {
                childItemClickListener.deleteItem(item, position);
            }
        });
    }

    /**
     * The id is read before remove(position); removing first would shift the list, and the id
     * would belong to the next reading. An invalid position throws IndexOutOfBoundsException from
     * get before deleteByKey is called.
     */
    public void deleteUpdate(GluItemData item, int position) {
        //删除数据表中的单条血糖的数据
        DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager().deleteByKey(item.getDataBeans().get(position).getId());
        //当前日期在adapter中的数据集合中删除当前position的血糖数据
        item.getDataBeans().remove(position);
        //通知该item数据有更新
        notifyItemChanged(getData().indexOf(item));
    }

    /**
     * Null until set; while null, taps on nested readings are ignored.
     */
    private childItemClickListener childItemClickListener;

    public GluHistoryAdapter.childItemClickListener getChildItemClickListener() {
        return childItemClickListener;
    }

    public void setChildItemClickListener(GluHistoryAdapter.childItemClickListener childItemClickListener) {
        this.childItemClickListener = childItemClickListener;
    }

    /**
     * 血糖数据删除接口
     */
    public interface childItemClickListener {
        void deleteItem(GluItemData itemData, int position);
    }

}
