/*
 * Reports either a list of SMGameInfo on success or an error message.
 */
package com.brinotor.smlib.interfaces;

import com.brinotor.smlibrary.entity.SMGameInfo;

import java.util.List;

public interface ISMGameListCallBack {
    void onSuccessFul(List<SMGameInfo> datas);

    void onError(String message);
}
