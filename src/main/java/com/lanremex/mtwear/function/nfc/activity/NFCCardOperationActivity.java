/*
 * Runs one add-card operation against the connected wearable and shows its progress. On start it
 * builds a card record from the login id, the device address and a stored style id, keeps it in
 * AppConfig, and writes an add-card command over BLE with a 10-second timeout. EventBus events
 * delivered on the main thread then move the screen between prepare, in-progress, success and
 * failure layouts; an acknowledgement string cancels the timeout, and status events pick the SIM
 * or blank-card path by card type. The button's tag holds the current mode, so one click handler
 * either resends the command or returns to the card list.
 */
package com.lanremex.mtwear.function.nfc.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brirolor.database.bean.NFCCardBeanTb;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.bean.NFCDeviceInfo;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.event.NFCEvent;
import com.lanremex.mtwear.function.nfc.bean.NfcCardType;
import com.lanremex.mtwear.function.nfc.view.NFCProgressRectView;
import com.lanremex.mtwear.sharedpreferences.SpUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NFCCardOperationActivity extends BaseActivity {

    public static final String NFC_READ_DATA_KEY = "nfc_card_data";
    private TitleBar titleBar;//标题栏
    /**
     * Mode values stored in the button tag: RETRY makes the click resend the command, while
     * CONFIRM and DEFAULT both lead back to the card list.
     */
    private final int STATUS_DEFAULT = 0;//默认状态
    private final int STATUS_CONFIRM = 1;//确定状态
    private final int STATUS_RETRY = 2;//重试状态
    private TextView statusTv;
    private TextView statusTipTv, noticeTv;
    private NFCProgressRectView rectProgress;
    private View statusView;
    private ImageView statusIcon;
    private Button button;
    private ImageView deviceImge;
    private NfcCardType cardType;
    /**
     * Bound to the main looper, so the timeout runs on the UI thread like the MAIN-mode
     * subscribers and can update views directly.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set to true only by the two success screens and reset to false by the prepare and opening
     * screens; failure screens leave it as it was; onDestroy reads it to decide whether to send
     * the exit command.
     */
    private AtomicBoolean isNFCSuccess = new AtomicBoolean(false);

    /**
     * Fires 10 seconds after sendAddNfcCard unless an "nfc_add_ack" event removed it first; card
     * type 2 shows the open-card failure, and any other type, including a null cardType, shows the
     * read-card failure.
     */
    private Runnable timeOutRun = new Runnable() {
        @Override
        public void run() {
            //发送添加指令成功
            //10s后再没有接受到回复则提示打开失败/读取失败
            if (cardType != null && cardType.getType() == 2) {
                //空白卡没有接受到回复
                showOpenCardFail();
            } else {
                //sim卡没有接受到回复
                showReadCardFail();
            }
        }
    };


    @Override
    protected int setLayoutId() {
        return R.layout.activity_nfc_read_card;
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        deviceImge = findViewById(R.id.nfc_device_img);
        rectProgress = findViewById(R.id.nfc_read_progress);//矩形进度条
        statusView = findViewById(R.id.nfc_read_status_layout);//状态提示标识布局
        statusIcon = findViewById(R.id.nfc_read_status_icon);//状态圆标
        statusTv = findViewById(R.id.nfc_status_tv);//状态文字提示
        statusTipTv = findViewById(R.id.fnc_status_tip_tv);//状态提示信息
        noticeTv = findViewById(R.id.nfc_read_tip_tv);//卡片提示信息
        button = findViewById(R.id.confirm_button_nfc);//操作按钮
        // Starting in DEFAULT mode means a click before any status event goes straight to the card
        // list.
        button.setTag(STATUS_DEFAULT);

        titleBar.setVis(true);

        setRectProgress(100);
    }

    @Override
    protected void init() {
        // Registered before sendAddNfcCard writes the command below, so replies from the device
        // find a subscriber; onDestroy unregisters.
        EventBus.getDefault().register(this);
        titleBar.setTitle(R.string.v2_nfc_card_text, ContextCompat.getColor(this, R.color.title_textColor_light));
        titleBar.setLeftImage(R.mipmap.icon_set_back);
        titleBar.setTitleBg(R.color.white);
        view.setBackgroundResource(R.color.white);

        // Without this extra no record is built and no command is sent, so the screen only shows
        // the device image.
        cardType = (NfcCardType) getIntent().getSerializableExtra(NFC_READ_DATA_KEY);
        if (cardType != null) {
            NFCCardBeanTb nfcCardBeanTb = new NFCCardBeanTb();
            String uuid = AppConfig.getInstance().getLoginInfo().getUid();
            String mac = MBleManager.getInstance().getDeviceAddress();
            NFCDeviceInfo nfcDeviceInfo = SpUtils.getShareData("nfc_fun_info", NFCDeviceInfo.class);
            // Fallback style used when no device info is stored or its style list is empty;
            // otherwise the first listed style wins.
            String style = "00000001";
            if (nfcDeviceInfo != null && nfcDeviceInfo.getStyleIds() != null && nfcDeviceInfo.getStyleIds().size() > 0) {
                style = nfcDeviceInfo.getStyleIds().get(0);
            }
            nfcCardBeanTb.setUserId(uuid);
            nfcCardBeanTb.setMac(mac);
            nfcCardBeanTb.setCreateTime(System.currentTimeMillis());
            nfcCardBeanTb.setUid("");
            nfcCardBeanTb.setType(cardType.getType());
            nfcCardBeanTb.setStyle(style);
            nfcCardBeanTb.setName("");
            nfcCardBeanTb.setDefualtCard(false);
            // The record is stored before the command is written, so it is already in place when
            // status events come back.
            AppConfig.getInstance().setNfcCardBean(nfcCardBeanTb);
            sendAddNfcCard(cardType.getType());
        }
        initData();

        // Reads the mode last written by setButtonCode.
        button.setOnClickListener(view -> {
            int code = (int) button.getTag();
            if (code == STATUS_RETRY) {
                //重试逻辑
                if (cardType != null) {
                    // Resending also restarts the full 10-second timeout.
                    sendAddNfcCard(cardType.getType());
                }
            } else if (code == STATUS_CONFIRM || code == STATUS_DEFAULT) {
                //确定按钮操作
                gotoNFCCardList();
            }
        });

    }

    private void sendAddNfcCard(int type) {
        // Removing first keeps at most one pending timeout, so a retry restarts the countdown
        // instead of stacking a second failure callback.
        handler.removeCallbacks(timeOutRun);
        handler.postDelayed(timeOutRun,10000);
        NotifyWriteUtils.getInstance().write(CommandUtils.addNfcCard(type));
    }

    private void gotoNFCCardList() {
        //返回NFC 卡片管理界面
        NotifyWriteUtils.getInstance().write(CommandUtils.requestNFCCardInfo());
        showActivity(NFCAddCardActivity.class);
        finish();
    }


    private void initData() {
        // Shape 2 maps to image type 1 (round-screen picture); any other shape maps to 0
        // (rectangular picture).
        int imageType = AppConfig.getInstance().getDeviceFun().getDeviceShape() == 2 ? 1 : 0;
        showDeviceImgeId(imageType);
        setRectProgress(100);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addNfcCardResult(String type) {
        if ("nfc_add_ack".equals(type)) {
            //移除超时回调
            handler.removeCallbacks(timeOutRun);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void readNfcCardStatus(NFCEvent nfcEvent) {
        // Type 1 routes to the SIM path and type 2 to the blank-card path; any other type is
        // ignored.
        int type = nfcEvent.getCardType();
        if (1 == type) {
            //SIM卡
            showSimCardStatus(nfcEvent.getStatus());
        }
        if (2 == type) {
            //空白卡
            showBlankCardStatus(nfcEvent.getStatus());
        }
    }

    private void showSimCardStatus(int status) {
        switch (status) {
            case 1://准备中
                showPrepare();
                break;
            case 2://读写中
                showReadingCard();
                // showReadingCard resets progress to 0, and this call then raises it to 50, so the
                // reading state shows half.
                setRectProgress(50);
                break;
            case 3://完成
                showReadCardSuccess();
                break;
            case 4://错误
                showReadCardFail();
                break;
        }
    }

    /**
     * Statuses 1 and 4 both show the opening screen, but only status 1 sets progress to 50; status
     * 4 keeps the 0 set by showOpeningCard. Statuses 3 and 6 fail, and any other value leaves the
     * screen unchanged.
     */
    private void showBlankCardStatus(int status) {
        switch (status) {
            case 1://准备中
                showOpeningCard();
                setRectProgress(50);
                break;
            case 2://开卡成功
                showOpenCardSuccess();
                break;
            case 3://操作失败--开卡失败
                showOpenCardFail();
                break;
            case 4://读写中
                showOpeningCard();
                break;
            case 6://写失败
                showOpenCardFail();
                break;
        }
    }

    private void showDeviceImgeId(int imageType) {
        if (imageType == 0) {
            deviceImge.setImageResource(R.mipmap.nfc_device_rect_screen_img);
        } else if (imageType == 1) {
            deviceImge.setImageResource(R.mipmap.nfc_device_circle_screen_img);
        }
    }


    private void showPrepare() {
        // Besides DEFAULT mode, this resets the success flag below, so a fresh attempt counts as
        // unfinished if the screen is closed.
        setButtonCode(STATUS_DEFAULT);
        rectProgress.setProgress(0);
        statusTv.setText(getString(R.string.nfc_status_read_prepare_text));
        statusTipTv.setText(getString(R.string.nfc_status_tip_text));
        noticeTv.setText(getString(R.string.nfc_status_notice_text));
        button.setText(getString(R.string.text_confirm));

        rectProgress.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
        statusTv.setVisibility(View.VISIBLE);
        statusTipTv.setVisibility(View.VISIBLE);
        noticeTv.setVisibility(View.VISIBLE);
        button.setVisibility(View.GONE);
        isNFCSuccess.set(false);
    }


    private void setRectProgress(int progress) {
        rectProgress.setProgress(progress);
    }

    private void setButtonCode(int code) {
        button.setTag(code);
    }

    private void showReadingCard() {
        rectProgress.setProgress(0);
        statusTv.setText(getString(R.string.nfc_status_reading_text));
        statusTipTv.setText(getString(R.string.nfc_status_tip_text));
        noticeTv.setText(getString(R.string.nfc_status_notice_text));

        rectProgress.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
        statusTv.setVisibility(View.VISIBLE);
        statusTipTv.setVisibility(View.VISIBLE);
        noticeTv.setVisibility(View.VISIBLE);
        button.setVisibility(View.GONE);
    }

    private void showReadCardSuccess() {
        // DEFAULT mode makes the confirm button return to the card list.
        setButtonCode(STATUS_DEFAULT);
        statusTv.setText(getString(R.string.nfc_status_read_success_text));
        statusIcon.setImageResource(R.mipmap.nfc_read_success_icon);
        button.setText(getString(R.string.text_confirm));

        rectProgress.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);
        statusTv.setVisibility(View.VISIBLE);
        statusTipTv.setVisibility(View.GONE);
        noticeTv.setVisibility(View.GONE);
        button.setVisibility(View.VISIBLE);
        titleBar.setVis(true);
        isNFCSuccess.set(true);
    }

    private void showReadCardFail() {
        // RETRY mode turns the button into a resend; the success flag is left unchanged.
        setButtonCode(STATUS_RETRY);
        statusTv.setText(getString(R.string.nfc_status_read_fail_text));
        statusTipTv.setText(getString(R.string.nfc_status_read_fail_tip_text));
        statusIcon.setImageResource(R.mipmap.nfc_read_fail_icon);
        button.setText(getString(R.string.v2_nfc_retry_text));

        rectProgress.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);
        statusTv.setVisibility(View.VISIBLE);
        statusTipTv.setVisibility(View.VISIBLE);
        noticeTv.setVisibility(View.GONE);
        button.setVisibility(View.VISIBLE);
        titleBar.setVis(true);
    }

    private void showOpeningCard() {
        // The button is hidden here, but the tag is already CONFIRM, so a success screen that
        // reveals it goes to the list.
        setButtonCode(STATUS_CONFIRM);
        rectProgress.setProgress(0);
        statusTv.setText(getString(R.string.nfc_status_opening_text));
        statusTipTv.setText(getString(R.string.nfc_status_opening_tip_text));

        rectProgress.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
        statusTv.setVisibility(View.VISIBLE);
        statusTipTv.setVisibility(View.VISIBLE);
        noticeTv.setVisibility(View.GONE);
        button.setVisibility(View.GONE);
        isNFCSuccess.set(false);
    }

    private void showOpenCardSuccess() {
        setButtonCode(STATUS_CONFIRM);
        rectProgress.setProgress(0);
        statusTv.setText(getString(R.string.nfc_status_open_success_text));
        statusTipTv.setText(getString(R.string.nfc_status_open_tip_success_text));
        statusIcon.setImageResource(R.mipmap.nfc_read_success_icon);
        button.setText(getString(R.string.text_confirm));

        rectProgress.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);
        statusTv.setVisibility(View.VISIBLE);
        statusTipTv.setVisibility(View.VISIBLE);
        noticeTv.setVisibility(View.GONE);
        button.setVisibility(View.VISIBLE);
        titleBar.setVis(true);
        isNFCSuccess.set(true);
    }

    private void showOpenCardFail() {
        setButtonCode(STATUS_RETRY);
        statusTv.setText(getString(R.string.nfc_status_open_fail_text));
        statusTipTv.setText(getString(R.string.nfc_status_read_fail_tip_text));
        statusIcon.setImageResource(R.mipmap.nfc_read_fail_icon);
        button.setText(getString(R.string.v2_nfc_retry_text));

        rectProgress.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);
        statusTv.setVisibility(View.VISIBLE);
        statusTipTv.setVisibility(View.VISIBLE);
        noticeTv.setVisibility(View.GONE);
        button.setVisibility(View.VISIBLE);
        titleBar.setVis(true);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // If no success screen set the flag, the device is told to leave reading mode.
        if (!isNFCSuccess.get()) {
            NotifyWriteUtils.getInstance().write(CommandUtils.sendNFCExitRead(true));
        }
        // Drops the pending timeout so it cannot update views of a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
