// Stand-in for the mltcode pay certification SDK (com.android.mltcode.paycertification*, a vendor SDK not served here):
// there is no payment certification service here, so the watch is never certified: every data
// packet from it is answered "unknown" (never success) and nothing is written back.
package com.android.mltcode.paycertificationapi;

import android.app.Activity;

import com.android.mltcode.paycertification.call.VerificationListener;

public class PayCertificationApi {
    public static final int UNKNOWN_NOT_AVAILABLE = -1;
    private static IWrite writer;
    private static String deviceName;

    public static void init(Activity activity, String name, IWrite write) {
        deviceName = name;
        writer = write;
    }

    public static void distributionData(byte[] data, VerificationListener listener) {
        if (listener != null) listener.onUnknown(UNKNOWN_NOT_AVAILABLE);
    }
}
