/*
 * Response with code, msg, a data string and an extra int ming; an absent ming reads 0.
 */
package com.ixvarix.qspapp.entities;

public class VersonBean {
    private int code;
    private String msg;
    private int ming;
    private String data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public int getMing() { return ming; }
    public String getData() { return data; }
}
