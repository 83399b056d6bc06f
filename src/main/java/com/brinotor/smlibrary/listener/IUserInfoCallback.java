/*
 * Reply of the user info request: the server user, or an error.
 */
package com.brinotor.smlibrary.listener;

import com.brinotor.smlibrary.entity.SMGameUser;

public interface IUserInfoCallback {
    void onSuccessFul(SMGameUser smGameUser);

    void onError(String message);
}
