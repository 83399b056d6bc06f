// Stand-in for the Ali agent SDK (com.alibaba.aliagentsdk, a vendor SDK not served here):
// passed along with data to send (the app never calls it back, so it has no members here).
package com.alibaba.aliagentsdk.callback;

public interface ISend2BtCallback {
}
