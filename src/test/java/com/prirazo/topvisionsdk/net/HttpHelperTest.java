/*
 * Robolectric tests for HttpHelper against an in-process JDK HttpServer on a free local port. The
 * server's handler records each request's method, URI, Content-Type and body in seen. It answers
 * one fixed JSON body, with status 200 for /zwgw/querycompanyinfo and 404 for any other path. Each
 * test builds a request with HttpHelper's chained setters, and waitFor pumps the main looper until
 * the Recorder holds a response or an error.
 */
package com.prirazo.topvisionsdk.net;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SDK's requests: HttpHelper hands them to HttpTask, replies come back raw on the main looper. */
@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {
	private HttpServer server;
	/**
	 * Written on the server's handler thread and read on the test thread.
	 */
	private volatile String seen;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free port, and base() reads the real port back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/zwgw/", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			seen = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
					+ exchange.getRequestHeaders().getFirst("Content-Type") + " " + buf.toString("UTF-8");
			boolean known = exchange.getRequestURI().getPath().equals("/zwgw/querycompanyinfo");
			byte[] reply = "{\"companyid\":\"261\",\"password\":\"pw\"}".getBytes("UTF-8");
			// The same body is sent with the 404, so a failed request can only be told apart by
			// its status.
			exchange.sendResponseHeaders(known ? 200 : 404, reply.length);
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

	private static class Recorder implements OnHttpCallback {
		String response;
		String error;

		@Override
		public void onResponse(String response) {
			this.response = response;
		}

		@Override
		public void onError(String errorMsg) {
			// A null message is stored as "", so waitFor still sees that the request finished.
			error = errorMsg == null ? "" : errorMsg;
		}
	}

	private void waitFor(Recorder r) throws InterruptedException {
		// Waits up to about 500 × 10 ms, idling the main looper so callbacks posted there run.
		for (int i = 0; i < 500 && r.response == null && r.error == null; i++) {
			Thread.sleep(10);
			shadowOf(getMainLooper()).idle();
		}
	}

	private String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@Test
	public void postWritesTheParamsAsAFormBodyAndGetAppendsThem() throws Exception {
		Recorder post = new Recorder();
		HttpHelper.getInstance().setCallback(post).setUrl(base() + "/zwgw/querycompanyinfo")
				.setParams("number=1001&password=a%26b").post();
		waitFor(post);
		assertEquals("{\"companyid\":\"261\",\"password\":\"pw\"}", post.response);
		assertTrue(seen, seen.startsWith("POST /zwgw/querycompanyinfo application/x-www-form-urlencoded"));
		assertTrue(seen, seen.endsWith(" number=1001&password=a%26b"));

		Recorder get = new Recorder();
		HttpHelper.getInstance().setCallback(get).setUrl(base() + "/zwgw/querycompanyinfo")
				.setParams("number=1002").get();
		waitFor(get);
		// For GET the params follow "?" in the URI; the trailing space separates the URI from the
		// Content-Type field.
		assertTrue(seen, seen.startsWith("GET /zwgw/querycompanyinfo?number=1002 "));
		assertEquals("{\"companyid\":\"261\",\"password\":\"pw\"}", get.response);
	}

	@Test
	public void aNon2xxReplyGoesToOnError() throws Exception {
		Recorder r = new Recorder();
		HttpHelper.getInstance().setCallback(r).setUrl(base() + "/zwgw/unknown").setParams("a=1").post();
		waitFor(r);
		assertNull(r.response);
		// The error text must contain the HTTP status code.
		assertTrue(r.error, r.error.contains("404"));
	}
}
