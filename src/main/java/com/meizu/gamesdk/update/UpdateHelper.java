/*
 * Persists one role-info bundle as string entries in a private SharedPreferences file and reads it
 * back as a map. Any saved entry means a submission is still pending. Saving clears the file
 * first, so only the latest bundle is kept. A bundle that is empty or holds only null values
 * leaves the file empty, and hasSavedRoleInfo then reports false.
 */
package com.meizu.gamesdk.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.meizu.gamesdk.model.model.GameRoleInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the role info whose submission failed, for a later retry.
 */
public class UpdateHelper {

    private static final String PREFS_NAME = "mz_game_role_info";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }

    public static void saveRoleInfo(Context context, Bundle roleInfo) {
        // clear() runs in the same edit as the puts, so keys from an earlier bundle that the new
        // one lacks do not survive. apply() updates memory at once and writes to disk in the
        // background.
        SharedPreferences.Editor editor = getEditor(context).clear();
        for (Map.Entry<String, String> ent : GameRoleInfo.getParamsMap(roleInfo).entrySet()) {
            editor.putString(ent.getKey(), ent.getValue());
        }
        editor.apply();
    }

    public static Map<String, String> getSavedRoleParams(Context context) {
        Map<String, String> params = new HashMap<String, String>();
        for (Map.Entry<String, ?> ent : getPreferences(context).getAll().entrySet()) {
            params.put(ent.getKey(), String.valueOf(ent.getValue()));
        }
        return params;
    }

    public static boolean hasSavedRoleInfo(Context context) {
        return !getPreferences(context).getAll().isEmpty();
    }
}
