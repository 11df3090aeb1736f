/*
 * Lazily creates one shared instance whose getGson creates a Gson on first use and then returns
 * that same object to every caller.
 */
package com.dorvalin.heiszh.base.util;

import com.google.gson.Gson;

public class Gsonutils {

    private static Gsonutils gsonUtils = null;

    public Gson gson = null;

    public static Gsonutils getUtils(){
        if (gsonUtils == null) {
            gsonUtils = new Gsonutils();
        }
        return gsonUtils;
    }

    public Gson getGson(){
        if (gson == null){
            gson = new Gson();
        }
        return gson;
    }
}
