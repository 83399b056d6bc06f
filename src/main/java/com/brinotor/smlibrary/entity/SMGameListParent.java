/*
 * Holds one tagged group of games, with a getter and setter for each field. gameList may be null,
 * which the game list screen checks for before showing a group.
 */
package com.brinotor.smlibrary.entity;

import java.util.List;

/**
 * A group (tag) of games: its id, its name and its games.
 */
public class SMGameListParent {
    private int tagId;
    private String tagName;
    private List<SMGameInfo> gameList;

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public List<SMGameInfo> getGameList() {
        return gameList;
    }

    public void setGameList(List<SMGameInfo> gameList) {
        this.gameList = gameList;
    }
}
