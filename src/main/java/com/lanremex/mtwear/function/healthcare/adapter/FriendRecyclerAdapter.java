package com.lanremex.mtwear.function.healthcare.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.healthcare.bean.FriendInfoBean;

import java.util.ArrayList;

/**
 * Horizontal list of accepted friends on the health care page. The checked friend's row gets the
 * checked background; checked index -1 means the user's own header is selected instead.
 */
public class FriendRecyclerAdapter extends BaseQuickAdapter<FriendInfoBean, BaseViewHolder> {
    /**
     * Index into the friend data (header not counted).
     */
    private int checkedIndex = -1;

    public FriendRecyclerAdapter(int layoutResId) {
        super(layoutResId, new ArrayList<>());
    }

    public int getCheckedIndex() {
        return checkedIndex;
    }

    public void setCheckedIndex(int checkedIndex) {
        this.checkedIndex = checkedIndex;
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendInfoBean item) {
        ImageView avatarImg = helper.getView(R.id.item_health_care_friend_avatar_img);
        if (!TextUtils.isEmpty(item.getFriendPic())) {
            Glide.with(getContext()).load(item.getFriendPic()).into(avatarImg);
        } else {
            avatarImg.setImageResource(R.mipmap.ico_head_def);
        }
        helper.setText(R.id.item_health_care_friend_nickname_tv, item.getFriendRemark());
        // Rows are recycled, so the background is set on every bind, checked or not.
        boolean checked = getItemPosition(item) == checkedIndex;
        helper.getView(R.id.item_health_care_friend_container_ll).setBackground(ContextCompat.getDrawable(getContext(),
                checked ? R.drawable.shape_health_care_checked_bg : R.drawable.shape_health_care_normal_bg));
    }
}
