/*
 * A code and msg answer plus a single data string.
 */
package com.ixvarix.qspapp.entities;

public class ReturnResultBean1 {
    private int code;
    private String msg;
    private String data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public String getData() { return data; }
}
