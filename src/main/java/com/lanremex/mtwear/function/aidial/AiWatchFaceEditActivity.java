/*
 * Lets the user edit a custom watch face: pick and crop a background photo, drag the widget area
 * over a scaled preview, choose a tint colour and the two widget kinds, then push the result to
 * the watch. init reads the CustomizeWatchFaceBean from shared preferences, lays out the preview
 * and the drag area from device coordinates, and wires the colour and widget bottom sheets. Edits
 * change that shared bean, the timeX/timeY pixel offsets and selectedColor. saveChange writes the
 * bean as a BLE command, and the EventBus events that come back drive updateFaceBg. updateFaceBg
 * converts the saved photo per platform and hands it to WatchFaceTimeEditActivity. Sync results
 * arrive through the broadcast receiver or the OTA callback, which persist the bean's bgUpdate
 * state and close the screen.
 */
package com.lanremex.mtwear.function.aidial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.bean.CustomizeWatchFaceBean;
import com.lanremex.mtwear.ble.bean.WatchFaceBean;
import com.lanremex.mtwear.ble.ota.OTAUtils;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.function.device.WatchFaceTimeEditActivity;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.IdPicBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.BitmapUtils;
import com.lanremex.mtwear.utils.DialGenerateUtils;
import com.lanremex.mtwear.utils.FileUtils;
import com.lanremex.mtwear.utils.GlideEngine;
import com.lanremex.mtwear.utils.ImageTintUtils;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.view.CoverView;
import com.lanremex.mtwear.view.DialDownloadProgress;
import com.lanremex.mtwear.view.DragView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.sifli.ezip.sifliEzipUtil;
import com.weigan.loopview.LoopView;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自定义表盘编辑
 */
public class AiWatchFaceEditActivity extends BaseActivity {

    private TitleBar tbTitle;
    private ImageView idImg;
    private ImageView previewImg;
    private DragView dragView;
    private ImageView timeAboveImg;
    private ImageView timeBelowImg;
    private CoverView coverView;
    private ImageView timeImg;
    private DialDownloadProgress progressView;
    private TextView progressTv;
    private ImageView editColorImg;
    private RelativeLayout rootLayout;
    private View mWatchFaceTimeEditColorImg;
    private View mFragmentDiyDialWidgetImg;
    private View mFragmentDiyDialBgSelectTv;
    private View mFragmentDiyDialResetTv;
    /**
     * 选择颜色的自定义BottomSheetDialog
     */
    private BottomSheetDialog swatchesDialog;

    /**
     * 选择颜色的自定义BottomSheetDialog 的view
     */
    private View bottomSheetView;
    /**
     * Palette loaded from a resource array in init; selectedColor and swatchesSelectColor are
     * indexes into it, and init must fill it before setViewShow reads it.
     */
    private int[] swatchesColors;
    /**
     * Holds the nine swatch RadioGroups in row order; selected() uses a group's position in this
     * list to compute the palette index, so the order they are added in initBottomSheet matters.
     */
    private List<RadioGroup> swatchesRgs = new ArrayList<>();
    /**
     * Re-entry guard for selected(): clearing the other groups fires the shared listener again,
     * and while this is false those nested calls do nothing.
     */
    private boolean isSwatchesClear = true;
    /**
     * 颜色相关的选中值
     */
    private int swatchesSelectColor = 0;
    /**
     * 选中的颜色值
     */
    private int selectedColor = 12;
    /**
     * 两个区域的时间，默认为步数和日期
     */
    private int aboveTime = 4, belowTime = 1;
    /**
     * 颜色 选择和显示状态 的标志值
     */
    private boolean isSelected = false;
    /**
     * 为true时返回键不关闭页面
     */
    private boolean isPush = false;
    /**
     * Set on the first global layout pass so the preview sizing and the drag-view placement run
     * only once; later layout passes would otherwise reset the drag view to the bean's stored
     * position and undo a drag.
     */
    private boolean isLoadView = false;
    /**
     * 分辨率宽度
     */
    private int resolutionWidth = 0;
    /**
     * 选择其他小组件的自定义BottomSheetDialog
     */
    private BottomSheetDialog funSelectDialog;
    /**
     * 选择其他小组件的自定义BottomSheetDialog 的view
     */
    private View funSelectView;
    /**
     * Wheel pickers inside funSelectView; their item index is the widget code that setOtherItemImg
     * understands.
     */
    private LoopView aboveLoop;
    private LoopView belowLoop;
    /**
     * -1 means the wheel has not been scrolled since the dialog was built; the confirm button only
     * applies a side whose value is not -1.
     */
    private int aboveTimeFunSelected = -1;
    private int belowTimeFunSelected = -1;
    /**
     * Passed both as the request code and as an extra when opening the AI history screen from
     * selectWatchFace.
     */
    public static final int AI_REQUEST_CODE = 1002;
    private static final int PUSH_PAPER_REQUEST_CODE = 1001;

    /**
     * Non-cancelable loading dialog shown while a save or background conversion runs;
     * dismissTipDlg closes it on EventBus events, in onDestroy and after the push screen is
     * started.
     */
    private QMUITipDialog tipDialog;
    /**
     * Screen pixels per device pixel on each axis, set in the first layout pass; dividing a
     * drag-view offset by it gives watch coordinates, multiplying a watch coordinate by it gives
     * screen offsets.
     */
    private double coefficientWidth;
    private double coefficientHeight;
    /**
     * Current left/top offsets of the drag view in screen pixels, used as its layout margins by
     * setDragParams and setDragView; onPause and the colour button refresh them from the view.
     */
    private int timeX;
    private int timeY;

    /**
     * 同步广播
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        // Handles the watch-face library's state and progress broadcasts: a state extra of 0 marks
        // the background as synced and sets RESULT_OK, any other value (including the -1 default)
        // marks it as needing sync unless it is already 2, and in both cases the bean is persisted
        // and the screen finishes. Progress broadcasts update the percentage text and the progress
        // view.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.sifli.watchfacelibrary.broadcast.BROADCAST_WATCHFACE_STATE".equals(action)) {
                int error = intent.getIntExtra("Sifli.watchfacelibrary.broadcast.EXTRA_WATCHFACE_STATE", -1);
                if (error == 0) {
                    customizeBean.setBgUpdate(0); //表盘背景同步成功
                    SpUtils.saveJsonData("customize_watch_face_setting", customizeBean);
                    ToastTool.showNormalLong(AiWatchFaceEditActivity.this, R.string.contact_synchronize_success);
                    AiWatchFaceEditActivity.this.setResult(RESULT_OK);
                } else {
                    if (customizeBean.getBgUpdate() != 2) {
                        customizeBean.setBgUpdate(1); //设为需要同步
                    }
                    SpUtils.saveJsonData("customize_watch_face_setting", customizeBean);
                    ToastTool.showNormalLong(AiWatchFaceEditActivity.this, R.string.contact_synchronize_fail);
                }
                finish();
            } else if ("com.sifli.watchfacelibrary.broadcast.BROADCAST_PROGRESS".equals(action)) {
                int progress = intent.getIntExtra("Sifli.watchfacelibrary.broadcast.EXTRA_WATCHFACE_PROGRESS", 0);
                progressTv.setText(progress + "%");
                progressView.setProgress(progress);
            }
        }
    };

    /**
     * Receives progress, finish and error from OTAUtils; each wraps its work in runOnUiThread so
     * views and toasts are only touched on the main thread. Finish and error persist bgUpdate the
     * same way as the state broadcast, then close the screen.
     */
    private final OTAUtils.Callback callback = new OTAUtils.Callback() {
        @Override
        public void progress(int progress) {
            runOnUiThread(() -> {
                progressTv.setText(progress + "%");
                progressView.setProgress(progress);
            });
        }

        @Override
        public void OTAFinish() {
            runOnUiThread(() -> {
                customizeBean.setBgUpdate(0); //表盘背景同步成功
                SpUtils.saveJsonData("customize_watch_face_setting", customizeBean);
                ToastTool.showNormalLong(AiWatchFaceEditActivity.this, R.string.contact_synchronize_success);
                setResult(RESULT_OK);
                finish();
            });
        }

        @Override
        public void OTAError() {
            runOnUiThread(() -> {
                if (customizeBean.getBgUpdate() != 2) {
                    customizeBean.setBgUpdate(1); //设为需要同步
                }
                SpUtils.saveJsonData("customize_watch_face_setting", customizeBean);
                ToastTool.showNormalLong(AiWatchFaceEditActivity.this, R.string.contact_synchronize_fail);
                finish();
            });
        }
    };

