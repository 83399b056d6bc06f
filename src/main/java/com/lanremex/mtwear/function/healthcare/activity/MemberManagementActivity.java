/*
 * Lists the user's contacts in two lists: pending applications with agree and refuse buttons, and
 * accepted members that open FriendDetailActivity when tapped. getFriends runs on every onResume,
 * fetches all friends and splits them by friendStatus, so returning from the invite or detail
 * screen reloads both lists. Agree and refuse post the friend uid and relation id, then on success
 * reload through getFriends, which reuses the loading dialog they opened. The add row opens
 * InviteFriendActivity.
 */
package com.lanremex.mtwear.function.healthcare.activity;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.function.healthcare.adapter.MemberManagementAdapter;
import com.lanremex.mtwear.function.healthcare.bean.FriendInfoBean;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.utils.SignUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MemberManagementActivity extends BaseActivity {

    private TitleBar titleBar;
    private RecyclerView pendingRecycler, memberRecycler;
    /**
     * Both adapters use the same item layout; the pending adapter is built with false and the
     * member adapter with true.
     */
    private MemberManagementAdapter pendingAdapter, memberAdapter;
    private View mMemberManagementAddLl;
    private TextView noPendingTv, noMemberTv;
    /**
     * A single loading dialog covers all three requests; getFriends shows it only if it is not
     * already showing, so an agree or refuse followed by a reload keeps one dialog up throughout.
     */
    private QMUITipDialog tipDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_member_management;
    }

    @Override
    protected void init() {
        titleBar.setTitle(R.string.health_care_member_management, ContextCompat.getColor(this, R.color.title_textColor_light));
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        view.setBackgroundResource(skinType == 0 ? R.color.bg_status_view : R.color.bg_status_view_light);

        pendingAdapter = new MemberManagementAdapter(R.layout.item_member_management, false);
        // Pending rows respond only through the agree and refuse callbacks; the item click
        // listener does nothing.
        pendingAdapter.setOnItemClickListener((adapter, view, position) -> {

        });
        pendingAdapter.setOnApplyClickListener(new MemberManagementAdapter.OnApplyClickListener() {
            @Override
            public void onRefuseClick(FriendInfoBean friendInfoBean) {
                // Refusing posts to the delete-friend endpoint with the same friend uid and
                // relation id that agreeing sends.
                refuseApply(friendInfoBean.getFriendUid(), friendInfoBean.getId());
            }

            @Override
            public void onAgreeClick(FriendInfoBean friendInfoBean) {
                agreeApply(friendInfoBean.getFriendUid(), friendInfoBean.getId());
            }
        });
        pendingRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        pendingRecycler.setAdapter(pendingAdapter);

        memberAdapter = new MemberManagementAdapter(R.layout.item_member_management, true);
        memberAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The clicked bean is passed to the detail screen as Serializable; position indexes
            // the adapter's current list, which getFriends replaces in place.
            showActivity(FriendDetailActivity.class, (Serializable) memberAdapter.getData().get(position));
        });
        memberRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        memberRecycler.setAdapter(memberAdapter);

        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
    }

    @Override
    protected void bindView() {
        titleBar = (TitleBar) findViewById(R.id.tb_title);
        pendingRecycler = findViewById(R.id.member_management_pending_recycler);
        memberRecycler = findViewById(R.id.member_management_member_recycler);
        noPendingTv = findViewById(R.id.member_management_no_pending_tv);
        noMemberTv = findViewById(R.id.member_management_no_member_tv);
        mMemberManagementAddLl = findViewById(R.id.member_management_add_ll);
        mMemberManagementAddLl.setOnClickListener(v -> onClick(v));
    }

    private void agreeApply(String friendUid, String relationId) {
        tipDialog.show();
        Map<String, String> queryMap = Constants.getPubQueryMap();
        queryMap.put("friend_uid", friendUid);
        queryMap.put("relation_id", relationId);
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        // The success path does not dismiss the dialog; getFriends finds it still showing and
        // dismisses it when the reload returns.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postAgreeApply(queryMap), stringBaseHttpResult -> {
                    ToastTool.showNormalLong(MemberManagementActivity.this, getString(R.string.text_successful_operation));
                    getFriends();
                },
                throwable -> {
                    tipDialog.dismiss();
                    ApiException exception = (ApiException) throwable;
                    // Error code "1002" shows the generic network error string; any other code
                    // shows the exception's display message.
                    if (exception.getCode().equals("1002")) {
                        ToastTool.showNormalLong(MemberManagementActivity.this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(MemberManagementActivity.this, exception.getDisplayMessage());
                    }
                });
    }

    private void refuseApply(String friendUid, String relationId) {
        tipDialog.show();
        Map<String, String> queryMap = Constants.getPubQueryMap();
        queryMap.put("friend_uid", friendUid);
        queryMap.put("relation_id", relationId);
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        // Same flow as agreeApply, including the reload on success that leaves the dialog for
        // getFriends to dismiss.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postDeleteFriend(queryMap), stringBaseHttpResult -> {
                    ToastTool.showNormalLong(MemberManagementActivity.this, getString(R.string.text_successful_operation));
                    getFriends();
                },
                throwable -> {
                    tipDialog.dismiss();
                    ApiException exception = (ApiException) throwable;
                    if (exception.getCode().equals("1002")) {
                        ToastTool.showNormalLong(MemberManagementActivity.this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(MemberManagementActivity.this, exception.getDisplayMessage());
                    }
                });
    }

    private void getFriends() {
        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }
        Map<String, String> queryMap = Constants.getPubQueryMap();
        // No parameters beyond the public map and its sign are sent for the friend list.
        queryMap.put("sign", SignUtils.getSign(queryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getFriends(queryMap), friendInfoBeans -> {
                    tipDialog.dismiss();
                    // an empty list must still clear the shown entries
                    if (friendInfoBeans != null) {
                        List<FriendInfoBean> pendingList = new ArrayList<>();
                        List<FriendInfoBean> memberList = new ArrayList<>();
                        for (FriendInfoBean item : friendInfoBeans) {
                            // friendStatus 1 marks an accepted member, and any other value goes to
                            // pending; statuses 1, 0, 1 give two members and one pending entry.
                            if (item.getFriendStatus() == 1) {
                                memberList.add(item);
                            } else {
                                pendingList.add(item);
                            }
                        }

                        // Each list switches between its recycler and its "none" text; clear and
                        // addAll change the adapter's own list in place, and notifyDataSetChanged
                        // redraws the rows.
                        if (pendingList.size() == 0) {
                            pendingRecycler.setVisibility(View.GONE);
                            pendingAdapter.getData().clear();
                            pendingAdapter.notifyDataSetChanged();
                            noPendingTv.setVisibility(View.VISIBLE);
                        } else {
                            noPendingTv.setVisibility(View.GONE);
                            pendingRecycler.setVisibility(View.VISIBLE);
                            pendingAdapter.getData().clear();
                            pendingAdapter.getData().addAll(pendingList);
                            pendingAdapter.notifyDataSetChanged();
                        }
                        if (memberList.size() == 0) {
                            memberRecycler.setVisibility(View.GONE);
                            memberAdapter.getData().clear();
                            memberAdapter.notifyDataSetChanged();
                            noMemberTv.setVisibility(View.VISIBLE);
                        } else {
                            noMemberTv.setVisibility(View.GONE);
                            memberRecycler.setVisibility(View.VISIBLE);
                            memberAdapter.getData().clear();
                            memberAdapter.getData().addAll(memberList);
                            memberAdapter.notifyDataSetChanged();
                        }
                    }
                },
                throwable -> {
                    tipDialog.dismiss();
                    ApiException exception = (ApiException) throwable;
                    if (exception.getCode().equals("1002")) {
                        ToastTool.showNormalLong(MemberManagementActivity.this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(MemberManagementActivity.this, exception.getDisplayMessage());
                    }
                });
    }

    private void onClick(View v) {
        int id = v.getId();
        if (id == R.id.member_management_add_ll) {
            showActivity(InviteFriendActivity.class);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here covers the first display and every return from InviteFriendActivity or
        // FriendDetailActivity.
        getFriends();
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed before the activity is destroyed, so it does not stay
        // attached to the finished window.
        if (tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        super.onDestroy();
    }
}
