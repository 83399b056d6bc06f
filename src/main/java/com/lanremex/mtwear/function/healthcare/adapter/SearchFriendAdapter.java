package com.lanremex.mtwear.function.healthcare.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.healthcare.bean.FriendSearchBean;

import java.util.ArrayList;

/**
 * Users found by the friend search. The add button sends a friend request; it is shown only for
 * users without a relation yet, and shows the applied state once a request is pending.
 */
public class SearchFriendAdapter extends BaseQuickAdapter<FriendSearchBean, BaseViewHolder> {

    public interface OnAddClickListener {
        void onAddClick(FriendSearchBean friendSearchBean);
    }

    private OnAddClickListener onAddClickListener;

    public SearchFriendAdapter(int layoutResId) {
        super(layoutResId, new ArrayList<>());
    }

    public void setOnAddClickListener(OnAddClickListener onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendSearchBean item) {
        ImageView avatarImg = helper.getView(R.id.item_search_friend_avatar_img);
        if (!TextUtils.isEmpty(item.getPic())) {
            Glide.with(getContext()).load(item.getPic()).into(avatarImg);
        } else {
            avatarImg.setImageResource(R.mipmap.ico_head_def);
        }
        helper.setText(R.id.item_search_friend_nickname_tv, item.getNickname());
        helper.setText(R.id.item_search_friend_uid_tv, item.getUid());

        TextView addTv = helper.getView(R.id.item_search_friend_add_tv);
        // 1: already a friend, nothing to add. 0: request sent and waiting. Anything else: no
        // relation, the request can be sent.
        if (item.getFriendStatus() == 1) {
            addTv.setVisibility(View.GONE);
            addTv.setOnClickListener(null);
        } else if (item.getFriendStatus() == 0) {
            addTv.setVisibility(View.VISIBLE);
            addTv.setText(R.string.text_apply_success);
            addTv.setEnabled(false);
            addTv.setOnClickListener(null);
        } else {
            addTv.setVisibility(View.VISIBLE);
            addTv.setText(R.string.text_add);
            addTv.setEnabled(true);
            addTv.setOnClickListener(v -> {
                if (onAddClickListener != null) {
                    onAddClickListener.onAddClick(item);
                }
            });
        }
    }
}
