package com.meizu.gamesdk.online.platform;

import android.content.Context;

import com.meizu.gamesdk.utils.ThreadUtils;

/**
 * Runs init and the calls that follow it on the main thread. They share the main looper's queue,
 * so a call always runs after every init dispatched before it.
 */
public final class PlatformDispatcher {

    private static PlatformDispatcher sInstance;

    public static synchronized PlatformDispatcher getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PlatformDispatcher();
        }
        return sInstance;
    }

    /**
     * Static, so it needs no instance. The stored context and keys are read when the runnable runs
     * on the main thread, not when this is called.
     */
    public static void dispatchInit(final InitDispatcher initDispatcher) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                initDispatcher.dispatch(initDispatcher.mContext, initDispatcher.mAppId, initDispatcher.mAppKey);
            }
        });
    }

    /**
     * Always enqueues, even from the main thread, so a call never overtakes an init posted before
     * it.
     */
    public void execute(Runnable call) {
        ThreadUtils.runOnMainThread(call);
    }
}
