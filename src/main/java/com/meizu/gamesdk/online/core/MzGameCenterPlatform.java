/*
 * Static entry points for the game-center SDK, all sharing one IGameCenterPlatform. init creates
 * that object, a GameCenterPlatformProxyV2, inside an InitDispatcher handed to
 * PlatformDispatcher.dispatchInit. Every other entry point except getMzAuthenticationInfo wraps
 * its call in a Runnable given to PlatformDispatcher.execute. Each Runnable checks
 * sGameCenterPlatform when it runs and does nothing if it is still null, so such a call produces
 * no callback. getMzAuthenticationInfo instead goes straight to AuthInfoFetcher.
 */
package com.meizu.gamesdk.online.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.meizu.gamesdk.model.callback.MzAuthenticateListener;
import com.meizu.gamesdk.model.callback.MzExitListener;
import com.meizu.gamesdk.model.callback.MzGetAuthInfoListener;
import com.meizu.gamesdk.model.callback.MzLoginListener;
import com.meizu.gamesdk.model.callback.MzPayListener;
import com.meizu.gamesdk.model.model.MzAccountInfo;
import com.meizu.gamesdk.online.common.exception.ParamsException;
import com.meizu.gamesdk.online.platform.IGameCenterPlatform;
import com.meizu.gamesdk.online.platform.InitDispatcher;
import com.meizu.gamesdk.online.platform.PlatformDispatcher;
import com.meizu.gamesdk.online.platform.proxy.v2.GameCenterPlatformProxyV2;
import com.meizu.gamesdk.platform.InitCallback;
import com.meizu.gamesdk.update.UpdateHelper;
import com.meizu.gamesdk.utils.ActivityStackRecorder;
import com.meizu.gamesdk.utils.AuthInfoFetcher;
import com.meizu.gamesdk.utils.ThreadUtils;

public class MzGameCenterPlatform {
    /**
     * Assigned only in init's dispatch and onFinish and never cleared in this class. Every
     * forwarding method reads it inside its Runnable.
     */
    protected static IGameCenterPlatform sGameCenterPlatform;

