// Stand-in server (stubs/server), menu-module area: stands in for the HES commands of the menu
// screens that have no area of their own: the equipment detail's information pages (photos,
// consumables, maintenance, inspections, metering, depreciation, profit, registration photos),
// online repair and its review, maintenance (PM) and inspection plans, transfers, borrowing,
// usage records, nurse patrols, warranty, scrapping, suppliers, benefit and chart analysis, and
// starting a stock-taking. Seed: data/modules.json (and the equipment, repair and core seeds).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ModuleArea extends Area {

	@Override
	protected void register() {
		for (Map.Entry<String, JsonElement> f : seedFiles().entrySet())
			server.files.put(f.getKey(), java.util.Base64.getDecoder().decode(f.getValue().getAsString()));
		on("App.ashx", "GetEquImg", r -> images(r, "equImages"));
		on("App.ashx", "GetRegistrationImg", r -> images(r, "registrationImages"));
		on("App.ashx", "GetEquConsumable", r -> byIb(r, "consumables"));
		on("App.ashx", "GetEquDepreciation", r -> byIb(r, "depreciations"));
		on("App.ashx", "GetEquProfit", r -> byIb(r, "profits"));
		on("App.ashx", "GetEquPM", r -> byIb(r, "pmPlans"));
		on("App.ashx", "GetEquPolling", this::equPolling);
		on("App.ashx", "GetEquCheck", this::equCheck);
		on("App.ashx", "UseRecordList", r -> Reply.ok(Q.page(Q.filter(rows("useRecords"), r, "EquName", "IBNumber"), r)));
		on("AppHst.ashx", "PatrolList", r -> Reply.ok(Q.page(Q.filter(rows("patrols"), r, "EquName", "IBNumber", "PatrolStatus==PatrolStatus"), r)));
		on("AppTransfer.ashx", "TransferList", r -> Reply.ok(Q.page(Q.filter(rows("transfers"), r, "EquName", "IBNumber"), r)));
		on("AppBorrow.ashx", "EquBorrowList", r -> Reply.ok(Q.page(Q.filter(rows("borrows"), r, "EquName", "IBNumber", "username==UserName"), r)));
		on("AppBorrow.ashx", "Look", this::borrow);
		on("App.ashx", "BorrowDepartments", r -> Reply.ok(db.where("departments", d -> Q.eq(d, r.get("HospitalNumber"), "HospitalNumber"))));
		on("App.ashx", "GetWarrantyList", this::warranty);
		on("App.ashx", "GetSupplierList", r -> Reply.ok(Q.page(Q.filter(rows("suppliers"), r, "SupplierName", "Person"), r)));
		on("App.ashx", "GetBenefitList", this::benefit);
		on("App.ashx", "GetChartData", this::chart);
		on("App.ashx", "RetireList", r -> Reply.ok(Q.page(Q.filter(rows("retires"), r, "EquName", "IBNumber"), r)));
		on("App.ashx", "SaveRetire", this::saveRetire);
		on("App.ashx", "DeleteRetire", this::deleteRetire);
		on("App.ashx", "AddRepair", this::addRepair);
		on("App.ashx", "RepairAudit", this::audit);
		on("App.ashx", "AddAssetCheckNote", this::startCheck);
		on("App2.ashx", "GetPMList", r -> Reply.ok(Q.page(plans("pmPlans", r, "ImplementStatus", "0"), r)));
		on("App2.ashx", "SavePM", this::savePm);
		on("AppHst.ashx", "GetPollingList", this::pollings);
		on("AppHst.ashx", "SavePolling", this::savePolling);
	}

	private Map<String, JsonElement> seedFiles() {
		JsonElement f = db.record("seedFiles");
		return f == null ? new LinkedHashMap<>() : f.getAsJsonObject().asMap();
	}

	private Reply byIb(Req r, String table) {
		return Reply.ok(Q.page(db.where(table, x -> Q.s(x, "IBNumber").equals(r.get("IBNumber"))), r));
	}

	/** Photos of the equipment; Url is the path the screens put after URL_SERVER. */
	private Reply images(Req r, String table) {
		return byIb(r, table);
	}

	private Reply equPolling(Req r) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject p : db.where("pollings", x -> Q.s(x, "IBNumber").equals(r.get("IBNumber")))) {
			JsonObject c = p.deepCopy();
			c.addProperty("PollingStatus", dictName("巡检状态", Q.s(p, "PollingStatus")));
			out.add(c);
		}
		return Reply.ok(Q.page(out, r));
	}

	private Reply equCheck(Req r) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject m : db.where("meterings", x -> Q.s(x, "IBNumber").equals(r.get("IBNumber")))) {
			JsonObject c = new JsonObject();
			c.addProperty("CheckDate", Q.s(m, "CheckTime"));
			c.addProperty("NextCheckDate", Q.s(m, "NextTime"));
			c.addProperty("CheckResult", Q.s(m, "ResultName").isEmpty() ? dictName("计量结论", Q.s(m, "Result")) : Q.s(m, "ResultName"));
			c.addProperty("StatusName", "0".equals(Q.s(m, "DealStatus")) ? "未处理" : "已处理");
			c.addProperty("ID", Q.s(m, "ID"));
			out.add(c);
		}
		return Reply.ok(Q.page(out, r));
	}

	/** The name of a dictionary id (BasicData), or the id itself. */
	String dictName(String dict, String id) {
		JsonElement d = db.record("basicData");
		if (d != null && d.getAsJsonObject().has(dict))
			for (JsonElement e : d.getAsJsonObject().getAsJsonArray(dict))
				if (id.equals(Q.s(e.getAsJsonObject(), "id")))
					return Q.s(e.getAsJsonObject(), "name");
		return id;
	}

	private Reply borrow(Req r) {
		JsonObject b = db.find("borrows", "EquBorrowCode", r.get("EquBorrowCode"));
		if (b == null)
			return Reply.fail("借用单不存在");
		return Reply.ok(java.util.Collections.singletonList(b));
	}

	private Reply warranty(Req r) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject e : Q.filter(rows("equipment"), r, "HospitalNumber==HospitalNumber", "EquName", "IBNumber")) {
			JsonObject c = Q.pick(e, "IBNumber", "EquName", "Specification", "DeptName", "SupplierName", "Factorywarranty", "ServiceBegin", "ServiceEnd");
			c.addProperty("WarrantyStatus", Q.s(e, "ServiceEnd").compareTo(today()) >= 0 ? "在保" : "过保");
			out.add(c);
		}
		return Reply.ok(Q.page(out, r));
	}

	/** Income, cost and profit of each equipment, summed over its months. */
	private Reply benefit(Req r) {
		Map<String, JsonObject> sums = new LinkedHashMap<>();
		for (JsonObject p : Q.filter(rows("profits"), r, "EquName", "IBNumber")) {
			JsonObject s = sums.computeIfAbsent(Q.s(p, "IBNumber"), k -> {
				JsonObject o = Q.pick(p, "IBNumber", "EquName", "DeptName");
				o.addProperty("Income", 0);
				o.addProperty("Cost", 0);
				o.addProperty("Profit", 0);
				return o;
			});
			for (String f : new String[] { "Income", "Cost", "Profit" })
				s.addProperty(f, Q.i(s, f) + Q.i(p, f));
		}
		return Reply.ok(Q.page(new ArrayList<>(sums.values()), r));
	}

	/** Counts for the charts: equipment by status, repair orders by status, maintenance done/open. */
	private Reply chart(Req r) {
		Map<String, Integer> c = new LinkedHashMap<>();
		for (JsonObject e : rows("equipment"))
			c.merge("设备-" + Q.s(e, "StatusName"), 1, Integer::sum);
		for (JsonObject o : rows("repairOrders"))
			c.merge("维修-" + Q.s(o, "RepairStatus"), 1, Integer::sum);
		for (JsonObject p : rows("pmPlans"))
			c.merge("保养-" + Q.s(p, "StatusName"), 1, Integer::sum);
		List<JsonObject> out = new ArrayList<>();
		for (Map.Entry<String, Integer> e : c.entrySet()) {
			JsonObject o = new JsonObject();
			o.addProperty("Name", e.getKey());
			o.addProperty("Value", e.getValue());
			out.add(o);
		}
		return Reply.ok(Q.page(out, r));
	}

	private Reply saveRetire(Req r) {
		JsonObject e = db.find("equipment", "IBNumber", r.get("IBNumber"));
		if (e == null)
			return Reply.fail("请选择设备");
		if (!r.has("RetireReason"))
			return Reply.fail("请填写报废原因");
		JsonObject x = Q.pick(e, "IBNumber", "EquName", "Specification", "DeptName", "HospitalNumber");
		x.addProperty("RetireReason", r.get("RetireReason"));
		x.addProperty("Status", r.has("Status") ? r.get("Status") : "0");
		x.addProperty("ApplyDate", today());
		x.addProperty("UserName", r.any("USerName", "UserName"));
		db.insert("retires", x, "id");
		return Reply.done("报废申请已保存");
	}

	private Reply deleteRetire(Req r) {
		JsonObject x = db.find("retires", "id", r.get("id"));
		if (x == null)
			return Reply.fail("记录不存在");
		if (!"0".equals(Q.s(x, "Status")) && !"3".equals(Q.s(x, "Status")))
			return Reply.fail("已提交的报废申请不能删除");
		db.delete("retires", "id", r.get("id"));
		return Reply.done("删除成功");
	}

	/** Online repair request: a new order waiting for review. */
	private Reply addRepair(Req r) {
		JsonObject e = db.find("equipment", "IBNumber", r.get("IBNumber"));
		if (e == null)
			return Reply.fail("请选择设备");
		if (!r.has("FaultDescription"))
			return Reply.fail("请填写故障描述");
		JsonObject h = db.find("hospitals", "HosCode", Q.s(e, "HospitalNumber"));
		JsonObject o = new JsonObject();
		String id = db.nextId();
		o.addProperty("Id", id);
		o.addProperty("RepairCode", "WX" + id);
		for (String f : new String[] { "IBNumber", "EquName", "Specification", "SerialNumber", "Equput", "DeptName", "DepartmentID", "HospitalNumber",
				"FactoryName", "BrandName", "IsWarranty", "Factorywarranty", "ServiceBegin", "ServiceEnd", "Equengineer", "SupplierName" })
			o.addProperty(f, Q.s(e, f));
		o.addProperty("PutName", Q.s(e, "Equput"));
		o.addProperty("HosCode", Q.s(e, "HospitalNumber"));
		o.addProperty("HospitalName", h == null ? "" : Q.s(h, "HospitalName"));
		o.addProperty("HosName", Q.s(o, "HospitalName"));
		o.addProperty("FactoryContact", Q.s(e, "Person"));
		o.addProperty("warrantyTime", Q.s(e, "ServiceEnd"));
		o.addProperty("RepairPerson", r.get("RepairPerson"));
		o.addProperty("RepairTel", r.get("RepairTel"));
		o.addProperty("RepairUser", r.get("UserName"));
		o.addProperty("RepairDate", now());
		o.addProperty("MaintenDate", RepairArea.plusDays(today(), 3));
		o.addProperty("FaultDescription", r.get("FaultDescription"));
		o.addProperty("Stage", "0");
		o.addProperty("RepairStatus", "报修中");
		o.addProperty("TrackStatus", "报修中");
		o.addProperty("AuditStatus", "待审核");
		for (String f : new String[] { "ReplyPerson", "ReplyUser", "ReceivedDate", "ArrivalTime", "ServiceReason", "FaultAnalysis", "RepairSolution",
				"EquinitialState", "DamageReason", "RepairResult", "RepairEndDate", "RepairTime", "SignaNamePath", "Role", "Evaluation" })
			o.addProperty(f, "");
		o.addProperty("RepairMoeny", "0");
		o.addProperty("PartMoney", "0");
		o.addProperty("TechnicalSupport", "否");
		o.addProperty("ResultRepairProperty", "院内维修");
		o.addProperty("IfApply", "0");
		o.addProperty("Color", "#FF0000");
		o.addProperty("IsSMS", "1");
		db.table("repairOrders").add(o);
		return Reply.done("报修成功，维修单号" + Q.s(o, "RepairCode"));
	}

	/** Review of a new request: "1" passes it on to the engineers, "0" turns it down. */
	private Reply audit(Req r) {
		JsonObject o = db.find("repairOrders", "RepairCode", r.get("RepairCode"));
		if (o == null)
			o = db.find("repairOrders", "Id", r.get("Id"));
		if (o == null)
			return Reply.fail("维修单不存在");
		if (!"待审核".equals(Q.s(o, "AuditStatus")))
			return Reply.fail("该报修单已审核");
		boolean pass = "1".equals(r.get("AuditResult"));
		o.addProperty("AuditStatus", pass ? "审核通过" : "审核不通过");
		o.addProperty("RepairStatus", pass ? "审核通过" : "审核不通过");
		o.addProperty("TrackStatus", Q.s(o, "RepairStatus"));
		o.addProperty("AuditPerson", r.get("AuditPerson"));
		if (!pass)
			o.addProperty("Stage", "4");
		return Reply.done(pass ? "审核通过" : "已驳回");
	}

	/** A stock-taking of a department (and its sub-departments): every equipment there, unchecked. */
	private Reply startCheck(Req r) {
		String dept = r.get("DepartID");
		if (dept.isEmpty())
			return Reply.fail("请选择科室");
		Set<String> depts = EquipmentArea.deptAndBelow(db, dept);
		JsonObject c = new JsonObject();
		String no = "PD" + db.nextId();
		c.addProperty("CheckNo", no);
		c.addProperty("CheckName", r.get("DeptName") + "资产盘点");
		c.addProperty("StartCheckTime", today());
		c.addProperty("EndCheckTime", "");
		c.addProperty("HospitalNumber", r.get("HospitalNumber"));
		c.addProperty("DeptName", r.get("DeptName"));
		c.addProperty("Remark", r.get("Remark"));
		JsonObject u = user(r);
		c.addProperty("CheckPerson", u == null ? r.get("UserName") : Q.s(u, "Name"));
		db.table("assetChecks").add(c);
		for (JsonObject e : rows("equipment"))
			if (depts.contains(Q.s(e, "DepartmentID"))) {
				JsonObject i = Q.pick(e, "IBNumber", "EquName", "Specification", "FactoryName", "BuyDate", "BuyMoney", "InstallationDate", "DeptName", "InventoryDate");
				i.addProperty("CheckNo", no);
				i.addProperty("EquipmentStatus", "未盘点");
				i.addProperty("EquipmentDisuse", "8");
				i.addProperty("IsPY", "0");
				i.addProperty("CheckTime", "");
				db.table("assetCheckItems").add(i);
			}
		JsonObject res = new JsonObject();
		res.addProperty("CheckNo", no);
		return Reply.ok(res, "盘点单已创建");
	}

	/** Plans by mode: "" all, "Exe" to carry out, "Remaind" due within 7 days, "Unusual" with an anomaly. */
	private List<JsonObject> plans(String table, Req r, String doneField, String notDone) {
		String type = r.get("Type"), soon = RepairArea.plusDays(today(), 7);
		List<JsonObject> rows = Q.filter(rows(table), r, "HospitalNumber==HospitalNumber", "EquName", "DeptName", "PollingNo", "DepartID==DepartID");
		if (type.equals("Exe"))
			rows.removeIf(p -> !"1".equals(Q.s(p, "State")) || !notDone.equals(Q.s(p, doneField)));
		else if (type.equals("Remaind"))
			rows.removeIf(p -> !"1".equals(Q.s(p, "State")) || Q.s(p, "NextTime").compareTo(soon) > 0);
		else if (type.equals("Unusual"))
			rows.removeIf(p -> !"1".equals(Q.s(p, "IsUnusual")));
		return rows;
	}

	private Reply pollings(Req r) {
		List<JsonObject> rows = plans("pollings", r, "PollingStatus", "NoPolling");
		if (r.get("Type").equals("Exe"))
			rows = Q.filter(db.where("pollings", p -> "1".equals(Q.s(p, "State")) && !"YesPolling".equals(Q.s(p, "PollingStatus"))), r,
					"HospitalNumber==HospitalNumber", "DeptName", "PollingNo", "DepartID==DepartID");
		return Reply.ok(Q.page(rows, r));
	}

	private static final Map<String, String> POLLING_TYPES = new LinkedHashMap<>();
	static {
		POLLING_TYPES.put("All", "按当前所有科室、所有设备");
		POLLING_TYPES.put("InstalledTime", "按设备装机日期");
		POLLING_TYPES.put("Department", "按科室巡检");
		POLLING_TYPES.put("Equipment", "按设备巡检");
	}

	private Reply savePm(Req r) {
		JsonObject e = db.find("equipment", "IBNumber", r.get("IBNumber"));
		if (e == null)
			return Reply.fail("请选择设备");
		if (!r.has("StartTime") || !r.has("Cycle"))
			return Reply.fail("请填写开始时间和周期");
		JsonObject p = r.has("PMCode") ? db.find("pmPlans", "PMCode", r.get("PMCode")) : null;
		boolean isNew = p == null;
		if (isNew) {
			p = new JsonObject();
			p.addProperty("PMCode", "PM" + db.nextId());
			p.addProperty("ImplementStatus", "0");
			p.addProperty("StatusName", "保养未完成");
			p.addProperty("ExecuteDate", "");
			p.addProperty("ExecutePerson", "");
			p.addProperty("IsUnusual", "0");
		}
		for (String f : new String[] { "IBNumber", "EquName", "Specification", "DeptName", "HospitalNumber" })
			p.addProperty(f, Q.s(e, f));
		r.into(p, "PlanType", "Level", "ExeMode", "State", "StartTime", "Cycle", "Remark");
		p.addProperty("PlanTypeName", dictName("计划类型", r.get("PlanType")));
		p.addProperty("LevelName", dictName("保养级别", r.get("Level")));
		p.addProperty("ExeModeName", dictName("计划执行方式", r.get("ExeMode")));
		p.addProperty("StateName", "1".equals(r.get("State")) ? "启用" : "停用");
		p.addProperty("NextTime", RepairArea.plusMonths(r.get("StartTime"), r.num("Cycle", 0)));
		p.addProperty("PlanDate", Q.s(p, "NextTime"));
		if (isNew)
			db.table("pmPlans").add(p);
		return Reply.done(isNew ? "保养计划已保存" : "保养计划已修改");
	}

	private Reply savePolling(Req r) {
		String type = r.get("PollingType");
		if (!POLLING_TYPES.containsKey(type))
			return Reply.fail("请选择巡检类型");
		if (!r.has("StartTime") || !r.has("Cycle"))
			return Reply.fail("请填写开始时间和周期");
		JsonObject e = db.find("equipment", "IBNumber", r.get("IBNumber"));
		JsonObject d = null;
		for (JsonObject x : rows("departments"))
			if (Q.s(x, "id").equals(r.get("DepartID")))
				d = x;
		if (type.equals("Equipment") && e == null)
			return Reply.fail("请选择设备");
		if (type.equals("Department") && d == null)
			return Reply.fail("请选择科室");
		JsonObject p = r.has("PollingNo") ? db.find("pollings", "PollingNo", r.get("PollingNo")) : null;
		boolean isNew = p == null;
		if (isNew) {
			p = new JsonObject();
			p.addProperty("PollingNo", "XJ" + db.nextId());
			p.addProperty("PollingStatus", "NoPolling");
			p.addProperty("IfSigna", "0");
			p.addProperty("PollingDate", "");
			p.addProperty("PollingPerson", "");
			p.addProperty("IsUnusual", "0");
		}
		p.addProperty("PollingType", type);
		p.addProperty("PollingTypeName", POLLING_TYPES.get(type));
		p.addProperty("IBNumber", e == null ? "" : Q.s(e, "IBNumber"));
		p.addProperty("EquName", e == null ? "" : Q.s(e, "EquName"));
		p.addProperty("DepartID", e != null ? Q.s(e, "DepartmentID") : d != null ? Q.s(d, "id") : "");
		p.addProperty("DeptName", e != null ? Q.s(e, "DeptName") : d != null ? Q.s(d, "name") : "全部科室");
		p.addProperty("HospitalNumber", e != null ? Q.s(e, "HospitalNumber") : r.get("HospitalNumber"));
		r.into(p, "StartTime", "Cycle", "State", "Remark");
		p.addProperty("StateName", "1".equals(r.get("State")) ? "启用" : "停用");
		p.addProperty("NextTime", RepairArea.plusMonths(r.get("StartTime"), r.num("Cycle", 0)));
		if (isNew)
			db.table("pollings").add(p);
		return Reply.done(isNew ? "巡检计划已保存" : "巡检计划已修改");
	}
}
