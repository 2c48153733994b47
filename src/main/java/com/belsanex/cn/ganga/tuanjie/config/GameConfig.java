/*
 * Loads a bundled configuration resource once and exposes two strings from it: cpId, used when the
 * activity stub initializes the SDK, and gameKey, sent with each payment. getInstance reads the
 * resource through readConfigBytes and passes the bytes to IBH.decodeXorVB1 with argument 7. It
 * then checks a leading 32-bit header value and reads the two strings in that order.
 */
package com.belsanex.cn.ganga.tuanjie.config;

import com.belsanex.cn.ganga.base.IBH;
import com.belsanex.cn.ganga.base.IPR;
import com.belsanex.cn.ganga.base.IPW;
import com.belsanex.cn.ganga.base.IR;

import java.io.InputStream;

public class GameConfig {

	public String cpId;
	
	public String gameKey  = "";

	private static GameConfig instance;
	
	/**
	 * If any step fails, the error is swallowed and a stack trace printed. Because instance is
	 * assigned first, it is still returned, with cpId null and gameKey empty, and later calls
	 * never retry.
	 */
	public static GameConfig getInstance() {
		if(null == instance) {
			try {
				instance = new GameConfig();
				IPW encoded = readConfigBytes();
				byte[] configBytes = IBH.decodeXorVB1(encoded.toByteArray(), 7);
				IPR in = new IPR(configBytes);
				if(in.readI32() == -1995896575) {
					instance.cpId = in.readUTF8AsStringWithLength(2);
					instance.gameKey = in.readUTF8AsStringWithLength(2);
				} else {
					throw new Exception();
				}
			}
			catch (Throwable t) {
				(new Exception("don't find the necessary configuration file")).printStackTrace();
			}
		}
		return instance;
	}
	
	/**
	 * Copies the whole resource stream into an IPW in 1024-byte chunks. On any failure it returns
	 * null, which makes getInstance fail at toByteArray.
	 */
	private static IPW readConfigBytes() {
		InputStream in = null;
		try {
			in = GameConfig.class.getResourceAsStream(IR.Base() + new String(ResourceNames.configResource));
			IPW inW = new IPW();
			byte[] buffer = new byte[1024];
			int len = 0;
			while((len = in.read(buffer, 0, buffer.length)) >= 0) {
				inW.write(buffer, 0, len);
			}
			return inW;
		}
		catch (Throwable t) {			
		}
		finally {
			if(null != in) {
				try {
					in.close();
				}
				catch (Throwable t) {					
				}
			}
		}
		return null;
	}
	
}
