// Stand-in for the Aliyun SLS log producer (io.github.aliyun-sls:aliyun-log-android-sdk, not served here):
// there is no log service here, so records go to Android's log (tag "SLS") instead of being sent.
package com.aliyun.sls.android.producer;

public class LogProducerClient {
    public void addLog(Log log) {
        if (log != null) android.util.Log.i("SLS", log.getContent().toString());
    }
}
