/*
 * Edits which kinds of the user's data a friend may see, using a FriendInfoBean passed in the
 * intent extra "value". The bean's friendAccess list holds codes "1" to "6", one for each
 * checkbox, and allowAllCb is checked only when all six are. Each click sets isModified and keeps
 * the checkboxes and the list in step. Save uploads the list as comma-separated codes, posts the
 * bean on EventBus and closes the screen. Leaving through the title bar or the back key goes
 * through check(), which asks the user to save any unsaved changes.
 */
package com.lanremex.mtwear.function.healthcare.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.function.healthcare.bean.FriendInfoBean;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.utils.JsonUtils;
import com.lanremex.mtwear.utils.SignUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 好友查看我的权限界面
 */
public class FriendAccessSettingActivity extends BaseActivity {
    private TitleBar titleBar;
    /**
     * These CheckBox fields and the m-prefixed View fields below find the same view ids; the View
     * fields are used only to attach the click listeners.
     */
    private CheckBox allowAllCb, workoutCb, hrCb, sleepCb, bpCb, boCb, shareLocationCb;
    private TextView nicknameTv;
    /**
     * Read from the intent in init and changed in place by every click; its friendAccess list is
     * exactly what postFriendAccess sends.
     */
    private FriendInfoBean friendInfoBean;
    private View mFriendAccessAllowAllCb;
    private View mFriendAccessWorkoutCb;
    private View mFriendAccessHrCb;
    private View mFriendAccessSleepCb;
    private View mFriendAccessBpCb;
    private View mFriendAccessBoCb;
    private View mFriendAccessShareLocationCb;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // Skin type 0 picks the dark theme, and any other value picks the light one.
        if (AppConfig.getInstance().getSkinType() == 0) {
            setTheme(R.style.NoTitleTheme_Dark);
        } else {
            setTheme(R.style.NoTitleTheme_Light);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_friend_access_setting;
    }

    @Override
    protected void init() {
        titleBar.setTitle(getString(R.string.friend_access_title), ContextCompat.getColor(this, R.color.title_textColor_light));
        titleBar.setLeftImage(R.mipmap.icon_back_black);
        titleBar.setTitleBg(R.color.white);
        titleBar.setRightBtnText(R.string.save, ContextCompat.getColor(this, R.color.title_textColor_light));
        // The title bar's main callback runs check() instead of finishing, so leaving with unsaved
        // changes shows a prompt.
        titleBar.setCallback(v -> check());
        titleBar.setRightBtnCallback(v -> postFriendAccess());
        view.setBackgroundResource(skinType == 0 ? R.color.bg_status_view : R.color.bg_status_view_light);

        // There is no null check: if the "value" extra is missing, the next line throws.
        friendInfoBean = (FriendInfoBean) getIntent().getSerializableExtra("value");
        nicknameTv.setText(friendInfoBean.getFriendRemark());

        // setChecked does not fire click listeners, so filling the boxes here leaves isModified
        // false.
        setAccessShow();

        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        allowAllCb = findViewById(R.id.friend_access_allow_all_cb);
        workoutCb = findViewById(R.id.friend_access_workout_cb);
        hrCb = findViewById(R.id.friend_access_hr_cb);
        sleepCb = findViewById(R.id.friend_access_sleep_cb);
        bpCb = findViewById(R.id.friend_access_bp_cb);
        boCb = findViewById(R.id.friend_access_bo_cb);
        shareLocationCb = findViewById(R.id.friend_access_share_location_cb);
        nicknameTv = findViewById(R.id.friend_access_nickname_tv);
        mFriendAccessAllowAllCb = findViewById(R.id.friend_access_allow_all_cb);
        mFriendAccessWorkoutCb = findViewById(R.id.friend_access_workout_cb);
        mFriendAccessHrCb = findViewById(R.id.friend_access_hr_cb);
        mFriendAccessSleepCb = findViewById(R.id.friend_access_sleep_cb);
        mFriendAccessBpCb = findViewById(R.id.friend_access_bp_cb);
        mFriendAccessBoCb = findViewById(R.id.friend_access_bo_cb);
        mFriendAccessShareLocationCb = findViewById(R.id.friend_access_share_location_cb);
        mFriendAccessAllowAllCb.setOnClickListener(view -> onClick(view));
        mFriendAccessWorkoutCb.setOnClickListener(view -> onClick(view));
        mFriendAccessHrCb.setOnClickListener(view -> onClick(view));
        mFriendAccessSleepCb.setOnClickListener(view -> onClick(view));
        mFriendAccessBpCb.setOnClickListener(view -> onClick(view));
        mFriendAccessBoCb.setOnClickListener(view -> onClick(view));
        mFriendAccessShareLocationCb.setOnClickListener(view -> onClick(view));
    }

