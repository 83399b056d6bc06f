// Stand-in for the Ali agent SDK (com.alibaba.aliagentsdk, a vendor SDK not served here):
// the app's Bluetooth transport that the agent talks through.
package com.alibaba.aliagentsdk.api;

import com.alibaba.aliagentsdk.callback.IBtDataUploadCallback;
import com.alibaba.aliagentsdk.callback.ISend2BtCallback;

public interface IJustDataTransportAliBt {
    void sendData(byte[] data, ISend2BtCallback callback);

    void setBtDataUploadCallback(IBtDataUploadCallback callback);
}
