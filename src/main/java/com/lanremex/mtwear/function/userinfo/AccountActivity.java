/*
 * Shows the signed-in account screen. On each resume it reloads the stored avatar path and the
 * cached user info into the views. One click handler routes avatar, profile, password and logout
 * taps. Logout is refused while a device bind code is stored; otherwise it wipes the local
 * database and both preference stores and returns to the login screen. Avatar changes go through a
 * menu that calls camera() or gallery(). onImageSelect, the base picture activity's result hook,
 * shows the cropped image, stores its path and runs the profile update helper.
 */
package com.lanremex.mtwear.function.userinfo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirolor.sportmodule.utils.ImageUtils;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.BasePictureActivity;
import com.lanremex.mtwear.bean.UserInfoBean;
import com.lanremex.mtwear.function.login.LoginActivity;
import com.lanremex.mtwear.function.userinfo.update.UpdateInfoUtils;
import com.lanremex.mtwear.greendao.manager.ManagerFactory;
import com.lanremex.mtwear.utils.ActivityCollectorUtils;
import com.lanremex.mtwear.utils.LogUtils;
import com.lanremex.mtwear.utils.SpUtils;
import com.lanremex.mtwear.utils.ToastUtils;
import com.lanremex.mtwear.utils.Utils;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.List;

import me.panpf.sketch.SketchImageView;

