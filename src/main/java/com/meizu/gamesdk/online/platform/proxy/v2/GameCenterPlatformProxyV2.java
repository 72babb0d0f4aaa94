/*
 * Implements IGameCenterPlatform by forwarding each call to GameCenterApp and dropping the
 * activity or context argument. Role info is the exception: RoleInfoSubmitter posts it to the
 * game's server. Init finishes synchronously, with no separate completion signal.
 */
package com.meizu.gamesdk.online.platform.proxy.v2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.meizu.gamesdk.model.callback.MzAuthenticateListener;
import com.meizu.gamesdk.model.callback.MzExitListener;
import com.meizu.gamesdk.model.callback.MzLoginListener;
import com.meizu.gamesdk.model.callback.MzPayListener;
import com.meizu.gamesdk.online.common.submit.RoleInfoSubmitter;
import com.meizu.gamesdk.online.platform.IGameCenterPlatform;
import com.meizu.gamesdk.platform.InitCallback;

import gamecenter.GameCenterApp;

/**
 * Hands the platform calls to the game-center app; role info goes to the game's server.
 */
public class GameCenterPlatformProxyV2 implements IGameCenterPlatform {

    @Override
    public void init(Context context, String appId, String appKey, InitCallback callback) {
        GameCenterApp.init(appId, appKey);
        // onFinish runs on the calling thread as soon as GameCenterApp.init returns.
        callback.onFinish();
    }

    @Override
    public void login(Activity activity, MzLoginListener listener) {
        GameCenterApp.login(listener);
    }

    @Override
    public void payOnline(Activity activity, Bundle payParams, MzPayListener listener) {
        GameCenterApp.pay(payParams, listener);
    }

    @Override
    public void logout(Context context) {
        // The listener-less overload forwards a null listener, so its caller receives no result.
        GameCenterApp.logout(null);
    }

    @Override
    public void logout(Context context, MzLoginListener listener) {
        GameCenterApp.logout(listener);
    }

    @Override
    public void exitSDK(Activity activity, MzExitListener listener) {
        GameCenterApp.exit(listener);
    }

    @Override
    public void authenticateID(Activity activity, MzAuthenticateListener listener) {
        GameCenterApp.authenticate(listener);
    }

    @Override
    public void submitRoleInfo(Activity activity, Bundle roleInfo) {
        // The only call not routed to GameCenterApp. The tests show that RoleInfoSubmitter posts
        // the bundle to the game server, saves it through UpdateHelper when the post fails, and
        // resends it later.
        RoleInfoSubmitter.submit(activity, roleInfo);
    }
}
