/*
 * One process-wide slot holding a single object between screens; each setObject replaces the
 * previous value, which stays referenced until it is replaced.
 */
package com.lanremex.mtwear.utils;

/**
 * 在两个页面间传递不便放进 Intent 的对象
 */
public class SingletonHolder {
    private static final SingletonHolder instance = new SingletonHolder();
    private Object object;

    public static SingletonHolder getInstance() {
        return instance;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
