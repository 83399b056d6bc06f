/*
 * Reply of the grouped game request: games grouped by tag, or an error message.
 */
package com.brinotor.smlibrary.listener;

import com.brinotor.smlibrary.entity.SMGameListParent;

import java.util.List;

public interface IGameListForTypeCallback {
    void onSuccessFul(List<SMGameListParent> datas);

    void onError(String message);
}
