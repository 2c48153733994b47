/* Stand-in for the host framework's API (the host is not rebuilt): only what the plug-in calls or implements. */
package com.belsanex.cn.ganga.base;

import android.content.Context;

public interface IExtend {
	void setRoleData(Context context, String serverId, String serverName, String roleId, String roleName, String roleLevel);
	void setData(Context context, String type, Object data);
}
