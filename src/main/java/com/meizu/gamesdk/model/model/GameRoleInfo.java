package com.meizu.gamesdk.model.model;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class GameRoleInfo {

    /**
     * Each non-null value of the bundle, as a string under its key.
     */
    public static Map<String, String> getParamsMap(Bundle roleInfo) {
        Map<String, String> params = new HashMap<String, String>();
        // A null bundle throws NullPointerException here.
        for (String key : roleInfo.keySet()) {
            Object value = roleInfo.get(key);
            // Null values are dropped, so no key maps to the string "null".
            if (value != null) {
                params.put(key, String.valueOf(value));
            }
        }
        return params;
    }
}
