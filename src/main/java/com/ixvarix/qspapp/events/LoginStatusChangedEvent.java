/*
 * Immutable event carrying whether the user is now logged in, read through IsLogined.
 */
package com.ixvarix.qspapp.events;

public class LoginStatusChangedEvent {
    private final boolean logined;

    public LoginStatusChangedEvent(boolean logined) {
        this.logined = logined;
    }

    public boolean IsLogined() {
        return logined;
    }
}