    /**
     * Set by any click on a box, even if a second click brings the box back to its starting state.
     */
    private boolean isModified = false;

    private void check() {
        if (isModified) {
            // Cancel throws the edits away and finishes. Save only starts the upload, so the
            // screen closes only if the upload succeeds, and it stays open on failure.
            new QMUIDialog.MessageDialogBuilder(this).setMessage(R.string.msg_not_save_info)
                    .addAction(R.string.cancenl, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .addAction(R.string.save, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            postFriendAccess();
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        } else {
            finish();
        }
    }

    private QMUITipDialog mTipDialog;

    // 上传好友权限设置
    private void postFriendAccess() {
        mTipDialog.show();

        // The list becomes comma-separated codes: ["1","3"] serializes to ["1","3"] with brackets,
        // trimming the brackets gives "1","3", and removing the quotes gives 1,3. An empty list
        // gives "[]", which becomes "".
        String json = JsonUtils.toJson(friendInfoBean.getFriendAccess());
        json = json.substring(1, json.length() - 1);
        json = json.replace("\"", "");

        Map<String, String> map = Constants.getPubQueryMap();
        map.put("friend_uid", friendInfoBean.getFriendUid());
        map.put("relation_id", friendInfoBean.getId());
        map.put("friend_access", json);
        String sign = SignUtils.getSign(map, true);
        map.put("sign", sign);

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postFriendAccess(map), object -> {
            mTipDialog.dismiss();
            // Subscribers get the same bean instance, with the edited list, before the screen
            // finishes.
            EventBus.getDefault().post(friendInfoBean);
            ToastTool.showNormalLong(FriendAccessSettingActivity.this, R.string.reset_pwd_success);
            FriendAccessSettingActivity.this.finish();
        }, e -> {
            mTipDialog.dismiss();
            ApiException exception = (ApiException) e;
            if (exception.getCode().equals("1002"))
                ToastTool.showNormalLong(FriendAccessSettingActivity.this, R.string.net_error);
            else
                ToastTool.showNormalLong(FriendAccessSettingActivity.this, exception.getDisplayMessage());
        });
    }

    private void setAccessShow() {
        // Every box starts unchecked and is checked only if its code appears: 1 for workoutCb, 2
        // for hrCb, 3 for sleepCb, 4 for bpCb, 5 for boCb and 6 for shareLocationCb. Any other
        // code is ignored.
        boolean joggingFlag = false;
        boolean hrFlag = false;
        boolean sleepFlag = false;
        boolean bpFlag = false;
        boolean boFlag = false;
        boolean shareLocationFlag = false;
        for (String s : friendInfoBean.getFriendAccess()) {
            switch (s) {
                case "1":
                    joggingFlag = true;
                    break;
                case "2":
                    hrFlag = true;
                    break;
                case "3":
                    sleepFlag = true;
                    break;
                case "4":
                    bpFlag = true;
                    break;
                case "5":
                    boFlag = true;
                    break;
                case "6":
                    shareLocationFlag = true;
                    break;
            }
        }
        workoutCb.setChecked(joggingFlag);
        hrCb.setChecked(hrFlag);
        sleepCb.setChecked(sleepFlag);
        bpCb.setChecked(bpFlag);
        boCb.setChecked(boFlag);
        shareLocationCb.setChecked(shareLocationFlag);

        // The allow-all box is derived from the six boxes, so it is set only after all of them
        // are.
        setAllowAll();
    }

    private void setAllowAll() {
        // The allow-all box is checked only when all six boxes are checked; if any box is
        // unchecked, so is allow-all.
        if (workoutCb.isChecked() && hrCb.isChecked() && sleepCb.isChecked() && bpCb.isChecked()
                && boCb.isChecked() && shareLocationCb.isChecked())
            allowAllCb.setChecked(true);
        else
            allowAllCb.setChecked(false);
    }

    private void onClick(View view) {
        // A CheckBox toggles before its click listener runs, so every isChecked() below reads the
        // state after the click.
        isModified = true;
        switch (view.getId()) {
            case R.id.friend_access_allow_all_cb:
                workoutCb.setChecked(allowAllCb.isChecked());
                hrCb.setChecked(allowAllCb.isChecked());
                sleepCb.setChecked(allowAllCb.isChecked());
                bpCb.setChecked(allowAllCb.isChecked());
                boCb.setChecked(allowAllCb.isChecked());
                shareLocationCb.setChecked(allowAllCb.isChecked());

                if (allowAllCb.isChecked()) {
                    // Arrays.asList is fixed-size, so it is wrapped in an ArrayList; later add and
                    // remove calls on single boxes need a list that can grow and shrink.
                    friendInfoBean.setFriendAccess(new ArrayList<String>(Arrays.asList("1", "2", "3", "4", "5", "6")));
                } else {
                    friendInfoBean.setFriendAccess(new ArrayList<String>());
                }
                break;
            case R.id.friend_access_workout_cb:
                // Checking a box appends its code and then rechecks allow-all. Unchecking clears
                // allow-all at once, since all six can no longer be checked, and removes the first
                // occurrence of the code.
                if (workoutCb.isChecked()) {
                    friendInfoBean.getFriendAccess().add("1");
                    setAllowAll();
                } else {
                    allowAllCb.setChecked(false);
                    friendInfoBean.getFriendAccess().remove("1");
                }
                break;
            // Same steps as the workout box, using code "2".
            case R.id.friend_access_hr_cb:
                if (hrCb.isChecked()) {
                    friendInfoBean.getFriendAccess().add("2");
                    setAllowAll();
                } else {
                    allowAllCb.setChecked(false);
                    friendInfoBean.getFriendAccess().remove("2");
                }
                break;
            case R.id.friend_access_sleep_cb:
                if (sleepCb.isChecked()) {
                    friendInfoBean.getFriendAccess().add("3");
                    setAllowAll();
                } else {
                    allowAllCb.setChecked(false);
                    friendInfoBean.getFriendAccess().remove("3");
                }
                break;
            case R.id.friend_access_bp_cb:
                if (bpCb.isChecked()) {
                    friendInfoBean.getFriendAccess().add("4");
                    setAllowAll();
                } else {
                    allowAllCb.setChecked(false);
                    friendInfoBean.getFriendAccess().remove("4");
                }
                break;
            case R.id.friend_access_bo_cb:
                if (boCb.isChecked()) {
                    friendInfoBean.getFriendAccess().add("5");
                    setAllowAll();
                } else {
                    allowAllCb.setChecked(false);
                    friendInfoBean.getFriendAccess().remove("5");
                }
                break;
            // Same steps, using code "6" for the share-location box.
            case R.id.friend_access_share_location_cb:
                if (shareLocationCb.isChecked()) {
                    friendInfoBean.getFriendAccess().add("6");
                    setAllowAll();
                } else {
                    allowAllCb.setChecked(false);
                    friendInfoBean.getFriendAccess().remove("6");
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through check(), and returning true consumes it, so the default back
        // handling does not finish the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            check();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
