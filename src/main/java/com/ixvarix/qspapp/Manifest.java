/*
 * Holds the app's custom permission name as a compile-time string constant.
 */
package com.ixvarix.qspapp;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.ixvarix.qspapp.permission.JPUSH_MESSAGE";
    }
}
