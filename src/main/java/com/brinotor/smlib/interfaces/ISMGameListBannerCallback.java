/*
 * Reports either a list of SMGameListBannerParent on success or an error message.
 */
package com.brinotor.smlib.interfaces;

import com.brinotor.smlibrary.entity.SMGameListBannerParent;

import java.util.List;

public interface ISMGameListBannerCallback {
    void onSuccessFul(List<SMGameListBannerParent> datas);

    void onError(String message);
}
