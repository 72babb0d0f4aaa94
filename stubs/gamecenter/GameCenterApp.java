/*
 * Stand-in for the game-center app that GameCenterPlatformProxyV2 hands its calls to. Sign-in
 * answers a player made from the appId given at init, with a fresh session; logout forgets it;
 * pay answers unpaid (code 1) unless setPaid(true) was called. Answers reach the listeners on the
 * main thread.
 */
package gamecenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.meizu.gamesdk.model.callback.MzAuthenticateListener;
import com.meizu.gamesdk.model.callback.MzExitListener;
import com.meizu.gamesdk.model.callback.MzLoginListener;
import com.meizu.gamesdk.model.callback.MzPayListener;
import com.meizu.gamesdk.model.model.MzAccountInfo;

import java.util.UUID;

public final class GameCenterApp {
    private static String sAppId;
    private static MzAccountInfo sPlayer;
    private static boolean sPaid;

    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    public static void init(String appId, String appKey) {
        sAppId = appId;
    }

    public static void login(MzLoginListener listener) {
        sPlayer = new MzAccountInfo("player-" + sAppId, UUID.randomUUID().toString());
        MzAccountInfo player = sPlayer;
        answer(() -> listener.onLoginResult(0, player, "ok"));
    }

    public static void logout(MzLoginListener listener) {
        sPlayer = null;
        if (listener != null) {
            answer(() -> listener.onLoginResult(0, null, "logged out"));
        }
    }

    public static void pay(Bundle payParams, MzPayListener listener) {
        boolean paid = sPaid;
        answer(() -> listener.onPayResult(paid ? 0 : 1, payParams, paid ? "paid" : "unpaid"));
    }

    public static void exit(MzExitListener listener) {
        answer(() -> listener.onExitResult(0, "exit"));
    }

    public static void authenticate(MzAuthenticateListener listener) {
        answer(() -> listener.onAuthenticateResult(0, "authenticated"));
    }

    private static void answer(Runnable reply) {
        new Handler(Looper.getMainLooper()).post(reply);
    }
}
