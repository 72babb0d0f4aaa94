/*
 * Receives an identity-authentication result as a numeric code and a message.
 */
package com.meizu.gamesdk.model.callback;

public interface MzAuthenticateListener {
    void onAuthenticateResult(int code, String msg);
}
