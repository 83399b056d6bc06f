/*
 * Shows the watch face settings screen: a preview of the face currently set on the watch, plus
 * four entry rows that open other face screens. Once the id image has been laid out, initSize
 * sizes the preview box and initShow reads the saved face settings from shared preferences.
 * onResume runs initShow again after that first layout, so changes made in the opened screens show
 * up on return. A customizable face gets a time overlay whose icons, tint and position come from
 * the saved customize bean, with a background from a file, a drawable or an asset. A face from the
 * mall is shown from a thumbnail URL that getDetail fetches and that url and pushDialTitle cache.
 */
package com.lanremex.mtwear.function.device;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.bean.CustomizeWatchFaceBean;
import com.lanremex.mtwear.ble.bean.WatchFaceBean;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.ImageTintUtils;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.lanremex.mtwear.utils.Utils;
import com.lanremex.mtwear.view.CoverView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.StatusBarUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class NewDialActivity extends BaseActivity {

    /**
     * Preview box size in pixels, set by initSize. setTimeArea declares locals with the same names
     * that shadow these fields.
     */
    private int previewWidth;
    private int previewHeight;

    private LinearLayout titleLl;
    private TitleBar titleBar;
    private QMUIRadiusImageView2 previewImg;
    private CoverView previewRl;
    private LinearLayout timeAreaLl;
    private ImageView timeImg;
    private ImageView timeAboveImg;
    private ImageView timeBelowImg;
    /**
     * Base tint colors as 24-bit RGB. The entries match colors index by index, so a match at
     * position i in initShow picks colors[i]; both arrays must keep the same order and length
     * (nine).
     */
    private int[] colorValues = new int[]{
            0xffffff,
            0x080808,
            0xf7d717,
            0xf78f4f,
            0xf76f7f,
            0xb787e7,
            0x67a7f7,
            0x7fe7df,
            0x7fe797
    };

    /**
     * Color resource ids for the base tints, in the same order as colorValues; filled in init.
     */
    private int[] colors;
    private LinearLayout myLl;
    private LinearLayout mallLl;
    private LinearLayout galleryLl;
    private LinearLayout localLl;
    /**
     * Face code of the last mall face requested through getDetail. It starts empty so the equals
     * check in initShow can be called on it before any request.
     */
    private String pushDialTitle = "";
    /**
     * Thumbnail URL from the last getDetail response. It is reused by initShow while pushDialTitle
     * still matches the current face code.
     */
    private String url;
    private ImageView idImg;
    /**
     * Set by the first global layout callback. It keeps initSize and initShow from running again
     * on later layouts, and lets onResume know that initShow can run.
     */
    private boolean isLoadView = false;
    /**
     * Custom swatch colors from a resource array. initShow searches them only when the saved color
     * matches none of the base colors.
     */
    private int[] swatchesColors;

    private View mNewDialMyLl;
    private View mNewDialMallLl;
    private View mNewDialGalleryLl;
    private View mNewDialLocalLl;

    @Override
    protected void onCreateMap(Bundle savedInstanceState) {
        super.onCreateMap(savedInstanceState);
        // Passes false to the base activity's status bar switch before the rest of setup runs.
        setDisableStatusBar(false);
    }

    @Override
    protected void init() {

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                QMUIDisplayHelper.dp2px(this, 45));
        // Pushes the 45dp title row down by the status bar height so it sits below the status bar.
        linearLayoutParams.setMargins(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        titleLl.setLayoutParams(linearLayoutParams);

        titleBar.setTitle(R.string.text_watch_face_setting, Color.BLACK);
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(com.ys.module.R.color.trans);

        colors = new int[]{
                R.color.watch_face_text_white,
                R.color.watch_face_text_black,
                R.color.watch_face_text_yellow,
                R.color.watch_face_text_orange,
                R.color.watch_face_text_red,
                R.color.watch_face_text_purple,
                R.color.watch_face_text_blue,
                R.color.watch_face_text_indigo,
                R.color.watch_face_text_green
        };

        //色卡颜色
        swatchesColors = getResources().getIntArray(R.array.watch_face_time_swatches_arr);

        // Shape 2 rounds both the cover view and the preview image. The resolution-9 drawables are
        // only used when the shape is not 2, because this is an else-if.
        if (AppConfig.getInstance().getDeviceFun().getDeviceShape() == 2) {//圆的
            previewRl.setCircle(true);
            idImg.setImageResource(R.mipmap.watch_id_no_border_5);
            previewImg.setCircle(true);
            previewImg.postInvalidate();

        } else if (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio() == 9) {
            idImg.setImageResource(R.mipmap.watch_id_no_border_9);
            previewImg.setImageResource(R.mipmap.default_dial_loading_9);
        }

        //ViewTreeObserver监听布局设置完成
        idImg.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // The listener is never removed and fires on every layout pass, so this flag makes
            // sizing and the first display happen once, only after idImg has a real width.
            if (isLoadView) {
                return;
            }
            isLoadView = true;
            initSize();
            initShow();
        });

        // The "my" and mall rows need watch face push support, and the gallery row needs customize
        // support. The local row is always left visible.
        myLl.setVisibility(AppConfig.getInstance().getDeviceFun().isSupportWatchFacePush() ? View.VISIBLE : View.GONE);
        mallLl.setVisibility(AppConfig.getInstance().getDeviceFun().isSupportWatchFacePush() ? View.VISIBLE : View.GONE);
        galleryLl.setVisibility(AppConfig.getInstance().getDeviceFun().isSupportWatchFaceCustomize() ? View.VISIBLE : View.GONE);

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_new_dial;
    }

    @Override
    protected void bindView() {
        // myLl and mNewDialMyLl, and the other matching pairs, are found by the same ids and so
        // refer to the same views.
        titleLl = findViewById(R.id.new_dial_title);
        titleBar = findViewById(R.id.tb_title);
        myLl = findViewById(R.id.new_dial_my_ll);
        mallLl = findViewById(R.id.new_dial_mall_ll);
        galleryLl = findViewById(R.id.new_dial_gallery_ll);
        localLl = findViewById(R.id.new_dial_local_ll);

        previewRl = findViewById(R.id.new_dial_preview_rl);
        previewImg = findViewById(R.id.new_dial_preview_img);
        timeAreaLl = findViewById(R.id.new_dial_time_area_ll);
        timeImg = findViewById(R.id.new_dial_time_img);
        timeAboveImg = findViewById(R.id.new_dial_time_above_img);
        timeBelowImg = findViewById(R.id.new_dial_time_below_img);
        idImg = findViewById(R.id.new_dial_id_img);

        mNewDialMyLl = findViewById(R.id.new_dial_my_ll);
        mNewDialMallLl = findViewById(R.id.new_dial_mall_ll);
        mNewDialGalleryLl = findViewById(R.id.new_dial_gallery_ll);
        mNewDialLocalLl = findViewById(R.id.new_dial_local_ll);

        // Each row forwards its own view to onClick, which picks the target screen by view id.
        mNewDialMyLl.setOnClickListener(v -> onClick(mNewDialMyLl));
        mNewDialMallLl.setOnClickListener(v -> onClick(mNewDialMallLl));
        mNewDialGalleryLl.setOnClickListener(v -> onClick(mNewDialGalleryLl));
        mNewDialLocalLl.setOnClickListener(v -> onClick(mNewDialLocalLl));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the first layout the sizes are unknown, so initShow is left to the layout
        // listener.
        if (isLoadView) {
            initShow();
        }
    }

    private void initSize() {
        // The preview is two thirds of the id image width and square. For example, a 300px wide
        // idImg gives a 200 by 200 preview.
        previewWidth = (int) (idImg.getWidth() / 1.5F);
        previewHeight = previewWidth;//宽高相等
        // The time overlay stays hidden until initShow finds a customizable face.
        timeAreaLl.setVisibility(View.GONE);
        //高尺寸不等会特殊处理
        if (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio() == 9) {
            //适当缩小背景图宽高大小
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (idImg.getWidth() / 1.5F), (int) (idImg.getHeight() / 1.5F));
            // The id image is shrunk to two thirds of its size and moved 30dp down, centred in its
            // parent.
            layoutParams.setMargins(0, QMUIDisplayHelper.dp2px(this, 30), 0, 0);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            idImg.setLayoutParams(layoutParams);

            // getWidth still returns the width from the last layout pass, because setLayoutParams
            // only requests a new layout. So a 300px idImg gives a 120px wide preview here, and
            // 1.7 times that makes it 204px tall.
            previewWidth = (int) (idImg.getWidth() / 2.5F);
            previewHeight = (int) (previewWidth * 1.7F);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // This sizing can be overridden later by setTimeArea, which sets its own preview size for
        // most resolution ids.
        previewRl.setLayoutParams(layoutParams);
    }

    //设置显示
    private void initShow() {
        // Two saved beans drive the display. saveBean holds the face currently on the watch, and
        // bean holds the customizable face's settings.
        WatchFaceBean saveBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        CustomizeWatchFaceBean bean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);

        // Hidden on every call, so the overlay shows only when the customizable branch below turns
        // it back on.
        timeAreaLl.setVisibility(View.GONE);

        if (saveBean != null) {
            // The last entry of the face code array is treated as the mall face slot, and the
            // second branch compares it with the current code.
            String faceCode = saveBean.getWatchFaceCodeArr()[saveBean.getWatchFaceCodeArr().length - 1];
            // The customizable branch wins only when customize is supported, settings were saved,
            // and the current face code equals the customizable face code.
            if (AppConfig.getInstance().getDeviceFun().isSupportWatchFaceCustomize() && bean != null && saveBean.getCurrentCode().equals(bean.getFaceCode())) {
                //当前为可定制表盘
                timeAreaLl.setVisibility(View.VISIBLE);
                timeImg.setImageResource(R.mipmap.watch_face_time);
                //设置时间上下两行的显示内容
                setOtherItemImg(timeAboveImg, bean.getAboveTime());
                setOtherItemImg(timeBelowImg, bean.getBelowTime());
                // -1 marks "no base color matched". Otherwise it holds the matched color resource
                // id.
                int color = -1;
                for (int i = 0; i < colorValues.length; i++) {//判断是否为基础色卡
                    // The saved color is stored in RGB565 form, so each candidate is converted the
                    // same way before comparing.
                    if (bean.getColor() == Utils.getRGB565(colorValues[i])) {
                        color = colors[i];
                        break;
                    }
                }
                // If neither the base colors nor the swatches match, none of the three images gets
                // a new tint.
                if (color != -1) {//基础颜色
                    ImageTintUtils.changeImageTint(this, timeImg, color);
                    ImageTintUtils.changeImageTint(this, timeAboveImg, color);
                    ImageTintUtils.changeImageTint(this, timeBelowImg, color);
                } else {//RGB
                    //判断swathes
                    for (int swathesColor : swatchesColors) {
                        if (bean.getColor() == Utils.getRGB565(swathesColor)) {
                            // toHexString drops leading zeros, so the string is left-padded to six
                            // digits. For example, 0x00ff00 gives "ff00", which becomes "00ff00".
                            String rgbStr = Integer.toHexString(swathesColor);
                            StringBuilder rgbStringBuilder = new StringBuilder();
                            if (rgbStr.length() < 6) {
                                for (int j = 0; j < 6 - rgbStr.length(); j++) {
                                    rgbStringBuilder.append("0");
                                }
                            }
                            rgbStringBuilder.append(rgbStr);
                            ImageTintUtils.changeImageTintRGB(timeImg, rgbStringBuilder.toString());
                            ImageTintUtils.changeImageTintRGB(timeAboveImg, rgbStringBuilder.toString());
                            ImageTintUtils.changeImageTintRGB(timeBelowImg, rgbStringBuilder.toString());
                            break;
                        }
                    }
                }

                //设置时间的位置
                setTimeArea(bean.getTimeX(), bean.getTimeY());

                //设置背景
                if (bean.getBgUpdate() != 2) {//非默认背景
                    // A non-default background is a JPG in the app's files folder under "watch
                    // face", named by the saved "watch_face_paper" value. If the file is missing,
                    // the preview keeps its current image.
                    File file = new File(getFilesDir() + "/watch face/" + SpUtils.getData("watch_face_paper", "") + ".jpg");
                    if (file.exists()) {
                        previewImg.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                    }
                    // Ends initShow here so the default-background lookup below is skipped.
                    return;
                }
                //默认背景
                int paperResourceId;
                // Resolution 1 looks up "watch_face_<code>". Any other resolution adds its id: for
                // resolution 5 and face code "A01", the name is "watch_face_5_a01".
                if (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio() == 1) {
                    paperResourceId = getResources().getIdentifier("watch_face_" + bean.getFaceCode().toLowerCase(), "mipmap", getPackageName());
                } else {
                    paperResourceId = getResources().getIdentifier("watch_face_" + AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio() + "_" + bean.getFaceCode().toLowerCase(), "mipmap", getPackageName());
                }

                // getIdentifier returns 0 when no drawable has that name. The fallback then reads
                // the preview from assets.
                if (paperResourceId != 0) {
                    previewImg.setImageResource(paperResourceId);
                } else {
                    String faceName = bean.getFaceCode() + ".png";
                    try {
                        // The asset file name is the lowercased 32-character MD5 of the lowercased
                        // "<code>.png" inside the "preview" assets folder.
                        String fileName = StringUtils.md5Encode32(faceName.toLowerCase()).toLowerCase();
                        //得到assets下的文件输入流
                        try (InputStream inputStream = getAssets().open("preview" + File.separator + fileName)) {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        //读取
                        while ((len = inputStream.read(buffer, 0, 1024)) != -1) {
                            //写到输出流，从0 读到len
                            bos.write(buffer, 0, len);
                        }
                        //得到文件数据
                        byte[] data = bos.toByteArray();
                        // The asset holds Base64 text, which is decoded to image bytes before
                        // bitmap decoding. Any failure is swallowed and leaves the preview
                        // unchanged.
                        byte[] outData = Base64.decode(data, Base64.DEFAULT);
                        previewImg.setImageBitmap(BitmapFactory.decodeByteArray(outData, 0, outData.length));
                        }

                    } catch (Exception e) {

                    }
                }

            } else if (AppConfig.getInstance().getDeviceFun().isSupportWatchFacePush() && !TextUtils.isEmpty(faceCode) && saveBean.getCurrentCode().equals(faceCode)) {

                // Mall branch: push must be supported and the current face code must equal the
                // non-empty mall slot code.
                LogUtils.w("当前为表盘商城的表盘： " + faceCode);

                //从表盘商城获取到信息
                if (!TextUtils.isEmpty(url) && pushDialTitle.equals(faceCode)) {
                    // The same face was already fetched, so the cached thumbnail URL is loaded
                    // without a new request.
                    Glide.with(this).load(url)
                            .into(previewImg);
                } else {
                    // The code is recorded before the request, so a later initShow for the same
                    // face can reuse url once the response has set it.
                    pushDialTitle = faceCode;
                    getDetail(faceCode);
                }
            }
        }
    }

    //设置assets下的大图
    private void setImg(String faceName) {
        // Same asset decoding as the fallback in initShow: MD5-based name under "preview", Base64
        // text decoded to a bitmap. Only IOException is caught here.
        try {
            String fileName = StringUtils.md5Encode32(faceName.toLowerCase()).toLowerCase();
            //得到assets下的文件输入流
            InputStream inputStream = getAssets().open("preview" + File.separator + fileName);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            //读取
            while ((len = inputStream.read(buffer, 0, 1024)) != -1) {
                //写到输出流，从0 读到len
                bos.write(buffer, 0, len);
            }
            //得到文件数据
            byte[] data = bos.toByteArray();
            byte[] outData = Base64.decode(data, Base64.DEFAULT);
            previewImg.setImageBitmap(BitmapFactory.decodeByteArray(outData, 0, outData.length));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void getDetail(String code) {
        // Request parameters are the shared query map plus the face code as title and the
        // resolution id as rid. The sign is added last, so it is computed over a map that already
        // holds title and rid.
        Map<String, String> reqData = Constants.getPubQueryMap();
        reqData.put("title", code);
        reqData.put("rid", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()));
        reqData.put("sign", SignUtils.getSign(reqData, true));
        NetWorkManager.toSubscribe(
                NetWorkManager.getRequest().getDialDetail(reqData),
                bean -> {
                    // The thumbnail URL is stored for reuse by initShow, then loaded into the
                    // preview. Request errors are ignored and leave the preview as it was.
                    url = bean.getThumb();
                    //显示到表盘
                    Glide.with(this)
                            .load(url)
                            .into(previewImg);
                },
                throwable -> {
                }
        );
    }

    //样式1:显示日期，样式2:显示睡眠信息，样式3:显示心率，样式4:显示步数
    private void setOtherItemImg(ImageView otherImg, int item) {
        // 0 hides the icon but keeps its space (INVISIBLE). Values 1 to 4 show the matching icon,
        // and any other value leaves the view as it was.
        switch (item) {
            case 0://0:不显示
                otherImg.setVisibility(View.INVISIBLE);
                break;
            case 1:
                otherImg.setVisibility(View.VISIBLE);
                otherImg.setImageResource(R.mipmap.watch_face_date);
                break;
            case 2:
                otherImg.setVisibility(View.VISIBLE);
                otherImg.setImageResource(R.mipmap.watch_face_sleep);
                break;
            case 3:
                otherImg.setVisibility(View.VISIBLE);
                otherImg.setImageResource(R.mipmap.watch_face_hr);
                break;
            case 4:
                otherImg.setVisibility(View.VISIBLE);
                otherImg.setImageResource(R.mipmap.watch_face_step);
                break;
        }
    }

    /**
     * 预览区域比真实区域更大，进行处理并设置位置
     *
     * @param x 真实横坐标
     * @param y 真实纵坐标
     */
    private void setTimeArea(int x, int y) {

        // dpWidth and dpHeight are the time area size in watch face units, scaled by the same
        // ratios as the coordinates. faceWidth and faceHeight are the watch face size, and
        // previewArea values are the preview size in dp.
        int dpWidth = 100;
        int dpHeight = 80;
        int faceWidth = 320;//水平宽度
        int faceHeight = 240;//垂直高度
        int previewAreaWidth = 160;
        int previewAreaHeight = 190;

        // Most resolution ids also resize previewRl to their preview dp size, centred. Cases that
        // leave faceWidth or previewAreaWidth alone keep 320 and 160.
        switch (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()) {
            case 2: {
                RelativeLayout.LayoutParams previewLayoutParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 160), QMUIDisplayHelper.dp2px(this, 187));
                previewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(previewLayoutParams);
                faceWidth = 240;
                faceHeight = 280;
                previewAreaHeight = 187;
                break;
            }
            case 3: {
                RelativeLayout.LayoutParams previewLayoutParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 160), QMUIDisplayHelper.dp2px(this, 197));
                previewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(previewLayoutParams);
                faceWidth = 240;
                faceHeight = 295;
                previewAreaHeight = 197;
                break;
            }
            case 4: {
                RelativeLayout.LayoutParams previewLayoutParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 160), QMUIDisplayHelper.dp2px(this, 193));
                previewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(previewLayoutParams);
                faceHeight = 385;
                previewAreaHeight = 193;
                break;
            }
            case 5: {
                RelativeLayout.LayoutParams previewLayoutParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 160), QMUIDisplayHelper.dp2px(this, 160));
                previewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(previewLayoutParams);
                faceHeight = 360;
                faceWidth = 360;
                previewAreaWidth = 160;
                previewAreaHeight = 160;
                break;
            }
            case 6: {
                RelativeLayout.LayoutParams previewLayoutParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 160), QMUIDisplayHelper.dp2px(this, 192));
                previewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(previewLayoutParams);
                faceWidth = 240;
                faceHeight = 288;
                previewAreaHeight = 192;
                break;
            }
            case 7: {
                RelativeLayout.LayoutParams previewLayoutParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 160), QMUIDisplayHelper.dp2px(this, 190));
                previewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(previewLayoutParams);
                faceHeight = 380;
                previewAreaHeight = 190;
                break;
            }
            case 8: {
                RelativeLayout.LayoutParams previewLayoutParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 160), QMUIDisplayHelper.dp2px(this, 160));
                previewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(previewLayoutParams);
                faceHeight = 320;
                faceWidth = 320;
                previewAreaWidth = 160;
                previewAreaHeight = 160;
                break;
            }
            case 9: {
                //预览区域宽度按高度比例计算
                RelativeLayout.LayoutParams previewLayoutParams = new RelativeLayout.LayoutParams((int) (previewRl.getHeight() * 0.53F), previewRl.getHeight());
                previewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(previewLayoutParams);
                faceHeight = 320;
                faceWidth = 172;
                previewAreaWidth = 86;
                previewAreaHeight = 160;
                dpWidth = 130;
                dpHeight = 112;
                break;
            }
            case 10: {
                RelativeLayout.LayoutParams previewLayoutParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 160), QMUIDisplayHelper.dp2px(this, 190));
                previewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(previewLayoutParams);
                faceWidth = 240;
                faceHeight = 286;
                previewAreaHeight = 190;
                break;
            }
            case 11: {
                RelativeLayout.LayoutParams previewLayoutParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 160), QMUIDisplayHelper.dp2px(this, 189));
                previewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(previewLayoutParams);
                faceWidth = 240;
                faceHeight = 284;
                previewAreaHeight = 189;
                break;
            }
            case 13: {
                RelativeLayout.LayoutParams previewLayoutParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 140), QMUIDisplayHelper.dp2px(this, 165));
                previewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(previewLayoutParams);
                faceWidth = 240;
                faceHeight = 283;
                previewAreaWidth = 140;
                previewAreaHeight = 165;
                break;
            }
            case 12: {
                RelativeLayout.LayoutParams previewLayoutParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 140), QMUIDisplayHelper.dp2px(this, 173));
                previewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(previewLayoutParams);
                faceWidth = 240;
                faceHeight = 297;
                previewAreaWidth = 140;
                previewAreaHeight = 173;
                break;
            }
            case 14: {
                RelativeLayout.LayoutParams previewLayoutParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 160), QMUIDisplayHelper.dp2px(this, 193));
                previewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(previewLayoutParams);
                faceHeight = 386;
                previewAreaHeight = 193;
                break;
            }
            case 15: {
                RelativeLayout.LayoutParams previewLayoutParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 140), QMUIDisplayHelper.dp2px(this, 174));
                previewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                previewRl.setLayoutParams(previewLayoutParams);
                faceWidth = 240;
                faceHeight = 298;
                previewAreaWidth = 140;
                previewAreaHeight = 174;
                break;
            }
            // Unlisted ids, including 1, leave previewRl sized by initSize and use a 240 by 240
            // face mapped onto 160 by 160 dp.
            default:
                faceWidth = 240;
                previewAreaHeight = 160;
                break;
        }

        //预览区域宽高
        int previewWidth = QMUIDisplayHelper.dp2px(this, previewAreaWidth);
        int previewHeight = QMUIDisplayHelper.dp2px(this, previewAreaHeight);

        // The ratios are preview pixels per watch face unit. With the default case at density 2,
        // 320px / 240 gives about 1.333, so the time area is 133 by 106px and x = 30 gives a start
        // margin of 40px.
        double widthProportion = (previewWidth / (double) faceWidth); //预览表盘与真实表盘的比例
        double heightProportion = (previewHeight / (double) faceHeight);//预览表盘与真实表盘的比例

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                //设置显示区域宽高
                (int) (dpWidth * widthProportion), (int) (dpHeight * heightProportion)
        );
        // y sets the top margin and x the start margin, so the overlay's top-left corner follows
        // the saved position.
        layoutParams.setMargins(0, (int) (y * heightProportion), 0, 0);
        layoutParams.setMarginStart((int) (x * widthProportion));


        timeAreaLl.setLayoutParams(layoutParams);
    }

    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.new_dial_my_ll:
                showActivity(MyDialActivity.class);
                break;
            case R.id.new_dial_mall_ll:
                // The mall screen is opened for a result with request code 41000; the other rows
                // are plain launches.
                showActivityForResult(OnlineDialActivity.class, 41000);
                break;
            case R.id.new_dial_gallery_ll:
                showActivity(WatchFaceEditActivity.class);
                break;
            case R.id.new_dial_local_ll:
                showActivity(WatchFaceActivity.class);
                break;
        }
    }
}
