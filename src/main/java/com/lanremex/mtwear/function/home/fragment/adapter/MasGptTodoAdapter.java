/*
 * Binds each saved question-and-answer entry to a row that shows the question as title, the answer
 * as content and its time.
 */
package com.lanremex.mtwear.function.home.fragment.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brirolor.database.bean.MasGptTodoBean;
import com.lanremex.mtwear.R;

import java.util.List;

public class MasGptTodoAdapter extends BaseQuickAdapter<MasGptTodoBean, BaseViewHolder> {
    public MasGptTodoAdapter(List<MasGptTodoBean> data) {
        super(R.layout.item_gpt_todo, data);
        // Registers the delete and share views so taps on them are delivered to the adapter's
        // child click listener.
        addChildClickViewIds(R.id.rlDelete, R.id.rlShare);
    }

    @Override
    protected void convert(BaseViewHolder holder, MasGptTodoBean bean) {
        holder.setText(R.id.tvTitle, bean.getQuestion());
        holder.setText(R.id.tvContent, bean.getAnswer());
        holder.setText(R.id.tvTime, bean.getTime());
    }
}
