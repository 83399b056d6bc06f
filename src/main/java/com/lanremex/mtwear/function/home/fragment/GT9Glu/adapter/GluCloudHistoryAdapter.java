/*
 * Shows one collapsible row per day of cloud glucose data, and each row holds a nested list drawn
 * by GluCloudDataAdapter. Tapping a row title flips that day's expand flag and rebinds the row.
 * Tapping a child entry passes the day and the child's index to the registered listener.
 * deleteUpdate then removes that entry from the day's list in memory and rebinds the row.
 * getGluItemDelete sends a signed delete request and only logs the result.
 */
package com.lanremex.mtwear.function.home.fragment.GT9Glu.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.home.fragment.newHistory.bean.GluCloudItemData;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.utils.SignUtils;

import java.text.MessageFormat;
import java.util.Map;

public class GluCloudHistoryAdapter extends BaseQuickAdapter<GluCloudItemData, BaseViewHolder> {
    private childItemClickListener childItemClickListener;


    public GluCloudHistoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * The date string must be at least ten characters long, with the year at indexes 0–3, the
     * month at 5–6 and the day at 8–9. A shorter string throws StringIndexOutOfBoundsException.
     */
    @Override
    protected void convert(BaseViewHolder helper, GluCloudItemData item) {
        ((TextView) helper.getView(R.id.item_sport_history_date_tv)).setText(
                MessageFormat.format("{0}{1}{2}{3}{4}{5}",
                item.getDate().substring(0, 4), getContext().getString(R.string.date_year),
                item.getDate().substring(5, 7), getContext().getString(R.string.date_month),
                item.getDate().substring(8, 10), getContext().getString(R.string.date_day)));
        ((ImageView) helper.getView(R.id.item_sport_history_expand_img)).setRotation(item.isExpand() ? 180f : 0f);
        RecyclerView childRecyclerView = (RecyclerView) helper.getView(R.id.item_sport_history_recycler);
        childRecyclerView.setVisibility(item.isExpand() ? View.VISIBLE : View.GONE);
        // A fresh child adapter and layout manager are built on every bind, so the nested list
        // always shows the day's entries as they stand at that bind.
        GluCloudDataAdapter childAdapter = new GluCloudDataAdapter(R.layout.child_item_data, item.getDataBeans());
        childRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        childRecyclerView.setAdapter(childAdapter);
        helper.getView(R.id.item_sport_history_title_rl).setOnClickListener(view -> {
            item.setExpand(!item.isExpand());
            // indexOf matches by equals(); it returns -1 if the item is no longer in the data.
            notifyItemChanged(getData().indexOf(item));
        });
        childAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            if (childItemClickListener != null) {
                // i is the index inside the day's child list, the same index deleteUpdate expects.
                childItemClickListener.deleteItem(item, i);
            }
        });

    }

    /**
     * position must be a valid index into parent's list, otherwise remove throws. A day whose list
     * becomes empty keeps its row.
     */
    public void deleteUpdate(GluCloudItemData parent, int position) {
        GluCloudItemData item = parent;
        item.getDataBeans().remove(position);
        notifyItemChanged(getData().indexOf(parent));
    }


    /**
     * The callback gives the host the day and the child index so it can decide what to do, then
     * call deleteUpdate.
     */
    public interface childItemClickListener {
        void deleteItem(GluCloudItemData parent, int position);
    }

    public GluCloudHistoryAdapter.childItemClickListener getChildItemClickListener() {
        return childItemClickListener;
    }

    public void setChildItemClickListener(GluCloudHistoryAdapter.childItemClickListener childItemClickListener) {
        this.childItemClickListener = childItemClickListener;
    }
    /**
     * The signature is computed after id is put into the map, so the id is covered by it. The
     * response and any error are only written to the log.
     */
    private void getGluItemDelete(long gluId) {
        Map map = Constants.getPubQueryMap();
        map.put("id", String.valueOf(gluId));
        map.put("sign", SignUtils.getSign(map, true));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHealthGluDelete(map), gluHistoryBean ->
                Log.e("gluHistoryBean","===="+gluHistoryBean), throwable -> Log.e("gluHistoryBean","===="+throwable.toString()));
    }

}
