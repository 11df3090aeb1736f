// Stand-in server (stubs/server), video area: stands in for the video-account API
// (prirazo-api hes/hesuser infoByNumber/<user>, save/userNo, delete/userNo), the live-stream
// address API (api/GetStreamPH) and the video-conference API (/zwgw/*).
// Seed: data/core.json (videoAccounts), data/video.json (companies, meetingVideos). confcall/confctrladd ring the
// called number through the hook "stubserver.ring" (a java.util.function.BiPredicate<from,to> put in the system
// properties by the calling SDK's stand-in, true when it rang there) and queue it for GET /zwgw/ringing?number=;
// a member that rings no device here is answered for as its device would (an online account joins), and the
// caller is told through the calling SDK's messages ("stubserver.message", a BiConsumer<to,text>):
// {"confid","content":{"number","event"}}, event "1" joined, "4" left; confctrlhalt tells the caller that the
// members left and ends the legs of the caller and members through "stubserver.halt" (a Consumer<number>).
// The calling SDK's stand-in registers only the video accounts held here, asked through the hook
// "stubserver.register@<class loader>" (a BiPredicate<user,password> that this area puts in the system properties,
// keyed by the class loader: Robolectric runs each sandbox in its own loader, each with its own server).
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
		System.getProperties().put("stubserver.register@" + System.identityHashCode(VideoArea.class.getClassLoader()),
				(java.util.function.BiPredicate<String, String>) this::registered);
	}

	/** The calling SDK's registration: a video account's number (sip:number@domain or number) and its password. */
	private boolean registered(String user, String password) {
		synchronized (db) {
			JsonObject a = db.find("videoAccounts", "number", user.replaceAll("^(sip|tel):|@.*$", ""));
			return a != null && Q.s(a, "password").equals(password);
		}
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

	// ---- video-conference API /zwgw/* (form posts; replies go raw to the SDK) ----

	private void registerConference() {
		path("/zwgw/querycompanyinfo", this::companyInfo);
		path("/zwgw/confcall", this::confCall);
		path("/zwgw/confctrladd", r -> confCtrl(r, "add"));
		path("/zwgw/confctrlview", r -> confCtrl(r, "view"));
		path("/zwgw/confctrlhalt", this::confHalt);
		path("/zwgw/getconfinfobyid", this::confInfo);
		path("/zwgw/getagentstatus", this::agentStatus);
		path("/zwgw/zwaninstervideoinfo", this::saveVideo);
		path("/zwgw/zwangetvideoinfo", this::videos);
		path("/zwgw/ringing", this::ringing);
		on("App2.ashx", "AddDialRecord", this::dialRecord);
	}

	private static String md5(String s) {
		try {
			byte[] d = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder b = new StringBuilder();
			for (byte x : d)
				b.append(String.format("%02x", x));
			return b.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The SDK signs each call: digest = MD5(MD5(the other parameters as sorted k=v joined by &) +
	 * the company password). Returns the company row when the digest is right, else null.
	 */
	private JsonObject signedCompany(Req r) {
		JsonObject c = db.find("companies", "companyid", r.get("companyid"));
		if (c == null)
			return null;
		java.util.TreeMap<String, String> sorted = new java.util.TreeMap<>();
		for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : r.all().entrySet())
			if (!e.getKey().equalsIgnoreCase("digest"))
				sorted.put(e.getKey().toLowerCase(), e.getValue().getAsString());
		StringBuilder b = new StringBuilder();
		for (java.util.Map.Entry<String, String> e : sorted.entrySet())
			b.append(b.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
		return md5(md5(b.toString()) + Q.s(c, "password")).equalsIgnoreCase(r.get("digest")) ? c : null;
	}

	private static Reply status(String code, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("status", code);
		o.addProperty("result", code);
		o.addProperty("msg", msg);
		return Reply.json(o);
	}

	/** The company of a video account (number + password). */
	private Reply companyInfo(Req r) {
		JsonObject a = db.find("videoAccounts", "number", r.get("number"));
		if (a == null || !Q.s(a, "password").equals(r.get("password")))
			return status("401", "账号或密码错误");
		String cid = Q.s(a, "companyid").isEmpty() ? "261" : Q.s(a, "companyid");
		JsonObject c = db.find("companies", "companyid", cid);
		JsonObject o = new JsonObject();
		o.addProperty("companyid", cid);
		o.addProperty("password", c == null ? "" : Q.s(c, "password"));
		a.addProperty("status", "1");
		return Reply.json(o);
	}

	/**
	 * Tells the calling SDK's stand-in to ring a number (hook set in the system properties), and queues it for
	 * /zwgw/ringing; true when a device here rang.
	 */
	@SuppressWarnings("unchecked")
	private boolean ring(String confid, String from, String to) {
		JsonObject q = new JsonObject();
		q.addProperty("confid", confid);
		q.addProperty("from", from);
		q.addProperty("to", to);
		db.insert("ringQueue", q, null);
		Object hook = System.getProperties().get("stubserver.ring");
		return hook instanceof java.util.function.BiPredicate && ((java.util.function.BiPredicate<String, String>) hook).test(from, to);
	}

	/** Tells a number, through the calling SDK's messages (hook "stubserver.message"), that a member joined or left. */
	@SuppressWarnings("unchecked")
	private void memberUpdate(String to, String confid, String number, String event) {
		JsonObject content = new JsonObject();
		content.addProperty("number", number);
		content.addProperty("event", event);
		JsonObject m = new JsonObject();
		m.addProperty("confid", confid);
		m.add("content", content);
		Object hook = System.getProperties().get("stubserver.message");
		if (hook instanceof java.util.function.BiConsumer)
			((java.util.function.BiConsumer<String, String>) hook).accept(to, m.toString());
	}

	private Reply confCall(Req r) {
		if (signedCompany(r) == null)
			return status("401", "签名错误");
		JsonObject conf = new JsonObject();
		String confid = "conf-" + db.nextId();
		conf.addProperty("confid", confid);
		conf.addProperty("companyid", r.get("companyid"));
		conf.addProperty("caller", r.get("calling"));
		conf.addProperty("callmode", r.get("callmode"));
		conf.addProperty("state", "calling");
		conf.addProperty("confrecord", "null");
		conf.add("members", new JsonArray());
		conf.addProperty("starttime", now());
		db.insert("conferences", conf, null);
		JsonObject o = new JsonObject();
		o.addProperty("status", "200");
		o.addProperty("confid", confid);
		o.addProperty("recordurl", "files/" + confid + ".mp4");
		ring(confid, confid, r.get("calling"));
		return Reply.json(o);
	}

	private Reply confCtrl(Req r, String what) {
		if (signedCompany(r) == null)
			return status("401", "签名错误");
		JsonObject conf = db.find("conferences", "confid", r.get("confid"));
		if (conf == null || "ended".equals(Q.s(conf, "state")))
			return status("404", "会议不存在");
		if (what.equals("add")) {
			conf.getAsJsonArray("members").add(r.get("calling"));
			conf.addProperty("state", "talking");
			// no device here answers: the account's own device does, when it is online
			JsonObject a = db.find("videoAccounts", "number", r.get("calling"));
			if (!ring(r.get("confid"), Q.s(conf, "caller"), r.get("calling")) && a != null && Q.s(a, "status").equals("1"))
				memberUpdate(Q.s(conf, "caller"), r.get("confid"), r.get("calling"), "1");
		} else {
			conf.addProperty("bigview", r.get("calling"));
		}
		return status("200", "ok");
	}

	private Reply confHalt(Req r) {
		if (signedCompany(r) == null)
			return status("401", "签名错误");
		JsonObject conf = db.find("conferences", "confid", r.get("confid"));
		if (conf == null || "ended".equals(Q.s(conf, "state")))
			return status("404", "会议不存在");
		conf.addProperty("state", "ended");
		conf.addProperty("endtime", now());
		conf.addProperty("confrecord", Q.s(conf, "confid") + ".mp4");
		for (com.google.gson.JsonElement m : conf.getAsJsonArray("members"))
			memberUpdate(Q.s(conf, "caller"), Q.s(conf, "confid"), m.getAsString(), "4");
		release(Q.s(conf, "caller"));
		for (com.google.gson.JsonElement m : conf.getAsJsonArray("members"))
			release(m.getAsString());
		return status("200", "ok");
	}

	/** Ends a number's leg of a halted conference through the hook "stubserver.halt" set by the calling SDK's stand-in. */
	@SuppressWarnings("unchecked")
	private void release(String number) {
		Object hook = System.getProperties().get("stubserver.halt");
		if (hook instanceof java.util.function.Consumer)
			((java.util.function.Consumer<String>) hook).accept(number);
	}

	private Reply confInfo(Req r) {
		if (signedCompany(r) == null)
			return status("401", "签名错误");
		JsonObject conf = db.find("conferences", "confid", r.get("confid"));
		if (conf == null)
			return status("404", "会议不存在");
		JsonObject info = new JsonObject();
		info.addProperty("confid", Q.s(conf, "confid"));
		info.addProperty("confrecord", Q.s(conf, "confrecord"));
		JsonObject o = new JsonObject();
		o.addProperty("result", "200");
		o.add("confinfo", info);
		return Reply.json(o);
	}

	private Reply agentStatus(Req r) {
		if (signedCompany(r) == null)
			return status("401", "签名错误");
		JsonObject a = db.find("videoAccounts", "number", r.get("number"));
		return a == null ? status("404", "账号不存在") : status("200", Q.s(a, "status"));
	}

	private Reply saveVideo(Req r) {
		JsonObject v = new JsonObject();
		v.addProperty("meetingid", r.get("meetingid"));
		v.addProperty("videoSize", r.get("videosize"));
		v.addProperty("videoPath", r.get("videopath"));
		v.addProperty("videoImgPath", r.get("videoimgpath"));
		v.addProperty("videoStartTime", r.get("videostarttime"));
		v.addProperty("videoEndTime", r.get("videoendtime"));
		v.addProperty("glassesCode", r.get("glassescode"));
		v.addProperty("glassesLocation", r.get("glasseslocation"));
		v.addProperty("createName", r.get("createname"));
		JsonObject o = new JsonObject();
		if (!r.has("meetingid")) {
			o.addProperty("code", 1);
			o.addProperty("msg", "meetingid不能为空");
			return Reply.json(o);
		}
		db.insert("meetingVideos", v, null);
		o.addProperty("code", 0);
		o.addProperty("msg", "保存成功");
		return Reply.json(o);
	}

	private Reply videos(Req r) {
		JsonArray data = new JsonArray();
		for (JsonObject v : rows("meetingVideos"))
			if (Q.s(v, "meetingid").equals(r.get("meetingid")))
				data.add(v);
		if (data.size() == 0) {
			JsonObject none = new JsonObject();
			none.addProperty("videoPath", "无数据");
			data.add(none);
		}
		JsonObject o = new JsonObject();
		o.addProperty("msg", "请求数据成功!");
		o.add("data", data);
		return Reply.json(o);
	}

	/** The calls waiting to ring a number (taken off the queue as they are read). */
	private Reply ringing(Req r) {
		JsonArray out = new JsonArray();
		java.util.Iterator<JsonObject> it = rows("ringQueue").iterator();
		while (it.hasNext()) {
			JsonObject q = it.next();
			if (Q.s(q, "to").equals(r.get("number"))) {
				out.add(q);
				it.remove();
			}
		}
		JsonObject o = new JsonObject();
		o.addProperty("status", "200");
		o.add("calls", out);
		return Reply.json(o);
	}

	/** A call record of a support dispatch: new (message = its id), or its State changed when ID is sent. */
	private Reply dialRecord(Req r) {
		JsonObject d = r.has("ID") ? db.find("dialRecords", "ID", r.get("ID")) : null;
		if (d == null) {
			d = r.into(new JsonObject(), "DialCode", "DispatchCode", "DialPhone", "AnswerPhone", "State");
			d.addProperty("StartTime", now());
			db.insert("dialRecords", d, "ID");
		} else {
			r.into(d, "State");
			d.addProperty("EndTime", now());
		}
		return Reply.done(Q.s(d, "ID"));
	}
}
