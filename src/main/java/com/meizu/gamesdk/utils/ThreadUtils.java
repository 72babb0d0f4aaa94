package com.meizu.gamesdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils {

    /**
     * A cached pool starts threads as needed, so background tasks run in no fixed order.
     */
    private static final ExecutorService sBackground = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper when the class loads, so the class may first be touched from any
     * thread.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void runInBackground(Runnable runnable) {
        sBackground.execute(runnable);
    }

    /**
     * Posts to the main looper, so calls run in the order they were posted.
     */
    public static void runOnMainThread(Runnable runnable) {
        sMainHandler.post(runnable);
    }
}
