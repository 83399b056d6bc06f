/*
 * Lets the user choose one game membership package loaded from the server and go on to payment
 * with it. init applies skin-dependent styling and shows a non-cancelable loading dialog. It then
 * fills in the stored avatar and nickname, sets up a horizontal package list and requests prices;
 * the response fills the list, and either callback dismisses the dialog. Tapping a package makes
 * it the only selected one and stores it in gamePackage, which the confirm button hands on once
 * the agreement box is checked.
 */
package com.lanremex.mtwear.function.device;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.bean.TmGamePriceBean;
import com.lanremex.mtwear.function.device.adapter.GameCombAdapter;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.UserInfoBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.GlideEngine;
import com.lanremex.mtwear.utils.SignUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ImageUtils;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.panpf.sketch.SketchImageView;

public class OpenGameVipActivity extends BaseActivity {

    private TitleBar titleBar;
    private TextView tv_confirm;
    private AppCompatCheckBox cb_agree;
    private SketchImageView headImg;
    private TextView tvNickName;
    private RecyclerView recyclerView;
    private GameCombAdapter gameCombAdapter;
    /**
     * Null until a package is tapped; while null, confirm does nothing.
     */
    private TmGamePriceBean.GamePackage gamePackage;
    private QMUITipDialog mTipDialog;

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
    protected int setLayoutId() {
        return R.layout.activity_open_game_vip;
    }

    @Override
    public int initColor() {
        // Background colour resource chosen by skin: the dark page colour for 0, the light one
        // otherwise.
        return (skinType == 0 ? R.color.bg_page_main : R.color.bg_history_all_light);
    }

    @Override
    protected void init() {
        if (skinType == 1) {
            View decorView = getWindow().getDecorView();
            // For the light skin, the layout extends under the status bar and its icons are drawn
            // dark; the light-status-bar flag exists only from API 23, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        titleBar.setTitle(R.string.motion_sensing_game_membership
                , skinType == 0 ? Color.WHITE : getResources().getColor(R.color.title_textColor_light));
        titleBar.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(skinType == 0 ? R.color.bg_page_main : R.color.bg_page_main_light);
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        // The dialog cannot be dismissed by the user; only the price request's success or error
        // callback closes it.
        mTipDialog.setCancelable(false);
        mTipDialog.show();

        String headPath = (String) SpUtils.getData("key_user_head_path", "");
        // A non-empty stored avatar path is loaded; otherwise the default head image is shown.
        if (!TextUtils.isEmpty(headPath)) {
            ImageUtils.loadHead(headPath, headImg, R.mipmap.ico_head_def);
        } else {
            GlideEngine.createGlideEngine().loadImage(this, R.mipmap.ico_head_def, headImg);
        }
        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        // The nickname is set only when user info has been stored; otherwise the layout's text is
        // left as is.
        if (userInfoBean != null) {
            tvNickName.setText(userInfoBean.getNickname());
        }
        // 禁用更改动画效果
        Objects.requireNonNull((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        gameCombAdapter = new GameCombAdapter();
        // 设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // 设置适配器
        recyclerView.setAdapter(gameCombAdapter);

        // Clears every package's flag, then marks the tapped one, so at most one package is ever
        // selected; the full data-set refresh redraws every item with its new state.
        gameCombAdapter.setOnItemClickListener((adapter, view, position) -> {
            //有选中则改为全部未选中
            List<TmGamePriceBean.GamePackage> temp = gameCombAdapter.getData();
            for (int i = 0; i < gameCombAdapter.getData().size(); i++) {
                temp.get(i).setSelect(false);
            }
            temp.get(position).setSelect(true);
            gamePackage = temp.get(position);
            gameCombAdapter.notifyDataSetChanged();
        });
        requestGamePrice();
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        tv_confirm = findViewById(R.id.tv_confirm);
        recyclerView = findViewById(R.id.recyclerView);
        headImg = findViewById(R.id.iv_head);
        tvNickName = findViewById(R.id.tv_nickName);
        cb_agree = findViewById(R.id.cb_agree);

        tv_confirm.setOnClickListener(click -> {
            // The agreement must be checked first; after that, a missing selection returns
            // silently without a message.
            if (!cb_agree.isChecked()) {
                ToastTool.showNormalShort(this, R.string.agreement_before_proceeding);
                return;
            }
            if (gamePackage == null) {
                return;
            }
            // Type 1 is set on the chosen package before it is passed to the payment screen.
            gamePackage.setType(1);
            showActivity(BrinoTorPaymentMethodActivity.class, gamePackage);
        });
    }

    private void requestGamePrice() {
        Map<String, String> params = Constants.getPubQueryMap();
        // The signature covers only the shared public parameters, since no other keys are added.
        params.put("sign", SignUtils.getSign(params, true));

        NetWorkManager.toSubscribe(NetWorkManager.getRequest().price(params), bean -> {
                    mTipDialog.dismiss();
                    // Only the vip list from the response fills the adapter; if it is null, or the
                    // request fails, the list stays empty and the dialog is still dismissed.
                    if (bean.getVip() != null) {
                        gameCombAdapter.setList(bean.getVip());
                    }
                },
                error -> mTipDialog.dismiss());
    }

}
