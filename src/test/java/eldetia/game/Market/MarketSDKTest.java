/*
 * Robolectric tests of MarketSDK, which turns LP_* calls into GameCenterSDK calls and reports
 * replies through the LayaPlatformCallback singleton. The singleton's received map and
 * ConchJNI.scripts are shared static state, so both are cleared before each test. The tests check
 * the init reply, that each reply returns unchanged to its matching callback, and that pause and
 * resume change music volume only after a login.
 */
package eldetia.game.Market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import eldetia.game.PlatformInterface.LayaPlatformCallback;
import eldetia.game.browser.ConchJNI;

import gameSDK.GameCenterSDK;
import gameSDK.GameSDKEvent;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MarketSDKTest {
    private final MarketSDK market = new MarketSDK();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The singleton's own map, so it holds the latest value each callback received.
     */
    private final Map<String, String> received = LayaPlatformCallback.GetInstance().received;

    @Before
    public void clear() {
        received.clear();
        ConchJNI.scripts.clear();
    }

    @Test
    public void initAnswersZero() {
        market.LP_Init(context);
        assertEquals("0", received.get("LP_InitCallback"));
    }

    @Test
    public void eachCallHandsItsParamsToItsSDKCallAndTheReplyBackUnchanged() throws Exception {
        // Each row holds the plug-in method, the GameCenterSDK method it should reach, and the
        // callback that gets the reply.
        Object[][] calls = {
                {(Consumer<String>) market::LP_Login, "login", "LP_LoginCallback"},
                {(Consumer<String>) market::LP_Logout, "logout", "LP_onLogoutCallback"},
                {(Consumer<String>) market::LP_RefreshToken, "doGetTokenAndSsoid", "LP_onRefreshTokenCallback"},
                {(Consumer<String>) market::LP_SwitchUser, "switchUser", "LP_SwitchUserCallback"},
                {(Consumer<String>) market::LP_Recharge, "pay", "LP_onRechargeCallback"},
                {(Consumer<String>) market::LP_enterBBS, "enterBBS", "LP_EnterBBSCallback"},
                {(Consumer<String>) market::LP_enterShareAndFeed, "shareAndFeed", "LP_ShareAndFeedCallback"},
                {(Consumer<String>) market::LP_getGameFriends, "getGameFriends", "LP_onGetGameFriendsCallback"},
                {(Consumer<String>) market::LP_sendMessageToPlatform, "sendRoleInfo", "LP_SendMessageToPlatformCallback"},
                {(Consumer<String>) market::LP_getUserInfo, "doGetUserInfo", "LP_GetUserInfoCallback"},
        };
        String params = "{\"userId\":\"u1\",\"orderId\":\"o1\"}";
        for (Object[] call : calls) {
            ((Consumer<String>) call[0]).accept(params);
            String[] direct = new String[1];
            // Invokes the static SDK method directly with the same params; its reply must equal
            // what the plug-in handed to the callback.
            GameCenterSDK.class.getMethod((String) call[1], String.class, GameSDKEvent.class)
                    .invoke(null, params, (GameSDKEvent) reply -> direct[0] = reply);
            assertEquals(direct[0], received.get(call[2]));
            JSONObject reply = new JSONObject(received.get(call[2]));
            assertEquals(call[1], reply.getString("call"));
            assertEquals("u1", reply.getString("userId"));
        }
        // Checked after the loop; received still holds the recharge reply, since only LP_Recharge
        // writes that callback.
        assertEquals("unpaid", new JSONObject(received.get("LP_onRechargeCallback")).getString("msg"));
    }

    @Test
    public void pauseAndResumeSetTheMusicVolumeOnlyAfterLogin() {
        market.LP_onPause("");
        market.LP_onResume(context);
        assertTrue(ConchJNI.scripts.isEmpty());
        market.LP_Login("{}");
        market.LP_onPause("");
        market.LP_onResume(context);
        // After login, pause sets music volume to 0 and resume sets it back to 1, in that order.
        assertEquals(List.of("SoundManager.setMusicVolume(0)", "SoundManager.setMusicVolume(1)"), ConchJNI.scripts);
    }
}
