/*
 * Shows whether the signed-in user is linked to a Google account, and links or unlinks it.
 * initView fills in the cached head image and nickname, shows a loading empty view and calls
 * getBindUnion. getBindUnion stores the server's answer in bIndInfoBean and draws either the
 * linked or the unlinked state. The bind button starts Google sign-in with request code 1000 while
 * the Google field is empty; otherwise it opens the unbind popup. A successful bind or unbind
 * calls getBindUnion again, so the screen is redrawn from the server's fresh status.
 */
package com.lanremex.mtwear.function.userinfo;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.brirolor.sportmodule.utils.ImageUtils;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.BaseActivity;
import com.lanremex.mtwear.bean.UserInfoBean;
import com.lanremex.mtwear.network.Exception.ApiException;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.BindInfoBean;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.utils.SpUtils;
import com.lanremex.mtwear.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.Map;

import me.panpf.sketch.SketchImageView;

public class ThirdPartyBindActivity extends BaseActivity {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.bind_text_rl)
    RelativeLayout bindBgRl;
    //是否绑定图片
    @BindView(R.id.bind_true_img)
    ImageView bindImg;
    //绑定提示
    @BindView(R.id.bind_text)
    TextView bindText;
    //我的头像
    @BindView(R.id.my_head_img)
    SketchImageView headImg;
    //我的名称
    @BindView(R.id.my_nickname_tv)
    TextView nickNameTv;
    //绑定状态
    @BindView(R.id.bound_status_img)
    ImageView boundStatusImg;
    //绑定状态
    @BindView(R.id.bound_status_tv)
    TextView boundStatusTv;
    //绑定账号头像
    @BindView(R.id.third_party_head_img)
    SketchImageView boundHeadImg;
    //绑定账号名称
    @BindView(R.id.third_party_account_tv)
    TextView boundNameTv;
    //绑定按钮
    @BindView(R.id.bind_btn)
    Button bindBtn;
    @BindView(R.id.account_bind_empty_view)
    QMUIEmptyView emptyView;

    /**
     * Non-cancelable loading dialog shown when sign-in starts; the sign-in and bind failure paths
     * dismiss it, and the getBindUnion callbacks dismiss it only when it is showing.
     */
    private QMUITipDialog mTipDialog;

    /**
     * Read from shared data in initView and used only to show the nickname.
     */
    private UserInfoBean userInfoBean;

    /**
     * Last status from getBindUnion, null until the first call succeeds; a non-empty getGoogle()
     * means the account is linked.
     */
    private BindInfoBean bIndInfoBean;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_third_party_bind;
    }

    @Override
    protected void initView() {
        backImg.setImageResource(R.mipmap.icon_sport_map_back);
        backImg.setOnClickListener(v -> finish());

        // An empty path leaves the layout's own head image in place.
        String path = (String) SpUtils.getData("key_user_head_path","");
        if(!TextUtils.isEmpty(path)) {
            ImageUtils.loadHead(path,headImg,R.mipmap.ico_head_def);
        }
        userInfoBean = SpUtils.getShareData("key_user_info",UserInfoBean.class);
        // The nickname text and its white color are set only when cached user info with a
        // non-empty nickname exists.
        if(userInfoBean!=null&&!TextUtils.isEmpty(userInfoBean.getNickname())) {
            nickNameTv.setText(userInfoBean.getNickname());
            nickNameTv.setTextColor(ContextCompat.getColor(this,R.color.white));
        }

        // Built once here and reused by every request path; setCancelable(false) keeps back
        // presses from closing it while a request runs.
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        mTipDialog.setCancelable(false);
        // Loading state of the empty view; getBindUnion hides it on success, and its error path
        // checks that it is still showing before offering a retry.
        emptyView.show(true);
        getBindUnion();

        titleName.setText(R.string.google_title_text);
        titleName.setTextColor(Color.WHITE);


    }

    @OnClick({R.id.bind_btn})
    public void onClickBind(View view) {
        if (view.getId() == R.id.bind_btn) {
            // Sign-in runs only when the status has loaded and has no Google link; requestIdToken
            // asks Google for an ID token issued for the server's client id, which googleBind
            // sends to the server.
            if(bIndInfoBean!=null&&TextUtils.isEmpty(bIndInfoBean.getGoogle())) {
                mTipDialog.show();
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(getString(R.string.server_client_id))
                        .requestEmail()
                        .build();
                GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(this, gso);
                // Request code 1000 is the one matched in onActivityResult.
                startActivityForResult(googleSignInClient.getSignInIntent(), 1000);
            }else {
                // Reached when the account is linked and also while bIndInfoBean is still null, so
                // a click before the status loads opens the unbind popup.
                dialogBind();
            }

        }
    }

    /**
     * Linked state: the account-name text shows the generic "bound" string and a fixed Google head
     * image, not data from the Google account.
     */
    private void bindGoogleView() {
        bindBgRl.setBackgroundResource(R.mipmap.img_google_bind_bg);
        bindImg.setImageResource(R.mipmap.img_bind_google);
        bindText.setText(R.string.bind_google_text);
        bindText.setTextColor(ContextCompat.getColor(this, R.color.color_red_5));
        boundStatusImg.setImageResource(R.mipmap.img_third_party_bind);
        boundStatusTv.setText(R.string.text_bound);
        boundStatusTv.setTextColor(ContextCompat.getColor(this, R.color.color_green_6));
        boundNameTv.setText(R.string.text_bound);
        boundHeadImg.setImageResource(R.mipmap.head_google);
        bindBtn.setBackgroundResource(R.drawable.btn_border_round_blue);
        bindBtn.setText(R.string.btn_unbind_text);

    }

    /**
     * Unlinked state; the button text switches back to the bind label, which onClickBind pairs
     * with the sign-in path.
     */
    private void unbindView() {
        bindBgRl.setBackgroundResource(R.mipmap.img_unbind_bg);
        bindImg.setImageResource(R.mipmap.img_unbind);
        boundStatusImg.setImageResource(R.mipmap.img_third_party_unbind);
        bindText.setText(R.string.unbind_google_text);
        boundStatusTv.setText(R.string.text_unbound);
        boundStatusTv.setTextColor(ContextCompat.getColor(this, R.color.color_blue_7));
        boundNameTv.setText(R.string.text_unbound);
        bindText.setTextColor(ContextCompat.getColor(this, R.color.color_blue_7));
        bindBtn.setBackgroundResource(R.drawable.shape_blue9_corner28);
        bindBtn.setText(R.string.account_bind_text);
        boundHeadImg.setImageResource(R.mipmap.head_google);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getResult(Exception.class) throws when sign-in fails or is cancelled; every such case
        // and a null account dismiss the dialog and show the bind-failure toast.
        if (requestCode == 1000) {
            try {
                // The Task returned from this call is always completed, no need to attach
                // a listener.
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                GoogleSignInAccount account = task.getResult(Exception.class);
                if (account != null) {
                    // The dialog stays up here; googleBind's callbacks dismiss it, either directly
                    // on error or through getBindUnion on success.
                    googleBind(getRequestMap(account.getId(), account.getIdToken()));
                } else {
                    mTipDialog.dismiss();
                    ToastUtils.showLong(this, getString(R.string.text_bind_fail));
                }
            } catch (Exception e) {
                mTipDialog.dismiss();
                ToastUtils.showLong(this, getString(R.string.text_bind_fail));
            }


        }else if(requestCode == 1001) {
            getBindUnion();

        }
    }

    /**
     * Signs the public query map (the "sign" value is computed before it is added) and fetches the
     * link status; on success it hides the empty view, dismisses the dialog, stores the bean and
     * picks the view.
     */
    private void getBindUnion() {
        Map map = Constants.getPubQueryMap();
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest()
                        .getBindUnion(map)
                , baseBean -> {
                    emptyView.hide();
                    if(mTipDialog.isShowing()) {
                        mTipDialog.dismiss();
                    }
                    bIndInfoBean = baseBean;
                    if(!TextUtils.isEmpty(baseBean.getGoogle())) {
                        bindGoogleView();
                    }else {
                        unbindView();
                    }

                }, error -> {

                    if(mTipDialog.isShowing()) {
                        mTipDialog.dismiss();
                    }
                    // The error is shown only while the empty view is still loading, on the first
                    // load or a retry; if a status is already on screen, a failed reload leaves it
                    // unchanged. The retry button shows loading again and repeats this call.
                    if(emptyView.isShowing()) {
                        emptyView.show(false, getString(R.string.load_more_fail), null, getString(R.string.text_click_retry), v -> {
                            emptyView.show(true);
                            getBindUnion();
                        });
                    }

                });
    }

    /**
     * Unlinks Google, then reloads the status to redraw the screen. No loading dialog is shown for
     * this request.
     */
    private void setGoogleUnbind() {
        Map map = Constants.getPubQueryMap();
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest()
                        .postGoogleUnbind(map)
                , chgBean -> {
                    Log.e("解绑", "谷歌解绑===解绑成功" + chgBean);
                    getBindUnion();


                }, error -> {
                    ApiException exception = (ApiException) error;
                    // Error code "1002" gets the generic network-error text; any other code shows
                    // the exception's own display message.
                    if (exception.getCode().equals("1002")) {
                        ToastUtils.showLong(this, R.string.net_error);
                    } else {
                        ToastUtils.showLong(this, exception.getDisplayMessage());
                    }

                });
    }

    /**
     * Sends the account id and ID token; on success the status reload dismisses the loading
     * dialog, so only the error path dismisses it here.
     */
    private void googleBind(Map<String, String> map) {
        NetWorkManager.toSubscribe(NetWorkManager.getRequest()
                        .postGoogleBind(map)
                , chgBean -> {
                    getBindUnion();
                    ToastUtils.showLong(this, getString(R.string.text_bind_success));
                }, error -> {
                    mTipDialog.dismiss();
                    ApiException exception = (ApiException) error;
                    if (exception.getCode().equals("1002")) {
                        ToastUtils.showLong(this, R.string.net_error);
                    } else {
                        ToastUtils.showLong(this, exception.getDisplayMessage());
                    }

                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 解绑dialog
     */
    private void dialogBind() {

        // Full-screen popup with a focusable content view; the empty ColorDrawable background lets
        // it take back-key and touch events, and outside touches do nothing.
        View contentView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_unbind, null);
        //处理弹窗
        PopupWindow mPopupWindow = new PopupWindow(contentView);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        //设置可以获取焦点
        mPopupWindow.setFocusable(true);
        //设置可触摸
        mPopupWindow.setTouchable(true);
        //设置点击外面无响应
        mPopupWindow.setOutsideTouchable(false);
        //弹出和消失的时候将背景透明度做相应的改变
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        //设置背景透明度
        backgroundAlpha(0.5f);
        TextView unbindTipsTv = contentView.findViewById(R.id.unbind_dialog_title);
        TextView unbindHintTv = contentView.findViewById(R.id.unbind_dialog_hint);
        TextView cancelTv = contentView.findViewById(R.id.cancel_dialog);
        TextView unbindView = contentView.findViewById(R.id.unbind_dialog_text);
        unbindHintTv.setText(R.string.unbind_hint_text);

        //点击取消
        cancelTv.setOnClickListener(v -> {
            //取消弹窗
            mPopupWindow.dismiss();
        });
        //解绑
        unbindView.setOnClickListener(v -> {
            // The unbind request runs asynchronously, so the popup closes before the server
            // answers.
            setGoogleUnbind();
            mPopupWindow.dismiss();
        });

        // titleName only supplies the window token; the popup is centered with no offset.
        mPopupWindow.showAtLocation(titleName, Gravity.CENTER, 0, 0);



    }

    /**
     * Sets the alpha of the activity's whole window: 1.0 is fully opaque and 0.5 is half
     * transparent.
     */
    public void backgroundAlpha(float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

    /**
     * Adds id_token and unionid before computing the signature, so "sign" covers them as well as
     * the public query fields; the Google account id is sent as "unionid".
     */
    private Map<String, String> getRequestMap(String unionId, String token) {
        Map map = Constants.getPubQueryMap();
        map.put("id_token", token);
        map.put("unionid", unionId);
        map.put("sign", SignUtils.getSign(map, true));
        return map;
    }
}
