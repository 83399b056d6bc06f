/*
 * Shows the NFC cards held in AppConfig, opens a card's manager on tap and allows adding a card
 * while the device has room. On init it registers with EventBus, shows a non-cancelable dialog and
 * writes a card-info request to the device, with a 10-second timeout that only dismisses the
 * dialog. When an NFCDeviceInfo event arrives on the main thread, the timeout is cancelled and
 * initData refreshes the list, the empty view and the add button from AppConfig and from the info
 * saved under "nfc_fun_info". onDestroy clears pending callbacks and unregisters.
 */
package com.lanremex.mtwear.function.nfc.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brirolor.database.bean.NFCCardBeanTb;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.bean.NFCDeviceInfo;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.function.nfc.adapter.NFCCardAdapter;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.ys.module.toast.ToastTool;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NFCAddCardActivity extends BaseActivity {

    private TitleBar titleBar;
    private Button addButton;
    private RecyclerView recyclerView;
    private NFCCardAdapter cardAdapter;
    private View noDataView;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // 0 picks the dark card theme; any other value picks the light one.
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_add_nfc_card;
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        recyclerView = findViewById(R.id.card_list_view);
        noDataView = findViewById(R.id.not_data_view);
        addButton=findViewById(R.id.add_button_nfc);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Example: every item has 16dp sides; the first gets 16dp on top and the others
                // 8dp, so neighbours sit 16dp apart; the last gets 120dp below. A single item is
                // both first and last, giving 16dp top and 120dp bottom.
                final int left = QMUIDisplayHelper.dpToPx(16);
                final int right = QMUIDisplayHelper.dpToPx(16);
                final int top = QMUIDisplayHelper.dpToPx(16);
                final int bottom = QMUIDisplayHelper.dpToPx(120);
                int itemPosition = parent.getChildAdapterPosition(view);
                // Index of the last item, compared against the position to choose the large bottom
                // gap.
                int itemCount = parent.getAdapter().getItemCount() - 1;
                outRect.left = left;
                outRect.right = right;
                outRect.top = itemPosition == 0 ? top : top / 2;
                outRect.bottom = itemPosition == itemCount ? bottom : top / 2;
            }
        });

        cardAdapter = new NFCCardAdapter();
        recyclerView.setAdapter(cardAdapter);
    }

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        titleBar.setTitle(R.string.v2_nfc_text, ContextCompat.getColor(this, R.color.title_textColor_light));
        titleBar.setLeftImage(R.mipmap.icon_set_back);
        titleBar.setTitleBg(R.color.white);

        view.setBackgroundResource(R.color.white);
        getNFCCardInfo();
        cardAdapter.setOnItemClickListener((adapter, view, position) -> {
            NFCCardBeanTb item = (NFCCardBeanTb) adapter.getItem(position);
            Intent intent = new Intent(NFCAddCardActivity.this, NFCCardManagerActivity.class);
            intent.putExtra("nfc_card", item);
            startActivity(intent);
        });

        // Capacity is read from the saved device info; missing info or a count below 1 shows the
        // same toast and blocks the card-type screen.
        addButton.setOnClickListener(view -> {
            NFCDeviceInfo nfcDeviceInfo = SpUtils.getShareData("nfc_fun_info", NFCDeviceInfo.class);

            if (nfcDeviceInfo == null) {
                ToastTool.showNormalLong(this,"设备卡片存储空间不足");
                return;
            }
            if (nfcDeviceInfo.getNum() < 1) {
                ToastTool.showNormalLong(this,"设备卡片存储空间不足");
                return;
            }
            showActivity(NFCCardTypeListActivity.class);
        });
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void initData() {
        NFCDeviceInfo infoBean = SpUtils.getShareData("nfc_fun_info", NFCDeviceInfo.class);
        List<NFCCardBeanTb> tbList = AppConfig.getInstance().getNfcCardBeanTbs();
        cardAdapter.setList(tbList);
        noDataView.setVisibility(cardAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        // The button is hidden when no info is saved or the list already holds num cards, e.g. num
        // 2 with 2 cards hides it, with 1 card shows it.
        addButton.setVisibility((infoBean == null || cardAdapter.getItemCount() >= infoBean.getNum()) ? View.GONE : View.VISIBLE);
    }


    private void getNFCCardInfo() {
        // Removing first keeps only one pending timeout when this is called again.
        handler.removeCallbacks(timeOutRun);
        handler.postDelayed(timeOutRun, 10 * 1000);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        NotifyWriteUtils.getInstance().write(CommandUtils.requestNFCCardInfo());
    }

    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Only dismisses the dialog; the list keeps whatever the adapter held before.
     */
    private Runnable timeOutRun = new Runnable() {
        @Override
        public void run() {
            dialog.dismiss();
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNFCFunBean(NFCDeviceInfo infoBean) {
        dialog.dismiss();
        handler.removeCallbacks(timeOutRun);
        initData();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending timeout so it cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
