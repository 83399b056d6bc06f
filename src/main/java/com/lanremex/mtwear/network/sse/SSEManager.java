/*
 * Streams chat replies from a server over Server-Sent Events and rations that feature against a
 * server-side usage limit for function ID 5. One shared instance loads the limit list when it is
 * first created. postChatContent checks the local round window and the limit, posts a signed JSON
 * request, and relays each stream event to an SseCallback. When a stream closes normally, the use
 * is reported and the limit list reloaded, so naviLimit follows the server's count. The round
 * window's end time is kept in shared preferences under key_masgpt_time as epoch seconds.
 */
package com.lanremex.mtwear.network.sse;

import android.util.Log;

import com.lanremex.mtwear.AppConfig;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.R;
import com.lanremex.mtwear.network.LoggingInterceptor;
import com.lanremex.mtwear.network.NetWorkManager;
import com.lanremex.mtwear.network.bean.LimitListBean;
import com.lanremex.mtwear.network.bean.LimitTimesBean;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.sharedpreferences.SpUtils;
import com.lanremex.mtwear.utils.JsonUtils;
import com.lanremex.mtwear.utils.SignUtils;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Consumer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.sse.RealEventSource;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SSEManager {

    private static final String TAG = "SSEManager";
    /**
     * Created lazily by getInstance; creating it also starts the first limit-list request.
     */
    private static SSEManager instance;

    private final OkHttpClient okHttpClient;

    //AI导航功能的使用限制，功能ID 5
    private LimitListBean naviLimit;

    /**
     * Double-checked creation: the second null test inside the lock stops two threads that both
     * saw null from each building an instance.
     */
    public static SSEManager getInstance() {
        if (instance == null) {
            synchronized (SSEManager.class) {
                if (instance == null) {
                    instance = new SSEManager();
                }
            }
        }
        return instance;
    }

    private SSEManager() {
        // A read timeout of one day keeps a long-running event stream from being cut off. The
        // connect timeout keeps OkHttp's default of ten seconds.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(1, TimeUnit.DAYS)
                .addInterceptor(new LoggingInterceptor())
                .build();
        // This request is asynchronous, so naviLimit stays null until it answers, and until then
        // isStartMagGPT lets every chat through.
        getLimitList();
    }

    /**
     * 获取限制列表
     */
    private void getLimitList() {
        Map<String, String> map = Constants.getPubQueryMap();
        // The sign is computed over the map before the sign entry itself is added.
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getLimitList(map), new Consumer<List<LimitListBean>>() {
            @Override
            public void accept(List<LimitListBean> limitListBeans) throws Exception {
                // Keeps the first entry whose func_id is 5; if none matches, naviLimit keeps its
                // previous value.
                for (LimitListBean limitListBean : limitListBeans) {
                    if(limitListBean.getFunc_id()==5){
                        naviLimit = limitListBean;
                        break;
                    }
                }
            }
        }, new Consumer<Throwable>() {
            // A failed request leaves naviLimit unchanged and shows nothing to the user.
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    /**
     * Returns null before the first limit list arrives, or when the list has no func_id 5 entry.
     */
    public LimitListBean getNaviLimit() {
        return naviLimit;
    }

    /**
     * Reports one use of function 5, then reloads the limit list on success so naviLimit's total
     * reflects it. On failure, code 1002 shows the generic network-error toast and any other code
     * shows the exception's display message.
     */
    private void postLimitTimes() {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("func_id", "5");
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postLimitTimes(map), new Consumer<LimitTimesBean>() {
            @Override
            public void accept(LimitTimesBean limitTimesBean) throws Exception {
                LogUtils.d("上报次数-----》" + JsonUtils.toJson(limitTimesBean));
                getLimitList();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ApiException apiException = (ApiException) throwable;
                if (apiException.getCode().equals("1002")) {
                    ToastTool.showNormalLong(MyApp.getApplication().getApplicationContext(), R.string.net_error);
                } else {
                    ToastTool.showNormalLong(MyApp.getApplication().getApplicationContext(), apiException.getDisplayMessage());
                }

            }
        });
    }

    /**
     * Decides whether a chat may start, using a round window stored as an end time in epoch
     * seconds. With no limit loaded it always allows. With no stored end time, or one already
     * past, it opens a new window ending round_time seconds from now and allows; for example, at
     * 1000 with round_time 86400 it stores 87400. Inside a live window it allows only while total
     * is below limit_total; otherwise it toasts the upper-limit text and refuses.
     */
    private boolean isStartMagGPT() {
        int currentTime = (int) (System.currentTimeMillis() / 1000);
        int endTime = (int) SpUtils.getData("key_masgpt_time", 0);
        if (naviLimit != null) {
            if (endTime != 0) {
                if (endTime > currentTime) {
                    if (naviLimit.getTotal()< naviLimit.getLimit_total()) {
                        return true;
                    } else {
                        ToastTool.showNormalShort(MyApp.getApplication().getApplicationContext(),
                                MyApp.getApplication().getApplicationContext().getString(R.string.today_masgpt_upper_limit_text));
                        return false;
                    }
                } else {
                    setEndTime(currentTime);
                }
            } else {
                setEndTime(currentTime);
            }
        }
        return true;
    }

    private void setEndTime(int currentTime) {
        // Needs naviLimit to be non-null; isStartMagGPT only calls it inside its null check.
        SpUtils.saveData("key_masgpt_time", currentTime + naviLimit.getRound_time());
    }

    /**
     * When the limit check refuses, the caller gets no callback at all, only a toast. A null
     * callback still runs the stream and still reports usage on close.
     */
    public void postChatContent(String content, final SseCallback callback) {
        // 请求聊天机器人内容

        if (!isStartMagGPT()) return;
        // Requires a stored login, because getLoginInfo's result is dereferenced directly.
        String authcode = AppConfig.getInstance().getLoginInfo().getAuthcode();
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("authcode", authcode);
        map.put("content", content);
        // Taken after authcode and content are added, so the signature covers them as well as the
        // public parameters.
        String sign = SignUtils.getSign(map, true);
        map.put("sign", sign);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject = new JSONObject();
        try {
            // Copies every parameter, including sign, into a flat JSON object of string values for
            // the request body.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        // The application's debug flag chooses between the two hosts, and the Accept header asks
        // for text/event-stream so the reply is read as events.
        Request request = new Request.Builder()
                .url(NetWorkManager.mapUrl((MyApp.getApplication().isDebug() ? "https://dev.api-host.example/api/" : "https://api-host.example/api/").concat("chat_qianfan/completions")))
                .post(body)
                .addHeader("Accept", "text/event-stream")
                .build();
        // A new listener is built per request, so the elapsed times it logs belong to that request
        // alone.
        RealEventSource realEventSource = new RealEventSource(request, new EventSourceListener() {
            private long callStartNanos = System.nanoTime();

            // Logs the seconds elapsed since callStartNanos, which starts when the listener is
            // created and which only the name "callStart" resets.
            private void printEvent(String name) {
                long nowNanos = System.nanoTime();
                if (name.equals("callStart")) {
                    this.callStartNanos = nowNanos;
                }
                long elapsedNanos = nowNanos - callStartNanos;
                Log.d(TAG, String.format("=====> %.3f %s%n", elapsedNanos / 1000000000d, name));
            }

            @Override
            public void onOpen(EventSource eventSource, Response response) {
                // 请求打开时会回调这个事件
                printEvent("onOpen");
                if (callback != null) {
                    callback.onOpen();
                }
            }

            @Override
            public void onEvent(EventSource eventSource, String id, String type, String data) {
                // 服务器端推送消息时会回调这个事件，一般消息内容都在data里面
                printEvent("onEvent");
                if (callback != null) {
                    // Only the data field is passed on; the event id and type are dropped.
                    callback.onEvent(data);
                }
            }

            @Override
            public void onClosed(EventSource eventSource) {
                // 会话结束，通道关闭时会回调这个事件
                printEvent("onClosed");
                // Usage is reported only on a normal close, so a failed stream does not count
                // against the limit; the report is sent before the caller's onClosed runs.
                postLimitTimes();
                if (callback != null) {
                    callback.onClosed();
                }
            }

            @Override
            public void onFailure(EventSource eventSource, Throwable t, Response response) {
                // 会话失败，通道关闭时会回调这个事件
                printEvent("onFailure");
                Log.e(TAG, "onFailure: " + (response == null ? "" : response.toString()));
                if (callback != null) {
                    // The caller gets the response's text form, or an empty string when there is
                    // no response; the Throwable itself is not passed on.
                    callback.onFailure(response == null ? "" : response.toString());
                }
            }
        });
        // Sends the request with the shared client, whose one-day read timeout covers long pauses
        // between events.
        realEventSource.connect(okHttpClient);
    }
}
