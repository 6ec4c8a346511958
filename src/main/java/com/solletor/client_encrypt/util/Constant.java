package com.solletor.client_encrypt.util;

/**
 * PIN, WORK and MAC are sent as the type parameter, so they must match the decrypt client's
 * Constant.
 */
public class Constant {

	// 加密解密中 PIN 字符串
	public static final String PIN = "PIN";

	// 加密解密中 WORK 字符串
	public static final String WORK = "WORK";

	// 签名中 MAC 字符串
	public static final String MAC = "MAC";

	// http链接超时时间
	public static final int TIME_OUT = 10 * 1000;
}
