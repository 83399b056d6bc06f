/*
 * Shows whether the account is bound to WeChat, QQ and email, using the answer fetched from the
 * server by getBindUnion. The first load runs behind the empty view, which turns into a retry
 * prompt if the request fails; later refreshes use the non-cancelable loading dialog. The WeChat
 * and QQ rows open ThirdPartyBindActivity with a bindType extra. The email row opens
 * RegisterActivity in bind mode only when no email is bound, and its return triggers a refresh
 * whose callbacks also dismiss the loading dialog.
 */
package com.lanremex.mtwear.function.userinfo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.function.login.activity.RegisterActivity;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.BindInfoBean;
import com.lanremex.mtwear.utils.SignUtils;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.Map;

public class AccountBindActivity extends BaseActivity {

    private TitleBar titleBar;
    private LinearLayout titleLl;
    private TextView wechatStatusTv;
    private TextView qqStatusTv;
    private TextView emailStatusTv;
    private QMUIEmptyView emptyView;
    /**
     * Holds the latest server answer; it stays null until the first request succeeds, and until
     * then the email row ignores taps.
     */
    private BindInfoBean bIndInfoBean;

    private View mAccountBindWechatRl;
    private View mAccountBindQqRl;
    private View mAccountBindEmailRl;
    /**
     * Same view id as emptyView; its click falls to the default branch of onClick.
     */
    private View mAccountBindEmptyView;

    private QMUITipDialog mTipDialog;
    private int skinType = 0;

    @Override
    protected void beforeContent() {
        super.beforeContent();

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
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        view.setBackgroundResource(skinType==0?R.color.bg_status_view:R.color.bg_status_view_light);

        titleBar.setTitle(R.string.text_account_bind, skinType==0?Color.WHITE:getResources().getColor(R.color.title_textColor_light));
        titleBar.setLeftImage(skinType==0?R.mipmap.icon_back:R.mipmap.icon_set_back);
        titleBar.setTitleBg(com.ys.module.R.color.trans);

        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // Non-cancelable, so it stays up until a getBindUnion callback dismisses it.
        mTipDialog.setCancelable(false);

        // true shows the loading state. On failure, the error handler checks isShowing to decide
        // whether to offer a retry.
        emptyView.show(true);
        getBindUnion();
    }

    @Override
    protected void bindView() {
        titleLl = (LinearLayout) findViewById(R.id.account_bind_title);
        titleBar = (TitleBar) findViewById(R.id.tb_title);
        wechatStatusTv = findViewById(R.id.account_bind_wechat_status_tv);
        qqStatusTv = findViewById(R.id.account_bind_qq_status_tv);
        emailStatusTv = findViewById(R.id.account_bind_email_status_tv);
        emptyView = findViewById(R.id.account_bind_empty_view);

        mAccountBindWechatRl = findViewById(R.id.account_bind_wechat_rl);
        mAccountBindQqRl = findViewById(R.id.account_bind_qq_rl);
        mAccountBindEmailRl = findViewById(R.id.account_bind_email_rl);
        mAccountBindEmptyView = findViewById(R.id.account_bind_empty_view);

        mAccountBindWechatRl.setOnClickListener(v -> onClick(v));
        mAccountBindQqRl.setOnClickListener(v -> onClick(v));
        mAccountBindEmailRl.setOnClickListener(v -> onClick(v));
        mAccountBindEmptyView.setOnClickListener(v -> onClick(v));
    }

    private void getBindUnion() {
        Map<String, String> map = Constants.getPubQueryMap();
        // The sign is computed over the public parameters before it is added, so the sign entry is
        // not part of its own input.
        String sign = SignUtils.getSign(map, true);
        map.put("sign", sign);

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getBindUnion(map), t -> {
            emptyView.hide();

            if (mTipDialog.isShowing()) {
                mTipDialog.dismiss();
            }

            // An empty or null field counts as unbound, since TextUtils.isEmpty treats both alike.
            bIndInfoBean = t;
            wechatStatusTv.setText(TextUtils.isEmpty(t.getWechat()) ?getString(R.string.text_unbound):getString(R.string.text_bound));
            qqStatusTv.setText(TextUtils.isEmpty(t.getQq()) ?getString(R.string.text_unbound):getString(R.string.text_bound));
            emailStatusTv.setText(TextUtils.isEmpty(t.getEmail()) ?getString(R.string.text_unbound):getString(R.string.text_bound));
        }, throwable -> {
            if (mTipDialog.isShowing()) {
                mTipDialog.dismiss();
            }
            // Only the first load offers a retry; once the empty view has been hidden, a failed
            // refresh leaves the previous statuses as they were.
            if (emptyView.isShowing()) {
                emptyView.show(false, getString(R.string.load_more_fail), null, getString(R.string.text_click_retry), v -> {
                    emptyView.show(true);
                    getBindUnion();
                });
            }
        });
    }

    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_bind_wechat_rl:
                Intent wIntent = new Intent(this, ThirdPartyBindActivity.class);
                wIntent.putExtra("bindType", "wechat");
                startActivity(wIntent);
                break;
            case R.id.account_bind_qq_rl:
                Intent qIntent = new Intent(this, ThirdPartyBindActivity.class);
                qIntent.putExtra("bindType", "qq");
                startActivity(qIntent);
                break;
            case R.id.account_bind_email_rl:
                if (bIndInfoBean == null) {
                    return;
                }

                // 检测邮箱
                if (TextUtils.isEmpty(bIndInfoBean.getEmail())) {
                    // The loading dialog is shown before leaving and stays until the refresh
                    // started in onActivityResult ends.
                    mTipDialog.show();
                    Intent intent = new Intent(this, RegisterActivity.class);
                    intent.putExtra("isBind", true);
                    startActivityForResult(intent, 1001);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Refreshes whatever the result code, so even a canceled registration ends with the
        // loading dialog dismissed once the request finishes.
        if (requestCode == 1001) {
            getBindUnion();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_account_bind;
    }
}
