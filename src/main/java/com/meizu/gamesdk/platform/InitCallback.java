/*
 * Signals that platform initialisation has finished; it carries no result or error.
 */
package com.meizu.gamesdk.platform;

public interface InitCallback {
    void onFinish();
}
