/*
 * Records which QR code types a device reports as supported, as fourteen independent boolean
 * flags. Five flags are in the Pay group and nine are in the Soc group. There is no constructor,
 * and no flag is derived from another, so every flag starts false until a caller sets it. Each
 * flag has its own is/set pair, and the class holds no other state or logic.
 */
package com.lanremex.mtwear.function.device.bean;

/**
 *     desc   : 二维码支持信息
 */
public class SupportQrTypeBean {
    /**
     * Payment QR flags: Wechat, QQ, ZFB, Paypal and a catch-all Other. They are kept separate from
     * the social group even where the names match, so setting isSupportPayQQ does not change
     * isSupportSocQQ.
     */
    private boolean isSupportPayWechat;
    private boolean isSupportPayQQ;
    private boolean isSupportPayZFB;
    private boolean isSupportPayPaypal;
    private boolean isSupportPayOther;

    /**
     * Social QR flags in the first set. They include their own Other flag, which is separate from
     * isSupportPayOther.
     */
    private boolean isSupportSocWechat;
    private boolean isSupportSocQQ;
    private boolean isSupportSocFacebook;
    private boolean isSupportSocTwitter;
    private boolean isSupportSocWhatApp;
    private boolean isSupportSocOther;


    /**
     * Three more social flags, handled exactly like the ones above. They default to false like the
     * rest.
     */
    private boolean isSupportSocSkype;
    private boolean isSupportSocInstag;
    private boolean isSupportSocLine;


    /**
     * The getters drop the field's "is" prefix only for the setter names, following the usual
     * boolean bean naming.
     */
    public boolean isSupportPayWechat() {
        return isSupportPayWechat;
    }

    public void setSupportPayWechat(boolean supportPayWechat) {
        isSupportPayWechat = supportPayWechat;
    }

    public boolean isSupportPayQQ() {
        return isSupportPayQQ;
    }

    public void setSupportPayQQ(boolean supportPayQQ) {
        isSupportPayQQ = supportPayQQ;
    }

    public boolean isSupportPayZFB() {
        return isSupportPayZFB;
    }

    public void setSupportPayZFB(boolean supportPayZFB) {
        isSupportPayZFB = supportPayZFB;
    }

    public boolean isSupportPayPaypal() {
        return isSupportPayPaypal;
    }

    public void setSupportPayPaypal(boolean supportPayPaypal) {
        isSupportPayPaypal = supportPayPaypal;
    }

    public boolean isSupportPayOther() {
        return isSupportPayOther;
    }

    public void setSupportPayOther(boolean supportPayOther) {
        isSupportPayOther = supportPayOther;
    }

    public boolean isSupportSocWechat() {
        return isSupportSocWechat;
    }

    public void setSupportSocWechat(boolean supportSocWechat) {
        isSupportSocWechat = supportSocWechat;
    }

    public boolean isSupportSocQQ() {
        return isSupportSocQQ;
    }

    public void setSupportSocQQ(boolean supportSocQQ) {
        isSupportSocQQ = supportSocQQ;
    }

    public boolean isSupportSocFacebook() {
        return isSupportSocFacebook;
    }

    public void setSupportSocFacebook(boolean supportSocFacebook) {
        isSupportSocFacebook = supportSocFacebook;
    }

    public boolean isSupportSocTwitter() {
        return isSupportSocTwitter;
    }

    public void setSupportSocTwitter(boolean supportSocTwitter) {
        isSupportSocTwitter = supportSocTwitter;
    }

    public boolean isSupportSocWhatApp() {
        return isSupportSocWhatApp;
    }

    public void setSupportSocWhatApp(boolean supportSocWhatApp) {
        isSupportSocWhatApp = supportSocWhatApp;
    }

    public boolean isSupportSocOther() {
        return isSupportSocOther;
    }

    public void setSupportSocOther(boolean supportSocOther) {
        isSupportSocOther = supportSocOther;
    }

    public boolean isSupportSocSkype() {
        return isSupportSocSkype;
    }

    public void setSupportSocSkype(boolean supportSocSkype) {
        isSupportSocSkype = supportSocSkype;
    }

    public boolean isSupportSocInstag() {
        return isSupportSocInstag;
    }

    public void setSupportSocInstag(boolean supportSocInstag) {
        isSupportSocInstag = supportSocInstag;
    }

    public boolean isSupportSocLine() {
        return isSupportSocLine;
    }

    public void setSupportSocLine(boolean supportSocLine) {
        isSupportSocLine = supportSocLine;
    }
}
