package com.lanremex.mtwear.event;

/**
 * Watch starts ("start") or stops ("stop") ringing the phone.
 */
public class FindPhoneEvent {

    private String command;

    public FindPhoneEvent(String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }
}
