/*
 * Lets the user build a custom watch face by choosing a wallpaper or keeping a preset face,
 * picking the clock text colour from nine presets or a swatch sheet, choosing what shows above and
 * below the clock, and placing the clock area. The working state lives in a CustomizeWatchFaceBean
 * that is loaded from shared preferences and mirrored into the preview by initShow,
 * setOtherItemImg and setTimeArea. Saving writes a BLE command built from the bean. String events
 * from EventBus then either persist the bean on acknowledgement or start updateFaceBg, which
 * finalises the chosen image, may build a binary pixel file, and hands off to
 * WatchFaceTimeEditActivity for the push. Picked images are scaled to the device resolution and
 * wrapped as a 24-bit BMP. On 565-BMP devices they are also recompressed into PAR data until the
 * data fits the stored size limit.
 */
package com.lanremex.mtwear.function.device;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.bluetrum.abpartool.ParTool;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.bean.CustomizeWatchFaceBean;
import com.lanremex.mtwear.ble.bean.WatchFaceBean;
import com.lanremex.mtwear.ble.listener.BleStateListener;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.HexUtil;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.BitmapUtils;
import com.lanremex.mtwear.utils.DialGenerateUtils;
import com.lanremex.mtwear.utils.GlideEngine;
import com.lanremex.mtwear.utils.ImageTintUtils;
import com.lanremex.mtwear.utils.ImageUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.lanremex.mtwear.utils.Utils;
import com.lanremex.mtwear.view.CoverView;
import com.lanremex.mtwear.view.CusPermissionPop;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description :个性表盘编辑
 */
