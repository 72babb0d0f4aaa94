/*
 * Plays a host game through one session: init, login, role-info submission, auth-info fetch, the
 * upgrade dialog and a payment go through MzGameCenterPlatform against a local GameServer. The
 * MarketSDK plug-in is then driven as the engine would drive it. Each result is printed and
 * counted in printed, and the steps wait on that count or on server state while idling the main
 * looper. Nothing is asserted; the output shows what came back.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.meizu.gamesdk.dialog.UpgradeDialog;
import com.meizu.gamesdk.model.callback.MzGetAuthInfoListener;
import com.meizu.gamesdk.model.model.MzAccountInfo;
import com.meizu.gamesdk.online.core.MzGameCenterPlatform;
import com.meizu.gamesdk.update.model.UpdateInfo;

import eldetia.game.Market.MarketSDK;
import eldetia.game.PlatformInterface.LayaPlatformCallback;
import eldetia.game.browser.ConchJNI;

import gameserver.GameServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Plays the game's part for the SDK and the engine's part for the plug-in, and prints what came
 * back. Run with: mvn -B test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    private final List<String> printed = new ArrayList<>();

    private void print(String line) {
        System.out.println(line);
        printed.add(line);
    }

    /**
     * Unlike the test's idleUntil there is no limit, so a result that never comes hangs the run.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        while (!done.getAsBoolean()) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void run() throws Exception {
        GameServer.start();
        try {
            Activity game = Robolectric.buildActivity(Activity.class).setup().get();
            // A one-element array lets the login lambda store the account for the steps that
            // follow.
            MzAccountInfo[] player = new MzAccountInfo[1];
            MzGameCenterPlatform.init(game, "10086", "game-key");
            MzGameCenterPlatform.login(game, (code, account, msg) -> {
                player[0] = account;
                print("login: code " + code + ", uid " + account.getUid() + ", session " + account.getSession());
            });
            // The role bundle needs the uid, so nothing continues until login has answered.
            await(() -> player[0] != null);

            Bundle role = new Bundle();
            role.putString("uid", player[0].getUid());
            role.putString("roleId", "r-7");
            role.putString("roleName", "Knight");
            MzGameCenterPlatform.submitRoleInfo(game, role);
            await(() -> GameServer.submitted.containsKey(player[0].getUid()));
            print("server received role info: " + GameServer.submitted.get(player[0].getUid()));

            MzGameCenterPlatform.getMzAuthenticationInfo(game, "10086", player[0], new MzGetAuthInfoListener() {
                public void success(String authInfo) {
                    print("auth info: " + authInfo);
                }

                public void fail(int code, String msg) {
                    print("auth info failed: " + code + " " + msg);
                }
            });
            // Login and the server line printed first, so a count of three means the auth reply,
            // success or failure, has printed.
            await(() -> printed.size() == 3);

            UpdateInfo update = new UpdateInfo();
            update.mVersionDesc = "Version <b>2.0</b>: new dungeons";
            new UpgradeDialog(game, update).show();
            // The dialog is read back synchronously; this is the fourth line, so the pay wait
            // below looks for five.
            print("dialog message: " + ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText());

            Bundle order = new Bundle();
            order.putString("orderId", "order-1");
            MzGameCenterPlatform.payOnline(game, order, (code, info, msg) -> print("pay: code " + code + ", " + msg));
            await(() -> printed.size() == 5);
        } finally {
            GameServer.stop();
        }

        MarketSDK market = new MarketSDK();
        // The activity is built but not set up, and it is passed only as a Context.
        market.LP_Init(Robolectric.buildActivity(Activity.class).get());
        market.LP_Login("{\"userId\":\"laya-1\"}");
        market.LP_Recharge("{\"orderId\":\"order-2\",\"amount\":6}");
        market.LP_onPause("");
        // received is a LinkedHashMap, so the latest reply of each callback prints in the order
        // the callbacks were first reached.
        LayaPlatformCallback.GetInstance().received.forEach((method, json) -> print(method + ": " + json));
        print("scripts run: " + ConchJNI.scripts);
    }
}
