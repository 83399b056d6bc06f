/*
 * Shows one friend's profile and today's health figures, and lets the user rename, delete or open
 * access settings for that friend. The friend arrives as a serialized FriendInfoBean under the
 * "value" extra. init fills the header from it, resets every metric to "--" placeholders, then
 * requests today's data, whose result replaces the placeholders. Deletion, remark edits and the
 * daily-data request each show the shared loading dialog, send a signed parameter map and dismiss
 * the dialog in both callbacks. The activity is registered on EventBus from init until onDestroy,
 * so a posted FriendInfoBean for the same friend replaces the held one.
 */
package com.lanremex.mtwear.function.healthcare.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.function.healthcare.bean.FriendDailyDataBean;
import com.lanremex.mtwear.function.healthcare.bean.FriendInfoBean;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.utils.SensitiveUtils;
import com.lanremex.mtwear.utils.SignUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.dialog.EditDialogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;
import com.ys.module.view.MarqueeTextView;

import java.util.Date;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendDetailActivity extends BaseActivity {
    private TitleBar titleBar;

    // 好友资料
    private QMUIRadiusImageView2 dailyAvatarImg;
    private TextView dailyNickNameTv, dailyAccountTv;
    private MarqueeTextView dailyBuildDayTv;
    private ImageView dailyRemarkImg;
    private LinearLayout positionLl;
    private TextView dailyStepTv, dailyBurnedTv, dailyDistanceTv, dateTv,
            dailyHrValueTv, dailySleepValueTv, dailyBpValueTv, dailyBoValueTv;
    /**
     * Drop-down menu under the title's right icon; its only wired action here is delete.
     */
    private PopupWindow morePop;
    /**
     * One loading dialog shared by all three network calls; each call shows it first and dismisses
     * it in both its success and error callbacks.
     */
    private QMUITipDialog mTipDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_friend_detail;
    }

    @Override
    protected void init() {
        titleBar.setTitle(R.string.friend_detail_title, ContextCompat.getColor(this, R.color.white));
        titleBar.setTitleBg(R.color.color_blue_9);
        titleBar.setRightImage(R.mipmap.icon_health_care_title_more_white);
        view.setBackgroundResource(R.color.color_blue_9);

        // Paired with the unregister in onDestroy, so updateFriendInfo receives events only while
        // this screen exists.
        EventBus.getDefault().register(this);

        friendInfoBean = (FriendInfoBean) getIntent().getSerializableExtra("value");
        View popMemberView = this.getLayoutInflater().inflate(R.layout.layout_friend_detail, null);
        // Delete closes the menu first, then reads the friendInfoBean field at click time, so a
        // bean replaced by updateFriendInfo supplies the uid and relation id.
        popMemberView.findViewById(R.id.friend_detail_pop_member_delete).setOnClickListener(view -> {
            if (morePop.isShowing()) {
                morePop.dismiss();
            }
            deleteFriend(friendInfoBean.getFriendUid(), friendInfoBean.getId());
        });

        morePop = new PopupWindow(popMemberView,  ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
        morePop.setBackgroundDrawable(ContextCompat.getDrawable(this, com.ys.module.R.drawable.trans_bg));
        // The menu is shown only when not already open, dropped below the tapped icon and shifted
        // 20 dp to the right.
        titleBar.setmRightImageCallback((View view) -> {
            if (!morePop.isShowing()) {
                morePop.setOutsideTouchable(false);
                morePop.setFocusable(true);
                morePop.showAsDropDown(view, QMUIDisplayHelper.dp2px(this, 20), 0);
            }
        });
        positionLl.setVisibility(View.GONE);
        mTipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        // With no friend in the intent, the screen toasts and closes; otherwise the header and
        // placeholders are set before today's data is requested.
        if (friendInfoBean == null) {
            ToastTool.showNormalLong(this, getString(R.string.text_user_not_found));
            finish();
        } else {
            setDailyUserInfo(friendInfoBean);
            getDailyData(friendInfoBean.getFriendUid());
        }
    }

    @Override
    protected void bindView() {
        titleBar = (TitleBar) findViewById(R.id.tb_title);
        dailyAvatarImg = (QMUIRadiusImageView2)findViewById(R.id.health_care_friend_avatar_img);
        dailyNickNameTv = (TextView)findViewById(R.id.health_care_friend_name_tv);
        dailyBuildDayTv = (MarqueeTextView)findViewById(R.id.health_care_friend_build_day_tv);
        dailyAccountTv = (TextView)findViewById(R.id.health_care_friend_account_tv);
        dailyRemarkImg = (ImageView)findViewById(R.id.health_care_friend_remark_img);

        positionLl = (LinearLayout)findViewById(R.id.health_care_friend_position_ll);
        dailyStepTv = (TextView)findViewById(R.id.health_care_friend_step_tv);
        dailyBurnedTv = (TextView)findViewById(R.id.health_care_friend_burned_tv);
        dailyDistanceTv = (TextView)findViewById(R.id.health_care_friend_distance_tv);
        dailyHrValueTv = (TextView)findViewById(R.id.health_care_friend_hr_value_tv);
        dailySleepValueTv = (TextView)findViewById(R.id.health_care_friend_sleep_value_tv);
        dailyBpValueTv = (TextView)findViewById(R.id.health_care_friend_bp_value_tv);
        dailyBoValueTv = (TextView)findViewById(R.id.health_care_friend_bo_value_tv);
        dateTv = (TextView)findViewById(R.id.health_care_friend_data_date_tv);
        // Both views are looked up as plain View and forward taps to the private onClick, which
        // branches on view id; the remark view is the same view as dailyRemarkImg.
        mHealthCareSetShowDataTv = findViewById(R.id.health_care_set_show_data_tv);
        mHealthCareFriendRemarkImg = findViewById(R.id.health_care_friend_remark_img);
        mHealthCareSetShowDataTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendDetailActivity.this.onClick(v);
            }
        });
        mHealthCareFriendRemarkImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendDetailActivity.this.onClick(v);
            }
        });
    }

    /**
     * 删除关系
     */
    private void deleteFriend(String friendUid, String relationId){
        mTipDialog.show();
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("friend_uid", friendUid);
        map.put("relation_id", relationId);
        // The sign is computed from the map after friend_uid and relation_id are added, so a new
        // parameter must be put before this line to be part of its input.
        map.put("sign", SignUtils.getSign(map, true));
        // On success the loading dialog is dismissed before the activity finishes.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postDeleteFriend(map), o -> {
            mTipDialog.dismiss();
            ToastTool.showNormalLong(FriendDetailActivity.this, getString(R.string.text_successful_operation));
            finish();
        }, throwable -> {
            mTipDialog.dismiss();
            ApiException apiException = (ApiException) throwable;
            if(apiException.getCode().equals("1002")){
                ToastTool.showNormalLong(FriendDetailActivity.this, R.string.net_error);
            }else {
                ToastTool.showNormalLong(FriendDetailActivity.this, apiException.getDisplayMessage());
            }
        });
    }

    /**
     * 获取当日健康数据
     */
    private void getDailyData(String friendUid) {
        mTipDialog.show();
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("friend_uid", friendUid);
        // day_date is today's device date in the DateUtils YYYY_MM_DD_DATA format;
        // setDailyDataShow writes the same formatted date to dateTv.
        map.put("day_date", DateUtils.YYYY_MM_DD_DATA.format(new Date()));
        map.put("sign", SignUtils.getSign(map, true));
        // On success the bean goes to setDailyDataShow, which overwrites the placeholders set by
        // clearDailyData; on failure the placeholders stay.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getFriendDailyData(map), friendDailyDataBean -> {
            mTipDialog.dismiss();
            setDailyDataShow(friendDailyDataBean);
        }, throwable -> {
            mTipDialog.dismiss();
            ApiException apiException = (ApiException) throwable;
            if(apiException.getCode().equals("1002")){
                ToastTool.showNormalLong(FriendDetailActivity.this, R.string.net_error);
            }else {
                ToastTool.showNormalLong(FriendDetailActivity.this, apiException.getDisplayMessage());
            }
        });
    }

    /**
     * 设置个人相关信息
     */
    private void setDailyUserInfo(FriendInfoBean friendInfoBean) {
        dailyRemarkImg.setVisibility(View.VISIBLE);
        dailyBuildDayTv.setVisibility(View.VISIBLE);
        // A null or empty picture URL shows the default head icon instead of a Glide load.
        if (!TextUtils.isEmpty(friendInfoBean.getFriendPic())) {
            Glide.with(this).load(friendInfoBean.getFriendPic()).into(dailyAvatarImg);
        } else {
            dailyAvatarImg.setImageResource(R.mipmap.ico_head_def);
        }
        // The remark is shown as the nickname; onClick later pre-fills the edit dialog from this
        // text.
        dailyNickNameTv.setText(friendInfoBean.getFriendRemark());
        dailyAccountTv.setText(getString(com.ys.module.R.string.account_number_text) + ":" + friendInfoBean.getFriendUid());
        dailyBuildDayTv.setText(getString(R.string.text_member_build) + friendInfoBean.getBuildDay() + getString(R.string.text_day));
        // Header setup ends by resetting the metrics, so no earlier values remain on screen while
        // the daily request is pending.
        clearDailyData();
    }

    /**
     * 清除显示的数据
     */
    private void clearDailyData() {
        // Placeholders keep the same unit suffixes as real values; sleep shows "--" for both hours
        // and minutes.
        dailyStepTv.setText("--");
        dailyBurnedTv.setText("--");
        dailyDistanceTv.setText("--");

        dailyHrValueTv.setText("--" + getString(R.string.unit_hr));
        dailySleepValueTv.setText("--" + getString(R.string.hour) + "--" + getString(R.string.minute));
        dailyBpValueTv.setText("--" + getString(R.string.unit_mmhg));
        dailyBoValueTv.setText("--%");
    }

    /**
     * 设置好友当日的显示数据
     */
    private void setDailyDataShow(FriendDailyDataBean friendDailyDataBean) {
        dateTv.setText(DateUtils.YYYY_MM_DD_DATA.format(new Date()));
        String stepTotal = "--";
        String calorieTotal = "--";
        String distanceTotal = "--";

        // Each metric starts as "--" and is replaced only when both its section and its value are
        // non-null, so a partial response still fills whatever it contains.
        if (friendDailyDataBean.getHealthStep() != null) {
            stepTotal = friendDailyDataBean.getHealthStep().getStepTotal() != null ?
                    String.valueOf(friendDailyDataBean.getHealthStep().getStepTotal()) : "--";
            calorieTotal = friendDailyDataBean.getHealthStep().getCalorieTotal() != null ?
                    String.valueOf(friendDailyDataBean.getHealthStep().getCalorieTotal()) : "--";
            distanceTotal = friendDailyDataBean.getHealthStep().getDistanceTotal() != null ?
                    String.valueOf(friendDailyDataBean.getHealthStep().getDistanceTotal()) : "--";
        }
        dailyStepTv.setText(stepTotal);
        dailyBurnedTv.setText(calorieTotal);
        dailyDistanceTv.setText(distanceTotal);

        String bpm = "--";
        if (friendDailyDataBean.getHealthHeartrate() != null) {
            bpm = friendDailyDataBean.getHealthHeartrate().getBpm() != null ?
                    String.valueOf(friendDailyDataBean.getHealthHeartrate().getBpm()) : "--";
        }
        dailyHrValueTv.setText(bpm + getString(R.string.unit_hr));

        // The sleep subtotal is split with integer division: 27000 gives 27000/3600 = 7 hours and
        // (27000 % 3600)/60 = 30 minutes, with leftover seconds dropped.
        Integer subtotal = null;
        if (friendDailyDataBean.getHealthSomnus() != null) {
            subtotal = friendDailyDataBean.getHealthSomnus().getSubtotal() != null ?
                    friendDailyDataBean.getHealthSomnus().getSubtotal() : null;
        }
        if (subtotal == null) {
            dailySleepValueTv.setText("--" + getString(R.string.hour) + "--" + getString(R.string.minute));
        } else {
            dailySleepValueTv.setText(subtotal / 3600 + getString(R.string.hour) + (subtotal % 3600) / 60 + getString(R.string.minute));
        }

        String bpStr = "--";
        // Blood pressure needs both readings; with either one missing the whole value stays "--".
        // Systolic comes first, so 120 and 80 give "120/80" followed by the mmHg unit.
        if (friendDailyDataBean.getHealthPressure() != null) {
            if (friendDailyDataBean.getHealthPressure().getDiastolic() != null &&
                    friendDailyDataBean.getHealthPressure().getSystolic() != null) {
                bpStr = friendDailyDataBean.getHealthPressure().getSystolic() + "/" + friendDailyDataBean.getHealthPressure().getDiastolic();
            }
        }
        dailyBpValueTv.setText(bpStr + getString(R.string.unit_mmhg));

        String spo = "--";
        if (friendDailyDataBean.getHealthOxigraph() != null) {
            spo = friendDailyDataBean.getHealthOxigraph().getSpo() != null ?
                    String.valueOf(friendDailyDataBean.getHealthOxigraph().getSpo()) : "--";
        }
        // Oxygen saturation gets a plain "%" suffix, with "--%" when the section or value is
        // missing.
        dailyBoValueTv.setText(spo + "%");
    }

    /**
     * Click targets bound in bindView and routed to onClick.
     */
    private View mHealthCareSetShowDataTv;
    private View mHealthCareFriendRemarkImg;
    /**
     * The friend being shown: set from the intent in init, replaced by updateFriendInfo, and read
     * when delete, remark edit and access settings run.
     */
    private FriendInfoBean friendInfoBean;

    private void onClick(View v) {
        // The settings view opens FriendAccessSettingActivity with the current bean; the remark
        // view opens a text dialog with a maximum length of 10.
        if (v.getId() == R.id.health_care_set_show_data_tv) {
            //好友权限设置
            showActivity(FriendAccessSettingActivity.class, friendInfoBean);
        } else if (v.getId() == R.id.health_care_friend_remark_img) {
            //备注
            EditDialogUtils editDialogUtils = new EditDialogUtils(this);
            editDialogUtils.builder().setHintContent(R.string.nick_name_input_hint).setMaxLength(10)
                    .setContentColr(Color.BLACK).setTitleColor(Color.BLACK)
                    .setBgColor(Color.WHITE).setContentBgColr(Color.WHITE);
            // The dialog is pre-filled with the shown remark, trimmed, only when that text is not
            // empty.
            String cur = dailyNickNameTv.getText().toString().trim();
            if (!TextUtils.isEmpty(cur)) {
                editDialogUtils.setContent(cur);
            }
            editDialogUtils.setTitle(com.ys.module.R.string.input_nickname_text)
                    .setRightBack((dialog, content) -> {

                        // Input under 4 characters is rejected and the dialog stays open; with the
                        // maximum length of 10 set above, accepted input is 4 to 10 characters.
                        if (content.length() < 4) {
                            ToastTool.showNormalLong(FriendDetailActivity.this, getString(R.string.text_nickname_too_short));
                            return;
                        }

                        // Only text that passes the sensitive-word check is sent. The dialog
                        // closes as soon as the request starts, and the nickname view changes only
                        // in modifyFriendRemark's success callback.
                        if (!SensitiveUtils.isSensitive(content)) {
                            modifyFriendRemark(content);
                            editDialogUtils.getDialog().dismiss();
                        } else {
                            ToastTool.showNormalLong(FriendDetailActivity.this, getString(R.string.text_input_sensitive_hint));
                        }
                    }).show();
        }
    }

    /**
     * Runs on the main thread. Only a bean with the same friend uid replaces the held one, and the
     * visible header is not redrawn from it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFriendInfo(FriendInfoBean friendInfo) {
        if (friendInfo.getFriendUid().equals(friendInfoBean.getFriendUid())) {
            friendInfoBean = friendInfo;
        }
    }

    /**
     * 修改备注
     */
    private void modifyFriendRemark(String remark) {
        mTipDialog.show();
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("friend_uid", friendInfoBean.getFriendUid());
        map.put("relation_id", friendInfoBean.getId());
        map.put("friend_remark", remark);
        // As in deleteFriend, the sign is computed after all other keys, including friend_remark,
        // are in the map.
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postFriendRemark(map), response -> {
            mTipDialog.dismiss();
            // On success the new remark is written to the nickname view; on failure the old text
            // stays.
            dailyNickNameTv.setText(remark);
            ToastTool.showNormalShort(FriendDetailActivity.this, R.string.reset_pwd_success);
        }, throwable -> {
            mTipDialog.dismiss();
            ApiException apiException = (ApiException) throwable;
            if(apiException.getCode().equals("1002")){
                ToastTool.showNormalLong(FriendDetailActivity.this, R.string.net_error);
            }else {
                ToastTool.showNormalLong(FriendDetailActivity.this, apiException.getDisplayMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
