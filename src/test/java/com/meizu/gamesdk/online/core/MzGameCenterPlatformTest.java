/*
 * Robolectric tests of the SDK entry point MzGameCenterPlatform and its helpers, run against a
 * local GameServer that is started before each test and stopped after it. Callbacks append to the
 * answers list. Results are posted to the main thread and network replies come from background
 * threads, so firstAnswer and idleUntil pump the main looper until the awaited result appears. The
 * tests cover init, each platform call, the auth-info fetch, role-info submission with its
 * save-and-retry path, the form POST client's success and failure codes, and the upgrade dialog.
 */
package com.meizu.gamesdk.online.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.meizu.gamesdk.dialog.UpgradeDialog;
import com.meizu.gamesdk.model.callback.MzGetAuthInfoListener;
import com.meizu.gamesdk.model.model.MzAccountInfo;
import com.meizu.gamesdk.net.ResponseCallback;
import com.meizu.gamesdk.net.UrlRequest;
import com.meizu.gamesdk.online.common.exception.ParamsException;
import com.meizu.gamesdk.online.common.submit.RoleInfoSubmitter;
import com.meizu.gamesdk.online.platform.proxy.v2.GameCenterPlatformProxyV2;
import com.meizu.gamesdk.update.UpdateHelper;
import com.meizu.gamesdk.update.model.UpdateInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MzGameCenterPlatformTest {
    /**
     * The tests post directly to this address, and GameServer answers there, as the success and
     * failure tests show.
     */
    private static final String HOST = "https://api.gamecenter.example";
    /**
     * setup() creates, starts and resumes the activity. JUnit makes a new instance for each test
     * method, so every test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Collects callback results in arrival order; it is fresh for each test, so firstAnswer only
     * sees the current test's results.
     */
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Clears the record of submitted role info so an entry from an earlier test cannot satisfy
        // a containsKey wait.
        GameServer.submitted.clear();
        GameServer.start();
    }

    @After
    public void stopServer() {
        GameServer.stop();
    }

    /**
     * Checks before each sleep and polls up to 500 times at 20 ms, about 10 s, idling the main
     * looper between checks so posted callbacks run. The final assertTrue fails the test if the
     * condition never held.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Waits for at least one answer and returns the earliest one; any later answers are ignored.
     */
    private Object firstAnswer() throws InterruptedException {
        idleUntil(() -> !answers.isEmpty());
        return answers.get(0);
    }

    private static Bundle role(String uid, String roleId, String roleName) {
        Bundle role = new Bundle();
        role.putString("uid", uid);
        role.putString("roleId", roleId);
        role.putString("roleName", roleName);
        return role;
    }

    /**
     * A success adds the raw body; a failure adds "fail", the code and the message, which is the
     * same format authListener uses.
     */
    private ResponseCallback callback() {
        return new ResponseCallback() {
            public void onFailure(int errCode, String error) {
                answers.add("fail " + errCode + " " + error);
            }

            public void onSuccess(String body) {
                answers.add(body);
            }
        };
    }

    private MzGetAuthInfoListener authListener() {
        return new MzGetAuthInfoListener() {
            public void success(String authInfo) {
                answers.add(authInfo);
            }

            public void fail(int code, String msg) {
                answers.add("fail " + code + " " + msg);
            }
        };
    }

    @Test
    public void initCreatesTheProxyAndClearsSavedRoleInfo() throws Exception {
        UpdateHelper.saveRoleInfo(activity, role("u1", "r1", "Hero"));
        MzGameCenterPlatform.init(activity, "1234", "key");
        idleUntil(() -> !UpdateHelper.hasSavedRoleInfo(activity));
        assertTrue(MzGameCenterPlatform.sGameCenterPlatform instanceof GameCenterPlatformProxyV2);
    }

    @Test
    public void loginAfterInitAnswersThePlayerOfThatApp() throws Exception {
        MzGameCenterPlatform.init(activity, "1234", "key");
        // Login is queued straight after init, and the uid player-1234 is expected for app id
        // 1234, so the login must see init's result.
        MzGameCenterPlatform.login(activity, (code, account, msg) -> answers.add(code + " " + account.getUid()));
        assertEquals("0 player-1234", firstAnswer());
    }

    @Test
    public void loginOffTheMainThreadAnswersCode4AtOnce() throws Exception {
        // Calls login on a worker thread without init. After join the listener has already
        // answered 4 on that thread, before any looper idling.
        Thread caller = new Thread(() -> MzGameCenterPlatform.login(activity, (code, account, msg) -> answers.add(code)));
        caller.start();
        caller.join();
        assertEquals(List.of(4), answers);
        // The toast is posted to the main thread, so the looper must be idled before its text can
        // be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请在主线程调用登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payOnlineAnswersUnpaid() throws Exception {
        MzGameCenterPlatform.init(activity, "1234", "key");
        Bundle order = new Bundle();
        order.putString("orderId", "o1");
        // Expects code 1, not the 0 that MzPayListener documents for a paid order, with the order
        // bundle handed back.
        MzGameCenterPlatform.payOnline(activity, order, (code, info, msg) -> answers.add(code + " " + info.getString("orderId")));
        assertEquals("1 o1", firstAnswer());
    }

    @Test
    public void logoutAnswersWithoutAccount() throws Exception {
        MzGameCenterPlatform.init(activity, "1234", "key");
        // The listener-less overload produces no answer, so the first answer comes from the second
        // call, which has a null account.
        MzGameCenterPlatform.logout(activity);
        MzGameCenterPlatform.logout(activity, (code, account, msg) -> answers.add(code + " " + account));
        assertEquals("0 null", firstAnswer());
    }

    @Test
    public void exitSDKAnswers() throws Exception {
        MzGameCenterPlatform.init(activity, "1234", "key");
        MzGameCenterPlatform.exitSDK(activity, (code, msg) -> answers.add(code));
        assertEquals(0, firstAnswer());
    }

    @Test
    public void authenticateIDAnswers() throws Exception {
        MzGameCenterPlatform.init(activity, "1234", "key");
        MzGameCenterPlatform.authenticateID(activity, (code, msg) -> answers.add(code));
        assertEquals(0, firstAnswer());
    }

    @Test
    public void authInfoIsFetchedFromTheGameServer() throws Exception {
        // No init is needed: the fetch goes straight to GameServer, whose JSON reply echoes the
        // posted uid and appId.
        MzGameCenterPlatform.getMzAuthenticationInfo(activity, "1234", new MzAccountInfo("u1", "s1"), authListener());
        JSONObject info = new JSONObject((String) firstAnswer());
        assertEquals("u1", info.getString("uid"));
        assertEquals("1234", info.getString("appId"));
    }

    @Test
    public void authInfoWithoutAccountFailsAtOnce() {
        // A null account is rejected synchronously, before any request, with code 3, which
        // MzGetAuthInfoListener documents for an empty account.
        MzGameCenterPlatform.getMzAuthenticationInfo(activity, "1234", null, authListener());
        assertEquals(List.of("fail 3 accountInfo can't be null"), answers);
    }

    @Test
    public void submitRoleInfoPostsItToTheGameServer() throws Exception {
        MzGameCenterPlatform.init(activity, "1234", "key");
        MzGameCenterPlatform.submitRoleInfo(activity, role("u1", "r1", "Hero"));
        // Submission is asynchronous, so the test waits until the server records the uid. Each
        // bundle value arrives as a string under its own key.
        idleUntil(() -> GameServer.submitted.containsKey("u1"));
        assertEquals(Map.of("uid", "u1", "roleId", "r1", "roleName", "Hero"), GameServer.submitted.get("u1"));
    }

    @Test
    public void submitRoleInfoRejectsMissingFieldsAndQueuesNothing() throws Exception {
        MzGameCenterPlatform.init(activity, "1234", "key");
        // Drains init's queued work first, so the final isIdle check sees only what the rejected
        // submits might have posted.
        shadowOf(Looper.getMainLooper()).idle();
        // A null bundle, a null roleId and an empty roleName must each throw ParamsException
        // synchronously.
        for (Bundle bad : new Bundle[] {null, role("u1", null, "Hero"), role("u1", "r1", "")}) {
            assertThrows(ParamsException.class, () -> MzGameCenterPlatform.submitRoleInfo(activity, bad));
        }
        // An idle looper shows that none of the rejected calls posted work to the main thread.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void failedPostIsSavedThenResubmitted() throws Exception {
        // With the server down the post fails, and the wait below expects the bundle to be saved
        // through UpdateHelper.
        GameServer.stop();
        RoleInfoSubmitter.submit(activity, role("u1", "r1", "Hero"));
        idleUntil(() -> UpdateHelper.hasSavedRoleInfo(activity));
        GameServer.start();
        // A null bundle resends the saved role info; the saved entries must vanish once that retry
        // reaches the restarted server.
        RoleInfoSubmitter.submit(activity, null);
        idleUntil(() -> !UpdateHelper.hasSavedRoleInfo(activity));
        assertEquals("Hero", GameServer.submitted.get("u1").get("roleName"));
    }

    @Test
    public void postSendsTheFormAndAnswersTheBody() throws Exception {
        // Values containing a space, an ampersand and an equals sign must reach the server intact.
        new UrlRequest().post(HOST + "/game/submit/userinfo/u2", Map.of("roleName", "a b&c=d"), callback());
        // A body with code 200 counts as success, and the whole body is handed back.
        assertEquals("{\"code\":200}", firstAnswer());
        assertEquals("a b&c=d", GameServer.submitted.get("u2").get("roleName"));
    }

    @Test
    public void postReportsOtherStatusesCodesAndMissingCodeAsFailures() throws Exception {
        GameServer.server.createContext("/code", exchange -> GameServer.reply(exchange, "{\"code\":500}"));
        GameServer.server.createContext("/nocode", exchange -> GameServer.reply(exchange, "{}"));
        // The three posts can finish in any order, so the answers are compared as a set. An
        // unknown path gives its HTTP status 404. A body code other than 200 gives that code with
        // the body. A body without a code gives 10000.
        for (String path : new String[] {"/missing", "/code", "/nocode"}) {
            new UrlRequest().post(HOST + path, Map.of(), callback());
        }
        idleUntil(() -> answers.size() == 3);
        assertEquals(Set.of("fail 404 network error", "fail 500 {\"code\":500}", "fail 10000 network error"), Set.copyOf(answers));
    }

    @Test
    public void upgradeDialogShowsTheDescriptionAndReportsTheChoice() throws Exception {
        UpdateInfo info = new UpdateInfo();
        info.mVersionDesc = "<b>2.0</b> is out";
        UpgradeDialog upgrade = new UpgradeDialog(activity, info);
        upgrade.setListener(new UpgradeDialog.UpgradeListener() {
            public void onConfirm() {
                answers.add("confirm");
            }

            public void onCancel() {
                answers.add("cancel");
            }
        });
        upgrade.show();
        // Robolectric records the most recently shown AlertDialog, so this only finds
        // UpgradeDialog's dialog if it is shown as one.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("2.0 is out", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Dialog delivers its cancel callback through a handler message, so the looper is idled
        // before confirm and cancel are expected in that order.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("confirm", "cancel"), answers);
    }
}
