/*
 * Integer constants numbered 0 to 4 that serve as codes for kinds of QR code.
 */
package com.lanremex.mtwear.function.qrcode.type;

public class QrCodeType {
    public static final int CODE_WECHAT=0;
    public static final int CODE_ZFB=1;

    public static final int CODE_QQ=2;

    public static final int CODE_PAYPAL=3;

    public static final int CODE_OTHER=4;
}
