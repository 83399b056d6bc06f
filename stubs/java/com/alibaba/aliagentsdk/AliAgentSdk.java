// Stand-in for the Ali agent SDK (com.alibaba.aliagentsdk, a vendor SDK not served here):
// there is no Alibaba IoT cloud here: the agent keeps the transport and callbacks, reports that
// no device credentials are present, and a connect attempt fails.
package com.alibaba.aliagentsdk;

import android.app.Application;

import com.alibaba.aliagentsdk.api.IAliAgent;
import com.alibaba.aliagentsdk.api.IJustDataTransportAliBt;
import com.alibaba.aliagentsdk.callback.IConnectCallback;
import com.alibaba.aliagentsdk.callback.IFgsStateCheckCallback;

public class AliAgentSdk {
    public static final int ERROR_NOT_AVAILABLE = -1;
    private static final AliAgentSdk INSTANCE = new AliAgentSdk();
    private final Agent agent = new Agent();

    public static AliAgentSdk getInstance() {
        return INSTANCE;
    }

    public void init(Application application, boolean debug) {
    }

    public IAliAgent getAgent() {
        return agent;
    }

    private static class Agent implements IAliAgent {
        private IJustDataTransportAliBt transport;
        private IConnectCallback connectCallback;

        @Override
        public void customBtImpl(IJustDataTransportAliBt transport) {
            this.transport = transport;
        }

        @Override
        public void setLpConnectedCallback(IConnectCallback callback) {
            connectCallback = callback;
        }

        @Override
        public void checkFgsState(IFgsStateCheckCallback callback) {
            callback.onFgsCheckError("no device credentials: the IoT cloud is not available", ERROR_NOT_AVAILABLE);
        }

        @Override
        public void connectLp() {
            if (connectCallback != null) connectCallback.onIotConnectFailure("the IoT cloud is not available", ERROR_NOT_AVAILABLE);
        }

        @Override
        public void disconnectLp() {
        }
    }
}
