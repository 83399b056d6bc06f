/*
 * Host hook that starts VIP payment from the given activity.
 */
package com.brinotor.smlibrary.listener;

import android.app.Activity;

public interface IVipPayClickListener {
    void startVipPay(Activity activity);
}
