package com.solletor.client_decrypt.keysdec;

import com.solletor.client_decrypt.util.AESTool;
import com.solletor.client_decrypt.util.Constant;
import com.solletor.client_decrypt.util.HttpUtil;

public class KeysDec {
	/**
	 * Sent as the enc field of every decryptKey request. The encrypt client sends "1" instead.
	 */
	private static String enc = "2";
	/**
	 * PIN解密
	 *
	 * @param appId
	 *            应用标识
	 * @param content
	 *            密文
	 * @param pinkey
	 *            应用生产的AES加密密钥
	 * @param url
	 *            解密服务的地址
	 */
	public static String decryptPIN(String appId, String content,
			String pinkey, String url) throws Exception {
		return decryptKey(appId, content, pinkey, url, Constant.PIN);
	}

	/**
	 * 解密工作密钥
	 *
	 * @param appId
	 *            应用标识
	 * @param content
	 *            密文
	 * @param workkey
	 *            应用生产的AES加密密钥
	 * @param url
	 *            解密服务的地址
	 */
	public static String decryptWorkingKey(String appId, String content,
			String workkey, String url) throws Exception {
		return decryptKey(appId, content, workkey, url, Constant.WORK);
	}
	/**
	 * 获取WorkingKey
	 *
	 * @param nowSysAppId
	 *            当前系统应用标识
	 * @param appId
	 *            应用标识
	 * @param version
	 *            版本号
	 * @param url
	 *            解密服务的地址
	 */
	public static String getWorkingKey(String nowSysAppId,String appId, String version,
			String url) throws Exception {
		// Builds, for example, "nowSysAppId=S1&appId=A1&version=2&type=get_mackey". Unlike
		// decryptKey, this request sends no enc field.
		StringBuffer sbf = new StringBuffer();
		sbf.append("nowSysAppId=" + nowSysAppId + "&");
		sbf.append("appId=" + appId + "&");
		sbf.append("version=" + version + "&");
		sbf.append("type=" + Constant.GET_MACKEY);
		try {
			return HttpUtil.getKeys(url, sbf.toString());
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * 密钥解密：先从服务取得主密钥解开应用密钥，再用其解密密文
	 * 
	 * @param appId
	 *            应用标识
	 * @param content
	 *            密文
	 * @param key
	 *            应用生产的AES加密密钥
	 * @param url
	 *            解密服务的地址
	 * @param type
	 *            密钥类型
	 */
	private static String decryptKey(String appId, String content, String key,
			String url, String type) throws Exception {
		// Only appId is checked. A null key is still appended, as the text "null".
		if (appId == null) {
			throw new Exception("应用Id不能为空.");
		}
		// For appId=A1, key=9F.. and type=PIN this gives "appId=A1&key=9F..&type=PIN&enc=2".
		StringBuffer sbf = new StringBuffer();
		sbf.append("appId=" + appId + "&");
		sbf.append("key=" + key + "&");
		sbf.append("type=" + type + "&");
		sbf.append("enc=" + enc);
		String mainkey = HttpUtil.getKeys(url, sbf.toString());
		// The hex key is the application key wrapped by the key the service returns. It must be
		// unwrapped before it can serve as the password for content.
		byte[] password = AESTool.decrypt(AESTool.parseHexStr2Byte(key),
				mainkey);
		byte[] buf = AESTool.decrypt(AESTool.parseHexStr2Byte(content),
				new String(password));
		// Both byte-to-String conversions use the platform default charset, so both ends need to
		// share it.
		return new String(buf);
	}
}