    /**
     * Shared by all nine swatch groups so every check change goes through selected().
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            selected(radioGroup, i);
        }
    };
    /**
     * The face settings being edited, stored under "customize_watch_face_setting"; bgUpdate is 0
     * after a successful sync, 1 when a sync is needed, and 2 after reset, and a failed sync keeps
     * 2 instead of setting 1.
     */
    private CustomizeWatchFaceBean customizeBean;

    /**
     * Runs after bindView: styles the title bar by skin, restores the widget icons and colour,
     * sizes the preview once layout is known, and builds the two bottom sheets and the loading
     * dialog. customizeBean is read from preferences before setViewShow and the drag listener need
     * it.
     */
    @Override
    protected void init() {
        tbTitle.setLeftImage(skinType == 0 ? R.mipmap.icon_white_back : R.mipmap.icon_back_black);
        tbTitle.setRightBtnText(R.string.save, ContextCompat.getColor(this, R.color.color_blue_9));
        tbTitle.setTitleBg(skinType == 0 ? R.color.color_black_5 : R.color.white);
        tbTitle.setRightCallback(new TitleBar.RightCallback() {

            @Override
            public void rightClick(View view) {
                LogUtils.d("rightClick");
                saveChange();
            }
        });

        // Lets the content draw under the status bar and requests dark status-bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        view.setBackgroundColor(ContextCompat.getColor(this, R.color.color_black_1));

        // Registration needed for receiveEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        swatchesColors = getResources().getIntArray(R.array.watch_face_time_swatches_arr);

        // Stored phone screen width; 1080 or more selects the 3× scale for the preview pieces,
        // anything less uses 2×.
        resolutionWidth = (int) SpUtils.getData("resolution", 0);

        // Widget codes from the caller, defaulting to step (4) above and date (1) below.
        aboveTime = getIntent().getIntExtra("aboveTime", 4);
        belowTime = getIntent().getIntExtra("belowTime", 1);
        setOtherItemImg(timeAboveImg, aboveTime);
        setOtherItemImg(timeBelowImg, belowTime);

        //ai屏是720*960
        int i = (int) (QMUIDisplayHelper.getScreenWidth(this) / 720D * 960);
        // Height is the screen width scaled to a 720:960 ratio, e.g. a 1080 px wide screen gives
        // 1080 / 720 × 960 = 1440 px, with the width matching the parent.
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(-1, i);
        lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
        idImg.setLayoutParams(lp1);

        // When server-supplied frame data exists, the frame image is resized to its declared size
        // × 3 (or × 2) and loaded, replacing the full-width layout above.
        IdPicBean shareData = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        if (shareData != null && !TextUtils.isEmpty(shareData.getThumb())) {
            int w = 0;
            int h = 0;
            if (resolutionWidth >= 1080) {
                w = (int) (3 * shareData.getExtraData().getIdPic().getWidth());
                h = (int) (3 * shareData.getExtraData().getIdPic().getHeight());
            } else {
                w = (int) (2 * shareData.getExtraData().getIdPic().getWidth());
                h = (int) (2 * shareData.getExtraData().getIdPic().getHeight());
            }

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            idImg.setLayoutParams(lp);
            Glide.with(idImg).load(shareData.getThumb()).into(idImg);
        }

        //形状为2时表盘是圆形的
        coverView.setCircle(AppConfig.getInstance().getDeviceFun().getDeviceShape() == 2);

        // Marks the background as needing sync as soon as the page opens, so leaving without a
        // successful push keeps it pending.
        customizeBean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);
        customizeBean.setBgUpdate(1); //进入该页面就设为需要同步

        setViewShow();

        // When a drag ends, the view's pixel offset is converted to watch coordinates and stored
        // in the bean, e.g. left 30 px with a coefficient of 1.5 gives timeX 20; setDragView then
        // pins the view there with margins.
        dragView.setOnMoveListener(new DragView.OnMoveListener() {
            @Override
            public void onMove() {

            }

            @Override
            public void onMoveEnd() {
                timeX = dragView.getLeft();
                timeY = dragView.getTop();
                customizeBean.setTimeX((int) (timeX / coefficientWidth));
                customizeBean.setTimeY((int) (timeY / coefficientHeight));
                setDragView();
            }
        });

        String watchFacePaper = (String) SpUtils.getData("watch_face_paper_temp", "");
        // 1 shows the unsaved temp photo, 0 shows the last saved photo, and any other value
        // (default 2) shows a built-in mipmap chosen by face code.
        int watchFaceCode = getIntent().getIntExtra("watchFaceCode", 2);
        if (watchFaceCode == 1) {
            Bitmap bitmap = BitmapFactory.decodeFile(getFilesDir() + "/watch face/" + watchFacePaper + ".jpg");
            previewImg.setImageBitmap(bitmap);
        } else if (watchFaceCode == 0) {
            String watchFacePaperSave = (String) SpUtils.getData("watch_face_paper", "");
            Bitmap bitmap = BitmapFactory.decodeFile(getFilesDir() + "/watch face/" + watchFacePaperSave + ".jpg");
            previewImg.setImageBitmap(bitmap);
        } else {
            int resId;
            // Ratio 1 uses "watch_face_<code>", other ratios insert the ratio, e.g. ratio 3 and
            // code "5" look up "watch_face_3_5"; getIdentifier returns 0 when no such resource
            // exists, and the preview is then left as is.
            if (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio() == 1) {
                resId = getResources().getIdentifier("watch_face_" + customizeBean.getFaceCode(), "mipmap", getPackageName());
            } else {
                resId = getResources().getIdentifier("watch_face_" + (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()) + "_"
                        + customizeBean.getFaceCode(), "mipmap", getPackageName());
            }
            if (resId != 0) {
                previewImg.setImageResource(resId);
            }
        }

        // Waits for the first layout so the drag view can be positioned against real sizes.
        dragView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (isLoadView) return;
            isLoadView = true;

            // Default preview is 590/1080 of the screen width, square, and treats the watch as 240
            // units wide, e.g. a 1080 px screen gives 590 px and a coefficient of 590 / 240 ≈
            // 2.46.
            int width = (int) (QMUIDisplayHelper.getScreenWidth(this) / 1080D * 590);
            int height = (int) (QMUIDisplayHelper.getScreenWidth(this) / 1080D * 590);

