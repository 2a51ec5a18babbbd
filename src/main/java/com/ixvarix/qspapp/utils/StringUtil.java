/*
 * Null-safe format checks for mobile numbers and email addresses, each a full match against a
 * precompiled pattern.
 */
package com.ixvarix.qspapp.utils;

import java.util.regex.Pattern;

public class StringUtil {
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /** 11 digits starting with 1. */
    public static boolean isMobileNo(String s) {
        return s != null && MOBILE.matcher(s).matches();
    }

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s).matches();
    }
}