public class WatchFaceEditActivity extends BaseActivity implements BleStateListener {
    /**
     * Preview background: the saved wallpaper, a preset face image, or the latest PAR compression
     * attempt, depending on which path last set it.
     */
    private ImageView selectedImg;
    /**
     * Container for the clock and its two side icons; setTimeArea sizes and offsets it inside the
     * preview from the bean's timeX/timeY.
     */
    private LinearLayout timeAreaLl;
    private TextView timePositionTv;
    private TextView timeAboveTv;
    private TextView timeBelowTv;
    private RadioGroup textColorRg;
    private ImageView timeAboveImg;
    private ImageView timeBelowImg;
    private ImageView timeImg;
    private View bottomSheetView;
    /**
     * Preview frame; init makes it round for device shape 2, and setTimeArea replaces its layout
     * params for most resolution codes.
     */
    private CoverView previewRl;
    /**
     * Colour resource ids in the same order as colorValues and the first nine radio buttons, so
     * index i names the same colour in all three.
     */
    private int[] colors;
    /**
     * Swatch colours from a resource array, indexed by swatchesSelectColor, which runs 13 per
     * radio group in swatchesRgs order.
     */
    private int[] swatchesColors;
    /**
     * Labels for the side-item codes 0 to 4 (hide, date, sleep, heart rate, steps); the same codes
     * are stored in the bean and drawn by setOtherItemImg.
     */
    private String[] otherItems;
    private TitleBar titleBar;
    // 时间位置
    private final int TIME_POSITION_REQUEST_CODE = 1000;
    /**
     * Request code for the push hand-off started by updateFaceBg; its result reloads the bean from
     * preferences.
     */
    private final int PUSH_PAPER_REQUEST_CODE = 1001;
    /**
     * The single editable state shared by every handler; replaced from preferences after a push
     * and created fresh when nothing was saved.
     */
    private CustomizeWatchFaceBean customizeBean;
    /**
     * The swatch radio groups in fixed order; an entry's position times 13 plus the child index
     * gives swatchesSelectColor.
     */
    private List<RadioGroup> swatchesRgs = new ArrayList<>();
    //时间位置,上方,下方,选中颜色
    private View mWatchFaceEditTimePositionRl, mWatchFaceEditAboveTimeRl, mWatchFaceEditBelowTimeRl, mWatchFaceEditSelectTv, mWatchFaceEditTextSwatchesRb, mWatchFaceEditResetTv, mWatchFaceEditSaveTv;
    /**
     * Preset colours as 0xRRGGBB without alpha, in radio-button order; they are compared and sent
     * only after conversion by getRGB565.
     */
    private int[] colorValues = {0xffffff, 0x080808, 0xf7d717, 0xf78f4f, 0xf76f7f, 0xb787e7, 0x67a7f7, 0x7fe7df, 0x7fe797};
    /**
     * selectedColor is 0 to 8 for a preset, 9 for swatch mode and -1 before initShow has decided;
     * swatchesSelectColor is the swatch index and is only meaningful when selectedColor is 9.
     */
    private int selectedColor = -1, swatchesSelectColor = 0;
    /**
     * While false, selected() ignores check changes, so clearing and checking swatch radios from
     * code does not loop back into the handler.
     */
    private boolean isSwatchesClear = true;
    private BottomSheetDialog swatchesDialog;
    /**
     * Original decoded image kept by convertPar, so every compression retry starts from it rather
     * than from the previous result.
     */
    private Bitmap compressParBitmap;
    private CusPermissionPop cusPermissionPop;
    /**
     * Blocking loading dialog shown during a save; it is dismissed by setComplete, onDisConnected
     * or onDestroy.
     */
    private QMUITipDialog tipDialog;
    /**
     * Skin flag from AppConfig: 0 selects the dark look, and other values select the light look in
     * beforeContent, initColor and the title setup.
     */
    private int skinType = 0;
    @Override
    protected void beforeContent() {
        super.beforeContent();
        // setTheme only takes effect if it runs before the layout is inflated, so the skin is read
        // and applied here rather than in init.
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    public int initColor() {
        // Page background follows the same skin split as the theme.
        return skinType == 0 ? R.color.bg_page_main : R.color.bg_history_all_light;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_watch_face_edit;
    }

    @Override
    protected void init() {
        // Only skin 1 gets this: on API 23 and above the content extends under the status bar and
        // the status bar uses dark icons for the light background.
        if (skinType == 1) {
            View decorView = getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        // Title text, back icon and title background all switch on the skin so they contrast with
        // the chosen theme.
        titleBar.setTitle(R.string.text_diy_dial,
                skinType == 0 ? Color.WHITE : getResources().getColor(R.color.title_textColor_light));
        titleBar.setLeftImage(skinType == 0 ? R.mipmap.icon_back :
                R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(skinType == 0 ? R.color.bg_page_main : R.color.bg_history_all_light);
        colors = new int[]{R.color.watch_face_text_white, R.color.watch_face_text_black, R.color.watch_face_text_yellow, R.color.watch_face_text_orange, R.color.watch_face_text_red, R.color.watch_face_text_purple, R.color.watch_face_text_blue, R.color.watch_face_text_indigo, R.color.watch_face_text_green};
        swatchesColors = getResources().getIntArray(R.array.watch_face_time_swatches_arr);
        otherItems = new String[]{getString(R.string.watch_face_time_other_hide), getString(R.string.watch_face_time_other_date), getString(R.string.watch_face_time_other_sleep), getString(R.string.watch_face_time_other_hr), getString(R.string.watch_face_time_other_step)};
        // Shape code 2 asks the preview to clip itself to a circle.
        if (AppConfig.getInstance().getDeviceFun().getDeviceShape() == 2) {
            previewRl.setCircle(true);
        }
        // The swatch sheet is inflated once and reused; initBottomSheet has to fill swatchesRgs
        // before initShow, which indexes that list.
        bottomSheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_watch_face_swatches, null);
        swatchesDialog = new BottomSheetDialog(this);
        swatchesDialog.setContentView(bottomSheetView);
        initBottomSheet();
        // Null when nothing has been saved yet; initShow then creates a fresh bean.
        customizeBean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);
        initShow();

        /**
         * 设置目标设备默认选中字体颜色
         *
         * 白 0xffffff
         * 黑 0x080808
         * 黄 0xf7d717
         * 橙 0xf78f4f
         * 红 0xf76f7f
         * 紫 0xb787e7
         * 蓝 0x67a7f7
         * 靛 0x7fe7df
         * 绿 0x7fe797
         */
        textColorRg.setOnCheckedChangeListener((group, checkedId) -> {
            // Maps each colour radio id to its index, 0 to 8 for the presets in colorValues order
            // and 9 for the swatch button; unknown ids leave selectedColor as it was.
            switch (checkedId) {
                case R.id.watch_face_edit_text_white_rb:
                    selectedColor = 0;
                    break;

                case R.id.watch_face_edit_text_black_rb:
                    selectedColor = 1;
                    break;

                case R.id.watch_face_edit_text_yellow_rb:
                    selectedColor = 2;
                    break;

                case R.id.watch_face_edit_text_orange_rb:
                    selectedColor = 3;
                    break;

                case R.id.watch_face_edit_text_red_rb:
                    selectedColor = 4;
                    break;

                case R.id.watch_face_edit_text_purple_rb:
                    selectedColor = 5;
                    break;

                case R.id.watch_face_edit_text_blue_rb:
                    selectedColor = 6;
                    break;

                case R.id.watch_face_edit_text_indigo_rb:
                    selectedColor = 7;
                    break;

                case R.id.watch_face_edit_text_green_rb:
                    selectedColor = 8;
                    break;

                case R.id.watch_face_edit_text_swatches_rb:
                    selectedColor = 9;
                    break;
            }
            // Presets tint the clock image and re-apply the side icons at once. Choosing 9 does
            // nothing here: the swatch colour is applied when the sheet opened by onClick reports
            // a pick to selected(). This listener is set after initShow, so the radio checks made
            // there do not reach it.
            if (selectedColor < 9) {
                ImageTintUtils.changeImageTint(this, timeImg, colors[selectedColor]);

                setOtherItemImg(timeAboveImg, customizeBean.getAboveTime());
                setOtherItemImg(timeBelowImg, customizeBean.getBelowTime());
            }
        });

        // Registers setComplete for save results; it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        tipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        tipDialog.setCancelable(false);
        // Lets onDisConnected close the loading dialog if the link drops mid-save.
        MBleManager.getInstance().addConnectStateListener(this);
    }

    @Override
    protected void bindView() {
        titleBar = findViewById(R.id.tb_title);
        selectedImg = findViewById(R.id.watch_face_edit_selected_img);
        timeAreaLl = findViewById(R.id.watch_face_edit_time_area_ll);
        timePositionTv = findViewById(R.id.watch_face_edit_time_position_tv);
        timeAboveTv = findViewById(R.id.watch_face_edit_time_above_tv);
        timeBelowTv = findViewById(R.id.watch_face_edit_time_below_tv);
        textColorRg = findViewById(R.id.watch_face_edit_text_color_rg);
        timeAboveImg = findViewById(R.id.watch_face_edit_time_above_img);
        timeBelowImg = findViewById(R.id.watch_face_edit_time_below_img);
        timeImg = findViewById(R.id.watch_face_edit_time_img);
        previewRl = findViewById(R.id.watch_face_edit_preview_rl);
        mWatchFaceEditSelectTv = findViewById(R.id.watch_face_edit_select_tv);
        mWatchFaceEditTimePositionRl = findViewById(R.id.watch_face_edit_time_position_rl);
        mWatchFaceEditAboveTimeRl = findViewById(R.id.watch_face_edit_above_time_rl);
        mWatchFaceEditBelowTimeRl = findViewById(R.id.watch_face_edit_below_time_rl);
        mWatchFaceEditResetTv = findViewById(R.id.watch_face_edit_reset_tv);
        mWatchFaceEditTextSwatchesRb = findViewById(R.id.watch_face_edit_text_swatches_rb);
        mWatchFaceEditSaveTv = findViewById(R.id.watch_face_edit_save_tv);
        // Every clickable control is routed to the one onClick switch keyed by view id.
        mWatchFaceEditSelectTv.setOnClickListener(this::onClick);
        mWatchFaceEditTimePositionRl.setOnClickListener(this::onClick);
        mWatchFaceEditAboveTimeRl.setOnClickListener(this::onClick);
        mWatchFaceEditBelowTimeRl.setOnClickListener(this::onClick);
        mWatchFaceEditResetTv.setOnClickListener(this::onClick);
        mWatchFaceEditTextSwatchesRb.setOnClickListener(this::onClick);
        mWatchFaceEditSaveTv.setOnClickListener(this::onClick);
    }

    /**
     * Renders the bean into the labels, colour radios, swatch radios, side icons, background
     * preview and clock position. The reset button also calls it after rewriting the bean.
     */
    private void initShow() {
        if (customizeBean != null) {
            // Codes above 4 fall back to 0 ("hide") so the five-entry label array is never
            // overrun; for example a stored 7 shows the hide label.
            timeAboveTv.setText(otherItems[customizeBean.getAboveTime() > 4 ? 0 : customizeBean.getAboveTime()]);
            timeBelowTv.setText(otherItems[customizeBean.getBelowTime() > 4 ? 0 : customizeBean.getBelowTime()]);
            // The bean stores colour as RGB565, so each preset is converted the same way before
            // comparing; for example white 0xffffff becomes 0xFFFF. The first match checks radio
            // child i, which relies on the radio children being in colorValues order.
            for (int i = 0; i < colorValues.length; i++) {
                if (customizeBean.getColor() != getRGB565(colorValues[i]))
                    continue;
                selectedColor = i;
                ((RadioButton) textColorRg.getChildAt(i)).setChecked(true);
                ImageUtils.changeImageTint(this, timeImg, colors[selectedColor]);

                setOtherItemImg(timeAboveImg, customizeBean.getAboveTime());
                setOtherItemImg(timeBelowImg, customizeBean.getBelowTime());
                break;
            }
            // No preset matched, so the colour is treated as a swatch and radio 9 is checked. If
            // no swatch matches either, swatchesSelectColor keeps its current value, which is 0 on
            // a first run.
            if (selectedColor == -1) {
                selectedColor = 9;
                ((RadioButton) textColorRg.getChildAt(selectedColor)).setChecked(true);
                for (int i = 0; i < swatchesColors.length; i++) {
                    if (customizeBean.getColor() == getRGB565(swatchesColors[i])) {
                        swatchesSelectColor = i;
                        setTimeTextColor(swatchesColors[i]);
                        break;
                    }
                }
                isSwatchesClear = false;
                for (RadioGroup group : swatchesRgs) {
                    group.clearCheck();
                }
                ((RadioButton) swatchesRgs.get(swatchesSelectColor / 13).getChildAt(swatchesSelectColor % 13)).setChecked(true);
                isSwatchesClear = true;
            }

            // Repeated after the colour branch so the side icons carry the final tint, including
            // the case where neither loop matched.
            setOtherItemImg(timeAboveImg, customizeBean.getAboveTime());
            setOtherItemImg(timeBelowImg, customizeBean.getBelowTime());

            // bgUpdate 2 means a preset face (reset sets it). Any other value loads the wallpaper
            // file whose name is stored under watch_face_paper, and a missing file leaves the
            // current image.
            if (customizeBean.getBgUpdate() != 2) {
                File file = new File(getFilesDir() + "/watch face/" + SpUtils.getData("watch_face_paper", "") + ".jpg");
                if (file.exists()) {
                    selectedImg.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                }
            } else {
                int imgResId;
                // Resolution 1 uses the plain name and other codes include the code: face "ABC" on
                // code 4 looks up watch_face_4_abc. getIdentifier returns 0 when there is no such
                // mipmap.
                if (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio() == 1) {
                    imgResId = getResources().getIdentifier("watch_face_" + customizeBean.getFaceCode().toLowerCase(), "mipmap", getPackageName());
                } else {
                    imgResId = getResources().getIdentifier("watch_face_" + AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio() + "_" + customizeBean.getFaceCode().toLowerCase(), "mipmap", getPackageName());
                }
                if (imgResId != 0) {
                    selectedImg.setImageResource(imgResId);
                } else {
                    // 从Asset读取
                    String previewImgName = customizeBean.getFaceCode() + ".png";
                    int length;
                    InputStream inputStream = null;
                    try {
                        inputStream = getAssets().open("preview/" + StringUtils.md5Encode32(previewImgName.toLowerCase()).toLowerCase());
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        while ((length = inputStream.read(buffer, 0, 1024)) != -1) {
                            byteArrayOutputStream.write(buffer, 0, length);
                        }

                        byte[] imgData = Base64.decode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);

                        selectedImg.setImageBitmap(BitmapFactory.decodeByteArray(imgData, 0, imgData.length));
                    } catch (Exception e) {
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                }
            }
        } else {
            // First run: getCheckedRadioButtonId gives -1 when nothing is checked, which makes
            // indexOfChild -1, so the index is clamped to 0 (white).
            customizeBean = new CustomizeWatchFaceBean();
            selectedColor = Math.max(0, textColorRg.indexOfChild(textColorRg.findViewById(textColorRg.getCheckedRadioButtonId())));
        }
        // Runs on both branches so the clock area always matches the bean's stored position.
        setTimeArea();
    }

    /**
     * 生成文件(.jpg,.bin)推送手表
     */
    private void updateFaceBg() {
        // Runs when the device asks for the background. The temporary name "<seconds>Temp" loses
        // its suffix to become the real name, which is saved under watch_face_paper so initShow
        // finds it later.
        String paper = (String) SpUtils.getData("watch_face_paper_temp", "");
        String realPaper = paper.replace("Temp", "");
        File sourceFile = new File(getFilesDir() + "/watch face/" + paper + ".jpg");
        File targetFile = new File(getFilesDir() + "/watch face/" + realPaper + ".jpg");
        SpUtils.saveData("watch_face_paper", realPaper);
        // The old file with the real name is removed first so the copy starts from an empty
        // target.
        if (targetFile.exists()) {
            targetFile.delete();
        }
        // Copies the whole temporary image by channel transfer; on an I/O error the method returns
        // before any push screen is opened.
        try (FileInputStream sourceStream = new FileInputStream(sourceFile);
             FileOutputStream targetStream = new FileOutputStream(targetFile)) {
            FileChannel source = sourceStream.getChannel();
            FileChannel target = targetStream.getChannel();
            source.transferTo(0, source.size(), target);
            sourceStream.close();
            source.close();
            targetStream.flush();
            targetStream.close();
            target.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        File parFile = null;
        // Platforms 0, 1, 2 and 8 skip binary generation and pass an empty filePath; every other
        // platform gets watchBg.bin.
        if (AppConfig.getInstance().getDeviceFun().getPlatform() != 0 && AppConfig.getInstance().getDeviceFun().getPlatform() != 1 && AppConfig.getInstance().getDeviceFun().getPlatform() != 2 && AppConfig.getInstance().getDeviceFun().getPlatform() != 8) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeFile(targetFile.getAbsolutePath(), options);
            // Decoded as ARGB_8888 so getPicturePixel receives full 32-bit pixels.
            int[] bufferData = BitmapUtils.getPicturePixel(bitmap);

            int width;
            int height;
            int deviceResolutionRatio = AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio();
            // Target size per resolution code, with 240*240 for code 1 and any unlisted code; it
            // has to match the tables in gallery and onActivityResult.
            switch (deviceResolutionRatio) {
                case 2:// 240*280
                    width = 240;
                    height = 280;
                    break;

                case 3:// 240*295
                    width = 240;
                    height = 295;
                    break;

                case 4:// 320*385
                    width = 320;
                    height = 385;
                    break;

                case 5:// 360*360
                    width = 360;
                    height = 360;
                    break;

                case 6:// 240*288
                    width = 240;
                    height = 288;
                    break;

                case 7:// 320*380
                    width = 320;
                    height = 380;
                    break;

                case 8:// 320*320
                    width = 320;
                    height = 320;
                    break;

                case 9:// 172*320
                    width = 172;
                    height = 320;
                    break;

                case 10:// 240*286
                    width = 240;
                    height = 286;
                    break;

                case 11:// 240*284
                    width = 240;
                    height = 284;
                    break;

                case 12:// 240*297
                    width = 240;
                    height = 297;
                    break;

                case 13:// 240*283
                    width = 240;
                    height = 283;
                    break;

                case 14:// 320*386
                    width = 320;
                    height = 386;
                    break;

                case 15:// 240*298
                    width = 240;
                    height = 298;
                    break;

                case 16:// 240*298
                    width = 240;
                    height = 298;
                    break;

                default:// 240*240 1
                    width = 240;
                    height = 240;
                    break;

            }
            // getPicLen runs first and returns the encoded length in bytes; getPicData then copies
            // that many units of encoded data into picData, so the two calls must stay in this
            // order.
            int bufferDataLen = DialGenerateUtils.INSTANCE.getPicLen(bufferData, width, height);
            LogUtils.e("bufferLen == " + bufferDataLen);
            int[] picData = new int[bufferDataLen];
            DialGenerateUtils.INSTANCE.getPicData(picData, bufferDataLen);
            byte[] buffer = new byte[bufferDataLen];

            // Each int is split low byte first, so 0x11223344 becomes 44 33 22 11. The three
            // in-body increments plus the loop's own keep i a multiple of four at each pass, which
            // makes the index i/4. When fewer than four bytes remain, the remainder picks how many
            // low bytes are taken: a length of 10 fills bytes 0 to 7 from words 0 and 1, then
            // bytes 8 and 9 from word 2.
            for (int i = 0; i < bufferDataLen; i++) {
                // 每个int按低位在前拆成字节
                int value = picData[i / 4 + i % 4];
                if (i + 4 <= bufferDataLen) {
                    buffer[i] = (byte) (value & 0xff);
                    i++;
                    buffer[i] = (byte) ((value & 0xff00) >> 8);
                    i++;
                    buffer[i] = (byte) ((value & 0xff0000) >> 16);
                    i++;
                    buffer[i] = (byte) ((value & 0xff000000) >> 24);
                } else {
                    switch (bufferDataLen % 4) {
                        case 1:
                            buffer[i] = (byte) (value & 0xff);
                            break;

                        case 2:
                            buffer[i] = (byte) (value & 0xff);
                            i++;
                            buffer[i] = (byte) ((value & 0xff00) >> 8);
                            break;

                        case 3:
                            buffer[i] = (byte) (value & 0xff);
                            i++;
                            buffer[i] = (byte) ((value & 0xff00) >> 8);
                            i++;
                            buffer[i] = (byte) ((value & 0xff0000) >> 16);
                            break;
                    }
                }
            }

            // A fixed file name, replaced on every save; "rwd" mode writes content synchronously
            // to storage.
            parFile = new File(getFilesDir() + "/watch face/watchBg.bin");
            if (parFile.exists())
                parFile.delete();
            try (RandomAccessFile accessFile = new RandomAccessFile(parFile, "rwd")) {
                accessFile.write(buffer);
                accessFile.close();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }

        // Hands the full layout state to the time editor with isPush set; its result arrives as
        // PUSH_PAPER_REQUEST_CODE, and onActivityResult then reloads the bean from preferences.
        Intent intent = new Intent(this, WatchFaceTimeEditActivity.class);
        intent.putExtra("isPush", true);
        intent.putExtra("filePath", parFile != null ? parFile.getAbsolutePath() : "");
        intent.putExtra("aboveTime", customizeBean.getAboveTime());
        intent.putExtra("belowTime", customizeBean.getBelowTime());
        intent.putExtra("timeX", customizeBean.getTimeX());
        intent.putExtra("timeY", customizeBean.getTimeY());
        intent.putExtra("watchFaceCode", customizeBean.getBgUpdate());
        // 字体颜色
        intent.putExtra("selectedColor", selectedColor);
        intent.putExtra("swatchesSelectColor", swatchesSelectColor);
        startActivityForResult(intent, PUSH_PAPER_REQUEST_CODE);
    }

    private void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.watch_face_edit_select_tv:
                // The gallery opens only with READ_EXTERNAL_STORAGE granted. Otherwise an
                // explanation dialog appears; its Allow action shows a banner at the top and
                // requests the permission with code 1002, and onRequestPermissionsResult handles
                // the answer.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    gallery();
                } else {
                    QMUIDialog qmuiDialog = new QMUIDialog.MessageDialogBuilder(this).setTitle(getString(R.string.dialog_title_permission)).setMessage(getString(R.string.permission_sdcard_tip)).addAction(getString(R.string.text_deny), (dialog, index) -> {
                        dialog.dismiss();
                    }).addAction(getString(R.string.text_allow), (dialog, index) -> {
                        if (cusPermissionPop == null)
                            cusPermissionPop = new CusPermissionPop(this);
                        cusPermissionPop.showAtLocation(titleBar, Gravity.TOP, 0, 0);
                        cusPermissionPop.setContent(getString(R.string.permission_no_read_sdcard_msg));
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1002);
                        dialog.dismiss();

                    }).create();
                    qmuiDialog.setCancelable(false);
                    qmuiDialog.show();
                }

