/*
 * Sends a form-encoded POST and returns the trimmed response text, or throws with the status code
 * and body when the reply is not 200.
 */
package com.solletor.client_decrypt.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 访问加解密服务
 */
public class HttpUtil {
	/**
	 * 以表单POST参数，返回服务应答
	 * 
	 * @param url
	 *            加解密服务地址
	 * @param params
	 *            调用方拼好的表单参数
	 */
	public static String getKeys(String url, String params) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(Constant.TIME_OUT);
		conn.setReadTimeout(Constant.TIME_OUT);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		// params are written as given, in UTF-8, so the caller must already have URL-encoded its
		// values.
		out.write(params.getBytes("UTF-8"));
		out.close();
		int code = conn.getResponseCode();
		// Error replies carry their body on the error stream, which may be null, so the read loop
		// and the close below both check for null.
		InputStream in = code == 200 ? conn.getInputStream() : conn.getErrorStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		for (int n; in != null && (n = in.read(buf)) > 0;) {
			body.write(buf, 0, n);
		}
		if (in != null) {
			in.close();
		}
		if (code != 200) {
			throw new Exception("加解密服务返回 " + code + ": " + body.toString("UTF-8"));
		}
		return body.toString("UTF-8").trim();
	}
}
