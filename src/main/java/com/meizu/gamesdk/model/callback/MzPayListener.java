/*
 * Receives a payment result: a code, a bundle carrying the order, and an error message.
 */
package com.meizu.gamesdk.model.callback;

import android.os.Bundle;

public interface MzPayListener {
    /**
     * @param code 0 已支付
     */
    void onPayResult(int code, Bundle payInfo, String errorMsg);
}
