/* Stand-in for the host framework's API (the host is not rebuilt): only what the plug-in calls or implements. */
package com.belsanex.cn.ganga.base;

import android.content.Context;

import java.util.UUID;

public abstract class Charger implements ICharger {

	/** Stands in for the host's order service: every order gets a fresh id and succeeds. */
	protected void createOrder(Context context, PayInfo payInfo, DoAfter doAfter, Object extra) {
		doAfter.afterSuccess(new SFOrder(UUID.randomUUID().toString()));
	}
}
