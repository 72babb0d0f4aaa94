package com.meizu.gamesdk.net;

/**
 *	网络请求应答接口
 */
public interface ResponseCallback {

	/**
	 *	请求失败
	 *
	 *	@param errCode 错误码：10000 表示网络错误，其余为HTTP状态码或服务器返回的code
	 *	@param error 具体错误信息
	 */
	void onFailure(int errCode, String error);
	/**
	 *	请求成功，服务器返回的code为200
	 *
	 *	@param body 服务器返回的JSON字符串
	 */
	void onSuccess(String body);
}
