/*
 * Runnable that hands a result to its callback. Code 200 goes to onSuccess with the message, and
 * any other code goes to onFailure with the code and message.
 */
package com.meizu.gamesdk.net;

/**
 *	按返回码将请求结果分发给回调
 *	注：仅提供SDK内部使用
 */
final class ResponseDispatcher implements Runnable {

	private int code;
	private ResponseCallback callback;
	private String message;

	ResponseDispatcher(int code, ResponseCallback callback, String message) {
		this.code = code;
		this.callback = callback;
		this.message = message;
	}

	@Override
	public final void run() {
		if (code == 200) {
			callback.onSuccess(message);
		} else {
			callback.onFailure(code, message);
		}
	}
}
