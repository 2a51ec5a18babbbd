/*
 * Helper that always throws IllegalArgumentException with the given message.
 */
package com.ixvarix.qspapp.utils.utils.okhttputil.utils;

public class Exceptions
{
    public static void illegalArgument(String msg)
    {
        throw new IllegalArgumentException(msg);
    }
}
