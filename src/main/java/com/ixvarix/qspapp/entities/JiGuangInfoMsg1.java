/*
 * Wraps one string, fixed at construction and returned unchanged by getMsg.
 */
package com.ixvarix.qspapp.entities;

public class JiGuangInfoMsg1 {

    private String mMsg;

    public JiGuangInfoMsg1(String s) {
       this.mMsg=s;
    }

    public String getMsg() {
        return mMsg;
    }

}
