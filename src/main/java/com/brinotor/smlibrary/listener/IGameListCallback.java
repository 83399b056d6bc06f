/*
 * Reply of the hot game request: the games, or an error message.
 */
package com.brinotor.smlibrary.listener;

import com.brinotor.smlibrary.entity.SMGameInfo;

import java.util.List;

public interface IGameListCallback {
    void onSuccessFul(List<SMGameInfo> datas);

    void onError(String message);
}
