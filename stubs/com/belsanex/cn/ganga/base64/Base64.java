/* Stand-in for the host framework's API (the host is not rebuilt): only what the plug-in calls or implements. */
package com.belsanex.cn.ganga.base64;

public final class Base64 {
	public static String encodeBase64URLSafeString(byte[] data) {
		return org.apache.commons.codec.binary.Base64.encodeBase64URLSafeString(data);
	}
}
