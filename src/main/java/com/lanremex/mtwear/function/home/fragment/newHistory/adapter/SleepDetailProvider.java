/*
 * Draws the detail rows of the node-based sleep list (view type 2, layout item_sleep_detail), each
 * showing its content text and how many SleepItemBean segments it holds. A click asks the adapter
 * to expand or collapse the row with payload 110. It then hands the node to SleepDetailActivity
 * through the shared SingletonHolder object and starts that screen. Two helpers turn a minute
 * count into an HH H MM M string and restyle such a string with localized unit words.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.adapter;

import android.content.Intent;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.home.fragment.newHistory.bean.SleepDetailNode;
import com.lanremex.mtwear.function.home.fragment.newHistory.bean.SleepItemBean;
import com.lanremex.mtwear.function.home.fragment.newHistory.sleep.SleepDetailActivity;
import com.lanremex.mtwear.utils.SingletonHolder;

import java.util.List;

public class SleepDetailProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sleep_detail;
    }

    @Override
    public void convert(BaseViewHolder holder, BaseNode data) {
        SleepDetailNode sleepDetailNode = (SleepDetailNode) data;
        holder.setText(R.id.tv_content, sleepDetailNode.getContent());
        List<SleepItemBean> list = sleepDetailNode.getSleepItemBeanList();
        // A null segment list counts as zero, so the row reads 0段 instead of failing.
        holder.setText(R.id.tv_nums, list == null ? 0 + "段" : list.size() + "段");
    }


    @Override
    public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
        getAdapter().expandOrCollapse(position, true, true, 110);
        SleepDetailNode node = (SleepDetailNode) data;
        // The node is stored before startActivity so the opened screen can read it from
        // SingletonHolder; it is not put into the Intent.
        SingletonHolder.getInstance().setObject(node);
        Intent intent = new Intent(getContext(), SleepDetailActivity.class);
        getContext().startActivity(intent);
    }

    String getStringByHm(int time) {
        // 65535 is treated as zero; otherwise, with time 90 the result is 01H30M (90/60 = 1, 90%60
        // = 30).
        if (time == 65535) {
            time = 0;
        }
        int h = time / 60;
        int m = time % 60;
        return String.format("%02dH%02dM", h, m);
    }


    /**
     * 主要针对标题 样式处理
     *
     * @param sourceString 原始String字段
     */
    private SpannableString setStringStyle(String sourceString) {
        // Expects hour digits at indices 0-1 and minute digits at 3-4, as in 01H30M from
        // getStringByHm; a string shorter than five characters throws.
        String sourceH = sourceString.substring(0, 2);
        String sourceM = sourceString.substring(3, 5);
        String wordH = getContext().getString(R.string.hour);
        String wordM = getContext().getString(R.string.minute);
        String resultString = sourceH + wordH + sourceM + wordM;

        SpannableString textSpanned = new SpannableString(resultString);
        int sizeH = sourceH.length();
        int sizeWordH = wordH.length();
        int countH = sizeH + sizeWordH;
        // The 13sp size and gray color cover only the two unit words; the number parts keep the
        // TextView's own style.
        textSpanned.setSpan(new AbsoluteSizeSpan(13, true), sizeH, countH, 0);
        textSpanned.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_gray_12)), sizeH, countH, 0);
        int sizeM = sizeH + sizeWordH + sourceM.length();
        int spaceCount = sizeM + wordM.length();
        textSpanned.setSpan(new AbsoluteSizeSpan(13, true), sizeM, spaceCount, 0);
        textSpanned.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_gray_12)), sizeM, spaceCount, 0);
        return textSpanned;
    }
}
