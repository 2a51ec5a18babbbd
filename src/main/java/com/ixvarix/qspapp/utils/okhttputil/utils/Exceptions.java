/*
 * Helper that turns a message into an IllegalArgumentException.
 */
package com.ixvarix.qspapp.utils.okhttputil.utils;

public class Exceptions
{
    /**
     * Declared void, yet it never returns normally.
     */
    public static void illegalArgument(String msg)
    {
        throw new IllegalArgumentException(msg);
    }
}
