/*
 * Lets the user pick one payment or social QR code, show it, send its text to the connected device
 * over BLE, and keep a copy on local storage. The intent extras "title" and "value" choose the
 * code family and slot, and that choice drives the title, logo, default picture and cache file
 * name. On open, init loads the cached JPEG for the slot if it still decodes as a QR code and asks
 * the device for its QR info. Picking an album image extracts its QR text and re-encodes it with a
 * logo; sync sends that text and reset sends an empty one. The device's reply arrives through
 * EventBus, which init registers and onDestroy unregisters; the reply then saves or deletes the
 * cache file.
 */
package com.lanremex.mtwear.function.qrcode.strqr;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ailiwean.core.helper.ImgparseHelper;
import com.ailiwean.core.helper.QRCodeEncoder;
import com.ailiwean.core.zxing.core.Result;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BasePictureActivity;
import com.lanremex.mtwear.base.activity.BasicPermissionActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.event.DeviceSettingEvent;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.BitmapUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CodeStrGenerateActivity extends BasePictureActivity {

    private TitleBar titleBar;
    private ImageView qrImg;
    private View mCodeGenerateSelectBtn, mCodeGenerateResetBtn, mCodeGenerateSyncBtn;


    /**
     * saveDir is the cache folder under the app's internal files directory. scanQrInfo holds the
     * decoded QR text: null until something is loaded, and empty after a reset.
     */
    private String saveDir, scanQrInfo;
    private boolean isSelectImg = false;
    private QMUITipDialog mTipDialog;
    /**
     * Holds the bitmap last loaded from cache or encoded from a picked image; it is written to
     * disk only when the device replies to a send.
     */
    private Bitmap generateQrBitmap;
    /**
     * codeType is the slot index within the family. valueType selects the family: "social" means
     * social codes, and any other value, including null, means payment codes.
     */
    private int codeType;
    private String valueType;

    /**
     * Reads both intent extras here so that valueType and codeType are set for init, getQrLogo and
     * setDefaultImg. A missing "value" defaults to 2, which maps to FaceBook for social codes;
     * payment codes have no case 2, so it falls to the WeChat default.
     */
    @Override
    protected int setLayoutId() {

        valueType = getIntent().getStringExtra("title");
        codeType = getIntent().getIntExtra("value", 2);

        if ("social".equals(valueType)) {
            return R.layout.activity_code_social_generate;
        } else {
            return R.layout.activity_code_generate;
        }

    }

    /**
     * Skin type 1 picks the light theme, and every other value picks the dark theme.
     */
    @Override
    protected void beforeContent() {
        super.beforeContent();

        if (AppConfig.getInstance().getSkinType() == 1)
            setTheme(R.style.NoTitleTheme_Light);
        else
            setTheme(R.style.NoTitleTheme_Dark);
    }

    @Override
    protected void init() {
        String title;
        if ("social".equals(valueType)) {
            // Social slots 0 to 8 each have a title, and an unknown slot gives an empty title.
            switch (codeType) {
                case 0:
                    title = getString(R.string.text_wechat);
                    break;
                case 1:
                    title = "QQ";
                    break;
                case 2:
                    title = "FaceBook";
                    break;
                case 3:
                    title = "Twitter";
                    break;
                case 4:
                    title = getString(R.string.text_other);
                    break;
                case 5:
                    title = "Whatsapp";
                    break;
                case 6:
                    title = "Skype";
                    break;
                case 7:
                    title = "Instagram";
                    break;
                case 8:
                    title = "Line";
                    break;
                default:
                    title = "";
                    break;
            }

        } else {
            // Payment slots have no case 2, so slot 2 and any unknown slot both get the WeChat
            // title.
            switch (codeType) {
                case 0:
                    title = getString(R.string.text_zfb);
                    break;
                case 1:
                    title = "PayPal";
                    break;
                case 3:
                    title = "QQ";
                    break;
                case 4:
                    title = getString(R.string.text_other);
                    break;
                default:
                    title = getString(R.string.text_wechat);
                    break;
            }
        }
        titleBar.setTitle(title, -1);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        titleBar.setLeftImage(R.mipmap.icon_back);
        view.setBackgroundResource(AppConfig.getInstance().getSkinType() == 1 ? R.color.color_blue_5 : R.color.bg_status_view);

        // Registers for DeviceSettingEvent, which settingResult consumes; onDestroy must undo
        // this.
        EventBus.getDefault().register(this);

        saveDir = getFilesDir() + "/qrcode";
        File file;
        // A single loading dialog is reused: sync and image selection show it, and settingResult
        // or setSelectImage dismiss it.
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // Social files carry a prefix so they can't collide with payment files of the same index.
        // For example, social slot 3 is "social3.jpg" and payment slot 3 is "3.jpg".
        if ("social".equals(valueType)) {
            file = new File(saveDir, "social" + codeType + ".jpg");
        } else {
            file = new File(saveDir, codeType + ".jpg");
        }
        // A cached file is shown only if it still parses as a QR code. If it exists but yields no
        // result, generateQrBitmap is still set, but scanQrInfo stays null and the view keeps the
        // layout's own image.
        if (file.exists()) {
            generateQrBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            Result result = ImgparseHelper.INSTANCE.parseBitmap(generateQrBitmap);
            if (result != null) {
                qrImg.setImageBitmap(generateQrBitmap);
                scanQrInfo = result.getText();
            }
        } else {
            setDefaultImg();
        }
        // Sends the QR-info query to the device each time the screen opens.
        NotifyWriteUtils.getInstance().write(CommandUtils.getQrCodeInfo());

    }

    /**
     * Looks up the title bar, image view and three buttons. All three buttons share onClick, which
     * tells them apart by view id.
     */
    @Override
    protected void bindView() {

        titleBar = findViewById(R.id.tb_title);
        qrImg = findViewById(R.id.code_generate_qr_img);
        mCodeGenerateSelectBtn = findViewById(R.id.code_generate_select_btn);
        mCodeGenerateResetBtn = findViewById(R.id.code_generate_reset_btn);
        mCodeGenerateSyncBtn = findViewById(R.id.code_generate_sync_btn);

        mCodeGenerateSelectBtn.setOnClickListener(this::onClick);
        mCodeGenerateResetBtn.setOnClickListener(this::onClick);
        mCodeGenerateSyncBtn.setOnClickListener(this::onClick);
    }

    /**
     * Handles only payment-code and social-code setting replies on the main thread; both sync and
     * reset end up here. The dialog is dismissed and the toast shown before the cache work.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void settingResult(DeviceSettingEvent event) {
        if (event.getKey() == CommandUtils.KEY_SETTING_PAYMENT_CODE || event.getKey() == CommandUtils.KEY_SETTING_SOCIAL_CODE) {
            disTipDlg();
            ToastTool.showNormalShort(this, event.isSuccess() ? R.string.contact_synchronize_success : R.string.contact_synchronize_fail);
            // The cache follows scanQrInfo whether or not the device reported success. Empty text,
            // as after a reset, deletes the slot's file so the next open shows the default
            // picture.
            if (TextUtils.isEmpty(scanQrInfo)) {
                try {
                    File file;
                    if ("social".equals(valueType)) {
                        file = new File(saveDir, "social" + codeType + ".jpg");
                    } else {
                        file = new File(saveDir, codeType + ".jpg");
                    }
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Non-empty text saves the current bitmap at quality 100 under the base name
                // social<codeType> or <codeType> in saveDir.
                if (generateQrBitmap != null) {
                    if ("social".equals(valueType)) {
                        BitmapUtils.saveBitmap(generateQrBitmap, saveDir, "social" + codeType, 100);
                    } else {
                        BitmapUtils.saveBitmap(generateQrBitmap, saveDir, String.valueOf(codeType), 100);
                    }
                }
            }
        }

    }

    private void onClick(View view) {

        switch (view.getId()) {
            case R.id.code_generate_select_btn:

                // Below API 30, reading the album first needs READ_EXTERNAL_STORAGE. If it is
                // missing, a rationale dialog asks before the request is made; otherwise the album
                // opens at once.
                if (Build.VERSION.SDK_INT < 30) {
                    List<String> permissions = new ArrayList<>();
                    permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (!hasPermissions(permissions)) {
                        new QMUIDialog.MessageDialogBuilder(this)
                                .setTitle(R.string.hint_text)
                                .setMessage(R.string.permission_no_read_sdcard_msg)
                                .addAction(R.string.text_deny, (dialog, index) -> dialog.dismiss())
                                .addAction(R.string.text_allow, (dialog, i) -> {
                                    dialog.dismiss();
                                    requestPermissions(permissions, new BasicPermissionActivity.OnPermissionCallBack() {
                                        @Override
                                        public void permissionPicSuccess() {
                                            openAlbum(false);
                                        }

                                        @Override
                                        public void permissionPicFail(Context context, boolean isFinish) {
                                            // A refusal that sets isFinish sends the user to the
                                            // app's settings screen; any other refusal simply does
                                            // nothing.
                                            if (isFinish) {
                                                gotAppSetting(context);
                                            }
                                        }
                                    });
                                })
                                .create().show();
                        // Returning here keeps the album from opening before the permission result
                        // arrives; the callback opens it on success.
                        return;
                    }
                }
                openAlbum(false);
                break;
            case R.id.code_generate_reset_btn:

                // A confirmed reset restores the default picture, clears the text and sends the
                // empty code to the device. The loading dialog isn't shown here, so the reply's
                // dismiss does nothing, but the reply still deletes the cached file.
                new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle(R.string.hint_text)
                        .setMessage(R.string.qr_code_reset_dialog_msg)
                        .addAction(R.string.cancenl, (dialog, index) -> dialog.dismiss())
                        .addAction(R.string.text_confirm, (dialog, index) -> {
                            setDefaultImg();
                            scanQrInfo = "";
                            dialog.dismiss();

                            if ("social".equals(valueType)) {
                                NotifyWriteUtils.getInstance().write(CommandUtils.sendSocialCode(codeType, scanQrInfo));
                            } else {
                                NotifyWriteUtils.getInstance().write(CommandUtils.sendPaymentCode(codeType, scanQrInfo));
                            }
                        })
                        .create().show();

                break;
            case R.id.code_generate_sync_btn:


                // Sends only when the device is idle; otherwise the tap has no visible effect.
                // settingResult dismisses the dialog shown here.
                if (BleUtils.isDeviceIdle()) {
                    mTipDialog.show();
                    if ("social".equals(valueType)) {
                        NotifyWriteUtils.getInstance().write(CommandUtils.sendSocialCode(codeType, scanQrInfo));
                    } else {
                        NotifyWriteUtils.getInstance().write(CommandUtils.sendPaymentCode(codeType, scanQrInfo));
                    }
                }


                break;
        }
    }


    /**
     * An empty or null result list is ignored. Otherwise only the first item is decoded, at full
     * size from its real path, and setSelectImage dismisses the dialog shown here.
     */
    @Override
    protected void onImageSelect(List<LocalMedia> resultList) {

        if (resultList == null || resultList.size() == 0) {
            return;
        } else {
            mTipDialog.show();
            setSelectImage(null, null, BitmapFactory.decodeFile(resultList.get(0).getRealPath()));
        }
    }

    /**
     * Decodes the picked bitmap as a QR code and rebuilds it as a 200-pixel black code, adding the
     * slot's logo when one loads. The new code is only displayed; nothing is sent or saved until
     * the user taps sync and the device replies.
     */
    @Override
    protected void setSelectImage(String path, Uri uri, Bitmap bp) {

        Result result = ImgparseHelper.INSTANCE.parseBitmap(bp);

        if (result != null) {
            // scanQrInfo is overwritten before the emptiness check. So a result with empty text
            // leaves it empty while qrImg still shows the previous picture.
            scanQrInfo = result.getText();
            if (!TextUtils.isEmpty(scanQrInfo)) {
                LogUtils.i("qr code info: " + scanQrInfo);

                Bitmap logo = getQrLogo();
                if (logo == null) {
                    generateQrBitmap = QRCodeEncoder.syncEncodeQRCode(scanQrInfo, 200, Color.BLACK);
                } else {
                    generateQrBitmap = QRCodeEncoder.syncEncodeQRCode(scanQrInfo, 200, Color.BLACK, logo);
                }
                qrImg.setImageBitmap(generateQrBitmap);
            } else {
                ToastTool.showNormalShort(this, getString(R.string.qr_code_not_recognized));
            }

        } else {
            ToastTool.showNormalShort(this, getString(R.string.qr_code_not_recognized));
        }
        // Runs on every path, so the loading dialog opened by onImageSelect always closes.
        disTipDlg();

    }

    private Bitmap resetSizeBitmap(Bitmap bp) {
        if (bp == null) {
            return null;
        }
        if (bp.getWidth() >= 720 || bp.getHeight() >= 1080) {
            bp = BitmapUtils.resizeBitmap(bp, (int) (bp.getWidth() / 2.0F), (int) (bp.getHeight() / 2.0F));
            resetSizeBitmap(bp);
        }
        return bp;
    }

    /**
     * Picks the logo asset with the same slot mapping as the titles: social slots 0 to 8, an
     * unknown social slot takes the "other" logo, and the payment default takes WeChat. Any
     * IOException leaves logo null, and the caller then encodes without a logo.
     */
    private Bitmap getQrLogo() {
        Bitmap logo = null;
        try {
            InputStream is;
            if ("social".equals(valueType)) {
                switch (codeType) {
                    case 0:
                        is = getAssets().open("qrlogo/social_logo_wechat.png");
                        break;
                    case 1:
                        is = getAssets().open("qrlogo/social_logo_qq.png");
                        break;
                    case 2:
                        is = getAssets().open("qrlogo/social_logo_facebook.png");
                        break;
                    case 3:
                        is = getAssets().open("qrlogo/social_logo_twitter.png");
                        break;
                    case 4:
                        is = getAssets().open("qrlogo/social_logo_other.png");
                        break;
                    case 5:
                        is = getAssets().open("qrlogo/social_logo_whatapp.png");
                        break;
                    case 6:
                        is = getAssets().open("qrlogo/social_logo_skype.png");
                        break;
                    case 7:
                        is = getAssets().open("qrlogo/social_logo_instagram.png");
                        break;
                    case 8:
                        is = getAssets().open("qrlogo/social_logo_line.png");
                        break;
                    default:
                        is = getAssets().open("qrlogo/social_logo_other.png");
                        break;
                }
            } else {
                switch (codeType) {
                    case 0:
                        is = getAssets().open("qrlogo/qr_logo_zfb.png");
                        break;
                    case 1:
                        is = getAssets().open("qrlogo/qr_logo_paypal.png");
                        break;
                    case 3:
                        is = getAssets().open("qrlogo/qr_logo_qq.png");
                        break;
                    case 4:
                        is = getAssets().open("qrlogo/qr_logo_other.png");
                        break;
                    default:
                        is = getAssets().open("qrlogo/qr_logo_wechat.png");
                        break;

                }
            }
            // The stream is closed after decoding, and decodeStream returns null on unreadable
            // data, which is handled like a missing logo.
            logo = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
        }

        return logo;
    }


    @Override
    protected void cropImg(String path) {

    }

    /**
     * Uses the same slot-to-image mapping as the titles. Unknown social slots show the "other"
     * picture, and payment slot 2 and unknown slots show the WeChat picture.
     */
    private void setDefaultImg() {
        if ("social".equals(valueType)) {
            switch (codeType) {
                case 0:
                    qrImg.setImageResource(R.mipmap.img_code_social_qr_default_wechat);
                    break;
                case 1:
                    qrImg.setImageResource(R.mipmap.img_code_social_qr_default_qq);
                    break;
                case 2:
                    qrImg.setImageResource(R.mipmap.img_code_social_qr_default_facebook);
                    break;
                case 3:
                    qrImg.setImageResource(R.mipmap.img_code_social_qr_default_twitter);
                    break;
                case 4:
                    qrImg.setImageResource(R.mipmap.img_code_social_qr_default_other);
                    break;
                case 5:
                    qrImg.setImageResource(R.mipmap.img_code_social_qr_default_whatapp);
                    break;
                case 6:
                    qrImg.setImageResource(R.mipmap.img_code_social_qr_default_skype);
                    break;
                case 7:
                    qrImg.setImageResource(R.mipmap.img_code_social_qr_default_instagram);
                    break;
                case 8:
                    qrImg.setImageResource(R.mipmap.img_code_social_qr_default_line);
                    break;
                default:
                    qrImg.setImageResource(R.mipmap.img_code_social_qr_default_other);
                    break;
            }
        } else {
            switch (codeType) {
                case 0:
                    qrImg.setImageResource(R.mipmap.img_code_generate_qr_default_zfb);
                    break;
                case 1:
                    qrImg.setImageResource(R.mipmap.img_code_generate_qr_default_paypal);
                    break;
                case 3:
                    qrImg.setImageResource(R.mipmap.img_code_generate_qr_default_qq);
                    break;
                case 4:
                    qrImg.setImageResource(R.mipmap.img_code_generate_qr_default_other);
                    break;
                default:
                    qrImg.setImageResource(R.mipmap.img_code_generate_qr_default_wechat);
                    break;

            }
        }

    }

    /**
     * Unregisters before the base teardown so no settings event reaches a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Checks that the dialog exists and is showing, so callers such as a reset reply can call this
     * even when nothing was shown.
     */
    private void disTipDlg() {
        if (mTipDialog != null && mTipDialog.isShowing()) {
            mTipDialog.dismiss();
        }
    }
}
