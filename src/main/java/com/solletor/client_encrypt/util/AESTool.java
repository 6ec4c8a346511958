/*
 * Encrypts and decrypts with AES through one cipher() helper that hashes the password into the
 * key, and converts bytes to and from uppercase hex so the results can travel as text.
 */
package com.solletor.client_encrypt.util;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密（AES/ECB/PKCS5Padding），128位密钥由密码字符串的MD5摘要得出
 */
public class AESTool {
	/**
	 * 加密
	 * 
	 * @param content
	 *            明文
	 * @param password
	 *            密码
	 */
	public static byte[] encrypt(String content, String password)
			throws Exception {
		// Output is always whole 16-byte blocks: a 6-byte PIN such as "123456" pads to 16 bytes,
		// which parseByte2HexStr renders as 32 hex characters.
		return cipher(Cipher.ENCRYPT_MODE, password).doFinal(content.getBytes());
	}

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
		return cipher(Cipher.DECRYPT_MODE, password).doFinal(content);
	}

	private static Cipher cipher(int mode, String password) throws Exception {
		byte[] key = MessageDigest.getInstance("MD5").digest(password.getBytes());
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(mode, new SecretKeySpec(key, "AES"));
		return cipher;
	}

	/**
	 * 二进制转十六进制（大写）
	 * 
	 * @param buf
	 *            字节数组
	 */
	public static String parseByte2HexStr(byte[] buf) {
		StringBuffer sb = new StringBuffer();
		for (byte b : buf) {
			// Masking with 0xFF stops negative bytes from printing as negative values, and %02X
			// pads to two digits: -1 gives "FF" and 10 gives "0A".
			sb.append(String.format("%02X", b & 0xFF));
		}
		return sb.toString();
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
			result[i] = (byte) Integer.parseInt(hexStr.substring(2 * i, 2 * i + 2), 16);
		}
		return result;
	}
}
