/*
 * Shows the detail of one watch face the user owns and sends it to the connected watch. The order
 * id from the launching intent drives a signed detail request, whose response fills the preview,
 * name and size and then calls pushDial. The push first downloads the bin file into the app's
 * files directory, drawing that phase on the first 30 percent of the bar. It then reads the file
 * back, converts it with StringUtils.decodeInfoToBytes and hands the bytes to OTAUtils, whose
 * progress fills the last 70 percent. dialTitle, dialId and binUrl are set by the detail response
 * before any push reads them, and isGettingDial blocks the back key while a transfer runs.
 */
package com.lanremex.mtwear.function.device;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.bean.WatchFaceBean;
import com.lanremex.mtwear.ble.ota.OTAUtils;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.IdPicBean;
import com.lanremex.mtwear.network.request.RequestUtils;
import com.lanremex.mtwear.network.schedulers.SchedulerProvider;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.PhoneDeviceUtil;
import com.lanremex.mtwear.utils.SignUtils;
import com.lanremex.mtwear.utils.StringUtils;
import com.lanremex.mtwear.utils.Utils;
import com.lanremex.mtwear.view.CoverView;
import com.lanremex.mtwear.view.DialDownloadProgress;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * des: 表盘详情
 */
public class OwnerDialDetailActivity extends BaseActivity {

    /**
     * View references bound in bindView; getBtn and mDialDetailGetBtn are looked up from the same
     * view id.
     */
    private LinearLayout titleLl;
    private TitleBar titleBar;
    private ImageView previewImg;
    private TextView titleTv;
    private TextView priceDesTv;
    private TextView marketPriceTv;
    private TextView priceTv;
    private TextView progressTv;
    private DialDownloadProgress downloadProgress;
    private QMUIEmptyView emptyView;
    private ImageView idImg;
    private Button getBtn;
    private RelativeLayout detailIdRl;
    private TextView dialSizeTv;
    private CoverView coverView;

    /**
     * orderId comes from the intent extra "value"; dialTitle serves as the downloaded file name,
     * as the code checked against pushed dials, and as the code stored after a push.
     */
    private String orderId = "";
    private String dialTitle = "";
    private String dialId = "";
    private Disposable downloadDisposable;
    private String binUrl = "";
    private View mDialDetailGetBtn;
    /**
     * Set to true in pushDial and cleared only in resetBtn; onKeyDown reads it to decide whether
     * the back key may close the screen.
     */
    private boolean isGettingDial = false;
    private boolean isLoadView = false;
    /**
     * Read from the "resolution" preference in init; setViewSize uses it to choose a scale factor
     * of 3 (at 1080 or more) or 2.
     */
    private int resolutionWidth = 0;

    /**
     * The theme has to be applied before the layout is inflated; skinType 0 picks the dark card
     * theme and any other value the light one.
     */
    @Override
    protected void beforeContent() {
        super.beforeContent();
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_dial_detail;
    }

    @Override
    protected void onCreateMap(Bundle savedInstanceState) {
        super.onCreateMap(savedInstanceState);
        setDisableStatusBar(false);
    }

    @Override
    protected void bindView() {
        titleLl = findViewById(R.id.dial_detail_title_ll);
        titleBar = findViewById(R.id.tb_title);
        previewImg = findViewById(R.id.dial_detail_preview_img);
        titleTv = findViewById(R.id.dial_detail_title_tv);
        priceDesTv = findViewById(R.id.dial_detail_price_des_tv);
        marketPriceTv = findViewById(R.id.dial_detail_market_price_tv);
        priceTv = findViewById(R.id.dial_detail_price_tv);
        progressTv = findViewById(R.id.dial_detail_progress_tv);
        downloadProgress = findViewById(R.id.dial_detail_download_progress);
        emptyView = findViewById(R.id.dial_detail_empty_view);
        idImg = findViewById(R.id.dial_detail_id_img);
        getBtn = findViewById(R.id.dial_detail_get_btn);
        dialSizeTv = findViewById(R.id.dial_detail_size_tv);
        detailIdRl = findViewById(R.id.dial_detail_id_rl);
        coverView = findViewById(R.id.dial_detail_progress_cover_view);

        // Same view as getBtn; the click handler is attached through this reference.
        mDialDetailGetBtn = findViewById(R.id.dial_detail_get_btn);
        mDialDetailGetBtn.setOnClickListener(this::click);
    }

