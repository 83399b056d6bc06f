/*
 * Draws the date header rows of an expandable node list (view type 1, layout item_sleep_date) and
 * toggles them on click. A click asks the owning adapter to expand or collapse the node with
 * payload 110. The payload convert then swaps the root background and animates the arrow, while
 * the full convert sets the same state without animation. Expanded headers get the half-rounded
 * background and an upright arrow; collapsed ones get the fully rounded background and an arrow
 * turned 180 degrees.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.home.fragment.newHistory.bean.SleepDateNode;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class SleepDateProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sleep_date;
    }

    @SuppressLint("ResourceType")
    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        SleepDateNode entity = (SleepDateNode) data;
        helper.setText(R.id.tv_title, entity.getContent());
        // In a full bind the background and arrow follow the node's current expanded flag with no
        // animation, so rebound or recycled rows show the right state at once.
        if (entity.isExpanded()) {
            helper.setBackgroundResource(R.id.ll_root,R.drawable.shape_white_half_corner8);
        } else {
            helper.setBackgroundResource(R.id.ll_root,R.drawable.shape_white_corner8);
        }
        setArrowSpin(helper, data, false);
    }

    /**
     * 列表展开 折叠动画
     *
     * @param helper       RecyclerView的ViewHolder
     * @param data         数据
     * @param isAnimate    是否显示动画
     */
    private void setArrowSpin(BaseViewHolder helper, BaseNode data, boolean isAnimate) {
        SleepDateNode entity = (SleepDateNode) data;
        ImageView imageView = helper.getView(R.id.iv_open);
        // Expanded maps to 0 degrees and collapsed to 180; animated turns last 200 ms and slow
        // down towards the end.
        if (entity.isExpanded()) {
            if (isAnimate) {
                ViewCompat.animate(imageView).setDuration(200)
                        .setInterpolator(new DecelerateInterpolator()).rotation(0f).start();
            } else {
                imageView.setRotation(0f);
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(imageView).setDuration(200)
                        .setInterpolator(new DecelerateInterpolator()).rotation(180f).start();
            } else {
                imageView.setRotation(180f);
            }
        }
    }



    /**
     * 折叠布局 展开/收起
     */
    @SuppressLint("ResourceType")
    @Override
    public void convert(@NotNull BaseViewHolder holder, BaseNode data, @NotNull List<?> payloads) {
        SleepDateNode entity = (SleepDateNode) data;
        if (entity.isExpanded()) {
            holder.setBackgroundResource(R.id.ll_root,R.drawable.shape_white_half_corner8);
        } else {
            holder.setBackgroundResource(R.id.ll_root,R.drawable.shape_white_corner8);
        }
        // Only an Integer payload equal to 110, the value the click passes, animates the arrow;
        // any other payload only updates the background.
        for (Object payload : payloads) {
            if (payload instanceof Integer && (int) payload == 110) {
                setArrowSpin(holder, data, true);
            }
        }
    }

    @Override
    public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
        getAdapter().expandOrCollapse(position, true, true, 110);

    }

}
