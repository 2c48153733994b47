/*
 * Adapts the SDK's logout callback to the exit listener, reporting onSDKExit(true) each time the
 * SDK logs out. A null listener is tolerated.
 */
package com.belsanex.cn.ganga.tuanjie.stub;

import com.zenvono.pay.inter.LogoutCallback;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;

final class LogoutCallbackAdapter implements LogoutCallback {

	LogoutCallbackAdapter(ExiterImpl exiterImpl, SFOnlineExitListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void onLogout() {
		if(null != listener) {
			listener.onSDKExit(true);
		}
	}
	
	private final SFOnlineExitListener listener;

}
