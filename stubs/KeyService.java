import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import com.solletor.client_encrypt.util.AESTool;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * 加解密服务的替身（stand-in），不是真正的服务：只在本机回环地址上应答两个客户端的请求。
 * type 为 PIN、WORK、MAC 时返回 appId 的主密钥；type 为 get_mackey 时返回 appId 在 version
 * 下的应用密钥，以主密钥 AES 加密后的大写十六进制串。密钥在首次请求时随机生成并保存在内存中。
 * 运行：java -cp target/classes stubs/KeyService.java 8080
 */
public class KeyService {
	private static final SecureRandom random = new SecureRandom();
	private static final Map<String, String> keys = new HashMap<String, String>();

	public static void main(String[] args) throws Exception {
		start(Integer.parseInt(args[0]));
		System.out.println("KeyService 已在 127.0.0.1:" + args[0] + " 启动");
	}

	/**
	 * 在回环地址上启动服务
	 * 
	 * @param port
	 *            端口，0 为任一空闲端口
	 */
	public static HttpServer start(int port) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(
				InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) {
				try {
					answer(exchange);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					exchange.close();
				}
			}
		});
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange) throws Exception {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		for (int n; (n = in.read(buf)) > 0;) {
			body.write(buf, 0, n);
		}
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.toString("UTF-8").split("&")) {
			String[] kv = pair.split("=", 2);
			form.put(kv[0], kv.length > 1 ? kv[1] : "");
		}
		String appId = form.get("appId");
		int code = 200;
		String text;
		if (appId == null || appId.isEmpty()) {
			code = 400;
			text = "appId为空";
		} else if ("get_mackey".equals(form.get("type"))) {
			String key = key("app:" + appId + ":" + form.get("version"));
			text = AESTool.parseByte2HexStr(AESTool.encrypt(key, key("main:" + appId)));
		} else {
			text = key("main:" + appId);
		}
		byte[] out = text.getBytes("UTF-8");
		exchange.sendResponseHeaders(code, out.length);
		OutputStream os = exchange.getResponseBody();
		os.write(out);
		os.close();
	}

	/** 取出或首次随机生成名为 name 的密钥（32位十六进制） */
	private static synchronized String key(String name) {
		String key = keys.get(name);
		if (key == null) {
			byte[] bytes = new byte[16];
			random.nextBytes(bytes);
			key = AESTool.parseByte2HexStr(bytes);
			keys.put(name, key);
		}
		return key;
	}
}
