/*
 * Single-method callback through which a producer hands one value of type T to its receiver.
 */
package com.lanremex.mtwear.function.home.fragment.newHistory.fragment;

public interface OnDataSourceCallback<T> {
    void onDataSource(T t);
}
