/*
 * Stand-in for the game engine's callback singleton: logs what each LP_*Callback received and
 * keeps the last value per method, so a run can read what reached the game.
 */
package eldetia.game.PlatformInterface;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class LayaPlatformCallback {
    private static final LayaPlatformCallback sInstance = new LayaPlatformCallback();
    public final Map<String, String> received = new LinkedHashMap<>();

    public static LayaPlatformCallback GetInstance() {
        return sInstance;
    }

    private void keep(String method, Object value) {
        Log.i("LayaPlatformCallback", method + " " + value);
        received.put(method, String.valueOf(value));
    }

    public void LP_InitCallback(int code) { keep("LP_InitCallback", code); }
    public void LP_LoginCallback(String json) { keep("LP_LoginCallback", json); }
    public void LP_onLogoutCallback(String json) { keep("LP_onLogoutCallback", json); }
    public void LP_onRefreshTokenCallback(String json) { keep("LP_onRefreshTokenCallback", json); }
    public void LP_SwitchUserCallback(String json) { keep("LP_SwitchUserCallback", json); }
    public void LP_onRechargeCallback(String json) { keep("LP_onRechargeCallback", json); }
    public void LP_EnterBBSCallback(String json) { keep("LP_EnterBBSCallback", json); }
    public void LP_ShareAndFeedCallback(String json) { keep("LP_ShareAndFeedCallback", json); }
    public void LP_onGetGameFriendsCallback(String json) { keep("LP_onGetGameFriendsCallback", json); }
    public void LP_SendMessageToPlatformCallback(String json) { keep("LP_SendMessageToPlatformCallback", json); }
    public void LP_GetUserInfoCallback(String json) { keep("LP_GetUserInfoCallback", json); }
}
