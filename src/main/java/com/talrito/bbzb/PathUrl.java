package com.talrito.bbzb;

/**
 * The current user's avatar URL and nickname, kept for the whole process.
 */
public class PathUrl {
    public static String headerUrl;
    public static String name;
}
