/* Stand-in for the host framework's API (the host is not rebuilt): only what the plug-in calls or implements. */
package com.belsanex.cn.ganga.base;

/** No decoder: the host's decoding is not part of this stand-in, so GameConfig takes its fallback. */
public final class IBH {
	public static byte[] decodeXorVB1(byte[] data, int key) {
		throw new UnsupportedOperationException("the host's decoder is not part of this stand-in");
	}
}
