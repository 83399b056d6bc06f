/*
 * Shows the signed-in account screen: the avatar, nickname and email come from shared preferences,
 * and rows open the profile, avatar list and login-security screens or start logout. The skin type
 * read in beforeContent picks the theme, and init reuses it to color the status bar and title bar.
 * An avatar can arrive in two ways. A picture-selector result goes through onImageSelect, which
 * caches the cropped path under key_user_head_path. A result code 1 from HeaderPicListActivity
 * makes setHeadImg reload from preferences. Both paths then call UpdateInfoUtils to update the
 * user info, and logout is refused while the stored device is bound.
 */
package com.lanremex.mtwear.function.userinfo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.sportmodule.utils.SportSpUtils;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BasePictureActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.function.login.activity.NewLoginActivity;
import com.lanremex.mtwear.function.userinfo.update.UpdateInfoUtils;
import com.lanremex.mtwear.network.bean.UserInfoBean;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.ImageUtils;

import java.util.List;

import me.panpf.sketch.SketchImageView;

public class AccountActivity extends BasePictureActivity {

    private TitleBar titleBar;
    private LinearLayout titleLl;
    private SketchImageView headImg;
    private TextView nicknameTv;
    private TextView emailTv;

    private View mAccountHeadLl;
    private View mAccountUserInfoRl;
    private View mAccountLoginSafeRl;
    private View mAccountLogoutLl;

    /**
     * 0 selects the dark card theme and any other value selects the light one, but only 1 also
     * gets the light status bar in init.
     */
    private int skinType = 0;

    @Override
    protected void beforeContent() {
        super.beforeContent();

        // setTheme only applies to views inflated after it, so the skin is read and the theme
        // chosen in this pre-content hook.
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected void init() {

        if(skinType == 1){
            //亮皮肤状态栏字体颜色
            View decorView = getWindow().getDecorView();
            // Light status bar icons exist only from API 23 (M); on older releases the light skin
            // keeps the default status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        view.setBackgroundResource(skinType==0?R.color.bg_status_view:R.color.bg_status_view_light);

        titleBar.setTitle(com.ys.module.R.string.account_number_text, skinType==0?Color.WHITE:getResources().getColor(R.color.title_textColor_light));
        titleBar.setLeftImage(skinType==0?R.mipmap.icon_back:R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
    }

    @Override
    protected void bindView() {

        titleLl = (LinearLayout) findViewById(R.id.account_title);
        titleBar = findViewById(R.id.tb_title);

        headImg = findViewById(R.id.account_head_img);
        nicknameTv = findViewById(R.id.account_nickname_tv);
        emailTv = findViewById(R.id.account_email_tv);

        mAccountHeadLl = findViewById(R.id.account_head_ll);
        mAccountUserInfoRl = findViewById(R.id.account_user_info_rl);
        mAccountLoginSafeRl = findViewById(R.id.account_login_safe_rl);
        mAccountLogoutLl = findViewById(R.id.account_logout_ll);

        mAccountHeadLl.setOnClickListener(v -> click(v));
        mAccountUserInfoRl.setOnClickListener(v -> click(v));
        mAccountLoginSafeRl.setOnClickListener(v -> click(v));
        mAccountLogoutLl.setOnClickListener(v -> click(v));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, so edits made in the screens opened from here show up when
        // the user comes back.
        setHeadImg();

        UserInfoBean userBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        // With no cached user info, the nickname and email keep whatever text they already had.
        if (userBean == null) {
            return;
        }

        nicknameTv.setText(userBean.getNickname());

        // An empty email leaves the previous text in place instead of clearing it.
        if (!TextUtils.isEmpty(userBean.getEmail())) {
            emailTv.setText(userBean.getEmail());
        }
    }

    private void setHeadImg() {
        String path = (String) SpUtils.getData("key_user_head_path", "");
        // With no saved path nothing is loaded, and the view keeps its current image.
        if (!TextUtils.isEmpty(path)) {
            ImageUtils.loadHead(path,headImg, R.mipmap.ico_head_def);
        }
    }

    private void click(View view) {
        switch (view.getId()) {
            case R.id.account_user_info_rl:
                // 个人信息
                showActivity(UserInfoActivity.class);
                break;
            case R.id.account_head_ll:
                // 选头像
                showActivityForResult(HeaderPicListActivity.class,1001);
                break;
            case R.id.account_login_safe_rl:
                showActivity(LoginSafeActivity.class);
                break;
            case R.id.account_logout_ll:
                // login out
                DeviceBean bean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
                QMUIDialog dialog;
                // A bound device blocks logout: this dialog's only action is a confirm that just
                // dismisses it.
                if (bean != null && bean.isBind()) {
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
                            .addAction(R.string.cancenl, (dialog1, index) -> {
                                dialog1.dismiss();
                            })
                            .addAction(R.string.text_confirm, (dialog1, index) -> {
                                // The local database and both preference stores are wiped before
                                // the login flag is written; writing the flag first would let
                                // clearAllShareData erase it.
                                DataManagerFactory.getInstance().clearAllData();

                                SpUtils.clearAllShareData();
                                SportSpUtils.clearAllShareData();
                                SpUtils.saveData("key_is_login", true);

                                Intent intent = new Intent(this, NewLoginActivity.class);
                                intent.putExtra("showBackBtn", false);
                                startActivity(intent);
                                dialog1.dismiss();
                                // Login is started without a back button, then
                                // ActivityCollectorUtils is asked to finish the other activities,
                                // given the login class, and this activity finishes itself.
                                ActivityCollectorUtils.finishOther(NewLoginActivity.class);
                                finish();
                            })
                            .create();
                }

                dialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK (-1) comes from the picture-selector flow whatever the request code. The
        // avatar list returns 1 instead, so the two branches never both run.
        if (resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            onImageSelect(selectList);
        }

        // setHeadImg rereads key_user_head_path before the user info update is sent.
        if (resultCode == 1 && requestCode == 1001) {
            setHeadImg();

            UpdateInfoUtils.init().updateUserInfo();
        }
    }

    @Override
    protected void onImageSelect(List<LocalMedia> selectList) {
        // Only the first selection is used; an empty list would throw IndexOutOfBoundsException.
        LocalMedia media = selectList.get(0);

        RequestOptions options = RequestOptions.circleCropTransform()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Loads the cropped file, cut to a circle, and Glide caches both the source and the
        // transformed image on disk.
        Glide.with(this).load(media.getCutPath()).apply(options).into(headImg);

        // Saving the path lets setHeadImg on the next resume show the same avatar through
        // ImageUtils.
        SpUtils.saveData("key_user_head_path", media.getCutPath());

        UpdateInfoUtils.init().updateUserInfo();
    }

    @Override
    protected void setSelectImage(String outputPath, Uri resultUri, Bitmap bitmap) {

    }

    @Override
    protected void cropImg(String path) {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_account;
    }
}
