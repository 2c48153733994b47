/* Stand-in for the host framework's API (the host is not rebuilt): only what the plug-in calls or implements. */
package com.belsanex.cn.ganga.base;

public final class IR {
	/** Where the host keeps its resources on the class path. */
	public static String Base() {
		return "/";
	}
}
