/*
 * Runs the checkout screen for the package received in the "value" extra, showing its
 * struck-through market price, actual price and painting count, and a choice of WeChat Pay (type
 * 1, the default) or Alipay (type 2). Confirm sends a signed order request for the chosen type.
 * The WeChat path hands the returned pay data to the WeChat SDK, and the outcome arrives later as
 * the app's own broadcast with a "code" extra. The Alipay path runs PayTask on a new thread and
 * passes the result map back to the main thread through MyHandler. Both successes end in
 * paySuccess, which toasts, posts the event that closes the package screen, and finishes.
 */
package com.lanremex.mtwear.function.aidial;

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
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.lanremex.mtwear.function.aidial.adapter.AiPayAdapter;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.AiCombBean;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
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

import org.greenrobot.eventbus.EventBus;

public class AiPaintRechargePayActivity extends BaseActivity implements OnItemClickListener {

    private static final String TAG = "AiPaintRechargePayActivity";
    private TitleBar tbTitle;
    private RecyclerView rcvPayMethod;
    private TextView tvMarketPrice, tvActualPrice, tvTotal, tvPriv;
    private CheckBox cb;

    private List<AiPayItemBean> list = new ArrayList<>();
    /**
     * Mirrors the type of the checked row: 1 for WeChat, 2 for Alipay. It picks the request in
     * click and is also sent as pay_type.
     */
    private int selPayType;
    private AiPayAdapter aiPayAdapter;
    /**
     * Read in init from the intent; all price texts and both order requests use its fields.
     */
    private AiCombBean aiCombBean;

