package com.brinotor.smlib.interfaces;

/**
 * H5 game events handed to the app: open/close the watch g-sensor, game closed, virtual keys.
 */
public interface IGameGSonsorListener {
    void openGSensor(int roleId);

    void closeGSensor(int roleId);

    void closeGame();

    void jsVirtualKeys(int type);
}
