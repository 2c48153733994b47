/*
 * Exit goes through the SDK logout call. The SDK's logout callback, wrapped in
 * LogoutCallbackAdapter, tells the exit listener that the SDK has exited.
 */
package com.belsanex.cn.ganga.tuanjie.stub;

import android.app.Activity;

import com.zenvono.pay.ZenvoNoPaySDK;
import com.belsanex.cn.ganga.base.IExiter;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;

public final class ExiterImpl implements
		IExiter {

	@Override
	public final void exit(Activity activity,
			SFOnlineExitListener listener) {
		sdk.anfanLogout(activity, new LogoutCallbackAdapter(this, listener));
	}
	
	private ZenvoNoPaySDK sdk = ZenvoNoPaySDK.getInstance();

}
