package com.brinotor.smlibrary.utils;

/**
 * The game server: its default base URL and the paths under it. Every request is a JSON POST
 * answered by {code, msg, data, tm}; code 0 is success.
 */
public class URLContent {
    /** Used when the "mtwear.host" system property is not set (see SMGameClient.baseUrl). */
    public static final String BASE_URL = "https://sdk.brinotor.example/smsdk/";

    /** Game server user for the app's user: data SMGameUser. */
    public static final String USER_INFO = "user/info";
    /** All games: data [SMGameInfo]. */
    public static final String GAME_LIST = "game/list";
    /** Banner groups: data [SMGameListBannerParent]. */
    public static final String GAME_BANNER_LIST = "game/banner/list";
    /** Games by tag: data [SMGameListParent]. */
    public static final String GAME_TYPE_LIST = "game/type/list";
    /** H5 games of the motion center: data [SMGameInfo]. */
    public static final String WEB_GAME_LIST = "game/web/list";
    /** Hosts the ad filter lets through: data [String]. */
    public static final String AD_WHITE_LIST = "ad/white/list";
    /** Daily sign-in for free VIP time: data SmVipTimeBean. */
    public static final String SIGN_GET_VIP = "vip/sign";
    /** VIP time for finishing the guide: data SmVipTimeBean. */
    public static final String REWARD_VIP = "vip/reward";
    /** The user's free VIP time: data SmVipTimeBean. */
    public static final String VIP_FREE_TIME = "vip/free/time";
    /** Reports, data {result: boolean}. */
    public static final String REPORT_IN_ADD = "report/in/today";
    public static final String REPORT_NEW_ADD = "report/in/new";
    public static final String REPORT_FINISH_GUIDE = "report/guide/finish";
    public static final String REPORT_BROWSER_TIME = "report/browse/time";
    public static final String REPORT_START_H5_GAME = "report/h5/start";
    public static final String REPORT_OPEN_VIP = "report/vip/open";
    public static final String REPORT_FINISH_LANGUAGE = "report/language";
}
