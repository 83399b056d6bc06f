/*
 * Renders a chat transcript of question and answer bubbles, choosing each bubble's layout from the
 * item's type. Answer bubbles also carry optional add-schedule and share controls, whose taps go
 * to the library's child click listener.
 */
package com.lanremex.mtwear.function.home.activity.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.bean.M2GptBean;

import java.util.List;

public class M2GptAdapter extends BaseMultiItemQuickAdapter<M2GptBean, BaseViewHolder> {


    public static final int ITEM_GPT_QUESTION = 0;// 聊天内容提问
    public static final int ITEM_GPT_ANSWER = 1; //聊天内容回答

    public M2GptAdapter(List<M2GptBean> data) {
        super(data);
        addItemType(ITEM_GPT_QUESTION, R.layout.item_gpt_dialogue_0);
        addItemType(ITEM_GPT_ANSWER, R.layout.item_gpt_dialogue_1);
        addChildClickViewIds(R.id.llAddTodo, R.id.tvShare);

    }

    @Override
    protected void convert(BaseViewHolder holder, M2GptBean item) {
        // Any type other than an answer falls through to the question layout.
        switch (item.getItemType()) {
            case ITEM_GPT_ANSWER:
                holder.setText(R.id.tvAnswer, item.getContent());
                // 是否带日程创建
                holder.setVisible(R.id.llAddTodo, item.isTodoRemind() != null);
                // The share control follows its own flag, independent of the schedule row.
                holder.setVisible(R.id.tvShare, item.isShare());
                // 是否在显示的时候添加的日程
                String addTxt = MyApp.getApplication().getString(Boolean.TRUE.equals(item.isTodoRemind()) ? R.string.text_add : R.string.cancenl);
                // A TRUE flag labels the button with text_add, and FALSE gives the cancenl string.
                // A null flag also gives cancenl, but those rows keep the control hidden.
                holder.setText(R.id.tvAdd, addTxt);
                break;
            case ITEM_GPT_QUESTION:
            default:
                holder.setText(R.id.tvQuestion, item.getContent());
                break;

        }


    }

}
