// Stand-in server (stubs/server): stands in for the app's backends that can't be had — the HES
// server's /Handler/*.ashx commands, the ERP sourcing and dispatch web, the check server, the shop
// API, the video-account API, the video-conference API /zwgw/*, the upload servlet, the stream
// address API and the calling SDK's auto-provisioning config. Loopback only. Every answer is
// computed from the request over the in-memory Store seeded from stubs/server/data/*.json.
// Routing: a *.ashx path goes to the handler registered for its file name and its
// Command/command (or type/Type) parameter; any other path to the first registered marker that
// the path contains. Each area registers its own handlers (see Area and its subclasses).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {

	/** A request handler of one command or path. */
	public interface Handler {
		Reply handle(Req r) throws Exception;
	}

	public final Store store = new Store();
	private final Map<String, Handler> commands = new LinkedHashMap<>();
	private final List<String[]> markers = new ArrayList<>();
	private final List<Handler> markerHandlers = new ArrayList<>();
	private HttpServer http;
	/** The same routes over the JDK's TLS (self-signed data/stubserver.p12), for the SDK's HTTPS config request. */
	private HttpsServer https;
	/** Handler of the bare path "/" (the SDK's auto-provisioning probe and config request). */
	StubServer.Handler root;
	/** Files kept by uploads and images, served under /files/<name>. */
	public final Map<String, byte[]> files = new LinkedHashMap<>();
	/** The last requests, newest last (for a look at what the app sent). */
	public final List<String> log = new ArrayList<>();

	private final File dataDir;

	public StubServer(File dataDir) throws Exception {
		this.dataDir = dataDir;
		store.load(dataDir);
		new CoreArea().attach(this);
		new VideoArea().attach(this);
		new CheckArea().attach(this);
		new EquipmentArea().attach(this);
		new RepairArea().attach(this);
		new PurchaseArea().attach(this);
		new SupportArea().attach(this);
		new ModuleArea().attach(this);
		new ProvisionArea().attach(this);
	}

	/** Registers a HES-style command: endpoint is the handler file ("App.ashx"), or "SourcingWeb"/"DispatchWeb". */
	public void command(String endpoint, String command, Handler h) {
		commands.put(endpoint.toLowerCase() + "|" + command.toLowerCase(), h);
	}

	/** Registers a path handler for every path that contains the marker (matched in lower case). */
	public void path(String marker, Handler h) {
		markers.add(new String[] { marker.toLowerCase() });
		markerHandlers.add(h);
	}

	Reply route(Req r) throws Exception {
		String p = r.path;
		if (p.endsWith(".ashx")) {
			String endpoint = p.substring(p.lastIndexOf('/') + 1);
			if (endpoint.equals("interfaceforapp.ashx"))
				endpoint = p.contains("dispatchweb") ? "dispatchweb" : "sourcingweb";
			else if (r.rawPath.endsWith("/app.ashx"))
				endpoint = CheckArea.EP; // the check server's handler, spelt in lower case (Constants.getCheckUrl)
			String cmd = r.any("Command");
			Handler h = commands.get(endpoint + "|" + cmd.toLowerCase());
			if (h == null)
				h = commands.get(endpoint + "|" + r.any("type").toLowerCase());
			if (h == null)
				return Reply.fail("未知命令: " + endpoint + " " + (cmd.isEmpty() ? r.get("type") : cmd));
			return h.handle(r);
		}
		if ((p.equals("/") || p.isEmpty()) && root != null)
			return root.handle(r);
		if (p.startsWith("/files/")) {
			byte[] f = files.get(r.rawPath.substring(7));
			return f == null ? new Reply(404, "text/plain", new byte[0]) : new Reply(200, "application/octet-stream", f);
		}
		for (int i = 0; i < markers.size(); i++)
			if (p.contains(markers.get(i)[0]))
				return markerHandlers.get(i).handle(r);
		return new Reply(404, "text/plain", ("no such path " + r.rawPath).getBytes());
	}

	private void serve(HttpExchange ex) {
		Reply reply;
		try {
			Req r = new Req(ex);
			synchronized (store) {
				if (log.size() > 200)
					log.remove(0);
				log.add(r.toString());
				reply = route(r);
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply = Reply.fail("服务器异常: " + e);
		}
		try {
			ex.getResponseHeaders().set("Content-Type", reply.contentType);
			for (Map.Entry<String, String> h : reply.headers.entrySet())
				ex.getResponseHeaders().add(h.getKey(), h.getValue());
			ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(reply.body);
			}
		} catch (Exception e) {
			ex.close();
		}
	}

	/** Starts listening on 127.0.0.1 at the port (0 = any free port). */
	public StubServer start(int port) throws Exception {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::serve);
		http.setExecutor(Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "stubserver");
			t.setDaemon(true);
			return t;
		}));
		http.start();
		try {
			java.security.KeyStore ks = java.security.KeyStore.getInstance("PKCS12");
			try (java.io.InputStream in = new java.io.FileInputStream(new File(dataDir, "stubserver.p12"))) {
				ks.load(in, "stubserver".toCharArray());
			}
			javax.net.ssl.KeyManagerFactory kmf = javax.net.ssl.KeyManagerFactory.getInstance(javax.net.ssl.KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, "stubserver".toCharArray());
			javax.net.ssl.SSLContext ssl = javax.net.ssl.SSLContext.getInstance("TLS", "SunJSSE");
			ssl.init(kmf.getKeyManagers(), null, null);
			https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port == 0 ? 0 : port + 1), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			https.createContext("/", this::serve);
			https.setExecutor(Executors.newFixedThreadPool(2, r -> {
				Thread t = new Thread(r, "stubserver-tls");
				t.setDaemon(true);
				return t;
			}));
			https.start();
		} catch (Exception noTls) {
			System.err.println("stub server: no TLS port (" + noTls + ")");
			https = null;
		}
		return this;
	}

	/** The TLS port (same routes), or -1 when TLS could not start. */
	public int httpsPort() {
		return https == null ? -1 : https.getAddress().getPort();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** http://127.0.0.1:port (no trailing slash: the app appends "/Handler/..."). */
	public String baseUrl() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		if (http != null)
			http.stop(0);
		if (https != null)
			https.stop(0);
	}

	/** The seed folder: -Dstubserver.data, else stubs/server/data found from the working folder up. */
	public static File dataDir() {
		String prop = System.getProperty("stubserver.data");
		if (prop != null)
			return new File(prop);
		for (File d = new File("").getAbsoluteFile(); d != null; d = d.getParentFile()) {
			File f = new File(d, "stubs/server/data");
			if (f.isDirectory())
				return f;
		}
		return new File("stubs/server/data");
	}

	/** ./run: starts on a fixed loopback port (first argument, default 8765) and stays up. */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		StubServer s = new StubServer(dataDir()).start(port);
		System.out.println("stub server on " + s.baseUrl() + " (TLS port " + s.httpsPort() + ")");
		Thread.currentThread().join();
	}
}
