package com.brinotor.smlibrary.entity;

import java.util.List;

/**
 * A banner group of the game list: its title and the games shown as banner cards.
 */
public class SMGameListBannerParent {
    private String title;
    private List<SMGameInfo> gameList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<SMGameInfo> getGameList() {
        return gameList;
    }

    public void setGameList(List<SMGameInfo> gameList) {
        this.gameList = gameList;
    }
}
