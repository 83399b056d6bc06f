/*
 * Lets the user import a QR code image for one wallet type, redraw its decoded text as a new QR
 * bitmap with a per-type logo, and then send it to the connected device or reset it there. The
 * "value" intent extra sets the wallet type. That type chooses the device slot index, the cache
 * file name, the logo asset and the default picture. Devices that accept payment codes as strings
 * get the decoded text through a BLE command. Other devices must first report their QR size
 * limits, and then receive a compressed image through OTAUtils. Device replies arrive as EventBus
 * events, and the last synced bitmap is cached as a JPEG under the app files directory and shown
 * again on the next visit.
 */
package com.lanremex.mtwear.function.qrcode.activity;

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
import com.lanremex.mtwear.ble.bean.QrInfoBean;
import com.lanremex.mtwear.ble.ota.OTAUtils;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.event.DeviceFunEvent;
import com.lanremex.mtwear.event.DeviceSettingEvent;
import com.lanremex.mtwear.utils.BitmapUtils;
import com.lanremex.mtwear.utils.DialGenerateUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CodeGenerateActivity extends BasePictureActivity {

    private View mCodeGenerateSelectBtn, mCodeGenerateResetBtn, mCodeGenerateSyncBtn;
    private ImageView qrImg;
    private Bitmap generateQrBitmap;
    /**
     * codeType is the wallet type from the intent (0 or any unlisted value for WeChat, 1 zfb, 2
     * QQ, 3 PayPal, 4 other). typeIndex is the matching slot number used by string-capable
     * devices.
     */
    private int codeType, typeIndex;
    private String saveDir;
    /**
     * Set only when the select button had to query QR info first, so that the reply in
     * receiveQrInfo opens the gallery.
     */
    private boolean isSelectImg = false;
    private QMUITipDialog mTipDialog;
    private OTAUtils otaUtils;
    /**
     * Device capability snapshot taken once in init and used by the button handlers.
     */
    private DeviceFunEvent event;
    /**
     * Text decoded from the current QR code. When it is empty, settingResult deletes the cache
     * file instead of saving the bitmap.
     */
    private String scanQrInfo;
    private TitleBar titleBar;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // Skin type 1 selects the light theme; any other value selects the dark theme.
        if (AppConfig.getInstance().getSkinType() == 1) {
            setTheme(R.style.NoTitleTheme_Light);
        } else {
            setTheme(R.style.NoTitleTheme_Dark);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_code_generate;
    }

    @Override
    protected void init() {
        // A missing extra gives 0, and values outside 1 to 4 fall into the default branch, so they
        // behave as WeChat.
        codeType = getIntent().getIntExtra("value", 0);
        String title = "";
        switch (codeType) {
            default:
                title = getString(R.string.text_wechat);
                // Slot mapping for string-capable devices, for example codeType 3 (PayPal) gives
                // typeIndex 1 and codeType 0 gives 2. The reset dialog repeats this same mapping
                // as sendType.
                typeIndex = 2;
                break;
            case 1:
                title = getString(R.string.text_zfb);
                typeIndex = 0;
                break;
            case 2:
                title = "QQ";
                typeIndex = 3;
                break;
            case 3:
                title = "PayPal";
                typeIndex = 1;
                break;
            case 4:
                title = getString(R.string.text_other);
                typeIndex = 4;
                break;
        }

        titleBar.setTitle(title, Color.WHITE);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        titleBar.setLeftImage(R.mipmap.icon_back);

        view.setBackgroundResource(AppConfig.getInstance().getSkinType() == 0 ? R.color.bg_status_view : R.color.bg_status_view_light);

        event = AppConfig.getInstance().getDeviceFun();

        // Registers the three @Subscribe handlers before the query command below is written.
        // onDestroy unregisters them.
        EventBus.getDefault().register(this);

        saveDir = getFilesDir() + "/qrcode";

        mTipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();

        File file;

        // The cache name depends on device capability: typeIndex.jpg for string-capable devices,
        // otherwise codeType.jpg. For example, PayPal is stored as 1.jpg in the first case and
        // 3.jpg in the second. receiveQrInfo(String) and settingResult repeat this choice, so all
        // three places must stay in step.
        if (AppConfig.getInstance().getDeviceFun().isSupportStrPayQR()) {
            file = new File(saveDir, typeIndex + ".jpg");
        } else {
            file = new File(saveDir, codeType + ".jpg");
        }

        if (file.exists()) {
            generateQrBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            qrImg.setImageBitmap(generateQrBitmap);
            // Parsing the cached image restores scanQrInfo so a later sync can resend the text
            // without another import. If parsing fails, the image still shows but scanQrInfo stays
            // null.
            Result result = ImgparseHelper.INSTANCE.parseBitmap(generateQrBitmap);
            if (result != null) {
                qrImg.setImageBitmap(generateQrBitmap);
                scanQrInfo = result.getText();
            }
        } else {
            setDefaultImg();
        }

        // Image-based devices are asked for their QR info, which holds the size limits the sync
        // path needs. The loading dialog stays up until the QrInfoBean reply arrives.
        if (!event.isSupportStrPayQR()) {
            mTipDialog.show();
            NotifyWriteUtils.getInstance().write(CommandUtils.getQrCodeInfo());
        }
    }

    /**
     * 接受读取二维码图片码结果
     *
     * @param qrInfoBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveQrInfo(QrInfoBean qrInfoBean) {
        // Every QrInfoBean reply closes the dialog. The flag is cleared before the gallery opens,
        // so later replies do not open it again.
        mTipDialog.dismiss();
        if (isSelectImg) {
            isSelectImg = false;
            galleryWithoutCrop();
        }
    }

    /**
     * 接受二维码重置结果
     *
     * @param resetResult
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveQrInfo(String resetResult) {
        // Every String event on the bus dismisses the dialog, but only "event_qr_code_reset"
        // deletes the cache file and restores the default picture.
        mTipDialog.dismiss();
        if ("event_qr_code_reset".equals(resetResult)) {
            ToastTool.showNormalShort(CodeGenerateActivity.this, R.string.setting_success_text);
            File file;
            if (AppConfig.getInstance().getDeviceFun().isSupportStrPayQR()) {
                file = new File(saveDir, typeIndex + ".jpg");
            } else {
                file = new File(saveDir, codeType + ".jpg");
            }

            if (file.exists()) {
                file.delete();
            }

            setDefaultImg();
        }
    }

    /**
     * 接受二维码数据发送结果
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void settingResult(DeviceSettingEvent event) {
        //同步结果
        if (event.getKey() == CommandUtils.KEY_SETTING_PAYMENT_CODE) {
            disTipDlg();
            // The toast follows event.isSuccess(), but the save or delete below runs for both
            // outcomes.
            ToastTool.showNormalShort(CodeGenerateActivity.this, event.isSuccess() ? R.string.contact_synchronize_success : R.string.contact_synchronize_fail);
            // Empty text means a reset or no import, so any old cache file is removed. Otherwise
            // the current bitmap is saved at quality 100 under the name init reads.
            if (TextUtils.isEmpty(scanQrInfo)) {
                try {
                    File file;
                    if (AppConfig.getInstance().getDeviceFun().isSupportStrPayQR()) {
                        file = new File(saveDir, typeIndex + ".jpg");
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
                //保存二维码
                if (generateQrBitmap != null) {
                    if (AppConfig.getInstance().getDeviceFun().isSupportStrPayQR()) {
                        BitmapUtils.saveBitmap(generateQrBitmap, saveDir, String.valueOf(typeIndex), 100);
                    } else {
                        BitmapUtils.saveBitmap(generateQrBitmap, saveDir, String.valueOf(codeType), 100);
                    }
                }
            }
        }
    }

    private void setFilePath(String filePath) {
        // The picked image only supplies text. It is decoded and redrawn as a 200-pixel black QR,
        // using the type's logo when the asset loads. An unreadable image keeps the previous
        // bitmap and scanQrInfo. A readable result with empty text still overwrites scanQrInfo
        // with the empty string. The dialog that callers show is dismissed on every path.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        Result result = ImgparseHelper.INSTANCE.parseBitmap(bitmap);
        if (result != null) {
            scanQrInfo = result.getText();
            if (!TextUtils.isEmpty(scanQrInfo)) {
                LogUtils.i("qr code info: " + scanQrInfo);
                Bitmap qrBitmap = getQrLogo();
                if (qrBitmap == null) {
                    generateQrBitmap = QRCodeEncoder.syncEncodeQRCode(scanQrInfo, 200, Color.BLACK);
                } else {
                    generateQrBitmap = QRCodeEncoder.syncEncodeQRCode(scanQrInfo, 200, Color.BLACK, qrBitmap);
                }
                qrImg.setImageBitmap(generateQrBitmap);
            } else {
                ToastTool.showNormalShort(this, getString(R.string.qr_code_not_recognized));
            }
        } else {
            ToastTool.showNormalShort(this, getString(R.string.qr_code_not_recognized));
        }
        disTipDlg();
    }

    /**
     * Builds an asset path under qrlogo/ from codeType, and unknown types share the WeChat logo.
     * Returns null when the asset can't be opened, which makes setFilePath encode without a logo.
     */
    private Bitmap getQrLogo() {
        Bitmap bitmap = null;
        try {
            String imgPath = "qrlogo/";
            switch (codeType) {
                default:
                case 0:
                    imgPath += "qr_logo_wechat.png";
                    break;
                case 1:
                    imgPath += "qr_logo_zfb.png";
                    break;
                case 2:
                    imgPath += "qr_logo_qq.png";
                    break;
                case 3:
                    imgPath += "qr_logo_paypal.png";
                    break;
                case 4:
                    imgPath += "qr_logo_other.png";
                    break;
            }

            // try-with-resources closes the asset stream once decoding is done, on success or
            // failure.
            try (InputStream in = getAssets().open(imgPath)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
        }
        return bitmap;
    }

    /**
     * Recompresses at the given quality, reads the pixels and returns the encoded length that
     * DialGenerateUtils computes for a size by size picture. The sync loop compares this length
     * with the device's fileSize.
     */
    private int getBufferLength(Bitmap bitmap, int options, int size) {
        Bitmap newBitmap = BitmapUtils.compressImage(bitmap, options);
        int[] pix = BitmapUtils.getPicturePixel(newBitmap);
        return DialGenerateUtils.INSTANCE.getPicLen(pix, size, size);
    }


    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.code_generate_select_btn://导入
                if (event.isSupportStrPayQR()) {
                    showSelectImage();
                } else {
                    // With no cached QrInfoBean, the device is queried first and the gallery is
                    // opened later by receiveQrInfo. When the device is not idle, only a toast
                    // appears.
                    if (AppConfig.getInstance().getQrInfoBean() == null) {
                        if (BleUtils.isDeviceIdle()) {
                            isSelectImg = true;
                            mTipDialog.show();
                            NotifyWriteUtils.getInstance().write(CommandUtils.getQrCodeInfo());
                        } else {
                            ToastTool.showNormalShort(CodeGenerateActivity.this, getString(R.string.device_unconnect_text));
                        }
                    } else {
                        showSelectImage();
                    }
                }
                break;
            case R.id.code_generate_reset_btn://重置
                new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle(R.string.hint_text)
                        .setMessage(R.string.qr_code_reset_dialog_msg)
                        .addAction(R.string.cancenl, (dialog, index) -> {
                            dialog.dismiss();
                        })
                        .addAction(R.string.text_confirm, (dialog, index) -> {
                            // The bitmap, and scanQrInfo below, are cleared even when the device
                            // is not idle and no reset command is sent.
                            generateQrBitmap = null;
                            if (BleUtils.isDeviceIdle()) {
                                //重置二维码
                                int sendType = 0;
                                switch (codeType) {
                                    default:
                                        sendType = 2;
                                        break;
                                    case 1:
                                        sendType = 0;
                                        break;
                                    case 2:
                                        sendType = 3;
                                        break;
                                    case 3:
                                        sendType = 1;
                                        break;
                                    case 4:
                                        sendType = 4;
                                        break;
                                }
                                NotifyWriteUtils.getInstance().write(CommandUtils.resetQrCode(sendType));
                                // The dialog opens after the write, and receiveQrInfo(String)
                                // dismisses it when the reply arrives.
                                mTipDialog.show();
                            }
                            scanQrInfo = "";
                            dialog.dismiss();
                        }).create().show();
                break;
            case R.id.code_generate_sync_btn://同步
                // Sync does nothing unless the device is idle.
                if (BleUtils.isDeviceIdle()) {
                    if (event.isSupportStrPayQR()) {
                        // Sends the decoded text, which is null or empty if nothing was imported.
                        // The result comes back through settingResult.
                        NotifyWriteUtils.getInstance().write(CommandUtils.sendPaymentCode(typeIndex, scanQrInfo));
                    } else {
                        if (generateQrBitmap != null) {
                            // The bitmap is cached as codeType.jpg before the transfer starts,
                            // whatever the transfer's outcome.
                            BitmapUtils.saveBitmap(generateQrBitmap, saveDir, String.valueOf(codeType), 100);

                            // These limits come from the QrInfoBean that init or the select button
                            // requested from the device.
                            int fileSize = AppConfig.getInstance().getQrInfoBean().getFileSize();
                            int imgSize = AppConfig.getInstance().getQrInfoBean().getSize();
                            int options = 100;
                            Bitmap newBitmap = BitmapUtils.scaleBitmap(generateQrBitmap, imgSize, imgSize);
                            int bufferLen = getBufferLength(newBitmap, options, imgSize);
                            // JPEG quality drops 5 at a time while the buffer is too large, and
                            // stops at 20. Starting from 100, that is at most 16 steps (95, 90,
                            // ..., 20). If the buffer is still above fileSize at quality 20, it is
                            // sent anyway.
                            while (bufferLen > fileSize && options > 20) {
                                options = options - 5;
                                bufferLen = getBufferLength(newBitmap, options, imgSize);
                            }
                            LogUtils.i("fileSize == " + fileSize + "   bufferLen == " + bufferLen + "   options == " + options);
                            // The array is sized to the last measured length, filled by
                            // DialGenerateUtils, and turned into the binary buffer that OTAUtils
                            // sends.
                            int[] pix = new int[bufferLen];
                            DialGenerateUtils.INSTANCE.getPicData(pix, pix.length);
                            int otaType;
                            // Transfer type per wallet: 7 for WeChat or any unlisted value, 5 zfb,
                            // 8 QQ, 6 PayPal, 9 other.
                            switch (codeType) {
                                default:
                                    otaType = 7;
                                    break;
                                case 1:
                                    otaType = 5;
                                    break;
                                case 2:
                                    otaType = 8;
                                    break;
                                case 3:
                                    otaType = 6;
                                    break;
                                case 4:
                                    otaType = 9;
                                    break;
                            }

                            otaUtils = new OTAUtils(CodeGenerateActivity.this, (byte) 2, (byte) otaType, DialGenerateUtils.INSTANCE.getBinBuffer(pix), getString(R.string.text_syncing_tips), true);
                            // The callback is attached right after construction. Its finish and
                            // error calls only show toasts.
                            otaUtils.setCallback(otaCallback);
                        }
                    }
                }
                break;
        }
    }

    private void showSelectImage() {
        // Below API 32, READ_EXTERNAL_STORAGE is checked. If it is missing, an explanation dialog
        // appears and the method returns, so the album opens only from the permission callback.
        // From API 32 the album opens directly.
        if (Build.VERSION.SDK_INT < 32) {
            List<String> permissionList = new ArrayList<>();
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            boolean hasPermissions = hasPermissions(permissionList);
            if (!hasPermissions) {
                new QMUIDialog.MessageDialogBuilder(CodeGenerateActivity.this)
                        .setTitle(R.string.hint_text)
                        .setMessage(R.string.permission_no_read_sdcard_msg)
                        .addAction(R.string.text_deny, (dialog, index) -> {
                            dialog.dismiss();
                        })
                        .addAction(R.string.text_allow, (dialog, index) -> {
                            dialog.dismiss();
                            requestPermissions(permissionList, new BasicPermissionActivity.OnPermissionCallBack() {
                                @Override
                                public void permissionPicSuccess() {
                                    openAlbum(true);
                                }

                                @Override
                                public void permissionPicFail(Context context, boolean is) {
                                    // The user is sent to the app settings only when the callback
                                    // flag is true; otherwise the denial is silent.
                                    if (is) {
                                        gotAppSetting(context);
                                    }
                                }
                            });
                        }).create().show();
                return;
            }
        }
        openAlbum(true);
    }

    @Override
    protected void setSelectImage(String imgPath, Uri uri, Bitmap bitmap) {
        // The picker callbacks all show the dialog and pass the path to setFilePath, which
        // dismisses the dialog.
        mTipDialog.show();
        setFilePath(imgPath);
    }

    @Override
    protected void cropImg(String filePath) {
        mTipDialog.show();
        setFilePath(filePath);
    }

    @Override
    protected void onImageSelect(List<LocalMedia> imgUrl) {
        // Only the first selected item is used, and a null or empty list does nothing.
        if (imgUrl != null && imgUrl.size() != 0) {
            mTipDialog.show();
            setFilePath(imgUrl.get(0).getRealPath());
        }
    }

    private void setDefaultImg() {
        // Default pictures follow the same codeType cases as the rest of the class, with unknown
        // values shown as WeChat.
        switch (codeType) {
            default://wechat
                qrImg.setImageResource(R.mipmap.img_code_generate_qr_default_wechat);
                break;
            case 1://zfb
                qrImg.setImageResource(R.mipmap.img_code_generate_qr_default_zfb);
                break;
            case 2://qq
                qrImg.setImageResource(R.mipmap.img_code_generate_qr_default_qq);
                break;
            case 3://payPal
                qrImg.setImageResource(R.mipmap.img_code_generate_qr_default_paypal);
                break;
            case 4://other wallet
                qrImg.setImageResource(R.mipmap.img_code_generate_qr_default_other);
                break;
        }
    }

    private final OTAUtils.Callback otaCallback = new OTAUtils.Callback() {
        @Override
        public void progress(int progress) {

        }

        @Override
        public void OTAFinish() {
            ToastTool.showNormalShort(CodeGenerateActivity.this, R.string.contact_synchronize_success);
        }

        @Override
        public void OTAError() {
            ToastTool.showNormalShort(CodeGenerateActivity.this, R.string.contact_synchronize_fail);
        }
    };

    @Override
    protected void bindView() {
        titleBar = (TitleBar) findViewById(R.id.tb_title);
        qrImg = (ImageView) findViewById(R.id.code_generate_qr_img);

        mCodeGenerateSelectBtn = findViewById(R.id.code_generate_select_btn);
        mCodeGenerateResetBtn = findViewById(R.id.code_generate_reset_btn);
        mCodeGenerateSyncBtn = findViewById(R.id.code_generate_sync_btn);

        // Each button forwards to onClick, which branches on the view id.
        mCodeGenerateSelectBtn.setOnClickListener(view -> onClick(view));
        mCodeGenerateResetBtn.setOnClickListener(view -> onClick(view));
        mCodeGenerateSyncBtn.setOnClickListener(view -> onClick(view));
    }

    @Override
    protected void onDestroy() {
        otaUtils = null;
        // Matches the registration in init so the bus stops delivering events to this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void disTipDlg() {
        // Dismisses only a dialog that is showing, so calls on paths where it was never opened are
        // harmless.
        if (mTipDialog != null && mTipDialog.isShowing()) {
            mTipDialog.dismiss();
        }
    }

}