public class AccountActivity extends BasePictureActivity {
    @BindView(R.id.account_tb)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.account_head_img)
    SketchImageView mHeadImg;
    @BindView(R.id.user_info_nick_Tv)
    TextView nickTv;
    @BindView(R.id.account_email_tv)
    TextView emailTv;


    @Override
    protected void initView() {
        mTopBar.setTitle(R.string.account_text);
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());
    }

    /**
     * Runs on every return to the screen, so edits made in the profile or picker flows appear
     * without a restart. An empty stored head path leaves the current image untouched.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //头像本地路径
        String headPath = (String) SpUtils.getData("key_user_head_path", "");
        if (!TextUtils.isEmpty(headPath)) {
            ImageUtils.loadHead(headPath, mHeadImg, R.mipmap.ico_head_def);
        }

        UserInfoBean userInfoBean = (UserInfoBean) SpUtils.getShareData("key_user_info", UserInfoBean.class);
        // With no cached user info, the nickname and email views keep their layout text.
        if (userInfoBean == null) {
            return;
        }
        nickTv.setText(userInfoBean.getNickname());
        // An empty email keeps whatever text the email view already had, instead of showing a
        // blank.
        if (!TextUtils.isEmpty(userInfoBean.getEmail())) {
            emailTv.setText(userInfoBean.getEmail());
        }
    }

    @OnClick({R.id.account_head_img, R.id.account_info_rl, R.id.account_safe_change_pwd_rl, R.id.exit_btn})
    public void onClick(View v) {
        // Each case matches one of the four ids in the annotation above, and the binding class
        // forwards the tapped view here.
        switch (v.getId()) {
            case R.id.exit_btn:
                // A non-empty stored bind code means a device is still bound. The user then sees
                // only a notice with a single confirm action, and nothing is cleared.
                boolean isBind = !TextUtils.isEmpty((String) SpUtils.getData("device_bind_code", ""));
                QMUIDialog dialog;
                if (isBind) {
                    dialog = new QMUIDialog.MessageDialogBuilder(this)
                            .setTitle(R.string.hint_text)
                            .setMessage(R.string.msg_unbind_device_before_logout)
                            .addAction(R.string.text_confirm, (dialog1, index) -> {
                                dialog1.dismiss();
                            })
                            .create();
                } else {
                    dialog = new QMUIDialog.MessageDialogBuilder(this)
                            .setTitle(R.string.hint_text)
                            .setMessage(R.string.logout_confirm)
                            .addAction(R.string.cancel, (dialog1, index) -> {
                                dialog1.dismiss();
                            })
                            .addAction(R.string.text_confirm, (dialog1, index) -> {
                                // Clears the local database, then the app's and the sport module's
                                // preference stores, so no earlier account data remains for the
                                // next login.
                                ManagerFactory.getInstance().clearAllData();
                                SpUtils.clearAllShareData();
                                com.brirolor.sportmodule.utils.SpUtils.clearAllShareData();
                                // Written after the clears so they cannot erase it.
                                SpUtils.saveData("key_is_login", true);
                                Intent intent = new Intent(AccountActivity.this, LoginActivity.class);
                                intent.putExtra("showBackBtn", false);
                                startActivity(intent);
                                dialog1.dismiss();
                                // Login is started first, so a screen remains when finishOther and
                                // finish close the rest.
                                ActivityCollectorUtils.finishOther(LoginActivity.class);
                                finish();
                            })
                            .create();
                }
                dialog.show();

                break;
            case R.id.account_head_img:
                // Below Android 10 the menu has one item, select picture, so which 0 leads to the
                // gallery path. From Android 10, item 0 is take picture and item 1 is select
                // picture. For example, on API 28 which 0 skips the camera branch, while on API 30
                // which 0 calls camera().
                boolean isOnly = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
                QMUIDialog qmuiDialog = new QMUIDialog.MenuDialogBuilder(this)
                        .addItems(isOnly ? new String[]{getString(R.string.text_select_pic)} : new String[]{getString(R.string.text_take_pic), getString(R.string.text_select_pic)}, (dialog1, which) -> {
                            if (!isOnly && which == 0) {
                                camera();
                            } else {
                                // From API 33 the storage read check is skipped and counted as
                                // granted. Below that, the real READ_EXTERNAL_STORAGE state
                                // decides between opening the gallery and first explaining the
                                // need.
                                int permissinId = Build.VERSION.SDK_INT >= 33 ? PackageManager.PERMISSION_GRANTED : ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                                if (permissinId == PackageManager.PERMISSION_GRANTED) {
                                    gallery();
                                } else {
                                    QMUIDialog qmuiDialog1 = new QMUIDialog.MessageDialogBuilder(this)
                                            .setTitle(getString(R.string.dialog_title_permission))
                                            .setMessage(getString(R.string.permission_no_read_sdcard_msg))
                                            .addAction(getString(R.string.text_deny), (deniDialog, which1) -> {
                                                deniDialog.dismiss();
                                            })
                                            .addAction(getString(R.string.text_allow), (qmuiDialog2, which1) -> {
                                                // On the first request, or if the system says a
                                                // rationale may be shown, the permission is requested.
                                                // Otherwise the user is sent to the app settings page.
                                                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                                        Manifest.permission.READ_EXTERNAL_STORAGE)
                                                        || !(Boolean) SpUtils.getData("key_read_storage_asked", false)) {
                                                    // Recording the first request lets a later Allow
                                                    // tap, once the system stops offering a rationale,
                                                    // reach the settings page branch.
                                                    SpUtils.saveData("key_read_storage_asked", true);
                                                    ActivityCompat.requestPermissions(this,
                                                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                                            1002);
                                                } else {
                                                    Utils.goAppSettingPage(this);
                                                }
                                                qmuiDialog2.dismiss();
                                            })
                                            .create();
                                    //防止点击屏幕空白处，或者实体返回按键关闭弹站
                                    qmuiDialog1.setCancelable(false);
                                    qmuiDialog1.show();
                                }
                            }
                            // The menu is closed in every branch, after the chosen action has
                            // started.
                            dialog1.dismiss();
                        }).create();
                qmuiDialog.show();
                break;
            case R.id.account_info_rl:
                startActivity(new Intent(this, UserInfoActivity.class));
                break;
            case R.id.account_safe_change_pwd_rl:
                startActivity(new Intent(this, LoginSafeActivity.class));
                break;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_account;
    }

    /**
     * Granted-permission callback of the base class: it opens the gallery, the same step a granted
     * read check takes in onClick.
     */
    @Override
    protected void okPermissions() {
        super.okPermissions();
        gallery();
    }

    @Override
    protected void notPermissions(String[] deniedPermissions) {
        super.notPermissions(deniedPermissions);
        ToastUtils.showShort(this, R.string.permission_deny);
    }

    /**
     * Only the first selected item is used, so the list must hold at least one entry. The crop
     * path is shown, then saved under the key onResume reads so the new avatar survives a return
     * to this screen.
     */
    @Override
    protected void onImageSelect(List<LocalMedia> result) {
        LocalMedia localMedia = result.get(0);
        String headImgPath = localMedia.getCutPath();
        ImageUtils.loadHead(headImgPath, mHeadImg, R.mipmap.ico_head_def);
        //存储本地裁剪头像位置
        SpUtils.saveData("key_user_head_path", headImgPath);
        LogUtils.e("backPics == " + headImgPath);
        UpdateInfoUtils.init().updateUserInfo();

    }
}
