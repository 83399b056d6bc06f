/*
 * Int codes that DeviceStrQrCodeActivity sends as the "value" extra, one set for payment rows and
 * one for social rows.
 */
package com.lanremex.mtwear.function.qrcode.strqr;

public class QrCodeType {

    public final static int CODE_ZFB = 0;
    public final static int CODE_PAYPAL = 1;
    public final static int CODE_WECHAT = 2;
    public final static int CODE_QQ = 3;
    public final static int CODE_OTHER = 4;

    /**
     * Social codes reuse 0 to 4, so each code must be read together with the payment or social
     * mode.
     */
    public final static int SOCIAL_CODE_WECHAT = 0;
    public final static int SOCIAL_COD_QQ = 1;
    public final static int SOCIAL_CODE_FACEBOOK = 2;
    public final static int SOCIAL_CODE_TWITTER = 3;
    public final static int SOCIAL_CODE_OTHER = 4;
    public final static int SOCIAL_CODE_WHATAPP = 5;
    public final static int SOCIAL_CODE_SKYPE = 6;
    public final static int SOCIAL_CODE_INSTAGRAM = 7;
    public final static int SOCIAL_CODE_LINE = 8;

}
