/*
 * Receives the lifecycle of one streamed chat reply: open, each event's data, close, failure.
 */
package com.lanremex.mtwear.network.sse;

public interface SseCallback {

    void onOpen();

    void onEvent(String data);

    void onClosed();

    void onFailure(String errMsg);
}
