/*
 * Starts the local key service once on a free loopback port, drives both clients against it
 * through its URL, and stops it after all tests have run.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.solletor.client_decrypt.keysdec.KeysDec;
import com.solletor.client_encrypt.keysenc.KeysEnc;
import com.sun.net.httpserver.HttpServer;

/**
 * 经由 stubs/KeyService 替身，按调用方的方式测试两个客户端
 */
public class KeysTest {
	private static HttpServer server;
	private static String url;

	@BeforeAll
	static void start() throws Exception {
		// Port 0 lets the system choose a free port, so the real port is read back from the server
		// address.
		server = KeyService.start(0);
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@AfterAll
	static void stop() {
		server.stop(0);
	}

	@Test
	void pinAndWorkingKeyComeBack() throws Exception {
		// Each test uses its own appId, so keys the service creates for one test never affect
		// another.
		String key = KeysDec.getWorkingKey("S1", "A1", "1", url);
		String pin = KeysEnc.createPIN("A1", "123456", key, url);
		assertTrue(pin.matches("[0-9A-F]{32}"), pin);
		assertEquals("123456", KeysDec.decryptPIN("A1", pin, key, url));
		String text = "some text";
		String work = KeysEnc.createWorkingKey("A1", text, key, url);
		assertEquals(text, KeysDec.decryptWorkingKey("A1", work, key, url));
	}

	@Test
	void workingKeyDependsOnVersion() throws Exception {
		String key = KeysDec.getWorkingKey("S1", "A2", "1", url);
		// The first argument does not change the key while the version does, matching a service
		// that keys only on appId and version.
		assertEquals(key, KeysDec.getWorkingKey("S2", "A2", "1", url));
		assertNotEquals(key, KeysDec.getWorkingKey("S1", "A2", "2", url));
	}

	@Test
	void signatureThroughService() throws Exception {
		String key = KeysDec.getWorkingKey("S1", "A3", "1", url);
		String sign = KeysEnc.getSinData("A3", "message", key, url);
		assertTrue(sign.matches("[0-9A-F]{64}"), sign);
		assertEquals(sign, KeysEnc.getSinData("A3", "message", key, url));
		assertNotEquals(sign, KeysEnc.getSinData("A3", "message 2", key, url));
	}

	@Test
	void signatureMatchesHmacSha256Vector() throws Exception {
		// RFC 4231 test case 2
		assertEquals("5BDCC146BF60754E6A042426089575C75A003F089D2739839DEC58B964EC3843",
				KeysEnc.getSinData("what do ya want for nothing?", "Jefe"));
	}

	@Test
	void refusals() throws Exception {
		// A null appId must fail with this exact message, unlike the empty appId below, whose
		// failure only needs to mention the service's 400 status.
		Exception e = assertThrows(Exception.class, () -> KeysEnc.createPIN(null, "1", "00", url));
		assertEquals("应用Id不能为空.", e.getMessage());
		e = assertThrows(Exception.class, () -> KeysDec.decryptPIN(null, "00", "00", url));
		assertEquals("应用Id不能为空.", e.getMessage());
		e = assertThrows(Exception.class, () -> KeysDec.getWorkingKey("S1", "", "1", url));
		assertTrue(e.getMessage().contains("400"), e.getMessage());
	}
}
