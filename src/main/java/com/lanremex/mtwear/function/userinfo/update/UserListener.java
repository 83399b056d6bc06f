/*
 * UpdateInfoUtils calls this on each registered listener when user data changes.
 */
package com.lanremex.mtwear.function.userinfo.update;

/**
 * 用户信息更新回调
 **/
public interface UserListener {
       void update();
}
