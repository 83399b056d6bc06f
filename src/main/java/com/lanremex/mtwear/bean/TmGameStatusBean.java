/*
 * Carries a single game status string, which stays null until setGame_status is called.
 */
package com.lanremex.mtwear.bean;

/**
 * 获取商城小游戏状态
 */

public class TmGameStatusBean {

    private String game_status;

    public String getGame_status() {
        return game_status;
    }

    public void setGame_status(String game_status) {
        this.game_status = game_status;
    }

}
