package com.garrino.eclipse;

import java.io.File;

import org.eclipse.core.runtime.Platform;

/**
 * Platform and path string helpers.
 */
public class Utils {

    public static boolean isWIN32() {
        return Platform.OS_WIN32.equals(Platform.getOS());
    }

    public static boolean isUNIX() {
        return !isWIN32();
    }

    /**
     * Turns every slash and backslash into this platform's file separator.
     */
    public static String adjustSlashes(String s) {
        return s.replace('/', File.separatorChar).replace('\\', File.separatorChar);
    }

    /**
     * Appends a file separator unless s already ends with one.
     */
    public static String maybeConcatFileSep(String s) {
        return s.endsWith(File.separator) ? s : s + File.separator;
    }

    /**
     * Drops one trailing file separator.
     */
    public static String maybeStripFileSep(String s) {
        return s.endsWith(File.separator) ? s.substring(0, s.length() - 1) : s;
    }

    /**
     * Drops the last path segment, keeping the separator before it.
     */
    public static String stripFileName(String s) {
        return s.substring(0, s.lastIndexOf(File.separatorChar) + 1);
    }

    public static String concatPathSegment(String a, String b) {
        return maybeConcatFileSep(a) + b;
    }
}
