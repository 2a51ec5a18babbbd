/*
 * An immutable wrapper for one int, set in the constructor and read through getI.
 */
package com.ixvarix.qspapp.entities;

public class HomeInTypeMsg {

    private int i;

    public HomeInTypeMsg(int i) {
        this.i = i;
    }

    public int getI() {
        return i;
    }

}
