package com.brinotor.smlibrary.listener;

/**
 * Told when the motion center lock changes (true: unlocked by VIP).
 */
public interface ILockListener {
    void isUnLockMotionCenter(boolean unLock);
}
