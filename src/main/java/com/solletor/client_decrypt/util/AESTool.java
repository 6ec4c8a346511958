/*
 * Decrypts AES data under a key hashed from a password, and turns hex text into the bytes that
 * decrypt takes.
 */
package com.solletor.client_decrypt.util;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES解密（AES/ECB/PKCS5Padding），128位密钥由密码字符串的MD5摘要得出，与加密客户端一致
 */
public class AESTool {
	/**
	 * 解密
	 * 
	 * @param content
	 *            密文
	 * @param password
	 *            密码
	 */
	public static byte[] decrypt(byte[] content, String password)
			throws Exception {
		// MD5 always gives 16 bytes, so any password yields an AES-128 key; getBytes uses the
		// platform charset.
		byte[] key = MessageDigest.getInstance("MD5").digest(password.getBytes());
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
		return cipher.doFinal(content);
	}

	/**
	 * 十六进制转二进制
	 * 
	 * @param hexStr
	 *            十六进制串
	 */
	public static byte[] parseHexStr2Byte(String hexStr) {
		byte[] result = new byte[hexStr.length() / 2];
		for (int i = 0; i < result.length; i++) {
			// Each pair of hex digits becomes one byte: "FF" parses to 255 and casts to -1, and an
			// odd last digit is dropped.
			result[i] = (byte) Integer.parseInt(hexStr.substring(2 * i, 2 * i + 2), 16);
		}
		return result;
	}
}
