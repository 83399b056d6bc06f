package com.lanremex.mtwear.network.bean;

import java.util.List;

/**
 * The game orders of the member.
 */
public class TmGameOrderBean {
    private List<GameOrder> data;

    public List<GameOrder> getData() {
        return data;
    }

    /**
     * insert_time and status are display text.
     */
    public static class GameOrder {
        private String id;
        private String amount;
        private String insert_time;
        private String status;
        private Game game;

        public String getId() {
            return id;
        }

        public String getAmount() {
            return amount;
        }

        public String getInsert_time() {
            return insert_time;
        }

        public String getStatus() {
            return status;
        }

        public Game getGame() {
            return game;
        }
    }

    /**
     * type "vip" for a membership, otherwise a single game.
     */
    public static class Game {
        private String type;

        public String getType() {
            return type;
        }
    }
}
