/*
 * Bare response of an int code and msg, with no data.
 */
package com.ixvarix.qspapp.entities;

public class ResultBeanData {
    private int code;
    private String msg;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
}
