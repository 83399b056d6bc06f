/*
 * Shows whether a Google account and an email are bound to the user account, fetching that state
 * from the server when the screen is built and on every resume. The stored result decides whether
 * the email row starts the register screen in bind mode. On return from that screen, or after a
 * Google token is bound from a sign-in result, the state is fetched again. One loading dialog is
 * shared by these flows and is dismissed by whichever network callback runs next.
 */
package com.lanremex.mtwear.function.userinfo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.BaseActivity;
import com.lanremex.mtwear.function.login.RegisterActivity;
import com.lanremex.mtwear.network.Exception.ApiException;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.BindInfoBean;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.Map;

/**
 * 帐号绑定
 */
public class AccountBindActivity extends BaseActivity {
    @BindView(R.id.account_bind_tb)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.account_bind_google_status_tv)
    TextView googleStatusTv;
    @BindView(R.id.account_bind_email_status_tv)
    TextView emailStatusTv;
    @BindView(R.id.account_bind_empty_view)
    QMUIEmptyView emptyView;
    private QMUITipDialog mTipDialog;
    /**
     * Null until the first successful fetch, which keeps the email row inert before data arrives.
     */
    private BindInfoBean bIndInfoBean;

    @Override
    protected void initView() {
        mTopBar.setTitle(R.string.text_account_bind);
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());

        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // Not cancelable, so the user waits for the network callback that dismisses it.
        mTipDialog.setCancelable(false);
        emptyView.show(true);
        getBindUnion();
    }

    private void getBindUnion() {
        Map<String, String> map = Constants.getPubQueryMap();
        // The signature is computed over the public parameters before sign itself is added, so it
        // never covers its own value.
        String sign = SignUtils.getSign(map, true);
        map.put("sign", sign);
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getBindUnion(map),
                bIndInfoBean -> {
                    emptyView.hide();
                    if (mTipDialog.isShowing()) {
                        mTipDialog.dismiss();
                    }
                    this.bIndInfoBean = bIndInfoBean;
                    // A null or empty field counts as unbound; any other value counts as bound.
                    if (TextUtils.isEmpty(bIndInfoBean.getGoogle())) {
                        googleStatusTv.setText(getString(R.string.text_unbound));
                    } else {
                        googleStatusTv.setText(getString(R.string.text_bound));
                    }
                    if (TextUtils.isEmpty(bIndInfoBean.getEmail())) {
                        emailStatusTv.setText(getString(R.string.text_unbound));
                    } else {
                        emailStatusTv.setText(getString(R.string.text_bound));
                    }
                },
                throwable -> {
                    if (mTipDialog.isShowing()) {
                        mTipDialog.dismiss();
                    }
                    // The retry view appears only while the empty view is showing, which lasts
                    // from the start until a fetch succeeds. A failed refresh after that keeps the
                    // labels already shown.
                    if (emptyView.isShowing()) {
                        emptyView.show(false, getString(R.string.load_more_fail), null,
                                getString(R.string.text_click_retry), v -> {
                                    emptyView.show(true);
                                    getBindUnion();
                                });
                    }
                });
    }

    @OnClick({R.id.account_bind_google_rl, R.id.account_bind_email_rl, R.id.account_bind_empty_view})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_bind_google_rl:
                startActivity(new Intent(this, ThirdPartyBindActivity.class));
                break;
            case R.id.account_bind_email_rl:
                // Does nothing until bind data has loaded, or once an email is already bound.
                if (bIndInfoBean == null || !TextUtils.isEmpty(bIndInfoBean.getEmail())) {
                    return;
                }
                mTipDialog.show();
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("isBind", true);
                // Any result for request 1001, whatever its result code, triggers a refresh in
                // onActivityResult.
                startActivityForResult(intent, 1001);

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 carries a Google Sign-In result. getResult throws on a failed sign-in, and
        // both that case and a null account end with the dialog dismissed and a failure toast.
        if (requestCode == 1000) {
            GoogleSignInAccount acct = null;
            try {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                acct = task.getResult(Exception.class);
                if (acct != null) {
                    googleBind(getRequestMap(acct.getId(), acct.getIdToken()));
                } else {
                    mTipDialog.dismiss();
                    ToastUtils.showLong(this, getString(R.string.text_bind_fail));
                }
            } catch (Exception e) {
                mTipDialog.dismiss();
                ToastUtils.showLong(this, getString(R.string.text_bind_fail));
            }
        } else if (requestCode == 1001) {
            getBindUnion();
        }
    }

    /**
     * google第三方绑定
     */
    private void googleBind(Map<String, String> map) {
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postGoogleBind(map),
                unauthBean -> {
                    // The refresh that follows dismisses the loading dialog when it completes, on
                    // success or failure.
                    getBindUnion();
                    ToastUtils.showLong(this, getString(R.string.text_bind_success));
                },
                throwable -> {
                    mTipDialog.dismiss();
                    ApiException e = (ApiException) throwable;
                    // Error code 1002 shows the generic network message; any other code shows the
                    // server's display text.
                    if (e.getCode().equals("1002")) {
                        ToastUtils.showLong(this, R.string.net_error);
                    } else {
                        ToastUtils.showLong(this, e.getDisplayMessage());
                    }
                });
    }

    private Map<String, String> getRequestMap(String id, String idToken) {
        // id_token and unionid go in before signing so the signature covers them, and sign is
        // added last.
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("id_token", idToken);
        map.put("unionid", id);
        String sign = SignUtils.getSign(map, true);
        map.put("sign", sign);
        return map;
    }

    @Override
    protected void onResume() {
        // Fetches before super.onResume, so the labels refresh on each return, including after the
        // register or third-party screens.
        getBindUnion();
        super.onResume();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_account_bind;
    }
}