    /**
     * 手游中心平台初始化接口
     *
     * @param context 游戏主Activity实例，或是ApplicationContext
     * @param appId   游戏id
     * @param appKey  游戏key
     */
    public static final void init(Context context, String appId, String appKey) {
        Log.i("MzGameSDK", "call initInterface");
        // The context is registered before dispatch and unregistered when the proxy object is
        // first created.
        ActivityStackRecorder.getInstance().register(context);
        PlatformDispatcher.getInstance(context);
        PlatformDispatcher.dispatchInit(new InitDispatcher(context, appId, appKey) {

            @Override
            public void dispatch(final Context context, String appId, String appKey) {

                // The first dispatch creates the proxy and unregisters the context. Later init
                // calls reuse the existing proxy but still call its init with the new arguments.
                if (sGameCenterPlatform == null) {
                    sGameCenterPlatform = new GameCenterPlatformProxyV2();
                    ActivityStackRecorder.getInstance().unregister(context);
                }

                sGameCenterPlatform.init(context, appId, appKey, new InitCallback() {
                    @Override
                    public void onFinish() {
                        // Repeats the create-and-unregister step, so a proxy exists once init
                        // reports it has finished.
                        if (sGameCenterPlatform == null) {
                            ActivityStackRecorder.getInstance().unregister(context);
                            sGameCenterPlatform = new GameCenterPlatformProxyV2();
                        }
                        // After init finishes, any role info stored by UpdateHelper is cleared on
                        // the main thread. This is the same store RoleInfoSubmitter saves to after
                        // a failed submission.
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (UpdateHelper.hasSavedRoleInfo(context)) {
                                    UpdateHelper.getEditor(context).clear().apply();
                                }
                            }
                        }
                        );
                    }
                });
            }
        });
    }

    /**
     * 登录手游中心，必须在主线程调用
     *
     * @param listener 登录回调接口。
     *                 需要实现MzLoginListener接口
     */
    public static final void login(final Activity activity, final MzLoginListener listener) {
        Log.i("MzGameSDK", "call loginInterface");
        // Detects the main thread by comparing thread ids. Off the main thread, a toast is posted
        // to the main thread and code 4 is reported to the listener at once on the calling thread,
        // without reaching the platform.
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "请在主线程调用登录", Toast.LENGTH_SHORT).show();
                }
            });
            listener.onLoginResult(4, null, "请在主线程调用登录");
            return;
        }
        PlatformDispatcher.getInstance(activity).execute(new Runnable() {
            public void run() {
                // Without braces, the null check guards only the login call.
                if (sGameCenterPlatform != null)
                    sGameCenterPlatform.login(activity, listener);
            }
        });
    }

    /**
     * 支付接口
     *
     * @param payParams 接入支付需要的一系列参数。使用者需新建一个Bundle变量，并设置好接入支付的必备参数
     * @param listener  支付回调接口。
     *                  需要实现MzPayListener接口。当用户支付完成时，会回传支付的结果
     */
    public static final void payOnline(final Activity activity, final Bundle payParams, final MzPayListener listener) {
        Log.i("MzGameSDK", "call payInterface");
        PlatformDispatcher.getInstance(activity).execute(new Runnable() {
            @Override
            public void run() {
                if (sGameCenterPlatform != null) {
                    sGameCenterPlatform.payOnline(activity, payParams, listener);
                }
            }
        });
    }

    /**
     * 退出登录
     */
    @Deprecated
    public static final void logout(final Context context) {
        // Deprecated overload that forwards without a listener.
        Log.i("MzGameSDK", "call logoutInterface");
        PlatformDispatcher.getInstance(context).execute(new Runnable() {
            @Override
            public void run() {
                if (sGameCenterPlatform != null) {
                    sGameCenterPlatform.logout(context);
                }
            }
        });
    }

    /**
     * Forwards the listener so the platform can report the logout result through MzLoginListener.
     */
    public static final void logout(final Context context, final MzLoginListener listener) {
        Log.i("MzGameSDK", "call logoutInterface");
        PlatformDispatcher.getInstance(context).execute(new Runnable() {
            @Override
            public void run() {
                if (sGameCenterPlatform != null) {
                    sGameCenterPlatform.logout(context, listener);
                }
            }
        });
    }

    /**
     * 游戏退出
     *
     * @param listener 退出游戏回调接口。
     *                 需要实现MzExitListener接口。
     */
    public static final void exitSDK(final Activity activity, final MzExitListener listener) {
        Log.i("MzGameSDK", "call exitSDKInterface");
        PlatformDispatcher.getInstance(activity).execute(new Runnable() {
            @Override
            public void run() {
                if (sGameCenterPlatform != null) {
                    sGameCenterPlatform.exitSDK(activity, listener);
                }
            }
        });
    }

    /**
     * 获取AuthInfo
     *
     * @param context             游戏主Activity实例
     * @param appId               游戏id
     * @param accountInfo         用户信息，不能为空
     * @param getAuthInfoListener 获取AuthInfo回调接口
     */
    public static final void getMzAuthenticationInfo(Activity context, String appId, MzAccountInfo accountInfo, MzGetAuthInfoListener getAuthInfoListener) {
        Log.i("MzGameSDK", "call getMzAuthenticationInfoInterface");
        // A null accountInfo is reported as code 3 synchronously on the caller's thread. Otherwise
        // the request goes to AuthInfoFetcher and does not depend on init or sGameCenterPlatform.
        if (accountInfo == null) {
            Log.e("MzGameSDK", "MzGameCenterPlatform: getMzAuthenticationInfo accountInfo Null");
            getAuthInfoListener.fail(3, "accountInfo can't be null");
            return;
        }
        AuthInfoFetcher.fetch(appId, accountInfo, getAuthInfoListener);
    }

    /**
     * 获取认证信息
     *
     * @param listener 认证回调接口。
     */
    public static final void authenticateID(final Activity activity, final MzAuthenticateListener listener) {
        Log.i("MzGameSDK", "call authenticateIDInterface");
        PlatformDispatcher.getInstance(activity).execute(new Runnable() {
            @Override
            public void run() {
                if (sGameCenterPlatform != null) {
                    sGameCenterPlatform.authenticateID(activity, listener);
                }
            }
        });
    }

    /**
     * 提交角色信息接口
     *
     * @throws ParamsException 角色信息为空，或缺少roleId、roleName时抛出
     */
    public static final void submitRoleInfo(final Activity activity, final Bundle bundle) throws ParamsException {
        Log.i("MzGameSDK", "call submitRoleInfo");
        // Validation runs synchronously before dispatch, so ParamsException reaches the caller.
        // TextUtils.isEmpty rejects both null and "", so a bundle with roleId "1001" and no
        // roleName throws the roleName message.
        if (bundle == null) {
            throw new ParamsException("gameRoleInfo can't be null");
        } else if (TextUtils.isEmpty(bundle.getString("roleId"))) {
            throw new ParamsException("roleId can't be null or empty string! Please setRoleId before submitRoleInfo.");
        } else if (TextUtils.isEmpty(bundle.getString("roleName"))) {
            throw new ParamsException("roleName can't be null or empty string! Please setRoleName before submitRoleInfo.");
        } else {
            PlatformDispatcher.getInstance(activity).execute(new Runnable() {
                @Override
                public void run() {
                    if (sGameCenterPlatform != null) {
                        sGameCenterPlatform.submitRoleInfo(activity, bundle);
                    }
                }
            });
        }
    }

}
