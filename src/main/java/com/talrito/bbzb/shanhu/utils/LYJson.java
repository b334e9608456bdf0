/*
 * Thin Gson wrappers that turn JSON into an object or a list and objects back into JSON; each call
 * builds a new Gson with default settings.
 */
package com.talrito.bbzb.shanhu.utils;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

/**
 * json 解析
 */
public class LYJson {


    public static <T> T parseObject(String jsonStr, Class<T> cls) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, cls);
    }

    /**
     * Takes the array class, e.g. Foo[].class. The list is fixed-size and backed by the array, and
     * the result is null when Gson returns null.
     */
    public static <T> List<T> parseArray(String jsonStr, Class<T[]> cls) {
        Gson gson = new Gson();
        T[] tArray = gson.fromJson(jsonStr, cls);
        if (tArray != null) {
            return Arrays.asList(tArray);
        } else {
            return null;
        }
    }

    public static String toJson(Object obj) {
        Gson gson = new Gson();
        return gson.toJson(obj);
    }
}
