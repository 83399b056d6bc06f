/*
 * Holds the SDK's process-wide state and its calls to the game server. init stores the application
 * context, the host's key and name and the base URL, and on the first call for an application
 * wires the activity tracker, the action listener and the ad filter. The singleton from
 * getInstance keeps the user, language, listeners and the open game browser. Each server call
 * builds params(), posts it through post(), which unwraps the server envelope, and answers the
 * caller on the main thread. init must run before anything that reads context, such as getUserInfo
 * without a user id or getLanguageContext.
 */
package com.brinotor.smlibrary.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.brinotor.smlibrary.browser.lib.ac.SmBrowserAc;
import com.brinotor.smlibrary.browser.lib.bean.BaseHttpBean;
import com.brinotor.smlibrary.browser.lib.utils.ISmActionListener;
import com.brinotor.smlibrary.browser.lib.utils.PostDataUtils;
import com.brinotor.smlibrary.browser.lib.utils.SmActionUtils;
import com.brinotor.smlibrary.entity.SMGameInfo;
import com.brinotor.smlibrary.entity.SMGameListBannerParent;
import com.brinotor.smlibrary.entity.SMGameListParent;
import com.brinotor.smlibrary.entity.SMGameSensor;
import com.brinotor.smlibrary.entity.SMGameUser;
import com.brinotor.smlibrary.listener.IGameGSensor;
import com.brinotor.smlibrary.listener.IGameListBannerCallback;
import com.brinotor.smlibrary.listener.IGameListCallback;
import com.brinotor.smlibrary.listener.IGameListForTypeCallback;
import com.brinotor.smlibrary.listener.IGameSensorListener;
import com.brinotor.smlibrary.listener.ILockListener;
import com.brinotor.smlibrary.listener.IUserInfoCallback;
import com.brinotor.smlibrary.listener.IVipPayClickListener;
import com.brinotor.smlibrary.utils.gson.GsonFactory;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import okhttp3.HttpUrl;

/**
 * The game SDK: the game server (base URL, the host's name and key, the user), the game lists,
 * opening a game in the game browser, the watch g-sensor samples, language and the VIP lock.
 */
public class SMGameClient {
    /** The system property naming the server to use instead of the default host. */
    private static final String HOST_PROPERTY = "mtwear.host";
    /**
     * Preference key under which installUid keeps its generated id, so the id survives restarts.
     */
    private static final String KEY_INSTALL_UID = "sm_install_uid";

    /** Base URL of the game server, ending with "/". */
    public static String baseUrl = baseUrl();
    /**
     * These are static and start empty, so requests sent before init carry empty strings for the
     * host's key and name.
     */
    public static String thirdPartKey = "";
    public static String thirdPartName = "";

    /**
     * This is always the application context, never an activity, so holding it statically keeps no
     * screen alive.
     */
    private static Context context;
    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile SMGameClient instance;

    /**
     * Starts as "zh" when the device language is Chinese and "en" for every other language. It is
     * sent with each request by params().
     */
    private String language = "zh".equals(Locale.getDefault().getLanguage()) ? "zh" : "en";
    /**
     * Cache for getLanguageContext, paired with the language it was built for so a setLanguage
     * call rebuilds it.
     */
    private Context languageContext;
    private String languageContextLanguage;
    private boolean unLockMotionCenter;
    private ILockListener iLockListener;
    private IVipPayClickListener iVipPayClickListener;
    private IGameGSensor gameGSonsorListener;
    private IGameSensorListener gameSensorListener;
    private OnGameListItemClickListener gameListItemClickListener;
    /**
     * Null until setUserInfo. In that case getUserInfo falls back to installUid().
     */
    private String thirdPartUid;
    private String nickName;
    private String avatarUrl;
    /**
     * Cached game server user. It is cleared when the host's user id changes or when
     * refreshUserInfo runs.
     */
    private SMGameUser user;
    /**
     * Held weakly so that tracking the game browser never keeps a finished activity in memory.
     */
    private WeakReference<Activity> gameActivity;

    public interface OnGameListItemClickListener {
        void gameItemClick(Activity activity, SMGameInfo smGameInfo);
    }

    public interface OnGameOpenListener {
        void openResult(boolean result);
    }

