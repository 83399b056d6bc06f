/*
 * Reply of the banner list request: the banner groups, or an error message.
 */
package com.brinotor.smlibrary.listener;

import com.brinotor.smlibrary.entity.SMGameListBannerParent;

import java.util.List;

public interface IGameListBannerCallback {
    void onSuccessFul(List<SMGameListBannerParent> datas);

    void onError(String message);
}
