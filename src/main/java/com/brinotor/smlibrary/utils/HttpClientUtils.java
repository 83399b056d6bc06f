/*
 * Wraps OkHttp for JSON POST and plain GET calls whose outcome reaches the caller on the main
 * thread. post and get build a Request and pass it to enqueue, which hands it to the one shared
 * client. On completion, enqueue reads the body on OkHttp's thread and then reports through
 * ExecutorUtil.runOnUiThread. 2xx answers go to onSuccess with the raw body, and anything else
 * goes to onError.
 */
package com.brinotor.smlibrary.utils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP to the game server. Requests run on OkHttp's threads; the callbacks run on the main thread.
 */
public class HttpClientUtils {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Every request goes through this single client, so they share its connection pool and its
     * 15-second connect and read limits.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    public interface OnRequestCallBack {
        void onSuccess(String json);

        void onError(String errorMsg);
    }

    /**
     * Typed form of the callback, filled in by callers that parse the body themselves, such as
     * SMGameClient.post.
     */
    public interface OnRequestCallBackBean<T> {
        void onSuccess(T bean);

        void onError(String errorMsg);
    }

    /**
     * Posts json as the request body.
     */
    public static void post(String url, String json, OnRequestCallBack callBack) {
        enqueue(new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build(), callBack);
    }

    public static void get(String url, OnRequestCallBack callBack) {
        enqueue(new Request.Builder().url(url).get().build(), callBack);
    }

    /**
     * Neither callback method is ever called on OkHttp's thread. Both go through
     * ExecutorUtil.runOnUiThread, so callers may touch views in them.
     */
    private static void enqueue(Request request, final OnRequestCallBack callBack) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The message of the IOException may be null, so onError can receive null.
                ExecutorUtil.runOnUiThread(() -> callBack.onError(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body;
                try {
                    // The body is read here on the worker thread because string() does network
                    // I/O. It can only be read once, before the response is closed. A response
                    // without a body reaches onSuccess as null.
                    body = response.body() == null ? null : response.body().string();
                } catch (IOException e) {
                    // The response is closed on the read-failure path too, so the connection is
                    // released before returning.
                    response.close();
                    ExecutorUtil.runOnUiThread(() -> callBack.onError(e.getMessage()));
                    return;
                }
                // The status code is copied into a local so the main-thread lambda never touches
                // the response after it is closed.
                final int code = response.code();
                response.close();
                ExecutorUtil.runOnUiThread(() -> {
                    // Only 200 through 299 count as success. For example, a 404 reaches onError as
                    // "HTTP 404" and its body is dropped.
                    if (code >= 200 && code < 300) {
                        callBack.onSuccess(body);
                    } else {
                        callBack.onError("HTTP " + code);
                    }
                });
            }
        });
    }
}
