package com.brinotor.smlibrary.listener;

/**
 * What the game screens ask of the host: g-sensor on/off for a role, game closed, virtual keys.
 */
public interface IGameGSensor {
    void openGSensor(int roleId);

    void closeGSensor(int roleId);

    void closeGame();

    void jsVirtualKeys(int type);
}
