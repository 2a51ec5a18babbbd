/*
 * Immutable pair of the WeChat result code and a message, both fixed when constructed. The getters
 * start with capitals: GetRetCode and GetMessage.
 */
package com.ixvarix.qspapp.events;

/**
 * WeChat pay result: retCode 0 ok, -1 failed, -2 cancelled.
 */
public class WxPayOrderResultEvent {
    private final int retCode;
    private final String message;

    public WxPayOrderResultEvent(int retCode, String message) {
        this.retCode = retCode;
        this.message = message;
    }

    public int GetRetCode() {
        return retCode;
    }

    public String GetMessage() {
        return message;
    }
}