                break;
            case R.id.watch_face_edit_time_position_rl:
                // Opens the position editor with the current state; onActivityResult applies the
                // moved position and any swatch change it returns.
                Intent timePositionIntent = new Intent(this, WatchFaceTimeEditActivity.class);
                timePositionIntent.putExtra("aboveTime", customizeBean.getAboveTime());
                timePositionIntent.putExtra("belowTime", customizeBean.getBelowTime());
                timePositionIntent.putExtra("timeX", customizeBean.getTimeX());
                timePositionIntent.putExtra("timeY", customizeBean.getTimeY());
                timePositionIntent.putExtra("watchFaceCode", customizeBean.getBgUpdate());
                // 字体颜色
                timePositionIntent.putExtra("selectedColor", selectedColor);
                timePositionIntent.putExtra("swatchesSelectColor", swatchesSelectColor);
                startActivityForResult(timePositionIntent, TIME_POSITION_REQUEST_CODE);
                break;
            case R.id.watch_face_edit_above_time_rl:// 上方时间点击
                // The dialog preselects the current code, and the tapped index is stored directly
                // as the code because otherItems is ordered by code.
                new QMUIDialog.CheckableDialogBuilder(this).setCheckedIndex(customizeBean.getAboveTime()).addItems(otherItems, (dialog, which) -> {
                    LogUtils.e("which : " + otherItems[which]);

                    timeAboveTv.setText(otherItems[which]);
                    customizeBean.setAboveTime(which);

                    setOtherItemImg(timeAboveImg, which);

                    dialog.dismiss();
                }).create().show();
                break;
            case R.id.watch_face_edit_below_time_rl:// 下方时间点击
                new QMUIDialog.CheckableDialogBuilder(this).setCheckedIndex(customizeBean.getBelowTime()).addItems(otherItems, (dialog, which) -> {
                    LogUtils.e("which : " + otherItems[which]);

                    timeBelowTv.setText(otherItems[which]);
                    customizeBean.setBelowTime(which);

                    setOtherItemImg(timeBelowImg, which);
                    dialog.dismiss();
                }).create().show();
                break;
            case R.id.watch_face_edit_reset_tv:// 重置
                // Defaults: clock at 0x14 = 20 on both axes, date above (1), steps below (4),
                // preset face (2), white text. initShow then redraws everything, including the
                // preset preview lookup.
                customizeBean.setTimeX(0x14);
                customizeBean.setTimeY(0x14);
                customizeBean.setAboveTime(0x01);
                customizeBean.setBelowTime(0x04);
                customizeBean.setBgUpdate(2);
                customizeBean.setColor(getRGB565(colorValues[0]));
                initShow();
                break;
            case R.id.watch_face_edit_text_swatches_rb:
                // Refreshes the side icons before the swatch sheet opens.
                setOtherItemImg(timeAboveImg, customizeBean.getAboveTime());
                setOtherItemImg(timeBelowImg, customizeBean.getBelowTime());
                swatchesDialog.show();
                break;
            case R.id.watch_face_edit_save_tv:
                // 保存
                if (AppConfig.getInstance().getDeviceFun().isIs8Bytes()) {
                    if (options == 0) {
                        new QMUIDialog.MessageDialogBuilder(WatchFaceEditActivity.this)
                                .setTitle(R.string.text_pic_too_large)
                                .addAction(R.string.text_confirm, (dialog1, index) -> {
                                    dialog1.dismiss();
                                })
                                .create()
                                .show();
                        return;
                    }
                }
                // Taps are ignored while the device is busy. Otherwise the colour is written into
                // the bean as RGB565 from the preset or the swatch, and the command variant
                // follows is8Bytes. The reply arrives later through setComplete.
                if (BleUtils.isDeviceIdle()) {
                    tipDialog.show();
                    if (selectedColor < 9)
                        customizeBean.setColor(getRGB565(colorValues[selectedColor]));
                    else
                        customizeBean.setColor(getRGB565(swatchesColors[swatchesSelectColor]));
                    LogUtils.e("getBgUpdate : " + customizeBean.getBgUpdate());
                    NotifyWriteUtils.getInstance().write(AppConfig.getInstance().getDeviceFun().isIs8Bytes() ? CommandUtils.setCustomWatchFace8(customizeBean) : CommandUtils.setCustomWatchFace(customizeBean));
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission banner is closed whatever the outcome; only request 1002 is acted on
        // further.
        if (cusPermissionPop != null) {
            cusPermissionPop.dismiss();
        }

        if (requestCode == 1002) {
            // Granted opens the gallery; a denial or an empty result shows a dialog that can open
            // the app settings page.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                gallery();
            } else {
                // Permission Denied
                QMUIDialog qmuiDialog = new QMUIDialog.MessageDialogBuilder(this).setTitle(R.string.hint_text).setMessage(getString(R.string.permission_no_read_sdcard_msg)).addAction(R.string.cancenl, (dialog, index) -> dialog.dismiss()).addAction(getString(R.string.go_set), (dialog, index) -> {
                    dialog.dismiss();
                    Utils.goAppSettingPage(this);
                }).create();
                qmuiDialog.setCancelable(false);
                qmuiDialog.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 自定义表盘
                customizeBean.setBgUpdate(1);
                List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                // Single selection mode, so the first entry's cropped file is the picked image.
                String imgPath = localMedia.get(0).getCutPath();
                Bitmap bitmap = BitmapFactory.decodeFile(imgPath); // 默认的ARGB_8888
                // Scales to the device size unless it already matches. For code 1 only the width
                // is compared, and unlisted codes keep the decoded size.
                switch (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()) {
                    case 1:// 240*240
                        if (bitmap.getWidth() != 240) {
                            bitmap = BitmapUtils.scaleBitmap(bitmap, 240, 240);
                        }
                        break;

                    case 2:// 240*280
                        if (bitmap.getWidth() != 240 || bitmap.getHeight() != 280) {
                            bitmap = BitmapUtils.scaleBitmap(bitmap, 240, 280);
                        }
                        break;

                    case 3:// 240*295
                        if (bitmap.getWidth() != 240 || bitmap.getHeight() != 295) {
                            bitmap = BitmapUtils.scaleBitmap(bitmap, 240, 295);
                        }
                        break;

                    case 4:// 320*385
                        if (bitmap.getWidth() != 320 || bitmap.getHeight() != 385) {
                            bitmap = BitmapUtils.scaleBitmap(bitmap, 320, 385);
                        }
                        break;

                    case 5:// 360*360
                        if (bitmap.getWidth() != 360 || bitmap.getHeight() != 360) {
                            bitmap = BitmapUtils.scaleBitmap(bitmap, 360, 360);
                        }
                        break;

                    case 6:// 240*288
                        if (bitmap.getWidth() != 240 || bitmap.getHeight() != 288) {
                            bitmap = BitmapUtils.scaleBitmap(bitmap, 240, 288);
                        }
                        break;

                    case 7:// 320*380
                        if (bitmap.getWidth() != 320 || bitmap.getHeight() != 380) {
                            bitmap = BitmapUtils.scaleBitmap(bitmap, 320, 380);
                        }
                        break;

                    case 8:// 320*320
                        if (bitmap.getWidth() != 320 || bitmap.getHeight() != 320) {
                            bitmap = BitmapUtils.scaleBitmap(bitmap, 320, 320);
                        }
                        break;

                    case 9:// 172*320
                        if (bitmap.getWidth() != 172 || bitmap.getHeight() != 320) {
                            bitmap = BitmapUtils.scaleBitmap(bitmap, 172, 320);
                        }
                        break;

                    case 10:// 240*286
                        if (bitmap.getWidth() != 240 || bitmap.getHeight() != 286) {
                            bitmap = BitmapUtils.scaleBitmap(bitmap, 240, 286);
                        }
                        break;

                    case 11:// 240*284
                        if (bitmap.getWidth() != 240 || bitmap.getHeight() != 284) {
                            bitmap = BitmapUtils.scaleBitmap(bitmap, 240, 284);
                        }
                        break;

                    case 12:// 240*297
                        if (bitmap.getWidth() != 240 || bitmap.getHeight() != 297) {
                            bitmap = BitmapUtils.scaleBitmap(bitmap, 240, 297);
                        }
                        break;

                    case 13:// 240*283
                        if (bitmap.getWidth() != 240 || bitmap.getHeight() != 283) {
                            bitmap = BitmapUtils.scaleBitmap(bitmap, 240, 283);
                        }
                        break;

                    case 14:// 320*386
                        if (bitmap.getWidth() != 320 || bitmap.getHeight() != 386) {
                            bitmap = BitmapUtils.scaleBitmap(bitmap, 320, 386);
                        }
                        break;

                    case 15:// 240*298
                        if (bitmap.getWidth() != 240 || bitmap.getHeight() != 298) {
                            bitmap = BitmapUtils.scaleBitmap(bitmap, 240, 298);
                        }
                        break;

                    case 16:// 240*298
                        if (bitmap.getWidth() != 240 || bitmap.getHeight() != 298) {
                            bitmap = BitmapUtils.scaleBitmap(bitmap, 240, 298);
                        }
                        break;
                }
                // 图片转bit数组
                byte[] datas = BitmapUtils.addBMP_RGB_888(BitmapUtils.getPicturePixel(bitmap), bitmap.getWidth(), bitmap.getHeight());
                byte[] bmpHeader = BitmapUtils.addBMPImageHeader(datas.length + 54, 54);
                byte[] infoHeader = BitmapUtils.addBMPImageInfosHeader(bitmap.getWidth(), bitmap.getHeight(), datas.length);
                byte[] buffer = new byte[datas.length + 54];
                System.arraycopy(bmpHeader, 0, buffer, 0, bmpHeader.length);
                System.arraycopy(infoHeader, 0, buffer, 14, infoHeader.length);
                System.arraycopy(datas, 0, buffer, 54, datas.length);

                // The temporary name is the current epoch seconds plus "Temp"; it is kept in
                // preferences so setImgAndShow and later updateFaceBg can find the file.
                String paper = System.currentTimeMillis() / 1000 + "Temp";
                SpUtils.saveData("watch_face_paper_temp", paper);
                BitmapUtils.saveAsBmpPic(buffer, getFilesDir() + "/" + "watch face", paper);


                // On 565-BMP devices the BMP is also turned into PAR data, which starts the
                // compression loop and updates the preview.
                if (AppConfig.getInstance().getDeviceFun().isIs565Bmp()) {
                    convertPar(buffer);
                }
                // Right after the picture is chosen, the preview updates and the position editor
                // opens.
                setImgAndShow();

            } else if (requestCode == TIME_POSITION_REQUEST_CODE) {
                if (data != null) {
                    // Only swatch mode (9) re-syncs the radios here, with isSwatchesClear lowered
                    // so the programmatic checks do not reach selected().
                    selectedColor = data.getIntExtra("selectedColor", selectedColor);
                    if (selectedColor == 9) {
                        ((RadioButton) textColorRg.getChildAt(selectedColor)).setChecked(true);
                        swatchesSelectColor = data.getIntExtra("swatchesSelectColor", swatchesSelectColor);

                        isSwatchesClear = false;
                        for (RadioGroup group : swatchesRgs) {
                            group.clearCheck();
                        }
                        ((RadioButton) swatchesRgs.get(swatchesSelectColor / 13).getChildAt(swatchesSelectColor % 13)).setChecked(true);
                        isSwatchesClear = true;

                        // The clock image is reset to its base resource; setOtherItemImg then
                        // calls setTimeTextColor, which tints it again with the swatch colour.
                        timeImg.setImageResource(R.mipmap.watch_face_time);
                        setOtherItemImg(timeAboveImg, customizeBean.getAboveTime());
                        setOtherItemImg(timeBelowImg, customizeBean.getBelowTime());
                    }
                    // A missing extra puts the clock back at the default 0x14 (20) on that axis.
                    customizeBean.setTimeX(data.getIntExtra("movedTimeX", 0x14));
                    customizeBean.setTimeY(data.getIntExtra("movedTimeY", 0x14));

                    setTimeArea();
                }
            } else if (requestCode == PUSH_PAPER_REQUEST_CODE) {
                // Picks up the settings saved while the push ran, so the bean here matches what
                // the device now holds.
                customizeBean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);
            }
        }
    }

    /**
     * Compression level for the PAR loop, lowered from 100 in steps of 5; onClick reads it to
     * refuse oversized saves.
     */
    private int options = 100;

    private void convertPar(byte[] datas) {
        // A buffer that does not decode returns early and leaves options and the preview
        // unchanged.
        Bitmap bitmap = BitmapFactory.decodeByteArray(datas, 0, datas.length);
        if (bitmap == null)
            return;
        compressParBitmap = bitmap;
        options = 100;
        compressParData(bitmap);
    }

    private void compressParData(Bitmap bitmap) {
        // Each attempt converts the bitmap's raw pixels to PAR, logs a summary, shows the bitmap
        // and stores the PAR bytes with setBmp565Bytes, so after the loop the last attempt is the
        // one kept.
        byte[] rawImageData = ImageUtils.getRawImageData(bitmap);
        String info = String.format(Locale.US, "rawImageData.size=%d, (%d, %d), hasAlpha=%s",
                rawImageData.length, bitmap.getWidth(), bitmap.getHeight(), bitmap.hasAlpha());

        selectedImg.setImageBitmap(bitmap);

        // All three PAR flags are false; a null result is still passed to setBmp565Bytes and only
        // changes the log text.
        byte[] par = ParTool.rawToPar(rawImageData, bitmap.getWidth(), bitmap.getHeight(), false, false, false);

        BitmapUtils.setBmp565Bytes(par);

        if (par != null) {
            info += "\nConvert image to PAR successfully.";
            info += "\nPAR info: size=" + par.length;
            info += "\nFirst 16 bytes: " + HexUtil.formatHexString(Arrays.copyOfRange(par, 0, 16));
        } else {
            info += "\nFailed to convert image to PAR.";
        }
        LogUtils.d("convertPar: " + info);
        WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        // The limit is the default paper size from the saved watch_face_setting bean. An oversized
        // result lowers options by 5 and retries from the original bitmap, so the levels go 100,
        // 95, … 5, at most 20 tries; after the try at 5, options becomes 0 and the recursion
        // stops.
        if (par != null && par.length > watchFaceBean.getDefaultPaperSize()) {
            options -= 5;
            if (options >= 5)
                compressParData(BitmapUtils.compressImage2(compressParBitmap, options));
        }
    }

    private void setImgAndShow() {
        LogUtils.d("setImgAndShow: " + getFilesDir() + "/" + "watch face" + "/" + SpUtils.getData("watch_face_paper_temp", "") + ".bmp");
        // Shows the temporary image, then opens the position editor under
        // TIME_POSITION_REQUEST_CODE so the user can place the clock on the new background.
        selectedImg.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/" + "watch face" + "/" + SpUtils.getData("watch_face_paper_temp", "") + ".jpg"));
        Intent intent = new Intent(this, WatchFaceTimeEditActivity.class);
        intent.putExtra("aboveTime", customizeBean.getAboveTime());
        intent.putExtra("belowTime", customizeBean.getBelowTime());
        intent.putExtra("timeX", customizeBean.getTimeX());
        intent.putExtra("timeY", customizeBean.getTimeY());
        intent.putExtra("watchFaceCode", customizeBean.getBgUpdate());
        // 字体颜色
        intent.putExtra("selectedColor", selectedColor);
        intent.putExtra("swatchesSelectColor", swatchesSelectColor);
        startActivityForResult(intent, TIME_POSITION_REQUEST_CODE);
    }

    /**
     * Shows the icon for a side-item code. Code 0 uses INVISIBLE so the view keeps its space, and
     * codes outside 0 to 4 leave the view as it was.
     */
    private void setOtherItemImg(ImageView imageView, int pos) {
        switch (pos) {
            case 0:// 隐藏
                imageView.setVisibility(View.INVISIBLE);
                break;

            case 1:// 日期
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.watch_face_date);
                break;

            case 2:// 睡眠
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.watch_face_sleep);
                break;

            case 3:// 心率
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.watch_face_hr);
                break;

            case 4:// 步数
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.watch_face_step);
                break;
        }

        // Presets tint only this view. In swatch mode setTimeTextColor tints the clock and both
        // side icons together.
        if (selectedColor < 9)
            ImageTintUtils.changeImageTint(this, imageView, colors[selectedColor]);
        else
            setTimeTextColor(swatchesColors[swatchesSelectColor]);
    }

    /**
     * Maps the device-pixel clock position into the preview. Each code gives the preview size in
     * dp, the device size, and the clock-area size in device pixels; code 1 and unlisted codes
     * keep the XML layout params, and the other codes replace them.
     */
    private void setTimeArea() {
        int previewImgWidth, previewImgHeight;
        double sourceWidth, sourceHeight;
        int sourceTimeAreaWidth, sourceTimeAreaHeight;
        switch (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()) {
            case 1:// 240*240
                previewImgWidth = 160;
                previewImgHeight = 160;
                sourceWidth = 240;
                sourceHeight = 240;
                sourceTimeAreaWidth = 100;
                sourceTimeAreaHeight = 80;
                break;

            case 2:// 240*280
                previewImgWidth = 160;
                previewImgHeight = 187;
                sourceWidth = 240;
                sourceHeight = 280;
                sourceTimeAreaWidth = 100;
                sourceTimeAreaHeight = 80;

                LinearLayout.LayoutParams previewLp2 = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, previewImgWidth), QMUIDisplayHelper.dp2px(this, previewImgHeight));
                previewLp2.setMarginStart(QMUIDisplayHelper.dp2px(this, 0x1e));
                previewRl.setLayoutParams(previewLp2);
                break;

            case 3:// 240*295
                previewImgWidth = 160;
                previewImgHeight = 197;
                sourceWidth = 240;
                sourceHeight = 295;
                sourceTimeAreaWidth = 100;
                sourceTimeAreaHeight = 80;

                LinearLayout.LayoutParams previewLp3 = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, previewImgWidth), QMUIDisplayHelper.dp2px(this, previewImgHeight));
                previewLp3.setMarginStart(QMUIDisplayHelper.dp2px(this, 0x1e));
                previewRl.setLayoutParams(previewLp3);
                break;

            case 4:// 320*385
                previewImgWidth = 128;
                previewImgHeight = 154;
                sourceWidth = 320;
                sourceHeight = 385;
                sourceTimeAreaWidth = 157;
                sourceTimeAreaHeight = 112;

                LinearLayout.LayoutParams previewLp4 = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, previewImgWidth), QMUIDisplayHelper.dp2px(this, previewImgHeight));
                previewLp4.setMarginStart(QMUIDisplayHelper.dp2px(this, 0x32));
                previewRl.setLayoutParams(previewLp4);
                break;

            case 5:// 360*360
                previewImgWidth = 160;
                previewImgHeight = 160;
                sourceWidth = 360;
                sourceHeight = 360;
                sourceTimeAreaWidth = 100;
                sourceTimeAreaHeight = 80;

                LinearLayout.LayoutParams previewLp5 = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, previewImgWidth), QMUIDisplayHelper.dp2px(this, previewImgHeight));
                previewLp5.setMarginStart(QMUIDisplayHelper.dp2px(this, 0x1e));
                previewRl.setLayoutParams(previewLp5);
                break;

            case 6:// 240*288
                previewImgWidth = 160;
                previewImgHeight = 192;
                sourceWidth = 240;
                sourceHeight = 288;
                sourceTimeAreaWidth = 100;
                sourceTimeAreaHeight = 80;

                LinearLayout.LayoutParams previewLp6 = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, previewImgWidth), QMUIDisplayHelper.dp2px(this, previewImgHeight));
                previewLp6.setMarginStart(QMUIDisplayHelper.dp2px(this, 0x1e));
                previewRl.setLayoutParams(previewLp6);
                break;

            case 7:// 320*380
                previewImgWidth = 160;
                previewImgHeight = 190;
                sourceWidth = 320;
                sourceHeight = 380;
                sourceTimeAreaWidth = 100;
                sourceTimeAreaHeight = 80;

                LinearLayout.LayoutParams previewLp7 = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, previewImgWidth), QMUIDisplayHelper.dp2px(this, previewImgHeight));
                previewLp7.setMarginStart(QMUIDisplayHelper.dp2px(this, 0x1e));
                previewRl.setLayoutParams(previewLp7);
                break;

            case 8:// 320*320
                previewImgWidth = 160;
                previewImgHeight = 160;
                sourceWidth = 320;
                sourceHeight = 320;
                sourceTimeAreaWidth = 100;
                sourceTimeAreaHeight = 80;

                LinearLayout.LayoutParams previewLp8 = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, previewImgWidth), QMUIDisplayHelper.dp2px(this, previewImgHeight));
                previewLp8.setMarginStart(QMUIDisplayHelper.dp2px(this, 0x1e));
                previewRl.setLayoutParams(previewLp8);
                break;

            case 9:// 172*320
                previewImgWidth = 86;
                previewImgHeight = 160;
                sourceWidth = 172;
                sourceHeight = 320;
                sourceTimeAreaWidth = 130;
                sourceTimeAreaHeight = 112;

                LinearLayout.LayoutParams previewLp9 = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, previewImgWidth), QMUIDisplayHelper.dp2px(this, previewImgHeight));
                previewLp9.setMarginStart(QMUIDisplayHelper.dp2px(this, 0x1e));
                previewRl.setLayoutParams(previewLp9);
                break;
            case 10:// 240*286
                previewImgWidth = 160;
                previewImgHeight = 190;
                sourceWidth = 240;
                sourceHeight = 286;
                sourceTimeAreaWidth = 100;
                sourceTimeAreaHeight = 80;

                LinearLayout.LayoutParams previewLp10 = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, previewImgWidth), QMUIDisplayHelper.dp2px(this, previewImgHeight));
                previewLp10.setMarginStart(QMUIDisplayHelper.dp2px(this, 0x1e));
                previewRl.setLayoutParams(previewLp10);
                break;

            case 11:// 240*284
                previewImgWidth = 160;
                previewImgHeight = 189;
                sourceWidth = 240;
                sourceHeight = 284;
                sourceTimeAreaWidth = 100;
                sourceTimeAreaHeight = 80;

                LinearLayout.LayoutParams previewLp11 = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, previewImgWidth), QMUIDisplayHelper.dp2px(this, previewImgHeight));
                previewLp11.setMarginStart(QMUIDisplayHelper.dp2px(this, 0x1e));
                previewRl.setLayoutParams(previewLp11);
                break;

            case 12:// 240*297
                previewImgWidth = 160;
                previewImgHeight = 198;
                sourceWidth = 240;
                sourceHeight = 297;
                sourceTimeAreaWidth = 100;
                sourceTimeAreaHeight = 80;

                LinearLayout.LayoutParams previewLp12 = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, previewImgWidth), QMUIDisplayHelper.dp2px(this, previewImgHeight));
                previewLp12.setMarginStart(QMUIDisplayHelper.dp2px(this, 0x1e));
                previewRl.setLayoutParams(previewLp12);
                break;

            case 13:// 240*283
                previewImgWidth = 160;
                previewImgHeight = 189;
                sourceWidth = 240;
                sourceHeight = 283 ;
                sourceTimeAreaWidth = 100;
                sourceTimeAreaHeight = 80;

                LinearLayout.LayoutParams previewLp13 = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, previewImgWidth), QMUIDisplayHelper.dp2px(this, previewImgHeight));
                previewLp13.setMarginStart(QMUIDisplayHelper.dp2px(this, 0x1e));
                previewRl.setLayoutParams(previewLp13);
                break;

            case 14:// 320*386
                previewImgWidth = 160;
                previewImgHeight = 193;
                sourceWidth = 320;
                sourceHeight = 386;
                sourceTimeAreaWidth = 100;
                sourceTimeAreaHeight = 80;

                LinearLayout.LayoutParams previewLp14 = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, previewImgWidth), QMUIDisplayHelper.dp2px(this, previewImgHeight));
                previewLp14.setMarginStart(QMUIDisplayHelper.dp2px(this, 0x1e));
                previewRl.setLayoutParams(previewLp14);
                break;

            case 15:// 240*298
                previewImgWidth = 160;
                previewImgHeight = 199;
                sourceWidth = 240;
                sourceHeight = 298;
                sourceTimeAreaWidth = 100;
                sourceTimeAreaHeight = 80;

                LinearLayout.LayoutParams previewLp15 = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, previewImgWidth), QMUIDisplayHelper.dp2px(this, previewImgHeight));
                previewLp15.setMarginStart(QMUIDisplayHelper.dp2px(this, 0x1e));
                previewRl.setLayoutParams(previewLp15);
                break;

            case 16:// 240*298
                previewImgWidth = 129;
                previewImgHeight = 160;
                sourceWidth = 240;
                sourceHeight = 298;
                sourceTimeAreaWidth = 100;
                sourceTimeAreaHeight = 80;

                // Code 16 centres the preview and gives it a height of 150 dp, while the scale
                // below still uses previewImgHeight of 160 dp.
                RelativeLayout.LayoutParams previewLp16 = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, previewImgWidth), QMUIDisplayHelper.dp2px(this, 150));
                previewLp16.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(previewLp16);
                break;

            default://0

                previewImgWidth = 160;
                previewImgHeight = 160;
                sourceWidth = 240;
                sourceHeight = 240;
                sourceTimeAreaWidth = 100;
                sourceTimeAreaHeight = 80;
                break;

        }
        int dp2pxPreviewImgWidth = QMUIDisplayHelper.dp2px(this, previewImgWidth);
        int dp2pxPreviewImgHeight = QMUIDisplayHelper.dp2px(this, previewImgHeight);
        // The scale factors are preview pixels per device pixel. For code 1 at density 3, 160 dp
        // is 480 px, so x = 480 / 240 = 2.0, the area is 200 × 160 px, and timeX 20 gives a 40 px
        // start margin.
        double x = dp2pxPreviewImgWidth / sourceWidth;
        double y = dp2pxPreviewImgHeight / sourceHeight;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (sourceTimeAreaWidth * x), (int) (sourceTimeAreaHeight * y));
        // The top margin uses the vertical factor and the start margin the horizontal one, because
        // the two differ on non-square codes.
        layoutParams.setMargins(0, (int) (customizeBean.getTimeY() * y), 0, 0);
        layoutParams.setMarginStart((int) (customizeBean.getTimeX() * x));
        timeAreaLl.setLayoutParams(layoutParams);
    }

    private void gallery() {
        int width, height;
        // Square screens keep the 1:1 ratio; the other codes use the reduced width-to-height
        // ratio, for example 240:280 becomes 6:7.
        int aspectRatioX = 1, aspectRatioY = 1;
        int deviceResolutionRatio = AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio();
        switch (deviceResolutionRatio) {
            case 2:// 240*280
                width = 240;
                height = 280;
                aspectRatioX = 6;
                aspectRatioY = 7;
                break;

            case 3:// 240*295
                width = 240;
                height = 295;
                aspectRatioX = 48;
                aspectRatioY = 59;
                break;

            case 4:// 320*385
                width = 320;
                height = 385;
                aspectRatioX = 64;
                aspectRatioY = 77;
                break;

            case 5:// 360*360
                width = 360;
                height = 360;
                break;

            case 6:// 240*288
                width = 240;
                height = 288;
                aspectRatioX = 5;
                aspectRatioY = 6;
                break;

            case 7:// 320*380
                width = 320;
                height = 380;
                aspectRatioX = 16;
                aspectRatioY = 19;
                break;

            case 8:// 320*320
                width = 320;
                height = 320;
                break;

            case 9:// 172*320
                width = 172;
                height = 320;
                aspectRatioX = 43;
                aspectRatioY = 80;
                break;

            case 10:// 240*286
                width = 240;
                height = 286;
                aspectRatioX = 120;
                aspectRatioY = 143;
                break;

            case 11:// 240*284
                width = 240;
                height = 284;
                aspectRatioX = 60;
                aspectRatioY = 71;
                break;

            case 12:// 240*297
                width = 240;
                height = 297;
                aspectRatioX = 80;
                aspectRatioY = 99;
                break;

            case 13:// 240*283
                width = 240;
                height = 283;
                aspectRatioX = 240;
                aspectRatioY = 283;
                break;

            case 14:// 320*386
                width = 320;
                height = 386;
                aspectRatioX = 160;
                aspectRatioY = 193;
                break;

            case 15:// 240*298
                width = 240;
                height = 298;
                aspectRatioX = 120;
                aspectRatioY = 149;
                break;
            case 16:// 240*298
                width = 240;
                height = 298;
                aspectRatioX = 240;
                aspectRatioY = 298;
                break;

            default:// 240*240 1
                width = 240;
                height = 240;
                break;

        }
        // One image from the gallery, no camera, with a fixed-ratio crop at the device size and no
        // rotation; the result returns as CHOOSE_REQUEST.
        PictureSelector.create(WatchFaceEditActivity.this).openGallery(PictureMimeType.ofImage()).isPreviewImage(true).isCamera(false).isEnableCrop(true).imageEngine(GlideEngine.createGlideEngine()).rotateEnabled(false).cropImageWideHigh(width, height).scaleEnabled(true).selectionMode(PictureConfig.SINGLE).freeStyleCropEnabled(false).withAspectRatio(aspectRatioX, aspectRatioY).forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setComplete(String message) {
        // Runs on the main thread. Every string event closes the loading dialog, and strings other
        // than the two below do nothing more.
        tipDialog.dismiss();
        if (message.equals("event_custom_watch_face_ack")) {
            // The device accepted the settings, so the bean is persisted; this is the copy that
            // initShow and the push result read back.
            SpUtils.saveJsonData("customize_watch_face_setting", customizeBean);

            if (customizeBean.getBgUpdate() != 1) {
                ToastTool.showNormalLong(this, getString(R.string.setting_success_text));
            }
        } else if (message.equals("event_custom_watch_face_update")) {
            // The device asked for the background image, which starts the file preparation and
            // push hand-off.
            updateFaceBg();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus and the connection listeners, matching the registrations in
        // init, so the closed screen receives no more events.
        EventBus.getDefault().unregister(this);
        tipDialog.dismiss();
        MBleManager.getInstance().removeConnectStateListener(this);
        super.onDestroy();
    }

    /**
     * Wires the close button and the nine swatch groups to one shared listener. Adding them to
     * swatchesRgs in this order is what gives each group its block of 13 indices.
     */
    private void initBottomSheet() {
        bottomSheetView.findViewById(R.id.watch_face_swatches_hide_img).setOnClickListener(view -> {
            swatchesDialog.dismiss();
        });
        RadioGroup radioGroup1 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_1);
        RadioGroup radioGroup2 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_2);
        RadioGroup radioGroup3 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_3);
        RadioGroup radioGroup4 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_4);
        RadioGroup radioGroup5 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_5);
        RadioGroup radioGroup6 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_6);
        RadioGroup radioGroup7 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_7);
        RadioGroup radioGroup8 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_8);
        RadioGroup radioGroup9 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_9);

        radioGroup1.setOnCheckedChangeListener(checkedChangeListener);
        radioGroup2.setOnCheckedChangeListener(checkedChangeListener);
        radioGroup3.setOnCheckedChangeListener(checkedChangeListener);
        radioGroup4.setOnCheckedChangeListener(checkedChangeListener);
        radioGroup5.setOnCheckedChangeListener(checkedChangeListener);
        radioGroup6.setOnCheckedChangeListener(checkedChangeListener);
        radioGroup7.setOnCheckedChangeListener(checkedChangeListener);
        radioGroup8.setOnCheckedChangeListener(checkedChangeListener);
        radioGroup9.setOnCheckedChangeListener(checkedChangeListener);

        swatchesRgs.add(radioGroup1);
        swatchesRgs.add(radioGroup2);
        swatchesRgs.add(radioGroup3);
        swatchesRgs.add(radioGroup4);
        swatchesRgs.add(radioGroup5);
        swatchesRgs.add(radioGroup6);
        swatchesRgs.add(radioGroup7);
        swatchesRgs.add(radioGroup8);
        swatchesRgs.add(radioGroup9);


    }

    /**
     * A single listener for all groups, so selected() can tell which group fired.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = (group, checkedId) -> selected(group, checkedId);

    private void selected(RadioGroup group, @IdRes int checkedId) {
        // clearCheck on the other groups fires this listener for them too. Lowering the flag first
        // makes those nested calls return at once, so only the group the user touched is
        // processed.
        if (isSwatchesClear) {
            isSwatchesClear = false;
            for (RadioGroup radioGroup : swatchesRgs) {
                LogUtils.w("radioGroup: " + radioGroup.getId() + "   group: " + group.getId());
                if (radioGroup != group) {
                    LogUtils.w("radioGroup: " + radioGroup.getId());
                    radioGroup.clearCheck();
                }
            }
            isSwatchesClear = true;
            // Group position times 13 plus the child index: the sixth button (child 5) of the
            // third group (index 2) gives 2 * 13 + 5 = 31.
            swatchesSelectColor = swatchesRgs.indexOf(group) * 13 + group.indexOfChild(group.findViewById(checkedId));


            // Re-applying the side icons also applies the new swatch tint, through
            // setOtherItemImg's call to setTimeTextColor.
            setOtherItemImg(timeAboveImg, customizeBean.getAboveTime());
            setOtherItemImg(timeBelowImg, customizeBean.getBelowTime());
        }
    }

    private void setTimeTextColor(int timeTextColor) {
        // Pads the hex text to six digits: 0x080808 prints as "80808" and becomes "080808". Values
        // with alpha bits print as eight digits and are passed on unchanged.
        String timeTextColorHex = Integer.toHexString(timeTextColor);
        StringBuilder timeTextColorHexBuilder = new StringBuilder();
        if (timeTextColorHex.length() < 6)
            for (int i = 0; i < 6 - timeTextColorHex.length(); i++)
                timeTextColorHexBuilder.append("0");
        timeTextColorHexBuilder.append(timeTextColorHex);
        ImageTintUtils.changeImageTintRGB(timeImg, timeTextColorHexBuilder.toString());
        ImageTintUtils.changeImageTintRGB(timeAboveImg, timeTextColorHexBuilder.toString());

        ImageTintUtils.changeImageTintRGB(timeBelowImg, timeTextColorHexBuilder.toString());
    }

    @Override
    public void onStartConnect() {

    }

    @Override
    public void onConnectFail() {

    }

    @Override
    public void onConnectSuccess() {

    }

    @Override
    public void onDisConnected() {
        // Closes the loading dialog if the link drops before a save reply arrives.
        if(tipDialog!=null){
            tipDialog.dismiss();
        }
    }

    @Override
    public void onNotifySuccess(String uuid) {

    }

    @Override
    public void onNotifyFail(String uuid) {

    }

    /**
     * Keeps the top 5, 6 and 5 bits of red, green and blue and packs them. For 0xf7d717, red 247
     * gives 30 << 11, green 215 gives 53 << 5 and blue 23 gives 2, so the result is 63138
     * (0xF6A2). The 0xff masks drop any alpha byte.
     */
    private int getRGB565(int color) {
        int red = ((0xff & (color >> 16)) >> 3) << 11;
        int green = ((0xff & (color >> 8)) >> 2) << 5;
        int blue = ((0xff & color) >> 3);
        return red + green + blue;
    }

}
