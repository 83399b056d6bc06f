/*
 * Reports either a list of SMGameListParent on success or an error message instead.
 */
package com.brinotor.smlib.interfaces;

import com.brinotor.smlibrary.entity.SMGameListParent;

import java.util.List;

public interface ISMGameListForTypeCallback {
    void onSuccessFul(List<SMGameListParent> datas);

    void onError(String message);
}