            coefficientWidth = width / 240D;
            coefficientHeight = height / 240D;
            // With frame data the preview takes the dial image size × 3 (or × 2) and the
            // coefficient becomes preview pixels over device resolution, e.g. dial width 120 at 3×
            // gives 360 px over a 240 px device, a coefficient of 1.5.
            if (shareData != null && shareData.getExtraData() != null) {
                if (resolutionWidth >= 1080) {
                    width = (int) (3 * shareData.getExtraData().getDialPic().getWidth());
                    height = (int) (3 * shareData.getExtraData().getDialPic().getHeight());
                    coverView.setRadius(3 * shareData.getExtraData().getBorderRadius().getSize());
                } else {
                    width = (int) (2 * shareData.getExtraData().getDialPic().getWidth());
                    height = (int) (2 * shareData.getExtraData().getDialPic().getHeight());
                    coverView.setRadius(2 * shareData.getExtraData().getBorderRadius().getSize());
                }
                coefficientWidth = width / (shareData.getExtraData().getResolutionSize().getWidth() * 1D);
                coefficientHeight = height / (shareData.getExtraData().getResolutionSize().getHeight() * 1D);
            }

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            previewImg.setLayoutParams(layoutParams);
            // The progress overlay shares the preview's size and centring so it covers exactly the
            // dial.
            progressView.setLayoutParams(layoutParams);

            // Converts the stored watch coordinates into screen offsets, e.g. timeX 20 × 1.5 = 30
            // px.
            timeX = (int) (customizeBean.getTimeX() * coefficientWidth);
            timeY = (int) (customizeBean.getTimeY() * coefficientHeight);

