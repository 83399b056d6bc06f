/*
 * Lets the user drag a time widget over a watch-face preview and tint it from a grid of colour
 * swatches, then returns the position in device pixels and the colour choice as the activity
 * result. When started with the push flag, it instead sends the stored background image to the
 * watch through OTAUtils, shows the transfer progress, and records the outcome in the saved
 * customize bean. Positions on screen are kept in timeX/timeY and converted to and from device
 * pixels with the two coefficients. setDragParams needs timeX/timeY before it is called.
 */
package com.lanremex.mtwear.function.device;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.bean.CustomizeWatchFaceBean;
import com.lanremex.mtwear.ble.ota.OTAUtils;
import com.lanremex.mtwear.network.bean.IdPicBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.BitmapUtils;
import com.lanremex.mtwear.utils.ImageTintUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.lanremex.mtwear.view.CoverView;
import com.lanremex.mtwear.view.DialDownloadProgress;
import com.lanremex.mtwear.view.DragView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.ys.module.toast.ToastTool;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class WatchFaceTimeEditActivity extends BaseActivity {
    private View mWatchFaceTimeEditSaveImg;
    private View mWatchFaceTimeEditBackImg;
    private View mWatchFaceTimeEditColorImg;
    private CoverView coverView;
    private ImageView idImg;
    private ImageView previewImg;
    private DragView dragView;
    private ImageView timeAboveImg;
    private ImageView timeBelowImg;
    private ImageView saveImg;
    private ImageView backImg;
    private ImageView timeImg;
    private ImageView editColorImg;

    /**
     * Left and top offsets of the drag view, in screen pixels; onPause captures them and
     * setDragParams applies them as margins.
     */
    private int timeX;
    private int timeY;

    /**
     * Screen pixels per device pixel, set in the first layout pass. Device coordinates are
     * multiplied by these when loaded and divided by them when saved.
     */
    private double coefficientWidth;
    private double coefficientHeight;

    private DialDownloadProgress progressView;
    private TextView progressTv;

    private BottomSheetDialog swatchesDialog;
    private View bottomSheetView;

    /**
     * Colours from a resource array, indexed by swatchesSelectColor.
     */
    private int[] swatchesColors;
    private List<RadioGroup> swatchesRgs = new ArrayList<>();
    /**
     * Re-entrancy guard: while false, selected() ignores checked-change events, so the clearCheck
     * calls on other groups do not re-run the selection logic.
     */
    private boolean isSwatchesClear = true;
    /**
     * Flat swatch index, row * 13 + column, across the nine radio groups.
     */
    private int swatchesSelectColor = 0;
    /**
     * A value of 9 marks that a swatch colour is in use; init restores the swatch selection only
     * in that case.
     */
    private int selectedColor;

    /**
     * Item codes 0 to 4 for the images above and below the time, read by setOtherItemImg.
     */
    private int aboveTime = 4;
    private int belowTime = 1;

    /**
     * Becomes true once the colour button is pressed. Only then does setOtherItemImg tint the
     * widgets, and only then does save report selectedColor as 9.
     */
    private boolean isSelected = false;
    /**
     * Push mode: editing is disabled, the background is sent to the device, and the back key is
     * ignored.
     */
    private boolean isPush = false;

    /**
     * Makes the global layout listener do its sizing work only once, although the listener fires
     * on every layout pass.
     */
    private boolean isLoadView = false;

    /**
     * Saved customize settings, read from shared preferences. Its bgUpdate is set to 0 on success,
     * and on failure to 1 unless it already holds 2.
     */
    private CustomizeWatchFaceBean customizeBean;

    /**
     * Transfer callbacks may arrive off the main thread, so every branch posts its view and
     * preference work through runOnUiThread.
     */
    private OTAUtils.Callback callback = new OTAUtils.Callback() {
        @Override
        public void progress(int currLen) {
            runOnUiThread(() -> {
                progressTv.setText(currLen + "%");
                progressView.setProgress(currLen);
            });
        }

        // On success, bgUpdate is cleared to 0 and saved, and the activity returns RESULT_OK with
        // no data intent.
        @Override
        public void OTAFinish() {
            runOnUiThread(() -> {
                customizeBean.setBgUpdate(0);
                SpUtils.saveJsonData("customize_watch_face_setting", customizeBean);
                ToastTool.showNormalLong(WatchFaceTimeEditActivity.this, R.string.contact_synchronize_success);
                setResult(RESULT_OK);
                finish();
            });
        }

        // On failure, a stored bgUpdate of 2 is kept. Any other value becomes 1 before the bean is
        // saved and the activity finishes with no result set.
        @Override
        public void OTAError() {
            runOnUiThread(() -> {
                if(customizeBean.getBgUpdate() != 2){
                    customizeBean.setBgUpdate(1);
                }
                SpUtils.saveJsonData("customize_watch_face_setting", customizeBean);
                ToastTool.showNormalLong(WatchFaceTimeEditActivity.this, R.string.contact_synchronize_fail);
                finish();
            });
        }
    };

    /**
     * One shared listener for all nine swatch groups; selected() tells them apart by the group
     * passed in.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            selected(group, checkedId);
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_watch_face_time_edit;
    }

    @Override
    protected void beforeContent() {
        super.beforeContent();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void bindView() {
        idImg = findViewById(R.id.watch_face_time_edit_id_img);
        previewImg = findViewById(R.id.watch_face_time_edit_preview_img);
        dragView = findViewById(R.id.watch_face_time_edit_time_area_view);
        timeAboveImg = findViewById(R.id.watch_face_time_edit_time_above_img);
        timeBelowImg = findViewById(R.id.watch_face_time_edit_time_below_img);
        saveImg = findViewById(R.id.watch_face_time_edit_save_img);
        backImg = findViewById(R.id.watch_face_time_edit_back_img);
        timeImg = findViewById(R.id.watch_face_time_edit_time_img);
        progressView = findViewById(R.id.watch_face_time_edit_progress);
        progressTv = findViewById(R.id.watch_face_time_edit_progress_tv);
        editColorImg = findViewById(R.id.watch_face_time_edit_color_img);
        coverView = findViewById(R.id.watch_face_time_edit_preview_container_rl);
        mWatchFaceTimeEditSaveImg = findViewById(R.id.watch_face_time_edit_save_img);
        mWatchFaceTimeEditSaveImg.setOnClickListener(v -> {
            onClick(v);
        });
        mWatchFaceTimeEditBackImg = findViewById(R.id.watch_face_time_edit_back_img);
        mWatchFaceTimeEditBackImg.setOnClickListener(v -> {
            onClick(v);
        });
        mWatchFaceTimeEditColorImg = findViewById(R.id.watch_face_time_edit_color_img);
        mWatchFaceTimeEditColorImg.setOnClickListener(v -> {
            onClick(v);
        });
    }

    /**
     * Applies the extras (item codes, preview source, colour selection, push flag), lays out the
     * preview, and defers all sizing that needs measured views to a layout listener.
     */
    @Override
    protected void init() {
        view.setBackgroundColor(getResources().getColor(R.color.status_bar_light));
        ImageTintUtils.changeImageTint(this, saveImg, com.ys.module.R.color.black);
        ImageTintUtils.changeImageTint(this, backImg, com.ys.module.R.color.black);
        swatchesColors = getResources().getIntArray(R.array.watch_face_time_swatches_arr);
        aboveTime = getIntent().getIntExtra("aboveTime", 4);
        belowTime = getIntent().getIntExtra("belowTime", 1);
        setOtherItemImg(timeAboveImg, aboveTime);
        setOtherItemImg(timeBelowImg, belowTime);
        //根据宽度计算合适的高度放置自定义id图片
        int idHeight = (int) ((QMUIDisplayHelper.getScreenWidth(this) / 720.0) * 960.0);
        // Default ID image height keeps a 720:960 ratio to the screen width; for example, a
        // 1080-pixel-wide screen gives 1080 / 720 * 960 = 1440.
        RelativeLayout.LayoutParams idParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, idHeight);
        idParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        idImg.setLayoutParams(idParams);
        IdPicBean idPicBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        if (idPicBean != null && !TextUtils.isEmpty(idPicBean.getThumb())) {
            // With a custom ID picture, its stored size scaled by 3 replaces the default, so a 100
            // x 50 picture becomes 300 x 150 pixels.
            RelativeLayout.LayoutParams idLayoutParams = new RelativeLayout.LayoutParams((int) ((idPicBean.getExtraData().getIdPic().getWidth()) * 3.0f), (int) ((idPicBean.getExtraData().getIdPic().getHeight()) * 3.0f));
            idLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            idImg.setLayoutParams(idLayoutParams);
            //存在自定义ID的情况下 自适应图的大小
            Glide.with(idImg).load(idPicBean.getThumb()).into(idImg);
        }
        // The cover is drawn as a circle only when the device shape code is 2.
        coverView.setCircle(AppConfig.getInstance().getDeviceFun().getDeviceShape() == 2);
        customizeBean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);
        //设置预览图
        String faceCode = (String) SpUtils.getData("watch_face_paper_temp", "");
        // Preview source by extra: 1 loads the temporary paper file, 0 loads the saved paper file,
        // and any other value, 2 by default, loads a bundled asset for the bean's face code.
        int type = getIntent().getIntExtra("watchFaceCode", 2);
        if (type == 1) {
            previewImg.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/watch face/" + faceCode + ".jpg"));
        } else if (type == 0) {
            previewImg.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/watch face/" + SpUtils.getData("watch_face_paper", "") + ".jpg"));
        } else {
            // The asset name is the lowercase 32-character MD5 of the lowercased "<faceCode>.png".
            // Any exception is swallowed, so a missing or bad asset leaves the preview empty.
            String fileName = customizeBean.getFaceCode() + ".png";
            //assets中读取图片
            try (InputStream inputStream = getAssets().open("preview/" + StringUtils.md5Encode32(fileName.toLowerCase()).toLowerCase())) {
                //使用ByteArrayOutputStream缓存图片流
                ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                // Copies the stream in 1024-byte chunks until read returns -1, since the asset
                // length is not known in advance.
                while ((len = inputStream.read(buffer, 0, 1024)) != -1) {
                    outStream.write(buffer, 0, len);
                }
                byte[] data = outStream.toByteArray();
                //预览图资源是Base64编码的，先解码
                data = Base64.decode(data, Base64.DEFAULT);
                // Assets hold Base64 text, so the bytes decoded above, not the raw file, are
                // passed to BitmapFactory.
                previewImg.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
            } catch (Exception e) {
            }
        }
        //由于需要提前获取DragView的大小，所以下面代码设计到具体的尺寸的适配
        dragView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            //防止重复执行调用
            if (isLoadView) {
                return;
            }
            // Setting the flag before the work means later layout passes return at the check
            // above. The work itself changes layout params, and so triggers more passes.
            isLoadView = true;
            // Without dial data, the preview is 590/1080 of the screen width square and maps a
            // 240-pixel device grid. On a 1080 screen that is 590 pixels, a coefficient of about
            // 2.458.
            int imgWidth = (int) ((QMUIDisplayHelper.getScreenWidth(this) / 1080.0) * 590);
            int imgHeight = (int) ((QMUIDisplayHelper.getScreenWidth(this) / 1080.0) * 590);
            coefficientHeight = imgHeight / 240.0;
            coefficientWidth = imgWidth / 240.0;
            if (idPicBean != null && idPicBean.getExtraData() != null) {
                //表盘的真实宽度
                imgWidth = (int) ((idPicBean.getExtraData().getDialPic().getWidth()) * 3.0f);
                imgHeight = (int) ((idPicBean.getExtraData().getDialPic().getHeight()) * 3.0f);
                // With dial data, the preview takes the dial picture size times 3, and the
                // coefficient is that size over the device resolution. For example, a 200-wide
                // dial on a 240-wide resolution gives 600 / 240 = 2.5.
                coefficientWidth = imgWidth / ((double) idPicBean.getExtraData().getResolutionSize().getWidth());
                coefficientHeight = imgHeight / ((double) idPicBean.getExtraData().getResolutionSize().getHeight());
                coverView.setRadius(idPicBean.getExtraData().getBorderRadius().getSize() * 3);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imgWidth, imgHeight);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            previewImg.setLayoutParams(params);
            progressView.setLayoutParams(params);
            // Converts the saved device position to screen pixels; at coefficient 2.5, a stored x
            // of 40 becomes a margin of 100.
            timeX = (int) (customizeBean.getTimeX() * coefficientWidth);
            timeY = (int) (customizeBean.getTimeY() * coefficientHeight);

            // The drag view is told the preview bounds before its own size and margins are set.
            dragView.setScreen(imgWidth, imgHeight);
            setDragParams();
        });
        bottomSheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_watch_face_swatches, null);
        swatchesDialog = new BottomSheetDialog(this);
        swatchesDialog.setContentView(bottomSheetView);

        initBottomSheet();
        // When selectedColor is 9, the stored flat index is decoded back into one checked radio
        // button. Any other value resets the index to 0.
        selectedColor = getIntent().getIntExtra("selectedColor", 0);
        swatchesSelectColor = getIntent().getIntExtra("swatchesSelectColor", 0);
        if (selectedColor == 9) {
            isSwatchesClear = false;
            for (RadioGroup swatchesRg : swatchesRgs) {
                swatchesRg.clearCheck();
            }
            // The index splits into group index / 13 and child index % 13; for example, 30 selects
            // the third group and its fifth child. The guard is still false here, so this
            // setChecked does not overwrite the index through selected().
            RadioButton selectedRadio = (RadioButton) (swatchesRgs.get(swatchesSelectColor / 13)).getChildAt(swatchesSelectColor % 13);
            selectedRadio.setChecked(true);
            isSwatchesClear = true;
        } else {
            swatchesSelectColor = 0;
        }
        // Push mode hides the edit controls, locks dragging, reloads the saved bean and starts the
        // background transfer straight away.
        isPush = getIntent().getBooleanExtra("isPush", false);
        if (isPush) {
            progressView.setVisibility(View.VISIBLE);
            progressTv.setVisibility(View.VISIBLE);
            saveImg.setVisibility(View.GONE);
            backImg.setVisibility(View.GONE);
            editColorImg.setVisibility(View.GONE);
            dragView.setDragAble(false);
            customizeBean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);
            updateFaceBg();
        }
    }

    private void updateFaceBg() {
        // Platforms 0, 1, 2, or any device with the 565-bitmap flag, get the raw JPEG file.
        // Platform 8 gets a headered RGB565 pixel buffer, and every other platform gets the file
        // path passed in the intent.
        if (AppConfig.getInstance().getDeviceFun().getPlatform() == 0
                || AppConfig.getInstance().getDeviceFun().getPlatform() == 1
                || AppConfig.getInstance().getDeviceFun().getPlatform() == 2
                || AppConfig.getInstance().getDeviceFun().is565Bmp) {
            try {
                //直接发送背景图片文件
                String name = getFilesDir() + "/watch face/" + SpUtils.getData("watch_face_paper", "") + ".jpg";
                InputStream is = new FileInputStream(name);
                // The buffer is sized from available() and filled with a single read call.
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                is.close();
                // The progress and finish or error results come back through callback.
                new OTAUtils(this, (byte) 2, (byte) 1,
                        buffer, getString(R.string.device_synchronous_text), false, AppConfig.getInstance().getDeviceFun().is8Bytes)
                        .setCallback(callback);
            } catch (IOException e) {
                // A read failure disconnects BLE and records the failure as the error callback
                // does: bgUpdate becomes 1 unless it is 2, then the bean is saved and the activity
                // finishes.
                runOnUiThread(() -> {
                    MBleManager.getInstance().disconnect();
                    if(customizeBean.getBgUpdate() != 2){
                        customizeBean.setBgUpdate(1);
                    }
                    SpUtils.saveJsonData("customize_watch_face_setting", customizeBean);
                    ToastTool.showNormalLong(this, R.string.contact_synchronize_fail);
                    finish();
                });
            }
        } else if (AppConfig.getInstance().getDeviceFun().getPlatform() == 8) {
            byte[] buf = null;
            // Width defaults to 320, and only some resolution codes override it. Height is
            // assigned in every branch, and unknown codes fall back to 240 x 240.
            int packageLen = 320;
            int packageHeight;
            switch (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()) {
                case 2:
                    packageHeight = 280;
                    packageLen = 240;
                    break;
                case 3:
                    packageHeight = 295;
                    packageLen = 240;
                    break;
                case 4:
                    packageHeight = 385;
                    break;
                case 5:
                    packageHeight = 360;
                    packageLen = 360;
                    break;
                case 6:
                    packageHeight = 288;
                    packageLen = 240;
                    break;
                case 7:
                    packageHeight = 380;
                    break;
                case 8:
                    packageHeight = 320;
                    break;
                case 9:
                    packageHeight = 320;
                    packageLen = 172;
                    break;
                case 10:
                    packageHeight = 286;
                    packageLen = 240;
                    break;
                case 11:
                    packageHeight = 284;
                    packageLen = 240;
                    break;
                case 12:
                    packageHeight = 297;
                    packageLen = 240;
                    break;
                case 13:
                    packageHeight = 283;
                    packageLen = 240;
                    break;
                case 14:
                    packageHeight = 386;
                    break;
                case 15:
                    packageHeight = 298;
                    packageLen = 240;
                    break;
                default:
                    packageHeight = 240;
                    packageLen = 240;
                    break;
            }
            // The saved paper JPEG is decoded and converted to RGB565 pixel bytes.
            buf = BitmapUtils.get565PicturePixel(BitmapFactory.decodeFile(getFilesDir() + "/watch face/" + SpUtils.getData("watch_face_paper", "")+".jpg" ));
            // The 16-byte header comes first. Byte 0 is 2, bytes 4-5 hold the width and bytes 6-7
            // the height, both little-endian. Bytes 8-11 hold the pixel byte count, little-endian.
            // Bytes 1-3 and 12-15 stay zero.
            byte [] buffer = new byte[buf.length + 16];
            byte []srcByte = buf;
            buffer[0] = 0x02;
            //图片尺寸
            buffer[4] = (byte) (packageLen & 0xff);
            buffer[5] = (byte) ((packageLen >> 8) & 0xff);
            buffer[6] = (byte) (packageHeight & 0xff);
            buffer[7] = (byte) ((packageHeight >> 8) & 0xff);
            //长度
            buffer[8] = (byte) (srcByte.length & 0xff);
            // Worked example: 240 x 240 at 2 bytes per pixel is 115200 = 0x0001C200, stored as 00
            // C2 01 00.
            buffer[9] = (byte) ((srcByte.length >> 8) & 0xff);
            buffer[10] = (byte) ((srcByte.length >> 16) & 0xff);
            buffer[11] = (byte) ((srcByte.length >> 24) & 0xff);
            //拷贝源数据
            System.arraycopy(srcByte, 0, buffer, 16, srcByte.length);
            // The pixel data starts at offset 16, right after the header.
            new OTAUtils(this, (byte) 2, (byte)0x01, buffer, getString(R.string.device_synchronous_text),
                    false).setCallback(callback);
        } else {
            // The file path comes from the launching intent. If it is absent, null is passed to
            // OTAUtils.
            new OTAUtils(this, (byte) 2, (byte) 1, getIntent().getStringExtra("filePath"),
                    getString(R.string.device_synchronous_text), false).setCallback(callback);
        }
    }

    private void onClick(View v) {
        switch (v.getId()) {
            //保存、返回、修改颜色
            case R.id.watch_face_time_edit_save_img:
                Intent intent = new Intent();
                // Converts the drag view's screen position back to device pixels; a left of 250 at
                // coefficient 2.5 gives x = 100.
                int x = (int) (dragView.getLeft() / coefficientWidth);
                int y = (int) (dragView.getTop() / coefficientHeight);
                // Only upper bounds are applied, and they depend on the device resolution code.
                // Code 9 leaves both values as they are, and negative values are never raised.
                switch (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()) {
                    case 2:
                        x = x > 140 ? 140 : x;
                        y = y > 200 ? 200 : y;
                        break;
                    case 3:
                        x = x > 140 ? 140 : x;
                        y = y > 215 ? 215 : y;
                        break;
                    case 4:
                        x = x > 163 ? 163 : x;
                        y = y > 273 ? 273 : y;
                        break;
                    case 5:
                        x = x > 260 ? 260 : x;
                        y = y > 280 ? 280 : y;
                        break;
                    case 6:
                        x = x > 140 ? 140 : x;
                        y = y > 208 ? 208 : y;
                        break;
                    case 7:
                        x = x > 220 ? 220 : x;
                        y = y > 300 ? 300 : y;
                        break;
                    case 8:
                        x = x > 220 ? 220 : x;
                        y = y > 240 ? 240 : y;
                        break;
                    case 9:
                        break;
                    case 10:
                        x = x > 140 ? 140 : x;
                        y = y > 206 ? 206 : y;
                        break;
                    case 11:
                        x = x > 140 ? 140 : x;
                        y = y > 204 ? 204 : y;
                        break;
                    case 12:
                        x = x > 140 ? 140 : x;
                        y = y > 217 ? 217 : y;
                        break;
                    case 13:
                        x = x > 140 ? 140 : x;
                        y = y > 203 ? 203 : y;
                        break;
                    case 14:
                        x = x > 220 ? 220 : x;
                        y = y > 306 ? 306 : y;
                        break;
                    case 15:
                        x = x > 140 ? 140 : x;
                        y = y > 219 ? 219 : y;
                        break;
                    default:
                        x = x > 140 ? 140 : x;
                        y = y > 160 ? 160 : y;
                        break;
                }
                intent.putExtra("movedTimeX", x);
                intent.putExtra("movedTimeY", y);
                // Pressing the colour button at any point during this session makes the result
                // report 9, so the caller and the next launch restore the swatch index.
                if (isSelected) {
                    selectedColor = 9;
                }
                intent.putExtra("selectedColor", selectedColor);
                intent.putExtra("swatchesSelectColor", swatchesSelectColor);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.watch_face_time_edit_back_img:
                finish();
                break;
            case R.id.watch_face_time_edit_color_img:
                // The current drag position is stored and re-applied first, so the relayout caused
                // by the dialog does not move the widget back.
                timeX = dragView.getLeft();
                timeY = dragView.getTop();
                setDragParams();
                // Set before the two setOtherItemImg calls so they apply the current swatch tint.
                isSelected = true;
                setOtherItemImg(timeAboveImg, aboveTime);
                setOtherItemImg(timeBelowImg, belowTime);
                swatchesDialog.show();
                break;
        }
    }

    private int getOffsetY() {
        return AppConfig.getInstance().getDeviceFun().isIs565Bmp() ? 20 : 0;
    }

    /**
     * 根据不同的功能项展示不同的图片
     */
    private void setOtherItemImg(ImageView timeImg, int codeTime) {
        // Codes 0 to 4 pick hidden, date, sleep, heart-rate or steps. Any other code leaves the
        // view's visibility and image unchanged.
        switch (codeTime) {
            case 0:
                timeImg.setVisibility(View.INVISIBLE);
                break;
            case 1:
                timeImg.setVisibility(View.VISIBLE);
                timeImg.setImageResource(R.mipmap.watch_face_date);
                break;
            case 2:
                timeImg.setVisibility(View.VISIBLE);
                timeImg.setImageResource(R.mipmap.watch_face_sleep);
                break;
            case 3:
                timeImg.setVisibility(View.VISIBLE);
                timeImg.setImageResource(R.mipmap.watch_face_hr);
                break;
            case 4:
                timeImg.setVisibility(View.VISIBLE);
                timeImg.setImageResource(R.mipmap.watch_face_step);
                break;
        }
        // Before the colour button has been used, no tint is applied, even if a swatch index was
        // restored from the intent.
        if (!isSelected) {
            return;
        }
        setTimeTextColor(swatchesColors[swatchesSelectColor]);
    }

    /**
     * 自定义背景上时间的颜色
     */
    private void setTimeTextColor(int timeColorInt) {
        // toHexString drops leading zeros, so short values are left-padded to six digits; for
        // example, 0x00FF00 gives "ff00", which becomes "00ff00". Values with a non-zero alpha
        // byte keep all eight digits.
        String color16 = Integer.toHexString(timeColorInt);
        StringBuilder sb = new StringBuilder();
        //不足6位时在前面补0
        if (color16.length() < 6) {
            for (int i = 0; i < 6 - color16.length(); i++) {
                sb.append("0");
            }
            sb.append(color16);
        } else {
            sb.append(color16);
        }
        ImageTintUtils.changeImageTintRGB(timeImg, sb.toString());
        ImageTintUtils.changeImageTintRGB(timeAboveImg, sb.toString());
        ImageTintUtils.changeImageTintRGB(timeBelowImg, sb.toString());
    }

    private void initBottomSheet() {
        bottomSheetView.findViewById(R.id.watch_face_swatches_hide_img).setOnClickListener(v -> {
            swatchesDialog.dismiss();
        });
        // The nine groups hold 13 buttons each in the flat indexing used above. The order they are
        // added to swatchesRgs sets each group's row index.
        RadioGroup rg1 = (RadioGroup) bottomSheetView.findViewById(R.id.watch_face_swatches_rg_1);
        RadioGroup rg2 = (RadioGroup) bottomSheetView.findViewById(R.id.watch_face_swatches_rg_2);
        RadioGroup rg3 = (RadioGroup) bottomSheetView.findViewById(R.id.watch_face_swatches_rg_3);
        RadioGroup rg4 = (RadioGroup) bottomSheetView.findViewById(R.id.watch_face_swatches_rg_4);
        RadioGroup rg5 = (RadioGroup) bottomSheetView.findViewById(R.id.watch_face_swatches_rg_5);
        RadioGroup rg6 = (RadioGroup) bottomSheetView.findViewById(R.id.watch_face_swatches_rg_6);
        RadioGroup rg7 = (RadioGroup) bottomSheetView.findViewById(R.id.watch_face_swatches_rg_7);
        RadioGroup rg8 = (RadioGroup) bottomSheetView.findViewById(R.id.watch_face_swatches_rg_8);
        RadioGroup rg9 = (RadioGroup) bottomSheetView.findViewById(R.id.watch_face_swatches_rg_9);
        rg1.setOnCheckedChangeListener(checkedChangeListener);
        rg2.setOnCheckedChangeListener(checkedChangeListener);
        rg3.setOnCheckedChangeListener(checkedChangeListener);
        rg4.setOnCheckedChangeListener(checkedChangeListener);
        rg5.setOnCheckedChangeListener(checkedChangeListener);
        rg6.setOnCheckedChangeListener(checkedChangeListener);
        rg7.setOnCheckedChangeListener(checkedChangeListener);
        rg8.setOnCheckedChangeListener(checkedChangeListener);
        rg9.setOnCheckedChangeListener(checkedChangeListener);
        swatchesRgs.add(rg1);
        swatchesRgs.add(rg2);
        swatchesRgs.add(rg3);
        swatchesRgs.add(rg4);
        swatchesRgs.add(rg5);
        swatchesRgs.add(rg6);
        swatchesRgs.add(rg7);
        swatchesRgs.add(rg8);
        swatchesRgs.add(rg9);
    }

    private void selected(RadioGroup radioGroup, int checkedId) {
        // Returns early for events raised by this method's own clearCheck calls, and for those
        // raised while init restores a selection.
        if (!isSwatchesClear) {
            return;
        }
        isSwatchesClear = false;
        for (RadioGroup swatchesRg : swatchesRgs) {
            if (swatchesRg != radioGroup) {
                swatchesRg.clearCheck();
            }
        }
        isSwatchesClear = true;
        // For example, the sixth button in the third group gives 2 * 13 + 5 = 31.
        swatchesSelectColor = swatchesRgs.indexOf(radioGroup) * 13 + radioGroup.indexOfChild(radioGroup.findViewById(checkedId));
        setOtherItemImg(timeAboveImg, aboveTime);
        setOtherItemImg(timeBelowImg, belowTime);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the size and margins saved by onPause. Before the first layout pass, timeX
        // and timeY are still 0.
        setDragParams();
    }

    private void setDragParams() {
        IdPicBean idPicBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        // With no custom ID data, the drag view keeps its layout from the XML, and this method
        // does nothing.
        if (idPicBean == null || idPicBean.getExtraData() == null) {
            return;
        }
        // The widget picture size is scaled by 3, the same screen factor used for the dial and ID
        // images.
        int dragViewWidth = (int) ((idPicBean.getExtraData().getWidgetPic().getWidth()) * 3.0f);
        int dragViewHeight = (int) ((idPicBean.getExtraData().getWidgetPic().getHeight()) * 3.0f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dragViewWidth, dragViewHeight);
        params.setMarginStart(timeX);
        params.setMargins(0, timeY, 0, 0);

        dragView.setLayoutParams(params);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Captured here so that onResume, via setDragParams, puts the widget back where the user
        // left it.
        timeX = dragView.getLeft();
        timeY = dragView.getTop();
    }

    @Override
    protected void onCreateMap(Bundle savedInstanceState) {
        super.onCreateMap(savedInstanceState);
        setDisableStatusBar(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key is consumed in every case but finishes only outside push mode, so a
                // transfer cannot be left by pressing back.
                if (!isPush) {
                    finish();
                }
                return true;
        }
        // Other keys return false without reaching the superclass handler.
        return false;
    }

}
