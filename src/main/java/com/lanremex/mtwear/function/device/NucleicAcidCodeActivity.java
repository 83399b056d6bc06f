/*
 * Lets the user pick an image that holds a QR code, keep it, send it to the watch, or clear it
 * there. The device's QR parameters (size, height, file size) come from AppConfig's acid QR info
 * bean. When the bean is missing, a BLE query is written and the QrInfoBean event closes the
 * loading dialog. If a pick was waiting, that event also opens the gallery. Sync saves the image,
 * scales it to the device size, lowers the quality until it fits and hands the converted bytes to
 * OTAUtils. Reset writes a reset command, and the matching event deletes the saved file.
 */
package com.lanremex.mtwear.function.device;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ailiwean.core.helper.ImgparseHelper;
import com.ailiwean.core.zxing.core.Result;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BasePictureActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.bean.QrInfoBean;
import com.lanremex.mtwear.ble.ota.OTAUtils;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.utils.BitmapUtils;
import com.lanremex.mtwear.utils.DialGenerateUtils;
import com.lanremex.mtwear.utils.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NucleicAcidCodeActivity extends BasePictureActivity {
    private TitleBar titleBar;
    private QMUITipDialog mTipDialog;
    private ImageView qrImg;
    private View mAcidCodeGenerateResetBtn;
    private View mAcidCodeGenerateSelectBtn;
    private View mAcidCodeGenerateSyncBtn;
    /**
     * The image on screen and the one sync sends; null means only the default placeholder is
     * shown, and then both reset and sync do nothing.
     */
    private Bitmap generateQrBitmap;
    /**
     * Set when select is tapped before the QR parameters are known; receiveQrInfo clears it and
     * opens the gallery, so the pick carries on once the device answers.
     */
    private boolean isSelectImg = false;
    private OTAUtils otaUtils;

    @Override
    protected void init() {
        titleBar.setTitle(R.string.text_nucleic_acid_code, Color.WHITE);
        titleBar.setLeftImage(com.brirolor.sportmodule.R.mipmap.icon_back_white);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        view.setBackgroundResource(R.color.color_cyan_4);
        EventBus.getDefault().register(this);
        // Reloads the image from the file that resetSuccess deletes, so a kept image survives
        // leaving and reopening the screen.
        File imgFile = new File(getFilesDir() + "/qrcode", "acidCode.jpg");
        if (imgFile.exists()) {
            generateQrBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            qrImg.setImageBitmap(generateQrBitmap);
        } else {
            qrImg.setImageResource(R.mipmap.img_code_generate_qr_default_acid_code);
        }
        mTipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        // galleryWithoutCrop and sync read the size values from this bean, so they are queried up
        // front when missing and arrive through receiveQrInfo.
        if (AppConfig.getInstance().getAcidQrInfoBean() == null) {
            mTipDialog.show();
            NotifyWriteUtils.getInstance().write(CommandUtils.getAcidQrCodeInfo());
        }
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        qrImg = findViewById(R.id.acid_code_generate_qr_img);
        mAcidCodeGenerateResetBtn = findViewById(R.id.acid_code_generate_reset_btn);
        mAcidCodeGenerateSelectBtn = findViewById(R.id.acid_code_generate_select_btn);
        mAcidCodeGenerateSyncBtn = findViewById(R.id.acid_code_generate_sync_btn);
        mAcidCodeGenerateResetBtn.setOnClickListener(v -> onClick(v));
        mAcidCodeGenerateSelectBtn.setOnClickListener(v -> onClick(v));
        mAcidCodeGenerateSyncBtn.setOnClickListener(v -> onClick(v));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveQrInfo(QrInfoBean bean) {
        // Any QrInfoBean event closes the dialog, whether init, select or sync opened it; only a
        // pending select is resumed, never a sync.
        mTipDialog.dismiss();
        if (isSelectImg) {
            isSelectImg = false;
            galleryWithoutCrop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetSuccess(String des) {
        // The dialog closes for every String event posted, not only the reset one.
        mTipDialog.dismiss();
        if ("event_nucleic_acid_code_reset".equals(des)) {
            ToastTool.showNormalShort(NucleicAcidCodeActivity.this, R.string.setting_success_text);
            File imgFile = new File(getFilesDir() + "/qrcode/acidCode.jpg");
            if (imgFile.exists()) {
                imgFile.delete();
            }
            generateQrBitmap = null;
            qrImg.setImageResource(R.mipmap.img_code_generate_qr_default_acid_code);
        }
    }

    @Override
    public void galleryWithoutCrop() {
        // The true argument turns cropping on in gallery, so the picked image is cut to the
        // device's width and height ratio.
        gallery(AppConfig.getInstance().getAcidQrInfoBean().getSize(), AppConfig.getInstance().getAcidQrInfoBean().getHeight(), true);
    }

    @Override
    public void gallery(int width, int height, boolean ovalCircle) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(false)
                .isEnableCrop(ovalCircle)
                .imageEngine(GlideEngine.createGlideEngine())
                .rotateEnabled(false)
                .cropImageWideHigh(width * 3, height * 3)
                .scaleEnabled(true)
                .selectionMode(PictureConfig.SINGLE)
                .freeStyleCropEnabled(true)
                .setCropDimmedColor(Color.parseColor("#BF000000"))
                .withAspectRatio(width, height)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void cropImg(String picturePath) {

    }

    @Override
    protected void setSelectImage(String type, Uri imgUri, Bitmap bitmap) {

    }

    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.acid_code_generate_reset_btn:
                // The confirm dialog only appears when there is an image; if the device is not
                // idle on confirm, nothing is sent and the dialog just closes.
                if(generateQrBitmap!= null){
                    new QMUIDialog.MessageDialogBuilder(NucleicAcidCodeActivity.this)
                            .setTitle(R.string.hint_text)
                            .setMessage(R.string.qr_code_reset_dialog_msg)
                            .addAction(R.string.cancenl, (dialog, index) -> dialog.dismiss())
                            .addAction(R.string.text_confirm, (dialog, index) -> {
                                if (BleUtils.isDeviceIdle()) {
                                    NotifyWriteUtils.getInstance().write(CommandUtils.resetAcidQrCode());
                                    mTipDialog.show();
                                }
                                dialog.dismiss();
                            })
                            .create()
                            .show();
                }
                break;
            case R.id.acid_code_generate_select_btn:
                if (AppConfig.getInstance().getAcidQrInfoBean() != null) {
                    galleryWithoutCrop();
                } else {
                    // Without the parameters the gallery cannot be sized, so they are queried
                    // first and the pick resumes through isSelectImg.
                    if (BleUtils.isDeviceIdle()) {
                        isSelectImg = true;
                        mTipDialog.show();
                        NotifyWriteUtils.getInstance().write(CommandUtils.getAcidQrCodeInfo());
                    } else {
                        ToastTool.showNormalShort(NucleicAcidCodeActivity.this, getString(R.string.device_unconnect_text));
                    }
                }
                break;
            case R.id.acid_code_generate_sync_btn:
                if (BleUtils.isDeviceIdle()) {
                    // With the parameters still unknown, sync only queries them; the user has to
                    // tap sync again after the answer.
                    if (generateQrBitmap != null && AppConfig.getInstance().getAcidQrInfoBean() == null) {
                        mTipDialog.show();
                        NotifyWriteUtils.getInstance().write(CommandUtils.getAcidQrCodeInfo());
                    } else if (generateQrBitmap != null) {
                        String path = getFilesDir() + "/qrcode";
                        // The unscaled image is saved first, so init can reload it later whatever
                        // happens to the transfer.
                        BitmapUtils.saveBitmap(generateQrBitmap, path, "acidCode", 100);

                        int targetSize = AppConfig.getInstance().getAcidQrInfoBean().getFileSize();
                        int w = AppConfig.getInstance().getAcidQrInfoBean().getSize();
                        int h = AppConfig.getInstance().getAcidQrInfoBean().getHeight();
                        Bitmap mBitmap = BitmapUtils.scaleBitmap(generateQrBitmap, w, h);
                        // Lower the quality step by step until the picture fits the device's size limit
                        int quality = 100;
                        // Quality steps 100, 95, 90 and so on while the data is larger than
                        // targetSize, and stops at 20 even if it still does not fit. If 85 is the
                        // first value that fits, the loop ends at 85 after three steps.
                        while (getBufferLength(mBitmap, quality, w, h) > targetSize) {
                            quality -= 5;
                            if (quality <= 20) {
                                break;
                            }
                        }
                        // The length is measured again at the chosen quality because the loop does
                        // not keep its last result.
                        int bufferLength = getBufferLength(mBitmap, quality, w, h);
                        int[] picBuffer = new int[bufferLength];
                        DialGenerateUtils.INSTANCE.getPicData(picBuffer, bufferLength);
                        byte[] srcDate = DialGenerateUtils.INSTANCE.getBinBuffer(picBuffer);
                        // The converted bytes go to OTAUtils with the syncing text, and the
                        // callback set next turns the finish or error into a toast.
                        otaUtils = new OTAUtils(this, (byte) 0x02, (byte) 0x0A, srcDate, getString(R.string.text_syncing_tips), true);
                        otaUtils.setCallback(otaCallback);
                    }
                }
                break;

        }
    }

    @Override
    protected void onImageSelect(List<LocalMedia> list) {
        // The bitmap is read from the crop output path and replaces the current image only when
        // the QR decode returns a non-empty result; otherwise the previous image stays.
        if (list != null && list.size() != 0) {
            mTipDialog.show();
            Bitmap bitmap = BitmapFactory.decodeFile(list.get(0).getCutPath());
            Result result = ImgparseHelper.INSTANCE.parseBitmap(bitmap);
            if (result != null) {
                if (!TextUtils.isEmpty(result.toString())) {
                    generateQrBitmap = bitmap;
                    qrImg.setImageBitmap(bitmap);
                } else {
                    ToastTool.showNormalShort(NucleicAcidCodeActivity.this, getString(R.string.qr_code_not_recognized));
                }
            } else {
                ToastTool.showNormalShort(NucleicAcidCodeActivity.this, getString(R.string.qr_code_not_recognized));
            }
            mTipDialog.dismiss();
        }
    }

    /**
     * Compresses the scaled image at the given quality, reads its pixels and lets
     * DialGenerateUtils work out the data length for a w by h picture; the sync loop compares that
     * length with the device's file size.
     */
    private int getBufferLength(Bitmap mBitmap, int quality, int w, int h) {
        Bitmap bitmap = BitmapUtils.compressImage(mBitmap, quality);
        int[] picBuffer = BitmapUtils.getPicturePixel(bitmap);
        return DialGenerateUtils.INSTANCE.getPicLen(picBuffer, w, h);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_nucleic_acid_code;
    }

    /**
     * Progress is ignored, so the user only sees the final success or failure toast.
     */
    private final OTAUtils.Callback otaCallback = new OTAUtils.Callback() {
        @Override
        public void progress(int progress) {

        }

        @Override
        public void OTAFinish() {
            ToastTool.showNormalShort(NucleicAcidCodeActivity.this, R.string.contact_synchronize_success);
        }

        @Override
        public void OTAError() {
            ToastTool.showNormalShort(NucleicAcidCodeActivity.this, R.string.contact_synchronize_fail);
        }


    };

    @Override
    protected void onDestroy() {
        // The EventBus registration made in init is removed here, before the base class teardown.
        otaUtils = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
