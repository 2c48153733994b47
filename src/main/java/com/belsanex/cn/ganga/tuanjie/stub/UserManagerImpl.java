/*
 * login starts the SDK login with a LoginCallbackAdapter that reports back through this object's
 * listener. logout tells the listener first, then removes the float ball shown at login. The class
 * also implements the login listener interface itself, forwarding each event to the stored
 * listener when one is set.
 */
package com.belsanex.cn.ganga.tuanjie.stub;

import android.app.Activity;

import com.zenvono.pay.ZenvoNoPaySDK;
import com.belsanex.cn.ganga.base.IUserManager;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

public final class UserManagerImpl implements IUserManager,
		SFOnlineLoginListener {
	
	ZenvoNoPaySDK sdk = ZenvoNoPaySDK.getInstance();
	
	@Override
	public final void login(Activity activity, Object params) {
		sdk.anfanLogin(activity, new LoginCallbackAdapter(this, activity));
	}

	@Override
	public final void logout(Activity activity, Object params) {
		// Unlike the forwarding methods below, this uses listener without a null check, so
		// setUserListener must come first.
		listener.onLogout("logout");
		sdk.removeFloatball(activity);
	}

	@Override
	public final void setUserListener(Activity activity,
			final SFOnlineLoginListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onLogout(Object data) {
		if(null != listener) {
			listener.onLogout(data);
		}
	}

	@Override
	public final void onLoginSuccess(SFOnlineUser user, Object data) {
		if(null != listener) {
			listener.onLoginSuccess(user, data);
		}
	}

	@Override
	public final void onLoginFailed(String userId, Object data) {
		if(null != listener) {
			listener.onLoginFailed(userId, data);
		}
	}

	/**
	 * Set only by setUserListener; package-visible so LoginCallbackAdapter can read it.
	 */
	SFOnlineLoginListener listener;
	
}
