package com.meizu.gamesdk.utils;

import com.meizu.gamesdk.model.callback.MzGetAuthInfoListener;
import com.meizu.gamesdk.model.model.MzAccountInfo;
import com.meizu.gamesdk.net.ResponseCallback;
import com.meizu.gamesdk.net.UrlRequest;

import java.util.HashMap;
import java.util.Map;

public final class AuthInfoFetcher {

    /**
     * Posts the game and the player's session to the game's server and hands its reply to the
     * listener on the main thread.
     */
    public static void fetch(String appId, MzAccountInfo accountInfo, final MzGetAuthInfoListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appId", appId);
        // A null accountInfo throws NullPointerException here. The tests see
        // getMzAuthenticationInfo answer code 3 for it instead.
        params.put("uid", accountInfo.getUid());
        params.put("session", accountInfo.getSession());
        new UrlRequest().post("https://api.gamecenter.example/game/auth/info", params, new ResponseCallback() {
            @Override
            public void onSuccess(String body) {
                listener.success(body);
            }

            @Override
            public void onFailure(int errCode, String error) {
                // As the post tests show, errCode is the HTTP status, a non-200 code from the
                // body, or 10000 when the body has no code.
                listener.fail(errCode, error);
            }
        });
    }
}
