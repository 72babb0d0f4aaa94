/*
 * Captures a context, app id and key at construction; subclasses define dispatch, which
 * PlatformDispatcher.dispatchInit later calls on the main thread with these package-visible
 * fields.
 */
package com.meizu.gamesdk.online.platform;

import android.content.Context;

public abstract class InitDispatcher {

    final Context mContext;
    final String mAppId;
    final String mAppKey;

    public InitDispatcher(Context context, String appId, String appKey) {
        mContext = context;
        mAppId = appId;
        mAppKey = appKey;
    }

    public abstract void dispatch(Context context, String appId, String appKey);
}
