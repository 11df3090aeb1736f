// Stand-in server (stubs/server): one parsed request. Stands in for nothing by itself; it is the
// parameter parsing of the stand-in for the app's backends (query string + urlencoded form + JSON
// body + multipart parts, looked up without regard to case, as the HES .ashx handlers do).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Req {

	/** One uploaded multipart file part. */
	public static final class Part {
		public final String name, fileName, contentType;
		public final byte[] data;

		Part(String name, String fileName, String contentType, byte[] data) {
			this.name = name;
			this.fileName = fileName;
			this.contentType = contentType;
			this.data = data;
		}
	}

	public final String method;
	/** Path in lower case with repeated slashes collapsed. */
	public final String path;
	/** Path as sent (slashes collapsed), for segments whose case matters (a user name). */
	public final String rawPath;
	/** The request headers (the shop's session cookie). */
	public final com.sun.net.httpserver.Headers headers;
	public final byte[] body;
	/** http://host:port the request was sent to (for addresses of files this server serves). */
	public final String origin;
	/** Parsed JSON body when the body is a JSON object, else null. */
	public final JsonObject json;
	private final Map<String, String> params = new LinkedHashMap<>();
	private final Map<String, String> names = new LinkedHashMap<>();
	public final Map<String, Part> files = new LinkedHashMap<>();

	Req(HttpExchange ex) throws Exception {
		method = ex.getRequestMethod();
		java.net.URI uri = ex.getRequestURI();
		// a path sent with a doubled slash ("//ERPDispatchWeb/...") parses as a host part: it is the first segment
		String lead = uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() : "";
		rawPath = (lead + uri.getRawPath()).replaceAll("/+", "/");
		headers = ex.getRequestHeaders();
		path = URLDecoder.decode(rawPath, "UTF-8").toLowerCase();
		parseUrlEncoded(ex.getRequestURI().getRawQuery());
		String host = ex.getRequestHeaders().getFirst("Host");
		origin = "http://" + (host == null ? "127.0.0.1:" + ex.getLocalAddress().getPort() : host);
		body = readAll(ex.getRequestBody());
		String ct = ex.getRequestHeaders().getFirst("Content-Type");
		ct = ct == null ? "" : ct;
		JsonObject j = null;
		String text = new String(body, StandardCharsets.UTF_8).trim();
		if (ct.toLowerCase().startsWith("multipart/")) {
			parseMultipart(ct);
		} else if (text.startsWith("{")) {
			try {
				JsonElement e = JsonParser.parseString(text);
				if (e.isJsonObject()) {
					j = e.getAsJsonObject();
					for (Map.Entry<String, JsonElement> en : j.entrySet()) {
						JsonElement v = en.getValue();
						put(en.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
					}
				}
			} catch (RuntimeException notJson) {
				parseUrlEncoded(text);
			}
		} else if (text.length() > 0) {
			parseUrlEncoded(text);
		}
		json = j;
	}

	private void put(String k, String v) {
		String key = k.toLowerCase();
		if (!params.containsKey(key) || params.get(key).isEmpty()) {
			params.put(key, v);
			names.put(key, k);
		}
	}

	private void parseUrlEncoded(String q) throws Exception {
		if (q == null || q.isEmpty())
			return;
		for (String pair : q.split("&")) {
			if (pair.isEmpty())
				continue;
			int i = pair.indexOf('=');
			String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
			String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
			put(k, v);
		}
	}

	private void parseMultipart(String ct) {
		int b = ct.toLowerCase().indexOf("boundary=");
		if (b < 0)
			return;
		String boundary = ct.substring(b + 9).split(";")[0].trim();
		if (boundary.startsWith("\""))
			boundary = boundary.substring(1, boundary.length() - 1);
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-')
				break;
			start += 2; // CRLF
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headEnd < 0)
				break;
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			int next = indexOf(body, delim, headEnd + 4);
			if (next < 0)
				break;
			int end = next - 2; // CRLF before the delimiter
			byte[] data = new byte[Math.max(0, end - (headEnd + 4))];
			System.arraycopy(body, headEnd + 4, data, 0, data.length);
			String name = attr(head, "name"), fileName = attr(head, "filename"), type = null;
			for (String line : head.split("\r\n"))
				if (line.toLowerCase().startsWith("content-type:"))
					type = line.substring(13).trim();
			if (name != null) {
				if (fileName != null)
					files.put(name.toLowerCase(), new Part(name, fileName, type, data));
				else
					put(name, new String(data, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	private static String attr(String head, String a) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + a + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] h, byte[] n, int from) {
		outer:
		for (int i = from; i <= h.length - n.length; i++) {
			for (int j = 0; j < n.length; j++)
				if (h[i + j] != n[j])
					continue outer;
			return i;
		}
		return -1;
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0)
			out.write(buf, 0, n);
		return out.toByteArray();
	}

	/** The value of a parameter (any case), "" when absent. */
	public String get(String name) {
		String v = params.get(name.toLowerCase());
		return v == null ? "" : v.trim();
	}

	/** The first non-empty value among several names. */
	public String any(String... names) {
		for (String n : names) {
			String v = get(n);
			if (!v.isEmpty())
				return v;
		}
		return "";
	}

	/** The bytes of an uploaded multipart file part (any case), null when none was sent. */
	public byte[] file(String name) {
		Part p = files.get(name.toLowerCase());
		return p == null ? null : p.data;
	}

	public boolean has(String name) {
		return !get(name).isEmpty();
	}

	public int num(String name, int def) {
		try {
			return Integer.parseInt(get(name));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** Every parameter under the name it was sent with. */
	public JsonObject all() {
		JsonObject o = new JsonObject();
		for (Map.Entry<String, String> e : params.entrySet())
			o.addProperty(names.get(e.getKey()), e.getValue());
		return o;
	}

	/** Copies the given parameters (when sent) into a row, under the given names. */
	public JsonObject into(JsonObject row, String... fields) {
		for (String f : fields)
			if (params.containsKey(f.toLowerCase()))
				row.addProperty(f, get(f));
		return row;
	}

	/** The last path segment as sent. */
	public String lastSegment() {
		String p = rawPath.endsWith("/") ? rawPath.substring(0, rawPath.length() - 1) : rawPath;
		try {
			return URLDecoder.decode(p.substring(p.lastIndexOf('/') + 1), "UTF-8");
		} catch (Exception e) {
			return p.substring(p.lastIndexOf('/') + 1);
		}
	}

	@Override
	public String toString() {
		return method + " " + rawPath + " " + params;
	}
}
