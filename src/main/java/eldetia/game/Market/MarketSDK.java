/*
 * Connects the Laya platform interface to GameCenterSDK. Requests such as login, payment, token
 * refresh and the friends lookup pass their JSON string to a GameCenterSDK call together with an
 * anonymous GameSDKEvent. That event's doCallBackToJava hands the reply string unchanged to the
 * matching method on the LayaPlatformCallback singleton. Init reports success at once and keeps
 * the context. A login flag, set when login is requested, lets pause and resume mute and restore
 * music through ConchJNI script calls. Many of the other hooks are empty or return fixed values.
 */
package eldetia.game.Market;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import gameSDK.GameCenterSDK;
import gameSDK.GameSDKEvent;

import eldetia.game.PlatformInterface.LayaPlatformCallback;
import eldetia.game.PlatformInterface.LayaPlatformInterface;
import eldetia.game.browser.ConchJNI;

public class MarketSDK implements LayaPlatformInterface {
	private final String TAG = "MarketTest";
	/**
	 * Created when this object is constructed, so it uses the looper of the thread that builds
	 * this object.
	 */
	public Handler m_Handler = new Handler();
	public String mUserId = "";
	/**
	 * Assigned only in LP_Init; nothing else in this class reads it.
	 */
	private Context context;

	@Override
	public void LP_Init(Context context) {
		Log.d(TAG, ">>>>>>>>>>>>>>>>MarketLaya init ok");
		this.context = context;
		// 发送平台初始化成功回调
		LayaPlatformCallback.GetInstance().LP_InitCallback(0);
	}

	@Override
	public void LP_EnterPlatform(String params) {

	}

	@Override
	public void LP_OnDestroy() {

	}

	@Override
	public void LP_LeavePlatform(String params) {

	}

	@Override
	public void LP_getAvailableLoginType(String params) {

	}

	@Override
	public void LP_Login(String params) {
		
		Log.d(TAG, ">>>>>>>>>>>>> plugin LP_Login param = " + params);

		// Set before GameCenterSDK replies, so the music toggling in LP_onPause and LP_onResume
		// starts even if the login callback reports a failure.
		isLogined = true;
		GameCenterSDK.login(params, new GameSDKEvent() {

			@Override
			public void doCallBackToJava(String jsonParams) {

				// The SDK's reply string is passed through unparsed, so any success or error
				// fields are read by the callback's receiver.
				LayaPlatformCallback.GetInstance().LP_LoginCallback(
						jsonParams);

			}

		});

	}

	@Override
	public void LP_Logout(String params) {
		GameCenterSDK.logout(params, new GameSDKEvent() {

			@Override
			public void doCallBackToJava(String jsonParams) {
				LayaPlatformCallback.GetInstance().LP_onLogoutCallback(jsonParams);
			}

		});

	}

	@Override
	public void LP_RefreshToken(String params) {
		// Token refresh uses the SDK's combined token and ssoid query, and its reply goes to the
		// refresh-token callback.
		GameCenterSDK.doGetTokenAndSsoid(params, new GameSDKEvent() {

			@Override
			public void doCallBackToJava(String jsonParams) {

				LayaPlatformCallback.GetInstance()
						.LP_onRefreshTokenCallback(jsonParams);

			}

		});

	}

	@Override
	public void LP_SwitchUser(String params) {
		GameCenterSDK.switchUser(params, new GameSDKEvent() {

			@Override
			public void doCallBackToJava(String jsonParams) {
				LayaPlatformCallback.GetInstance().LP_SwitchUserCallback(jsonParams);

			}

		});

	}

	@Override
	public void LP_Recharge(String params) {
		Log.d(TAG, ">>>>>>>>>>>>> plugin LP_Recharge param = " + params);
		GameCenterSDK.pay(params, new GameSDKEvent() {

			@Override
			public void doCallBackToJava(String jsonParams) {

				LayaPlatformCallback.GetInstance().LP_onRechargeCallback(jsonParams);
			}

		});

	}

