/*
 * Keeps one process-wide set of UserListener callbacks and lets any caller notify all of them at
 * once that user data has changed.
 */
package com.lanremex.mtwear.function.userinfo.update;

import java.util.HashSet;

/**
 * 添加、取消、更新用户数据同步接口
 **/
public class UpdateInfoUtils {
    private static UpdateInfoUtils utils;
    private HashSet<UserListener> infoSet = new HashSet<>();

    private UpdateInfoUtils() {
    }

    //初始化同步存储信息工具
    public synchronized static UpdateInfoUtils init() {
        // Creates the single instance on the first call; the method is synchronized so two threads
        // cannot each create one.
        if (utils == null)
            utils = new UpdateInfoUtils();
        return utils;
    }


    //添加要接收用户信息的UI
    public void addListener(UserListener action) {
        // HashSet ignores a listener that is already registered, so each listener gets one call
        // per update.
        infoSet.add(action);
    }

    //取消添加要接收用户信息的UI
    public void removeListener(UserListener action) {
        infoSet.remove(action);
    }

    //用户数据更新方法
    public void updateUserInfo() {
        if (infoSet != null) {
            // Calls follow the HashSet's order, not registration order. A listener must not add or
            // remove listeners inside update(), because the set is being iterated.
            for (UserListener action : infoSet) {
                action.update();
            }
        }
    }

}
