/*
 * Lists local glucose records grouped by day, with a collapsible title per day and a nested list
 * drawn by GluDataAdapter. A title tap toggles the day's expand flag and rebinds its row. A tap on
 * a child row reports the day and the child index through the listener. deleteUpdate removes that
 * record from the database and from the day's list, then rebinds the row.
 */
package com.lanremex.mtwear.function.home.fragment.GT9Glu.adapter;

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
    private childItemClickListener childItemClickListener;

    public GluHistoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GluItemData item) {
        ((TextView) helper.getView(R.id.item_sport_history_date_tv)).setText(
                MessageFormat.format("{0}{1}{2}{3}{4}{5}",
                item.getDate().substring(0, 4), getContext().getString(R.string.date_year),
                item.getDate().substring(5, 7), getContext().getString(R.string.date_month),
                item.getDate().substring(8, 10), getContext().getString(R.string.date_day)));
        ((ImageView) helper.getView(R.id.item_sport_history_expand_img)).setRotation(item.isExpand() ? 180f : 0f);
        RecyclerView childRecyclerView = (RecyclerView) helper.getView(R.id.item_sport_history_recycler);
        childRecyclerView.setVisibility(item.isExpand() ? View.VISIBLE : View.GONE);
        // The child adapter is rebuilt on each bind, so it reflects the day's list after any
        // removal.
        GluDataAdapter childAdapter = new GluDataAdapter(R.layout.child_item_data, item.getDataBeans());
        childRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        childRecyclerView.setAdapter(childAdapter);
        helper.getView(R.id.item_sport_history_title_rl).setOnClickListener(view -> {
            item.setExpand(!item.isExpand());
            // notifyItemChanged causes convert to run again, which applies the new rotation and
            // visibility.
            notifyItemChanged(getData().indexOf(item));
        });
        childAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            if (childItemClickListener != null) {
                // i indexes the day's child list; the host is expected to pass it back to
                // deleteUpdate.
                childItemClickListener.deleteItem(item, i);
            }
        });

    }

    public void deleteUpdate(GluItemData parent, int position) {
        // The record's id is read before the list entry is removed; reversing these two steps
        // would delete the wrong record or throw. An out-of-range position throws here, before
        // anything changes.
        DataManagerFactory.getInstance().getBloodGlucoseDataBeanManager().deleteByKey(parent.getDataBeans().get(position).getId());
        GluItemData item = parent;
        item.getDataBeans().remove(position);
        notifyItemChanged(getData().indexOf(parent));
    }


    /**
     * Callback fired when a child entry is tapped, with the parent day and the child index.
     */
    public interface childItemClickListener {
        void deleteItem(GluItemData parent, int position);
    }

    public GluHistoryAdapter.childItemClickListener getChildItemClickListener() {
        return childItemClickListener;
    }

    public void setChildItemClickListener(GluHistoryAdapter.childItemClickListener childItemClickListener) {
        this.childItemClickListener = childItemClickListener;
    }

}
