// Stand-in server (stubs/server), purchasing area: stands in for the HES ApplyPart.ashx purchase
// requests and their part photos (/AppPhoto/PartImg/<ImgName>), the ERP sourcing web
// (SourcingWeb/Handler/InterfaceForApp.ashx) and dispatch web (DispatchWeb/..., its UpLoadFile/
// folder), the shop API (Caigou_URL /open/..., /common/area), the shop web's engineer login
// (engineer_integration/login/v2/noRedirect, a session cookie) and its page
// engineer/purchase_requisition/list, and the stock JSON-RPC (/wsdsjm/wbs/gettoken,
// /wsdsjm/wbs/funcexe/<function>). Seed: data/purchase.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PurchaseArea extends Area {

	private static final String AP = "ApplyPart.ashx", SW = "sourcingweb", DW = "dispatchweb";

	@Override
	protected void register() {
		on(AP, "GetApplyList", r -> Reply.ok(Q.page(applies(r), r)));
		on(AP, "GetApplyListDTZY", r -> Reply.ok(Q.page(applies(r), r)));
		on(AP, "GetApplyInfo", this::applyInfo);
		on(AP, "SaveApply", this::saveApply);
		on(AP, "DeleteApply", this::deleteApply);
		on(AP, "CloseSourcingOrder", this::closeApply);
		on(AP, "UploadImg", this::uploadImg);
		on(AP, "DeleteImg", r -> deleted(db.delete("applyImages", "ImgName", r.get("ImgName"))));
		on(AP, "GetApplyAuditList", r -> Reply.ok(Q.page(db.where("applyAudits", a -> Q.eq(a, r.get("RepairCode"), "RepairCode")), r)));
		on("App.ashx", "GetWenWenQiang", r -> Reply.ok(rows("categoryCompanies")));
		on("App2.ashx", "GetPartsLibrary", r -> Reply.ok(Q.page(Q.filter(rows("partsLibrary"), r, "PartName", "PartNo"), r)));
		on(SW, "GetBUmen", r -> Reply.ok(rows("bumen")));
		on(SW, "GetCompany", r -> Reply.ok(rows("sourcingCompanies")));
		on(SW, "GetBusinessType", r -> Reply.ok(db.where("businessTypes", b -> Q.eq(b, r.get("CompanyCode"), "CompanyCode"))));
		on(SW, "GetSOStatus", r -> Reply.ok(rows("soStatus")));
		on(SW, "GetSourcingType", r -> Reply.ok(rows("sourcingTypes")));
		on(SW, "GetProCategory", r -> Reply.ok(rows("proCategories")));
		on(SW, "GetEmployeeJson", r -> Reply.ok(Q.page(Q.filter(rows("employees"), r, "UserRealName=EmpName|Name|LoginID", "BUName=BUName"), r)));
		on(SW, "GetSOList", r -> Reply.ok(Q.page(byPm("sourcingOrders", r, "SONo", "SOStatus=SOStatus|SOStatusCode", "SourcingType",
				"CompanyCode==CompanyCode", "BusinessType==BusinessTypeID", "BUName", "LoginID==LoginID"), r)));
		on(SW, "GetReturnList", r -> Reply.ok(Q.page(Q.filter(rows("returnOrders"), r, "ReturnNo", "SONo", "PartName"), r)));
		on(DW, "GetDispType", r -> Reply.ok(rows("dispTypes")));
		on(DW, "GetServiceType", r -> Reply.ok(rows("serviceTypes")));
		on(DW, "GetEscList", r -> Reply.ok(Q.page(byPm("escOrders", r, "DispCode", "DispType==DispTypeName", "ServiceType==ServiceTypeName"), r)));
		on(DW, "GetEscInfo", r -> {
			JsonObject e = db.find("escOrders", "ID", r.get("ID"));
			return e == null ? Reply.fail("派工单不存在") : Reply.ok(java.util.Collections.singletonList(e));
		});
		// the ESC detail's lists: result is the bare array of rows
		on(DW, "GetDealJingGuo", r -> Reply.ok(db.where("escProcesses", p -> Q.s(p, "ID").equals(r.get("ID")))));
		on(DW, "GetEscFileList", this::escFiles);
		on(DW, "GetEscProductList", r -> Reply.ok(db.where("escProducts", p -> Q.s(p, "ID").equals(r.get("ID")))));
		on(DW, "GetProductList", r -> Reply.ok(db.where("products", p -> Q.s(p, "DispID").equals(r.get("DispID")))));
		path("dispatchweb/uploadfile/", this::escFile);
		path("/appphoto/partimg/", this::partImg);
		path("/open/user", this::shopUser);
		path("/open/equ/exist", this::equExist);
		path("/open/equ", r -> shopList(r, Q.filter(rows("shopEqu"), r, "searchValue=equName|equModel|equFactory")));
		path("/open/productcategory/member", r -> shopList(r, db.where("shopMembers", m -> Q.s(m, "productCategoryId").isEmpty()
				|| Q.s(m, "productCategoryId").equals(r.get("productCategoryId")))));
		path("/open/innersendrepair/member", r -> shopList(r, rows("shopMembers")));
		path("/open/innersendrepair/store", r -> shopList(r, Q.filter(rows("stores"), r, "storeName=name")));
		path("/open/product", r -> shopList(r, Q.filter(rows("shopProducts"), r, "searchValue=partName|partModel|partBrand|partNo")));
		path("/open/receiver", this::saveReceiver);
		path("/common/area", this::areas);
		path("/engineer_integration/login/v2/noredirect", this::shopLogin);
		path("/engineer/purchase_requisition/list", this::requisitionPage);
		path("/wsdsjm/wbs/gettoken", this::stockToken);
		path("/wsdsjm/wbs/funcexe/", this::stock);
	}

	private Reply deleted(int n) {
		return n > 0 ? Reply.done("删除成功") : Reply.fail("记录不存在");
	}

	private List<JsonObject> byPm(String table, Req r, String... like) {
		String pm = r.get("CG_PM").isEmpty() ? r.get("IsPM") : ("true".equals(r.get("CG_PM")) ? "1" : "0");
		List<JsonObject> rows = db.where(table, o -> Q.eq(o, pm, "IsPM"));
		return Q.filter(rows, r, like);
	}

	private List<JsonObject> applies(Req r) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject a : Q.filter(rows("applies"), r, "ApplyNo", "RepairCode")) {
			JsonObject c = a.deepCopy();
			c.remove("partList");
			out.add(c);
		}
		out.sort((a, b) -> Q.s(b, "CreateTime").compareTo(Q.s(a, "CreateTime")));
		return out;
	}

	private Reply applyInfo(Req r) {
		JsonObject a = db.find("applies", "ID", r.get("ID"));
		if (a == null)
			return Reply.fail("采购申请不存在");
		JsonObject info = a.deepCopy();
		info.remove("partList");
		JsonArray infos = new JsonArray();
		infos.add(info);
		JsonObject o = new JsonObject();
		o.addProperty("error", "ok");
		o.addProperty("message", "");
		o.add("ApplyInfo", infos);
		o.add("partList", a.has("partList") ? a.get("partList") : new JsonArray());
		o.add("result", infos);
		return Reply.json(o);
	}

	/** New (no ID) or changed request; its parts come as the JSON array partList. */
	private Reply saveApply(Req r) {
		JsonArray parts;
		try {
			JsonElement p = JsonParser.parseString(r.get("partList"));
			parts = p.isJsonArray() ? p.getAsJsonArray() : new JsonArray();
		} catch (RuntimeException e) {
			parts = new JsonArray();
		}
		if (parts.size() == 0)
			return Reply.fail("请添加备件");
		JsonObject a = r.has("ID") ? db.find("applies", "ID", r.get("ID")) : null;
		boolean isNew = a == null;
		if (isNew)
			a = new JsonObject();
		for (Map.Entry<String, JsonElement> f : r.all().entrySet())
			if (!f.getKey().equalsIgnoreCase("command") && !f.getKey().equals("partList") && !f.getKey().equals("ID"))
				a.add(f.getKey(), f.getValue());
		if (isNew) {
			a.addProperty("ID", db.nextId());
			a.addProperty("ApplyNo", "CG" + Q.s(a, "ID"));
			a.addProperty("CreateTime", now());
			a.addProperty("ifzl", "0");
			if (Q.s(a, "ApplyStatus").isEmpty())
				a.addProperty("ApplyStatus", "未提交");
			db.table("applies").add(a);
		}
		for (JsonElement p : parts)
			if (p.isJsonObject()) {
				p.getAsJsonObject().addProperty("ApplyNo", Q.s(a, "ApplyNo"));
				p.getAsJsonObject().addProperty("RepairCode", Q.s(a, "RepairCode"));
			}
		a.add("partList", parts);
		return Reply.done("保存成功");
	}

	private JsonObject apply(Req r) {
		JsonObject a = db.find("applies", "ID", r.get("ID"));
		return a != null ? a : db.find("applies", "ApplyNo", r.get("ApplyNo"));
	}

	private Reply deleteApply(Req r) {
		JsonObject a = apply(r);
		if (a == null)
			return Reply.fail("采购申请不存在");
		String s = Q.s(a, "ApplyStatus");
		if (!s.equals("未提交") && !s.equals("专家审核拒绝"))
			return Reply.fail("该申请已提交，不能删除");
		db.table("applies").remove(a);
		return Reply.done("删除成功");
	}

	private Reply closeApply(Req r) {
		JsonObject a = apply(r);
		if (a == null)
			return Reply.fail("采购申请不存在");
		if (Q.s(a, "ApplyStatus").equals("已关单"))
			return Reply.fail("该申请已关单");
		a.addProperty("ApplyStatus", "已关单");
		a.addProperty("ifzl", "1");
		a.addProperty("opUser", r.get("opUser"));
		return Reply.done("关单成功");
	}

	/** A part photo, sent as the multipart file part ImageBase64; kept as sent and served at /AppPhoto/PartImg/<ImgName>. */
	private Reply uploadImg(Req r) {
		Req.Part f = r.files.get("imagebase64");
		if (f == null || f.data.length == 0)
			return Reply.fail("图片数据有误");
		String path = keep(f.fileName.isEmpty() ? "part.jpg" : f.fileName, f.data);
		JsonObject img = new JsonObject();
		img.addProperty("ImgName", path.substring(6));
		img.addProperty("Path", path);
		db.insert("applyImages", img, "Id");
		JsonObject res = new JsonObject();
		res.addProperty("ImgName", path.substring(6));
		res.addProperty("ImgUrl", r.origin + "/" + path);
		return Reply.ok(res, "上传成功");
	}

	private Reply partImg(Req r) {
		JsonObject i = db.find("applyImages", "ImgName", r.lastSegment());
		byte[] b = i == null ? null : server.files.get(Q.s(i, "Path").replaceFirst("^files/", ""));
		return b == null ? new Reply(404, "text/plain", new byte[0]) : new Reply(200, "image/jpeg", b);
	}

	private Reply escFiles(Req r) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject f : db.where("escFiles", x -> Q.s(x, "ID").equals(r.get("ID")))) {
			JsonObject c = f.deepCopy();
			c.addProperty("Url", r.origin + "/" + Q.s(f, "FileUrl"));
			out.add(c);
		}
		return Reply.ok(out);
	}

	/** An ESC file as DispatchWeb's upload folder serves it (UpLoadFile/<FileName>). */
	private Reply escFile(Req r) {
		JsonObject f = db.find("escFiles", "FileName", r.lastSegment());
		byte[] b = f == null ? null : server.files.get(Q.s(f, "FileUrl").replaceFirst("^files/", ""));
		return b == null ? new Reply(404, "text/plain", new byte[0]) : new Reply(200, "image/jpeg", b);
	}

	// ---- shop API: {status:"success"|"error", data, message}; every call is signed (timestamp + sign) ----

	private static Reply shop(JsonElement data, String message) {
		JsonObject o = new JsonObject();
		o.addProperty("status", data == null ? "error" : "success");
		o.addProperty("message", message);
		if (data != null)
			o.add("data", data);
		return Reply.json(o);
	}

	private static boolean signed(Req r) {
		return r.has("timestamp") && r.has("sign");
	}

	private Reply shopList(Req r, List<JsonObject> rows) {
		if (!signed(r))
			return shop(null, "签名错误");
		int size = r.num("pageSize", 10), page = Math.max(1, r.num("pageNumber", 1));
		JsonArray a = new JsonArray();
		for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++)
			a.add(rows.get(i));
		return shop(a, "操作成功");
	}

	/** The areas under parentId (the top level when it is empty), as a bare array of {name, value}. */
	private Reply areas(Req r) {
		String parent = r.has("parentId") ? r.get("parentId") : "0";
		JsonArray a = new JsonArray();
		for (JsonObject x : db.where("areas", x -> Q.s(x, "parentId").equals(parent)))
			a.add(Q.pick(x, "name", "value"));
		return Reply.json(a);
	}

	private Reply shopUser(Req r) {
		if (!signed(r))
			return shop(null, "签名错误");
		String user = r.get("usercode");
		JsonObject d = new JsonObject();
		d.add("hospitals", Store.array(rows("shopHospitals")));
		d.add("receivers", Store.array(db.where("receivers", x -> Q.s(x, "usercode").equals(user))));
		d.add("requirementTypes", Store.array(rows("requirementTypes")));
		d.add("purchaseTypes", Store.array(rows("purchaseTypes")));
		d.add("members", Store.array(rows("shopMembers")));
		return shop(d, "操作成功");
	}

	private Reply equExist(Req r) {
		if (!signed(r))
			return shop(null, "签名错误");
		JsonObject hit = null;
		for (JsonObject e : rows("shopEqu"))
			if (Q.s(e, "equName").equals(r.get("equName")) && Q.s(e, "equModel").equals(r.get("equModel")))
				hit = e;
		JsonObject o = new JsonObject();
		o.addProperty("status", "success");
		o.addProperty("exist", hit != null);
		o.addProperty("message", hit == null ? "商城无此设备" : "操作成功");
		if (hit != null)
			o.add("data", hit);
		return Reply.json(o);
	}

	private Reply saveReceiver(Req r) {
		if (!signed(r))
			return shop(null, "签名错误");
		if (!r.has("consignee") || !r.has("phone") || !r.has("address"))
			return shop(null, "收货信息不完整");
		boolean def = "true".equals(r.get("defaultFlag")) || "1".equals(r.get("defaultFlag"));
		if (def)
			for (JsonObject x : db.where("receivers", x -> Q.s(x, "usercode").equals(r.get("usercode"))))
				x.addProperty("default", false);
		JsonObject rec = r.into(new JsonObject(), "consignee", "address", "zipCode", "phone", "areaId", "usercode");
		JsonObject area = db.find("areas", "value", r.get("areaId"));
		rec.addProperty("areaName", area == null ? "" : Q.s(area, "name"));
		rec.addProperty("default", def);
		db.insert("receivers", rec, "id");
		return shop(rec, "保存成功");
	}

	// ---- shop web: an engineer's signed login (a session cookie) and the pages it opens ----

	private static final String LOGIN_KEY = "LOGIN_APP_KEY_PLACEHOLDER";

	private static String md5Upper(String s) throws Exception {
		StringBuilder b = new StringBuilder();
		for (byte x : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(java.nio.charset.StandardCharsets.UTF_8)))
			b.append(String.format("%02X", x));
		return b.toString();
	}

	private static Reply message(String m) {
		JsonObject o = new JsonObject();
		o.addProperty("message", m);
		return Reply.json(o);
	}

	/** sign = MD5 (upper case) of "timestamp=..&username=..&key=<login key>"; a known engineer gets a session. */
	private Reply shopLogin(Req r) throws Exception {
		String user = r.get("username");
		if (!r.has("timestamp") || !md5Upper("timestamp=" + r.get("timestamp") + "&username=" + user + "&key=" + LOGIN_KEY).equals(r.get("sign")))
			return message("签名错误");
		if (db.find("shopEngineers", "username", user) == null)
			return message("该用户未开通商城");
		JsonObject s = new JsonObject();
		s.addProperty("session", "S" + db.nextId());
		s.addProperty("username", user);
		s.addProperty("sourcePlatform", r.get("sourcePlatform"));
		db.insert("shopSessions", s, null);
		Reply reply = message("操作成功");
		reply.headers.put("Set-Cookie", "SESSION=" + Q.s(s, "session") + "; Path=/");
		return reply;
	}

	/** The session of the request's SESSION cookie, or null. */
	private JsonObject session(Req r) {
		String cookies = r.headers.getFirst("Cookie");
		if (cookies != null)
			for (String c : cookies.split(";")) {
				String[] kv = c.trim().split("=", 2);
				if (kv.length == 2 && kv[0].equals("SESSION"))
					return db.find("shopSessions", "session", kv[1]);
			}
		return null;
	}

	/** The signed-in engineer's purchase requisitions, newest first; without a session the login notice. */
	private Reply requisitionPage(Req r) {
		JsonObject s = session(r);
		StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>采购列表</title></head><body>");
		if (s == null) {
			h.append("<p id=\"login\">请先登录</p></body></html>");
			return new Reply(401, "text/html; charset=utf-8", h.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
		}
		List<JsonObject> mine = db.where("applies", a -> Q.s(a, "ApplyPersonCode").equals(Q.s(s, "username")));
		mine.sort((a, b) -> Q.s(b, "CreateTime").compareTo(Q.s(a, "CreateTime")));
		h.append("<table>");
		for (JsonObject a : mine)
			h.append("<tr><td>").append(Q.s(a, "ApplyNo")).append("</td><td>").append(Q.s(a, "EquName")).append("</td><td>")
					.append(Q.s(a, "ApplyStatus")).append("</td><td>").append(Q.s(a, "CreateTime")).append("</td></tr>");
		h.append("</table></body></html>");
		return new Reply(200, "text/html; charset=utf-8", h.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	// ---- stock JSON-RPC ----

	private Reply stockToken(Req r) {
		JsonObject o = new JsonObject();
		boolean ok = false;
		for (JsonObject u : rows("stockUsers"))
			ok |= Q.s(u, "user").equals(r.get("user")) && Q.s(u, "password").equals(r.get("password"));
		if (!ok) {
			o.addProperty("flag", "error");
			o.addProperty("message", "用户名或密码错误");
			return Reply.json(o);
		}
		String token = "T" + db.nextId();
		JsonObject t = new JsonObject();
		t.addProperty("token", token);
		db.insert("stockTokens", t, null);
		o.addProperty("flag", "ok");
		o.addProperty("token", token);
		return Reply.json(o);
	}

	/** The stock rows whose model or name contain the search words sent in data (any array member). */
	private Reply stock(Req r) {
		JsonObject o = new JsonObject();
		if (db.find("stockTokens", "token", r.get("token")) == null) {
			o.addProperty("flag", "error");
			o.addProperty("message", "token无效");
			return Reply.json(o);
		}
		List<String> words = new ArrayList<>();
		JsonElement data = r.json == null ? null : r.json.get("data");
		if (data != null && data.isJsonPrimitive())
			try {
				data = JsonParser.parseString(data.getAsString());
			} catch (RuntimeException e) {
				data = null;
			}
		if (data != null && data.isJsonObject())
			for (Map.Entry<String, JsonElement> e : data.getAsJsonObject().entrySet())
				if (e.getValue().isJsonArray())
					for (JsonElement w : e.getValue().getAsJsonArray())
						if (w.isJsonPrimitive() && !w.getAsString().trim().isEmpty())
							words.add(w.getAsString().trim());
		JsonArray ret = new JsonArray();
		for (JsonObject s : rows("stock")) {
			boolean all = true;
			for (String w : words)
				all &= Q.like(s, w, "存货型号", "存货名称");
			if (all)
				ret.add(s);
		}
		JsonObject d = new JsonObject();
		d.add("return", ret);
		o.addProperty("flag", "ok");
		o.add("data", d);
		return Reply.json(o);
	}
}
