/*
 * Shows one watch face's detail and takes it from the server to the connected watch over
 * Bluetooth. The screen loads the detail from one of two endpoints, chosen by the isCustomDial
 * extra, and fills the preview, title, size and prices. Tapping the get button runs a chain of
 * requests. Custom dials and dials whose file URL is already known download at once; otherwise an
 * order is created, paid if free, or the owner detail is fetched. The downloaded .bin file is then
 * pushed to the watch through OTAUtils. A single progress bar covers both stages, with download as
 * 0–30% and push as 30–100%, and isGettingDial holds the screen open until resetBtn runs.
 */
package com.lanremex.mtwear.function.device;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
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

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.Glide;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.base.activity.BaseActivity;
import com.lanremex.mtwear.base.title.TitleBar;
import com.lanremex.mtwear.ble.MBleManager;
import com.lanremex.mtwear.ble.bean.WatchFaceBean;
import com.lanremex.mtwear.ble.ota.OTAUtils;
import com.lanremex.mtwear.ble.utils.BleUtils;
import com.lanremex.mtwear.ble.utils.HexUtil;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.DialDetailBean;
import com.lanremex.mtwear.network.bean.IdPicBean;
import com.lanremex.mtwear.network.bean.PayResultBean;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.network.request.RequestUtils;
import com.lanremex.mtwear.network.response.Response;
import com.lanremex.mtwear.network.schedulers.SchedulerProvider;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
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
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity that holds the detail state from the server response (title, owner flag, file URL) in
 * fields, so the later get, download and push steps can read it without another request.
 */
public class DialDetailActivity extends BaseActivity {


    private LinearLayout titleLl;
    private TitleBar titleBar;
    private ImageView previewImg;
    private TextView titleTv, priceDesTv, marketPriceTv, priceTv, dialSizeTv;
    private DialDownloadProgress downloadProgress;

