/*
 * Binds friend rows for the member management page through BaseQuickAdapter's convert, with the
 * row mode fixed per instance by the isMember constructor flag. Both modes load the avatar with
 * Glide, fall back to a default head image, and show the remark and account uid. Agree and refuse
 * taps go, with the row's bean, to the one registered listener. Nothing in the adapter removes or
 * changes the row itself.
 */
package com.lanremex.mtwear.function.healthcare.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.function.healthcare.bean.FriendInfoBean;

import java.util.ArrayList;

/**
 * One adapter for both lists of the member management page. Member rows (isMember true) show the
 * days since the relation was built; pending rows show agree and refuse buttons instead.
 */
public class MemberManagementAdapter extends BaseQuickAdapter<FriendInfoBean, BaseViewHolder> {

    public interface OnApplyClickListener {
        void onRefuseClick(FriendInfoBean friendInfoBean);

        void onAgreeClick(FriendInfoBean friendInfoBean);
    }

    /**
     * Fixed at construction, so each of the two lists needs its own adapter instance.
     */
    private final boolean isMember;
    private OnApplyClickListener onApplyClickListener;

    public MemberManagementAdapter(int layoutResId, boolean isMember) {
        super(layoutResId, new ArrayList<>());
        this.isMember = isMember;
    }

    public void setOnApplyClickListener(OnApplyClickListener onApplyClickListener) {
        this.onApplyClickListener = onApplyClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendInfoBean item) {
        ImageView avatarImg = helper.getView(R.id.item_member_management_avatar_img);
        // A null or empty picture URL uses the default head, and setting it explicitly also
        // replaces a recycled row's previous avatar.
        if (!TextUtils.isEmpty(item.getFriendPic())) {
            Glide.with(getContext()).load(item.getFriendPic()).into(avatarImg);
        } else {
            avatarImg.setImageResource(R.mipmap.ico_head_def);
        }
        helper.setText(R.id.item_member_management_name_tv, item.getFriendRemark());
        helper.setText(R.id.item_member_management_account_tv, getContext().getString(com.ys.module.R.string.account_number_text) + ":" + item.getFriendUid());

        View agreeTv = helper.getView(R.id.item_member_management_agree_tv);
        View refuseTv = helper.getView(R.id.item_member_management_refuse_tv);
        View buildDayTv = helper.getView(R.id.item_member_management_build_day_tv);
        // Each branch sets the visibility of all three views because holders are recycled. Only
        // the member branch sets the build-day text, e.g. prefix + 12 + day suffix.
        if (isMember) {
            agreeTv.setVisibility(View.GONE);
            refuseTv.setVisibility(View.GONE);
            buildDayTv.setVisibility(View.VISIBLE);
            helper.setText(R.id.item_member_management_build_day_tv, getContext().getString(R.string.text_member_build) + item.getBuildDay() + getContext().getString(R.string.text_day));
        } else {
            buildDayTv.setVisibility(View.GONE);
            agreeTv.setVisibility(View.VISIBLE);
            refuseTv.setVisibility(View.VISIBLE);
            // Set on every bind so a recycled row's buttons report the bean now shown, not the one
            // bound before.
            agreeTv.setOnClickListener(v -> {
                if (onApplyClickListener != null) {
                    onApplyClickListener.onAgreeClick(item);
                }
            });
            refuseTv.setOnClickListener(v -> {
                if (onApplyClickListener != null) {
                    onApplyClickListener.onRefuseClick(item);
                }
            });
        }
    }
}
