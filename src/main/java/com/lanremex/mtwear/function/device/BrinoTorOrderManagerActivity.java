/*
 * Shows the user's orders. After the layout's views are bound, it styles the title bar for the
 * dark or light skin, shows a blocking loading dialog and fetches the order list once from the
 * server. The signed query goes through NetWorkManager, and either callback closes the dialog.
 * Only a successful response fills the TmOrderAdapter, so after an error the list stays empty.
 */
package com.lanremex.mtwear.function.device;

import android.graphics.Color;
import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.function.device.adapter.TmOrderAdapter;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.TmGameOrderBean;
import com.lanremex.mtwear.utils.SignUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.Map;

import io.reactivex.functions.Consumer;

/*
我的订单
 */
public class BrinoTorOrderManagerActivity extends BaseActivity {
    private TitleBar titleBar;
    private QMUITipDialog mTipDialog;
    private RecyclerView recyclerView;
    private TmOrderAdapter tmOrderAdapter;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // A skinType of 0 selects the dark card theme and any other value selects the light one;
        // setTheme only affects views inflated after it, so this has to run before the layout is
        // set.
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
        return R.layout.activity_order_manager;
    }

    @Override
    protected void init() {
        // Only the light skin (1) asks for dark status-bar icons, which the platform supports from
        // API 23 (M) on; the layout is also allowed to draw under the status bar.
        if (skinType == 1) {
            View decorView = getWindow().getDecorView();
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        titleBar.setTitle(R.string.order_management, skinType == 0 ? Color.WHITE : getResources().getColor(R.color.title_textColor_light));
        titleBar.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(skinType == 0 ? R.color.bg_page_main : R.color.bg_page_main_light);
        mTipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        // Because the dialog cannot be cancelled, it stays on screen until one of the two
        // callbacks in requestMyOrder dismisses it.
        mTipDialog.setCancelable(false);
        mTipDialog.show();


        tmOrderAdapter = new TmOrderAdapter();
        recyclerView.setAdapter(tmOrderAdapter);
        tmOrderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            }
        });

        requestMyOrder();
    }

    private void requestMyOrder() {
        Map<String, String> map = Constants.getPubQueryMap();
        // The sign is computed over the parameters already in the map and only then added to it.
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().myOrder(map), new Consumer<TmGameOrderBean>() {
            @Override
            public void accept(TmGameOrderBean bean) throws Exception {
                mTipDialog.dismiss();
                // setList replaces whatever the adapter held with the returned order data.
                tmOrderAdapter.setList(bean.getData());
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
        // These lookups fill the fields that init uses, so init would hit null views if it ran
        // before bindView.
        titleBar = findViewById(R.id.tb_title);
        recyclerView = findViewById(R.id.recyclerView);
    }

}
