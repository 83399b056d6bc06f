/*
 * Declares the app's HTTP API as a Retrofit service interface. Each method maps to one endpoint,
 * and Retrofit generates the implementation that builds the request from the annotations and
 * parses the reply. Relative paths resolve against the base URL of the Retrofit instance that
 * creates this proxy; the weather, OTA and activation calls carry absolute URLs that bypass that
 * base. Nearly every method takes a string map, sent as a form body under @FormUrlEncoded with
 * @FieldMap or as URL query parameters under @QueryMap, and most replies are parsed into the
 * shared Response envelope. The interface holds no state and needs no call order; each returned
 * Observable or Flowable performs its request when subscribed.
 */
package com.lanremex.mtwear.network.request;

import com.lanremex.mtwear.bean.AiartHisOtherBean;
import com.lanremex.mtwear.bean.CreateTypeBean;
import com.lanremex.mtwear.bean.TmGameMyGameBean;
import com.lanremex.mtwear.bean.TmGamePriceBean;
import com.lanremex.mtwear.bean.TmGameStatusBean;
import com.lanremex.mtwear.function.healthcare.bean.FriendDailyDataBean;
import com.lanremex.mtwear.function.healthcare.bean.FriendInfoBean;
import com.lanremex.mtwear.function.healthcare.bean.FriendLocationBean;
import com.lanremex.mtwear.function.healthcare.bean.FriendSearchBean;
import com.lanremex.mtwear.network.bean.AiCombBean;
import com.lanremex.mtwear.network.bean.BgImageBean;
import com.lanremex.mtwear.network.bean.BindInfoBean;
import com.lanremex.mtwear.network.bean.BloodFatBean;
import com.lanremex.mtwear.network.bean.CheckOffBean;
import com.lanremex.mtwear.network.bean.ClucoseChartBean;
import com.lanremex.mtwear.network.bean.ComboUsageBean;
import com.lanremex.mtwear.network.bean.DailyRankingBean;
import com.lanremex.mtwear.network.bean.DeviceListBean;
import com.lanremex.mtwear.network.bean.DialCategoryBean;
import com.lanremex.mtwear.network.bean.DialDetailBean;
import com.lanremex.mtwear.network.bean.DialListBean;
import com.lanremex.mtwear.network.bean.DialPreviewBean;
import com.lanremex.mtwear.network.bean.FirmwareConfigBean;
import com.lanremex.mtwear.network.bean.FriendApplyBean;
import com.lanremex.mtwear.network.bean.GlucoseHistoryBean;
import com.lanremex.mtwear.network.bean.HeartrateChartBean;
import com.lanremex.mtwear.network.bean.HeartrateGeneralBean;
import com.lanremex.mtwear.network.bean.HeartrateHistoryBean;
import com.lanremex.mtwear.network.bean.IdPicBean;
import com.lanremex.mtwear.network.bean.IpHomeBean;
import com.lanremex.mtwear.network.bean.LimitListBean;
import com.lanremex.mtwear.network.bean.LimitTimesBean;
import com.lanremex.mtwear.network.bean.LoginBean;
import com.lanremex.mtwear.network.bean.MyDialListBean;
import com.lanremex.mtwear.network.bean.NetWeatherBean;
import com.lanremex.mtwear.network.bean.OrderBean;
import com.lanremex.mtwear.network.bean.OtaUpdateInfo;
import com.lanremex.mtwear.network.bean.OwnerDialDetailBean;
import com.lanremex.mtwear.network.bean.OwnerRankingBean;
import com.lanremex.mtwear.network.bean.OxygenChartBean;
import com.lanremex.mtwear.network.bean.OxygenHistoryBean;
import com.lanremex.mtwear.network.bean.PageData;
import com.lanremex.mtwear.network.bean.PayDataAliBean;
import com.lanremex.mtwear.network.bean.PayDataWxBean;
import com.lanremex.mtwear.network.bean.PayResultBean;
import com.lanremex.mtwear.network.bean.PayTmGameAlPayBean;
import com.lanremex.mtwear.network.bean.PayTmGameWxBean;
import com.lanremex.mtwear.network.bean.PeriodHistoryBean;
import com.lanremex.mtwear.network.bean.PressureChartBean;
import com.lanremex.mtwear.network.bean.PressureGeneralBean;
import com.lanremex.mtwear.network.bean.PressureHistoryBean;
import com.lanremex.mtwear.network.bean.SomnusChartBean;
import com.lanremex.mtwear.network.bean.SomnusGeneralBean;
import com.lanremex.mtwear.network.bean.SomnusHistoryBean;
import com.lanremex.mtwear.network.bean.StepChartBean;
import com.lanremex.mtwear.network.bean.StepGeneralBean;
import com.lanremex.mtwear.network.bean.StepHistoryBean;
import com.lanremex.mtwear.network.bean.TextToImgBean;
import com.lanremex.mtwear.network.bean.TmGameOrderBean;
import com.lanremex.mtwear.network.bean.UUIDLoginBean;
import com.lanremex.mtwear.network.bean.UpdateBean;
import com.lanremex.mtwear.network.bean.UricAcidBean;
import com.lanremex.mtwear.network.bean.UserInfoEncodeBean;
import com.lanremex.mtwear.network.bean.VerifyCodeBean;
import com.lanremex.mtwear.network.bean.WeChatActiveBean;
import com.lanremex.mtwear.network.bean.WorkoutListBean;
import com.lanremex.mtwear.network.response.Response;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface Request {
    @FormUrlEncoded
    @POST("login_account/login")
    Observable<Response<UUIDLoginBean>> postLogin(@FieldMap Map<String, String> params);

    /**
     * The renewed login is parsed into LoginBean, while the other login and bind calls share
     * UUIDLoginBean, so the two replies are read into different shapes.
     */
    @FormUrlEncoded
    @POST("login_renew/login")
    Observable<Response<LoginBean>> postLoginRenew(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("login_anonymous/login")
    Observable<Response<UUIDLoginBean>> postUUIDLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("login_qicq/login")
    Observable<Response<UUIDLoginBean>> postLoginQq(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("login_wechat/login")
    Observable<Response<UUIDLoginBean>> postLoginWechat(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("bind_email/bind")
    Observable<Response<UUIDLoginBean>> postEmailBind(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("bind_qicq/bind")
    Observable<Response<UUIDLoginBean>> postQqBind(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("bind_wechat/bind")
    Observable<Response<UUIDLoginBean>> postWechatBind(@FieldMap Map<String, String> params);

    /**
     * Unlike the bind calls, which return the full login bean, the unbind calls carry only a
     * String payload in the envelope.
     */
    @FormUrlEncoded
    @POST("bind_qicq/unbind")
    Observable<Response<String>> postQicqUnbind(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("bind_wechat/unbind")
    Observable<Response<String>> postWechatUnbind(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("iot_wechat/wechat_active")
    Observable<Response<WeChatActiveBean>> postWechatActive(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("login_account/reg_email")
    Observable<Response<UUIDLoginBean>> postRegisterEmail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("member/forget_pass")
    Observable<Response<String>> postForgetPwd(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("member/alter_info")
    Observable<Response<String>> postUserInfo(@FieldMap Map<String, String> params);

    /**
     * As a GET, the map is appended to the query string, so every value, including any token the
     * caller adds, appears in the request URL.
     */
    @GET("member/get_info")
    Observable<Response<UserInfoEncodeBean>> getUserInfo(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("member_delete/delete")
    Observable<Response<String>> postMemberDelete(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("member/edit_pass")
    Observable<Response<String>> postChangePwd(@FieldMap Map<String, String> params);

    @GET("verify_code/send_mail_code")
    Observable<Response<VerifyCodeBean>> getMailCode(@QueryMap Map<String, String> params);

    /**
     * getUpdate and getUpdateV3 hit different paths but parse into the same UpdateBean, so that
     * bean has to hold the fields of both replies.
     */
    @GET("app_version/get_update_v2")
    Observable<Response<UpdateBean>> getUpdate(@QueryMap Map<String, String> params);

    @GET("app_version/get_update_v3")
    Observable<Response<UpdateBean>> getUpdateV3(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("feedback/add_feedback")
    Observable<Response<String>> postFeedback(@FieldMap Map<String, String> params);

    /**
     * postAppLog and postAppPushLog build the identical request to the same path. Editing one path
     * alone would send the two calls to different endpoints.
     */
    @FormUrlEncoded
    @POST("log_app/push_log")
    Observable<Response<String>> postAppLog(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("log_app/push_log")
    Observable<Response<String>> postAppPushLog(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("census/add_member_life")
    Observable<Response<String>> postAddMemberLife(@FieldMap Map<String, String> params);

    /**
     * The reply is a bare list inside the envelope, so the data field is parsed as a JSON array of
     * DialCategoryBean.
     */
    @GET("dial_cate/get_dials")
    Observable<Response<List<DialCategoryBean>>> getCategoryDial(@QueryMap Map<String, String> params);

    @GET("dial_resolution/get_views")
    Observable<Response<List<DialPreviewBean>>> getPreviewDial(@QueryMap Map<String, String> params);

    @GET("custom_dial/get_list")
    Observable<Response<DialListBean>> getCustomDialList(@QueryMap Map<String, String> params);

    @GET("custom_dial/get_detail")
    Observable<Response<DialDetailBean>> getCustomDialDetail(@QueryMap Map<String, String> params);

    /**
     * Returns the list of LimitListBean entries, while postLimitTimes below posts to the census
     * path of the same module and returns a LimitTimesBean.
     */
    @GET("config_funclimit/get_list")
    Observable<Response<List<LimitListBean>>> getLimitList(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("config_funclimit/census")
    Observable<Response<LimitTimesBean>> postLimitTimes(@FieldMap Map<String, String> params);

    @GET("ip_addr/get_ip_home")
    Observable<Response<IpHomeBean>> getIpHome(@QueryMap Map<String, String> params);

    /**
     * An absolute URL in the annotation replaces the base URL entirely, so this request goes to
     * its own host whatever base the Retrofit instance was built with.
     */
    @GET("https://wx-a.watchcloud.example/api/weather/get_current_weather")
    Observable<Response<NetWeatherBean.DayWeatherBean>> getCurrentWeather(@QueryMap Map<String, String> params);

    @GET("https://wx-b.watchcloud.example/api/weather/get_current_weather")
    @Headers("More-Action:1")
    Observable<Response<NetWeatherBean.DayWeatherBean>> getWeather(@QueryMap Map<String, String> params);

    /**
     * Returns the whole NetWeatherBean; the nested DayWeatherBean it contains is the type that the
     * two current-weather calls produce.
     */
    @GET("https://wx-a.watchcloud.example/api/weather/get_daily_weather")
    Observable<Response<NetWeatherBean>> get7DayWeather(@QueryMap Map<String, String> params);

    @GET("custom_idpic/get_idpic")
    Observable<Response<IdPicBean>> getIdPic(@QueryMap Map<String, String> params);

    /**
     * Returns the raw OkHttp ResponseBody instead of the envelope, so Retrofit parses nothing. The
     * subscriber owns the body and should consume or close it to release the connection.
     */
    @FormUrlEncoded
    @POST("census/add_dial_down")
    Observable<ResponseBody> postDialDown(@FieldMap Map<String, String> params);

    @POST("order/create_order_by_now")
    @FormUrlEncoded
    Observable<Response<OrderBean>> postCreateOrder(@FieldMap Map<String, String> params);

    /**
     * 删除皮肤
     */
    @GET("order/del_owner")
    Observable<Response<String>> getDeleteDial(@QueryMap Map<String, String> params);

    /**
     * The payment reply's data is a JSON array, parsed as a list of PayResultBean rather than a
     * single object.
     */
    @POST("pay_predeposit/pay_order")
    @FormUrlEncoded
    Observable<Response<List<PayResultBean>>> postPayOrder(@FieldMap Map<String, String> params);

    @GET("order/get_onwer_dials")
    Observable<Response<MyDialListBean>> getOwnerList(@QueryMap Map<String, String> params);

    @GET("order/get_owner_detail")
    Observable<Response<OwnerDialDetailBean>> getOwnerDetail(@QueryMap Map<String, String> params);

    //在线表盘

    @GET("dial/get_list")
    Observable<Response<DialListBean>> getDialList(@QueryMap Map<String, String> params);

    /**
     * getDialDetail and getCustomDialDetail share DialDetailBean, and getDialList and
     * getCustomDialList share DialListBean; only the path separates the online and custom sources.
     */
    @GET("dial/get_detail")
    Observable<Response<DialDetailBean>> getDialDetail(@QueryMap Map<String, String> params);

    /**
     * Binding sends the map as form fields; the envelope's data is read as a plain String.
     */
    @POST("member_devices/bind_mac")
    @FormUrlEncoded
    Observable<Response<String>> postBindDevice(@FieldMap Map<String, String> params);


    /**
     * This read uses POST with a form body rather than GET, so its parameters travel in the body
     * and stay out of the URL.
     */
    @POST("member_devices/get_devices")
    @FormUrlEncoded
    Observable<Response<List<DeviceListBean>>> postDevicesList(@FieldMap Map<String, String> params);

    /**
     * Uses an absolute URL on the OTA host and parses into the same OtaUpdateInfo as
     * getOtaUpdateInfo; only the path differs.
     */
    @GET("https://ota.vendorhub.example/api/hry/get_update")
    Observable<Response<OtaUpdateInfo>> get5610OtaUpdateInfo(@QueryMap Map<String, String> params);

    //Ota升级

    @GET("https://ota.vendorhub.example/api/ota/get_update")
    Observable<Response<OtaUpdateInfo>> getOtaUpdateInfo(@QueryMap Map<String, String> params);

    /**
     * The download-finished and download-error reports also target the absolute OTA host, and
     * their replies are parsed into OtaUpdateInfo as well.
     */
    @FormUrlEncoded
    @POST("https://ota.vendorhub.example/api/ota/down_finish")
    Observable<Response<OtaUpdateInfo>> postOtaDownFinish(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("https://ota.vendorhub.example/api/ota/down_error")
    Observable<Response<OtaUpdateInfo>> postOtaDownError(@FieldMap Map<String, String> params);

    //支付Ali

    @POST("game/open_vip")
    Observable<Response<PayTmGameAlPayBean>> openVipToAlPay(@QueryMap Map<String, String> params);

    @POST("game/buy")
    Observable<Response<PayTmGameAlPayBean>> gameBuyToAlPay(@QueryMap Map<String, String> params);

    /**
     * The game calls use relative paths, so they resolve against the shared base URL, unlike the
     * absolute OTA endpoints above.
     */
    @GET("game/price")
    Observable<Response<TmGamePriceBean>> price(@QueryMap Map<String, String> params);

    @GET("game/mygame")
    Observable<Response<TmGameMyGameBean>> myGame(@QueryMap Map<String, String> params);

    /**
     * Order history is parsed into TmGameOrderBean, which is a different type from the OrderBean
     * returned by the dial-purchase call.
     */
    @GET("game/myorder")
    Observable<Response<TmGameOrderBean>> myOrder(@QueryMap Map<String, String> params);


    //支付WeChat

    @POST("game/open_vip")
    Observable<Response<PayTmGameWxBean>> openVipToWeChat(@QueryMap Map<String, String> params);

    /**
     * Sends the same request as gameBuyToAlPay, and openVipToWeChat matches openVipToAlPay. Only
     * the type the reply is parsed into differs, so the caller must pick the variant whose bean
     * fits the reply its parameters produce.
     */
    @POST("game/buy")
    Observable<Response<PayTmGameWxBean>> gameBuyToWechat(@QueryMap Map<String, String> params);


    //游戏状态

    @GET("game/status")
    Observable<Response<TmGameStatusBean>> gameStatus(@QueryMap Map<String, String> params);

    /**
     * 下载文件
     */
    @Streaming
    @GET
    Flowable<ResponseBody> download(@Url String url);

    //心率

    @FormUrlEncoded
    @POST("health_heartrate/add")
    Observable<Response<String>> postHealthHrAdd(@FieldMap Map<String, String> params);

    /**
     * Each metric offers add and add_history, both taking a form map and returning a String
     * payload; the split is by path only.
     */
    @FormUrlEncoded
    @POST("health_heartrate/add_history")
    Observable<Response<String>> postHealthHrAddHistory(@FieldMap Map<String, String> params);

    /**
     * Heart rate, pressure, sleep and step data each expose get_chart, get_general and get_history
     * with their own beans. Oxygen and glucose lack a general query.
     */
    @GET("health_heartrate/get_chart")
    Observable<Response<HeartrateChartBean>> getHealthHrGetChart(@QueryMap Map<String, String> params);

    @GET("health_heartrate/get_general")
    Observable<Response<HeartrateGeneralBean>> getHealthHrGetGeneral(@QueryMap Map<String, String> params);

    @GET("health_heartrate/get_history")
    Observable<Response<HeartrateHistoryBean>> getHealthHrGetHistory(@QueryMap Map<String, String> params);

    //血氧

    @FormUrlEncoded
    @POST("health_oxigraph/add")
    Observable<Response<String>> postHealthBoAdd(@FieldMap Map<String, String> params);

    /**
     * Oxygen history uploads follow the same form-posted pattern as heart rate, with a String
     * reply.
     */
    @FormUrlEncoded
    @POST("health_oxigraph/add_history")
    Observable<Response<String>> postHealthBoAddHistory(@FieldMap Map<String, String> params);

    @GET("health_oxigraph/get_chart")
    Observable<Response<OxygenChartBean>> getHealthBoGetChart(@QueryMap Map<String, String> params);

    @GET("health_oxigraph/get_history")
    Observable<Response<OxygenHistoryBean>> getHealthBoGetHistory(@QueryMap Map<String, String> params);

    //血压

    @FormUrlEncoded
    @POST("health_pressure/add")
    Observable<Response<String>> postHealthBpAdd(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("health_pressure/add_history")
    Observable<Response<String>> postHealthBpAddHistory(@FieldMap Map<String, String> params);

    /**
     * Pressure charts parse into PressureChartBean, so any change to the reply's shape must be
     * mirrored in that bean.
     */
    @GET("health_pressure/get_chart")
    Observable<Response<PressureChartBean>> getHealthBpGetChart(@QueryMap Map<String, String> params);

    @GET("health_pressure/get_general")
    Observable<Response<PressureGeneralBean>> getHealthBpGetGeneral(@QueryMap Map<String, String> params);

    @GET("health_pressure/get_history")
    Observable<Response<PressureHistoryBean>> getHealthBpGetHistory(@QueryMap Map<String, String> params);

    //血糖

    @GET("health_glucose/del_record")
    Observable<Response<String>> getHealthGluDelete(@QueryMap Map<String, String> params);

    /**
     * Glucose records are deleted through getHealthGluDelete above, a GET, so the identifying
     * parameters of the record travel in the query string rather than a body.
     */
    @GET("health_glucose/get_chart")
    Observable<Response<ClucoseChartBean>> getHealthGluGetChart(@QueryMap Map<String, String> params);

    @GET("health_glucose/get_history")
    Observable<Response<GlucoseHistoryBean>> getHealthGluGetHistory(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("health_glucose/add")
    Observable<Response<String>> postHealthGluAdd(@FieldMap Map<String, String> params);

    /**
     * The glucose add paths follow the same form-posted pattern as the other metrics, even though
     * here they are declared after the glucose queries.
     */
    @FormUrlEncoded
    @POST("health_glucose/add_history")
    Observable<Response<String>> postHealthGluAddHistory(@FieldMap Map<String, String> params);

    //睡眠

    @FormUrlEncoded
    @POST("health_somnus/add")
    Observable<Response<String>> postHealthSleepAdd(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("health_somnus/add_history")
    Observable<Response<String>> postHealthSleepAddHistory(@FieldMap Map<String, String> params);

    /**
     * Sleep data sits under the somnus paths and parses into the Somnus beans; the Sleep in the
     * method names is only the Java-side label.
     */
    @GET("health_somnus/get_chart")
    Observable<Response<SomnusChartBean>> getHealthSleepGetChart(@QueryMap Map<String, String> params);

    @GET("health_somnus/get_general")
    Observable<Response<SomnusGeneralBean>> getHealthSleepGetGeneral(@QueryMap Map<String, String> params);

    @GET("health_somnus/get_history")
    Observable<Response<SomnusHistoryBean>> getHealthSleepGetHistory(@QueryMap Map<String, String> params);

    //运动

    @GET("sport_device/get_history")
    Observable<Response<WorkoutListBean>> getSportHistory(@QueryMap Map<String, String> params);

    /**
     * Workout uploads go to the sport_device module, whose history is read back as a
     * WorkoutListBean by getSportHistory above.
     */
    @FormUrlEncoded
    @POST("sport_device/add")
    Observable<Response<String>> postDeviceSportAdd(@FieldMap Map<String, String> params);

    //步数

    @FormUrlEncoded
    @POST("health_step/add")
    Observable<Response<String>> postHealthStepAdd(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("health_step/add_history")
    Observable<Response<String>> postHealthStepAddHistory(@FieldMap Map<String, String> params);

    @GET("health_step/get_chart")
    Observable<Response<StepChartBean>> getHealthStepGetChart(@QueryMap Map<String, String> params);

    @GET("health_step/get_general")
    Observable<Response<StepGeneralBean>> getHealthStepGetGeneral(@QueryMap Map<String, String> params);

    @GET("health_step/get_history")
    Observable<Response<StepHistoryBean>> getHealthStepGetHistory(@QueryMap Map<String, String> params);

    /**
     * postDailyStep sends one day's total to a path separate from the add and add_history step
     * uploads.
     */
    @FormUrlEncoded
    @POST("health_step/add_daily_step")
    Observable<Response<String>> postDailyStep(@FieldMap Map<String, String> params);

    /**
     * The daily ranking and the owner's ranking come back as different beans, DailyRankingBean and
     * OwnerRankingBean.
     */
    @GET("health_step/get_daily_ranking")
    Observable<Response<DailyRankingBean>> getDailyRanking(@QueryMap Map<String, String> params);

    @GET("health_step/get_onwer_ranking")
    Observable<Response<OwnerRankingBean>> getOwnerRanking(@QueryMap Map<String, String> params);

    /**
     * The like on a ranking entry is a form POST whose reply carries only a String.
     */
    @FormUrlEncoded
    @POST("health_step/give_ranking_good")
    Observable<Response<String>> postGiveGood(@FieldMap Map<String, String> params);


    //FireInfo

    @POST("https://res.vendorhub.example/api/activation/report")
    Observable<Response<Object>> reportGoMore(@QueryMap Map<String, String> params);

    /**
     * Firmware configuration is fetched by GET with the map in the query and parsed into
     * FirmwareConfigBean.
     */
    @GET("firmware/get_configs")
    Observable<Response<FirmwareConfigBean>> getFirmwareConfig(@QueryMap Map<String, String> params);

    //AiArt

    @GET("aiart_tencent/get_text_to_image")
    Observable<Response<TextToImgBean>> getTextToImgTencent(@QueryMap Map<String, String> params);

    /**
     * The text-to-image flow has a form-posted create call and a GET query call, and both parse
     * into TextToImgBean.
     */
    @FormUrlEncoded
    @POST("aiart_tencent/text_to_image")
    Observable<Response<TextToImgBean>> postTextToImgTencent(@FieldMap Map<String, String> params);

    /**
     * The image-to-image query shares TextToImgBean with the text-to-image calls, so one bean type
     * covers both flows.
     */
    @GET("aiart_tencent/get_image_to_image")
    Observable<Response<TextToImgBean>> getImgToImgTencent(@QueryMap Map<String, String> params);

    @Multipart
    @POST("aiart_tencent/image_to_image")
    Observable<Response<TextToImgBean>> postImgToImgTencent(
            @Query("appid") String appid,
            @Query("lang") String lang,
            @Query("nonce") String nonce,
            @Query("timestamp") String timestamp,
            @Query("authcode") String authcode,
            @Query("prompt") String prompt,
            @Query("resol") String resol,
            @Query("image") String image,
            @Query("resolution") String resolution,
            @Query("style") String style,
            @Query("device_mac") String device_mac,
            @Query("device_name") String device_name,
            @Query("sign") String sign,
            @Part MultipartBody.Part file);

    /**
     * The check-off reply is parsed into CheckOffBean, and ComboUsageBean below carries the usage
     * figures.
     */
    @GET("aiart_test/check_off")
    Observable<Response<CheckOffBean>> getAiartCheckOff(@QueryMap Map<String, String> params);

    @GET("aiart_combo/get_usage")
    Observable<Response<ComboUsageBean>> getAiartComboUsage(@QueryMap Map<String, String> params);

    /**
     * postAiartComboWx and postAiartComboAli send the identical form request to the same path and
     * differ only in the bean the reply is parsed into, PayDataWxBean or PayDataAliBean.
     */
    @FormUrlEncoded
    @POST("trade_order/aiart_combo")
    Observable<Response<PayDataWxBean>> postAiartComboWx(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("trade_order/aiart_combo")
    Observable<Response<PayDataAliBean>> postAiartComboAli(@FieldMap Map<String, String> params);

    /**
     * History pages arrive wrapped in PageData with CreateTypeBean items, while the mac-group call
     * below returns a plain list.
     */
    @GET("aiart_history/get_list")
    Observable<Response<PageData<CreateTypeBean>>> getAiartHistoryList(@QueryMap Map<String, String> params);

    @GET("aiart_history/get_mac_group")
    Observable<Response<List<AiartHisOtherBean>>> getAiartHistoryOtherList(@QueryMap Map<String, String> params);

    /**
     * The reply's data is left as Object, so Gson fills it with generic maps or lists and the
     * caller only inspects the envelope.
     */
    @FormUrlEncoded
    @POST("aiart_history/set_status")
    Observable<Response<Object>> postDeleteAiartHistory(@FieldMap Map<String, String> params);

    /**
     * Removing a friend is a form POST under the guard_relation module, which also holds the
     * apply, access, remark and search calls.
     */
    @FormUrlEncoded
    @POST("guard_relation/delete_friend")
    Observable<Response<String>> postDeleteFriend(@FieldMap Map<String, String> params);

    /**
     * The combo catalogue is a plain list of AiCombBean in the envelope.
     */
    @GET("aiart_combo/get_list")
    Observable<Response<List<AiCombBean>>> getAiartComboList(@QueryMap Map<String, String> params);

    /**
     * Blood fat and uric acid each expose add, get_history and del_record. The deletes are GETs,
     * so their parameters appear in the URL.
     */
    @FormUrlEncoded
    @POST("health_bloodfat/add")
    Observable<Response<String>> postBloodFatAdd(@FieldMap Map<String, String> params);

    @GET("health_bloodfat/get_history")
    Observable<Response<BloodFatBean>> getBloodFatHistory(@QueryMap Map<String, String> params);

    @GET("health_bloodfat/del_record")
    Observable<Response<String>> getBloodFatDel(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("health_uricacid/add")
    Observable<Response<String>> postUricAcidAdd(@FieldMap Map<String, String> params);

    @GET("health_uricacid/get_history")
    Observable<Response<UricAcidBean>> getUricAcidHistory(@QueryMap Map<String, String> params);

    @GET("health_uricacid/del_record")
    Observable<Response<String>> getUricAcidDel(@QueryMap Map<String, String> params);

    /**
     * Posts the user's own location under guard_locus; friends' locations are read back through
     * getFriendLocation.
     */
    @FormUrlEncoded
    @POST("guard_locus/add")
    Observable<Response<String>> postSelfPosition(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("guard_relation/apply")
    Observable<Response<String>> postFriendApply(@FieldMap Map<String, String> params);

    /**
     * postFriendAccess and postFriendRemark both reply with a String, whereas postAgreeApply
     * returns a FriendApplyBean.
     */
    @FormUrlEncoded
    @POST("guard_relation/friend_access")
    Observable<Response<String>> postFriendAccess(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("guard_relation/alter_friend")
    Observable<Response<String>> postFriendRemark(@FieldMap Map<String, String> params);

    /**
     * Search results and the friend list both arrive as JSON arrays inside the envelope.
     */
    @GET("guard_relation/search")
    Observable<Response<List<FriendSearchBean>>> getSearchFriend(@QueryMap Map<String, String> params);

    @GET("guard_relation/get_friends")
    Observable<Response<List<FriendInfoBean>>> getFriends(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("guard_relation/allow_apply")
    Observable<Response<FriendApplyBean>> postAgreeApply(@FieldMap Map<String, String> params);

    /**
     * A friend's daily summary is parsed into FriendDailyDataBean, and the location reply into
     * FriendLocationBean.
     */
    @GET("guard_general/daily")
    Observable<Response<FriendDailyDataBean>> getFriendDailyData(@QueryMap Map<String, String> params);

    @GET("guard_locus/get_friend_locus")
    Observable<Response<FriendLocationBean>> getFriendLocation(@QueryMap Map<String, String> params);

    /**
     * Device logs go to log_device/push_log, which is separate from the log_app path used by the
     * two app log calls.
     */
    @FormUrlEncoded
    @POST("log_device/push_log")
    Observable<Response<String>> postPushLog(@FieldMap Map<String, String> params);

    /**
     * The background image reply is parsed into BgImageBean and fetched by GET with the map in the
     * query.
     */
    @GET("diy_bgimg/get_bgimg")
    Observable<Response<BgImageBean>> getBgImg(@QueryMap Map<String, String> params);

    /**
     * Although named as a getter, this is a form POST, so its parameters travel in the body.
     */
    @FormUrlEncoded
    @POST("member/get_bind_union")
    Observable<Response<BindInfoBean>> getBindUnion(@FieldMap Map<String, String> params);

    /**
     * Period history is a form POST that returns a list, while getLastOnePeriod returns a single
     * PeriodHistoryBean from the same module.
     */
    @FormUrlEncoded
    @POST("health_period/get_history")
    Observable<Response<List<PeriodHistoryBean>>> getHistoryPeriod(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("health_period/get_last_one")
    Observable<Response<PeriodHistoryBean>> getLastOnePeriod(@FieldMap Map<String, String> params);

    /**
     * Adding and editing a period record both use form posts with a String reply.
     */
    @FormUrlEncoded
    @POST("health_period/add")
    Observable<Response<String>> postPeriodAdd(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("health_period/edit")
    Observable<Response<String>> postPeriodEdit(@FieldMap Map<String, String> params);

    /**
     * Deleting a period record uses GET with the map in the query, unlike the add and edit calls,
     * which post form bodies.
     */
    @GET("health_period/del")
    Observable<Response<String>> getPeriodDelete(@QueryMap Map<String, String> params);

}
