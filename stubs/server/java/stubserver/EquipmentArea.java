// Stand-in server (stubs/server), equipment area: stands in for the HES App.ashx commands of the
// equipment screens (h01sbcx): the list with its filters, detail, edit and its pickers, labels,
// and the inventory checks (pd). Seed: data/equipment.json (equipment, parts, equTypes, cat68,
// factories, brands, equLibrary, assetChecks, assetCheckItems); departments and engineers from core.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EquipmentArea extends Area {

	@Override
	protected void register() {
		on("App.ashx", "EquSearch", this::search);
		on("App.ashx", "GetEquInfo", this::info);
		on("App.ashx", "updateEquipment", this::update);
		on("App.ashx", "ProductionQrCode", this::qrCodes);
		on("App.ashx", "GetEquType", this::types);
		on("App.ashx", "getFactory", r -> Reply.ok(Q.page(db.where("factories", f -> Q.like(f, r.any("q", "FactoryName"), "FactoryName")), r)));
		on("App.ashx", "Brand", r -> Reply.ok(Q.page(Q.filter(rows("brands"), r, "BrandName"), r)));
		on("App.ashx", "68Category", r -> Reply.ok(Q.page(Q.filter(rows("cat68"), r, "WordName=ClassName"), r)));
		on("App.ashx", "EquLibrary", r -> Reply.ok(Q.page(Q.filter(rows("equLibrary"), r, "EquName", "Category=ProductCategoryName|ProductCategorySmallName"), r)));
		on("App.ashx", "GetEquengineer", this::engineers);
		on("App.ashx", "GetDataByEquName", this::dataByName);
		on("App.ashx", "BindIBNumber", this::bindIBNumber);
		on("App.ashx", "GetAssetCheckNoteList", this::checkNotes);
		on("App.ashx", "GetEquimentByCheckNo", r -> Reply.ok(Q.page(db.where("assetCheckItems", i -> Q.s(i, "CheckNo").equals(r.get("CheckNo"))), r)));
		on("App.ashx", "GetPDEquiment", this::pdEquipment);
		on("App.ashx", "SaveAssetCheckNote", this::checkOne);
		on("App.ashx", "SavePDEquiment", this::surplus);
		on("App.ashx", "OverAssetCheckNote", this::finishCheck);
	}

	/** The category and every category under it. */
	Set<String> typeAndBelow(String id) {
		Set<String> out = new HashSet<>();
		out.add(id);
		for (boolean grew = true; grew;) {
			grew = false;
			for (JsonObject t : rows("equTypes"))
				if (out.contains(Q.s(t, "ParentID")) && out.add(Q.s(t, "id")))
					grew = true;
		}
		return out;
	}

	/** The department and its sub-departments. */
	static Set<String> deptAndBelow(Store db, String id) {
		Set<String> out = new HashSet<>();
		out.add(id);
		for (JsonObject d : db.table("departments"))
			if (Q.s(d, "ParentID").equals(id))
				out.add(Q.s(d, "id"));
		return out;
	}

	private Reply search(Req r) {
		List<JsonObject> rows = Q.filter(rows("equipment"), r, "HospitalNumber==HospitalNumber", "Equput", "FactoryName", "EquName", "Specification", "IBNumber",
				"SerialNumber", "QrCode", "IsParent==IsParent", "EngineerID==EngineerID");
		if (r.has("CategoryId")) {
			Set<String> cats = typeAndBelow(r.get("CategoryId"));
			rows.removeIf(e -> !cats.contains(Q.s(e, "CategoryID")));
		}
		if (r.has("DepartId")) {
			Set<String> depts = deptAndBelow(db, r.get("DepartId"));
			rows.removeIf(e -> !depts.contains(Q.s(e, "DepartmentID")));
		}
		JsonObject page = Q.page(rows, r);
		// how many of the found devices run normally and how many are under repair (the 大理 list's counts)
		page.addProperty("NormalEqu", rows.stream().filter(e -> "在用".equals(Q.s(e, "StatusName"))).count());
		page.addProperty("RepairEqu", rows.stream().filter(e -> "维修中".equals(Q.s(e, "StatusName"))).count());
		return Reply.ok(page);
	}

	private JsonObject typeRow(String id) {
		return db.find("equTypes", "id", id);
	}

	/** The record with its category names (small, middle, bag) filled from equTypes and cat68. */
	JsonObject full(JsonObject e) {
		JsonObject o = e.deepCopy();
		JsonObject small = typeRow(Q.s(e, "CategoryID"));
		JsonObject middle = small == null ? null : typeRow(Q.s(small, "ParentID"));
		JsonObject bag = middle == null ? null : typeRow(Q.s(middle, "ParentID"));
		o.addProperty("CategorySmall", small == null ? "" : Q.s(small, "ClassName"));
		o.addProperty("CategoryMiddle", middle == null ? "" : Q.s(middle, "ClassName"));
		o.addProperty("CategoryMiddleID", middle == null ? "" : Q.s(middle, "id"));
		o.addProperty("CategoryBag", bag == null ? "" : Q.s(bag, "ClassName"));
		o.addProperty("CategoryBagID", bag == null ? "" : Q.s(bag, "id"));
		JsonObject c68 = db.find("cat68", "id", Q.s(e, "OldCategoryID"));
		o.addProperty("68Category", c68 == null ? "" : Q.s(c68, "ClassName"));
		return o;
	}

	private Reply info(Req r) {
		JsonObject e = r.has("IBNumber") ? db.find("equipment", "IBNumber", r.get("IBNumber")) : db.find("equipment", "Id", r.get("ID"));
		if (e == null)
			return Reply.fail("未找到该设备");
		JsonArray a = new JsonArray();
		a.add(full(e));
		return Reply.ok(a);
	}

	private Reply update(Req r) {
		JsonObject e = db.find("equipment", "IBNumber", r.get("IBNumber"));
		if (e == null)
			e = db.find("equipment", "Id", r.get("ID"));
		if (e == null)
			return Reply.fail("未找到该设备");
		if (!r.has("EquName"))
			return Reply.fail("设备名称不能为空");
		r.into(e, "EquNO", "EquName", "Specification", "SerialNumber", "CategoryID", "OldCategoryID", "OSNumber", "ProductCategorySmall",
				"FactoryID", "BrandID", "BrandName", "EquipmentStaus", "MeteringType", "IsHospitalAsset", "RegistrationNumber",
				"ParentIBNumber", "Manufacturedate", "Equorigin", "IsMetering");
		if (r.has("EquAttribute"))
			e.addProperty("InstrumentTypeName", r.get("EquAttribute"));
		if (r.has("EquAttributeID"))
			e.addProperty("InstrumentType", r.get("EquAttributeID"));
		JsonObject f = db.find("factories", "Id", Q.s(e, "FactoryID"));
		if (f != null)
			e.addProperty("FactoryName", Q.s(f, "FactoryName"));
		JsonObject t = typeRow(Q.s(e, "CategoryID"));
		if (t != null)
			e.addProperty("ClassName", Q.s(t, "ClassName"));
		JsonObject st = db.find("checkEquipmentStatus", "Id", Q.s(e, "EquipmentStaus"));
		if (st != null)
			e.addProperty("StatusName", Q.s(st, "WordName"));
		e.addProperty("IsParent", Q.s(e, "ParentIBNumber").isEmpty() ? "0" : "1");
		return Reply.done("修改成功");
	}

	/** Label data of the equipment "id1,id2,". */
	private Reply qrCodes(Req r) {
		List<String> ids = new ArrayList<>(Arrays.asList(r.get("Id").split(",")));
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject e : rows("equipment"))
			if (ids.contains(Q.s(e, "Id"))) {
				if (Q.s(e, "QrCode").isEmpty())
					e.addProperty("QrCode", "QR" + Q.s(e, "HospitalNumber") + db.nextId());
				out.add(Q.pick(e, "QrCode", "Id", "EquName", "IBNumber", "Specification", "DeptName"));
			}
		return out.isEmpty() ? Reply.fail("请选择设备") : Reply.ok(out);
	}

	/** Categories under ParentID (none: the first level), by WordName. */
	private Reply types(Req r) {
		String parent = r.has("ParentID") ? r.get("ParentID") : "0";
		return Reply.ok(db.where("equTypes", t -> Q.s(t, "ParentID").equals(parent) && Q.like(t, r.get("WordName"), "ClassName")));
	}

	private Reply engineers(Req r) {
		String hos = r.get("HospitalNumber");
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject u : rows("users"))
			if ("Equengineer".equals(Q.s(u, "Role")) && (hos.isEmpty() || Q.s(u, "hospitals").contains("\"" + hos + "\""))) {
				JsonObject o = new JsonObject();
				o.addProperty("id", Q.s(u, "UID"));
				o.addProperty("Name", Q.s(u, "Name"));
				out.add(o);
			}
		return Reply.ok(out);
	}

	/** The categories the named equipment model belongs to. */
	private Reply dataByName(Req r) {
		JsonObject lib = db.find("equLibrary", "EquName", r.get("EquName"));
		if (lib == null)
			return Reply.fail("设备库中无此设备");
		JsonObject small = typeRow(Q.s(lib, "CategoryID"));
		JsonObject middle = small == null ? null : typeRow(Q.s(small, "ParentID"));
		JsonObject bag = middle == null ? null : typeRow(Q.s(middle, "ParentID"));
		JsonObject c68 = db.find("cat68", "id", Q.s(lib, "OldCategoryID"));
		JsonObject o = new JsonObject();
		o.addProperty("OldCategoryName", c68 == null ? "" : Q.s(c68, "ClassName"));
		o.addProperty("OldCategoryID", Q.s(lib, "OldCategoryID"));
		o.addProperty("BagCateName", bag == null ? "" : Q.s(bag, "ClassName"));
		o.addProperty("BagCateID", bag == null ? "" : Q.s(bag, "id"));
		o.addProperty("companyCateID", middle == null ? "" : Q.s(middle, "id"));
		o.addProperty("CategoryID", Q.s(lib, "CategoryID"));
		return Reply.ok(o);
	}

	/** Main equipment that a device can be bound under: {key: "IBNumber EquName", value: IBNumber}. */
	private Reply bindIBNumber(Req r) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject e : rows("equipment"))
			if (Q.s(e, "ParentIBNumber").isEmpty() && Q.like(e, r.get("q"), "IBNumber", "EquName")) {
				JsonObject o = new JsonObject();
				o.addProperty("key", Q.s(e, "IBNumber") + " " + Q.s(e, "EquName"));
				o.addProperty("value", Q.s(e, "IBNumber"));
				out.add(o);
			}
		return Reply.ok(Q.page(out, r));
	}

	/** The state of a check: 已确认 once confirm-signed, 已盘点 once finished, else 盘点中 / 未盘点 by its checked devices. */
	private String checkState(JsonObject c, long done) {
		if (!Q.s(c, "ConfirmSignPath").isEmpty())
			return "已确认";
		if ("已盘点".equals(Q.s(c, "CheckStatusName")))
			return "已盘点";
		return done > 0 ? "盘点中" : "未盘点";
	}

	private Reply checkNotes(Req r) {
		String ib = r.get("IBNumber"), from = r.get("StartCheckTime"), to = r.get("EndCheckTime");
		List<JsonObject> rows = db.where("assetChecks", c -> (from.isEmpty() || Q.s(c, "StartCheckTime").compareTo(from) >= 0)
				&& (to.isEmpty() || Q.s(c, "StartCheckTime").compareTo(to) <= 0)
				&& (ib.isEmpty() || !db.where("assetCheckItems", i -> Q.s(i, "CheckNo").equals(Q.s(c, "CheckNo"))
						&& Q.s(i, "IBNumber").contains(ib)).isEmpty()));
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject c : rows) {
			JsonObject o = c.deepCopy();
			List<JsonObject> items = db.where("assetCheckItems", i -> Q.s(i, "CheckNo").equals(Q.s(c, "CheckNo")));
			long done = items.stream().filter(i -> !"未盘点".equals(Q.s(i, "EquipmentStatus"))).count();
			o.addProperty("EquCount", items.size());
			o.addProperty("CheckedCount", done);
			o.addProperty("UnCheckedCount", items.size() - done);
			o.addProperty("CheckStatusName", checkState(c, done));
			o.addProperty("SignName", Q.s(c, "SignNamePath"));
			// the status filter arrives as the state's name
			if (Q.eq(o, r.get("CheckStatusCode"), "CheckStatusName"))
				out.add(o);
		}
		out.sort((a, b) -> Q.s(b, "StartCheckTime").compareTo(Q.s(a, "StartCheckTime")));
		return Reply.ok(Q.page(out, r));
	}

	private JsonObject item(String checkNo, String ib) {
		for (JsonObject i : rows("assetCheckItems"))
			if (Q.s(i, "CheckNo").equals(checkNo) && Q.s(i, "IBNumber").equals(ib))
				return i;
		return null;
	}

	/** A scanned device: in the check (IsPY "0") or a surplus (IsPY "1", with the record when the device is known). */
	private Reply pdEquipment(Req r) {
		JsonObject i = item(r.get("CheckNo"), r.get("IBNumber"));
		JsonObject o = new JsonObject();
		o.addProperty("error", "ok");
		o.addProperty("message", i == null ? "该设备不在本次盘点中" : "查询成功");
		JsonArray rows = new JsonArray();
		if (i != null && !"盘盈".equals(Q.s(i, "EquipmentStatus"))) {
			rows.add(i);
			o.addProperty("IsPY", "0");
		} else {
			JsonObject e = i != null ? i : db.find("equipment", "IBNumber", r.get("IBNumber"));
			if (e != null) {
				JsonObject py = Q.pick(e, "EquName", "Specification", "FactoryName", "BuyDate", "IBNumber", "BuyMoney", "InstallationDate", "DeptName", "InventoryDate");
				py.addProperty("EquipmentStatus", "盘盈");
				rows.add(py);
			}
			o.addProperty("IsPY", "1");
		}
		JsonObject res = new JsonObject();
		res.addProperty("pager.totalRows", rows.size());
		res.add("rows", rows);
		o.add("result", res);
		return Reply.json(o);
	}

	private Reply checkOne(Req r) {
		JsonObject c = db.find("assetChecks", "CheckNo", r.get("CheckNo"));
		if (c == null)
			return Reply.fail("盘点单不存在");
		if (!Q.s(c, "ConfirmSignPath").isEmpty() || "已盘点".equals(Q.s(c, "CheckStatusName")))
			return Reply.fail("该盘点单已结束");
		JsonObject i = item(r.get("CheckNo"), r.get("IBNumber"));
		if (i == null)
			return Reply.fail("该设备不在本次盘点中");
		i.addProperty("EquipmentStatus", "已盘点");
		i.addProperty("CheckTime", now());
		i.addProperty("CheckPerson", r.get("UserName"));
		return Reply.done("盘点成功");
	}

	private Reply surplus(Req r) {
		JsonObject c = db.find("assetChecks", "CheckNo", r.get("CheckNo"));
		if (c == null)
			return Reply.fail("盘点单不存在");
		if (!r.has("IBNumber") && !r.has("EquName"))
			return Reply.fail("请填写设备信息");
		JsonObject i = item(r.get("CheckNo"), r.get("IBNumber"));
		if (i != null && !"盘盈".equals(Q.s(i, "EquipmentStatus")))
			return Reply.fail("该设备已在本次盘点中");
		if (i == null) {
			i = new JsonObject();
			i.addProperty("CheckNo", r.get("CheckNo"));
			db.insert("assetCheckItems", i, null);
		}
		r.into(i, "IBNumber", "EquName", "Specification", "FactoryName", "BuyDate", "BuyMoney", "InstallationDate", "DeptName", "EquipmentDisuse");
		i.addProperty("EquipmentStatus", "盘盈");
		i.addProperty("IsPY", "1");
		i.addProperty("InventoryDate", Q.s(i, "EquipmentDisuse"));
		i.addProperty("CheckTime", now());
		return Reply.done("盘盈保存成功");
	}

	private Reply finishCheck(Req r) {
		JsonObject c = db.find("assetChecks", "CheckNo", r.get("CheckNo"));
		if (c == null)
			return Reply.fail("盘点单不存在");
		c.addProperty("CheckStatusName", "已盘点");
		c.addProperty("EndCheckTime", today());
		return Reply.done("盘点已结束");
	}
}
