/*
 * Turns the SDK's login callbacks into calls on UserManagerImpl's listener. The listener is read
 * when each callback arrives, not when this adapter is built.
 */
package com.belsanex.cn.ganga.tuanjie.stub;

import android.app.Activity;
import android.util.Log;

import com.zenvono.pay.inter.LoginCallback;
import com.belsanex.cn.ganga.base.ISFOnlineUserHoloder;
import com.belsanex.cn.ganga.base64.Base64;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

final class LoginCallbackAdapter implements LoginCallback {

	LoginCallbackAdapter(UserManagerImpl manager, Activity activity) {
		this.manager = manager;
		this.activity = activity;
	}
	
	/**
	 * The float ball is shown first. The token handed to the user object is URL-safe Base64 of
	 * uid, "##" and token joined, so uid 42 and token abc encode the text "42##abc". The listener
	 * is called without a null check, so setUserListener must run before login completes.
	 */
	@Override
	public final void onLoginSuccess(String uid,String token, String username) {
		manager.sdk.addFloatBall(activity);
		String nameWithToken = Base64.encodeBase64URLSafeString((uid+"##"+token).getBytes());
		SFOnlineUser user = ISFOnlineUserHoloder.createUser(activity, username, uid, nameWithToken);
		manager.listener.onLoginSuccess(user, "loginSuccess");
		Log.e("tuanjie", "LoginSuccess");
	}

	/**
	 * Failure and cancel both report userId "failure"; only the data string tells them apart.
	 */
	@Override
	public final void onLoginFailure() {
		manager.listener.onLoginFailed("failure", "login_failure");
		Log.e("tuanjie", "onLoginFailure");
	}

	@Override
	public final void onLoginCancel() {
		manager.listener.onLoginFailed("failure", "login_cancel");
		Log.e("tuanjie", "onLoginCancel");
	}
	
	private final Activity activity;

	private UserManagerImpl manager;

}
