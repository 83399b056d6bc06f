package com.lanremex.mtwear.network.bean;

/**
 * A dial of the market. bin_size is in bytes; price and market_price are text such as "0.00";
 * is_onwer is 1 once the member owns the dial (the key keeps the server's spelling).
 */
public class DialDetailBean {
    private int id;
    private String title;
    private String alias;
    private String alias_en;
    private String thumb;
    private String bin_file;
    private long bin_size;
    private String price;
    private String market_price;
    private int is_onwer;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAlias() {
        return alias;
    }

    public String getAlias_en() {
        return alias_en;
    }

    public String getThumb() {
        return thumb;
    }

    public String getBin_file() {
        return bin_file;
    }

    public long getBin_size() {
        return bin_size;
    }

    public String getPrice() {
        return price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public int getIs_onwer() {
        return is_onwer;
    }
}
