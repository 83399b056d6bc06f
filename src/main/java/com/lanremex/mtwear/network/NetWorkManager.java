package com.lanremex.mtwear.network;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.lanremex.mtwear.Constants;
import com.lanremex.mtwear.MyApp;
import com.lanremex.mtwear.network.exception.ApiException;
import com.lanremex.mtwear.network.request.Request;
import com.lanremex.mtwear.network.response.Response;
import com.ys.module.log.LogUtils;

import java.io.EOFException;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients of the app and runs their calls.
 * <p>
 * The server is Urls.HOST (Urls.WECHAT_ACTIVE_HOST for the WeChat activation client) unless the
 * system property "mtwear.host" names another one, e.g. http://<host>:<port>/. With that setting
 * every call of these clients, the absolute weather/OTA/activation URLs and downloads included,
 * goes to that scheme, host and port, keeping its own path (see {@link #mapUrl(String)}).
 */
public class NetWorkManager {
    public static final String HOST_PROPERTY = "mtwear.host";
    /**
     * Envelope code of a request whose login has expired: the app goes back to the login screen.
     */
    public static final String CODE_NO_LOGIN = "401";

    private static NetWorkManager instance;
    private static Request request;
    private static Request wcActiveRequest;

    public static NetWorkManager getInstance() {
        if (instance == null) {
            synchronized (NetWorkManager.class) {
                if (instance == null) {
                    instance = new NetWorkManager();
                }
            }
        }
        return instance;
    }

    public void init() {
        request = create(Urls.HOST);
    }

    public void wcActiveInit() {
        wcActiveRequest = create(Urls.WECHAT_ACTIVE_HOST);
    }

    public static Request getRequest() {
        if (request == null) {
            getInstance().init();
        }
        return request;
    }

    public static Request getWcActiveRequest() {
        if (wcActiveRequest == null) {
            getInstance().wcActiveInit();
        }
        return wcActiveRequest;
    }

    private static Request create(String defaultHost) {
        HttpUrl host = overrideHost();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        if (host != null) {
            builder.addInterceptor(chain -> {
                okhttp3.Request original = chain.request();
                return chain.proceed(original.newBuilder().url(mapUrl(original.url(), host)).build());
            });
        }
        builder.addInterceptor(new LoggingInterceptor());
        return new Retrofit.Builder()
                .baseUrl(host != null ? host.toString() : defaultHost)
                .client(builder.build())
                .addConverterFactory(new EnvelopeConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Request.class);
    }

    /**
     * The host set by the "mtwear.host" property, or null when it is not set.
     */
    private static HttpUrl overrideHost() {
        String value = System.getProperty(HOST_PROPERTY);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        HttpUrl url = HttpUrl.parse(value.endsWith("/") ? value : value + "/");
        if (url == null) {
            throw new IllegalArgumentException(HOST_PROPERTY + " is not an http(s) URL: " + value);
        }
        return url;
    }

    /**
     * With the "mtwear.host" property set, url moved to that scheme, host and port with its path
     * and query kept (https://a.example/api/x?y=1 becomes http://<host>:<port>/api/x?y=1);
     * otherwise url unchanged. For the clients that do not go through Retrofit (the chat stream).
     */
    public static String mapUrl(String url) {
        HttpUrl host = overrideHost();
        HttpUrl parsed = HttpUrl.parse(url);
        return host == null || parsed == null ? url : mapUrl(parsed, host).toString();
    }

    private static HttpUrl mapUrl(HttpUrl url, HttpUrl host) {
        return url.newBuilder().scheme(host.scheme()).host(host.host()).port(host.port()).build();
    }

    /**
     * Runs the call on the io scheduler and hands the result to the main thread: onNext gets the
     * envelope's data, onError an {@link ApiException} for every failure (server code and message,
     * or the local codes of ApiException), also when onNext itself throws.
     */
    public static <T> Disposable toSubscribe(Observable<Response<T>> observable, Consumer<T> onNext, Consumer<Throwable> onError) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onNext.accept(response.getData()),
                        throwable -> onError.accept(toApiException(throwable)));
    }

    private static ApiException toApiException(Throwable throwable) {
        ApiException exception;
        if (throwable instanceof ApiException) {
            exception = (ApiException) throwable;
            if (CODE_NO_LOGIN.equals(exception.getCode()) && MyApp.getApplication() != null) {
                MyApp.getApplication().sendBroadcast(new Intent(Constants.ACTION_NO_LOGIN));
            }
            return exception;
        }
        LogUtils.e("request failed: " + throwable);
        if (throwable instanceof JsonParseException || throwable instanceof MalformedJsonException) {
            exception = new ApiException(ApiException.PARSE_ERROR, "Invalid server answer", throwable);
        } else if (throwable instanceof IOException) {
            exception = new ApiException(ApiException.NETWORK_ERROR, "Network error", throwable);
        } else if (throwable instanceof HttpException) {
            exception = new ApiException(ApiException.NETWORK_ERROR, "HTTP " + ((HttpException) throwable).code(), throwable);
        } else {
            exception = new ApiException(ApiException.UNKNOWN, String.valueOf(throwable.getMessage()), throwable);
        }
        return exception;
    }

    /**
     * Gson parsing that turns an envelope with a failure code into an {@link ApiException}, so
     * that also calls subscribed without toSubscribe see server failures as errors.
     */
    private static class EnvelopeConverterFactory extends Converter.Factory {
        private final GsonConverterFactory gson = GsonConverterFactory.create();

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            Converter<ResponseBody, ?> converter = gson.responseBodyConverter(type, annotations, retrofit);
            if (converter == null || getRawType(type) != Response.class) {
                return converter;
            }
            return body -> {
                Response<?> response;
                try {
                    response = (Response<?>) converter.convert(body);
                } catch (EOFException e) {
                    // the JSON text ended early (e.g. an empty answer): the server answered, unreadably
                    throw new ApiException(ApiException.PARSE_ERROR, "Incomplete server answer", e);
                }
                if (response == null) {
                    throw new ApiException(ApiException.PARSE_ERROR, "Empty server answer");
                }
                if (!response.isSuccess()) {
                    String msg = response.getMsg();
                    throw new ApiException(String.valueOf(response.getCode()), TextUtils.isEmpty(msg) ? "Error " + response.getCode() : msg);
                }
                return response;
            };
        }
    }
}
