// Stand-in for the mltcode pay certification SDK (com.android.mltcode.paycertification*, a vendor SDK not served here):
// writes the SDK's data to the watch.
package com.android.mltcode.paycertificationapi;

public interface IWrite {
    boolean onWrite(byte[] data);
}
