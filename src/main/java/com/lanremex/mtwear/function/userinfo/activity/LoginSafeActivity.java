/*
 * Shows the account and security screen with themed colours, the user's avatar and nickname, and
 * links to change the password or manage account bindings. On start a blocking loading dialog is
 * shown while the signed user-info request runs. Its success callback stores the unit settings and
 * the response, then fills the header through initView. Logout is blocked while a device is bound.
 * Otherwise it wipes the local database and both preference stores, marks the login flag, opens
 * the login screen and closes this activity.
 */
package com.lanremex.mtwear.function.userinfo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirolor.database.manager.DataManagerFactory;
import com.brirolor.sportmodule.utils.SportSpUtils;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.function.login.activity.ChangePwdActivity;
import com.lanremex.mtwear.function.login.activity.NewLoginActivity;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.UserInfoBean;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.SignUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.ImageUtils;

import java.util.Map;

import me.panpf.sketch.SketchImageView;

/**
 *  账号与安全
 */
public class LoginSafeActivity extends BaseActivity{

    private LinearLayout titleLl;
    private TitleBar titleBar;
    private SketchImageView headImg;
    private TextView nickTv;
    private View mLoginSafeChangePwdRl;
    private View mLoginSafeBindRl;
    private View mExitBtn;
    /**
     * A skin type of 0 selects the dark theme and colours; any other value selects the light ones,
     * both here and in init.
     */
    private int skinType=0;
    private QMUITipDialog mTipDialog;
    /**
     * Stays null until a successful response carries decoded user info, so initView checks it
     * before reading the nickname.
     */
    private UserInfoBean userInfoBean;


    @Override
    protected void beforeContent() {
        super.beforeContent();
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        }else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login_safe;
    }

    @Override
    protected void init() {
        // The status view background, title colour and back icon all use the same skinType test
        // that beforeContent used for the theme.
        view.setBackgroundResource(skinType == 0 ? R.color.bg_status_view : R.color.bg_status_view_light);
        titleBar.setTitle(R.string.account_login_and_safe, skinType == 0 ? Color.WHITE : getResources().getColor(R.color.title_textColor_light));
        titleBar.setLeftImage(skinType == 0? R.mipmap.icon_back:R.mipmap.icon_set_back);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // The user cannot cancel the loading dialog; getUserInfo dismisses it in both its success
        // and error callbacks, so the screen stays blocked until the request ends.
        mTipDialog.setCancelable(false);
        mTipDialog.show();

        getUserInfo();
    }

    @Override
    protected void bindView() {
        titleLl = findViewById(R.id.login_safe_title);
        titleBar = (TitleBar)  findViewById(R.id.tb_title);
        headImg = findViewById(R.id.user_info_avatar_img);
        nickTv = findViewById(R.id.user_info_nick_Tv);
        mLoginSafeChangePwdRl = findViewById(R.id.login_safe_change_pwd_rl);
        mLoginSafeBindRl = findViewById(R.id.login_safe_bind_rl);
        mExitBtn = findViewById(R.id.exit_btn);
        // All three rows go to the same onClick, which branches on the view id.
        mLoginSafeChangePwdRl.setOnClickListener(v->onClick(v));
        mLoginSafeBindRl.setOnClickListener(v->onClick(v));
        mExitBtn.setOnClickListener(v->onClick(v));
    }

    private void onClick(View v) {
        if(v.getId() == R.id.login_safe_change_pwd_rl){
          showActivity(ChangePwdActivity.class);
        }else if(v.getId() == R.id.login_safe_bind_rl){

            showActivity(AccountBindActivity.class);
        }else if(v.getId() == R.id.exit_btn){
            DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
            QMUIDialog.MessageDialogBuilder paramBuilder;
            // When the stored device info reports a bound device, the dialog has only a confirm
            // button that just closes it, so logout cannot proceed.
            if(deviceBean!=null&&deviceBean.isBind()){
                paramBuilder = new QMUIDialog.MessageDialogBuilder(LoginSafeActivity.this)
                        .setTitle(R.string.hint_text)
                        .setMessage(R.string.msg_unbind_device_before_logout)
                        .addAction(R.string.text_confirm, (dialog, index) -> {
                            dialog.dismiss();
                        });
            }else{
                paramBuilder = new QMUIDialog.MessageDialogBuilder(LoginSafeActivity.this)
                        .setTitle(R.string.hint_text)
                        .setMessage(R.string.logout_confirm)
                        .addAction(R.string.cancenl, (dialog, index) -> {
                            dialog.dismiss();
                        })
                        .addAction(R.string.text_confirm, (dialog, index) -> {
                            //删除所有数据库数据
                            DataManagerFactory.getInstance().clearAllData();
                            //清除之前缓存的数据
                            SpUtils.clearAllShareData();
                            SportSpUtils.clearAllShareData();

                            // The login flag is written only after both preference stores are
                            // cleared, because clearing afterwards would erase it again.
                            SpUtils.saveData("key_is_login", true);
                            Intent intent = new Intent(LoginSafeActivity.this, NewLoginActivity.class);
                            // The login screen opens without a back button, other activities
                            // except the login screen are finished, and then this one finishes, so
                            // back navigation cannot return into the logged-out screens.
                            intent.putExtra("showBackBtn", false);
                            startActivity(intent);
                            dialog.dismiss();
                            ActivityCollectorUtils.finishOther(NewLoginActivity.class);
                            finish();
                        });
            }
            QMUIDialog mQMUIDialog =paramBuilder.create();
            mQMUIDialog.show();
        }
    }

    private void getUserInfo() {
        Map<String, String> map = Constants.getPubQueryMap();
        // The signature is computed over the public query map before the "sign" entry is added, so
        // it is not part of its own signed input.
        String sign = SignUtils.getSign(map, true);
        map.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getUserInfo(map), userInfoResponse -> {
            mTipDialog.dismiss();
            UserInfoBean userInfo = userInfoResponse.getDecodeInfo();
            if (userInfo != null) {
                // A value of 1 sets metric units or Celsius; any other value sets the flag to
                // false.
                AppConfig.getInstance().setMetric(userInfo.getInstitution() == 1);
                AppConfig.getInstance().setCelsius(userInfo.getTemp_unit() == 1);
                this.userInfoBean = userInfo;
            }
            // initView runs even when the decoded info is null, so the avatar still loads and the
            // nickname keeps its layout text.
            initView();

        }, throwable -> {

            // On failure the dialog closes and a toast appears, but initView is not called, so
            // neither the avatar nor the nickname is filled.
            LogUtils.e("error code: " + ((ApiException) throwable).getCode());
            mTipDialog.dismiss();
            ToastTool.showNormalLong(this, R.string.contact_synchronize_fail);
        });
    }

    private void initView(){
        //头像
        String headImgUrl = (String)SpUtils.getData("key_user_head_path","");
        if(!TextUtils.isEmpty( headImgUrl)){
            ImageUtils.loadHead(headImgUrl, headImg,R.mipmap.ico_head_def);
        }
        //用户名
        if(userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getNickname())){
            nickTv.setText(userInfoBean.getNickname());
        }



    }
}
