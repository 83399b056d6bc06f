/*
 * Fills rows of a daily step ranking with a rank badge, name, level, step total and like count,
 * and lets the user like an entry once. A like tap calls the listener and locks further taps
 * through isRequesting. setGiveGood records a successful like, and resetRequesting lifts the lock.
 * Until the lock is lifted, every like tap is ignored.
 */
package com.lanremex.mtwear.function.home.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.network.bean.DailyRankingBean;

import java.util.List;

/**
 * 步数排行
 */

public class StepRankAdapter extends BaseQuickAdapter<DailyRankingBean.DataBean, BaseViewHolder> implements LoadMoreModule {
    private OnItemClickListener onItemClickListener;
    /**
     * This flag is shared by all rows, so one pending like blocks likes on every row.
     */
    private boolean isRequesting = false;

    public StepRankAdapter(int layoutResId, List<DailyRankingBean.DataBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final DailyRankingBean.DataBean dataBean) {
        // The rank is the list index plus one. The item at index 0 becomes 1 and gets the
        // first-place icon, while index 4 becomes 5 and shows the text "5".
        final int position = getItemPosition(dataBean) +1;

        ImageView rankingImg = (ImageView) baseViewHolder.findView(R.id.item_step_rank_ranking_img);
        TextView rankingTv = (TextView) baseViewHolder.findView(R.id.item_step_rank_ranking_tv);
        // Both badge views are hidden first because rows are recycled and may still show a
        // previous rank's badge.
        rankingImg.setVisibility(View.GONE);
        rankingTv.setVisibility(View.GONE);
        switch (position) {
            case 1:
                rankingImg.setVisibility(View.VISIBLE);
                rankingImg.setImageResource(R.mipmap.icon_step_rank_first);
                break;
            case 2:
                rankingImg.setVisibility(View.VISIBLE);
                rankingImg.setImageResource(R.mipmap.icon_step_rank_second);
                break;
            case 3:
                rankingImg.setVisibility(View.VISIBLE);
                rankingImg.setImageResource(R.mipmap.icon_step_rank_third);
                break;
            default:
                rankingTv.setText(String.valueOf(position));
                rankingTv.setVisibility(View.VISIBLE);
                break;
        }
        baseViewHolder.setText(R.id.item_step_rank_username_tv, dataBean.getNickname());
        baseViewHolder.setText(R.id.item_step_rank_avatar_img, dataBean.getLevel_name());
        baseViewHolder.setText(R.id.item_step_rank_step_num_tv, String.valueOf(dataBean.getStep_total()));
        baseViewHolder.setText(R.id.item_step_rank_like_num_tv, String.valueOf(dataBean.getGet_good()));

        int skinType = AppConfig.getInstance().getSkinType();
        // A positive give_good marks an entry that has already been liked. skinType 0 picks the
        // plain icons, and any other value picks the _light ones.
        if (dataBean.getGive_good() > 0) {
            baseViewHolder.setImageResource(R.id.item_step_rank_like_img, skinType == 0 ? R.mipmap.icon_rank_like : R.mipmap.icon_rank_like_light);
        } else {
            baseViewHolder.setImageResource(R.id.item_step_rank_like_img, skinType == 0 ? R.mipmap.icon_rank_like_none : R.mipmap.icon_rank_like_none_light);
        }
        LinearLayout linearLayout = (LinearLayout) baseViewHolder.findView(R.id.item_step_rank_like_ll);
        linearLayout.setOnClickListener(v -> {
            // Only entries not yet liked respond, and the listener receives the 0-based index
            // rather than the displayed rank.
            if (dataBean.getGive_good() == 0) {
                if (onItemClickListener != null && !isRequesting) {
                    isRequesting = true;
                    onItemClickListener.onItemClick(getItemPosition(dataBean), dataBean);
                }
            }
        });

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }


    public interface OnItemClickListener {
        void onItemClick(int position, DailyRankingBean.DataBean dataBean);
    }

    /**
     * Marks the entry as liked and adds one to its count, so 12 becomes 13. It then redraws all
     * rows, which swaps the icon and stops further taps on that entry. The position is the 0-based
     * index the listener received.
     */
    public void setGiveGood(int position) {
        DailyRankingBean.DataBean entity = getItem(position);
        entity.setGive_good(1);
        entity.setGet_good(entity.getGet_good() + 1);
        notifyDataSetChanged();
    }


    public void resetRequesting() {
        isRequesting = false;
    }
}
