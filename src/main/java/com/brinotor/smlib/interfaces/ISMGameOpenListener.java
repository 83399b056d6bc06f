package com.brinotor.smlib.interfaces;

/**
 * Result of BrinoTorManager.startGame: true when the game screen was opened.
 */
public interface ISMGameOpenListener {
    void openResult(boolean result);
}
