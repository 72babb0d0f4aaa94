/*
 * Checked exception carrying only a message; the tests expect it for rejected role-info bundles.
 */
package com.meizu.gamesdk.online.common.exception;

public class ParamsException extends Exception {
    public ParamsException(String message) {
        super(message);
    }
}
