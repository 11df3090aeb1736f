// Stand-in server (stubs/server), check area: stands in for the check server (URL_CHECK +
// /Handler/app.ashx): its login, checked-device list/detail/save/delete, the pickers of the add
// screen, QR codes and label lists. Seed: data/check.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CheckArea extends Area {

	/** The check server's handler: app.ashx spelt in lower case, told apart from the HES App.ashx by that. */
	static final String EP = "check";

	@Override
	protected void register() {
		on(EP, "Login", this::login);
		on(EP, "GetEquList", this::list);
		on(EP, "GetEquInfo", this::info);
		on(EP, "Delete", this::delete);
		on(EP, "SaveEqu", this::save);
		on(EP, "CheckEquSerialNumber", this::checkSerial);
		on(EP, "AddQrCode", this::addQrCode);
		on(EP, "SelectQrCode", r -> Reply.ok(Q.page(db.where("checkQrCodes", q -> "0".equals(Q.s(q, "Used"))
				&& Q.eq(q, r.get("HospitalID"), "HospitalID") && Q.like(q, r.get("Qrcode"), "Qrcode")), r)));
		on(EP, "SelectCommonEqu", r -> Reply.ok(Q.page(Q.filter(rows("checkCommonEqu"), r, "EquName", "Specification", "FactoryName"), r)));
		on(EP, "SelectEquCategory", this::categories);
		on(EP, "SelectFactory", r -> Reply.ok(Q.page(Q.filter(rows("checkFactories"), r, "FactoryName"), r)));
		on(EP, "SelectInstrumentType", r -> Reply.ok(Q.page(Q.filter(rows("checkInstrumentTypes"), r, "WordName"), r)));
		on(EP, "SelectEquipmentStatus", r -> Reply.ok(Q.page(Q.filter(rows("checkEquipmentStatus"), r, "WordName"), r)));
		on(EP, "SelectEquipmentSource", r -> Reply.ok(Q.page(Q.filter(rows("checkEquipmentSources"), r, "WordName"), r)));
		on(EP, "ProductionQrCode", this::productionQrCode);
		on(EP, "GetHospital", r -> Reply.ok(Q.page(Q.filter(rows("checkHospitals"), r, "HospitalName"), r)));
	}

	private Reply login(Req r) {
		JsonObject u = db.find("checkUsers", "username", r.get("username"));
		if (u == null || !Q.s(u, "password").equals(r.get("password")))
			return Reply.fail("用户名或密码错误");
		return Reply.ok(Q.pick(u, "UID", "Name", "Role", "Tel"), "登录成功");
	}

	private List<JsonObject> byIds(String ids) {
		List<String> want = new ArrayList<>(Arrays.asList(ids.split(",")));
		want.removeIf(String::isEmpty);
		return db.where("checkDevices", d -> want.contains(Q.s(d, "Id")));
	}

	/** Device list with the search fields and paging; with ID="id1,id2," the label data of those devices. */
	private Reply list(Req r) {
		if (r.has("ID")) {
			List<JsonObject> out = new ArrayList<>();
			for (JsonObject d : byIds(r.get("ID")))
				out.add(Q.pick(d, "QrCode", "Id", "EquName", "Specification", "SerialNumber", "HospitalName"));
			return Reply.ok(out);
		}
		List<JsonObject> rows = Q.filter(rows("checkDevices"), r, "IBNumber", "SerialNumber", "Qrcode=QrCode", "EquName", "Specification",
				"FactoryName", "Category=CategorySmall|CategoryMiddle|CategoryBag|68Category", "HospitalName");
		rows.sort((a, b) -> Q.s(b, "CreateTime").compareTo(Q.s(a, "CreateTime")));
		return Reply.ok(Q.page(rows, r));
	}

	/** The label data of the devices "id1,id2,": each device without a QR code gets one. */
	private Reply productionQrCode(Req r) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject d : byIds(r.get("ID"))) {
			if (Q.s(d, "QrCode").isEmpty())
				d.addProperty("QrCode", "CQ" + Q.s(d, "HospitalNumber") + db.nextId());
			out.add(Q.pick(d, "QrCode", "Id", "EquName"));
		}
		return out.isEmpty() ? Reply.fail("请选择设备") : Reply.ok(out);
	}

	private Reply info(Req r) {
		JsonObject d = db.find("checkDevices", "Id", r.get("ID"));
		return d == null ? Reply.fail("设备不存在") : Reply.ok(d);
	}

	private static boolean deletable(JsonObject d) {
		String s = Q.s(d, "EquStatus");
		return s.equals("UnCommitted") || s.equals("未提交") || s.equals("无需提交");
	}

	private Reply delete(Req r) {
		JsonObject d = db.find("checkDevices", "Id", r.get("ID"));
		if (d == null)
			return Reply.fail("设备不存在");
		if (!deletable(d))
			return Reply.fail("该设备已提交，不能删除");
		db.delete("checkDevices", "Id", r.get("ID"));
		return Reply.done("删除成功");
	}

	private Reply checkSerial(Req r) {
		String id = r.get("ID");
		for (JsonObject d : rows("checkDevices"))
			if (!Q.s(d, "Id").equals(id) && Q.s(d, "SerialNumber").equals(r.get("SerialNumber"))
					&& Q.s(d, "Specification").equals(r.get("Specification")))
				return Reply.fail("该型号下序列号已存在");
		return Reply.done("序列号可用");
	}

	private String nameOf(String table, String id, String field) {
		JsonObject row = db.find(table, "Id", id);
		return row == null ? "" : Q.s(row, field);
	}

	private Reply save(Req r) {
		if (!r.has("EquName"))
			return Reply.fail("设备名称不能为空");
		JsonObject d = r.has("ID") ? db.find("checkDevices", "Id", r.get("ID")) : null;
		boolean isNew = d == null;
		if (isNew)
			d = new JsonObject();
		r.into(d, "EquName", "SerialNumber", "Specification", "EquipmentSource", "Ledger", "EquipmentStaus", "QrCode", "FactoryID",
				"CategoryID", "HospitalNumber", "InstrumentType", "BrandId", "OldCategoryID");
		d.addProperty("FactoryName", nameOf("checkFactories", Q.s(d, "FactoryID"), "FactoryName"));
		d.addProperty("HospitalName", nameOf("checkHospitals", Q.s(d, "HospitalNumber"), "HospitalName"));
		d.addProperty("EquipmentStausName", nameOf("checkEquipmentStatus", Q.s(d, "EquipmentStaus"), "WordName"));
		d.addProperty("EquipmentSourceName", nameOf("checkEquipmentSources", Q.s(d, "EquipmentSource"), "WordName"));
		d.addProperty("InstrumentTypeName", nameOf("checkInstrumentTypes", Q.s(d, "InstrumentType"), "WordName"));
		d.addProperty("68Category", nameOf("checkCategories", Q.s(d, "OldCategoryID"), "WordName"));
		JsonObject small = db.find("checkCategories", "Id", Q.s(d, "CategoryID"));
		JsonObject middle = small == null ? null : db.find("checkCategories", "Id", Q.s(small, "ParentID"));
		JsonObject bag = middle == null ? null : db.find("checkCategories", "Id", Q.s(middle, "ParentID"));
		d.addProperty("CategorySmall", small == null ? "" : Q.s(small, "WordName"));
		d.addProperty("CategoryMiddle", middle == null ? "" : Q.s(middle, "WordName"));
		d.addProperty("CategoryMiddleID", middle == null ? "" : Q.s(middle, "Id"));
		d.addProperty("CategoryBag", bag == null ? "" : Q.s(bag, "WordName"));
		d.addProperty("CategoryBagID", bag == null ? "" : Q.s(bag, "Id"));
		String old = r.get("OldQrCode"), qr = Q.s(d, "QrCode");
		for (JsonObject q : rows("checkQrCodes")) {
			if (Q.s(q, "Qrcode").equals(qr))
				q.addProperty("Used", "1");
			if (!old.equals(qr) && Q.s(q, "Qrcode").equals(old))
				q.addProperty("Used", "0");
		}
		if (isNew) {
			d.addProperty("EquStatus", "UnCommitted");
			d.addProperty("IBNumber", "CIB" + db.nextId());
			d.addProperty("CreateUser", r.get("UserName"));
			d.addProperty("CreateTime", now());
			db.insert("checkDevices", d, "Id");
		}
		return Reply.done(isNew ? "新增成功" : "修改成功");
	}

	/** A fresh QR code of the hospital, kept as free until a device takes it. */
	private Reply addQrCode(Req r) {
		String hos = r.get("HospitalId");
		if (hos.isEmpty())
			return Reply.fail("请先选择医院");
		int count = Math.max(1, r.num("Count", 1));
		List<JsonObject> made = new ArrayList<>();
		for (int k = 0; k < count; k++) {
			JsonObject q = new JsonObject();
			q.addProperty("Qrcode", "CQ" + hos + db.nextId());
			q.addProperty("HospitalID", hos);
			q.addProperty("Used", "0");
			db.insert("checkQrCodes", q, null);
			made.add(q);
		}
		JsonObject res = new JsonObject();
		res.addProperty("pager.totalRows", made.size());
		res.add("rows", Store.array(made));
		return Reply.ok(res);
	}

	/** CategoryStatus "0" = 68 classes, "1" = level 1, "" = the children of ParentID. */
	private Reply categories(Req r) {
		String status = r.get("CategoryStatus"), parent = r.get("ParentID");
		List<JsonObject> rows = db.where("checkCategories", c -> status.isEmpty()
				? Q.s(c, "ParentID").equals(parent) && Q.s(c, "CategoryStatus").isEmpty()
				: Q.s(c, "CategoryStatus").equals(status));
		return Reply.ok(Q.page(Q.filter(rows, r, "WordName"), r));
	}
}
