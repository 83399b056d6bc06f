package com.lanremex.mtwear.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Prices of the game store: the single-game package (game) and the membership packages (vip).
 */
public class TmGamePriceBean {

    private GamePackage game;
    private List<GamePackage> vip;

    public GamePackage getGame() {
        return game;
    }

    public List<GamePackage> getVip() {
        return vip;
    }

    /**
     * A package to buy. type 1 is a membership (id = vip id), otherwise a game (id = game id).
     * Prices are decimal strings.
     */
    public static class GamePackage implements Serializable {
        private int id;
        private String name;
        private String price;
        private String market_price;
        private String product_id;
        private int type;
        private boolean select;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getProduct_id() {
            return product_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
