/*
 * code is a String here, unlike the int codes of the other responses, so compare it with equals,
 * not ==.
 */
package com.ixvarix.qspapp.entities;

public class ReturnKeyBean {
    private String code;
    private String msg;
    private String data;

    public String getCode() { return code; }
    public String getMsg() { return msg; }
    public String getData() { return data; }
}
