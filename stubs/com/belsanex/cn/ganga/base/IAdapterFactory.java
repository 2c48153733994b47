/* Stand-in for the host framework's API (the host is not rebuilt): only what the plug-in calls or implements. */
package com.belsanex.cn.ganga.base;

public interface IAdapterFactory {
	ICharger charger();
	IActivityStub activityStub();
	IExiter exiter();
	IUserManager userManager();
	IExtend extend();
}
