/*
 * Holds one contact's name, phone numbers, the number picked from them and an SOS flag. It derives
 * the single number that the adapters show and build selection keys from.
 */
package com.lanremex.mtwear.function.contact.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人：姓名、号码列表、选中的号码（有多个号码时）和是否为 SOS 联系人
 */
public class ContactBean {

    private String name;
    private List<String> numList;
    private String selectNum;
    private boolean sos;

    public ContactBean() {
    }

    /**
     * Wraps the single number in a new mutable list; the no-argument constructor leaves the list
     * null.
     */
    public ContactBean(String name, String num) {
        this.name = name;
        this.numList = new ArrayList<>();
        this.numList.add(num);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getNumList() {
        return numList;
    }

    public void setNumList(List<String> numList) {
        this.numList = numList;
    }

    public String getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(String selectNum) {
        this.selectNum = selectNum;
    }

    public boolean isSos() {
        return sos;
    }

    public void setSos(boolean sos) {
        this.sos = sos;
    }

    /**
     * 显示 / 同步用的号码：选中的号码，没有选中时取第一个
     */
    public String getShowNum() {
        // An empty selectNum counts as unset. For example, numbers [110, 120] with no pick show
        // 110, and a null or empty list shows "".
        if (selectNum != null && !selectNum.isEmpty()) {
            return selectNum;
        }
        return numList == null || numList.isEmpty() ? "" : numList.get(0);
    }
}
