package com.brinotor.smlibrary.listener;

import com.brinotor.smlibrary.entity.SMGameSensor;

/**
 * Receives each g-sensor sample handed to SMGameClient.movePlayer.
 */
public interface IGameSensorListener {
    void gameSensor(int player, SMGameSensor sensor);
}
