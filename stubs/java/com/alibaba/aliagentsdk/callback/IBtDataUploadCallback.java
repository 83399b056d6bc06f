// Stand-in for the Ali agent SDK (com.alibaba.aliagentsdk, a vendor SDK not served here):
// takes data that came in over Bluetooth.
package com.alibaba.aliagentsdk.callback;

public interface IBtDataUploadCallback {
    void onDataUpload(byte[] data);
}
