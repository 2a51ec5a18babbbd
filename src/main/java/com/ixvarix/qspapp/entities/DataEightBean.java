/*
 * Holds only a message string; its nested DataBean has no fields.
 */
package com.ixvarix.qspapp.entities;

public class DataEightBean {
    private String msg;

    public String getMsg() { return msg; }

    public static class DataBean {
    }
}