    private Button getBtn;
    private TextView progressTv;
    private QMUIEmptyView emptyView;
    private RelativeLayout detailIdRl;
    private ImageView idImg;
    private CoverView coverView;
    private String dialId = "";
    /**
     * Ownership flag from the detail response. A value of 0 sends the get flow to createOrder; any
     * other value goes to getOwnerDetail.
     */
    private long isOwner = 0;
    private String dialTitle = "";
    /**
     * True from a valid get tap until resetBtn. While set, the back key is swallowed without
     * closing the screen.
     */
    private boolean isGettingDial = false;
    private Disposable downloadDisposable;
    /**
     * File URL of the dial. It stays empty until the custom detail, an owner detail or a payment
     * supplies it; once set, later taps skip the order steps.
     */
    private String downloadUrl = "";
    private String downloadTitle = "";
    /**
     * Screen width saved in preferences. Missing data gives 0, which falls into the ×2 scaling
     * branch of setViewSize.
     */
    private int resolutionWidth = 0;
    private View mDialDetailGetBtn;
    private View mDialDetailEmptyView;
    private boolean isCustomDial = false;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // The theme must be set before the content view is inflated. Skin type 0 picks the dark
        // card theme and any other value picks the light one.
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
    protected void init() {
        if (Build.VERSION.SDK_INT >= 35) {
            // On API 35 and above, system bar insets are applied as padding by hand.
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.rl_root), (v, windowInsets) -> {
                Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                // Apply the system bar insets as padding, leaving the top edge alone
                v.setPadding(insets.left, 0, insets.right, insets.bottom);
                return windowInsets;
            });
        }
        titleBar.setTitle(R.string.text_detail, skinType == 0 ? Color.WHITE : Color.BLACK);
        titleBar.setLeftImage(skinType == 0 ? com.brirolor.sportmodule.R.mipmap.icon_back_white : R.mipmap.icon_set_back);
        titleBar.setTitleBg(com.ys.module.R.color.trans);
        // Strike-through marks the market price as the crossed-out figure beside the real price.
        marketPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        marketPriceTv.getPaint().setAntiAlias(true);
        resolutionWidth = (int) SpUtils.getData("resolution", 0);
        // The empty view acts as a loading indicator until setDialDetail hides it or a failure
        // replaces it with a retry prompt.
        emptyView.show(true);
        // The dial id arrives in the "value" extra. If it is null or empty, both detail loaders
        // return at once and the loading view stays up.
        dialId = getIntent().getStringExtra("value");
        isCustomDial = getIntent().getBooleanExtra("isCustomDial", false);
        if (isCustomDial) {
            getCustomDetail();
        } else {
            getDetail();
        }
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
        downloadProgress = findViewById(R.id.dial_detail_download_progress);
        emptyView = findViewById(R.id.dial_detail_empty_view);
        idImg = findViewById(R.id.dial_detail_id_img);
        progressTv = findViewById(R.id.dial_detail_progress_tv);
        detailIdRl = findViewById(R.id.dial_detail_id_rl);
        getBtn = findViewById(R.id.dial_detail_get_btn);
        dialSizeTv = findViewById(R.id.dial_detail_size_tv);
        coverView = findViewById(R.id.dial_detail_progress_cover_view);
        // This field points at the same view as getBtn. The field pairs exist only to attach the
        // shared click handler.
        mDialDetailGetBtn = findViewById(R.id.dial_detail_get_btn);
        mDialDetailEmptyView = findViewById(R.id.dial_detail_empty_view);
        mDialDetailGetBtn.setOnClickListener(v -> click(v));
        mDialDetailEmptyView.setOnClickListener(v -> click(v));
    }

    /**
     * 自定义表盘，获取表盘详情
     */
    private void getCustomDetail() {
        if (TextUtils.isEmpty(dialId)) {
            return;
        }

        Map<String, String> map = Constants.getPubQueryMap();
        map.put("id", dialId);
        map.put("custom_code", AppConfig.getInstance().getClientNameCode());
        map.put("product_code", AppConfig.getInstance().getClientProductCode());
        // The sign is computed from the map as filled so far, so it is put after every other
        // field.
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getCustomDialDetail(map), temp -> {
            // The title and file URL of a custom dial are kept here, so a later tap can download
            // straight away without any order steps.
            downloadTitle = temp.getTitle();
            downloadUrl = temp.getBin_file();
            setDialDetail(temp);
        }, throwable -> {
            // On failure the empty view shows a retry action. The action puts the loading state
            // back and makes the same request again.
            emptyView.show(false, getString(R.string.load_more_fail), null, getString(R.string.text_click_retry), view -> {
                emptyView.show(true);
                getCustomDetail();
            });
        });
    }

    private void getDetail() {
        if (TextUtils.isEmpty(dialId)) {
            return;
        }

        Map<String, String> map = Constants.getPubQueryMap();
        map.put("id", dialId);
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getDialDetail(map), temp -> {
            setDialDetail(temp);
        }, throwable -> {
            emptyView.show(false, getString(R.string.load_more_fail), null, getString(R.string.text_click_retry), view -> {
                emptyView.show(true);
                getDetail();
            });
        });

    }

    /**
     * Fills the detail views from the response. It also stores dialTitle, which later serves as
     * the already-pushed check key and the code saved after a push, and isOwner, which picks the
     * order path.
     */
    private void setDialDetail(DialDetailBean dialDetailBean) {

        setViewSize();

        if (!TextUtils.isEmpty(dialDetailBean.getThumb())) {
            Glide.with(this).load(dialDetailBean.getThumb()).into(previewImg);
        } else {
            previewImg.setImageResource(R.mipmap.img_default_dial);
        }
        // Any system language containing "zh" gets the alias field; every other language gets
        // alias_en.
        if (PhoneDeviceUtil.getSystemLanguage().contains("zh")) {
            titleTv.setText(dialDetailBean.getAlias());
        } else {
            titleTv.setText(dialDetailBean.getAlias_en());
        }

        // Sizes above 1024 KB are shown in MB with one decimal. For example, 1,572,864 bytes is
        // 1536 KB, which gives 1.5 and shows "1.5MB". 512,000 bytes is 500 KB and shows "500KB".
        if (dialDetailBean.getBin_size() / 1024 > 1024) {
            dialSizeTv.setText(Utils.getDecimalFormat("#.#").format(dialDetailBean.getBin_size() / 1024 / 1024.0) + "MB");
        } else {
            dialSizeTv.setText(Utils.getDecimalFormat("#.#").format((double) dialDetailBean.getBin_size() / 1024) + "KB");
        }
        
        dialTitle = dialDetailBean.getTitle();
        marketPriceTv.setText(dialDetailBean.getMarket_price());
        priceTv.setText(dialDetailBean.getPrice());
        emptyView.hide();
        isOwner = dialDetailBean.getIs_onwer();
    }

    /**
     * Sizes the ID image and the progress cover. With no saved ID picture the cover is a 140dp
     * square. With one, its configured dimensions are multiplied by 3 when the saved width is at
     * least 1080 and by 2 otherwise. For example, an ID picture width of 100 becomes 300 px on a
     * 1080-wide screen and 200 px on a 720-wide one.
     */
    private void setViewSize() {
        boolean isCircle = false;
        int size = 140;
        RelativeLayout.LayoutParams coverLayoutParams = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, size), QMUIDisplayHelper.dp2px(this, size));
        IdPicBean idPicBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        if (idPicBean != null && !TextUtils.isEmpty(idPicBean.getThumb())) {
            int idWidth = 0;
            int idHeight = 0;
            int coverWidth = 0;
            int coverHeight = 0;
            if (resolutionWidth >= 1080) {
                idWidth = idPicBean.getExtraData().getIdPic().getWidth() * 3;
                idHeight = idPicBean.getExtraData().getIdPic().getHeight() * 3;
                coverWidth = idPicBean.getExtraData().getDialPic().getWidth() * 3;
                coverHeight = idPicBean.getExtraData().getDialPic().getHeight() * 3;
                coverView.setRadius(idPicBean.getExtraData().getBorderRadius().getSize() * 3);
            } else {
                idWidth = idPicBean.getExtraData().getIdPic().getWidth() * 2;
                idHeight = idPicBean.getExtraData().getIdPic().getHeight() * 2;
                coverWidth = idPicBean.getExtraData().getDialPic().getWidth() * 2;
                coverHeight = idPicBean.getExtraData().getDialPic().getHeight() * 2;
                coverView.setRadius(idPicBean.getExtraData().getBorderRadius().getSize() * 2);
            }


            LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(idWidth, idHeight);
            rlParams.gravity = Gravity.CENTER_HORIZONTAL;
            // The ID container and the image inside it get the same scaled size, so the image
            // fills it and is centred horizontally.
            detailIdRl.setLayoutParams(rlParams);
            RelativeLayout.LayoutParams idLayoutParams = new RelativeLayout.LayoutParams(idWidth, idHeight);
            idLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            idImg.setLayoutParams(idLayoutParams);
            Glide.with(idImg).load(idPicBean.getThumb()).into(idImg);
            coverLayoutParams = new RelativeLayout.LayoutParams(coverWidth, coverHeight);


        }
        // A device shape of 2 makes the cover circular. The shape check runs whether or not an ID
        // picture exists.
        isCircle = (AppConfig.getInstance().getDeviceFun().getDeviceShape() == 2);
        coverView.setCircle(isCircle);
        coverLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        coverView.setLayoutParams(coverLayoutParams);
        // Progress views stay hidden until a get tap shows them.
        downloadProgress.setVisibility(View.INVISIBLE);
        progressTv.setVisibility(View.INVISIBLE);
    }


    /**
     * Handles the get button. Checks run in this order: power-saving refusal, already-pushed
     * check, device idle. Each one returns early and leaves the button untouched. Only after all
     * three pass is the UI switched to the in-progress state.
     */
    private void click(View view) {
        if (view.getId() == R.id.dial_detail_get_btn) {//马上获取
            // The power-saving refusal applies only when the device supports the mode and the
            // stored mode is 1.
            if (AppConfig.getInstance().getDeviceFun().isPowerSavingMode()) {
                if (AppConfig.getInstance().getPowerSavingMode() == 1) {
                    ToastTool.showNormalLong(this, R.string.power_saving_fail);
                    return;
                }
            }
            WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
            if (watchFaceBean != null && watchFaceBean.getWatchFaceCodeArr() != null) {
                StringBuilder codeArrStr = new StringBuilder();
                String[] dialArr = watchFaceBean.getWatchFaceCodeArr();
                // The watch's saved codes are joined with spaces and lowercased, and the dial
                // title is looked for inside them. For example, ["A1","B2"] becomes "a1 b2", and a
                // title "b2" matches. This is a substring test, so a title found inside any part
                // of a code also counts.
                for (String item : dialArr) {
                    codeArrStr.append(item).append(" ");
                }
                String codeStr = codeArrStr.toString().trim().toLowerCase();
                LogUtils.w("codeArrStr === " + codeStr + "     " + dialTitle.toLowerCase());
                if (codeStr.contains(dialTitle.toLowerCase())) {
                    ToastTool.showNormalLong(this, R.string.dial_already_pushed);
                    return;
                }
            }

            // A busy device ends the tap silently, and the button stays usable.
            if (!BleUtils.isDeviceIdle()) {
                return;
            }
            getBtn.setEnabled(false);
            getBtn.setVisibility(View.GONE);
            isGettingDial = true;
            downloadProgress.setProgress(0);
            progressTv.setText("0%");
            downloadProgress.setVisibility(View.VISIBLE);
            progressTv.setVisibility(View.VISIBLE);
            // Custom dials already hold a URL from getCustomDetail, so they go straight to
            // download.
            if (isCustomDial) {
                downloadDial(downloadTitle, downloadUrl);
            } else {
                getDial();
            }

        }
    }

    /**
     * Picks the cheapest route to a file URL: a URL kept from an earlier step, then an order for
     * dials not owned, then the owner detail.
     */
    private void getDial() {
        if (!TextUtils.isEmpty(downloadUrl)) {
            downloadDial(downloadTitle, downloadUrl);
            return;
        }
        if (isOwner == 0) {
            createOrder();
        } else {
            getOwnerDetail();
        }
    }

    //创建订单
    private void createOrder() {
        // The device name comes from the live BLE manager, with the saved DEVICE_INFO name as
        // fallback. A null result is sent as an empty string and any other value is trimmed.
        String deviceName = MBleManager.getInstance().getDeviceName();
        if (TextUtils.isEmpty(deviceName)) {
            DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
            if (deviceBean != null) {
                if (!TextUtils.isEmpty(deviceBean.getName())) {
                    deviceName = deviceBean.getName();
                }
            }
        }
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("buy_num", "1");
        map.put("dial_id", dialId);
        map.put("client", deviceName == null ? "" : deviceName.trim());
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postCreateOrder(map), temp -> {
            // A pay_fee of 0 means a free dial, which is paid at once to get its file. Any fee
            // makes this flow reset the button and stop.
            if (temp.getPay_fee() == 0) {//免费表盘
                payOrder(temp.getOrder_id());
            } else {
                resetBtn();
            }

        }, throwable -> {
            // The error is cast straight to ApiException. Code "1002" shows a network error. Code
            // "error" falls back to the owner detail, so the download can still go ahead. Any
            // other code shows the server message.
            ApiException exception = (ApiException) throwable;
            if (exception.getCode().equals("1002")) {
                resetBtn();
                ToastTool.showNormalLong(this, R.string.net_error);
            } else if ("error".equals(exception.getCode())) {//获取详情
                getOwnerDetail();
            } else {
                resetBtn();
                ToastTool.showNormalLong(this, exception.getDisplayMessage());
            }
        });
    }

    /**
     * Gets the title and file URL of a dial the user already owns, then starts the download. The
     * request key is sent exactly as written here.
     */
    private void getOwnerDetail() {
        if (TextUtils.isEmpty(dialId)) {
            return;
        }
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("dail_id", dialId);
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getOwnerDetail(map), temp -> {
            downloadDial(temp.getTitle(), temp.getBin_file());
        }, throwable -> {
            resetBtn();
            ApiException exception = (ApiException) throwable;
            if (exception.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, exception.getDisplayMessage());
            }
        });
    }


    //支付订单
    private void payOrder(String orderId) {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("order_id", orderId);
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.getRequest().postPayOrder(map).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<List<PayResultBean>>>() {
                    @Override
                    public void accept(Response<List<PayResultBean>> temp) {
                        // An empty or missing result list gives no file to fetch, so the UI is
                        // reset.
                        if (temp.getData() != null && temp.getData().size() > 0) {
                            downloadDial(temp.getData().get(0).getTitle(), temp.getData().get(0).getBin_file());
                        } else {
                            resetBtn();
                        }
                    }
                }, throwable -> {
                    resetBtn();
                    if (throwable instanceof ApiException) {
                        ApiException exception = (ApiException) throwable;
                        if (exception.getCode().equals("1002")) {
                            ToastTool.showNormalLong(this, R.string.net_error);
                        } else {
                            ToastTool.showNormalLong(this, exception.getDisplayMessage());
                        }
                    }else {
                        ToastTool.showNormalLong(this, getString(R.string.net_error));
                    }
                });
    }


    /**
     * Streams the file to filesDir/dial/<title>.bin and reports percent as it goes. The title and
     * URL are stored first, because the completion handler builds the push path from
     * downloadTitle. The title bar is hidden, so the user cannot navigate away through it.
     */
    private void downloadDial(String title, String url) {
        titleBar.setVis(false);
        downloadTitle = title;
        downloadUrl = url;
        // The flatMap turns the response body into a Flowable of percent values. Those values are
        // emitted from the read loop, and LATEST backpressure keeps only the newest value when the
        // consumer lags.
        downloadDisposable = NetWorkManager.getRequest().download(url).flatMap(new Function<ResponseBody, Flowable<Integer>>() {
            @Override
            public Flowable<Integer> apply(ResponseBody responseBody) throws Exception {
                return Flowable.create(new FlowableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(FlowableEmitter<Integer> e) {
                        OutputStream out = null;
                        InputStream in = null;
                        ResponseBody response = responseBody;
                        try {
                            File file = new File(getFilesDir() + "/dial/");
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            File binFile = new File(file, title + ".bin");
                            // The resolved file path must stay under the dial directory. A title
                            // whose canonical path escapes it raises IOException, which ends in
                            // the error toast and resetBtn.
                            String dialDirPath = file.getCanonicalPath() + File.separator;
                            if (!binFile.getCanonicalPath().startsWith(dialDirPath)) {
                                throw new IOException("Invalid dial file name: " + title);
                            }
                            // Any earlier file with the same name is deleted, so the write starts
                            // from an empty file.
                            if (binFile.exists()) {
                                binFile.delete();
                            }
                            long total = response.contentLength();
                            byte[] buffer = new byte[1024];
                            int len = 0;
                            int progress = 0;
                            in = response.byteStream();
                            out = new FileOutputStream(binFile);
                            while ((len = in.read(buffer)) != -1) {
                                // Subscription cancel when calling on unsubScribe()
                                if (e.isCancelled()) {
                                    break;
                                }

                                out.write(buffer, 0, len);
                                progress += len;
                                // Percent is bytes so far over contentLength. For example, 512 KB
                                // of 2048 KB gives 25.
                                float persent = progress / (float) total * 100;
                                e.onNext((int) persent);
                            }
                            out.flush();
                            e.onComplete();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // An error is reported only while someone is still subscribed, since
                            // after disposal there is no downstream left to receive it.
                            if (!e.isCancelled()) {
                                e.onError(ex);
                            }
                        } finally {
                            // Both streams and the body are closed here on success, on error and
                            // on cancel, and close failures are only logged.
                            try {
                                if (out != null) {
                                    out.close();
                                }
                                if (in != null) {
                                    in.close();
                                }
                                if (response != null) {
                                    response.close();
                                }
                            } catch (IOException ioException) {
                                ioException.printStackTrace();
                            }
                        }
                    }
                }, BackpressureStrategy.LATEST);
            }
        }).toObservable()
                .debounce(500, TimeUnit.MICROSECONDS)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer progress) {
                        // Download percent maps to the first 30% of the bar. For example, a
                        // download at 50% shows 15%.
                        int persent = (int) (progress * 0.3f);
                        downloadProgress.setProgress(persent);
                        progressTv.setText(persent + "%");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        ToastTool.showNormalLong(DialDetailActivity.this, R.string.net_error);
                        resetBtn();
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        LogUtils.e("download complete ===============");
                        // On completion the download is reported for this dial id. The push then
                        // starts from the same path that downloadDial wrote to.
                        RequestUtils.postDialDown(dialId);
                        startPush(getFilesDir() + "/dial/" + downloadTitle + ".bin");
                    }
                });
    }


    /**
     * Loads the bin file and sets up an OTA transfer with callbacks for progress, finish and
     * error. If the device is not idle, the UI is reset with nothing sent.
     */
    private void startPush(String filePath) {
        LogUtils.w("startPush filePath: " + filePath);
        if (BleUtils.isDeviceIdle()) {
            try {
                StringBuilder info = new StringBuilder();
                File file = new File(filePath);
                InputStream instream = new FileInputStream(file);
                InputStreamReader inputreader = new InputStreamReader(instream);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line = "";
                try {
                    // The file is read as text line by line. Line breaks are dropped, and
                    // getFileBuffer turns the joined text into bytes.
                    while ((line = buffreader.readLine()) != null) {
                        info.append(line);
                    }
                } finally {
                    instream.close();
                }
                // The argument values are passed through to OTAUtils as given; their meaning is
                // defined in OTAUtils.
                OTAUtils otaUtils = new OTAUtils(this, (byte) 5, (byte) 0x01, getFileBuffer(info), "", false);

                otaUtils.setCallback(new OTAUtils.Callback() {
                    @Override
                    public void progress(int progress) {
                        // Callback values are posted through runOnUiThread, so view updates happen
                        // on the main thread.
                        runOnUiThread(() -> {
                            // Push percent maps onto the remaining 30–100% of the bar. For
                            // example, a push at 50% shows 65%.
                            int persent = (int) (progress * 0.7f + 30);
                            downloadProgress.setProgress(persent);
                            progressTv.setText(persent + "%");
                        });
                    }

                    @Override
                    public void OTAFinish() {
                        WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
                        if (watchFaceBean != null && watchFaceBean.getWatchFaceCodeArr() != null) {
                            String[] dialArr = watchFaceBean.getWatchFaceCodeArr();
                            String pushCode = dialTitle;
                            LogUtils.e("OTAFinish pushCode: " + pushCode);
                            // After a push the saved code list has its last entry replaced by this
                            // dial's title. That is the list the already-pushed check in click
                            // reads.
                            dialArr[dialArr.length - 1] = pushCode;
                            SpUtils.saveJsonData("watch_face_setting", watchFaceBean);
                        }
                        runOnUiThread(() -> {
                            ToastTool.showNormalLong(DialDetailActivity.this, R.string.contact_synchronize_success);
                            // The update event tells other screens listening on EventBus to reload
                            // the watch face list, and RESULT_OK informs the caller.
                            EventBus.getDefault().post("event_watch_face_update");
                            setResult(RESULT_OK);
                            resetBtn();
                        });
                    }

                    @Override
                    public void OTAError() {
                        runOnUiThread(() -> {
                            ToastTool.showNormalLong(DialDetailActivity.this, R.string.contact_synchronize_fail);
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
     * Turns the read text into bytes. When the device's bin preview flag is off, the bytes are cut
     * to a length read from the data itself.
     */
    private byte[] getFileBuffer(StringBuilder info) {
        String binFile = info.toString();
        byte[] fileBuffer = StringUtils.decodeInfoToBytes(binFile);
        LogUtils.d("File length: " + fileBuffer.length);
        if (!AppConfig.getInstance().getDeviceFun().isBinPreviewFlag()) {//不包含预览图
            try {
                // For example, bytes 16 and 17 holding 5 and 1 give num 3 and index 60. The length
                // is then built from bytes 82 to 85, passed as 85, 84, 83, 82.
                int num =     (fileBuffer[16] & 0xFF)-  (fileBuffer[17] & 0xFF)-1;
                int index = num * 20;
                int lengthFile = HexUtil.byte2IntLR(fileBuffer[index + 25], fileBuffer[index + 24], fileBuffer[index + 23], fileBuffer[index + 22]);
                // Truncation happens only when the read length is positive and shorter than the
                // buffer. Any exception, such as an index out of range, leaves the full buffer in
                // place.
                fileBuffer = Arrays.copyOfRange(fileBuffer, 0, (lengthFile < fileBuffer.length && lengthFile > 0) ? lengthFile : fileBuffer.length);
                LogUtils.d("File2 length: " + fileBuffer.length);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fileBuffer;
    }

    @Override
    protected void onDestroy() {
        // Disposing cancels the download emitter, so the read loop stops after the activity is
        // gone.
        if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
            downloadDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Puts the idle UI back: hidden and zeroed progress, the title bar visible again, the button
     * enabled, and the back key free to close the screen.
     */
    private void resetBtn() {
        downloadProgress.setVisibility(View.INVISIBLE);
        progressTv.setVisibility(View.INVISIBLE);
        downloadProgress.setProgress(0);
        progressTv.setText("0%");
        titleBar.setVis(true);
        getBtn.setEnabled(true);
        getBtn.setVisibility(View.VISIBLE);
        isGettingDial = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. It finishes the activity only when no get is in
        // progress; other keys return false without being handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//下载中点击返回键不关闭当前界面
            if (!isGettingDial) {
                finish();
            }
            return true;
        }
        return false;
    }
}
