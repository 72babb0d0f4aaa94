/*
 * Contract for a game-center backend: init with an app id and key and report completion through
 * InitCallback, then login, pay, logout, exit, identity authentication and role-info submission.
 * Each call takes the calling activity or context and, where a result exists, a listener that
 * receives it.
 */
package com.meizu.gamesdk.online.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.meizu.gamesdk.model.callback.MzAuthenticateListener;
import com.meizu.gamesdk.model.callback.MzExitListener;
import com.meizu.gamesdk.model.callback.MzLoginListener;
import com.meizu.gamesdk.model.callback.MzPayListener;
import com.meizu.gamesdk.platform.InitCallback;

public interface IGameCenterPlatform {
    void init(Context context, String appId, String appKey, InitCallback callback);

    void login(Activity activity, MzLoginListener listener);

    void payOnline(Activity activity, Bundle payParams, MzPayListener listener);

    void logout(Context context);

    void logout(Context context, MzLoginListener listener);

    void exitSDK(Activity activity, MzExitListener listener);

    void authenticateID(Activity activity, MzAuthenticateListener listener);

    void submitRoleInfo(Activity activity, Bundle roleInfo);
}
