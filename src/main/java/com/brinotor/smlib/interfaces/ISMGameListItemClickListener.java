package com.brinotor.smlib.interfaces;

import android.app.Activity;

import com.brinotor.smlibrary.entity.SMGameInfo;

/**
 * Click on a game of the SDK game list; the app opens its game detail or the game.
 */
public interface ISMGameListItemClickListener {
    void gameItemClick(Activity activity, SMGameInfo smGameInfo);
}
