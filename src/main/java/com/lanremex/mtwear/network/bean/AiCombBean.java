package com.lanremex.mtwear.network.bean;

import java.io.Serializable;

/**
 * An AI painting credit package. Prices are decimal text such as "9.90". select is the
 * list's own choice state, not sent by the server.
 */
public class AiCombBean implements Serializable {
    private int id;
    private String product_id;
    private String price;
    private String market_price;
    private int total;
    private boolean select;

    public int getId() {
        return id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getPrice() {
        return price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public int getTotal() {
        return total;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
