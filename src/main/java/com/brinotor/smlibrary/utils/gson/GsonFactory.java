package com.brinotor.smlibrary.utils.gson;

import com.google.gson.Gson;

/**
 * The one Gson the SDK parses and writes its JSON with.
 */
public class GsonFactory {
    private static volatile Gson gson;

    public static Gson getSingletonGson() {
        if (gson == null) {
            synchronized (GsonFactory.class) {
                if (gson == null) {
                    gson = new Gson();
                }
            }
        }
        return gson;
    }
}
