/*
 * Hands out the adapter implementations behind the base interfaces. Each is created on first
 * request and the same object is returned afterwards, so state such as ChargerImpl's current
 * PayInfo or UserManagerImpl's listener persists across calls for as long as this factory lives.
 */
package com.belsanex.cn.ganga.tuanjie.stub;

import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.IAdapterFactory;
import com.belsanex.cn.ganga.base.ICharger;
import com.belsanex.cn.ganga.base.IExiter;
import com.belsanex.cn.ganga.base.IExtend;
import com.belsanex.cn.ganga.base.IUserManager;

public class AdapterFactory implements
		IAdapterFactory {

	@Override
	public ICharger charger() {
		if(null == chargerImpl)
			chargerImpl = new ChargerImpl();
		return chargerImpl;
	}

	@Override
	public IActivityStub activityStub() {
		if(null == activityStubImpl)
			activityStubImpl = new ActivityStubImpl();
		return activityStubImpl;
	}

	@Override
	public IExiter exiter() {
		if(null == exiterImpl)
			exiterImpl = new ExiterImpl();
		return exiterImpl;
	}

	@Override
	public IUserManager userManager() {
		if(null == userManagerImpl)
			userManagerImpl = new UserManagerImpl();
		return userManagerImpl;
	}

	@Override
	public IExtend extend() {
		if (extendImpl == null) {
			extendImpl = new ExtendImpl();
		}
		return extendImpl;
	}
	
	/**
	 * One cached instance per interface, null until the matching method is first called.
	 */
	private ChargerImpl chargerImpl;
	private ActivityStubImpl activityStubImpl;
	private ExiterImpl exiterImpl;
	private UserManagerImpl userManagerImpl;
	private ExtendImpl extendImpl;

}
