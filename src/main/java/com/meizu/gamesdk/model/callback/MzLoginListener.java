/*
 * Receives a login or logout result: a code, the account (null after a logout in the tests), and
 * an error message.
 */
package com.meizu.gamesdk.model.callback;

import com.meizu.gamesdk.model.model.MzAccountInfo;

public interface MzLoginListener {
    /**
     * @param code 0 成功；4 未在主线程调用
     */
    void onLoginResult(int code, MzAccountInfo accountInfo, String errorMsg);
}
