/*
 * Drives a custom watch-face editor: the user picks a background from the gallery or from an AI
 * screen, drags a time widget over a preview, chooses the items shown above and below the time and
 * a swatch colour, then sends the result to the watch over BLE. A server layout record cached in
 * SpUtils sets the preview size and the coefficients that convert between preview pixels and
 * device pixels. customizeBean holds the device-side values: widget position, RGB565 colour,
 * function codes and a background-source flag. Picked images are scaled to the device size and
 * saved as a temporary JPEG; for some devices they are also turned into PAR bytes held by
 * BitmapUtils for saveChange. EventBus string events refresh the preview, persist the settings on
 * acknowledgement and, after a background update, copy the image and open the time-edit screen.
 */
package com.lanremex.mtwear.function.home.fragment.dial.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.bluetrum.abpartool.ParTool;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.reflect.TypeToken;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.fragment.BasePictureFragment;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.bean.CustomizeWatchFaceBean;
import com.lanremex.mtwear.ble.bean.WatchFaceBean;
import com.lanremex.mtwear.ble.listener.BleStateListener;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.ble.utils.CommandUtils;
import com.lanremex.mtwear.ble.utils.HexUtil;
import com.lanremex.mtwear.ble.utils.NotifyWriteUtils;
import com.lanremex.mtwear.event.DataSyncCompleteEvent;
import com.lanremex.mtwear.event.DeviceFunEvent;
import com.lanremex.mtwear.event.OnImgUrlEvent;
import com.lanremex.mtwear.function.aidial.AigcCreateHistoryActivity;
import com.lanremex.mtwear.function.device.WatchFaceTimeEditActivity;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.IdPicBean;
import com.lanremex.mtwear.network.request.RequestUtils;
import com.lanremex.mtwear.network.request.listener.DownloadListener;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.skin.SkinChangeHelper;
import com.lanremex.mtwear.skin.SkinManager;
import com.lanremex.mtwear.utils.BitmapUtils;
import com.lanremex.mtwear.utils.DialGenerateUtils;
import com.lanremex.mtwear.utils.ImageTintUtils;
import com.lanremex.mtwear.utils.ImageUtils;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.view.CoverView;
import com.lanremex.mtwear.view.DragView;
import com.lanremex.mtwear.view.MyScrollView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.weigan.loopview.LoopView;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.view.MarqueeTextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiyDialFragment extends BasePictureFragment implements BleStateListener, SkinChangeHelper.SkinChangeListener {
    /**
     * Settings sent to the watch and saved under "customize_watch_face_setting". Its time position
     * is in device pixels, unlike timeX and timeY here, and it is reloaded from preferences
     * whenever another screen reports a change.
     */
    private CustomizeWatchFaceBean customizeBean;

    private MyScrollView myScrollView;
    private ImageView idImg;
    private ImageView previewImg;
    private DragView dragView;
    private ImageView timeAboveImg;
    private ImageView timeBelowImg;
    private ImageView timeImg;
    private CoverView coverView;
    private QMUIEmptyView emptyView;

    private QMUITipDialog tipDialog;

    private View bottomSheetView;
    private BottomSheetDialog swatchesDialog;
    private final List<RadioGroup> swatchesRgs = new ArrayList<>();

    /**
     * Preview pixels per device pixel on each axis, set in setWidgetSize. They are multiplied in
     * when device coordinates are placed on screen and divided out in setTimexy when a drag ends.
     */
    private double coefficientWidth;
    private double coefficientHeight;
    /**
     * Position of the drag view inside the preview in preview pixels, used as its layout margins;
     * reset and setWidgetSize fill it from device coordinates.
     */
    private int timeX;
    private int timeY;

    /**
     * Re-entry guard for the swatch radio groups. Clearing or checking buttons from code fires the
     * shared listener, and selected() only acts while this is true.
     */
    private boolean isSwatchesClear = true;
    /**
     * ARGB swatch values from resources; selectedColor indexes this array, 13 entries to each
     * radio-group row.
     */
    private int[] swatchesColors;

    private BottomSheetDialog funSelectDialog;
    private View funSelectView;
    private LoopView aboveLoop;
    private LoopView belowLoop;

    /**
     * True once a new image has been picked in this session, so saveChange does not replace it
     * with the cached last DIY bytes; saveChange sets it back to false when it sends.
     */
    private boolean selectPic;

    public static final int AI_REQUEST_CODE = 1002;

    /**
     * Function codes picked on the wheels but not yet confirmed; -1 means the wheel has not been
     * scrolled, and confirm then leaves that slot unchanged.
     */
    private int aboveTimeFunSelected = -1;
    private int belowTimeFunSelected = -1;

    /**
     * Set while a getIdPic request is in flight so onResume does not start a second one.
     */
    private boolean isGettingId = false;

    /**
     * Value read from the "resolution" preference; 1080 or more picks a scale of 3 for server
     * image sizes, anything lower a scale of 2.
     */
    private int resolutionWidth = 0;

    private View mFragmentDiyDialColorImg;
    private View mFragmentDiyDialBgSelectTv;
    private View mFragmentDiyDialWidgetImg;
    private MarqueeTextView fragment_diy_dial_reset_tv;
    private View rootLayout;

    /**
     * Main-thread handler used only for the delayed dismissal of the loading dialog after a send.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Supplies the layout the base fragment inflates; the view ids read in bindView must exist in
     * it.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.fragmeng_diy_dial;
    }

    /**
     * Runs after bindView, since it uses dragView, emptyView and myScrollView. It registers three
     * listeners that onDestroy removes, loads the saved settings or an empty bean so customizeBean
     * is not null, builds the loading dialog and both bottom sheets, and leaves the empty view
     * loading until getIdPic completes.
     */
    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        MBleManager.getInstance().addConnectStateListener(this);
        SkinChangeHelper.getInstance().registerListener(this);
        // The cast expects SpUtils to return the type of the default, an Integer here.
        resolutionWidth = (int) SpUtils.getData("resolution", 0);
        customizeBean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);
        if (customizeBean == null) {
            customizeBean = new CustomizeWatchFaceBean();
        }
        swatchesColors = getResources().getIntArray(R.array.watch_face_time_swatches_arr);

        // Scrolling is switched off during a drag so the scroll view does not take over the
        // gesture, and switched back on when the drag ends.
        dragView.setOnMoveListener(new DragView.OnMoveListener() {
            @Override
            public void onMove() {
                myScrollView.setScrollable(false);
            }

            @Override
            public void onMoveEnd() {
                myScrollView.setScrollable(true);
                // The view's left and top are its new preview-pixel position; setTimexy turns them
                // into clamped device coordinates in the bean.
                timeX = dragView.getLeft();
                timeY = dragView.getTop();
                if (customizeBean == null) {
                    customizeBean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);
                }
                setTimexy();
                LogUtils.w("timeX == " + customizeBean.getTimeX() + "  timeY == " + customizeBean.getTimeY());
                // Rebuilds the layout params from the preview-pixel timeX and timeY so the new
                // margins stay in place after the next layout pass.
                setDragView();
            }
        });

        tipDialog = new QMUITipDialog.Builder(mActivity)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        tipDialog.setCancelable(false);

        // true shows the loading state; getIdPic swaps it for a retry message on failure or hides
        // it on success.
        emptyView.show(true);

        bottomSheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_watch_face_swatches, null);

        swatchesDialog = new BottomSheetDialog(mActivity);
        swatchesDialog.setContentView(bottomSheetView);
        initBottomSheet();

        funSelectView = getLayoutInflater().inflate(R.layout.bottom_sheet_dial_fun_select, null);
        funSelectDialog = new BottomSheetDialog(mActivity);
        funSelectDialog.setContentView(funSelectView);
        // Clears the default sheet container background so only the inflated layout's own
        // background is shown.
        funSelectDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        // Called here so the wheels exist before the first open; the widget button builds them
        // again before each show.
        setFunSelectView();

    }

    @Override
    protected void bindView(View view) {
        rootLayout = view.findViewById(R.id.dial_diy_rl);
        idImg = view.findViewById(R.id.fragment_diy_dial_id_img);
        previewImg = view.findViewById(R.id.fragment_diy_dial_preview_img);
        dragView = view.findViewById(R.id.fragment_diy_dial_time_area_view);
        timeAboveImg = view.findViewById(R.id.fragment_diy_dial_time_above_img);
        timeBelowImg = view.findViewById(R.id.fragment_diy_dial_time_below_img);
        timeImg = view.findViewById(R.id.fragment_diy_dial_time_img);
        coverView = view.findViewById(R.id.fragment_diy_dial_preview_container_rl);
        emptyView = view.findViewById(R.id.diy_dial_empty_view);

        myScrollView = view.findViewById(R.id.fragment_diy_dial_container_scroll);
        fragment_diy_dial_reset_tv = view.findViewById(R.id.fragment_diy_dial_reset_tv);
        mFragmentDiyDialColorImg = view.findViewById(R.id.fragment_diy_dial_color_img);
        mFragmentDiyDialBgSelectTv = view.findViewById(R.id.fragment_diy_dial_bg_select_tv);
        mFragmentDiyDialWidgetImg = view.findViewById(R.id.fragment_diy_dial_widget_img);

        // All four buttons go to one onClick, which switches on the view id.
        mFragmentDiyDialColorImg.setOnClickListener(this::onClick);
        fragment_diy_dial_reset_tv.setOnClickListener(this::onClick);
        mFragmentDiyDialBgSelectTv.setOnClickListener(this::onClick);
        mFragmentDiyDialWidgetImg.setOnClickListener(this::onClick);
    }


    /**
     * 获取更新控件坐标
     */
    private void setTimexy() {
        // Divides out the scale to get device pixels, truncating. With coefficient 2.0, a drag to
        // 300,420 gives 150,210; under code 2 on a 565 device X is cut to 140 and Y to 200-20 =
        // 180.
        int timeXs = (int) (timeX / coefficientWidth);
        int timeYs = (int) (timeY / coefficientHeight);
        // Each resolution code sets its own upper limits; only upper limits are applied, so
        // negative values pass through. Where getOffsetY is subtracted, the allowed Y shrinks by
        // 20 on 565 devices.
        switch (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()) {
            case 2 -> {
                if (timeXs > 140) {
                    timeXs = 140;
                }
                if (timeYs > 200 - getOffsetY()) {
                    timeYs = 200 - getOffsetY();
                }
            }
            case 3 -> {
                if (timeXs > 140) {
                    timeXs = 140;
                }
                if (timeYs > 215 - getOffsetY()) {
                    timeYs = 215 - getOffsetY();
                }
            }
            case 4 -> {
                if (timeXs > 163) {
                    timeXs = 163;
                }
                if (timeYs > 273 - getOffsetY()) {
                    timeYs = 273 - getOffsetY();
                }
            }
            case 5 -> {
                // For code 5 the X limit also subtracts the offset, so a 565 device gets 240 here
                // rather than 260.
                if (timeXs > 260 - getOffsetY()) {
                    timeXs = 260 - getOffsetY();
                }
                if (timeYs > 280 - getOffsetY()) {
                    timeYs = 280 - getOffsetY();
                }
            }
            case 6 -> {
                if (timeXs > 140) {
                    timeXs = 140;
                }
                if (timeYs > 208 - getOffsetY()) {
                    timeYs = 208 - getOffsetY();
                }
            }
            case 7 -> {
                if (timeXs > 220) timeXs = 220;
                if (timeYs > 300 - getOffsetY()) timeYs = 300 - getOffsetY();
            }
            case 8 -> {
                if (timeXs > 220) {
                    timeXs = 220;
                }
                if (timeYs > 240 - getOffsetY()) {
                    timeYs = 240 - getOffsetY();
                }
            }
            // Code 9 keeps the values as computed.
            case 9 -> {
                // 不限制坐标
            }
            case 10 -> {
                if (timeXs > 140) {
                    timeXs = 140;
                }
                if (timeYs > 206 - getOffsetY()) {
                    timeYs = 206 - getOffsetY();
                }
            }
            case 11 -> {
                if (timeXs > 140) {
                    timeXs = 140;
                }
                if (timeYs > 204 - getOffsetY()) {
                    timeYs = 204 - getOffsetY();
                }
            }
            case 12 -> {
                if (timeXs > 140) {
                    timeXs = 140;
                }
                if (timeYs > 217 - getOffsetY()) {
                    timeYs = 217 - getOffsetY();
                }
            }
            case 13 -> {
                if (timeXs > 140) {
                    timeXs = 140;
                }
                if (timeYs > 203 - getOffsetY()) {
                    timeYs = 203 - getOffsetY();
                }
            }
            case 14 -> {
                if (timeXs > 220) {
                    timeXs = 220;
                }
                if (timeYs > 306 - getOffsetY()) {
                    timeYs = 306 - getOffsetY();
                }
            }
            case 15 -> {
                if (timeXs > 140) {
                    timeXs = 140;
                }
                if (timeYs > 219 - getOffsetY()) {
                    timeYs = 219 - getOffsetY();
                }
            }
            default -> {
                if (timeXs > 140) {
                    timeXs = 140;
                }
                if (timeYs > 160 - getOffsetY()) {
                    timeYs = 160 - getOffsetY();
                }
            }
        }
        // Only the bean gets the clamped values; timeX and timeY keep the raw preview position.
        customizeBean.setTimeX(timeXs);
        customizeBean.setTimeY(timeYs);
    }

    /**
     * Returns 20 on devices flagged as 565 BMP and 0 otherwise, and is subtracted from the Y
     * limits in setTimexy.
     */
    private int getOffsetY() {
        return AppConfig.getInstance().getDeviceFun()
            .isIs565Bmp() ? 20 : 0;
    }


    // region EventBus

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dataSyncComplete(DataSyncCompleteEvent event) {
        // A finished data sync fetches the layout again, since rid and shape come from the device
        // function settings.
        getIdPic();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(DeviceFunEvent event) {
        // INVISIBLE hides the reset button but keeps its space in the layout.
        fragment_diy_dial_reset_tv.setVisibility(event.isSupportDiyRdefault() ? View.INVISIBLE : View.VISIBLE);
    }
    // endregion

    @Override
    public void onResume() {
        super.onResume();
        // Retries only while the empty view is still up, meaning no layout has loaded yet, and no
        // request is pending.
        if (emptyView.isShowing() && !isGettingId) getIdPic();
    }

    /**
     * 底图
     */
    private void getIdPic() {
        // Cleared in both callbacks, so a failed request does not block the next retry from
        // onResume.
        isGettingId = true;
        Map<String, String> map = Constants.getPubQueryMap();
        // The client codes are sent only as a pair; if either is empty both are left out.
        if (!TextUtils.isEmpty(AppConfig.getInstance().getClientNameCode()) && !TextUtils.isEmpty(AppConfig.getInstance().getClientProductCode())) {
            map.put("custom_code", AppConfig.getInstance().getClientNameCode());
            map.put("product_code", AppConfig.getInstance().getClientProductCode());
        }
        map.put("rid", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()));
        map.put("shape", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceShape()));
        //确保签名是最后一位计算
        map.put("sign", SignUtils.getSign(map, true));
        //获取背景对象和控件对象
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getIdPic(map), bgImageBean -> {
                // The callbacks run work that touches views and getString, so each is wrapped in a
                // try that logs failures, for example after the fragment has been detached.
                isGettingId = false;
                try {
                    // A reply without a thumb counts as a failure and shows the same retry state
                    // as a network error.
                    if (bgImageBean != null && !TextUtils.isEmpty(bgImageBean.getThumb())) {
                        if (emptyView.isShowing()) {
                            emptyView.hide();
                        }
                        // The layout is cached before anything reads it, because setViewShow,
                        // setDragView, gallery and the image helpers all read "key_custom_id_pic"
                        // back from SpUtils.
                        SpUtils.saveJsonData("key_custom_id_pic", bgImageBean);
                        // This fragment also receives this event in customSettingUpdate, where it
                        // runs setViewShow and setDragView again and loads the id image.
                        EventBus.getDefault().post("event_custom_id_pic_update");
                        setViewShow();
                        setDragView();
                    } else {
                        // Retry puts the empty view back into loading and calls getIdPic again.
                        emptyView.show(false, getString(R.string.load_more_fail), null, getString(R.string.text_click_retry), v -> {
                            emptyView.show(true);
                            getIdPic();
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            },
            throwable -> {
                isGettingId = false;
                try {
                    emptyView.show(false, getString(R.string.load_more_fail), null, getString(R.string.text_click_retry), v -> {
                        emptyView.show(true);
                        getIdPic();
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
    }

    /**
     * Dispatches the four buttons bound in bindView by view id.
     */
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_diy_dial_bg_select_tv:
                // history_switch becomes "off" only through the "event_history_switch" event;
                // after that the gallery opens directly and the choice between gallery and AI is
                // skipped.
                if (history_switch.equals("off")) {
                    gallery();
                } else {
                    selectWatchFace();
                }
                break;
            case R.id.fragment_diy_dial_color_img:
                // Turns the guard off while the dialog's radio state is rebuilt from
                // selectedColor, so the clearCheck and setChecked calls do not count as a user
                // choice.
                isSwatchesClear = false;
                for (RadioGroup radioGroup : swatchesRgs) {
                    radioGroup.clearCheck();
                }
                // Row is index / 13 and button is index % 13; the default 12 is row 0, button 12,
                // and 27 would be row 2, button 1.
                RadioGroup selectRg = swatchesRgs.get(selectedColor / 13);
                RadioButton rdeaultButton = (RadioButton) selectRg.getChildAt(selectedColor % 13);
                rdeaultButton.setChecked(true);
                // The guard is turned back on before showing, so taps in the dialog update
                // selectedColor.
                isSwatchesClear = true;
                swatchesDialog.show();
                break;
            case R.id.fragment_diy_dial_reset_tv:
                // Reset restores colour index 12, steps (4) above and date (1) below, and bgUpdate
                // 2, so setPreviewImg fetches the background by face code. Round shape (2) uses
                // 70,40 and other shapes 20,20. These device numbers go to the bean and, scaled by
                // the coefficients, to the margins.
                selectedColor = 12;
                if (AppConfig.getInstance().getDeviceFun().getDeviceShape() == 2) {
                    timeX = 70;
                    timeY = 40;
                } else {
                    timeX = 20;
                    timeY = 20;
                }
                if (customizeBean == null) {
                    customizeBean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);
                }
                if (customizeBean == null) {
                    customizeBean = new CustomizeWatchFaceBean();
                }
                customizeBean.setTimeX(timeX);
                customizeBean.setTimeY(timeY);
                // The bean now holds device coordinates; these lines turn them into preview pixels
                // for the drag view, for example 70 × 2.0 = 140.
                timeX = (int) (timeX * coefficientWidth);
                timeY = (int) (timeY * coefficientHeight);
                customizeBean.setAboveTime(4);
                customizeBean.setBelowTime(1);
                customizeBean.setBgUpdate(2);
                // The colour is stored as RGB565, the form getRGB565 produces and setViewShow
                // compares against.
                customizeBean.setColor(getRGB565(swatchesColors[selectedColor]));
                setOtherItemImg(timeAboveImg, 4);
                setOtherItemImg(timeBelowImg, 1);
                setPreviewImg();
                setDragView();
                setTimeTextColor(swatchesColors[selectedColor]);
                break;
            case R.id.fragment_diy_dial_widget_img:
                // The wheels are opened only while BleUtils reports the device idle.
                if (BleUtils.isDeviceIdle()) {
                    setFunSelectView();
                    // Stored codes are turned into wheel positions, because the list drops the
                    // heart-rate and sleep rows on some devices.
                    aboveLoop.setCurrentPosition(positionOfCode(customizeBean.getAboveTime()));
                    belowLoop.setCurrentPosition(positionOfCode(customizeBean.getBelowTime()));
                    funSelectDialog.show();
                }
                break;
        }
    }

    /**
     * Sends the current settings to the watch. It stops early in power-saving mode, when the
     * 8-byte format's PAR compression gave up, or when that format has no image bytes. Otherwise
     * it shows the loading dialog and writes the command. The dialog closes after 3 seconds or
     * sooner on the ack, disconnect or update events.
     */
    public void saveChange() {
        if (AppConfig.getInstance().getDeviceFun().isPowerSavingMode() && AppConfig.getInstance().getPowerSavingMode() == 1) {
            ToastTool.showNormalLong(getActivity(), R.string.power_saving_fail);
            return;
        }
        if (tipDialog == null) return;
        // options reaches 0 only when compressParData has lowered the quality 20 times by 5 from
        // 100 without getting under the size limit.
        if (AppConfig.getInstance().getDeviceFun().isIs8Bytes() && options == 0) {
            new QMUIDialog.MessageDialogBuilder(getContext())
                .setTitle(R.string.text_pic_too_large)
                .addAction(R.string.text_confirm, (dialog, index) -> dialog.dismiss())
                .create()
                .show();
            return;
        }
        if (BleUtils.isDeviceIdle()) {
            // swatchesColors is normally loaded in init; reloading it here keeps the index below
            // from running against a null array.
            if (swatchesColors == null) {
                swatchesColors = getResources().getIntArray(R.array.watch_face_time_swatches_arr);
            }
            // The colour is taken from selectedColor now, because choosing a swatch only updates
            // the index and the preview tint.
            customizeBean.setColor(getRGB565(swatchesColors[selectedColor]));
            byte[] cacheBmp565Bytes = SpUtils.getShareData("key_last_diy_byte", new TypeToken<byte[]>() {
            }.getType());
            // When no new picture was picked and the device flags online and DIY dials as sharing,
            // the last cached image bytes are loaded into BitmapUtils and the background marked as
            // updated, so that image is sent again.
            if (cacheBmp565Bytes != null && !selectPic && AppConfig.getInstance()
                .getDeviceFun()
                .getIsDialOnlineAndDiyShare() == 1
            ) {
                BitmapUtils.setBmp565Bytes(cacheBmp565Bytes);
                customizeBean.setBgUpdate(1);
            }
            // The 8-byte command needs image bytes, so without them the user is told and nothing
            // is sent.
            if (AppConfig.getInstance().getDeviceFun().isIs8Bytes() && BitmapUtils.getBmp565Bytes() == null) {
                ToastTool.showNormalLong(getContext(), getString(R.string.the_wallpaper_selection_is_empty));
                return;
            }
            // selectPic is cleared once the send starts; later saves go back to the cache rule
            // above.
            if (tipDialog != null) tipDialog.show();
            selectPic = false;
            // The device flag chooses between the two encodings of the same bean.
            NotifyWriteUtils.getInstance().write(AppConfig.getInstance().getDeviceFun().isIs8Bytes() ? CommandUtils
                .setCustomWatchFace8(customizeBean) : CommandUtils.setCustomWatchFace(customizeBean));
            // Fallback dismissal in case no acknowledgement arrives.
            handler.postDelayed(() -> {
                if (tipDialog != null) tipDialog.dismiss();
            }, 3000);
        }

    }

    /**
     * Sizes and places the drag view from the cached layout; without that layout the view keeps
     * its current params.
     */
    private void setDragView() {
        IdPicBean idPicBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        if (idPicBean == null || idPicBean.getExtraData() == null) {
            return;
        }
        // The widget size is the server size × 3, whatever the resolution preference says.
        int widgetWidth = (int) (idPicBean.getExtraData().getWidgetPic()
            .getWidth() * 3.0F);
        int widgetHeight = (int) (idPicBean.getExtraData().getWidgetPic()
            .getHeight() * 3.0F);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(widgetWidth, widgetHeight);
        // setMargins then sets the left margin to 0, but a start margin that has been set takes
        // precedence when margins are resolved, so timeX still gives the horizontal offset.
        lp.setMarginStart(timeX);
        lp.setMargins(0, timeY, 0, 0);
        dragView.setLayoutParams(lp);
    }

    /**
     * Lays out the preview from the cached layout and the bean. setWidgetSize runs first because
     * it sets the coefficients and timeX/timeY that later steps and setDragView use.
     */
    private void setViewShow() {
        if (customizeBean == null) {
            return;
        }
        setWidgetSize();
        setIdImg();
        setPreviewImg();
        // Finds the first swatch whose RGB565 form matches the stored colour; two swatches can
        // reduce to the same 16-bit value. If none matches, selectedColor keeps its previous value
        // and the tint is not changed here.
        for (int i = 0; i < swatchesColors.length; i++) {
            if (customizeBean.getColor() == getRGB565(swatchesColors[i])) {
                selectedColor = i;
                setTimeTextColor(swatchesColors[i]);
                break;
            }
        }
    }

    /**
     * 系统id
     */
    private void setIdImg() {
        int width = QMUIDisplayHelper.getScreenWidth(mActivity);
        // Default height is 780/720 of the screen width, for example 1170 px on a 1080 px screen,
        // used when no thumb is cached.
        int height = (int) (width / 720.0 * 780.0);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);

        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        idImg.setLayoutParams(lp);

        IdPicBean idPicBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        if (idPicBean != null && !TextUtils.isEmpty(idPicBean.getThumb())) {
            int idPicWidth;
            int idPicHeight;
            // Same scale rule as setWidgetSize: 3 at a preference of 1080 or more, 2 below.
            if (resolutionWidth >= 1080) {
                idPicWidth = (int) (idPicBean.getExtraData().getIdPic()
                    .getWidth() * 3.0F);
                idPicHeight = (int) (idPicBean.getExtraData().getIdPic()
                    .getHeight() * 3.0F);
            } else {
                idPicWidth = (int) (idPicBean.getExtraData().getIdPic()
                    .getWidth() * 2.0F);
                idPicHeight = (int) (idPicBean.getExtraData().getIdPic()
                    .getHeight() * 2.0F);
            }
            RelativeLayout.LayoutParams idLp = new RelativeLayout.LayoutParams(idPicWidth, idPicHeight);
            idLp.addRule(RelativeLayout.CENTER_IN_PARENT);
            idImg.setLayoutParams(idLp);
            //加载id图
            Glide.with(idImg)
                .load(idPicBean.getThumb())
                .into(idImg);
        }
        // Shape code 2 gives a circular cover over the preview; other shapes use the radius from
        // setWidgetSize.
        coverView.setCircle(AppConfig.getInstance().getDeviceFun().getDeviceShape() == 2);
    }

    /**
     * 控件大小
     */
    private void setWidgetSize() {
        // Without server layout data the preview is a square 480/1080 of the screen width. On a
        // 1080 px screen that is 480 px, and both coefficients become 480/240 = 2.0.
        int previewWidth = (int) (QMUIDisplayHelper.getScreenWidth(mActivity) / 1080.00 * (480));
        int previewHeight = (int) (QMUIDisplayHelper.getScreenWidth(mActivity) / 1080.00 * (480));
        coefficientWidth = previewWidth / 240.0;
        coefficientHeight = previewHeight / 240.0;
        // The cached layout replaces the default preview size and coefficients when it has extra
        // data.
        IdPicBean bgImageBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        if (bgImageBean != null && bgImageBean.getExtraData() != null) {
            if (resolutionWidth >= 1080) {
                previewWidth = (int) (bgImageBean.getExtraData().getDialPic()
                    .getWidth() * 3.0F);
                previewHeight = (int) (bgImageBean.getExtraData().getDialPic()
                    .getHeight() * 3.0F);
            } else {
                previewWidth = (int) (bgImageBean.getExtraData().getDialPic()
                    .getWidth() * 2.0F);
                previewHeight = (int) (bgImageBean.getExtraData().getDialPic()
                    .getHeight() * 2.0F);
            }
            // Coefficients are preview pixels per device pixel; for example, a dial pic 160 wide
            // ×3 = 480 over a 240-wide device gives 2.0.
            coefficientWidth = previewWidth / (bgImageBean.getExtraData().getResolutionSize().getWidth() * 1.0);
            coefficientHeight = previewHeight / (bgImageBean.getExtraData().getResolutionSize().getHeight() * 1.0);
            // The corner radius from the server is scaled by 3, the same factor as the widget
            // size.
            coverView.setRadius(bgImageBean.getExtraData().getBorderRadius().getSize() * 3);

        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        previewImg.setLayoutParams(lp);

        // The stored device position is scaled into preview pixels here, so a later setDragView
        // places the widget at the saved spot.
        timeX = (int) (customizeBean.getTimeX() * coefficientWidth);
        timeY = (int) (customizeBean.getTimeY() * coefficientHeight);
        // Gives the drag view the preview bounds it moves within.
        dragView.setScreen((previewWidth), previewHeight);

    }


    /**
     * 设置表盘背景
     */
    private void setPreviewImg() {
        // Name of the latest pick, written by cropImg and saveAndShowTemp; files are "<name>.jpg"
        // in the "watch face" folder under the app files directory.
        String paperTemp = (String) SpUtils.getData("watch_face_paper_temp", "");
        // If the file cannot be decoded the preview keeps its old image, but the empty view is
        // hidden anyway.
        if (customizeBean.getBgUpdate() == 1) {
            Bitmap temp = BitmapFactory.decodeFile(getActivity().getFilesDir() + "/watch face/" + paperTemp + ".jpg");
            if (temp != null) {
                previewImg.setImageBitmap(temp);
            }
            if (emptyView.isShowing()) {
                emptyView.hide();
            }
            return;
        }

        if (customizeBean.getBgUpdate() == 0) {
            Bitmap onlineBit = BitmapFactory.decodeFile(getActivity().getFilesDir() + "/watch face/" + SpUtils.getData("watch_face_paper", "") + ".jpg");
            if (onlineBit != null) {
                previewImg.setImageBitmap(onlineBit);
            }
            if (emptyView.isShowing()) {
                emptyView.hide();
            }
            return;
        }
        // Same query and signing as getIdPic, plus the face code of the background.
        Map<String, String> map = Constants.getPubQueryMap();
        if (!TextUtils.isEmpty(AppConfig.getInstance().getClientNameCode()) && !TextUtils.isEmpty(AppConfig.getInstance().getClientProductCode())) {
            map.put("custom_code", AppConfig.getInstance().getClientNameCode());
            map.put("product_code", AppConfig.getInstance().getClientProductCode());
        }
        map.put("bgimg_code", customizeBean.getFaceCode());
        map.put("rid", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()));
        map.put("shape", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceShape()));
        //确保签名是最后一位计算
        map.put("sign", SignUtils.getSign(map, true));
        //获取背景对象和控件对象
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getBgImg(map), bgImageBean -> {
                // Empty replies and request errors both fall back to the bundled default image.
                if (bgImageBean == null || TextUtils.isEmpty(bgImageBean.getThumb())) {
                    setPreviewDefault();
                    return;
                }
                // The reply can arrive after the fragment has left its activity, so Glide is only
                // started while it is still attached.
                if (mActivity == null || isDetached() || !isAdded()) {
                    return;
                }
                Glide.with(mActivity)
                    .load(bgImageBean.getThumb())
                    .into(previewImg);
            },
            throwable -> setPreviewDefault());
    }


    /**
     * 设置默认背景
     */
    private void setPreviewDefault() {
        if (mActivity == null || isDetached() || !isAdded()) {
            return;
        }
        // Looks up a mipmap named by the resolution code, e.g. "img_default_dial_4"; getIdentifier
        // returns 0 when no such resource exists, which selects the generic image.
        int defaultDialId = getResources()
            .getIdentifier("img_default_dial_" + AppConfig.getInstance()
                .getDeviceFun()
                .getDeviceResolutionRatio(), "mipmap", mActivity.getPackageName());
        if (defaultDialId == 0) {
            defaultDialId = R.mipmap.img_default_dial;
        }
        previewImg.setImageResource(defaultDialId);
    }

    /**
     * 设置图片
     */
    private void setOtherItemImg(ImageView img, int selectedOtherIndex) {
        // Shows one function icon above or below the time. Code 0 hides the slot, 1 to 4 choose
        // date, sleep, heart rate or steps, and other codes leave it as it is; the style flag
        // picks the alternate icon set.
        boolean isStyle1 = AppConfig.getInstance().getDeviceFun().getDiytWatchFaceStyle()
            == 1;
        switch (selectedOtherIndex) {
            case 0:
                img.setVisibility(View.INVISIBLE);
                break;
            case 1:
                img.setVisibility(View.VISIBLE);
                img.setImageResource(isStyle1 ? R.mipmap.watch_face_date1 : R.mipmap.watch_face_date);
                break;
            case 2:
                img.setVisibility(View.VISIBLE);
                img.setImageResource(isStyle1 ? R.mipmap.watch_face_sleep1 : R.mipmap.watch_face_sleep);
                break;
            case 3:
                img.setVisibility(View.VISIBLE);
                img.setImageResource(isStyle1 ? R.mipmap.watch_face_hr1 : R.mipmap.watch_face_hr);
                break;
            case 4:
                img.setVisibility(View.VISIBLE);
                img.setImageResource(isStyle1 ? R.mipmap.watch_face_step1 : R.mipmap.watch_face_step);
                break;
        }
        // The time icon and the tint of all three icons are set on every call, so callers also use
        // this method to apply a new colour.
        timeImg.setImageResource(isStyle1 ? R.mipmap.watch_face_time1 : R.mipmap.watch_face_time);
        setTimeTextColor(swatchesColors[selectedColor]);
    }

    private void setTimeTextColor(int sourceColor) {
        // Pads short hex strings to six digits: 0x00FF00 gives "ff00" and becomes "00ff00". A
        // colour with a non-zero alpha byte gives eight digits and is passed unpadded.
        String colorStr = Integer.toHexString(sourceColor);
        StringBuilder color = new StringBuilder();
        if (colorStr.length() < 6) {
            for (int i = 0; i < 6 - colorStr.length(); i++) {
                color.append("0");
            }
        }
        color.append(colorStr);
        ImageTintUtils.changeImageTintRGB(timeImg, color.toString());
        ImageTintUtils.changeImageTintRGB(timeAboveImg, color.toString());
        ImageTintUtils.changeImageTintRGB(timeBelowImg, color.toString());
    }

    /**
     * Builds both function wheels from one list that depends on device support. It also rebinds
     * the wheel listeners and the confirm and cancel buttons, so it can run again before each
     * show.
     */
    private void setFunSelectView() {
        aboveLoop = funSelectView.findViewById(R.id.dial_fun_select_above_loop);
        // A divider colour of 0 is fully transparent, so no divider lines are drawn.
        aboveLoop.setDividerColor(0);
        aboveLoop.setCenterTextColor(ContextCompat.getColor(mActivity, R.color.color_green_6));
        aboveLoop.setOuterTextColor(Color.parseColor("#7E0AC074"));

        belowLoop = funSelectView.findViewById(R.id.dial_fun_select_below_loop);
        belowLoop.setDividerColor(0);
        belowLoop.setCenterTextColor(ContextCompat.getColor(mActivity, R.color.color_green_6));
        belowLoop.setOuterTextColor(Color.parseColor("#7E0AC074"));

        LoopView loopView = funSelectView.findViewById(R.id.dial_fun_select_loop);
        // The single-wheel picker in the shared layout is not used here.
        loopView.setVisibility(View.GONE);

        DeviceFunEvent event = AppConfig.getInstance().getDeviceFun();
        List<String> dataList = new ArrayList<>();
        dataList.add(getString(R.string.watch_face_time_other_hide));
        dataList.add(getString(R.string.watch_face_time_other_date));
        dataList.add(getString(R.string.watch_face_time_other_sleep));
        // Heart rate is listed only when the device reports a heart-rate function.
        if (event.getHrFun() != 0) {
            dataList.add(getString(R.string.watch_face_time_other_hr));
        }
        dataList.add(getString(R.string.watch_face_time_other_step));
        // Sleep is removed on 8-byte devices that lack the 5610 sleep algorithm; positionOfCode
        // must follow the same rules.
        if (!event.isIs5610AlgSleep() && event.isIs8Bytes()) {
            dataList.remove(getString(R.string.watch_face_time_other_sleep));
        }
        // Positions move when rows are dropped, so the chosen label is mapped back to a code.
        // Without heart rate and sleep the list is hide, date, step, and position 2 becomes code
        // 4.
        aboveLoop.setListener(index -> {
            String item = dataList.get(index);
            aboveTimeFunSelected = indexOfItem(item);
        });
        aboveLoop.setItems(dataList);

        belowLoop.setListener(index -> {
            String item = dataList.get(index);
            belowTimeFunSelected = indexOfItem(item);
        });
        belowLoop.setItems(dataList);

        funSelectView.findViewById(R.id.dial_fun_select_cancel_tv)
            .setOnClickListener(view -> {
                funSelectDialog.dismiss();
            });
        funSelectView.findViewById(R.id.dial_fun_select_confirm_tv)
            .setOnClickListener(view -> {
                // Only slots whose wheel was scrolled are changed; the bean change goes to the
                // watch on the next saveChange.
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
     * Turns a wheel label back into its function code; the hide label and any other text give 0.
     */
    private int indexOfItem(String item) {
        if (getString(R.string.watch_face_time_other_date).equals(item)) return 1;
        if (getString(R.string.watch_face_time_other_sleep).equals(item)) return 2;
        if (getString(R.string.watch_face_time_other_hr).equals(item)) return 3;
        if (getString(R.string.watch_face_time_other_step).equals(item)) return 4;
        return 0;
    }

    /**
     * Maps a function code to its position in the list built by setFunSelectView; 0 if absent.
     */
    private int positionOfCode(int code) {
        // Builds the code list in the same order and with the same rules as setFunSelectView, so a
        // code's index here is its wheel position.
        DeviceFunEvent event = AppConfig.getInstance().getDeviceFun();
        List<Integer> codes = new ArrayList<>(Arrays.asList(0, 1));
        if (event.isIs5610AlgSleep() || !event.isIs8Bytes()) codes.add(2);
        if (event.getHrFun() != 0) codes.add(3);
        codes.add(4);
        // With heart rate and sleep, code 4 is at position 4; without heart rate the list is
        // 0,1,2,4 and it is at 3. An unlisted code gives -1, raised to 0.
        return Math.max(codes.indexOf(code), 0);
    }

    private void initBottomSheet() {
        // The hide icon only closes the sheet; the colour was already taken from the radio
        // listener.
        bottomSheetView.findViewById(R.id.watch_face_swatches_hide_img)
            .setOnClickListener(v -> swatchesDialog.dismiss());
        RadioGroup rg1 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_1);
        RadioGroup rg2 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_2);
        RadioGroup rg3 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_3);
        RadioGroup rg4 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_4);
        RadioGroup rg5 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_5);
        RadioGroup rg6 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_6);
        RadioGroup rg7 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_7);
        RadioGroup rg8 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_8);
        RadioGroup rg9 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_9);
        rg1.setOnCheckedChangeListener(checkedChangeListener);
        rg2.setOnCheckedChangeListener(checkedChangeListener);
        rg3.setOnCheckedChangeListener(checkedChangeListener);
        rg4.setOnCheckedChangeListener(checkedChangeListener);
        rg5.setOnCheckedChangeListener(checkedChangeListener);
        rg6.setOnCheckedChangeListener(checkedChangeListener);
        rg7.setOnCheckedChangeListener(checkedChangeListener);
        rg8.setOnCheckedChangeListener(checkedChangeListener);
        rg9.setOnCheckedChangeListener(checkedChangeListener);


        // The order these groups are added is the row order that selectedColor uses: index = row ×
        // 13 + button.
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
     * 选择表盘背景来源（相册或AI）
     */
    private void selectWatchFace() {
        // 自定义弹窗布局文件
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_watch_face_select, null);

        // A popup at the bottom of the scroll view offers the gallery or the AI history screen.
        RelativeLayout gallery_rl = contentView.findViewById(R.id.gallery_rl);
        RelativeLayout ai_paint_rl = contentView.findViewById(R.id.ai_paint_rl);

        // 创建 PopupWindow 来显示弹窗
        PopupWindow popupWindow = new PopupWindow(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT); // 设置弹窗宽度
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置弹窗高度

        // 设置弹窗背景，以便支持点击外部消失
        Drawable drawable = new ColorDrawable();
        // A background must be set for outside touches to dismiss the popup.
        popupWindow.setBackgroundDrawable(drawable);

        // 设置可以获取焦点
        popupWindow.setFocusable(true);
        // 设置弹窗外点击消失
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // 弹窗消失时恢复背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha((float) 1);
            }
        });
        // Dims the activity window while the popup is up; the dismiss listener restores alpha 1
        // whichever way it closes.
        backgroundAlpha((float) 0.5);
        gallery_rl.setOnClickListener(v -> {
            gallery();
            popupWindow.dismiss();
        });
        ai_paint_rl.setOnClickListener(v -> {
            // The AI screen returns its image path as the "imgUrl" extra, read in
            // onActivityResult.
            Intent intent = new Intent(getContext(), AigcCreateHistoryActivity.class);
            intent.putExtra("AI_REQUEST_CODE", AI_REQUEST_CODE);
            startActivityForResult(intent, AI_REQUEST_CODE);
            popupWindow.dismiss();
        });
        popupWindow.showAtLocation(myScrollView, Gravity.BOTTOM, 0, 40);

    }

    /**
     * 设置窗口背景透明度
     */
    public void backgroundAlpha(float f) {
        // Changes the alpha of the whole activity window, not only this fragment.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = f;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * One listener instance shared by all nine radio groups.
     */
    private final RadioGroup.OnCheckedChangeListener checkedChangeListener = this::selected;

    private void selected(RadioGroup rg, int checked) {
        // Runs only for user taps; clearCheck calls from code also call this listener and are
        // ignored while the guard is off.
        if (isSwatchesClear) {
            isSwatchesClear = false;
            for (RadioGroup radioGroup : swatchesRgs) {
                if (radioGroup != rg) {
                    radioGroup.clearCheck();
                }
            }
            isSwatchesClear = true;
            // Example: the fourth button in the second row gives 1 × 13 + 3 = 16.
            selectedColor = swatchesRgs.indexOf(rg) * 13
                + rg.indexOfChild(rg.findViewById(checked));

            // setOtherItemImg applies the new tint; the bean colour itself is only written in
            // saveChange.
            if (customizeBean != null) {
                setOtherItemImg(timeAboveImg, customizeBean.getAboveTime());
                setOtherItemImg(timeBelowImg, customizeBean.getBelowTime());
            }
        }
    }

    /**
     * Sets the crop aspect to the device size, then opens the album. Below API S_V2 it first asks
     * for external storage read permission behind an explanation dialog; a permanent refusal leads
     * to the app settings page.
     */
    @Override
    public void gallery() {
        int width;
        int height;
        IdPicBean bgImageBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        // The server size is preferred; the table below repeats the sizes cropImg scales to for
        // each resolution code, with 240 × 240 for any other code.
        if (bgImageBean != null && bgImageBean.getExtraData() != null) {
            width = bgImageBean.getExtraData().getResolutionSize().getWidth();
            height = bgImageBean.getExtraData().getResolutionSize().getHeight();
        } else {
            int deviceResolutionRatio = AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio();
            switch (deviceResolutionRatio) {
                case 2 -> {
                    width = 240;
                    height = 280;
                }
                case 3 -> {
                    width = 240;
                    height = 295;
                }
                case 4 -> {
                    width = 320;
                    height = 385;
                }
                case 5 -> {
                    width = 360;
                    height = 360;
                }
                case 6 -> {
                    width = 240;
                    height = 288;
                }
                case 7 -> {
                    width = 320;
                    height = 380;
                }
                case 8 -> {
                    width = 320;
                    height = 320;
                }
                case 9 -> {
                    width = 172;
                    height = 320;
                }
                case 10 -> {
                    width = 240;
                    height = 286;
                }
                case 11 -> {
                    width = 240;
                    height = 284;
                }
                case 12 -> {
                    width = 240;
                    height = 297;
                }
                case 13 -> {
                    width = 240;
                    height = 283;
                }
                case 14 -> {
                    width = 320;
                    height = 386;
                }
                case 15 -> {
                    width = 240;
                    height = 298;
                }
                default -> {
                    width = 240;
                    height = 240;
                }
            }
        }
        //裁剪图宽高
        setAspectRatio(width, height);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S_V2) {
            List<String> list = new ArrayList<>();
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (!hasPermissions(list)) {
                new QMUIDialog.MessageDialogBuilder(getActivity())
                    .setTitle(R.string.hint_text)
                    .setMessage(R.string.permission_no_read_sdcard_msg)
                    .addAction(R.string.text_deny, (dialog, index) -> dialog.dismiss())
                    .addAction(R.string.text_allow, (dialog, index) -> {
                        dialog.dismiss();
                        //请求权限
                        requestPermissions(list, new OnPermissionCallBack() {
                            @Override
                            public void permissionPicSuccess() {
                                openAlbum(true);
                            }

                            @Override
                            public void permissionPicFail(Context permissionActivity, boolean isRefuse) {
                                // isRefuse leads to the settings page; other failures just close
                                // without opening the album.
                                if (isRefuse) {
                                    gotAppSetting(permissionActivity);
                                }
                            }
                        });
                    })
                    .create()
                    .show();
                return;
            }
        }
        // Reached when no permission check is needed or it is already granted.
        openAlbum(true);
    }

    /**
     * Handles the three results this fragment starts: the album pick, the time-edit screen and the
     * AI screen. Results arriving without a bean or without RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (customizeBean == null) {
            return;
        }

        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // Only the first pick is used, and its cut path, which is the cropped copy.
                LocalMedia media = PictureSelector.obtainMultipleResult(data).get(0);
                cropImg(media.getCutPath());
                break;
            case PUSH_PAPER_REQUEST_CODE:
                // The time-edit screen saves the settings itself, so the bean is reloaded before
                // the preview is redrawn.
                customizeBean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);
                setPreviewImg();
                break;
            case AI_REQUEST_CODE:
                // The extra is read as a local file path and decoded directly.
                onImgUrlResult(data.getStringExtra("imgUrl"));
                break;
        }
    }

    @Override
    protected void onImageSelect(List<LocalMedia> result) {

    }

    @Override
    protected void setSelectImage(String path, Uri uri, Bitmap bitmap) {

    }


    /**
     * Handles a cropped pick: scales it to the device size, saves a compressed temporary JPEG as
     * the preview, and for 565 devices builds a 24-bit BMP and converts it to PAR. Setting
     * selectPic and bgUpdate 1 makes saveChange send this image.
     */
    @Override
    protected void cropImg(String imgPath) {
        selectPic = true;
        if (customizeBean != null) {
            customizeBean.setBgUpdate(1);
        }

        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
        int deviceResolutionRatio = AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio();
        // Each code has an exact target size; the image is scaled only when its size differs, and
        // codes 15 and 16 share 240 × 298. Other codes keep the decoded size.
        switch (deviceResolutionRatio) {
            case 1:
                if (bitmap.getWidth() != 240) {
                    bitmap = BitmapUtils.scaleBitmap(bitmap, 240, 240);
                }
                break;
            case 2:
                if (bitmap.getWidth() != 240 || bitmap.getHeight() != 280) {
                    bitmap = BitmapUtils.scaleBitmap(bitmap, 240, 280);
                }
                break;
            case 3:
                if (bitmap.getWidth() != 240 || bitmap.getHeight() != 295) {
                    bitmap = BitmapUtils.scaleBitmap(bitmap, 240, 295);
                }
                break;
            case 4:
                if (bitmap.getWidth() != 320 || bitmap.getHeight() != 385) {
                    bitmap = BitmapUtils.scaleBitmap(bitmap, 320, 385);
                }
                break;
            case 5:
                if (bitmap.getWidth() != 360 || bitmap.getHeight() != 360) {
                    bitmap = BitmapUtils.scaleBitmap(bitmap, 360, 360);
                }
                break;
            case 6:
                if (bitmap.getWidth() != 240 || bitmap.getHeight() != 288) {
                    bitmap = BitmapUtils.scaleBitmap(bitmap, 240, 288);
                }
                break;
            case 7:
                if (bitmap.getWidth() != 320 || bitmap.getHeight() != 380) {
                    bitmap = BitmapUtils.scaleBitmap(bitmap, 320, 380);
                }
                break;
            case 8:
                if (bitmap.getWidth() != 320 || bitmap.getHeight() != 320) {
                    bitmap = BitmapUtils.scaleBitmap(bitmap, 320, 320);
                }
                break;
            case 9:
                if (bitmap.getWidth() != 172 || bitmap.getHeight() != 320) {
                    bitmap = BitmapUtils.scaleBitmap(bitmap, 172, 320);
                }
                break;
            case 10:
                if (bitmap.getWidth() != 240 || bitmap.getHeight() != 286) {
                    bitmap = BitmapUtils.scaleBitmap(bitmap, 240, 286);
                }
                break;
            case 11:
                if (bitmap.getWidth() != 240 || bitmap.getHeight() != 284) {
                    bitmap = BitmapUtils.scaleBitmap(bitmap, 240, 284);
                }
                break;
            case 12:
                if (bitmap.getWidth() != 240 || bitmap.getHeight() != 297) {
                    bitmap = BitmapUtils.scaleBitmap(bitmap, 240, 297);
                }
                break;
            case 13:
                if (bitmap.getWidth() != 240 || bitmap.getHeight() != 283) {
                    bitmap = BitmapUtils.scaleBitmap(bitmap, 240, 283);
                }
                break;
            case 14:
                if (bitmap.getWidth() != 320 || bitmap.getHeight() != 386) {
                    bitmap = BitmapUtils.scaleBitmap(bitmap, 320, 386);
                }
                break;
            case 15:
            case 16:
                if (bitmap.getWidth() != 240 || bitmap.getHeight() != 298) {
                    bitmap = BitmapUtils.scaleBitmap(bitmap, 240, 298);
                }
                break;

            default:
                break;
        }
        // The JPEG limit is the saved default paper size, or 100 KiB without one.
        WatchFaceBean watchFace = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        long maxLength;
        if (watchFace != null) {
            maxLength = watchFace.getDefaultPaperSize();
        } else {
            maxLength = 100 * 1024;
        }
        // The name is seconds since the epoch plus "Temp"; it is saved so setPreviewImg and
        // updateFaceBg can find the same file.
        String paperTemp = System.currentTimeMillis() / 1000 + "Temp";
        SpUtils.saveData("watch_face_paper_temp", paperTemp);
        String url = mActivity.getFilesDir() + "/watch face";
        // Aims 8 KiB under the limit but not below 8 KiB: a 100 KiB limit gives 92 KiB (94208
        // bytes), and a 12 KiB limit gives 8 KiB.
        BitmapUtils.compressAndSaveImage(bitmap, url, paperTemp, Math.max(maxLength - 8 * 1024L, 8 * 1024));
        previewImg.setImageBitmap(BitmapFactory.decodeFile(url + File.separator + paperTemp + ".jpg"));
        int[] picturePixel = BitmapUtils.getPicturePixel(bitmap);
        byte[] imgBytes = BitmapUtils.addBMP_RGB_888(picturePixel, bitmap.getWidth(), bitmap.getHeight());
        // The BMP is a 14-byte file header at 0, a 40-byte info header at 14 and pixels from 54,
        // so the file size is the pixel length + 54.
        byte[] fileSize = BitmapUtils.addBMPImageHeader(imgBytes.length + 54, 54);
        byte[] messageInfo = BitmapUtils.addBMPImageInfosHeader(bitmap.getWidth(), bitmap.getHeight(), imgBytes.length);
        byte[] bmp888Bytes = new byte[imgBytes.length + 54];
        System.arraycopy(fileSize, 0, bmp888Bytes, 0, fileSize.length);
        System.arraycopy(messageInfo, 0, bmp888Bytes, 14, messageInfo.length);
        System.arraycopy(imgBytes, 0, bmp888Bytes, 54, imgBytes.length);

        // Other devices use the saved JPEG only; their BMP bytes are not kept.
        if (AppConfig.getInstance().getDeviceFun().isIs565Bmp()) {
            convertPar(bmp888Bytes);
        }

    }

    /**
     * The uncompressed source for each retry, so quality is always lowered from the original
     * rather than from an already compressed copy.
     */
    private Bitmap compressParBitmap;
    /**
     * JPEG quality for PAR retries, starting at 100 and lowered by 5 per attempt; 0 means the
     * attempts ran out, which saveChange checks.
     */
    private int options = 100;

    private void convertPar(byte[] bmp888Bytes) {
        // Decodes the BMP built by the caller back into a Bitmap; if decoding fails nothing
        // changes, including the bytes held by BitmapUtils.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bmp888Bytes, 0, bmp888Bytes.length);
        if (bitmap == null) {
            return;
        }
        compressParBitmap = bitmap;
        // Each new image starts again at full quality.
        options = 100;
        compressParData(bitmap);
    }

    private void compressParData(Bitmap bitmap) {
        // Converts the bitmap to PAR without alpha, stores the bytes in BitmapUtils and logs their
        // size and first 16 bytes. It retries at lower quality while the result is larger than the
        // limit.
        byte[] rawData = ImageUtils.getRawImageData(bitmap);
        String s = String.format(Locale.US, "rawImageData.size=%d, (%d, %d), hasAlpha=%s",
            rawData.length, bitmap.getWidth(), bitmap.getHeight(), bitmap.hasAlpha());

        // Convert raw image to PAR image.
        byte[] par = ParTool.rawToPar(rawData, bitmap.getWidth(), bitmap.getHeight(), false, false, false);

        // Stored before the size check, so the last attempt stays in BitmapUtils even if it is
        // still too large, and a failed conversion leaves null there.
        BitmapUtils.setBmp565Bytes(par);

        if (par != null) {
            s += "\n" + "Convert image to PAR successfully.";
            s += "\n" + "PAR info: size=" + par.length;
            byte[] header = Arrays.copyOfRange(par, 0, 16);
            s += "\n" + "First 16 bytes: " + HexUtil.formatHexString(header);
        } else {
            s += "\n" + "Failed to convert image to PAR.";
        }
        LogUtils.d("convertPar: " + s);
        // Limit is the saved default paper size, or 102400 bytes (100 KiB) without one.
        WatchFaceBean setting = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        long maxSize = setting != null ? setting.getDefaultPaperSize() : 102400L;
        if (par != null && par.length > maxSize) {
            options -= 5;
            // From 100 this allows 19 retries (95 down to 5); when options reaches 0 the loop
            // stops.
            if (options < 5) {
                return;
            }
            // Each retry recompresses the original at the new quality and repeats the conversion
            // recursively, at most 20 levels deep.
            Bitmap bitmap1 = BitmapUtils.compressImage2(compressParBitmap, options);
            compressParData(bitmap1);
        }
    }

    private void onImgUrlResult(String imgUrl) {
        // Marks the new image as the background to send, the same way cropImg does.
        customizeBean.setBgUpdate(1);// 选择图片修正
        selectPic = true;

        LogUtils.e("点击返回的图片路径" + imgUrl);
        // Decodes the path as a local file; the AI image goes through the same save and convert
        // path as a download.
        saveAndShowTemp(BitmapFactory.decodeFile(imgUrl));
    }

    /**
     * Downloads an image to a file under the app files directory, then closes the loading dialog
     * on the UI thread and passes the decoded file to saveAndShowTemp.
     */
    private void downPic(String imgUrl) {
        File file = new File(mActivity.getFilesDir() + "testAiPic.png");
        //下载
        RequestUtils.download(file, imgUrl, new DownloadListener() {
            @Override
            public void downloadFail(String msg) {
                mActivity.runOnUiThread(() -> {
                    ToastTool.showNormalLong(mActivity, "图片下载失败");
                    tipDialog.dismiss();
                });
            }

            @Override
            public void downloadFinish() {
                mActivity.runOnUiThread(() -> tipDialog.dismiss());
                customizeBean.setBgUpdate(1);
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                saveAndShowTemp(bitmap);
            }

            @Override
            public void downloadProgress(int progress) {
            }
        });
    }

    private void saveAndShowTemp(Bitmap bitmap) {
        // Scales to the server device size when the cached layout has one and the size differs;
        // otherwise the bitmap is used as decoded.
        IdPicBean bgImg = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        Bitmap bm = bitmap;
        if (bgImg != null && bgImg.getExtraData() != null && bgImg.getExtraData().getResolutionSize() != null) {
            int aiimgWidth = bm.getWidth();
            int aiimgHeight = bm.getHeight();
            if (aiimgWidth != bgImg.getExtraData().getResolutionSize()
                .getWidth() || aiimgHeight != bgImg.getExtraData().getResolutionSize().getHeight()) {
                bm = BitmapUtils.scaleBitmap(bm, bgImg.getExtraData().getResolutionSize().getWidth(),
                    bgImg.getExtraData().getResolutionSize().getHeight());
            }
        }
        WatchFaceBean watchFace = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        long maxLength;
        if (watchFace != null) {
            maxLength = watchFace.getDefaultPaperSize();
        } else {
            maxLength = 100 * 1024;
        }
        String paperTemp = System.currentTimeMillis() / 1000 + "Temp";
        SpUtils.saveData("watch_face_paper_temp", paperTemp);
        String url = mActivity.getFilesDir() + "/watch face";
        // Same limit and 8 KiB margin as cropImg, and the same temporary name scheme saved in
        // preferences.
        BitmapUtils.compressAndSaveImage(bm, url, paperTemp, Math.max(maxLength - 8 * 1024L, 8 * 1024));
        Bitmap decodeFile = BitmapFactory.decodeFile(url + File.separator + paperTemp + ".jpg");
        previewImg.setImageBitmap(decodeFile);
        // Same 54-byte BMP layout and PAR conversion as cropImg, only on 565 devices.
        if (AppConfig.getInstance().getDeviceFun().isIs565Bmp()) {
            byte[] imgBytes = BitmapUtils.addBMP_RGB_888(BitmapUtils.getPicturePixel(bm), bm.getWidth(), bm.getHeight());
            byte[] fileSize = BitmapUtils.addBMPImageHeader(imgBytes.length + 54, 54);
            byte[] messageInfo = BitmapUtils.addBMPImageInfosHeader(bm.getWidth(), bm.getHeight(), imgBytes.length);
            byte[] bmp888Bytes = new byte[imgBytes.length + 54];
            System.arraycopy(fileSize, 0, bmp888Bytes, 0, fileSize.length);
            System.arraycopy(messageInfo, 0, bmp888Bytes, 14, messageInfo.length);
            System.arraycopy(imgBytes, 0, bmp888Bytes, 54, imgBytes.length);
            convertPar(bmp888Bytes);
        }
    }

    /**
     * Notify results are not used by this fragment; send completion comes through the EventBus
     * string events.
     */
    @Override
    public void onNotifyFail(String msg) {

    }

    @Override
    public void onNotifySuccess(String data) {
    }

    /**
     * Receives the app's string events on the main thread. Each matched value refreshes a part of
     * the screen or reacts to a send; other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void customSettingUpdate(String event) {
        switch (event) {
            case "event_custom_dial_setting_update":
                // Another screen has saved new settings: reload the bean, redraw the function
                // icons, then lay out the preview again.
                customizeBean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);
                // 自定义设置修改表盘其他控件样式
                if (customizeBean != null) {
                    setOtherItemImg(timeAboveImg, customizeBean.getAboveTime());
                    setOtherItemImg(timeBelowImg, customizeBean.getBelowTime());
                }
                //更新预览图
                setViewShow();
                setDragView();
                break;
            // After unbinding the empty view goes back to loading, so onResume fetches the layout
            // again if no request is pending.
            case "event_unbind_device":
                emptyView.show(true);
                break;
            // The watch accepted the settings, so they are now persisted; when the background
            // changed the success toast is skipped.
            case "event_custom_watch_face_ack":
                if (tipDialog.isShowing()) tipDialog.dismiss();
                SpUtils.saveJsonData("customize_watch_face_setting", customizeBean);
                if (customizeBean.getBgUpdate() != 1) {
                    ToastTool.showNormalLong(mActivity, getString(R.string.setting_success_text));
                }
                break;
            // Posted by getIdPic after caching a layout; the layout is read back and applied.
            case "event_custom_id_pic_update":
                IdPicBean idPic = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
                if (idPic != null && !TextUtils.isEmpty(idPic.getThumb())) {
                    setViewShow();
                    setDragView();
                    //加载id图
                    Glide.with(idImg)
                        .load(idPic.getThumb())
                        .into(idImg);
                }
                break;
            // The background transfer finished; updateFaceBg makes the temporary image the saved
            // paper and opens the time-edit screen.
            case "event_custom_watch_face_update":
                if (tipDialog.isShowing()) {
                    tipDialog.dismiss();
                }
                updateFaceBg();
                break;
            // Once set to "off" it stays off for the life of this fragment.
            case "event_history_switch":
                history_switch = "off";
                break;
        }
    }

    /**
     * "on" offers the gallery-or-AI popup; "off" opens the gallery directly.
     */
    private String history_switch = "on";

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOnImgUrlEvent(OnImgUrlEvent event) {
        onImgUrlResult(event.getImgUrl());
    }

    /**
     * Request code for the time-edit screen started from updateFaceBg.
     */
    private final int PUSH_PAPER_REQUEST_CODE = 1001;

    /**
     * Promotes the temporary image to the saved paper, optionally builds a bin file of the
     * background, and opens the time-edit screen with the current settings.
     */
    private void updateFaceBg() {
        String faceBgPath = "";
        String paperTemp = (String) SpUtils.getData("watch_face_paper_temp", "");
        // Removing "Temp" gives the final name, e.g. "12345Temp" becomes "12345", and that name is
        // saved as the paper setting before the copy.
        String imgName = paperTemp.replace("Temp", "");
        File sourceFile = new File(mActivity.getFilesDir() + "/watch face/" + paperTemp + ".jpg");
        File targetFile = new File(mActivity.getFilesDir() + "/watch face/" + imgName + ".jpg");
        SpUtils.saveData("watch_face_paper", imgName);
        // Any old file with the final name is deleted and the temporary file is copied over it
        // with a channel transfer; if the copy fails the method returns without opening the
        // editor.
        if (targetFile.exists()) {
            targetFile.delete();
        }
        try (FileInputStream fileInputStream = new FileInputStream(sourceFile);
             FileOutputStream fileOutputStream = new FileOutputStream(targetFile)) {
            FileChannel inChannel = fileInputStream.getChannel();
            FileChannel outChannel = fileOutputStream.getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
            fileInputStream.close();
            inChannel.close();
            fileOutputStream.flush();
            fileOutputStream.close();
            outChannel.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // For platform 2 no bin is built and the editor gets an empty file path.
        if (AppConfig.getInstance().getDeviceFun().getPlatform() != 2) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeFile(targetFile.getAbsolutePath(), options);
            WatchFaceBean watchFace = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
            long picSize;
            if (watchFace != null) {
                picSize = watchFace.getDefaultPaperSize();
            } else {
                picSize = 100 * 1024;
            }
            int quality = 100;

            // Quality drops by 5 from 100 while the encoded length is over the limit, stopping at
            // 20 even if still too large; for example it can end at 20, 25 or higher.
            while (getBufferLength(bitmap, quality) > picSize && quality > 20) {
                quality -= 5;
            }
            // Recomputed at the final quality, so the last getPicLen call into DialGenerateUtils
            // is for the chosen quality; getPicData only takes a buffer and length.
            int bufferLen = getBufferLength(bitmap, quality);
            LogUtils.e("picSize == " + picSize + "   bufferLen == " + bufferLen + "   options == " + quality);
            int[] buffer = new int[bufferLen];
            DialGenerateUtils.INSTANCE.getPicData(buffer, bufferLen);
            byte[] datas = DialGenerateUtils.INSTANCE.getBinBuffer(buffer);
            File file = new File(mActivity.getFilesDir() + "/watch face/" + "watchBg.bin");
            if (file.exists()) {
                file.delete();
            }
            // "rwd" writes content synchronously to the device; any earlier bin was deleted so no
            // old bytes remain past the new end.
            try (RandomAccessFile RAFile = new RandomAccessFile(file, "rwd")) {
                RAFile.write(datas);
                RAFile.close();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            faceBgPath = file.getAbsolutePath();
        }
        Intent intent = new Intent(mActivity, WatchFaceTimeEditActivity.class);
        intent.putExtra("isPush", true);
        intent.putExtra("filePath", faceBgPath);
        intent.putExtra("aboveTime", customizeBean.getAboveTime());
        intent.putExtra("belowTime", customizeBean.getBelowTime());
        intent.putExtra("timeX", customizeBean.getTimeX());
        intent.putExtra("timeY", customizeBean.getTimeY());
        // The editor gets the background-source flag under this key, and the current swatch index
        // as selectedColor.
        intent.putExtra("watchFaceCode", customizeBean.getBgUpdate());
        intent.putExtra("selectedColor", selectedColor);
        startActivityForResult(intent, PUSH_PAPER_REQUEST_CODE);
    }

    /**
     * Estimates the device data length for the bitmap: compresses it at the given quality, reads
     * its pixels and passes them with the device size, from the server or the same table as
     * gallery, to DialGenerateUtils.
     */
    private int getBufferLength(Bitmap bitmap, int options) {
        Bitmap newBit = BitmapUtils.compressImage(bitmap, options);
        int[] translative = BitmapUtils.getPicturePixel(newBit);
        int width;
        int height;
        IdPicBean bgImg = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        if (bgImg != null && bgImg.getExtraData() != null) {
            width = bgImg.getExtraData().getResolutionSize().getWidth();
            height = bgImg.getExtraData().getResolutionSize().getHeight();
        } else {
            switch (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()) {
                case 2 -> {
                    width = 240;
                    height = 280;
                }
                case 3 -> {
                    width = 240;
                    height = 295;
                }
                case 4 -> {
                    width = 320;
                    height = 385;
                }
                case 5 -> {
                    width = 360;
                    height = 360;
                }
                case 6 -> {
                    width = 240;
                    height = 288;
                }
                case 7 -> {
                    width = 320;
                    height = 380;
                }
                case 8 -> {
                    width = 320;
                    height = 320;
                }
                case 9 -> {
                    width = 172;
                    height = 320;
                }
                case 10 -> {
                    width = 240;
                    height = 286;
                }
                case 11 -> {
                    width = 240;
                    height = 284;
                }
                case 12 -> {
                    width = 240;
                    height = 297;
                }
                case 13 -> {
                    width = 240;
                    height = 283;
                }
                case 14 -> {
                    width = 320;
                    height = 386;
                }
                case 15 -> {
                    width = 240;
                    height = 298;
                }
                default -> {
                    width = 240;
                    height = 240;
                }
            }
        }
        return DialGenerateUtils.INSTANCE.getPicLen(translative, width, height);
    }

    @Override
    public void onDestroy() {
        // Removes the three registrations made in init, so this fragment gets no events after it
        // is destroyed.
        EventBus.getDefault()
            .unregister(this);
        if (tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        MBleManager.getInstance().removeConnectStateListener(this);
        SkinChangeHelper.getInstance().unRegisterListener(this);
        super.onDestroy();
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

    /**
     * A lost connection closes the loading dialog so it does not stay up waiting for an ack.
     */
    @Override
    public void onDisConnected() {
        if (tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    /**
     * Keeps the top 5 bits of red, 6 of green and 5 of blue and drops the alpha byte. White
     * 0xFFFFFF gives 31, 63, 31 and (31<<11) + (63<<5) + 31 = 65535.
     */
    private int getRGB565(int color) {
        int r = (color & 0xFF0000) >> 19;
        int g = (color & 0xFF00) >> 10;
        int b = (color & 0xFF) >> 3;
        return (r << 11) + (g << 5) + b;
    }

    /**
     * Index into swatchesColors; 12 is the reset default, row 0, last button.
     */
    private int selectedColor = 12;


    /**
     * Reapplies the current skin to the fragment's root layout when the app skin changes.
     */
    @Override
    public void onSkinChange() {
        SkinManager.getInstance().changeSkin(rootLayout);
    }
}
