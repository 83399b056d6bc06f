// Stand-in for the Ali agent SDK (com.alibaba.aliagentsdk, a vendor SDK not served here):
// the agent that links the watch to Alibaba's IoT cloud.
package com.alibaba.aliagentsdk.api;

import com.alibaba.aliagentsdk.callback.IConnectCallback;
import com.alibaba.aliagentsdk.callback.IFgsStateCheckCallback;

public interface IAliAgent {
    void customBtImpl(IJustDataTransportAliBt transport);

    void setLpConnectedCallback(IConnectCallback callback);

    void checkFgsState(IFgsStateCheckCallback callback);

    void connectLp();

    void disconnectLp();
}
