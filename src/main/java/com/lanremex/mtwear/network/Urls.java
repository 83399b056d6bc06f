/*
 * Holds fixed server addresses as string constants: API base hosts, Chinese and English policy and
 * agreement pages, and a few web page addresses.
 */
package com.lanremex.mtwear.network;

public class Urls {



    /**
     * Both API base addresses end with a slash, so relative endpoint paths are appended to them
     * directly.
     */
    public static final String HOST = "https://service.example/api/";
    public static final String DEBUG_HOST = "https://staging.example/api/";


    public static final String privacyUrl = "https://policy.example/static/m2wear/privacypolicy_cn.html";
    public static final String agreementUrl = "https://policy.example/static/m2wear/useragreement_cn.html";
    public static final String accessCardUrl =  "https://service.example/static/m2wear/access_card_cn.html";

    /**
     * English versions of the three pages above; only the _en file suffix differs.
     */
    public static final String privacyEnUrl = "https://policy.example/static/m2wear/privacypolicy_en.html";
    public static final String agreementEnUrl = "https://policy.example/static/m2wear/useragreement_en.html";
    public static final String accessCardEnUrl =  "https://service.example/static/m2wear/access_card_en.html";

    /**
     * The English variant adds lang=en as a query parameter instead of using a different path.
     */
    public static final String guardRelationEnUrl = "https://service.example/web/guard_relation/index?lang=en";
    public static final String guardRelationUrl = "https://service.example/web/guard_relation/index";
    /**
     * A String.format template: the first %s takes the language and the second takes the sys_code
     * value, in that order.
     */
    public static final String keepAliveUrl =  "https://service.example/web/runset/index?lang=%s&sys_code=%s";

    public static final String AI_DIAL_SERVICE_URL = "https://staging.example/static/trade/aiart_cn.html";
    public static final String THIRD_PARTY_SHARING_URL = "https://policy.example/static/m2wear/third_party_sharing_list.html";
    public static final String PERSONAL_INFO_COLLECTION_URL = "https://policy.example/static/m2wear/personal_info_collection.html";

	public static final String WECHAT_ACTIVE_HOST = "https://assets.example/api/";
    /**
     * Ends with the m2_uid= key, so the caller appends the uid value directly to this string.
     */
    public static final String downloadPageUrl = "https://portal.example/home/qrcode_jump/index/jid/7?m2_uid=";

}
