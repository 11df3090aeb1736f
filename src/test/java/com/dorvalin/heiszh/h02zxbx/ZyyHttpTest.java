/*
 * Checks ZyyHttp.post against an in-process JDK HttpServer on a loopback port. The handler reads
 * the whole request body, decodes it as a URL-encoded form and stores the map and the HTTP method
 * in volatile fields that the test thread reads. It answers 200 only when Command is "ok" and 500
 * otherwise, echoing UserName in a JSON body. A Recorder notes which callback fired and whether it
 * ran on the main looper. waitFor sleeps and idles Robolectric's main looper so that callbacks
 * posted there are delivered.
 */
package com.dorvalin.heiszh.h02zxbx;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorvalin.zydroid.http.ZyRequest;
import com.dorvalin.zydroid.http.ZyResponse;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZyyHttpTest {
	private HttpServer server;
	private volatile Map<String, String> received;
	private volatile String method;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, and url() reads that port back, so the tests
		// never depend on a fixed port.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/Handler/App.ashx", exchange -> {
			// Written on the server's handler thread; the field is volatile so the test thread
			// sees the value after waitFor returns.
			method = exchange.getRequestMethod();
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			Map<String, String> form = new HashMap<>();
			for (String pair : buf.toString("UTF-8").split("&")) {
				// The limit of 2 keeps any further '=' inside the value instead of splitting it
				// again.
				String[] kv = pair.split("=", 2);
				form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
			}
			received = form;
			// Only Command "ok" gives status 200, so the second test's "fail" command takes the
			// 500 path while still getting a body.
			boolean ok = "ok".equals(form.get("Command"));
			byte[] reply = ("{\"error\":\"ok\",\"message\":\"" + form.get("UserName") + "\"}").getBytes("UTF-8");
			// The length passed is the UTF-8 byte count, not the character count, because the
			// echoed name holds multi-byte characters.
			exchange.sendResponseHeaders(ok ? 200 : 500, reply.length);
			OutputStream out = exchange.getResponseBody();
			out.write(reply);
			out.close();
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/Handler/App.ashx";
	}

	/** Records what arrives and on which thread. */
	private static class Recorder extends ZyResponse {
		String success;
		String error;
		boolean onMain;

		@Override
		public void onSuccess(String s) {
			success = s;
			onMain = Looper.myLooper() == Looper.getMainLooper();
		}

		@Override
		public void onError(String s) {
			error = s;
			onMain = Looper.myLooper() == Looper.getMainLooper();
		}
	}

	private void waitFor(Recorder r) throws InterruptedException {
		// 500 rounds of 10 ms allow about five seconds; the loop ends quietly on timeout and
		// leaves the assertions to report what is missing.
		for (int i = 0; i < 500 && r.success == null && r.error == null; i++) {
			Thread.sleep(10);
			// Idling runs whatever ZyyHttp posted to the paused main looper; without it the
			// Recorder would not be called under Robolectric.
			shadowOf(getMainLooper()).idle();
		}
	}

	@Test
	public void postSendsTheFormOnceEncodedAndAnswersOnTheMainLooper() throws Exception {
		// the signature screens URL-encode their Base64 photo before posting it
		String photo = "iVBOR+w0/KGgo=\n";
		Map<String, String> params = new LinkedHashMap<>();
		params.put("Command", "ok");
		params.put("UserName", "张三 & 李四");
		// Photo is encoded by the caller, and UserName holds '&' and spaces. The server decodes
		// each value once, and the assertions expect that single decode to give back the raw photo
		// and the raw name.
		params.put("Photo", URLEncoder.encode(photo, "UTF-8"));
		Recorder r = new Recorder();

		// the start screens call it from a worker thread
		Thread t = new Thread(() -> ZyyHttp.post(RuntimeEnvironment.getApplication(), new ZyRequest(url(), params), r));
		// post runs on a worker thread, and join waits for that call to return. onMain can then
		// only be true if the reply was moved to the main looper.
		t.start();
		t.join();
		waitFor(r);

		assertEquals("POST", method);
		assertEquals("张三 & 李四", received.get("UserName"));
		assertEquals(photo, received.get("Photo"));
		assertEquals("{\"error\":\"ok\",\"message\":\"张三 & 李四\"}", r.success);
		assertNull(r.error);
		assertTrue(r.onMain);
	}

	@Test
	public void serverErrorAndUnreachableServerGoToOnError() throws Exception {
		Map<String, String> params = new HashMap<>();
		params.put("Command", "fail");
		Recorder r = new Recorder();
		ZyyHttp.post(RuntimeEnvironment.getApplication(), new ZyRequest(url(), params), r);
		waitFor(r);
		assertNull(r.success);
		// The error text doubles as the failure message; the check only needs it to begin with the
		// status code 500.
		assertTrue(r.error, r.error.startsWith("500"));
		assertTrue(r.onMain);

		// Once the server is stopped, the same URL refuses connections, and that failure must also
		// reach onError.
		server.stop(0);
		Recorder down = new Recorder();
		ZyyHttp.post(RuntimeEnvironment.getApplication(), new ZyRequest(url(), params), down);
		waitFor(down);
		assertNull(down.success);
		assertTrue(down.error != null);
	}
}
