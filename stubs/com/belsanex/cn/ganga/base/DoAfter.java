/* Stand-in for the host framework's API (the host is not rebuilt): only what the plug-in calls or implements. */
package com.belsanex.cn.ganga.base;

/** Hears how the host's order service ended. */
public interface DoAfter {
	void afterSuccess(SFOrder order);
	void afterFailed(String orderId, Exception e);
}
