/*
 * Shows one row per day of cloud glucose history, each with a collapsible nested list of readings
 * built by GluCloudDataAdapter. Taps on a nested reading go only to the registered
 * childItemClickListener; the adapter deletes nothing until deleteUpdate is called. deleteUpdate
 * drops the reading from the day's list at once and asks the server to delete it by id, putting it
 * back if the request fails. Each change to a day's list is shown through notifyItemChanged, which
 * reruns convert and builds a new child adapter over the changed list.
 */
package com.lanremex.mtwear.function.home.fragment.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.home.fragment.newHistory.bean.ChildGluItem;
import com.lanremex.mtwear.function.home.fragment.newHistory.bean.GluCloudItemData;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.utils.SignUtils;

import java.text.MessageFormat;
import java.util.Map;

public class GluCloudHistoryAdapter extends BaseQuickAdapter<GluCloudItemData, BaseViewHolder> {
    public GluCloudHistoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * getDate() is cut at fixed positions 0-4, 5-7 and 8-10, so it must be at least ten characters
     * in yyyy-MM-dd shape or substring throws.
     */
    @Override
    protected void convert(BaseViewHolder helper, GluCloudItemData item) {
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
        GluCloudDataAdapter mAdapter = new GluCloudDataAdapter(R.layout.child_item_data, item.getDataBeans());
        childRV.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The child adapter wraps the item's own list object, so removals and restores made in
        // deleteUpdate appear once the row is rebound.
        childRV.setAdapter(mAdapter);
        //标题点击展开事件
        helper.getView(R.id.item_sport_history_title_rl).setOnClickListener(v -> {
            //更改数据的展开状态
            item.setExpand(!item.isExpand());
            //通知适配器更新
            notifyItemChanged(getData().indexOf(item));
        });
        // The position handed on is the position within the nested list, and it indexes
        // getDataBeans because the child adapter wraps that same list.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            //删除当前日期的单条血糖
            if (childItemClickListener != null) {
                childItemClickListener.deleteItem(item, position);
            }
        });
    }

    /**
     * The id must be read before remove(position) shifts the list. The server request is
     * asynchronous; the reading is removed locally at once and put back if the request fails.
     * An invalid position throws IndexOutOfBoundsException.
     */
    public void deleteUpdate(GluCloudItemData item, int position) {
        //删除云端的单条血糖数据
        ChildGluItem removed = item.getDataBeans().get(position);
        //当前日期在adapter中的数据集合中删除当前position的血糖数据
        item.getDataBeans().remove(position);
        getGluItemDelete(removed.getId(), () -> {
            // Math.min keeps the index in range if the list shrank before the failure came back.
            // Example: with 3 readings, removing index 2 and then one more leaves 1 element, so
            // the reading goes back at index 1.
            item.getDataBeans().add(Math.min(position, item.getDataBeans().size()), removed);
            notifyItemChanged(getData().indexOf(item));
        });
        //通知该item数据有更新
        notifyItemChanged(getData().indexOf(item));
    }

    /**
     * Stays null until set; while null, taps on nested readings do nothing.
     */
    private childItemClickListener childItemClickListener;

    public GluCloudHistoryAdapter.childItemClickListener getChildItemClickListener() {
        return childItemClickListener;
    }

    public void setChildItemClickListener(GluCloudHistoryAdapter.childItemClickListener childItemClickListener) {
        this.childItemClickListener = childItemClickListener;
    }

    /**
     * 血糖数据删除接口
     */
    public interface childItemClickListener {
        void deleteItem(GluCloudItemData itemData, int position);
    }

    /**
     * 调用接口删除云端的单条血糖数据
     */
    private void getGluItemDelete(long gluId, Runnable onFailure) {
        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        //请求参数
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("authcode", authcode);
        map.put("id", String.valueOf(gluId));
        // The sign is computed over the public query fields, authcode and id. It is added to the
        // map only afterwards, so it is not part of its own input.
        String sign = SignUtils.getSign(map, true);
        map.put("sign", sign);
        // Success is only logged. On failure onFailure restores the local list.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getHealthGluDelete(map),
                gluHistoryBean -> {
                    Log.e("gluHistoryBean", "====" + gluHistoryBean);
                }, throwable -> {
                    Log.e("gluHistoryBean", "====" + throwable.toString());
                    onFailure.run();
                });
    }
}
