/*
 * Holds a reply's status code and message, with no data part.
 */
package com.ixvarix.qspapp.entities;

public class AddcertBean {
    private int code;
    private String msg;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
}
