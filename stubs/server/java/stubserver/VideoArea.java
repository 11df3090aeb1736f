// Stand-in server (stubs/server), video area: stands in for the video-account API
// (prirazo-api hes/hesuser infoByNumber/<user>, save/userNo, delete/userNo), the live-stream
// address API (api/GetStreamPH) and the video-conference API (/zwgw/*).
// Seed: data/core.json (videoAccounts), data/video.json (companies, conferences, videos).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public class VideoArea extends Area {

	@Override
	protected void register() {
		path("/hesuser/infobynumber", this::accounts);
		path("/hesuser/save/userno", this::saveAccount);
		path("/hesuser/delete/userno", this::deleteAccount);
		path("/api/getstreamph", this::stream);
		registerConference();
	}

	/** GET infoByNumber/<user name>: the user's video accounts. */
	private Reply accounts(Req r) {
		String name = r.lastSegment();
		JsonObject o = new JsonObject();
		if (name.isEmpty() || name.equalsIgnoreCase("infoByNumber")) {
			o.addProperty("msg", "用户名不能为空");
			return Reply.json(o);
		}
		List<JsonObject> rows = db.where("videoAccounts", a -> name.equals(Q.s(a, "username")));
		if (rows.isEmpty()) {
			o.addProperty("msg", "该用户没有天眼账号");
			o.add("hesUserNos", new JsonArray());
			return Reply.json(o);
		}
		JsonArray list = new JsonArray();
		for (JsonObject a : rows)
			list.add(Q.pick(a, "number", "password", "status", "type", "username"));
		o.addProperty("msg", "请求数据成功!");
		o.add("hesUserNos", list);
		return Reply.json(o);
	}

	/** A new account of the given type for the user: the server gives its number and password. */
	private Reply saveAccount(Req r) {
		JsonObject o = new JsonObject();
		if (!r.has("username") || !r.has("type")) {
			o.addProperty("code", 1);
			o.addProperty("msg", "参数不完整");
			return Reply.json(o);
		}
		int max = 80030000;
		for (JsonObject a : rows("videoAccounts"))
			max = Math.max(max, Q.i(a, "number"));
		String number = String.valueOf(max + 1);
		JsonObject a = new JsonObject();
		a.addProperty("username", r.get("username"));
		a.addProperty("companyid", r.get("companyid"));
		a.addProperty("type", r.get("type"));
		a.addProperty("number", number);
		a.addProperty("password", "Ty_" + number);
		a.addProperty("status", "0");
		db.insert("videoAccounts", a, null);
		o.addProperty("code", 0);
		o.addProperty("msg", "保存成功");
		o.add("data", a);
		return Reply.json(o);
	}

	private Reply deleteAccount(Req r) {
		JsonObject o = new JsonObject();
		String number = r.get("number");
		int n = db.delete("videoAccounts", "number", number);
		o.addProperty("code", n > 0 ? 0 : 1);
		o.addProperty("msg", n > 0 ? "删除成功" : "账号不存在");
		return Reply.json(o);
	}

	/** The push address of the user's live stream on this server (one stream per server id and user). */
	private Reply stream(Req r) {
		String id = r.get("Id"), user = r.get("UserName");
		JsonObject s = null;
		for (JsonObject row : rows("streams"))
			if (id.equals(Q.s(row, "Id")) && user.equals(Q.s(row, "UserName")))
				s = row;
		if (s == null) {
			s = new JsonObject();
			s.addProperty("Id", id);
			s.addProperty("UserName", user);
			s.addProperty("publishKey", Integer.toHexString((id + "/" + user + "/" + db.nextId()).hashCode()));
			db.insert("streams", s, null);
		}
		JsonObject publish = new JsonObject();
		publish.addProperty("rtmp", "127.0.0.1:1935");
		JsonObject hosts = new JsonObject();
		hosts.add("publish", publish);
		JsonObject o = new JsonObject();
		o.add("hosts", hosts);
		o.addProperty("hub", "heis" + (id.isEmpty() ? "" : "-" + id));
		o.addProperty("title", user.isEmpty() ? "live" : user);
		o.addProperty("publishKey", Q.s(s, "publishKey"));
		return Reply.json(o);
	}

	/** /zwgw/*: filled in with the video-call screens. */
	private void registerConference() {
	}
}
