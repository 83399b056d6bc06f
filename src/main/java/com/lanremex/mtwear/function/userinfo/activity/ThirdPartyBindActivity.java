/*
 * Shows and changes whether the signed-in user's account is linked to WeChat or QQ, chosen by the
 * "bindType" intent extra. On start, getBindUnion loads the current links from the server, and its
 * answer (bIndInfoBean) picks the bound or unbound layout and what the single button does. Linking
 * starts an SDK login: WeChat returns a code through a local broadcast and QQ returns a token
 * through iUiListener, and wechatBind or qqBind then signs and posts that credential. Unlinking
 * goes through a confirmation popup to setWeChatUnbind or setQQtUnbind. Each successful change
 * calls getBindUnion again, so the screen is redrawn from the server's state, and one
 * non-cancelable loading dialog spans each step.
 */
package com.lanremex.mtwear.function.userinfo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.BindInfoBean;
import com.lanremex.mtwear.network.bean.UserInfoBean;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.SignUtils;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ImageUtils;

import java.util.Map;

import me.panpf.sketch.SketchImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyBindActivity extends BaseActivity {
    private TextView titleName;
    private ImageView backImg;
    private RelativeLayout bindBgRl;
    private ImageView bindImg;
    private TextView bindText;
    private SketchImageView headImg;
    private TextView nickNameTv;
    private TextView boundStatusTv;
    private SketchImageView boundHeadImg;
    private TextView boundNameTv;
    private Button bindBtn;
    private ImageView boundStatusImg;
    /**
     * Read once from the intent in init; code below compares it against "wechat" and otherwise
     * treats it as QQ.
     */
    private String bindType;
    private IWXAPI api;
    private Tencent mTencent;
    private QMUITipDialog mTipDialog;
    private UserInfoBean userInfoBean;
    /**
     * Latest link state from the server. It stays null until the first getBindUnion response, and
     * code paths test it before deciding between linking and unlinking.
     */
    private BindInfoBean bIndInfoBean;
    /**
     * Bound to the main looper so the delayed dismiss posted in onResume runs on the UI thread;
     * onDestroy clears its queue.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True only while a bind request is in flight, so the delayed check in onResume leaves the
     * loading dialog up for it.
     */
    private boolean isBinding = false;
    private QMUIEmptyView emptyView;
    /**
     * Same view as bindBtn, found again by the same id; only this reference gets the click
     * listener.
     */
    private View mBindBtn;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_third_party_bind;
    }

    @Override
    protected void init() {
        // skinType comes from the base activity; a value of 0 picks the white back icon and any
        // other value picks the settings-style icon.
        backImg.setImageResource(skinType == 0 ? com.brirolor.sportmodule.R.mipmap.icon_back_white : R.mipmap.icon_set_back);
        backImg.setOnClickListener(v -> finish());
        bindType = getIntent().getStringExtra("bindType");
        // The avatar is loaded only when a saved head path exists, so an empty stored value leaves
        // the layout's default image.
        String headPath = (String) SpUtils.getData("key_user_head_path", "");
        if (!TextUtils.isEmpty(headPath))
            ImageUtils.loadHead(headPath, headImg, R.mipmap.ico_head_def);
        userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getNickname())) {
            nickNameTv.setText(userInfoBean.getNickname());
        }
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext(), "com.lanremex.mtwear.fileprovider");
        // Listens for WeChat's refresh broadcast so the app id can be registered again (see
        // receiver).
        IntentFilter intentFilter = new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // exported: the WeChat refresh broadcast comes from another app
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter,Context.RECEIVER_EXPORTED);
        }else{
            registerReceiver(receiver, intentFilter);
        }
        // the login code broadcast is sent from within this app only
        ContextCompat.registerReceiver(this, loginCodeReceiver,
                new IntentFilter("com.lanremex.mtwear.wechat_login_code"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        // One shared loading dialog. It is non-cancelable, so only callbacks or the onResume timer
        // close it.
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        mTipDialog.setCancelable(false);

        // Covers the screen in loading state until getBindUnion's success or failure callback
        // changes it.
        emptyView.show(true);
        getBindUnion();
        // Because getBindUnion answers asynchronously, bIndInfoBean is still null on first run, so
        // this picks the bound layout under the loading view until the response redraws it. Only
        // "wechat" and "qq" set a title and layout.
        switch (bindType) {
            case "wechat":
                titleName.setText(R.string.wechat_title_text);
                if (bIndInfoBean != null && TextUtils.isEmpty(bIndInfoBean.getWechat())) {
                    unbindView();
                } else {
                    bindWechatView();
                }
                break;
            case "qq":
                titleName.setText(R.string.qq_title_text);
                if (bIndInfoBean != null && TextUtils.isEmpty(bIndInfoBean.getQq())) {
                    unbindView();
                } else {
                    bindQQView();
                }
                break;
        }
    }

    @Override
    protected void bindView() {
        titleName = (TextView) findViewById(R.id.title_name);
        backImg = (ImageView) findViewById(R.id.back_img);
        bindBgRl = (RelativeLayout) findViewById(R.id.bind_text_rl);
        bindImg = (ImageView) findViewById(R.id.bind_true_img);
        bindText = (TextView) findViewById(R.id.bind_text);
        headImg = (SketchImageView) findViewById(R.id.my_head_img);
        nickNameTv = (TextView) findViewById(R.id.my_nickname_tv);
        boundStatusImg = (ImageView) findViewById(R.id.bound_status_img);
        boundStatusTv = (TextView) findViewById(R.id.bound_status_tv);
        boundHeadImg = (SketchImageView) findViewById(R.id.third_party_head_img);
        boundNameTv = (TextView) findViewById(R.id.third_party_account_tv);
        bindBtn = (Button) findViewById(R.id.bind_btn);

        emptyView = findViewById(R.id.account_bind_empty_view);
        mBindBtn = findViewById(R.id.bind_btn);
        // The click handler is attached here, so it relies on bindType and the dialog that init
        // sets up before any tap.
        mBindBtn.setOnClickListener(view -> onClickBind(view));
    }

    /**
     * With a known state and no link on record, a tap starts the SDK login and shows the loading
     * dialog. Otherwise, including while bIndInfoBean is still null, a tap opens the unlink
     * confirmation.
     */
    private void onClickBind(View view) {
        int vId = view.getId();
        if (vId == R.id.bind_btn) {
            switch (bindType) {
                case "wechat":
                    if (bIndInfoBean != null && TextUtils.isEmpty(bIndInfoBean.getWechat())) {
                        mTipDialog.show();
                        SendAuth.Req req = new SendAuth.Req();
                        // The state string travels with the WeChat auth request; the resulting
                        // code reaches this screen only through loginCodeReceiver.
                        req.scope = "snsapi_userinfo";
                        req.state = "m2wear_wechat_sdk_login";
                        api.sendReq(req);
                    } else {
                        dialogBind();
                    }
                    break;
                case "qq":
                    if (bIndInfoBean != null && TextUtils.isEmpty(bIndInfoBean.getQq())) {
                        mTipDialog.show();
                        // The QQ SDK returns its outcome through onActivityResult, which forwards
                        // it to iUiListener.
                        mTencent.login(ThirdPartyBindActivity.this, "all", iUiListener);
                    } else {
                        dialogBind();
                    }
                    break;
            }
        }
    }

    /**
     * Switches every status view to the linked WeChat look and relabels the button as unlink;
     * bindQQView does the same with QQ images and colours.
     */
    private void bindWechatView() {
        bindBgRl.setBackgroundResource(R.mipmap.img_wechat_bind_bg);
        bindImg.setImageResource(R.mipmap.img_bind_wechat);
        bindText.setText(R.string.bind_wechat_text);
        bindText.setTextColor(ContextCompat.getColor(ThirdPartyBindActivity.this, R.color.color_green_6));
        boundStatusImg.setImageResource(R.mipmap.img_third_party_bind);
        boundStatusTv.setText(R.string.text_bound);
        boundStatusTv.setTextColor(ContextCompat.getColor(ThirdPartyBindActivity.this, R.color.color_green_7));
        boundHeadImg.setImageResource(R.mipmap.head_wechat);
        bindBtn.setBackgroundResource(R.drawable.btn_border_round_blue);
        bindBtn.setText(R.string.btn_unbind_text);
    }

    private void bindQQView() {
        bindBgRl.setBackgroundResource(R.mipmap.img_qq_bind_bg);
        bindImg.setImageResource(R.mipmap.img_bind_qq);
        boundStatusImg.setImageResource(R.mipmap.img_third_party_bind);
        boundStatusTv.setText(R.string.text_bound);
        boundStatusTv.setTextColor(ContextCompat.getColor(ThirdPartyBindActivity.this, R.color.color_green_7));
        bindText.setText(R.string.bind_qq_text);
        bindText.setTextColor(ContextCompat.getColor(ThirdPartyBindActivity.this, R.color.color_blue_8));
        boundHeadImg.setImageResource(R.mipmap.head_qq);
        bindBtn.setBackgroundResource(R.drawable.btn_border_round_blue);
        bindBtn.setText(R.string.btn_unbind_text);
    }

    /**
     * Shared unlinked look for both types. Any bindType other than "wechat" gets the QQ text.
     */
    private void unbindView() {
        bindBgRl.setBackgroundResource(R.mipmap.img_unbind_bg);
        bindImg.setImageResource(R.mipmap.img_unbind);
        boundStatusImg.setImageResource(R.mipmap.img_third_party_unbind);
        bindText.setText(bindType.equals("wechat") ? R.string.unbind_wechat_text : R.string.unbind_qq_text);
        bindText.setTextColor(ContextCompat.getColor(this, R.color.color_blue_7));
        boundStatusTv.setText(R.string.text_unbound);
        boundStatusTv.setTextColor(ContextCompat.getColor(this, R.color.color_blue_7));
        bindBtn.setBackgroundResource(R.drawable.shape_blue9_corner28);
        bindBtn.setText(R.string.account_bind_text);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 11101: QQ login request code
        if (requestCode == 11101) {
            // Hands the QQ login result to the SDK, which calls back into iUiListener.
            Tencent.onActivityResultData(requestCode, resultCode, data, iUiListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 1001 also refreshes the link state from the server.
        if (requestCode == 1001)
            getBindUnion();
    }

    /**
     * Builds the common query map and signs it; the "sign" entry is added last so the signature
     * covers the other entries. The success callback stores the bean, closes the loading UI and
     * redraws by bindType.
     */
    private void getBindUnion() {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("sign", SignUtils.getSign(map, true));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getBindUnion(map),
                bindInfoBean -> {
                    emptyView.hide();
                    if (mTipDialog.isShowing()) {
                        mTipDialog.dismiss();
                    }
                    this.bIndInfoBean = bindInfoBean;
                    if (bindType.equals("wechat")) {
                        if (!TextUtils.isEmpty(bindInfoBean.getWechat())) {
                            bindWechatView();
                        } else {
                            unbindView();
                        }
                    } else {
                        if (!TextUtils.isEmpty(bindInfoBean.getQq())) {
                            bindQQView();
                        } else {
                            unbindView();
                        }
                    }
                }, o -> {
                    if (mTipDialog.isShowing()) {
                        mTipDialog.dismiss();
                    }
                    if (emptyView.isShowing()) {
                        emptyView.show(false, getString(R.string.load_more_fail), null,
                                getString(R.string.text_click_retry),
                                (View.OnClickListener) v -> {
                                    // Retry puts the view back into loading state before
                                    // requesting again.
                                    emptyView.show(true);
                                    getBindUnion();
                                });
                    }
                });
    }

    //解绑微信
    private void setWeChatUnbind() {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postWechatUnbind(map),
                result -> {
                    Log.e("解绑", "微信解绑===解绑成功" + result);
                    // A successful unlink re-fetches the state instead of editing the views, so
                    // the layout matches the server.
                    getBindUnion();
                }, o -> {
                    // Error code "1002" shows the generic network-error string; any other code
                    // shows the exception's own display message. The same mapping appears in the
                    // other request callbacks.
                    ApiException apiException = (ApiException) o;
                    if (apiException.getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(this, apiException.getDisplayMessage());
                    }
                });
    }

    //解绑QQ
    private void setQQtUnbind() {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postQicqUnbind(map),
                result -> {
                    getBindUnion();
                }, o -> {
                    ApiException apiException = (ApiException) o;
                    if (apiException.getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(this, apiException.getDisplayMessage());
                    }
                });
    }

    private void wechatBind(Map<String, String> map) {
        // Set before subscribing so the onResume timer cannot dismiss the dialog while the request
        // runs. Both callbacks clear it.
        isBinding = true;
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postWechatBind(map),
                bindInfoBean -> {
                    isBinding = false;
                    // On success the dialog is closed by getBindUnion's callback, not here, so it
                    // stays up until the new state has been drawn.
                    getBindUnion();
                    ToastTool.showNormalLong(this, getString(R.string.text_bind_success));
                }, o -> {
                    isBinding = false;
                    // On failure no refresh follows, so the dialog must be closed here.
                    mTipDialog.dismiss();
                    ApiException apiException = (ApiException) o;
                    if (apiException.getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(this, apiException.getDisplayMessage());
                    }
                });
    }

    private void qqBind(Map<String, String> map) {
        // Mirrors wechatBind for QQ: the flag guards the dialog, success refreshes through
        // getBindUnion, and failure closes the dialog and shows a toast.
        isBinding = true;
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postQqBind(map),
                bindInfoBean -> {
                    isBinding = false;
                    getBindUnion();
                    ToastTool.showNormalLong(this, getString(R.string.text_bind_success));
                }, o -> {
                    isBinding = false;
                    mTipDialog.dismiss();
                    ApiException apiException = (ApiException) o;
                    if (apiException.getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(this, apiException.getDisplayMessage());
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Three seconds after the screen returns to the foreground, for example back from the
        // WeChat or QQ app, the loading dialog is closed unless a bind request is running. This
        // keeps an abandoned login from leaving the non-cancelable dialog up.
        handler.postDelayed(() -> {
            if (!isBinding) {
                if (mTipDialog.isShowing()) {
                    mTipDialog.dismiss();
                }
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // Drops any pending delayed dismiss so it cannot run against a destroyed activity, then
        // releases both receivers registered in init.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(receiver);
        unregisterReceiver(loginCodeReceiver);
        super.onDestroy();
    }

    /**
     * Unlink confirmation: a full-screen focusable popup dims the activity window to half opacity,
     * and its dismiss listener restores full opacity whichever button closes it.
     */
    private void dialogBind() {
        View DialogViewMenu = LayoutInflater.from(this).inflate(R.layout.dialog_unbind, null);
        PopupWindow popupWindowUnBind = new PopupWindow(DialogViewMenu);
        popupWindowUnBind.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindowUnBind.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindowUnBind.setBackgroundDrawable(new ColorDrawable());
        popupWindowUnBind.setFocusable(true);
        popupWindowUnBind.setTouchable(true);
        popupWindowUnBind.setOutsideTouchable(false);
        popupWindowUnBind.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        backgroundAlpha(0.5f);
        TextView unbindDialogTitle = (TextView) DialogViewMenu.findViewById(R.id.unbind_dialog_title);
        TextView unbindDialogHint = (TextView) DialogViewMenu.findViewById(R.id.unbind_dialog_hint);
        TextView cancelDialog = (TextView) DialogViewMenu.findViewById(R.id.cancel_dialog);
        TextView unbindDialogText = (TextView) DialogViewMenu.findViewById(R.id.unbind_dialog_text);
        unbindDialogTitle.setText(bindType.equals("wechat") ? R.string.bind_wechat_title : R.string.bind_qq_title);
        unbindDialogHint.setText(R.string.unbind_hint_text);
        cancelDialog.setOnClickListener(view -> popupWindowUnBind.dismiss());
        // Confirming starts the unlink request for the current type and closes the popup at once;
        // the request's own callbacks report the outcome.
        unbindDialogText.setOnClickListener(view -> {
            if (bindType.equals("wechat")) {
                setWeChatUnbind();
            } else {
                setQQtUnbind();
            }
            popupWindowUnBind.dismiss();
        });
        // The title view only supplies a window token; centre gravity with zero offsets puts the
        // popup in the middle of the screen.
        popupWindowUnBind.showAtLocation(titleName, Gravity.CENTER, 0, 0);
    }

    /**
     * Changes the alpha of the whole activity window, which dims everything behind the popup.
     */
    public void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getWindow().setAttributes(layoutParams);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")) {
                // Registers the app id with the WeChat API again when WeChat signals a refresh.
                api.registerApp("YOUR_WECHAT_APP_ID");
            }
        }
    };

    private BroadcastReceiver loginCodeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The WeChat code arrives as the "code" extra. An empty or missing code ends the
            // attempt and only closes the loading dialog.
            if ("com.lanremex.mtwear.wechat_login_code".equals(action)) {
                String wechatCode = intent.getStringExtra("code");
                LogUtils.w("wechat code received: " + !TextUtils.isEmpty(wechatCode));
                if (TextUtils.isEmpty(wechatCode)) {
                    mTipDialog.dismiss();
                    return;
                }
                Map<String, String> map = Constants.getPubQueryMap();
                // The code is added before signing so the signature covers it; wechatBind then
                // keeps the dialog up until the server answers.
                map.put("code", wechatCode);
                map.put("sign", SignUtils.getSign(map, true));
                wechatBind(map);
            }
        }
    };

    private IUiListener iUiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            // openid is read with optString, which yields an empty string when the key is absent.
            // access_token and expires_in use getString, which throws when a key is missing, and
            // that ends the attempt with the dialog closed.
            JSONObject jsonObject = (JSONObject) o;
            String openId = jsonObject.optString("openid");
            String accessToken, expires;
            try {
                accessToken = ((JSONObject) o).getString("access_token");
                expires = ((JSONObject) o).getString("expires_in");
            } catch (JSONException e) {
                mTipDialog.dismiss();
                return;
            }
            // Stores the session on the Tencent instance, then only the access token, signed
            // together with the common parameters, is sent to the server for linking.
            mTencent.setOpenId(openId);
            mTencent.setAccessToken(accessToken, expires);
            Map<String, String> map = Constants.getPubQueryMap();
            map.put("access_token", accessToken);
            map.put("sign", SignUtils.getSign(map, true));
            qqBind(map);
        }

        @Override
        public void onError(UiError uiError) {
            // Errors, cancellations and warnings from the QQ login only close the loading dialog;
            // the screen keeps its current state.
            mTipDialog.dismiss();
        }

        @Override
        public void onCancel() {
            mTipDialog.dismiss();
        }

        @Override
        public void onWarning(int i) {
            mTipDialog.dismiss();
        }
    };
}