            //设置Dragview的屏幕尺寸和步数等的位置
            dragView.setScreen(width, height);
            // Tells the drag view its bounds first, then applies the widget-size layout params
            // with the computed margins.
            setDragParams();
        });

        //初始化选择颜色的自定义BottomSheetDialog
        bottomSheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_watch_face_swatches, null);
        swatchesDialog = new BottomSheetDialog(this);
        swatchesDialog.setContentView(bottomSheetView);
        initBottomSheet();

        //全局同步表盘背景的提示
        tipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        tipDialog.setCancelable(false);

        //初始化选择小组件的自定义BottomSheetDialog
        funSelectView = getLayoutInflater().inflate(R.layout.bottom_sheet_dial_fun_select, null);
        funSelectDialog = new BottomSheetDialog(this);
        funSelectDialog.setContentView(funSelectView);
        // Clears the bottom sheet's own background so the custom layout's shape shows through.
        View bottomSheetInternal = funSelectDialog.getWindow().findViewById(com.sifli.ezip.R.id.design_bottom_sheet);
        bottomSheetInternal.setBackgroundResource(android.R.color.transparent);
        setFunSelectView();
    }

    /**
     * Binds views by id; the four action views all go through onClick, which switches on the view
     * id.
     */
    @Override
    protected void bindView() {
        tbTitle = (TitleBar) findViewById(R.id.tb_title);
        idImg = (ImageView) findViewById(R.id.watch_face_time_edit_id_img);
        previewImg = (ImageView) findViewById(R.id.watch_face_time_edit_preview_img);
        dragView = (DragView) findViewById(R.id.watch_face_time_edit_time_area_view);
        timeAboveImg = (ImageView) findViewById(R.id.watch_face_time_edit_time_above_img);
        timeBelowImg = (ImageView) findViewById(R.id.watch_face_time_edit_time_below_img);
        timeImg = findViewById(R.id.watch_face_time_edit_time_img);
        progressView = findViewById(R.id.watch_face_time_edit_progress);
        progressTv = findViewById(R.id.watch_face_time_edit_progress_tv);
        editColorImg = findViewById(R.id.watch_face_time_edit_color_img);
        coverView = findViewById(R.id.watch_face_time_edit_preview_container_rl);
        rootLayout = findViewById(R.id.rootLayout);

        // Same view as editColorImg, looked up again for its click listener.
        mWatchFaceTimeEditColorImg = findViewById(R.id.watch_face_time_edit_color_img);
        mFragmentDiyDialWidgetImg = findViewById(R.id.fragment_diy_dial_widget_img);
        mFragmentDiyDialBgSelectTv = findViewById(R.id.fragment_diy_dial_bg_select_tv);
        mFragmentDiyDialResetTv = findViewById(R.id.fragment_diy_dial_reset_tv);

        mWatchFaceTimeEditColorImg.setOnClickListener((view) -> {
            onClick(view);
        });
        mFragmentDiyDialWidgetImg.setOnClickListener((view) -> {
            onClick(view);
        });
        mFragmentDiyDialBgSelectTv.setOnClickListener((view) -> {
            onClick(view);
        });
        mFragmentDiyDialResetTv.setOnClickListener((view) -> {
            onClick(view);
        });
    }

    /**
     * 展示已经设置了颜色、坐标等的数据
     */
    private void setViewShow() {
        if (customizeBean != null) {
            // Matches the stored RGB565 colour against the palette converted to RGB565 and
            // restores the first hit as both selection indexes and the icon tint; if nothing
            // matches, selectedColor stays at its default of 12.
            for (int i = 0; i < swatchesColors.length; i++) {
                if (customizeBean.getColor() == getRGB565(swatchesColors[i])) {
                    selectedColor = i;
                    swatchesSelectColor = i;
                    setTimeTextColor(swatchesColors[i]);
                    break;
                }
            }
        }
    }

    private void setFunSelectView() {
        aboveLoop = (LoopView) funSelectView.findViewById(R.id.dial_fun_select_above_loop);
        aboveLoop.setDividerColor(0);
        aboveLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_green_6));
        aboveLoop.setOuterTextColor(Color.parseColor("#7E0AC074"));

        belowLoop = (LoopView) funSelectView.findViewById(R.id.dial_fun_select_below_loop);
        belowLoop.setDividerColor(0);
        belowLoop.setCenterTextColor(ContextCompat.getColor(this, R.color.color_green_6));
        belowLoop.setOuterTextColor(Color.parseColor("#7E0AC074"));

        // Item order is the widget code: 0 hide, 1 date, 2 sleep, 3 heart rate, 4 step, matching
        // setOtherItemImg.
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.watch_face_time_other_hide));
        list.add(getString(R.string.watch_face_time_other_date));
        list.add(getString(R.string.watch_face_time_other_sleep));
        list.add(getString(R.string.watch_face_time_other_hr));
        list.add(getString(R.string.watch_face_time_other_step));
        // Listeners only record the scrolled index; nothing is applied until confirm. The recorded
        // values are not reset on cancel or dismiss, so a later confirm applies the last scrolled
        // value again.
        aboveLoop.setListener(index -> aboveTimeFunSelected = index);
        aboveLoop.setItems(list);
        belowLoop.setListener(index -> belowTimeFunSelected = index);
        belowLoop.setItems(list);

        funSelectView.findViewById(R.id.dial_fun_select_cancel_tv).setOnClickListener(v -> funSelectDialog.dismiss());
        // Confirm writes each side that was scrolled into the bean and refreshes its icon, then
        // closes the sheet; the bean is not persisted or sent here.
        funSelectView.findViewById(R.id.dial_fun_select_confirm_tv).setOnClickListener(v -> {
            if (aboveTimeFunSelected != -1) {
                customizeBean.setAboveTime(aboveTimeFunSelected);
                setOtherItemImg(timeAboveImg, aboveTimeFunSelected);
            }
            if (belowTimeFunSelected != -1) {
                customizeBean.setBelowTime(belowTimeFunSelected);
                setOtherItemImg(timeBelowImg, belowTimeFunSelected);
            }
            funSelectDialog.dismiss();
        });
    }

    /**
     * Returns the installed versionName, or an empty string if the package lookup fails.
     */
    public String getAppVersion() {
        try {
            PackageInfo packInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * EventBus subscriber on the main thread. "update" closes the loading dialog and starts the
     * background conversion, "ack" persists the bean and shows success only when no background
     * sync is pending (bgUpdate not 1), and a lost connection just closes the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(String event) {
        LogUtils.e("AiWatchFaceEditActivity abcd: " + event);
        switch (event) {
            case "event_custom_watch_face_update":
                dismissTipDlg();
                updateFaceBg();
                break;
            case "event_custom_watch_face_ack":
                dismissTipDlg();
                SpUtils.saveJsonData("customize_watch_face_setting", customizeBean);
                if (customizeBean.getBgUpdate() != 1) {
                    ToastTool.showNormalLong(this, getString(R.string.setting_success_text));
                }
                break;
            case "event_device_connect_lost":
                dismissTipDlg();
                break;
        }
    }

    /**
     * Safe to call whether or not the dialog is showing.
     */
    private void dismissTipDlg() {
        if (tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    /**
     * 更换表盘背景
     */
    private void updateFaceBg2() {
        // Platform 2 sends raw RGB565 pixels behind a 16-byte header built here; other platforms
        // pass OTAUtils the file path from the launching intent.
        if (AppConfig.getInstance().getDeviceFun().getPlatform() == 2) {
            IdPicBean picBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
            int w, h;
            // The device size comes from the server frame data if present, otherwise from a
            // per-resolution-ratio table that falls back to 240×240; the same table appears in
            // gallery and getBufferLength, so a new ratio has to be added to all three.
            if (picBean != null && picBean.getExtraData() != null && picBean.getExtraData().getResolutionSize() != null) {
                w = picBean.getExtraData().getResolutionSize().getWidth();
                h = picBean.getExtraData().getResolutionSize().getHeight();
            } else {
                switch (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()) {
                    case 2:
                        w = 240;
                        h = 280;
                        break;
                    case 3:
                        w = 240;
                        h = 295;
                        break;
                    case 4:
                        w = 320;
                        h = 385;
                        break;
                    case 5:
                        w = 360;
                        h = 360;
                        break;
                    case 6:
                        w = 240;
                        h = 288;
                        break;
                    case 7:
                        w = 320;
                        h = 380;
                        break;
                    case 8:
                        w = 320;
                        h = 320;
                        break;
                    case 9:
                        w = 172;
                        h = 320;
                        break;
                    case 10:
                        w = 240;
                        h = 286;
                        break;
                    case 11:
                        w = 240;
                        h = 284;
                        break;
                    case 12:
                        w = 240;
                        h = 297;
                        break;
                    case 13:
                        w = 240;
                        h = 283;
                        break;
                    case 14:
                        w = 320;
                        h = 386;
                        break;
                    case 15:
                        w = 240;
                        h = 298;
                        break;
                    case 16:
                        w = 410;
                        h = 494;
                        break;
                    default:
                        w = 240;
                        h = 240;
                        break;
                }
            }
            Bitmap bitmap = BitmapFactory.decodeFile(getFilesDir() + "/watch face/" + (String) SpUtils.getData("watch_face_paper", "") + ".jpg");
            byte[] data = BitmapUtils.get565PicturePixel(bitmap);
            // Header layout: byte 0 is 0x02, bytes 4–5 width and 6–7 height little-endian, bytes
            // 8–11 the pixel byte count little-endian, the rest zero, with pixels from byte 16.
            // For 240×280 that gives bytes 4–7 of 0xF0, 0x00, 0x18, 0x01.
            byte[] sendData = new byte[data.length + 16];
            sendData[0] = 0x02;
            sendData[4] = (byte) (w & 0xff);
            sendData[5] = (byte) (w >> 8);
            sendData[6] = (byte) (h & 0xff);
            sendData[7] = (byte) (h >> 8);
            sendData[8] = (byte) (data.length & 0xff);
            sendData[9] = (byte) (data.length >> 8);
            sendData[10] = (byte) (data.length >> 16);
            sendData[11] = (byte) (data.length >> 24);
            System.arraycopy(data, 0, sendData, 16, data.length);
            // Progress and completion come back through callback.
            new OTAUtils(this, (byte) 2, (byte) 1, sendData, getString(R.string.device_synchronous_text), false)
                    .setCallback(callback);
        } else {
            new OTAUtils(this, (byte) 2, (byte) 1, getIntent().getStringExtra("filePath"),
                    getString(R.string.device_synchronous_text), false)
                    .setCallback(callback);
        }
    }

    /**
     * Dispatches the four action views by id.
     */
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_diy_dial_bg_select_tv:
                // 更换背景
                gallery();
                break;
            case R.id.fragment_diy_dial_reset_tv:
                // 重置DIY表盘
                selectedColor = 12;
                // Reset puts the widget at (70, 40) on round devices (shape 2) and (20, 20)
                // otherwise; the same numbers go into the bean as watch coordinates and into
                // timeX/timeY for the drag-view margins.
                if (AppConfig.getInstance().getDeviceFun().getDeviceShape() == 2) {
                    timeX = 70;
                    timeY = 40;
                } else {
                    timeX = 20;
                    timeY = 20;
                }
                customizeBean.setTimeX(timeX);
                customizeBean.setTimeY(timeY);
                customizeBean.setAboveTime(1);
                customizeBean.setBelowTime(4);
                // Marks the reset, which failed syncs keep instead of downgrading it to 1.
                customizeBean.setBgUpdate(2);
                customizeBean.setColor(getRGB565(swatchesColors[selectedColor]));
                setOtherItemImg(timeAboveImg, 1);
                setOtherItemImg(timeBelowImg, 4);
                // Fetches the face's preview image from the server again, since the reset drops
                // any local photo from view.
                setPreviewImg();
                setDragView();
                setTimeTextColor(swatchesColors[selectedColor]);
                break;
            case R.id.fragment_diy_dial_widget_img:
                // Opens the widget picker with the wheels positioned on the bean's current codes.
                aboveLoop.setCurrentPosition(customizeBean.getAboveTime());
                belowLoop.setCurrentPosition(customizeBean.getBelowTime());
                funSelectDialog.show();
                break;
            case R.id.watch_face_time_edit_color_img: //颜色选择器
                //编辑颜色前需要设置拖动控件的位置
                timeX = dragView.getLeft();
                // Reapplies the drag view's current offsets as its margins so it keeps its place
                // when the sheet opens.
                timeY = dragView.getTop();
                // From here on setOtherItemImg also retints the icons with the swatch choice.
                setDragParams();

                isSelected = true;
                //设置可编辑区域的颜色
                setOtherItemImg(timeAboveImg, customizeBean.getAboveTime());
                setOtherItemImg(timeBelowImg, customizeBean.getBelowTime());
                swatchesDialog.show();
                break;
        }
    }

    /**
     * Returns the widget position in watch coordinates plus the colour indexes to the caller and
     * finishes.
     */
    private void clickSave() {
        Intent intent = new Intent();
        //发回经过坐标系转换后的坐标值 手表的坐标值
        int x = (int) (dragView.getLeft() / coefficientWidth);
        int y = (int) (dragView.getTop() / coefficientHeight);
        // Clamps x and y to a per-ratio maximum, e.g. ratio 2 with left 400 px and a coefficient
        // of 2.0 gives x 200, clamped to 140; ratios without a case (such as 15 and 16) are not
        // clamped.
        switch (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()) {
            case 1:
                if (x > 140) {
                    x = 140;
                }
                if (y > 160) {
                    y = 160;
                }
                break;
            case 2:
                if (x > 140) {
                    x = 140;
                }
                if (y > 200) {
                    y = 200;
                }
                break;
            case 3:
                if (x > 140) {
                    x = 140;
                }
                if (y > 215) {
                    y = 215;
                }
                break;
            case 4:
                if (x > 163) {
                    x = 163;
                }
                if (y > 273) {
                    y = 273;
                }
                break;
            case 5:
                if (x > 260) {
                    x = 260;
                }
                if (y > 280) {
                    y = 280;
                }
                break;
            case 6:
                if (x > 140) {
                    x = 140;
                }
                if (y > 208) {
                    y = 208;
                }
                break;
            case 7:
                if (x > 220) {
                    x = 220;
                }
                if (y > 300) {
                    y = 300;
                }
                break;
            case 8:
                if (x > 195) {
                    x = 195;
                }
                if (y > 230) {
                    y = 230;
                }
                break;
            case 9:
                if (x > 42) {
                    x = 42;
                }
                if (y > 210) {
                    y = 210;
                }
                break;
            case 10:
                if (x > 140) {
                    x = 140;
                }
                if (y > 206) {
                    y = 206;
                }
                break;
            case 11:
                if (x > 140) {
                    x = 140;
                }
                if (y > 204) {
                    y = 204;
                }
                break;
            case 12:
                if (x > 140) {
                    x = 140;
                }
                if (y > 217) {
                    y = 217;
                }
                break;
            case 13:
                if (x > 140) {
                    x = 140;
                }
                if (y > 203) {
                    y = 203;
                }
                break;
            case 14:
                if (x > 220) {
                    x = 220;
                }
                if (y > 306) {
                    y = 306;
                }
                break;
        }
        intent.putExtra("movedTimeX", x);
        intent.putExtra("movedTimeY", y);
        if (isSelected) {
            //值为9表示颜色选择器选的
            selectedColor = 9;
        }
        // selectedColor is 9 whenever the colour sheet was opened, while swatchesSelectColor still
        // carries the palette index.
        intent.putExtra("selectedColor", selectedColor);
        intent.putExtra("swatchesSelectColor", swatchesSelectColor);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Requests the background preview for the current face code, resolution ratio and shape.
     */
    private void setPreviewImg() {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("bgimg_code", customizeBean.getFaceCode());
        map.put("rid", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()));
        map.put("shape", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceShape()));
        // The sign is computed over the map after all other query keys are in it.
        map.put("sign", SignUtils.getSign(map, true));

        // A missing thumb or a failed request leaves the current preview unchanged.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getBgImg(map), bgImageBean -> {
            if (bgImageBean != null && !TextUtils.isEmpty(bgImageBean.getThumb())) {
                Glide.with(this).load(bgImageBean.getThumb()).into(previewImg);
            }
        }, throwable -> {
        });
    }

    /**
     * Does nothing unless the BLE link reports idle. Otherwise it shows the loading dialog,
     * converts the chosen palette colour to RGB565 into the bean and writes the custom-face
     * command; the "ack" or "update" event is what closes the dialog.
     */
    public void saveChange() {
        if (BleUtils.isDeviceIdle()) {
            tipDialog.show();
            LogUtils.d("selectedColor: " + selectedColor);
            customizeBean.setColor(getRGB565(swatchesColors[selectedColor]));
            NotifyWriteUtils.getInstance().write(CommandUtils.setCustomWatchFace(customizeBean));
        }
    }

    /**
     * Pins the drag view at timeX/timeY with the widget image size × 3 (or × 2); without frame
     * data it returns without changing anything.
     */
    private void setDragView() {
        IdPicBean idPicBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        if (idPicBean == null || idPicBean.getExtraData() == null) return;
        int w = 0;
        int h = 0;
        // e.g. a 40×20 widget image on a 1080 px wide phone becomes 120×60 px.
        if (resolutionWidth >= 1080) {
            w = (int) (3 * idPicBean.getExtraData().getWidgetPic().getWidth());
            h = (int) (3 * idPicBean.getExtraData().getWidgetPic().getHeight());
        } else {
            w = (int) (2 * idPicBean.getExtraData().getWidgetPic().getWidth());
            h = (int) (2 * idPicBean.getExtraData().getWidgetPic().getHeight());
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, h);
        layoutParams.setMarginStart(timeX);
        layoutParams.setMargins(0, timeY, 0, 0);
        dragView.setLayoutParams(layoutParams);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the whole window's alpha, which dims everything behind the popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Bottom popup offering the gallery or the AI history screen; the window is dimmed to half
     * alpha while it shows and restored to full alpha in the dismiss listener.
     */
    private void selectWatchFace() {
        final View root = LayoutInflater.from(this).inflate(R.layout.dialog_watch_face_select, null);
        RelativeLayout galleryRl = (RelativeLayout) root.findViewById(R.id.gallery_rl);
        RelativeLayout aiPaintRl = (RelativeLayout) root.findViewById(R.id.ai_paint_rl);
        // The empty ColorDrawable background together with outside-touchable lets taps outside the
        // popup dismiss it.
        final PopupWindow window = new PopupWindow(root);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow的背景
        window.setBackgroundDrawable(new ColorDrawable());
        window.setFocusable(true);
        window.setTouchable(true);
        //点击外部空白区域时关闭
        window.setOutsideTouchable(true);
        window.setOnDismissListener(
                new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1f);
                    }
                });
        backgroundAlpha(0.5f);
        galleryRl.setOnClickListener(view -> {
            gallery();
            window.dismiss();
        });
        // Opens the AI history screen for a result under AI_REQUEST_CODE, passing the code as an
        // extra as well.
        aiPaintRl.setOnClickListener(view -> {
            Intent intent = new Intent(this, AigcCreateHistoryActivity.class);
            intent.putExtra("AI_REQUEST_CODE", AI_REQUEST_CODE);
            startActivityForResult(intent, AI_REQUEST_CODE);
            window.dismiss();
        });
        window.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 40);
    }

    /**
     * Opens a single-image gallery with a fixed-ratio crop sized to the watch screen; the result
     * arrives in onActivityResult under CHOOSE_REQUEST.
     */
    private void gallery() {
        int w, h, x, y;
        IdPicBean idPicBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        // With frame data the crop aspect equals the output size; otherwise the table gives both,
        // e.g. ratio 2 crops at 6:7 to 240×280 (240/40 by 280/40).
        if (idPicBean != null && idPicBean.getExtraData() != null && idPicBean.getExtraData().getResolutionSize() != null) {
            w = idPicBean.getExtraData().getResolutionSize().getWidth();
            h = idPicBean.getExtraData().getResolutionSize().getHeight();
            x = idPicBean.getExtraData().getResolutionSize().getWidth();
            y = idPicBean.getExtraData().getResolutionSize().getHeight();
        } else {
            switch (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()) {
                case 2:
                    w = 240;
                    h = 280;
                    x = 6;
                    y = 7;
                    break;
                case 3:
                    w = 240;
                    h = 295;
                    x = 48;
                    y = 59;
                    break;
                case 4:
                    w = 320;
                    h = 385;
                    x = 64;
                    y = 77;
                    break;
                case 5:
                    w = 360;
                    h = 360;
                    x = 1;
                    y = 1;
                    break;
                case 6:
                    w = 240;
                    h = 288;
                    x = 5;
                    y = 6;
                    break;
                case 7:
                    w = 320;
                    h = 380;
                    x = 16;
                    y = 19;
                    break;
                case 8:
                    w = 320;
                    h = 320;
                    x = 1;
                    y = 1;
                    break;
                case 9:
                    w = 172;
                    h = 320;
                    x = 43;
                    y = 80;
                    break;
                case 10:
                    w = 240;
                    h = 286;
                    x = 120;
                    y = 143;
                    break;
                case 11:
                    w = 240;
                    h = 284;
                    x = 60;
                    y = 71;
                    break;
                case 12:
                    w = 240;
                    h = 297;
                    x = 80;
                    y = 99;
                    break;
                case 13:
                    w = 240;
                    h = 283;
                    x = 240;
                    y = 283;
                    break;
                case 14:
                    w = 320;
                    h = 386;
                    x = 160;
                    y = 193;
                    break;
                case 15:
                    w = 240;
                    h = 298;
                    x = 120;
                    y = 149;
                    break;
                case 16:
                    w = 410;
                    h = 494;
                    x = 205;
                    y = 247;
                    break;
                default:
                    w = 240;
                    h = 240;
                    x = 1;
                    y = 1;
                    break;
            }
        }
        // Free-style crop and rotation are off so the crop keeps the x:y aspect and the output is
        // w×h.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isPreviewImage(true)
                .isCamera(false)
                .isEnableCrop(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .rotateEnabled(false)
                .cropImageWideHigh(w, h)
                .scaleEnabled(true)
                .selectionMode(PictureConfig.SINGLE)
                .freeStyleCropEnabled(false)
                .withAspectRatio(x, y)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 设置其他小组件的显示状态
     *
     * @param imageView 显示的view
     * @param time      设置的显示类型，0代表隐藏，1代表日期，2代表睡眠，3代表心率，4代表步数
     */
    private void setOtherItemImg(ImageView imageView, int time) {
        // Codes outside 0–4 leave the view as it was.
        switch (time) {
            case 0:// 隐藏
                imageView.setVisibility(View.INVISIBLE);
                break;
            case 1: // 日期
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.watch_face_date);
                break;
            case 2: // 睡眠
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.watch_face_sleep);
                break;
            case 3:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.watch_face_hr);
                break;
            case 4: // 步数
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.watch_face_step);
                break;
        }
        //设置可编辑区域的颜色
        if (!isSelected) {
            return;
        }
        // Reached only once the colour sheet has been opened, so the tint follows the swatch
        // choice.
        LogUtils.d("swatchesSelectColor: " + swatchesSelectColor);
        setTimeTextColor(swatchesColors[swatchesSelectColor]);
    }

    /**
     * 更改可编辑区域图标的颜色
     *
     * @param color 颜色值
     */
    private void setTimeTextColor(int color) {
        //转为十六进制的颜色，例如00ff00
        String hexString = Integer.toHexString(color);
        // Left-pads the hex form to six digits, e.g. 0x00FF00 gives "ff00", which becomes
        // "00ff00"; strings of six or more digits, such as an eight-digit value with alpha, are
        // passed on unchanged.
        StringBuilder stringBuilder = new StringBuilder();
        if (hexString.length() < 6) {
            for (int i = 0; i < 6 - hexString.length(); i++) {
                stringBuilder.append("0");
            }
            stringBuilder.append(hexString);
        } else {
            stringBuilder.append(hexString);
        }
        // The time, upper and lower widget icons all get the same tint.
        ImageTintUtils.changeImageTintRGB(timeImg, stringBuilder.toString());
        ImageTintUtils.changeImageTintRGB(timeAboveImg, stringBuilder.toString());
        ImageTintUtils.changeImageTintRGB(timeBelowImg, stringBuilder.toString());
    }

    /**
     * 初始化选择颜色的自定义BottomSheetDialog
     */
    private void initBottomSheet() {
        bottomSheetView.findViewById(R.id.watch_face_swatches_hide_img).setOnClickListener(v -> {
            swatchesDialog.dismiss();
        });
        // Nine rows of swatches, each a RadioGroup, so only one row's group can hold a check
        // natively; selected() clears the others.
        RadioGroup rg1 = (RadioGroup) bottomSheetView.findViewById(R.id.watch_face_swatches_rg_1);
        RadioGroup rg2 = (RadioGroup) bottomSheetView.findViewById(R.id.watch_face_swatches_rg_2);
        RadioGroup rg3 = (RadioGroup) bottomSheetView.findViewById(R.id.watch_face_swatches_rg_3);
        RadioGroup rg4 = (RadioGroup) bottomSheetView.findViewById(R.id.watch_face_swatches_rg_4);
        RadioGroup rg5 = (RadioGroup) bottomSheetView.findViewById(R.id.watch_face_swatches_rg_5);
        RadioGroup rg6 = (RadioGroup) bottomSheetView.findViewById(R.id.watch_face_swatches_rg_6);
        RadioGroup rg7 = (RadioGroup) bottomSheetView.findViewById(R.id.watch_face_swatches_rg_7);
        RadioGroup rg8 = (RadioGroup) bottomSheetView.findViewById(R.id.watch_face_swatches_rg_8);
        RadioGroup rg9 = (RadioGroup) bottomSheetView.findViewById(R.id.watch_face_swatches_rg_9);
        // All rows share checkedChangeListener, and each is also added to swatchesRgs below.
        rg1.setOnCheckedChangeListener(checkedChangeListener);
        rg2.setOnCheckedChangeListener(checkedChangeListener);
        rg3.setOnCheckedChangeListener(checkedChangeListener);
        rg4.setOnCheckedChangeListener(checkedChangeListener);
        rg5.setOnCheckedChangeListener(checkedChangeListener);
        rg6.setOnCheckedChangeListener(checkedChangeListener);
        rg7.setOnCheckedChangeListener(checkedChangeListener);
        rg8.setOnCheckedChangeListener(checkedChangeListener);
        rg9.setOnCheckedChangeListener(checkedChangeListener);
        // The add order defines each row's index in the palette formula in selected().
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

    /**
     * 选择颜色
     *
     * @param v         触发事件的RadioGroup
     * @param checkedId 触发的RadioButton的id
     */
    private void selected(RadioGroup v, int checkedId) {
        // The flag is lowered while other rows are cleared so the listener calls fired by
        // clearCheck are ignored, then raised again.
        if (isSwatchesClear) {
            isSwatchesClear = false;
            for (RadioGroup rg : swatchesRgs) {
                if (rg != v) {
                    rg.clearCheck();
                }
            }
            isSwatchesClear = true;
            //将多行多列的颜色选项转为一行，计算出选中的颜色在 颜色数组 中的位置
            selectedColor = swatchesSelectColor = swatchesRgs.indexOf(v) * 13 + v.indexOfChild(v.findViewById(checkedId));
            // Index is row × 13 + position in the row, e.g. row index 1 and fourth button (index
            // 3) gives 16 for both selectedColor and swatchesSelectColor.
            LogUtils.d("swatchesSelectColor: " + swatchesSelectColor);
            //设置可编辑区域的颜色
            setOtherItemImg(timeAboveImg, customizeBean.getAboveTime());
            setOtherItemImg(timeBelowImg, customizeBean.getBelowTime());
        }
    }

    /**
     * Reapplies the stored offsets each time the screen returns, so a pause and resume keep the
     * drag view where it was.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setDragParams();
    }

    /**
     * 按保存的坐标设置拖动控件的位置
     */
    private void setDragParams() {
        // Same sizing as setDragView; skips everything when no frame data is stored.
        IdPicBean idPicBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        if (idPicBean != null && idPicBean.getExtraData() != null) {
            int w = 0;
            int h = 0;
            if (resolutionWidth >= 1080) {
                w = (int) (3 * idPicBean.getExtraData().getWidgetPic().getWidth());
                h = (int) (3 * idPicBean.getExtraData().getWidgetPic().getHeight());
            } else {
                w = (int) (2 * idPicBean.getExtraData().getWidgetPic().getWidth());
                h = (int) (2 * idPicBean.getExtraData().getWidgetPic().getHeight());
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, h);
            // The left position is set through the start margin and the top through setMargins.
            layoutParams.setMarginStart(timeX);
            layoutParams.setMargins(0, timeY, 0, 0);

            dragView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Captures the drag view's on-screen position so onResume can restore it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        timeX = dragView.getLeft();
        timeY = dragView.getTop();
    }


    /**
     * Hands status-bar handling to this screen, which uses its own fullscreen layout.
     */
    @Override
    protected void onCreateMap(Bundle savedInstanceState) {
        super.onCreateMap(savedInstanceState);
        setDisableStatusBar(true);
    }

    /**
     * Sets fullscreen and the skin theme before the content view exists, since Android applies a
     * theme only if it is set before the views are inflated.
     */
    @Override
    protected void beforeContent() {
        super.beforeContent();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    /**
     * Back closes the page unless isPush is true, and the key is consumed either way; other keys
     * return false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isPush) {
                finish();
            }
            return true;
        }
        return false;
    }

    /**
     * Closes the dialog before unregistering EventBus and the broadcast receiver.
     */
    @Override
    protected void onDestroy() {
        dismissTipDlg();
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * 更新表盘背景
     */
    private void updateFaceBg() {
        LogUtils.d("AiWatchFaceEditAct: updateFaceBg");
        // The temp photo name saved by saveAndShowTemp; removing "Temp" gives the permanent name,
        // e.g. "123Temp" becomes "123", and that name becomes the saved paper.
        String taskWatchName = (String) SpUtils.getData("watch_face_paper_temp", "");
        String watchName = taskWatchName.replace("Temp", "");
        File file = new File(getFilesDir() + "/watch face/" + taskWatchName + ".jpg");
        File watchFile = new File(getFilesDir() + "/watch face/" + watchName + ".jpg");
        SpUtils.saveData("watch_face_paper", watchName);
        // The permanent file is replaced by a channel copy of the temp file; an IOException is
        // only printed, and the code goes on with whatever file exists.
        if (watchFile.exists()) {
            watchFile.delete();
        }
        try {
            FileInputStream fis = new FileInputStream(file);
            FileOutputStream fos = new FileOutputStream(watchFile);
            FileChannel inChannel = fis.getChannel();
            FileChannel outChannel = fos.getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
            fis.close();
            inChannel.close();
            fos.flush();
            fos.close();
            outChannel.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        File bgFile = null;
        WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        // Size budget for the converted background: 100 KB by default, or the stored face
        // setting's paper size.
        long paperSize = 102400;
        if (watchFaceBean != null) {
            paperSize = watchFaceBean.getDefaultPaperSize();
        }
        // Platform 9 builds an ezip resource zip, platform 2 needs no file here, and every other
        // platform gets a compressed bin.
        if (AppConfig.getInstance().getDeviceFun().getPlatform() == 9) {
            //思澈平台更换背景
            sifliEzipUtil.jpgToPng(watchFile.getAbsolutePath(), getFilesDir() + "/watch face/sifli.png");
            // The PNG written by jpgToPng is read back as bytes; a null read skips this branch,
            // and no push screen is started.
            byte[] imgarr = FileUtils.readFile(getFilesDir() + "/watch face/sifli.png");
            if (imgarr != null) {
                tipDialog.show();
                // The ezip encoding and zipping run off the main thread while the loading dialog
                // shows; the dialog is closed on the UI thread at the end.
                new Thread(() -> {
                    // Encodes the PNG bytes as RGB565 ezip data for the custom-background resource
                    // slot.
                    byte[] ezipData = sifliEzipUtil.pngToEzip(imgarr, "rgb565", 0, 1);
                    File targetEzipFile = new File(getFilesDir() + "/watch face/sifli/ex/resource/ex_clock_custom_bg.bin");
                    if (!targetEzipFile.getParentFile().exists()) {
                        targetEzipFile.mkdirs();
                    }
                    if (targetEzipFile.exists()) {
                        targetEzipFile.delete();
                    }
                    FileUtils.saveFile(ezipData, targetEzipFile);
                    try {
                        // Zips the whole ex folder into bg_picture.zip; a failure is only printed
                        // and the push screen still opens.
                        FileUtils.ZipFolder(getFilesDir() + "/watch face/sifli/ex", getFilesDir() + "/watch face/bg_picture.zip");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Hands the push screen the bean's widget codes, position and current bgUpdate
                    // state, plus the colour index; its result comes back under
                    // PUSH_PAPER_REQUEST_CODE.
                    Intent pushIntent = new Intent(this, WatchFaceTimeEditActivity.class);
                    pushIntent.putExtra("isPush", true);
                    pushIntent.putExtra("aboveTime", customizeBean.getAboveTime());
                    pushIntent.putExtra("belowTime", customizeBean.getBelowTime());
                    pushIntent.putExtra("timeX", customizeBean.getTimeX());
                    pushIntent.putExtra("timeY", customizeBean.getTimeY());
                    pushIntent.putExtra("watchFaceCode", customizeBean.getBgUpdate());
                    pushIntent.putExtra("selectedColor", selectedColor);
                    startActivityForResult(pushIntent, PUSH_PAPER_REQUEST_CODE);
                    runOnUiThread(() -> {
                        dismissTipDlg();
                    });
                }).start();
            }
        } else {
            if (AppConfig.getInstance().getDeviceFun().getPlatform() != 2) {
                // Decodes as ARGB_8888 so getBufferLength works on full-colour pixels.
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bitmap = BitmapFactory.decodeFile(watchFile.getAbsolutePath(), opt);

                // 动态获取合适的 options 参数值
                int options = 100;
                // Lowers quality in steps of 5 from 100 until the encoded length fits paperSize,
                // stopping at 20 even if it is still too big; e.g. fitting first at 95 takes one
                // step, and the floor is reached after 16 steps.
                while (getBufferLength(bitmap, options) > paperSize) {
                    if (options == 20) {
                        break;
                    }
                    options -= 5;
                }
                // Measured again at the chosen quality, so picLen matches the options that were
                // kept.
                int picLen = getBufferLength(bitmap, options);

                LogUtils.e("picSize == " + paperSize + "   bufferLen == " + picLen + "   options == " + options);
                // getPicData fills an int array of picLen entries right after the last
                // getBufferLength call, and getBinBuffer turns it into the bytes written to
                // watchBg.bin.
                int[] pixData = new int[picLen];
                DialGenerateUtils.INSTANCE.getPicData(pixData, picLen);

                byte[] bufferBin = DialGenerateUtils.INSTANCE.getBinBuffer(pixData);

                bgFile = new File(getFilesDir() + "/watch face/watchBg.bin");
                if (bgFile.exists()) {
                    bgFile.delete();
                }
                RandomAccessFile f;
                try {
                    // "rwd" writes the content synchronously to the device; a write failure is
                    // only printed and the push screen still opens.
                    f = new RandomAccessFile(bgFile, "rwd");
                    f.write(bufferBin);
                    f.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Intent intent = new Intent(this, WatchFaceTimeEditActivity.class);
            intent.putExtra("isPush", true);
            // Platform 2 leaves bgFile null, so an empty path is passed.
            intent.putExtra("filePath", bgFile != null ? bgFile.getAbsolutePath() : "");
            intent.putExtra("aboveTime", customizeBean.getAboveTime());
            intent.putExtra("belowTime", customizeBean.getBelowTime());
            intent.putExtra("timeX", customizeBean.getTimeX());
            intent.putExtra("timeY", customizeBean.getTimeY());
            intent.putExtra("watchFaceCode", customizeBean.getBgUpdate());
            intent.putExtra("selectedColor", selectedColor);
            startActivityForResult(intent, PUSH_PAPER_REQUEST_CODE);
            // The dialog is closed here on the calling thread, since this branch does its work
            // without a worker thread.
            dismissTipDlg();
        }
    }

    /**
     * Compresses at the given quality, reads the pixels and asks DialGenerateUtils for the encoded
     * length at the watch resolution; the resolution comes from frame data or the fallback table,
     * as in updateFaceBg2.
     */
    private int getBufferLength(Bitmap bitmap, int optionSize) {
        Bitmap compressImage = BitmapUtils.compressImage(bitmap, optionSize);
        int[] pixData = BitmapUtils.getPicturePixel(compressImage);
        IdPicBean picBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        int w, h;
        if (picBean != null && picBean.getExtraData() != null && picBean.getExtraData().getResolutionSize() != null) {
            w = picBean.getExtraData().getResolutionSize().getWidth();
            h = picBean.getExtraData().getResolutionSize().getHeight();
        } else {
            switch (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()) {
                case 2:
                    w = 240;
                    h = 280;
                    break;
                case 3:
                    w = 240;
                    h = 295;
                    break;
                case 4:
                    w = 320;
                    h = 385;
                    break;
                case 5:
                    w = 360;
                    h = 360;
                    break;
                case 6:
                    w = 240;
                    h = 288;
                    break;
                case 7:
                    w = 320;
                    h = 380;
                    break;
                case 8:
                    w = 320;
                    h = 320;
                    break;
                case 9:
                    w = 172;
                    h = 320;
                    break;
                case 10:
                    w = 240;
                    h = 286;
                    break;
                case 11:
                    w = 240;
                    h = 284;
                    break;
                case 12:
                    w = 240;
                    h = 297;
                    break;
                case 13:
                    w = 240;
                    h = 283;
                    break;
                case 14:
                    w = 320;
                    h = 386;
                    break;
                case 15:
                    w = 240;
                    h = 298;
                    break;
                case 16:
                    w = 410;
                    h = 494;
                    break;
                default:
                    w = 240;
                    h = 240;
                    break;
            }
        }
        return DialGenerateUtils.INSTANCE.getPicLen(pixData, w, h);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A crop result marks the background as needing sync and saves the first item's
            // cropped file as the temp paper; a push result reloads the bean the push screen may
            // have saved and refreshes the preview from the server.
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                customizeBean.setBgUpdate(1); //图片需要更新
                List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                // Single selection mode means index 0 is the only item.
                Bitmap bm = BitmapFactory.decodeFile(localMedia.get(0).getCutPath());
                saveAndShowTemp(bm);
            } else if (requestCode == PUSH_PAPER_REQUEST_CODE) {
                customizeBean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);
                setPreviewImg();
            }
        }
    }

    /**
     * Scales the cropped bitmap to the exact device resolution when frame data gives one and the
     * size differs, then saves it as a time-named temp JPEG and shows it.
     */
    private void saveAndShowTemp(Bitmap b) {
        IdPicBean idPicBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        Bitmap bitmap;
        if (idPicBean != null && idPicBean.getExtraData() != null && idPicBean.getExtraData().getResolutionSize() != null) {
            // 判断是否需要缩放
            if (b.getWidth() != idPicBean.getExtraData().getResolutionSize().getWidth() || b.getHeight() != idPicBean.getExtraData().getResolutionSize().getHeight()) {
                bitmap = BitmapUtils.scaleBitmap(b, idPicBean.getExtraData().getResolutionSize().getWidth(), idPicBean.getExtraData().getResolutionSize().getHeight());
            } else {
                bitmap = b;
            }
        } else {
            bitmap = b;
        }
        // Budget is the stored paper size or 100 KB.
        WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        long paperSize = 100 * 1024;
        if (watchFaceBean != null) {
            paperSize = watchFaceBean.getDefaultPaperSize();
        }
        // Name is epoch seconds plus "Temp"; updateFaceBg later strips the suffix to get the
        // permanent name.
        String watchFacePaper = (System.currentTimeMillis() / 1000) + "Temp";
        SpUtils.saveData("watch_face_paper_temp", watchFacePaper);
        String path = getFilesDir() + "/watch face";
        // Keeps 8 KB of headroom with an 8 KB floor, e.g. 102400 becomes 94208, while 10000
        // becomes max(1808, 8192) = 8192.
        paperSize = Math.max(paperSize - 1024 * 8, 1024 * 8);
        BitmapUtils.compressAndSaveImage(bitmap, path, watchFacePaper, paperSize);
        // The preview shows the file as written, so it reflects the compression actually applied.
        Bitmap saveBitmap = BitmapFactory.decodeFile(path + File.separator + watchFacePaper + ".jpg");
        previewImg.setImageBitmap(saveBitmap);
    }

    /**
     * 计算RGB565的值
     *
     * @param RGB RGB888颜色值
     * @return RGB565颜色值
     */
    private int getRGB565(int RGB) {
        // Keeps the top 5 red, 6 green and 5 blue bits, e.g. 0xFF8040 gives 31<<11 + 32<<5 + 8 =
        // 63488 + 1024 + 8 = 64520 (0xFC08); any alpha byte is masked away.
        return ((RGB & 0xff0000) >> 19 << 11) + ((RGB & 0xff00) >> 10 << 5) + ((RGB & 0xff) >> 3);
    }

    /**
     * Layout inflated by BaseActivity for this screen.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.activity_ai_diy_dial;
    }
}