    public interface OnBaseUrlListener {
        void baseUrl(String baseUrl);
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check stops two threads from each creating one.
     */
    public static SMGameClient getInstance() {
        if (instance == null) {
            synchronized (SMGameClient.class) {
                if (instance == null) {
                    instance = new SMGameClient();
                }
            }
        }
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Keeps the application context, the host's key and name; the first call for an application
     * also hooks the game screens to the host's g-sensor listener and starts the ad filter.
     */
    public static void init(Context context, String apiKey, String name) {
        // Comparing with the stored application context tells a first call from a repeat. Repeat
        // calls only refresh the key, the name and the base URL.
        boolean first = SMGameClient.context != context.getApplicationContext();
        SMGameClient.context = context.getApplicationContext();
        thirdPartKey = apiKey;
        thirdPartName = name;
        // The base URL is recomputed on every init, so a "mtwear.host" property set after class
        // loading takes effect here.
        baseUrl = baseUrl();
        if (!first) {
            return;
        }
        // The application context must be an Application for this cast. The tracker field is
        // already built, because getInstance has constructed the client.
        final SMGameClient client = getInstance();
        ((Application) SMGameClient.context).registerActivityLifecycleCallbacks(client.gameActivityTracker);
        // The listener reads client.gameGSonsorListener on every event, so a g-sensor listener set
        // after init is still reached. While none is set, sensor events are dropped.
        SmActionUtils.setSmActionListener(new ISmActionListener() {
            @Override
            public void openOrCloseSensor(boolean open) {
                IGameGSensor listener = client.gameGSonsorListener;
                if (listener == null) {
                    return;
                }
                if (open) {
                    listener.openGSensor(1);
                } else {
                    listener.closeGSensor(1);
                }
            }

            @Override
            public void openOrCloseGame(boolean open) {
                // Only a close event is forwarded. An open event does nothing here.
                if (!open && client.gameGSonsorListener != null) {
                    client.gameGSonsorListener.closeGame();
                }
            }
        });
        // The original context is passed here, not the stored application context.
        SmActionUtils.initAd(context);
    }

    /**
     * URLContent.BASE_URL, moved to the scheme, host and port of the "mtwear.host" property when
     * it is set (https://sdk.example/smsdk/ becomes http://127.0.0.1:8080/smsdk/).
     */
    private static String baseUrl() {
        // If the property is unset or empty, the default base URL is used unchanged.
        String host = System.getProperty(HOST_PROPERTY);
        if (TextUtils.isEmpty(host)) {
            return URLContent.BASE_URL;
        }
        // A trailing "/" is added before parsing. A property that does not parse as an http or
        // https URL stops init with an IllegalArgumentException.
        HttpUrl hostUrl = HttpUrl.parse(host.endsWith("/") ? host : host + "/");
        if (hostUrl == null) {
            throw new IllegalArgumentException(HOST_PROPERTY + " is not an http(s) URL: " + host);
        }
        // Only the scheme, host and port are replaced, so the path of BASE_URL is kept. When the
        // property names no port, HttpUrl.port() gives the scheme's default, 80 for http or 443
        // for https.
        return HttpUrl.parse(URLContent.BASE_URL).newBuilder()
                .scheme(hostUrl.scheme()).host(hostUrl.host()).port(hostUrl.port()).build().toString();
    }

    public void getBaseUrlStr(OnBaseUrlListener listener) {
        listener.baseUrl(baseUrl);
    }

    public void setUserInfo(String userId, String nickName, String avatarUrl) {
        // The cached server user is dropped only when the id really changes. Updating just the
        // name or avatar keeps it.
        if (!TextUtils.equals(userId, thirdPartUid)) {
            user = null;
        }
        this.thirdPartUid = userId;
        this.nickName = nickName;
        this.avatarUrl = avatarUrl;
    }

    /**
     * Sets the host's user and fetches the game server user for it again.
     */
    public void refreshUserInfo(String thirdPartUid, String thirdPartNickname, String thirdPartHeadImage) {
        setUserInfo(thirdPartUid, thirdPartNickname, thirdPartHeadImage);
        // user is cleared even when the id is the same, which forces a new fetch. The empty
        // callback means only the caching inside getUserInfo matters.
        user = null;
        getUserInfo(new IUserInfoCallback() {
            @Override
            public void onSuccessFul(SMGameUser smGameUser) {
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    /**
     * The game server user of the host's user (set by setUserInfo; without one, an id kept for
     * this install), fetched once and then kept.
     */
    public void getUserInfo(final IUserInfoCallback callback) {
        // After the first success, later calls answer at once from the cache without a request.
        if (user != null) {
            callback.onSuccessFul(user);
            return;
        }
        Map<String, Object> params = params();
        // The id is captured at send time so the answer can be matched against the user current
        // when it arrives.
        final String requestUid = thirdPartUid;
        // Without a host user id, the per-install id goes to the server instead. This reads the
        // preferences, which needs init's context.
        params.put("thirdPartUid", thirdPartUid != null ? thirdPartUid : installUid());
        params.put("nickName", nickName);
        params.put("headImage", avatarUrl);
        post(URLContent.USER_INFO, params, SMGameUser.class, new HttpClientUtils.OnRequestCallBackBean<SMGameUser>() {
            @Override
            public void onSuccess(SMGameUser bean) {
                // If setUserInfo switched to another user while the request was in flight, the
                // answer is still passed on but is not cached.
                if (TextUtils.equals(requestUid, thirdPartUid)) {
                    user = bean;
                }
                callback.onSuccessFul(bean);
            }

            @Override
            public void onError(String errorMsg) {
                callback.onError(errorMsg);
            }
        });
    }

    /**
     * Creates a random UUID on first use and stores it, so the same id comes back on later calls
     * and after restarts.
     */
    private String installUid() {
        String uid = PreferencesUtils.getString(context, KEY_INSTALL_UID, null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            PreferencesUtils.putString(context, KEY_INSTALL_UID, uid);
        }
        return uid;
    }

    public void getGameList(final IGameListCallback callback) {
        // TypeToken builds List<SMGameInfo> at run time, so post can parse the envelope's data as
        // a typed list.
        post(URLContent.GAME_LIST, params(), TypeToken.getParameterized(List.class, SMGameInfo.class).getType(),
                new HttpClientUtils.OnRequestCallBackBean<List<SMGameInfo>>() {
                    @Override
                    public void onSuccess(List<SMGameInfo> bean) {
                        callback.onSuccessFul(bean);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onError(errorMsg);
                    }
                });
    }

    public void getGameBannerList(final IGameListBannerCallback callback) {
        post(URLContent.GAME_BANNER_LIST, params(), TypeToken.getParameterized(List.class, SMGameListBannerParent.class).getType(),
                new HttpClientUtils.OnRequestCallBackBean<List<SMGameListBannerParent>>() {
                    @Override
                    public void onSuccess(List<SMGameListBannerParent> bean) {
                        callback.onSuccessFul(bean);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onError(errorMsg);
                    }
                });
    }

    public void getTypeGameList(final IGameListForTypeCallback callback) {
        post(URLContent.GAME_TYPE_LIST, params(), TypeToken.getParameterized(List.class, SMGameListParent.class).getType(),
                new HttpClientUtils.OnRequestCallBackBean<List<SMGameListParent>>() {
                    @Override
                    public void onSuccess(List<SMGameListParent> bean) {
                        callback.onSuccessFul(bean);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        callback.onError(errorMsg);
                    }
                });
    }

    /**
     * The params are built fresh on each call, so a setLanguage or init in between shows up in the
     * next request.
     */
    private Map<String, Object> params() {
        // A LinkedHashMap keeps the keys in insertion order, so the JSON sent has the host's name,
        // key and language first, followed by any keys the caller adds.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("thirdPartName", thirdPartName);
        params.put("thirdPartKey", thirdPartKey);
        params.put("language", language);
        return params;
    }

    /**
     * Posts params as JSON to baseUrl + path and hands on the envelope's data (of type dataType)
     * when code is 0, else its msg.
     */
    private <T> void post(String path, Map<String, Object> params, final Type dataType,
                          final HttpClientUtils.OnRequestCallBackBean<T> callBack) {
        // This callback runs on the main thread, as HttpClientUtils delivers it, so the JSON
        // parsing below happens there too.
        HttpClientUtils.post(baseUrl + path, GsonFactory.getSingletonGson().toJson(params), new HttpClientUtils.OnRequestCallBack() {
            @Override
            public void onSuccess(String json) {
                BaseHttpBean<T> bean;
                // The envelope type is built as BaseHttpBean<dataType>. Malformed JSON throws from
                // Gson and is caught as a RuntimeException.
                try {
                    bean = GsonFactory.getSingletonGson().fromJson(json,
                            TypeToken.getParameterized(BaseHttpBean.class, dataType).getType());
                } catch (RuntimeException e) {
                    bean = null;
                }
                // A parse failure and a null body both end here with the fixed message.
                if (bean == null) {
                    callBack.onError("解析异常");
                } else if (bean.getCode() == 0 && bean.getData() != null) {
                    // Success needs both code 0 and non-null data. A code 0 with null data goes to
                    // onError with the server's msg.
                    callBack.onSuccess(bean.getData());
                } else {
                    callBack.onError(bean.getMsg());
                }
            }

            @Override
            public void onError(String errorMsg) {
                callBack.onError(errorMsg);
            }
        });
    }

    public void setGameListItemClickListener(OnGameListItemClickListener listener) {
        this.gameListItemClickListener = listener;
    }

    public OnGameListItemClickListener getGameListItemClickListener() {
        return gameListItemClickListener;
    }

    public void startGame(SMGameInfo bean, Activity activity) {
        startGame(bean, activity, null);
    }

    /**
     * Opens the game's H5 page in the game browser, with its mode, PC flag and orientation in the
     * query; the result is false when the game has no address.
     */
    public void startGame(SMGameInfo bean, Activity activity, OnGameOpenListener listener) {
        // A null game or an empty address opens nothing. The listener is still told false.
        boolean open = bean != null && !TextUtils.isEmpty(bean.getUrls());
        if (open) {
            Uri url = Uri.parse(bean.getUrls());
            Uri.Builder builder = url.buildUpon();
            // Existing query values in the game's URL win. mode is added only when the game's mode
            // is above 0, while pc and vertical are always added when missing. For example, an
            // address with "?pc=1" and mode 2 gains mode=2 and vertical, and keeps pc=1.
            if (url.getQueryParameter("mode") == null && bean.getMode() > 0) {
                builder.appendQueryParameter("mode", String.valueOf(bean.getMode()));
            }
            if (url.getQueryParameter("pc") == null) {
                builder.appendQueryParameter("pc", String.valueOf(bean.getPc()));
            }
            if (url.getQueryParameter("vertical") == null) {
                builder.appendQueryParameter("vertical", String.valueOf(bean.getVertical()));
            }
            SmActionUtils.openBrowserAc(activity, builder.build().toString());
            // The start is reported only after the browser has been asked to open.
            PostDataUtils.reportStartH5Game(bean.getGid());
        }
        // The listener is optional. It receives the same result as whether the browser was opened.
        if (listener != null) {
            listener.openResult(open);
        }
    }

    /**
     * Closes the open game browser, if any.
     */
    public void closeGameActivity() {
        // Null both when no browser was tracked and when the weak reference has been cleared.
        final Activity activity = gameActivity == null ? null : gameActivity.get();
        if (activity != null && !activity.isFinishing()) {
            // finish is posted through the activity's own runOnUiThread, so this may be called
            // from any thread.
            activity.runOnUiThread(activity::finish);
        }
    }

    public void movePlayer(int player, int xGravity, int yGravity, int zGravity) {
        movePlayer(player, new SMGameSensor(xGravity, yGravity, zGravity));
    }

    /**
     * Hands a g-sensor sample to the guide (setGameSensorListener) and to the game browser.
     */
    public void movePlayer(int player, SMGameSensor sensor) {
        // The guide listener is optional, but the browser is notified in every case.
        if (gameSensorListener != null) {
            gameSensorListener.gameSensor(player, sensor);
        }
        SmActionUtils.notifySensorData(sensor);
    }

    public void setGameSensorListener(IGameSensorListener listener) {
        this.gameSensorListener = listener;
    }

    public void setGameGSensorListener(IGameGSensor listener) {
        this.gameGSonsorListener = listener;
    }

    public IGameGSensor getGameGSonsorListener() {
        return gameGSonsorListener;
    }

    /**
     * "zh" or "en"; the SDK screens take their texts in this language (getLanguageContext).
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * The device's language, as reported to the server.
     */
    public String getLocaleLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The SDK context with its configuration set to the SDK language.
     */
    public Context getLanguageContext() {
        // The configuration context is rebuilt only when none exists yet or the language changed
        // since the last build. Otherwise the cached one is returned.
        if (languageContext == null || !language.equals(languageContextLanguage)) {
            // The current configuration is copied, so everything but the locale stays as the
            // application has it.
            Configuration configuration = new Configuration(context.getResources().getConfiguration());
            configuration.setLocale(new Locale(language));
            languageContext = context.createConfigurationContext(configuration);
            languageContextLanguage = language;
        }
        return languageContext;
    }

    public void setIVipPayClickListener(IVipPayClickListener listener) {
        this.iVipPayClickListener = listener;
    }

    public IVipPayClickListener getIVipPayClickListener() {
        return iVipPayClickListener;
    }

    /**
     * Set by the host when the user holds the game VIP; tells the screen waiting on it.
     */
    public void setUnLockMotionCenter(boolean unLock) {
        this.unLockMotionCenter = unLock;
        // The listener is called synchronously on the caller's thread, and only if one is set.
        if (iLockListener != null) {
            iLockListener.isUnLockMotionCenter(unLock);
        }
    }

    public boolean isUnLockMotionCenter() {
        return unLockMotionCenter;
    }

    public ILockListener getILockListener() {
        return iLockListener;
    }

    public void setILockListener(ILockListener listener) {
        this.iLockListener = listener;
    }

    /**
     * Keeps the open game browser for closeGameActivity.
     */
    private final Application.ActivityLifecycleCallbacks gameActivityTracker = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Only the game browser activity is tracked. When a new one is created, it replaces
            // the one held before.
            if (activity instanceof SmBrowserAc) {
                gameActivity = new WeakReference<>(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // The reference is cleared only when the destroyed activity is the tracked one.
            // Destroying an older browser after a newer one was created keeps the newer one.
            if (gameActivity != null && gameActivity.get() == activity) {
                gameActivity = null;
            }
        }
    };
}