    /**
     * Runs two guards before pushing: power saving mode, then whether this dial is already on the
     * watch.
     */
    private void click(View view) {
        if (view.getId() == R.id.dial_detail_get_btn) {
            // Refuses only when the device supports power saving and the stored power saving
            // setting is 1.
            if (AppConfig.getInstance().getDeviceFun().isPowerSavingMode() && AppConfig.getInstance().getPowerSavingMode() == 1) {
                ToastTool.showNormalLong(this, R.string.power_saving_fail);
                return;
            }

            //檢查表盘是否推过
            WatchFaceBean object = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
            if (object != null && object.getWatchFaceCodeArr() != null) {
                // Joins the stored codes with spaces and does a case-insensitive substring test,
                // e.g. codes A12 and B7 give "a12 b7", so a dialTitle of "b7" counts as already
                // pushed.
                StringBuilder list = new StringBuilder();
                String[] strings = object.getWatchFaceCodeArr();
                for (String string : strings) {
                    list.append(string).append(" ");
                }
                if (list.toString().trim().toLowerCase().contains(dialTitle.toLowerCase())) {
                    //表盘已推送
                    ToastTool.showNormalLong(this, R.string.dial_already_pushed);
                    return;
                }
            }
            pushDial();
        }
    }

    private void pushDial() {
        // Does nothing at all unless the watch is idle; it is called both from the button and
        // automatically once the detail has loaded.
        if (BleUtils.isDeviceIdle()) {
            getBtn.setEnabled(false);
            getBtn.setVisibility(View.GONE);
            isGettingDial = true;
            downloadProgress.setProgress(0);
            progressTv.setText(0 + "%");
            downloadProgress.setVisibility(View.VISIBLE);
            progressTv.setVisibility(View.VISIBLE);
            downloadDial(dialTitle, binUrl);
        }
    }

    @Override
    protected void init() {
        titleBar.setTitle(R.string.text_detail, skinType == 0 ? Color.WHITE : Color.BLACK);
        titleBar.setLeftImage(skinType == 0 ? com.brirolor.sportmodule.R.mipmap.icon_back_white : R.mipmap.icon_set_back);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        //这个用于在文字中划一条线，相当于textview的删除线，一般用于在文字中画一条与文字相当的横线
        marketPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //这个用于去除文字锯齿，是文字看起来更平滑，一般和上面的结合使用。
        marketPriceTv.getPaint().setAntiAlias(true);
        // SpUtils.getData returns the stored object, which is cast to int here with 0 as the
        // default.
        resolutionWidth = (int) SpUtils.getData("resolution", 0);
        //显示加载更多进度的view
        emptyView.show(true);
        // If the extra is missing or empty, getOwnerDetail returns at once and the loading view
        // stays shown.
        orderId = getIntent().getStringExtra("value");
        getOwnerDetail();
    }