    @Override
    protected void init() {
        tbTitle.setLeftImage(R.mipmap.icon_white_back);
        tbTitle.setTitle(getString(R.string.pay_method), ContextCompat.getColor(this, R.color.white));
        tbTitle.setTitleBg(com.ys.module.R.color.trans);
        tbTitle.setCallback(new TitleBar.LeftCallback() {
            public void leftClick(View v) {
                finish();
            }
        });
        tvPriv.setText(StringUtils.changeTextColor("开通会员前请阅读 ", "《AI表盘服务条款》", "#E5B376", "", false));

        rcvPayMethod.setLayoutManager(new LinearLayoutManager(this));
        RcvItemDecoration itemDecoration = new RcvItemDecoration(0, QMUIDisplayHelper.dpToPx(1),
                ContextCompat.getColor(this, R.color.color_61615D));
        itemDecoration.setShowLastRaw(true);
        rcvPayMethod.addItemDecoration(itemDecoration);
        // The row marked checked and the initial selPayType of 1 must agree, or the confirm button
        // would start a payment type other than the one shown.
        list.add(new AiPayItemBean(1, getString(R.string.pay_wechat), true));
        list.add(new AiPayItemBean(2, getString(R.string.pay_ali), false));
        selPayType = 1;

        aiPayAdapter = new AiPayAdapter(R.layout.item_ai_pay, list);
        rcvPayMethod.setAdapter(aiPayAdapter);
        aiPayAdapter.setOnItemClickListener(this);

        aiCombBean = (AiCombBean) getIntent().getSerializableExtra("value");

        // The market price is shown with one decimal and is struck through below, so for example
        // "29" appears crossed out as "29.0".
        tvMarketPrice.setText(getString(R.string.yuan_num, String.format("%.1f",Double.parseDouble(aiCombBean.getMarket_price()))));
        tvActualPrice.setText(String.format("%.1f",Double.parseDouble(aiCombBean.getPrice())));
        tvTotal.setText(getString(R.string.num_times_paint, aiCombBean.getTotal()));
        tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中间横线
        tvMarketPrice.getPaint().setAntiAlias(true);//抗锯齿


        // Two actions are accepted, but onReceive acts only on the app's own wechat_pay_code
        // action; not exporting the receiver means other apps cannot deliver to it.
        IntentFilter intentFilter = new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        intentFilter.addAction("com.lanremex.mtwear.wechat_pay_code");
        ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void bindView() {
        tbTitle = findViewById(R.id.tb_title);
        rcvPayMethod = findViewById(R.id.rcvPayMethod);
        tvMarketPrice = findViewById(R.id.tvMarketPrice);
        tvActualPrice = findViewById(R.id.tvActualPrice);
        tvTotal = findViewById(R.id.tvTotal);
        cb = findViewById(R.id.cb);
        tvPriv = findViewById(R.id.tvPriv);

        findViewById(R.id.btnPayConfirm).setOnClickListener(v -> click(v));
        findViewById(R.id.tvPriv).setOnClickListener(v -> click(v));
        findViewById(R.id.flcb).setOnClickListener(v -> click(v));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_ai_paint_recharge_pay;
    }

    /**
     * Static, holding the activity only weakly, so a pay result arriving after the screen is gone
     * finds null and is dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference weakReference;

        public MyHandler(AiPaintRechargePayActivity activity) {
            weakReference = new WeakReference(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            AiPaintRechargePayActivity activity = (AiPaintRechargePayActivity) weakReference.get();
            if (activity == null) return;

            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            LogUtils.d(TAG + "-----PayResult: " + payResult);
            // 支付宝返回此次支付结果
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // resultStatus 为"9000"则代表支付成功
            boolean isPaySuccess = TextUtils.equals(resultStatus, "9000");
            LogUtils.e(TAG + "-----" + (isPaySuccess ? "支付成功" : "支付失败"));

            // Only status "9000" leads anywhere; any other status is just logged and the user
            // stays on this screen.
            if (isPaySuccess) {
                activity.paySuccess();
            }
        }
    }

    private static final int SDK_PAY_FLAG = 1;
    /**
     * Built while the activity is being constructed on the main thread, so its messages, and
     * paySuccess, run on the main looper.
     */
    private Handler mHandler = new MyHandler(this);

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.lanremex.mtwear.wechat_pay_code")) {
                String wechatPayCode = intent.getStringExtra("code");
                LogUtils.d("wechat code: " + wechatPayCode);
                // An empty or missing code is treated as no payment and the screen stays open.
                if (!TextUtils.isEmpty(wechatPayCode)) paySuccess();
            }
        }
    };

    private void paySuccess(){
        ToastTool.showNormalLong(this, "支付成功");
        // AiPaintRechargeActivity finishes on this exact string, so both the package screen and
        // this one close after a payment.
        EventBus.getDefault().post("event_recharge_pay_success");
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Unchecking all rows before checking the tapped one keeps a single payment method marked.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setCheck(false);
        }

        list.get(position).setCheck(true);
        selPayType = list.get(position).getType();
        aiPayAdapter.notifyDataSetChanged();
    }

    private void click(View v){
        int id = v.getId();

        if (id == R.id.flcb) {
            cb.setChecked(!cb.isChecked());
        } else if (id == R.id.btnPayConfirm) {
            // Types other than 1 and 2 start no payment.
            switch (selPayType) {
                case 1:
                    postComboOpenWechat();
                    break;

                case 2:
                    postCombAli();
                    break;
            }
        } else if (id == R.id.tvPriv) 
            showActivityForWebView("AI表盘服务条款", "https://dev.app.example/static/trade/aiart_cn.html");
    }

    private void postComboOpenWechat() {//微信支付接口
        // Both order requests build the same parameters. The sign is put last because it covers
        // every entry already in the map.
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("authcode", AppConfig.getInstance().getLoginInfo().getAuthcode());
        map.put("combo_id", String.valueOf(aiCombBean.getId()));
        map.put("pay_type", String.valueOf(selPayType));
        map.put("product_id", aiCombBean.getProduct_id());
        map.put("price", aiCombBean.getPrice());
        map.put("client", "Android");
        map.put("sign", SignUtils.getSign(map, true));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postAiartComboWx(map),
                responseBean -> {
                    // Each PayReq field is copied as received from the server's pay_data; sendReq
                    // only hands the request to WeChat, and success is detected later by the
                    // receiver.
                    IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
                    PayReq req = new PayReq();
                    req.appId = responseBean.getPay_data().getAppid();
                    req.partnerId = responseBean.getPay_data().getPartnerid();
                    req.prepayId = responseBean.getPay_data().getPrepayid();
                    req.nonceStr = responseBean.getPay_data().getNoncestr();
                    req.timeStamp = responseBean.getPay_data().getTimestamp();
                    req.packageValue = responseBean.getPay_data().getPackageX();
                    req.sign = responseBean.getPay_data().getSign();
                    api.sendReq(req);
                },
                (Throwable throwable) -> {
                    try {
                        // A throwable that is not an ApiException fails this cast and falls
                        // through to the generic network error toast.
                        ApiException apiException = (ApiException) throwable;
                        ToastTool.showNormalLong(this, apiException.getDisplayMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastTool.showNormalLong(this, R.string.net_error);
                    }
                });
    }

    private void postCombAli() {//支付宝支付接口
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("authcode", AppConfig.getInstance().getLoginInfo().getAuthcode());
        map.put("combo_id", String.valueOf(aiCombBean.getId()));
        map.put("pay_type", String.valueOf(selPayType));
        map.put("product_id", aiCombBean.getProduct_id());
        map.put("price", aiCombBean.getPrice());
        map.put("client", "Android");
        map.put("sign", SignUtils.getSign(map, true));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postAiartComboAli(map),
                aliPayResBean -> {
                    // The server's pay_data string is passed to the Alipay SDK unchanged as the
                    // order info.
                    String orderInfo = aliPayResBean.getPay_data();
                    payV2(orderInfo);
                },
                (Throwable throwable) -> {
                    try {
                        ApiException apiException = (ApiException) throwable;
                        ToastTool.showNormalLong(this, apiException.getDisplayMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastTool.showNormalLong(this, R.string.net_error);
                    }
                });
    }


    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread, and the true
     * argument asks the SDK to show its loading indicator.
     */
    public void payV2(String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(com.lanremex.mtwear.function.aidial.AiPaintRechargePayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("alipay", result.toString());
                Message msg = Message.obtain();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result map cannot touch views from this thread, so it goes to mHandler,
                // which handles it on the main thread.
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in init; both sit in the activity's lifecycle, so each
        // registration is released once.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
