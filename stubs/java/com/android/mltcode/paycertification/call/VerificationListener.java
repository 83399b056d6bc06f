// Stand-in for the mltcode pay certification SDK (com.android.mltcode.paycertification*, a vendor SDK not served here):
// told the outcome of the watch's payment certification.
package com.android.mltcode.paycertification.call;

public interface VerificationListener {
    void onSuccess();

    void onError(int errorCode);

    void onUnknown(int unknownCode);
}
