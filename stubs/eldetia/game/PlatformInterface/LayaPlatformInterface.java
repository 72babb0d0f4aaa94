/*
 * Stand-in for the game engine's plug-in interface, which the engine hands in at run time: the
 * methods that MarketSDK overrides.
 */
package eldetia.game.PlatformInterface;

import android.content.Context;
import android.content.Intent;

public interface LayaPlatformInterface {
    void LP_Init(Context context);
    void LP_EnterPlatform(String params);
    void LP_OnDestroy();
    void LP_LeavePlatform(String params);
    void LP_getAvailableLoginType(String params);
    void LP_Login(String params);
    void LP_Logout(String params);
    void LP_RefreshToken(String params);
    void LP_SwitchUser(String params);
    void LP_Recharge(String params);
    void LP_enterBBS(String params);
    void LP_openTopicCircle(String params);
    void LP_setMarketValue(String key, String value);
    String LP_getMarketValue(String key);
    void LP_enterInvite(String params);
    void LP_enterShareAndFeed(String params);
    void LP_enterAccountMgr(String params);
    void LP_getGameFriends(String params);
    void LP_enterFeedback(String params);
    void LP_onGameEvent(String params);
    void LP_onCreate(Context context);
    void LP_onStop(Context context);
    void LP_onResume(Context context);
    void LP_onPause(String params);
    Boolean LP_onExit(String params);
    void LP_onRestart(Context context);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onNewIntent(Intent intent);
    void LP_setRechargeInfo(String params);
    void LP_buyProps(String params);
    void LP_sendMessageToPlatform(String params);
    void LP_sendToDesktop(String params);
    void LP_getUserInfo(String params);
    void LP_authorize(String params);
    int LP_canSendToDesktop(String params);
}