    private void getOwnerDetail() {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        Map<String, String> params = Constants.getPubQueryMap();
        // od_id must be added before the sign is computed, because the sign is built over the map
        // as it stands.
        params.put("od_id", orderId);
        params.put("sign", SignUtils.getSign(params, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getOwnerDetail(params), response -> {
            // setViewSize hides the progress views, and pushDial below shows them again if the
            // watch is idle.
            setViewSize();
            Glide.with(this).load(response.getThumb()).into(previewImg);
            if (PhoneDeviceUtil.getSystemLanguage().contains("zh")) {
                titleTv.setText(response.getAlias());
            } else {
                titleTv.setText(response.getAlias_en());
            }
            // Chooses MB when the size divided by 1024 is above 1024, e.g. 1,572,864 gives 1536,
            // shown as "1.5MB"; 307,200 gives 300, shown as "300KB"; 1,048,576 gives exactly 1024,
            // so it stays "1024KB".
            if (response.getBin_size() / 1024 > 1024) {
                dialSizeTv.setText(Utils.getDecimalFormat("#.#").format(response.getBin_size() / 1024 / (double) 1024) + "MB");
            } else {
                dialSizeTv.setText(Utils.getDecimalFormat("#.#").format(response.getBin_size() / (double) 1024) + "KB");
            }
            // Owned dials hide all price views.
            marketPriceTv.setVisibility(View.GONE);
            priceTv.setVisibility(View.GONE);
            priceDesTv.setVisibility(View.GONE);
            //终止动画
            emptyView.hide();
            // These fields must be filled before pushDial, because downloadDial reads dialTitle
            // and binUrl and the completion step reads dialId.
            binUrl = response.getBin_file();
            dialTitle = response.getTitle();
            dialId = String.valueOf(response.getDial_id());
            pushDial();
        }, throwable -> {
            //终止动画
            emptyView.show(false, getString(R.string.load_more_fail), null,
                    getString(R.string.text_click_retry), v -> {
                        emptyView.show(true);
                        getOwnerDetail();
                    });
        });
    }

    private void downloadDial(String title, String url) {
        // The title bar, and with it the back button, stays hidden until resetBtn shows it again.
        titleBar.setVis(false);
        downloadProgress.setProgress(0);
        progressTv.setText(0 + "%");
        downloadDisposable = NetWorkManager.getRequest().download(url)
                .flatMap(responseBody -> Flowable.create((FlowableEmitter<Integer> emitter) -> {
                    String path = getFilesDir() + "/dial/";
                    File dial = new File(path);
                    if (!dial.exists()) {
                        dial.mkdirs();
                    }
                    File file = new File(dial, title + ".bin");
                    // Rejects a title whose resolved path leaves the dial directory, such as one
                    // containing "../", by failing the stream with an IOException.
                    if (!file.getCanonicalPath().startsWith(dial.getCanonicalPath() + File.separator)) {
                        emitter.onError(new IOException("Invalid dial file name: " + title));
                        return;
                    }
                    // Any earlier file with the same title is removed so the new download replaces
                    // it.
                    if (file.exists()) {
                        file.delete();
                    }
                    InputStream is = null;
                    byte[] buf = new byte[1024];
                    int len = 0;
                    FileOutputStream fos = null;
                    try {
                        is = responseBody.byteStream();
                        long total = responseBody.contentLength();
                        fos = new FileOutputStream(file);
                        long sum = 0;
                        // Stops at end of stream or once the subscriber has cancelled, which
                        // happens when the activity disposes the download in onDestroy.
                        while ((len = is.read(buf)) != -1 && !emitter.isCancelled()) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // Percentage of bytes written so far, e.g. 512 of 2048 bytes gives 25.
                            int progress = (int) (sum * 1.0f / total * 100);
                            emitter.onNext(progress);
                        }
                        fos.flush();
                        emitter.onComplete();
                    } catch (Exception e) {
                        // After cancellation the error is dropped instead of being sent to a
                        // subscriber that has gone.
                        if (!emitter.isCancelled()) {
                            emitter.onError(e);
                        }
                    } finally {
                        // Streams and the response body are closed on every path, including
                        // cancellation and errors.
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                            if (is != null) {
                                is.close();
                            }
                            if (responseBody != null) {
                                responseBody.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }, BackpressureStrategy.LATEST))
                .toObservable()
                .debounce(500, TimeUnit.MICROSECONDS)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(value -> {
                    // Scales download progress into 0 to 30 of the bar, e.g. 50 percent downloaded
                    // shows 15.
                    int progressFinal = (int) (value * 0.3f);
                    downloadProgress.setProgress(progressFinal);
                    progressTv.setText(progressFinal + "%");
                }, throwable -> {
                    // Any download or write error shows a network error and restores the button.
                    ToastTool.showNormalLong(this, R.string.net_error);
                    resetBtn();
                }, () -> {
                    LogUtils.e("download complete ===============");
                    // The download is reported to the server only when the detail gave a dial id;
                    // the file path is rebuilt exactly as the emitter wrote it.
                    if (!TextUtils.isEmpty(dialId)) {
                        RequestUtils.postDialDown(dialId);
                    }
                    startPush(getFilesDir() + "/dial/" + title + ".bin");
                });
    }

    /**
     * Sizes the ID image and the progress cover: a 140dp square by default, or sizes taken from
     * the stored custom ID picture, multiplied by 3 or 2.
     */
    private void setViewSize() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 140), QMUIDisplayHelper.dp2px(this, 140));
        //圆形屏幕
        coverView.setCircle(AppConfig.getInstance().getDeviceFun().getDeviceShape() == 2);
        IdPicBean data = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        if (data != null && !TextUtils.isEmpty(data.getThumb())) {
            int picWidth;
            int picHeight;
            int progressWidth;
            int progressHeight;
            // E.g. an idPic width of 100 becomes 300px when resolutionWidth is 1080 or more and
            // 200px otherwise; the border radius is scaled the same way.
            if (resolutionWidth >= 1080) {
                picWidth = (int) (data.getExtraData().getIdPic().getWidth() * 3f);
                picHeight = (int) (data.getExtraData().getIdPic().getHeight() * 3f);
                progressWidth = (int) (data.getExtraData().getDialPic().getWidth() * 3f);
                progressHeight = (int) (data.getExtraData().getDialPic().getHeight() * 3f);
                coverView.setRadius((data.getExtraData().getBorderRadius().getSize() * 3));
            } else {
                picWidth = (int) (data.getExtraData().getIdPic().getWidth() * 2f);
                picHeight = (int) (data.getExtraData().getIdPic().getHeight() * 2f);
                progressWidth = (int) (data.getExtraData().getDialPic().getWidth() * 2f);
                progressHeight = (int) (data.getExtraData().getDialPic().getHeight() * 2f);
                coverView.setRadius((data.getExtraData().getBorderRadius().getSize() * 2));
            }
            LinearLayout.LayoutParams idParams = new LinearLayout.LayoutParams(picWidth, picHeight);
            idParams.gravity = Gravity.CENTER_HORIZONTAL;
            detailIdRl.setLayoutParams(idParams);

            RelativeLayout.LayoutParams idLayoutParams = new RelativeLayout.LayoutParams(picWidth, picHeight);
            idLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            idImg.setLayoutParams(idLayoutParams);
            Glide.with(idImg).load(data.getThumb()).into(idImg);
            layoutParams = new RelativeLayout.LayoutParams(progressWidth, progressHeight);
        }
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        coverView.setLayoutParams(layoutParams);
        // Progress views start hidden; pushDial makes them visible when a transfer begins.
        downloadProgress.setVisibility(View.INVISIBLE);
        progressTv.setVisibility(View.INVISIBLE);

    }

    private void startPush(String filePath) {
        LogUtils.w("startPush filePath: " + filePath);
        // A busy watch skips the transfer and only restores the button.
        if (BleUtils.isDeviceIdle()) {
            try {
                StringBuilder result = new StringBuilder();
                File file = new File(filePath);
                InputStream inputStream = new FileInputStream(file);
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String line;

                // 分行读取
                try {
                    // readLine drops the line terminators, so the lines are joined without them
                    // before decoding.
                    while ((line = bufferedReader.readLine()) != null) {
                        result.append(line);
                    }
                } finally {
                    bufferedReader.close();
                }

                // The decoded bytes go to OTAUtils together with a callback; each callback posts
                // its view changes through runOnUiThread.
                new OTAUtils(this, (byte) 0x05, (byte) 0x01, StringUtils.decodeInfoToBytes(result.toString()), "", false)
                        .setCallback(new OTAUtils.Callback() {
                            @Override
                            public void progress(int progress) {
                                runOnUiThread(() -> {
                                    // Maps transfer progress into 30 to 100 of the bar, e.g. 50
                                    // becomes 65.
                                    int progressResponse = (int) (progress * 0.7f + 30);
                                    downloadProgress.setProgress(progressResponse);
                                    progressTv.setText(progressResponse + "%");
                                });
                            }

                            @Override
                            public void OTAFinish() {
                                //更新表盘
                                WatchFaceBean object = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
                                if (object != null && object.getWatchFaceCodeArr() != null) {
                                    String[] strings = object.getWatchFaceCodeArr();
                                    String pushCode = dialTitle;
                                    LogUtils.e("OTAFinish pushCode: " + pushCode);
                                    // Overwrites the last slot of the stored code array with
                                    // dialTitle and saves it, so a later click finds this dial as
                                    // already pushed.
                                    strings[strings.length - 1] = pushCode;
                                    SpUtils.saveJsonData("watch_face_setting", object);
                                }
                                runOnUiThread(() -> {
                                    ToastTool.showNormalLong(OwnerDialDetailActivity.this, R.string.contact_synchronize_success);
                                    resetBtn();
                                });
                                // finish is called right after the reset is posted, so the screen
                                // closes once the dial is on the watch.
                                finish();
                            }

                            @Override
                            public void OTAError() {
                                runOnUiThread(() -> {
                                    ToastTool.showNormalLong(OwnerDialDetailActivity.this, R.string.contact_synchronize_fail);
                                    resetBtn();
                                });
                            }
                        });
            } catch (FileNotFoundException e) {
                LogUtils.d("The File doesn't not exist.");
                resetBtn();
            } catch (IOException e) {
                LogUtils.d(e.toString());
                resetBtn();
            }
        } else {
            resetBtn();
        }
    }

    /**
     * Disposing cancels the emitter, which ends the write loop in downloadDial.
     */
    @Override
    protected void onDestroy() {
        if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
            downloadDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Puts the screen back in its idle state: progress hidden and zeroed, title bar and button
     * shown, and isGettingDial cleared.
     */
    private void resetBtn() {
        //重置按钮
        downloadProgress.setVisibility(View.INVISIBLE);
        progressTv.setVisibility(View.INVISIBLE);
        downloadProgress.setProgress(0);
        progressTv.setText(0 + "%");
        titleBar.setVis(true);
        getBtn.setEnabled(true);
        getBtn.setVisibility(View.VISIBLE);
        isGettingDial = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isGettingDial) {
                finish();
            }
            return true;
        } else {
            return false;
        }
    }
}
