package com.brinotor.smlibrary.entity;

import java.util.List;

/**
 * A banner group of the game list: the games shown as banner cards.
 */
public class SMGameListBannerParent {
    private List<SMGameInfo> gameList;

    public List<SMGameInfo> getGameList() {
        return gameList;
    }
}
