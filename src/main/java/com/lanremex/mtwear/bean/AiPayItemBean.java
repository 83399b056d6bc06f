package com.lanremex.mtwear.bean;

/**
 * One payment method row: type (1 WeChat, 2 Alipay), its name and whether it is the chosen one.
 */
public class AiPayItemBean {

    private int type;
    private String name;
    private boolean check;

    public AiPayItemBean(int type, String name, boolean check) {
        this.type = type;
        this.name = name;
        this.check = check;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
