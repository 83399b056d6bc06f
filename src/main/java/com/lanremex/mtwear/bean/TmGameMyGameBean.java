/*
 * Holds a game status string, a VIP object carrying an expiry time, and a list of integer game
 * entries, each with a plain getter and setter. All fields are null until set.
 */
package com.lanremex.mtwear.bean;

import java.util.List;

public class TmGameMyGameBean {

    private String game_status;

    private VipGame vip;

    private List<Integer> game;

    public String getGame_status() {
        return game_status;
    }

    public void setGame_status(String game_status) {
        this.game_status = game_status;
    }

    public List<Integer> getGame() {
        return game;
    }

    public void setGame(List<Integer> game) {
        this.game = game;
    }

    public VipGame getVip() {
        return vip;
    }

    public void setVip(VipGame vip) {
        this.vip = vip;
    }

    /**
     * VipGame is a non-static inner class, so creating one with new needs an enclosing
     * TmGameMyGameBean instance.
     */
    public class VipGame {
        /**
         * A long value that stays 0 until setExpires_time is called.
         */
        private long expires_time;

        public long getExpires_time() {
            return expires_time;
        }

        public void setExpires_time(long expires_time) {
            this.expires_time = expires_time;
        }
    }
}
