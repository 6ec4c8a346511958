/*
 * Signs text with HMAC-SHA256 under the key's bytes; the 32-byte MAC becomes 64 uppercase hex
 * characters through AESTool.parseByte2HexStr.
 */
package com.solletor.client_encrypt.util;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HmacSHA256签名
 */
public class HmacSHATool {
	/**
	 * 签名，返回大写十六进制串
	 * 
	 * @param content
	 *            签名报文
	 * @param key
	 *            Hmac key
	 */
	public static String encrypt(String content, String key) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(key.getBytes(), "HmacSHA256"));
		return AESTool.parseByte2HexStr(mac.doFinal(content.getBytes()));
	}
}
