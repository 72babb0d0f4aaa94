/*
 * Posts game role information to the game-center endpoint for the role's uid. When no bundle is
 * given, it falls back to role parameters stored by UpdateHelper. On success, any stored role info
 * is cleared. On failure, a freshly supplied bundle is saved so that a later call with a null
 * bundle can resend it.
 */
package com.meizu.gamesdk.online.common.submit;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.meizu.gamesdk.model.model.GameRoleInfo;
import com.meizu.gamesdk.net.ResponseCallback;
import com.meizu.gamesdk.net.UrlRequest;
import com.meizu.gamesdk.update.UpdateHelper;

import java.util.Map;

public class RoleInfoSubmitter {

    private static final String TAG = "RoleInfoSubmitter";

    public static void submit(final Context context, final Bundle roleInfoBundle) {
        Map<String, String> paramsMap;
        // 未传入角色信息时，提交之前保存的角色信息
        if (roleInfoBundle == null) {
            paramsMap = UpdateHelper.getSavedRoleParams(context);
        } else {
            paramsMap = GameRoleInfo.getParamsMap(roleInfoBundle);
        }
        // An empty map, such as when nothing has been saved, sends no request.
        if (paramsMap.size() > 0) {
            String url = "https://api.gamecenter.example"
                    + "/game/submit/userinfo/" + paramsMap.get("uid");
            new UrlRequest().post(url, paramsMap, new ResponseCallback() {
                @Override
                public void onSuccess(String body) {
                    Log.i(TAG, "submit role info success by jar");
                    if (UpdateHelper.hasSavedRoleInfo(context)) {
                        UpdateHelper.getEditor(context).clear().apply();
                    }
                }

                @Override
                public void onFailure(int errCode, String error) {
                    Log.i(TAG, "submit role info fail by jar code: "
                            + errCode + " msg: " + error);
                    // A resend of saved data (null bundle) is not saved again, because the stored
                    // copy is still in place.
                    if (roleInfoBundle != null) {
                        UpdateHelper.saveRoleInfo(context, roleInfoBundle);
                    }
                }
            });
        }
    }


}
