/*
 * Stand-in for the platform SDK behind MarketSDK (sign-in, pay, social). Each call answers once,
 * at once, with the JSON params it got plus "call", "code" (0 done) and "msg"; params that are not
 * JSON answer code -1. Pay answers unpaid (code 1) unless setPaid(true) was called.
 */
package gameSDK;

import org.json.JSONException;
import org.json.JSONObject;

public final class GameCenterSDK {
    private static boolean sPaid;

    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    public static void login(String params, GameSDKEvent event) { answer("login", params, 0, "ok", event); }
    public static void logout(String params, GameSDKEvent event) { answer("logout", params, 0, "ok", event); }
    public static void doGetTokenAndSsoid(String params, GameSDKEvent event) { answer("doGetTokenAndSsoid", params, 0, "ok", event); }
    public static void switchUser(String params, GameSDKEvent event) { answer("switchUser", params, 0, "ok", event); }
    public static void enterBBS(String params, GameSDKEvent event) { answer("enterBBS", params, 0, "ok", event); }
    public static void shareAndFeed(String params, GameSDKEvent event) { answer("shareAndFeed", params, 0, "ok", event); }
    public static void getGameFriends(String params, GameSDKEvent event) { answer("getGameFriends", params, 0, "ok", event); }
    public static void sendRoleInfo(String params, GameSDKEvent event) { answer("sendRoleInfo", params, 0, "ok", event); }
    public static void doGetUserInfo(String params, GameSDKEvent event) { answer("doGetUserInfo", params, 0, "ok", event); }

    public static void pay(String params, GameSDKEvent event) {
        answer("pay", params, sPaid ? 0 : 1, sPaid ? "paid" : "unpaid", event);
    }

    private static void answer(String call, String params, int code, String msg, GameSDKEvent event) {
        String reply;
        try {
            reply = new JSONObject(params).put("call", call).put("code", code).put("msg", msg).toString();
        } catch (JSONException e) {
            reply = "{\"call\":\"" + call + "\",\"code\":-1,\"msg\":\"params are not JSON\"}";
        }
        event.doCallBackToJava(reply);
    }
}
