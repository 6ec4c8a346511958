package com.solletor.client_encrypt.keysenc;

import com.solletor.client_encrypt.util.AESTool;
import com.solletor.client_encrypt.util.Constant;
import com.solletor.client_encrypt.util.HmacSHATool;
import com.solletor.client_encrypt.util.HttpUtil;

public class KeysEnc {
	/**
	 * Sent as the enc field. KeysDec sends "2" for decryption requests.
	 */
	private static String enc = "1";

	/**
	 * PIN加密
	 * 
	 * @param appId
	 *            应用标识
	 * @param content
	 *            明文
	 * @param pinkey
	 *            应用AESkey
	 * @param url
	 *            加解密服务地址
	 */
	public static String createPIN(String appId, String content, String pinkey,
			String url) throws Exception {
		return createKeys(appId, content, pinkey, Constant.PIN, url);
	}

	/**
	 * 工作密钥加密
	 * 
	 * @param appId
	 *            应用标识
	 * @param content
	 *            明文
	 * @param workkey
	 *            应用AESkey
	 * @param url
	 *            加解密服务地址
	 */
	public static String createWorkingKey(String appId, String content,
			String workkey, String url) throws Exception {
		return createKeys(appId, content, workkey, Constant.WORK, url);
	}

	/**
	 * 获取报文签名
	 * 
	 * @param appId
	 *            应用标识
	 * @param content
	 *            签名报文
	 * @param mackey
	 *            应用密钥
	 * @param url
	 *            加解密服务地址
	 */
	public static String getSinData(String appId, String content,
			String mackey, String url) throws Exception {
		// For MAC, createKeys ignores content and returns the unwrapped key, which then signs
		// content with HMAC.
		String password = createKeys(appId, content, mackey, Constant.MAC,
				url);
		return getSinData(content, password);
	}

	/**
	 * 获取报文签名
	 * 
	 * @param content
	 *            签名报文
	 * @param mackey
	 *            签名用的Hmac key
	 */
	public static String getSinData(String content, String mackey)
			throws Exception {
		return HmacSHATool.encrypt(content, mackey);
	}

	/**
	 * 从服务取得主密钥解开应用密钥；MAC类型直接返回该密钥，其他类型用其加密明文并返回十六进制串
	 * 
	 * @param appId
	 *            应用标识
	 * @param content
	 *            明文
	 * @param key
	 *            应用生产的AES加密密钥
	 * @param type
	 *            密钥类型
	 * @param url
	 *            加解密服务地址
	 */
	private static String createKeys(String appId, String content, String key,
			String type, String url) throws Exception {
		// Only appId is checked. A null key is sent as the text "null".
		if (appId == null) {
			throw new Exception("应用Id不能为空.");
		}
		StringBuffer sbf = new StringBuffer();
		sbf.append("appId=" + appId + "&");
		sbf.append("key=" + key + "&");
		sbf.append("type=" + type + "&");
		sbf.append("enc=" + enc);
		String mainkey = HttpUtil.getKeys(url, sbf.toString());
		// Unwraps the hex application key with the key the service returns. Its bytes, read as a
		// String, become the AES password.
		byte[] password = AESTool.decrypt(AESTool.parseHexStr2Byte(key),
				mainkey);
		String result = null;
		// Only MAC skips encryption. Any other type, including an unknown one, encrypts content
		// and returns hex, e.g. 16 bytes as 32 characters.
		if (Constant.MAC.equals(type)) {
			result = new String(password);
		} else {
			byte[] buf = AESTool.encrypt(content, new String(password));
			result = AESTool.parseByte2HexStr(buf);
		}
		return result;
	}
}
