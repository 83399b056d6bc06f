package com.brinotor.smlib.interfaces;

import android.app.Activity;

/**
 * The user asked to open the game VIP from an SDK screen; the app shows its payment page.
 */
public interface ISMVipPayClickListener {
    void startVipPay(Activity activity);
}
