/*
 * Forwards role data to the SDK, casting the context to Activity, so callers must pass an
 * Activity. setData accepts any type and data and drops them.
 */
package com.belsanex.cn.ganga.tuanjie.stub;

import android.app.Activity;
import android.content.Context;

import com.zenvono.pay.ZenvoNoPaySDK;
import com.belsanex.cn.ganga.base.IExtend;

public final class ExtendImpl implements IExtend {
	private ZenvoNoPaySDK sdk = ZenvoNoPaySDK.getInstance();

	@Override
	public final void setRoleData(Context context, String serverId, String serverName, String roleId, String roleName, String roleLevel) {
		sdk.setRoleData((Activity)context, serverId, serverName, roleId, roleName, roleLevel);
	}

	@Override
	public final void setData(Context context, String type, Object data) {
		
	}

}
