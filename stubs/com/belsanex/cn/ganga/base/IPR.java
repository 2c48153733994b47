/* Stand-in for the host framework's API (the host is not rebuilt): only what the plug-in calls or implements. */
package com.belsanex.cn.ganga.base;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Reads big-endian values from bytes. */
public final class IPR {
	private final DataInputStream in;

	public IPR(byte[] bytes) {
		in = new DataInputStream(new ByteArrayInputStream(bytes));
	}

	public int readI32() throws IOException {
		return in.readInt();
	}

	/** Reads a length of lengthBytes bytes, then that many bytes of UTF-8. */
	public String readUTF8AsStringWithLength(int lengthBytes) throws IOException {
		int length = 0;
		for (int i = 0; i < lengthBytes; i++) {
			length = (length << 8) | in.readUnsignedByte();
		}
		byte[] text = new byte[length];
		in.readFully(text);
		return new String(text, StandardCharsets.UTF_8);
	}
}
