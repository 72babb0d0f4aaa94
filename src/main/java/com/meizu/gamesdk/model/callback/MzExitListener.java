/*
 * Receives the outcome of an SDK exit request as a code and a message.
 */
package com.meizu.gamesdk.model.callback;

public interface MzExitListener {
    void onExitResult(int code, String msg);
}
