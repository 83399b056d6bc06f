/*
 * Callback contract for reporting download progress, completion, or a failure message.
 */
package com.lanremex.mtwear.network.request.listener;

public interface DownloadListener {
    void downloadProgress(int progress);

    void downloadFinish();

    void downloadFail(String msg);
}
