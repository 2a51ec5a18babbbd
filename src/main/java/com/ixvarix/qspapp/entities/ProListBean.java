/*
 * The nested DataBean declares no fields, so parsing into it keeps nothing.
 */
package com.ixvarix.qspapp.entities;

public class ProListBean {
    public static class DataBean {
    }
}
