/*
 * Runs the screen where a user picks an AI painting package before paying. Init fills in the
 * avatar and nickname from shared preferences, then fires two independent signed requests: one for
 * the remaining painting count and one for the package list shown in a horizontal list. The first
 * package is preselected, tapping another moves the single selection, and the price label always
 * follows selAiCombBean. The recharge button opens the payment screen with the selected package
 * only when the agreement box is ticked. The activity stays on EventBus until destroyed, so the
 * payment screen's success event also closes it.
 */
package com.lanremex.mtwear.function.aidial;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.function.aidial.adapter.CombAdapter;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.AiCombBean;
import com.lanremex.mtwear.network.bean.UserInfoBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ImageUtils;
import com.ys.module.view.RcvItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.panpf.sketch.SketchImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AiPaintRechargeActivity extends BaseActivity implements OnItemClickListener {
    private TitleBar tbTitle;
    private SketchImageView headImg;
    private TextView tvNickName, tvPriv, tvTimeNum, tvMoney;
    private RecyclerView rcvComb;
    private CheckBox cb;
    /**
     * Shared with the adapter; the list request refills it in place and the item clicks flip its
     * select flags.
     */
    private List<AiCombBean> combList = new ArrayList<>();
    private CombAdapter combAdapter;
    /**
     * Null until the package list arrives with at least one entry; until then the recharge button
     * does nothing even with the box ticked.
     */
    private AiCombBean selAiCombBean;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // skinType 0 picks the dark card theme, any other value the light one, and init uses the
        // same value for the title bar icon, text and background.
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_ai_paint_recharge;
    }

    @Override
    protected void init() {
        // Registered here and released in onDestroy, so handleEvent can receive the payment
        // screen's success event while this screen sits underneath it.
        EventBus.getDefault().register(this);

        tbTitle.setLeftImage(skinType==0?R.mipmap.icon_white_back:R.mipmap.icon_back_black);
        tbTitle.setTitle(getString(R.string.ai_painting_recharge), ContextCompat.getColor(this, skinType==0?R.color.white:com.ys.module.R.color.black));
        tbTitle.setTitleBg(skinType==0?R.color.color_black_5:R.color.white);
        tbTitle.setCallback(new TitleBar.LeftCallback() {
            @Override
            public void leftClick(View v) {
                finish();
            }
        });

        String headPath = (String) SpUtils.getData("key_user_head_path", "");
        // With no stored path the avatar view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(headPath)) {
            ImageUtils.loadHead(headPath, headImg, R.mipmap.ico_head_def);
        }

        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info",UserInfoBean.class);
        tvNickName.setText(userInfoBean.getNickname());

        tvPriv.setText(StringUtils.changeTextColor("开通会员前请阅读 ", "《AI表盘服务条款》", "#E5B376", "", false));

        rcvComb.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rcvComb.addItemDecoration(new RcvItemDecoration(1, QMUIDisplayHelper.dpToPx(17),
                ContextCompat.getColor(this, com.ys.module.R.color.trans)));
        // The adapter is given combList itself, so the callbacks below only have to change that
        // list and call notifyDataSetChanged.
        combAdapter = new CombAdapter(R.layout.inflate_recharge_package,combList);
        rcvComb.setAdapter(combAdapter);
        combAdapter.setOnItemClickListener(this);

        // The two requests do not depend on each other and may complete in either order.
        getAiartComboUsage();
        getAiartComboList();
    }

    @Override
    protected void bindView() {
        tbTitle = findViewById(R.id.tb_title);
        headImg = findViewById(R.id.user_info_avatar_img);
        tvNickName = findViewById(R.id.tvNickName);
        rcvComb = findViewById(R.id.rcvComb);
        tvTimeNum = findViewById(R.id.tvTimeNum);
        cb = findViewById(R.id.cb);
        tvMoney = findViewById(R.id.tvMoney);
        tvPriv = findViewById(R.id.tvPriv);

        findViewById(R.id.rlRecharge).setOnClickListener(v -> click(v));
        findViewById(R.id.tvPriv).setOnClickListener(v -> click(v));
        findViewById(R.id.flcb).setOnClickListener(v -> click(v));
    }

    //AIART用户与剩余次数
    private void getAiartComboUsage(){
        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();

        // The sign is computed over every entry already in the map, so it must be added last; any
        // parameter put after it would be missing from the signature.
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("authcode", authcode);
        map.put("sign", SignUtils.getSign(map, true));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getAiartComboUsage(map),
                aiUserInfoBean ->{
                    // A null body leaves the count text as it was; otherwise, for example, 50
                    // total and 12 used shows 38.
                    if(aiUserInfoBean!=null) {
                        //总次数-已用次数=剩余次数
                        tvTimeNum.setText(String.valueOf(aiUserInfoBean.getFreq_total()-aiUserInfoBean.getFreq_used()));
                    }
                },
                throwable -> {
                    Log.e("getAiartComboList","===="+throwable.toString());
                });
    }

    //	AIART 购买套餐列表
    private void getAiartComboList(){
        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();

        Map<String, String> map = Constants.getPubQueryMap();
        map.put("authcode", authcode);
        map.put("sign", SignUtils.getSign(map, true));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getAiartComboList(map),
                aiCombBeans ->{
                    // Clearing first replaces rather than appends, so a repeated call cannot
                    // duplicate packages.
                    combList.clear();
                    combList.addAll(aiCombBeans);
                    
                    // An empty list leaves selAiCombBean and the price label unchanged, and the
                    // adapter is still notified so the cleared list is shown.
                    if (combList.size() > 0) {
                        combList.get(0).setSelect(true);
                        selAiCombBean = combList.get(0);
                        setTvMoney();
                    }
                    
                    combAdapter.notifyDataSetChanged();
                },
                throwable -> {
                    Log.e("getAiartComboList","===="+throwable.toString());
                });
    }

    private void click(View v) {
        int id = v.getId();
        
        if (id == R.id.rlRecharge) {
            // Without the ticked box only a toast is shown; with it, a null selection silently
            // does nothing.
            if (!cb.isChecked()) ToastTool.showNormalShort(this, "请勾选会员服务协议再进行！");
            else if (selAiCombBean != null) showActivity(AiPaintRechargePayActivity.class, selAiCombBean);
            
        } else if (id == R.id.flcb)
            cb.setChecked(!cb.isChecked());
        else if (id == R.id.tvPriv)
            showActivityForWebView("AI表盘服务条款", "https://dev.app.example/static/trade/aiart_cn.html");
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Clearing every flag before setting one keeps exactly one package marked as selected.
        for (int i = 0; i < combList.size(); i++) {
            combList.get(i).setSelect(false);
        }

        combList.get(position).setSelect(true);
        selAiCombBean = combList.get(position);
        setTvMoney();
        combAdapter.notifyDataSetChanged();
    }

    private void setTvMoney() {
        // The price string is parsed and shown with one decimal, so "20" becomes "20.0" and "19.9"
        // stays "19.9" inside the num_yuan text.
        tvMoney.setText(getString(R.string.num_yuan, String.format("%.1f",Double.parseDouble(selAiCombBean.getPrice()))));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(String msg) {
        // Only the string posted by the payment screen's paySuccess is handled; every other string
        // event is ignored.
        switch (msg) {
            case "event_recharge_pay_success":
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the register call in init, so the bus no longer holds this
        // finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
