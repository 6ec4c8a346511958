/*
 * Fetches a working key from the service named on the command line, round-trips a PIN and a text
 * through the encrypt and decrypt clients, and prints each value plus a signature of the text.
 */
import com.solletor.client_decrypt.keysdec.KeysDec;
import com.solletor.client_encrypt.keysenc.KeysEnc;

/**
 * 用法示例：java -cp target/classes example/Example.java 服务地址 应用标识 PIN 报文
 */
public class Example {
	public static void main(String[] args) throws Exception {
		String url = args[0], appId = args[1], pin = args[2], text = args[3];
		// appId fills both of the first two arguments, and the key returned here is passed to
		// every later call.
		String key = KeysDec.getWorkingKey(appId, appId, "1", url);
		System.out.println("应用密钥: " + key);
		String pinEnc = KeysEnc.createPIN(appId, pin, key, url);
		System.out.println("PIN密文: " + pinEnc);
		System.out.println("PIN明文: " + KeysDec.decryptPIN(appId, pinEnc, key, url));
		String textEnc = KeysEnc.createWorkingKey(appId, text, key, url);
		System.out.println("报文密文: " + textEnc);
		System.out.println("报文明文: " + KeysDec.decryptWorkingKey(appId, textEnc, key, url));
		System.out.println("报文签名: " + KeysEnc.getSinData(appId, text, key, url));
	}
}
