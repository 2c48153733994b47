/*
 * Lifecycle hooks for the host activity, most of them empty. Only onCreate acts: it asks the SDK
 * to check for a game update, then initializes it with a CPInfo built from GameConfig's cpId.
 * onStop inspects running processes but changes nothing either way.
 */
package com.belsanex.cn.ganga.tuanjie.stub;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;

import com.zenvono.pay.ZenvoNoPaySDK;
import com.zenvono.pay.entity.CPInfo;
import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.tuanjie.config.GameConfig;

import java.util.List;

public final class ActivityStubImpl implements IActivityStub {

	/**
	 * Fetched the same way by the other stubs, so the init call in onCreate configures the object
	 * they use.
	 */
	private ZenvoNoPaySDK sdk = ZenvoNoPaySDK.getInstance();
	@Override
	public final void applicationDestroy(Activity application) {
	}

	@Override
	public final void applicationInit(Activity application) {
	}

	@Override
	public final void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
	}

	@Override
	public final void onCreate(Activity activity) {
		// The update check runs before init. If the configuration failed to load, cpId is null and
		// that null goes into CPInfo.
		sdk.checkGameUpdate(activity);
		CPInfo info = new CPInfo(GameConfig.getInstance().cpId);
		sdk.init(activity, info);
	}

	@Override
	public final void onDestroy(Activity activity) {
	}

	@Override
	public final void onNewIntent(Intent intent) {
	}

	@Override
	public final void onPause(Activity activity) {
	}

	@Override
	public final void onRestart(Activity activity) {
	}

	@Override
	public final void onResume(Activity activity) {
	}

	// Looks for this app's process in the foreground; no action follows either way.
	@Override
	public final void onStop(Activity activity) {
		ActivityManager activityManager = (ActivityManager) activity
				.getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = activity.getApplicationContext().getPackageName();
 
		// getRunningAppProcesses can return null, which the early return below handles.
		List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null) {
			return;
		}
		for (RunningAppProcessInfo appProcess : appProcesses) {

			// Matches this app only by a process name exactly equal to the package name, so a
			// process with a suffixed name does not count.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return;
			}
		}
	}

}
