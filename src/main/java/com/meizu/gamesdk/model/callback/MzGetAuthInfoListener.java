package com.meizu.gamesdk.model.callback;

/**
 * Receives the game server's reply fetched by AuthInfoFetcher.
 */
public interface MzGetAuthInfoListener {
    /**
     * @param authInfo 服务器返回的JSON字符串
     */
    void success(String authInfo);

    /**
     * @param code 3 账号为空；10000 网络错误；其余为HTTP状态码或服务器返回的code
     */
    void fail(int code, String msg);
}
