package com.syrato.museumibeacon.utils;

public class StringUtils {

    /**
     * True for null and for a string of no characters.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
