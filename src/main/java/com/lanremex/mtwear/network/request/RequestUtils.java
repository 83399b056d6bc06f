/*
 * Builds and sends the app's shared server requests. Every request except download starts from a
 * query map from Constants, adds its parameters and puts sign last, computed by SignUtils over
 * what the map then holds. The two login helpers return the unsent Observable; the other calls
 * subscribe at once and pass failures to LOG_ERROR, except getUserInfo, which uses the caller's
 * handlers. Inputs come from the SpUtils preferences and the AppConfig singleton. The firmware,
 * OTA and dial-picture results are written back there and announced on the EventBus.
 */
package com.lanremex.mtwear.network.request;

import android.text.TextUtils;

import com.brirolor.database.bean.WorkoutEntity;
import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.FirmwareConfigBean;
import com.lanremex.mtwear.network.bean.UUIDLoginBean;
import com.lanremex.mtwear.network.bean.UserInfoEncodeBean;
import com.lanremex.mtwear.network.bean.VerifyCodeBean;
import com.lanremex.mtwear.network.request.listener.DownloadListener;
import com.lanremex.mtwear.network.response.Response;
import com.lanremex.mtwear.sharedpreferences.DeviceBean;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.SignUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.DateUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.util.Map;
import java.util.UUID;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * Requests made from several places: the login helpers return the call for
 * NetWorkManager.toSubscribe, the reports are fire-and-forget (failures are only logged).
 */
public class RequestUtils {
    /**
     * App id and sign key of the OTA server, as DeviceOtaActivity uses them.
     */
    private static final String OTA_APP_ID = "oaa648257e8";
    private static final String OTA_SIGN_KEY = "YOUR_SIGN_KEY";

    /**
     * One shared handler for the fire-and-forget calls: the throwable goes to the log and nowhere
     * else, so no caller or screen learns of the failure.
     */
    private static final Consumer<Throwable> LOG_ERROR = throwable -> LogUtils.e("request failed: " + throwable);

