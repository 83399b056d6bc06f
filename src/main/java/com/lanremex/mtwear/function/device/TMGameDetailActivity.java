/*
 * Shows one motion-sensing game passed in through the intent and lets the user either start it on
 * the device or go and pay for it. Each onResume sends two signed requests to the server: one for
 * the user's membership and purchased games, and one for the game package price. The first request
 * sets isVip and the button text, and the second fills gamePackage and the price label. Tapping
 * tv_vipGame either writes the game status to the device and starts the game, or opens the
 * membership screen. Tapping the price opens the payment screen with the package tagged by this
 * game's gid.
 */
package com.lanremex.mtwear.function.device;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.bean.TmGameMyGameBean;
import com.lanremex.mtwear.bean.TmGamePriceBean;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.utils.GlideEngine;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.utils.BrinoTorOperation;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.brinotor.smlibrary.entity.SMGameInfo;

import java.util.Map;

import io.reactivex.functions.Consumer;

public class TMGameDetailActivity extends BaseActivity {

    private TitleBar titleBar;
    private TextView tv_detail, tv_count, tv_price, tv_vipGame;
    private ImageView iv_topImage;
    private QMUITipDialog mTipDialog;
    private boolean isVip;//是否会员
    private SMGameInfo smGameInfo;//游戏信息，通过smGameInfo中的gid来区分购买不同主题的游戏
    /**
     * Holds the package returned by the price request; it stays null until that request returns a
     * game package and is then handed to the payment screen.
     */
    private TmGamePriceBean.GamePackage gamePackage;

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
    public int initColor() {
        return skinType == 0 ? R.color.bg_page_main : R.color.bg_history_all_light;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_tmgame_detail;
    }

    @Override
    protected void init() {
        if (skinType == 1) {
            View decorView = getWindow().getDecorView();
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        titleBar.setTitle(R.string.motion_sensing_game, skinType == 0 ? Color.WHITE : getResources().getColor(R.color.title_textColor_light));
        titleBar.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(skinType == 0 ? R.color.bg_page_main : R.color.bg_page_main_light);

        Intent intent = getIntent();
        if (intent != null) {
            // smGameInfo stays null if the extra is missing, and the lines below dereference it,
            // so starting this screen requires a "smGameInfo" parcelable extra.
            smGameInfo = intent.getParcelableExtra("smGameInfo");
        }

        tv_detail.setText(smGameInfo.getDetails());
        // Concatenating with an empty string turns the play count into text; passing an int
        // straight to setText would be read as a string resource id.
        tv_count.setText(smGameInfo.getPlayNum() + "");
        GlideEngine.createGlideEngine().loadGridImage(this, smGameInfo.getBackground(), iv_topImage);

        mTipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        mTipDialog.setCancelable(false);
        // The dialog is shown only once, here, but both requests started in onResume dismiss it,
        // so it closes as soon as the first response or error arrives.
        mTipDialog.show();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running both requests here rather than in init means that coming back from the
        // membership or payment screen refreshes the unlock state and the price.
        requestMyGame();//获取会员信息
        requestGamePrice();//请求整体游戏价格
    }

    private void requestGamePrice() {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().price(map), new Consumer<TmGamePriceBean>() {
            @Override
            public void accept(TmGamePriceBean bean) throws Exception {
                mTipDialog.dismiss();
                // If no package comes back, gamePackage stays null, and the price tap does nothing
                // until it is set.
                if (bean.getGame() != null) {
                    gamePackage = bean.getGame();
                    tv_price.setText("￥" + bean.getGame().getPrice());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mTipDialog.dismiss();
            }
        });
    }

    private void requestMyGame() {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().myGame(map), new Consumer<TmGameMyGameBean>() {
            @Override
            public void accept(TmGameMyGameBean bean) throws Exception {
                mTipDialog.dismiss();
                if (bean.getVip() == null) {//非会员时，根据已购买的游戏判断能否进入游戏，否则要求购买
                    // isVip ends up meaning "may enter this game". For example, gid 5 with
                    // purchased games [3, 5] matches at index 1, shows "enter game", hides the
                    // price and returns before the activate text is set; with [3] the loop falls
                    // through and membership is offered.
                    isVip = false;
                    //判断当前游戏是否已解锁
                    for (int loop = 0; loop < bean.getGame().size(); loop++) {
                        if (smGameInfo.getGid() == bean.getGame().get(loop)) {
                            isVip = true;
                            tv_vipGame.setText(R.string.enter_game);
                            tv_price.setVisibility(View.GONE);
                            return;
                        }
                    }
                    tv_vipGame.setText(R.string.activate_membership);
                } else {
                    isVip = true;
                    tv_vipGame.setText(R.string.enter_game);
                    tv_price.setVisibility(View.GONE);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mTipDialog.dismiss();
            }
        });
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        tv_detail = findViewById(R.id.tv_detail);
        iv_topImage = findViewById(R.id.iv_topImage);
        tv_count = findViewById(R.id.tv_count);
        tv_price = findViewById(R.id.tv_price);

        tv_vipGame = findViewById(R.id.tv_vipGame);
        // When isVip is true, the set-game-status command with this gid and 1 is sent to the
        // device before the game is started through BrinoTorOperation. Otherwise the user is sent
        // to OpenGameVipActivity, and the status is checked again when this screen resumes.
        tv_vipGame.setOnClickListener(view -> {
            if (isVip) {
                //设置游戏信息
                NotifyWriteUtils.getInstance().write(CommandUtils.setGameStatus(smGameInfo.getGid(), 1));
                //开始游戏
                BrinoTorOperation.getInstance().startSMGame(this, smGameInfo);
            } else {
                showActivity(OpenGameVipActivity.class);
            }
        });

        tv_price.setOnClickListener(view -> {
            if (gamePackage == null) {
                return;
            }
            // The shared package object is stamped with this game's gid so the payment screen
            // knows which game theme is being bought; each tap overwrites the id.
            gamePackage.setId(smGameInfo.getGid());//游戏主题Id
            showActivity(BrinoTorPaymentMethodActivity.class, gamePackage);
        });
    }
}