	@Override
	public void LP_enterBBS(String params) {
		Log.d(TAG, ">>>>>>>LP_enterBBS param =" + params);
		// Like the other forwarding methods, this returns at once, and the result arrives later
		// through the event.
		GameCenterSDK.enterBBS(params, new GameSDKEvent() {

			@Override
			public void doCallBackToJava(String jsonParams) {
				LayaPlatformCallback.GetInstance().LP_EnterBBSCallback(jsonParams);

			}

		});

	}

	@Override
	public void LP_openTopicCircle(String params) {

	}

	@Override
	public void LP_setMarketValue(String key, String value) {

	}

	@Override
	public String LP_getMarketValue(String key) {
		// Returns null for every key, and LP_setMarketValue stores nothing, so a value that is set
		// cannot be read back.
		return null;
	}

	@Override
	public void LP_enterInvite(String params) {

	}

	@Override
	public void LP_enterShareAndFeed(String params) {
		Log.d(TAG, "LP_enterShareAndFeed jsonParam = " + params);
		GameCenterSDK.shareAndFeed(params, new GameSDKEvent() {

			@Override
			public void doCallBackToJava(String jsonParams) {
				LayaPlatformCallback.GetInstance().LP_ShareAndFeedCallback(jsonParams);
			}

		});

	}

	@Override
	public void LP_enterAccountMgr(String params) {

	}

	@Override
	public void LP_getGameFriends(String params) {
		Log.d(TAG, ">>>>>>>>LP_getGameFriends = " + params);
		GameCenterSDK.getGameFriends(params, new GameSDKEvent() {

			@Override
			public void doCallBackToJava(String jsonParams) {
				LayaPlatformCallback.GetInstance().LP_onGetGameFriendsCallback(
						jsonParams);

			}

		});

	}

	@Override
	public void LP_enterFeedback(String params) {

	}

	@Override
	public void LP_onGameEvent(String params) {
	}

	@Override
	public void LP_onCreate(Context context) {

	}

	@Override
	public void LP_onStop(Context context) {

	}

	/**
	 * Starts false and is only ever set to true in LP_Login; LP_Logout does not clear it.
	 */
	private boolean isLogined = false;

	@Override
	public void LP_onResume(Context context) {
		// Sets the script-side music volume back to full when the activity resumes, but only once
		// login has been requested.
		if (isLogined)
			ConchJNI.RunJS("SoundManager.setMusicVolume(1)");
	}

	@Override
	public void LP_onPause(String params) {
		// Mutes music while paused; before any login request, pause leaves the volume unchanged.
		if (isLogined)
			ConchJNI.RunJS("SoundManager.setMusicVolume(0)");
	}

	@Override
	public Boolean LP_onExit(String params) {

		// Returns a null Boolean rather than true or false.
		return null;
	}

	@Override
	public void LP_onRestart(Context context) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	@Override
	public void LP_setRechargeInfo(String params) {

	}

	@Override
	public void LP_buyProps(String params) {

	}

	@Override
	public void LP_sendMessageToPlatform(String params) {
		Log.d(TAG, "LP_sendMessageToPlatform jsonParam = " + params);

		// Role information is sent through the SDK's role-info call, and the reply goes to the
		// send-message callback.
		GameCenterSDK.sendRoleInfo(params, new GameSDKEvent() {
			@Override
			public void doCallBackToJava(String jsonParams) {
				LayaPlatformCallback.GetInstance().LP_SendMessageToPlatformCallback(jsonParams);
			}
		});

	}

	@Override
	public void LP_sendToDesktop(String params) {
		// Only logs the parameters; there is no platform call and no callback fires.
		Log.d(TAG, "LP_sendToDesktop jsonParam = " + params);
	}

	@Override
	public void LP_getUserInfo(String params) {
		Log.d(TAG, "LP_getUserInfo arg0 = "+params);
		GameCenterSDK.doGetUserInfo(params, new GameSDKEvent() {
			@Override
			public void doCallBackToJava(String jsonParams) {
				LayaPlatformCallback.GetInstance().LP_GetUserInfoCallback(jsonParams);
			}
		});
	}

	@Override
	public void LP_authorize(String params) {

	}

	@Override
	public int LP_canSendToDesktop(String params) {
		// Returns 0 for any input.
		return 0;
	}
}
