/* Stand-in for the host framework's API (the host is not rebuilt): only what the plug-in calls or implements. */
package com.belsanex.cn.ganga.base;

import android.app.Activity;
import android.content.Intent;

public interface IActivityStub {
	void applicationDestroy(Activity application);
	void applicationInit(Activity application);
	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
	void onCreate(Activity activity);
	void onDestroy(Activity activity);
	void onNewIntent(Intent intent);
	void onPause(Activity activity);
	void onRestart(Activity activity);
	void onResume(Activity activity);
	void onStop(Activity activity);
}
