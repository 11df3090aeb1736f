/*
 * Tests the GET helper of OkHttpRequestUtils against a local HttpServer that is started before
 * each test and stopped after it. The server echoes the raw query back in a JSON body. It answers
 * 400 unless the request is a GET whose query contains "guid=". Recorder keeps the reply or the
 * error, and whether it ran on the main looper. request() polls until one of them is set, idling
 * the Robolectric main looper so that posted callbacks can run.
 */
package com.dorvalin.heiszh.base.util;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The upload check the support-video screens make: a GET with the params as the query string. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpRequestUtilsTest {
	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the OS pick a free port, and request() reads it back from
		// server.getAddress().
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/ckeckFileServlet", exchange -> {
			String query = exchange.getRequestURI().getQuery();
			// Because the method and "guid=" are both checked, the failure test only has to send
			// empty params.
			boolean ok = exchange.getRequestMethod().equals("GET") && query != null && query.contains("guid=");
			byte[] reply = ("{\"query\":\"" + query + "\",\"data\":0}").getBytes("UTF-8");
			exchange.sendResponseHeaders(ok ? 200 : 400, reply.length);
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

	private static class Recorder extends StringCallback {
		String response;
		Exception error;
		boolean onMain;

		@Override
		public void onError(Call call, Exception e) {
			error = e;
			onMain = Looper.myLooper() == Looper.getMainLooper();
		}

		@Override
		public void onResponse(String response) {
			this.response = response;
			onMain = Looper.myLooper() == Looper.getMainLooper();
		}
	}

	private void request(Map<String, String> params, Recorder r) throws InterruptedException {
		OkHttpRequestUtils.getInstance(RuntimeEnvironment.getApplication()).OkHttpGetStringRequest(
				"http://127.0.0.1:" + server.getAddress().getPort() + "/ckeckFileServlet", params, r);
		// Waits at most 500 × 10 ms = 5 s. Each pass idles the paused main looper, because
		// callbacks posted there would not run otherwise.
		for (int i = 0; i < 500 && r.response == null && r.error == null; i++) {
			Thread.sleep(10);
			shadowOf(getMainLooper()).idle();
		}
	}

	@Test
	public void paramsGoInTheQueryAndTheReplyArrivesOnTheMainThread() throws Exception {
		Map<String, String> params = new LinkedHashMap<>();
		params.put("fileName", "视频 1.mp4");
		params.put("guid", "WX2024001");
		Recorder r = new Recorder();
		request(params, r);
		// The params appear joined in LinkedHashMap insertion order. getQuery() returns the
		// decoded form, so the space and Chinese text read as they were put in.
		assertEquals("{\"query\":\"fileName=视频 1.mp4&guid=WX2024001\",\"data\":0}", r.response);
		assertTrue(r.onMain);
	}

	@Test
	public void aFailedRequestGoesToOnError() throws Exception {
		Recorder r = new Recorder();
		request(new LinkedHashMap<>(), r);
		assertNull(r.response);
		assertTrue(r.error.getMessage(), r.error.getMessage().contains("400"));
		assertTrue(r.onMain);
	}
}
