// Stand-in server (stubs/server): the reply forms of the stand-in for the app's backends
// (the HES envelope {"error":"ok"|...,"message":...,"result":...} and plain text/bytes).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

public final class Reply {
	public final int status;
	public final String contentType;
	public final byte[] body;
	/** Further response headers (Set-Cookie of the shop's login). */
	public final java.util.Map<String, String> headers = new java.util.LinkedHashMap<>();

	public Reply(int status, String contentType, byte[] body) {
		this.status = status;
		this.contentType = contentType;
		this.body = body;
	}

	public static Reply json(JsonElement e) {
		return new Reply(200, "application/json; charset=utf-8", e.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	public static Reply text(String s) {
		return new Reply(200, "text/plain; charset=utf-8", s.getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	/** HES success envelope. */
	public static Reply ok(JsonElement result, String message) {
		JsonObject o = new JsonObject();
		o.addProperty("error", "ok");
		o.addProperty("message", message);
		o.add("result", result == null ? new JsonPrimitive("") : result);
		return json(o);
	}

	public static Reply ok(JsonElement result) {
		return ok(result, "操作成功");
	}

	public static Reply ok(List<JsonObject> rows) {
		return ok(Store.array(rows));
	}

	/** HES success with no result (saves, deletes): message carries the text or the new id. */
	public static Reply done(String message) {
		return ok(new JsonPrimitive(""), message);
	}

	/** Whether this is an HES success envelope. */
	public boolean isOk() {
		return new String(body, java.nio.charset.StandardCharsets.UTF_8).startsWith("{\"error\":\"ok\"");
	}

	/** HES refusal: error is not "ok" and message says why. */
	public static Reply fail(String message) {
		JsonObject o = new JsonObject();
		o.addProperty("error", "error");
		o.addProperty("message", message);
		o.add("result", new JsonArray());
		return json(o);
	}
}