    /**
     * Anonymous login with an id made once for this installation (kept in the preferences).
     */
    public static Observable<Response<UUIDLoginBean>> getUUIDLoginRequest() {
        // The id is made only when none is stored, so later calls reuse it and keep logging in as
        // the same anonymous member; clearing the preferences starts a new one.
        String uuid = SpUtils.getString("key_login_uuid");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString().replace("-", "");
            SpUtils.saveString("key_login_uuid", uuid);
        }
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("uuid", uuid);
        // sign is put after every other entry because SignUtils computes it from the map as it
        // stands; a parameter added later would not be covered.
        map.put("sign", SignUtils.getSign(map, false));
        return NetWorkManager.getRequest().postUUIDLogin(map);
    }

    /**
     * Mails a verification code to account. type 0: register or bind, 1: reset the password.
     */
    public static Observable<Response<VerifyCodeBean>> getVerifyCodeRequest(String account, int type) {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("email", account);
        map.put("type", String.valueOf(type));
        map.put("sign", SignUtils.getSign(map, false));
        return NetWorkManager.getRequest().getMailCode(map);
    }

    /**
     * Unlike the reports below, errors go to the caller's onError; onNext receives the
     * still-encoded profile, which getDecodeInfo turns into a UserInfoBean, or into null when a
     * value cannot be decoded.
     */
    public static void getUserInfo(Consumer<UserInfoEncodeBean> onNext, Consumer<Throwable> onError) {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getUserInfo(map), onNext, onError);
    }

    /**
     * Counts one day of use of the logged-in member.
     */
    public static void postAddMemberLife() {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postAddMemberLife(map), data -> {
        }, LOG_ERROR);
    }

    /**
     * Tells the server which watch (the bound one in DEVICE_INFO) the member uses.
     */
    public static void postBindMac() {
        DeviceBean device = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        // With no stored watch or an empty MAC, nothing is bound, so no request is made at all.
        if (device == null || TextUtils.isEmpty(device.getMac())) {
            return;
        }
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("device_mac", device.getMac());
        // A null name is sent as an empty string, so device_name is always among the signed
        // parameters.
        map.put("device_name", device.getName() == null ? "" : device.getName());
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postBindDevice(map), data -> {
        }, LOG_ERROR);
    }

    /**
     * Own position for the family and friends map. time in Unix seconds.
     */
    public static void postSelfPosition(long time, double lat, double lng, String address) {
        Map<String, String> map = Constants.getPubQueryMap();
        // String.valueOf(double) gives Double.toString text: 31.25 becomes "31.25", but a nonzero
        // value smaller than 0.001 in size, such as 0.0001, becomes "1.0E-4".
        map.put("lat", String.valueOf(lat));
        map.put("lng", String.valueOf(lng));
        map.put("address", address == null ? "" : address);
        map.put("insert_time", String.valueOf(time));
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postSelfPosition(map), data -> {
        }, LOG_ERROR);
    }

    /**
     * Counts one download of the dial.
     */
    public static void postDialDown(String dialId) {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("dial_id", dialId);
        map.put("sign", SignUtils.getSign(map, true));
        // The raw ResponseBody does not go through toSubscribe; closing it in onNext frees the
        // connection, and everything, errors included, stays on the io scheduler.
        NetWorkManager.getRequest().postDialDown(map)
                .subscribeOn(Schedulers.io())
                .subscribe(ResponseBody::close, LOG_ERROR);
    }

    /**
     * The server configuration of this firmware; stored in AppConfig and "key_firmware_config",
     * then posted on the EventBus.
     */
    public static void getFirmwareConfig(String firmwareVersion, String firmwareName) {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("version", firmwareVersion);
        map.put("project", firmwareName);
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getFirmwareConfig(map), (FirmwareConfigBean bean) -> {
            // A null result changes nothing, so the config already in AppConfig and the
            // preferences stays in use.
            if (bean == null) {
                return;
            }
            // Memory and preferences are updated before the post, so an EventBus subscriber that
            // reads AppConfig or "key_firmware_config" already sees the new bean.
            AppConfig.getInstance().setFirmwareConfigBean(bean);
            SpUtils.saveJsonData("key_firmware_config", bean);
            EventBus.getDefault().post(bean);
        }, LOG_ERROR);
    }

    /**
     * Asks the OTA server whether the 5610 watch with this unique code has new firmware; if so
     * AppConfig notes it and "OTA_HAS_NEW_VERSION" is posted (the upgrade dialog).
     */
    public static void getFirmwareConfig(String uniqueCode) {
        if (TextUtils.isEmpty(uniqueCode)) {
            return;
        }
        // This map is built with getQueryMap and signed with the three-argument getSign, as in
        // otaMap, not with the public map that the other calls use.
        Map<String, String> map = Constants.getQueryMap("");
        map.put("unique_code", uniqueCode);
        map.put("sign", SignUtils.getSign(map, false, ""));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().get5610OtaUpdateInfo(map), info -> {
            // Only a non-empty bin_list counts as new firmware: a null info, a null list or an
            // empty list leaves AppConfig unchanged and posts nothing.
            if (info != null && info.getBinList() != null && info.getBinList().size() > 0) {
                AppConfig.getInstance().setShow_tips(info.getShowTips());
                AppConfig.getInstance().setOtaHasNewVersion(true);
                EventBus.getDefault().post("OTA_HAS_NEW_VERSION");
            }
        }, LOG_ERROR);
    }

    /**
     * The background and widgets of the DIY dial for the connected watch; stored in
     * "key_custom_id_pic", then "event_custom_id_pic_update" is posted.
     */
    public static void getDeviceIdImg() {
        if (AppConfig.getInstance().getDeviceFun() == null) {
            return;
        }
        Map<String, String> map = Constants.getPubQueryMap();
        // custom_code and product_code go as a pair: both are sent only when both are set,
        // otherwise neither is.
        if (!TextUtils.isEmpty(AppConfig.getInstance().getClientNameCode()) && !TextUtils.isEmpty(AppConfig.getInstance().getClientProductCode())) {
            map.put("custom_code", AppConfig.getInstance().getClientNameCode());
            map.put("product_code", AppConfig.getInstance().getClientProductCode());
        }
        map.put("rid", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()));
        map.put("shape", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceShape()));
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getIdPic(map), bean -> {
            // Only a bean with a thumb is stored and announced; otherwise the picture data already
            // stored stays.
            if (bean != null && !TextUtils.isEmpty(bean.getThumb())) {
                SpUtils.saveJsonData("key_custom_id_pic", bean);
                EventBus.getDefault().post("event_custom_id_pic_update");
            }
        }, LOG_ERROR);
    }

    /**
     * Reports the activation of the watch's GoMore algorithm (its id read with command 24).
     */
    public static void reportGoMore() {
        Map<String, String> map = Constants.getPubQueryMap();
        // device_id and device_mac are always sent, as empty strings when unknown, so the report
        // goes out even with no watch stored.
        map.put("device_id", TextUtils.isEmpty(AppConfig.getInstance().getDeviceIdForKey()) ? "" : AppConfig.getInstance().getDeviceIdForKey());
        DeviceBean device = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        map.put("device_mac", device == null || device.getMac() == null ? "" : device.getMac());
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().reportGoMore(map), data -> {
        }, LOG_ERROR);
    }

    /**
     * Uploads a workout synced from the watch (read back by sport_device/get_history).
     */
    public static void deviceSportPost(WorkoutEntity workout) {
        DeviceBean device = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("device_mac", device == null || device.getMac() == null ? "" : device.getMac());
        map.put("device_name", device == null || device.getName() == null ? "" : device.getName());
        map.put("sport_type", String.valueOf(workout.getMode()));
        // The watch gives the day and the start as seconds of that day; the server keeps Unix seconds.
        long day = 0;
        try {
            // The date parses to the start of that day in milliseconds, divided down to seconds; a
            // start of 3600 seconds then gives an insert_time one hour after that day began.
            day = DateUtils.YYYY_MM_DD_DATA.parse(workout.getDateStr()).getTime() / 1000;
        } catch (ParseException e) {
            // On a bad date, day stays 0, so insert_time is just the start seconds, a time near
            // the epoch, and the workout is still uploaded.
            LogUtils.e("deviceSportPost: " + e.getMessage());
        }
        map.put("insert_time", String.valueOf(day + workout.getStartTime()));
        map.put("duration", String.valueOf(workout.getDuration()));
        map.put("calorie", String.valueOf(workout.getCalorie()));
        map.put("distance", String.valueOf(workout.getDistance()));
        map.put("step", String.valueOf(workout.getStep()));
        // A null heart rate gives "[]"; any other text is wrapped as it is, so "80,92" becomes
        // "[80,92]".
        map.put("bpm_list", "[" + (workout.getHeartRate() == null ? "" : workout.getHeartRate()) + "]");
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postDeviceSportAdd(map), data -> {
        }, LOG_ERROR);
    }

    public static void postOtaDownFinish(String otaId, String binId, String version, String newVersion) {
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postOtaDownFinish(otaMap(otaId, binId, version, newVersion, null)), data -> {
        }, LOG_ERROR);
    }

    public static void postOtaDownError(String otaId, String binId, String version, String newVersion, String message) {
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postOtaDownError(otaMap(otaId, binId, version, newVersion, message)), data -> {
        }, LOG_ERROR);
    }

    /**
     * Builds the OTA report map on OTA_APP_ID: null ids become empty strings, the unique code
     * comes from AppConfig (empty when unset), and sign is computed last with OTA_SIGN_KEY.
     */
    private static Map<String, String> otaMap(String otaId, String binId, String version, String newVersion, String message) {
        Map<String, String> map = Constants.getQueryMap(OTA_APP_ID);
        map.put("ota_id", otaId == null ? "" : otaId);
        map.put("bin_id", binId == null ? "" : binId);
        map.put("version", version);
        map.put("new_version", newVersion);
        map.put("unique_code", TextUtils.isEmpty(AppConfig.getInstance().getOtaUniqueCode()) ? "" : AppConfig.getInstance().getOtaUniqueCode());
        // Only the error report passes a message, so only its sign covers a message key.
        if (message != null) {
            map.put("message", message);
        }
        map.put("sign", SignUtils.getSign(map, false, OTA_SIGN_KEY));
        return map;
    }

    /**
     * Downloads url into file. The listener is called on the main thread: progress in percent,
     * then downloadFinish, or downloadFail with the reason (a partial file is deleted).
     * Disposing the result stops the download.
     */
    public static Disposable download(File file, String url, DownloadListener listener) {
        return NetWorkManager.getRequest().download(url)
                .flatMap(body -> Flowable.<Integer>create(emitter -> {
                    File dir = file.getParentFile();
                    // Missing parent folders are created; if that fails, opening the
                    // FileOutputStream throws and the error path reports it.
                    if (dir != null && !dir.exists()) {
                        dir.mkdirs();
                    }
                    // OkHttp gives -1 when the length is unknown; progress then stays 0
                    // throughout, and the total > 0 test below avoids dividing by it.
                    long total = body.contentLength();
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int lastProgress = -1;
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            // Checked once per chunk, so disposing stops the copy at the next
                            // read. The return skips onComplete, so downloadFinish is not called,
                            // while both streams and the body still close.
                            if (emitter.isCancelled()) {
                                return;
                            }
                            out.write(buffer, 0, len);
                            done += len;
                            // Computed in long before the division, so done * 100 cannot overflow
                            // for large files; 4096 of 10000 bytes gives 409600 / 10000 = 40.
                            int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            // Only a change of the whole percent is emitted, so with a known
                            // length at most 101 values (0 to 100) reach the listener, not one per
                            // 8 KB chunk.
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                emitter.onNext(progress);
                            }
                        }
                        out.flush();
                    } finally {
                        body.close();
                    }
                    emitter.onComplete();
                }, BackpressureStrategy.LATEST))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::downloadProgress, throwable -> {
                    // Any failure, including a failure of the request itself, deletes the file and
                    // calls downloadFail; String.valueOf turns a null message into the text
                    // "null".
                    LogUtils.e("download failed: " + url + " " + throwable);
                    file.delete();
                    listener.downloadFail(String.valueOf(throwable.getMessage()));
                }, listener::downloadFinish);
    }
}
