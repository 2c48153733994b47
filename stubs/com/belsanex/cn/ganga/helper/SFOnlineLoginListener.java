/* Stand-in for the host framework's API (the host is not rebuilt): only what the plug-in calls or implements. */
package com.belsanex.cn.ganga.helper;

public interface SFOnlineLoginListener {
	void onLogout(Object data);
	void onLoginSuccess(SFOnlineUser user, Object data);
	void onLoginFailed(String userId, Object data);
}
