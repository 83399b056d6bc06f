package com.brinotor.smlibrary.entity;

/**
 * The game server's user for the app's user (uid keys the VIP time and sign-in).
 */
public class SMGameUser {
    private long uid;

    public long getUid() {
        return uid;
    }
}
