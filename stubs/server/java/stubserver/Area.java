// Stand-in server (stubs/server): base of one area of the stand-in for the app's backends; an area
// registers the commands and paths of its screens over the shared store.
package stubserver;

import com.google.gson.JsonObject;

import java.util.List;

public abstract class Area {
	protected StubServer server;
	protected Store db;

	final void attach(StubServer s) {
		server = s;
		db = s.store;
		register();
	}

	protected abstract void register();

	protected void on(String endpoint, String command, StubServer.Handler h) {
		server.command(endpoint, command, h);
	}

	protected void path(String marker, StubServer.Handler h) {
		server.path(marker, h);
	}

	protected List<JsonObject> rows(String table) {
		return db.table(table);
	}

	/** The user row of the request's UserName (HES common parameter), or null. */
	protected JsonObject user(Req r) {
		return db.find("users", "username", r.any("UserName", "username"));
	}

	/** Keeps the bytes as a file of this server; returns its path relative to the server ("files/<name>"). */
	protected String keep(String name, byte[] data) {
		String n = db.nextId() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
		server.files.put(n, data);
		return "files/" + n;
	}

	/** Keeps a Base64 image (URL-encoded or not); "" when the text is no Base64. */
	protected String keepBase64(String name, String b64) {
		try {
			String t = b64.contains("%") ? java.net.URLDecoder.decode(b64, "UTF-8") : b64;
			t = t.replaceAll("^data:[^,]*,", "").replace(' ', '+').replaceAll("\\s", "");
			return keep(name, java.util.Base64.getDecoder().decode(t));
		} catch (Exception notBase64) {
			return "";
		}
	}

	protected static String now() {
		return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
	}

	protected static String today() {
		return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
	}
}
