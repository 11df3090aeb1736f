// Stand-in server (stubs/server), core area: stands in for the HES server's start-up, login and
// main-menu commands (BasicData, versions, GetLoginHospital, Users.ashx Login/LoginApp/ModifyPWApp,
// CountRemind, GetDepartment) and the pickers every screen shares (SelectEquInfo, GetPartsList).
// Seed: data/core.json (users, menus, hospitals, departments, basicData, apkVersion).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CoreArea extends Area {

	/** The key XgPasswordActivity encrypts user name and password with. */
	static final String AES_KEY = "YOUR_AES_KEY";

	@Override
	protected void register() {
		on("App2.ashx", "BasicData", r -> Reply.ok(db.record("basicData"), "数据字典"));
		on("AppHst.ashx", "versions", this::versions);
		on("App.ashx", "GetLoginHospital", this::loginHospitals);
		on("Users.ashx", "Login", this::login);
		on("Users.ashx", "LoginApp", this::loginApp);
		on("Users.ashx", "ModifyPWApp", this::modifyPw);
		on("App.ashx", "CountRemind", this::countRemind);
		on("App.ashx", "GetDepartment", this::departments);
		on("App2.ashx", "SelectEquInfo", this::selectEquInfo);
		on("App2.ashx", "GetPartsList", this::partsList);
	}

	/** "0" when the app's versionCode is the newest, else the address of the newer APK. */
	private Reply versions(Req r) {
		JsonObject v = db.record("apkVersion").getAsJsonObject();
		if (r.num("versionCode", 0) >= Q.i(v, "versionCode"))
			return Reply.text("0");
		return Reply.text("http://127.0.0.1" + Q.s(v, "apk"));
	}

	private List<String> userHospitals(JsonObject u) {
		List<String> out = new java.util.ArrayList<>();
		if (u != null && u.has("hospitals"))
			for (JsonElement e : u.getAsJsonArray("hospitals"))
				out.add(e.getAsString());
		return out;
	}

	private Reply loginHospitals(Req r) {
		List<String> codes = userHospitals(db.find("users", "username", r.get("UserCode")));
		List<JsonObject> rows = db.where("hospitals", h -> codes.contains(Q.s(h, "HosCode")));
		JsonObject res = new JsonObject();
		res.addProperty("pager.totalRows", rows.size());
		res.add("rows", Store.array(rows));
		return Reply.ok(res);
	}

	/** The user's menu: every catalogue entry, Check "1" for the entries the user holds. */
	JsonObject menu(JsonObject u) {
		JsonArray list = new JsonArray();
		JsonElement held = u.get("menu");
		List<String> names = new java.util.ArrayList<>();
		if (held != null && held.isJsonArray())
			for (JsonElement e : held.getAsJsonArray())
				names.add(e.getAsString());
		int checked = 0;
		for (JsonObject m : rows("menus")) {
			JsonObject e = m.deepCopy();
			boolean on = held != null && held.isJsonPrimitive() && "*".equals(held.getAsString())
					? "1".equals(Q.s(m, "Check")) : names.contains(Q.s(m, "name"));
			e.addProperty("Check", on ? "1" : "0");
			if (on)
				checked++;
			list.add(e);
		}
		JsonObject menu = new JsonObject();
		menu.addProperty("IsCheck", checked);
		menu.add("Menu", list);
		return menu;
	}

	private Reply login(Req r) {
		JsonObject u = db.find("users", "username", r.get("username"));
		if (u == null || !Q.s(u, "password").equals(r.get("password")))
			return Reply.fail("用户名或密码错误");
		String hos = r.get("SMHosCode");
		if (!"sysadmin".equals(Q.s(u, "username")) && !hos.isEmpty() && !userHospitals(u).contains(hos))
			return Reply.fail("该用户不属于所选医院");
		JsonObject info = Q.pick(u, "UID", "Name", "Role", "Tel", "Tel1", "DepartmentID", "HospitalNumber", "NoWorkTimeShow",
				"RoleID", "isERPUser", "IsPack", "versionCode", "IsXMModel", "TSCSpace", "CompanyName", "isdali");
		if (!hos.isEmpty())
			info.addProperty("HospitalNumber", hos);
		info.addProperty("HosptitalCode", Q.s(info, "HospitalNumber"));
		u.addProperty("RegistrationID", r.get("RegistrationID"));
		JsonArray result = new JsonArray();
		result.add(info);
		JsonObject o = new JsonObject();
		o.addProperty("message", "登录成功！");
		o.addProperty("error", "ok");
		o.add("result", result);
		o.add("Menu", menu(u));
		return Reply.json(o);
	}

	/** AES (ECB, PKCS5) of XgPasswordActivity, Base64 or hex; plain text is taken as it is. */
	static String decrypt(String s) {
		if (s.isEmpty())
			return s;
		byte[] raw = AES_KEY.getBytes(StandardCharsets.UTF_8);
		byte[][] keys = new byte[4][];
		keys[0] = java.util.Arrays.copyOf(raw, 16);
		try {
			keys[1] = MessageDigest.getInstance("MD5").digest(raw);
			keys[2] = MessageDigest.getInstance("SHA-256").digest(raw);
			keys[3] = java.util.Arrays.copyOf(MessageDigest.getInstance("SHA-1").digest(raw), 16);
		} catch (Exception e) {
			return s;
		}
		byte[][] bodies = new byte[2][];
		try {
			bodies[0] = Base64.getDecoder().decode(s.replace(' ', '+'));
		} catch (IllegalArgumentException e) {
			bodies[0] = null;
		}
		if (s.matches("([0-9a-fA-F]{2})+")) {
			bodies[1] = new byte[s.length() / 2];
			for (int i = 0; i < bodies[1].length; i++)
				bodies[1][i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		for (byte[] body : bodies) {
			if (body == null || body.length == 0 || body.length % 16 != 0)
				continue;
			for (byte[] k : keys) {
				try {
					Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
					c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"));
					return new String(c.doFinal(body), StandardCharsets.UTF_8);
				} catch (Exception wrongKey) {
				}
			}
		}
		return s;
	}

	private Reply loginApp(Req r) {
		JsonObject u = db.find("users", "username", decrypt(r.get("username")));
		if (u == null || !Q.s(u, "password").equals(decrypt(r.get("password"))))
			return Reply.fail("原密码错误");
		return Reply.done("验证成功");
	}

	private Reply modifyPw(Req r) {
		JsonObject u = db.find("users", "username", decrypt(r.get("username")));
		if (u == null)
			return Reply.fail("用户不存在");
		String pw = decrypt(r.get("password"));
		if (!pw.matches("(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*?[_]).{6,18}"))
			return Reply.fail("新密码格式错误");
		u.addProperty("password", pw);
		return Reply.done("密码修改成功");
	}

	/** Counts of what waits for the user, from the repair, maintenance, metering, inspection and patrol tables. */
	private Reply countRemind(Req r) {
		String hos = r.get("HospitalNumber");
		java.util.function.Predicate<JsonObject> inHos = row -> Q.eq(row, hos, "HospitalNumber");
		JsonObject c = new JsonObject();
		c.addProperty("RepirAuditCount", db.where("repairOrders", o -> inHos.test(o) && "待审核".equals(Q.s(o, "AuditStatus"))).size());
		c.addProperty("RepirReplayCount", db.where("repairOrders", o -> inHos.test(o) && "0".equals(Q.s(o, "Stage")) && !"待审核".equals(Q.s(o, "AuditStatus"))).size());
		c.addProperty("RepirManagerCount", db.where("repairOrders", o -> inHos.test(o) && "1".equals(Q.s(o, "Stage"))).size());
		c.addProperty("MatainExeCount", db.where("pmPlans", o -> inHos.test(o) && "0".equals(Q.s(o, "ImplementStatus"))).size());
		c.addProperty("MatainRemaindCount", db.where("pmPlans", o -> inHos.test(o) && "0".equals(Q.s(o, "ImplementStatus"))
				&& Q.s(o, "PlanDate").compareTo(today()) <= 0).size());
		String soon = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 30L * 86400000L));
		c.addProperty("CheckRemaindCount", db.where("meterings", o -> inHos.test(o) && Q.s(o, "NextTime").compareTo(soon) <= 0).size());
		c.addProperty("CheckUnusualCount", db.where("meterings", o -> inHos.test(o) && "10048".equals(Q.s(o, "Result"))
				&& "0".equals(Q.s(o, "DealStatus"))).size());
		c.addProperty("PollingRemaindCount", db.where("pollings", o -> inHos.test(o) && "NoPolling".equals(Q.s(o, "PollingStatus"))).size());
		c.addProperty("PatrolCount", db.where("patrols", o -> inHos.test(o) && "0".equals(Q.s(o, "Status"))).size());
		JsonArray a = new JsonArray();
		a.add(c);
		return Reply.ok(a);
	}

	private Reply departments(Req r) {
		String hos = r.get("HospitalNumber");
		String parent = r.get("ParentID");
		List<JsonObject> rows = db.where("departments", d -> Q.eq(d, hos, "HospitalNumber") && Q.eq(d, parent, "ParentID")
				&& Q.like(d, r.any("DepartmentName", "DeptName", "name"), "name"));
		return Reply.ok(rows);
	}

	private Reply selectEquInfo(Req r) {
		List<JsonObject> rows = Q.filter(rows("equipment"), r, "HospitalNumber==HospitalNumber", "EquNameNumber=EquName|IBNumber|EquNO", "equSize=Specification|SerialNumber",
				"DeptName=DeptName", "deptID==DepartmentID", "QrCode=QrCode");
		if (r.has("Ifborrow"))
			rows.removeIf(e -> "1".equals(Q.s(e, "IsBorrowed")));
		return Reply.ok(Q.page(rows, r));
	}

	private Reply partsList(Req r) {
		List<JsonObject> rows = Q.filter(rows("parts"), r, "IBNumber==IBNumber", "PartName=PartName", "PartNo=PartNo", "SerialNo=SerialNo");
		return Reply.ok(Q.page(rows, r));
	}
}
