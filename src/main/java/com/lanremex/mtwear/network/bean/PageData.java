package com.lanremex.mtwear.network.bean;

import java.util.List;

/**
 * One page of a list.
 */
public class PageData<T> {
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
