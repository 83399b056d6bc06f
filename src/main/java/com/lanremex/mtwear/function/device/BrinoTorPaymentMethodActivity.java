/*
 * Lets the user pick WeChat Pay or Alipay for a package passed in the launching intent, asks the
 * server for a signed order, and hands that order to the chosen payment SDK. init reads the
 * package, fills the price labels and builds a two-row method list, and the click handler keeps
 * selPayType in step with the checked row. The confirm button set up in bindView dispatches on
 * selPayType. Alipay runs on a worker thread and reports back through MyHandler, while WeChat
 * success arrives as a broadcast caught by receiver. Both paths end in paySuccess, which shows a
 * toast and closes the screen.
 */
package com.lanremex.mtwear.function.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.bean.AiPayItemBean;
import com.lanremex.mtwear.bean.PayResult;
import com.lanremex.mtwear.bean.TmGamePriceBean;
import com.lanremex.mtwear.function.aidial.adapter.AiPayAdapter;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.PayTmGameAlPayBean;
import com.lanremex.mtwear.network.bean.PayTmGameWxBean;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.utils.SignUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.view.RcvItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BrinoTorPaymentMethodActivity extends BaseActivity implements OnItemClickListener {
    private static final String TAG = "BrinoTorPaymentMethodActivity";

    /**
     * Message code that marks an Alipay result; MyHandler ignores messages with any other what
     * value.
     */
    private static final int SDK_PAY_FLAG = 1;
    private RecyclerView rcvPayMethod;
    private TextView tvMarketPrice, tvActualPrice, tvTotal;
    /**
     * Holds the two method rows; after init and after each click exactly one row is checked, and
     * adapter positions index straight into this list.
     */
    private final List<AiPayItemBean> list = new ArrayList<>();
    /**
     * Built during field initialisation, when the activity is constructed on the main thread, so
     * its messages are handled on the main thread.
     */
    private final Handler mHandler = new MyHandler(this);
    private AiPayAdapter aiPayAdapter;
    /**
     * 1 for WeChat and 2 for Alipay, matching the row types; it is also sent to the server as
     * pay_type.
     */
    private int selPayType;

    private TitleBar titleBar;
    private QMUITipDialog mTipDialog;
    /**
     * Set in init from the "value" extra, and every price label and order request reads it, so a
     * missing extra makes init throw.
     */
    private TmGamePriceBean.GamePackage gamePackage;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // Skin 0 picks the dark theme and any other value the light one; setTheme only affects
        // views inflated after it is called.
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    public int initColor() {
        return skinType == 0 ? R.color.bg_page_main : R.color.bg_history_all_light;
    }

    @Override
    protected void init() {
        // Only the light skin, on API 23 and up, draws the layout under the status bar and
        // switches the status bar to dark icons.
        if (skinType == 1) {
            View decorView = getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                );
            }
        }
        // init assumes bindView has already filled titleBar and the other view fields. The second
        // argument is -1 for the dark skin and the white colour for the light skin.
        titleBar.setTitle(R.string.pay_method, skinType == 0 ? -1 : getResources().getColor(R.color.white));
        titleBar.setLeftImage(R.mipmap.icon_back);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        titleBar.setCallback(view -> finish());

        // The loading dialog cannot be cancelled; every success and error callback below dismisses
        // it.
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        mTipDialog.setCancelable(false);

        gamePackage = (TmGamePriceBean.GamePackage) getIntent().getSerializableExtra("value");

        // Prices arrive as strings and are parsed to doubles, so "12.5" is shown as "12.50". Text
        // that is not a number throws during init. The market price is struck through.
        tvMarketPrice.setText(getString(R.string.yuan_num, String.format("%.2f", Double.parseDouble(gamePackage.getMarket_price()))));
        tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvMarketPrice.getPaint().setAntiAlias(true);
        tvActualPrice.setText(String.format("%.2f", Double.parseDouble(gamePackage.getPrice())));
        tvTotal.setText(gamePackage.getName());

        rcvPayMethod.setLayoutManager(new LinearLayoutManager(this));
        // Draws a 1dp divider between rows and after the last row.
        RcvItemDecoration decoration = new RcvItemDecoration(0, QMUIDisplayHelper.dpToPx(1), ContextCompat.getColor(this, R.color.color_61615D));
        decoration.setShowLastRaw(true);
        rcvPayMethod.addItemDecoration(decoration);
        // WeChat starts out checked, so selPayType is set to 1 to match; the two must agree or the
        // button would pay with a method other than the one shown.
        list.add(new AiPayItemBean(1, getString(R.string.pay_wechat), true));
        list.add(new AiPayItemBean(2, getString(R.string.pay_ali), false));
        selPayType = 1;
        aiPayAdapter = new AiPayAdapter(R.layout.item_ai_pay, list);
        rcvPayMethod.setAdapter(aiPayAdapter);
        aiPayAdapter.setOnItemClickListener(this);

        // Both filters feed the same receiver, and onReceive acts only on the pay code action.
        IntentFilter intentFilter = new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and up an explicit export flag is passed, because this action is sent from
            // outside the app.
            registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
        IntentFilter payCodeFilter = new IntentFilter("com.lanremex.mtwear.wechat_pay_code");
        // The pay code action comes from inside the app, so it is registered as not exported.
        ContextCompat.registerReceiver(this, receiver, payCodeFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Shared end point for both payment paths: it confirms the payment with a toast and closes the
     * screen.
     */
    private void paySuccess() {
        ToastTool.showNormalLong(this, R.string.payment_successful);
        finish();
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        rcvPayMethod = findViewById(R.id.rcvPayMethod);
        tvMarketPrice = findViewById(R.id.tvMarketPrice);
        tvActualPrice = findViewById(R.id.tvActualPrice);
        tvTotal = findViewById(R.id.tvTotal);
        Button btnPayConfirm = findViewById(R.id.btnPayConfirm);

        // Any selPayType other than 1 or 2 makes the button do nothing.
        btnPayConfirm.setOnClickListener(view -> {
            switch (selPayType) {
                case 1:
                    postComboOpenWechat();
                    break;
                case 2:
                    postCombAli();
                    break;
            }
        });
    }

    /**
     * Clears every check, marks the tapped row and refreshes the whole list. For example, tapping
     * position 1 checks Alipay and sets selPayType to 2.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setCheck(false);
        }
        list.get(position).setCheck(true);
        selPayType = list.get(position).getType();
        aiPayAdapter.notifyDataSetChanged();
    }

    private void postComboOpenWechat() {
        // A package of type 1 is sent as vip_id and any other type as game_id. The signature is
        // computed over the finished map before "sign" is added, so it never signs itself; adding
        // a field after this point would leave it unsigned.
        Map<String, String> queryMap = Constants.getPubQueryMap();

        if (gamePackage.getType() == 1) {
            queryMap.put("vip_id", String.valueOf(gamePackage.getId()));
        } else {
            queryMap.put("game_id", String.valueOf(gamePackage.getId()));
        }
        queryMap.put("price", gamePackage.getPrice());
        queryMap.put("pay_type", String.valueOf(selPayType));
        queryMap.put("product_id", gamePackage.getProduct_id());
        String sign = SignUtils.getSign(queryMap, true);
        queryMap.put("sign", sign);

        mTipDialog.show();
        // Type 1 orders go to the VIP endpoint and all other types to the game purchase endpoint;
        // both return the same WeChat order bean.
        if (gamePackage.getType() == 1) {
            NetWorkManager.toSubscribe(NetWorkManager.getRequest().openVipToWeChat(queryMap), (PayTmGameWxBean itemBean) -> {
                mTipDialog.dismiss();
                openWechatPay(itemBean);
            }, (Throwable throwable) -> {
                // dismiss runs first, so the dialog closes on any failure. A throwable that is not
                // an ApiException fails the cast and falls through to the generic network error
                // toast.
                try {
                    mTipDialog.dismiss();
                    ApiException apiException = (ApiException) throwable;
                    ToastTool.showNormalLong(this, apiException.getDisplayMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastTool.showNormalLong(this, R.string.net_error);
                }
            });
        } else {
            NetWorkManager.toSubscribe(NetWorkManager.getRequest().gameBuyToWechat(queryMap), (PayTmGameWxBean itemBean) -> {
                mTipDialog.dismiss();
                openWechatPay(itemBean);
            }, (Throwable throwable) -> {
                try {
                    mTipDialog.dismiss();
                    ApiException apiException = (ApiException) throwable;
                    ToastTool.showNormalLong(this, apiException.getDisplayMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastTool.showNormalLong(this, R.string.net_error);
                }
            });
        }
    }

    /**
     * Copies the server-signed prepay fields into a PayReq and hands it to the WeChat app. The
     * payment result does not return here; success is seen only through the pay code broadcast.
     */
    private void openWechatPay(PayTmGameWxBean itemBean) {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        PayReq req = new PayReq();
        req.appId = itemBean.getPay_data().getAppid();
        req.partnerId = itemBean.getPay_data().getPartnerid();
        req.prepayId = itemBean.getPay_data().getPrepayid();
        req.nonceStr = itemBean.getPay_data().getNoncestr();
        req.timeStamp = itemBean.getPay_data().getTimestamp();
        req.packageValue = itemBean.getPay_data().getPackageX();
        req.sign = itemBean.getPay_data().getSign();
        iwxapi.sendReq(req);
    }

    private void postCombAli() {
        // Builds and signs the same query as the WeChat path. It differs only in the endpoints
        // called, the response type, and pay_type carrying 2.
        Map<String, String> queryMap = Constants.getPubQueryMap();

        if (gamePackage.getType() == 1) {
            queryMap.put("vip_id", String.valueOf(gamePackage.getId()));
        } else {
            queryMap.put("game_id", String.valueOf(gamePackage.getId()));
        }
        queryMap.put("price", gamePackage.getPrice());
        queryMap.put("pay_type", String.valueOf(selPayType));
        queryMap.put("product_id", gamePackage.getProduct_id());
        String sign = SignUtils.getSign(queryMap, true);
        queryMap.put("sign", sign);

        mTipDialog.show();
        if (gamePackage.getType() == 1) {
            NetWorkManager.toSubscribe(NetWorkManager.getRequest().openVipToAlPay(queryMap), (PayTmGameAlPayBean itemBean) -> {
                mTipDialog.dismiss();
                // pay_data is the signed order string that the Alipay SDK consumes.
                payV2(itemBean.getPay_data());
            }, (Throwable throwable) -> {
                try {
                    mTipDialog.dismiss();
                    ApiException apiException = (ApiException) throwable;
                    ToastTool.showNormalLong(this, apiException.getDisplayMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastTool.showNormalLong(this, R.string.net_error);
                }
            });
        } else {
            NetWorkManager.toSubscribe(NetWorkManager.getRequest().gameBuyToAlPay(queryMap), (PayTmGameAlPayBean itemBean) -> {
                mTipDialog.dismiss();
                payV2(itemBean.getPay_data());
            }, (Throwable throwable) -> {
                try {
                    mTipDialog.dismiss();
                    ApiException apiException = (ApiException) throwable;
                    ToastTool.showNormalLong(this, apiException.getDisplayMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastTool.showNormalLong(this, R.string.net_error);
                }
            });
        }
    }

    /**
     * PayTask.payV2 blocks until the user finishes in the Alipay UI, so it runs on a new thread;
     * passing true asks the SDK to show its own loading view. The result map is posted to
     * mHandler, which reads it back on the main thread.
     */
    public void payV2(String orderInfo) {
        Runnable payRunnable = () -> {

            PayTask alipay = new PayTask(this);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Log.i("alipay", result.toString());

            Message msg = Message.obtain();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Static and holding only a weak reference, so a pending result cannot keep a finished
     * activity alive; if the activity has been collected, the message is dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference weakReference;

        public MyHandler(BrinoTorPaymentMethodActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BrinoTorPaymentMethodActivity activity = (BrinoTorPaymentMethodActivity) weakReference.get();
            if (activity == null) return;
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    LogUtils.d(TAG + "-----" + "PayResult: " + payResult);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    boolean success = TextUtils.equals(resultStatus, "9000");
                    LogUtils.e(TAG + "-----" + (success ? "支付成功" : "支付失败"));

                    // Only a successful status closes the screen. Failure or cancellation is just
                    // logged and leaves the user here to try again.
                    if (success) {
                        activity.paySuccess();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no broadcast reaches a destroyed activity.
        unregisterReceiver(receiver);

        super.onDestroy();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is always one of the two registered filter actions, so getAction is not
            // null here.
            if (intent.getAction().equals("com.lanremex.mtwear.wechat_pay_code")) {
                String code = intent.getStringExtra("code");
                LogUtils.d("wechat code: " + code);
                // A missing or empty code is treated as no payment and ignored.
                if (!TextUtils.isEmpty(code)) {
                    paySuccess();
                }
            }
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_payment_method;
    }
}
