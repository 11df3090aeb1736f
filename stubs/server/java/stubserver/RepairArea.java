// Stand-in server (stubs/server), repair area: stands in for the HES commands of the repair
// screens (h04wxgl, h03bxsh report images, signatures, metering plans, non-repair work time), the
// electronic work order page /Repair/RepairUpload.aspx, the repair photos /AppPhoto/Repair/<ImgName>
// and the inspection report page /Polling/PollingReport.aspx. Seed: data/repair.json.
// Orders move through Stage "0" (to respond) -> "1" (in repair) -> "2" (signed, to evaluate) -> "3" (closed).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class RepairArea extends Area {

	private static final String[] STATUS = { "审核通过", "维修中", "待验收", "已验收" };
	/** UploadPMImg's imageType 0..3 and the label GetUploadPMImg lists it under. */
	private static final String[] PM_IMAGE_TYPES = { "维修单", "PM报告单", "保养前", "保养后" };

	@Override
	protected void register() {
		on("App.ashx", "NoFinsh", this::orders);
		on("App.ashx", "GetRepairInfoById", this::order);
		on("App.ashx", "GetRepairProcess", r -> Reply.ok(ofOrder("repairProcesses", r)));
		on("App.ashx", "SaveRepairProcess", this::saveProcess);
		on("App.ashx", "DeleteRepairProcess", r -> deleted(db.delete("repairProcesses", "Id", r.get("id"))));
		on("App.ashx", "GetRepairPart", r -> Reply.ok(ofOrder("repairParts", r)));
		on("App.ashx", "SaveRepairUsePart", this::savePart);
		on("App.ashx", "DeleteRepairPart", this::deletePart);
		on("App.ashx", "GetRepairUsePart", this::usedParts);
		on("App.ashx", "ReturnPart", this::returnPart);
		on("App.ashx", "SendMessage", this::sms);
		on("App.ashx", "RepairReply", this::respond);
		on("App.ashx", "SaveRepairInfo", this::saveInfo);
		on("AppHst.ashx", "GetReplyTemplate", r -> Reply.ok(rows("replyTemplates")));
		on("App.ashx", "SubmitAccept", this::accept);
		on("App.ashx", "RepairClose", r -> sign(r, "repairOrders", "Id", r.get("Id"), "RepairSignPath"));
		on("App.ashx", "UploadRepairReport", this::report);
		on("App.ashx", "GetRepairImg", r -> images(r, "request"));
		on("App.ashx", "GetRepairPhoto", r -> images(r, "report"));
		on("App.ashx", "Savesigna", r -> sign(r, "assetChecks", "CheckNo", r.get("CheckNo"), "SignNamePath"));
		on("App.ashx", "Confirmsigna", r -> sign(r, "assetChecks", "CheckNo", r.get("CheckNo"), "ConfirmSignPath"));
		on("AppHst.ashx", "SaveAcceptsigna", this::closeSign);
		on("AppHst.ashx", "SavePMsigna", this::pmSign);
		on("AppHst.ashx", "PollingClose", this::pollingClose);
		on("AppBorrow.ashx", "signature", this::borrowSign);
		on("App2.ashx", "SaveCheck", this::saveMetering);
		on("App2.ashx", "GetCheckList", this::meterings);
		on("App.ashx", "GetCheckList", this::meterings);
		on("App2.ashx", "UploadPMImg", this::pmImage);
		on("App2.ashx", "UploadProImgAndroid", this::pmImage);
		on("App2.ashx", "GetUploadPMImg", this::pmImages);
		on("App2.ashx", "DelUploadPMImg", r -> deleted(db.delete("pmImages", "ID", r.get("ID"))));
		on("App.ashx", "GetRepairEquinitialState", r -> Reply.ok(rows("equinitialStates")));
		on("App.ashx", "GetRepairTrackStatus", r -> Reply.ok(rows("trackStatuses")));
		on("App.ashx", "GetRepairDamageReason", r -> Reply.ok(rows("damageReasons")));
		on("App.ashx", "GetNoRepairType", r -> Reply.ok(rows("noRepairTypes")));
		on("App.ashx", "GetCheckTestingTool", r -> Reply.ok(rows("testingTools")));
		on("App.ashx", "GetHospitalList", this::hospitals);
		on("App.ashx", "ListByParentID", this::industry);
		on("App.ashx", "NoRepairWorkTime", this::noRepairList);
		on("App.ashx", "DeleteNoRepair", r -> deleted(db.delete("noRepairWork", "Id", r.get("Id"))));
		on("App.ashx", "SaveNoRepair", this::saveNoRepair);
		path("/repair/repairupload.aspx", this::workOrderPage);
		path("/appphoto/repair/", this::photo);
		path("/polling/pollingreport.aspx", this::pollingPage);
	}

	private Reply deleted(int n) {
		return n > 0 ? Reply.done("删除成功") : Reply.fail("记录不存在");
	}

	private JsonObject orderOf(Req r) {
		JsonObject o = db.find("repairOrders", "RepairCode", r.get("RepairCode"));
		return o != null ? o : db.find("repairOrders", "Id", r.get("Id"));
	}

	private List<JsonObject> ofOrder(String table, Req r) {
		JsonObject o = orderOf(r);
		String code = o == null ? r.get("RepairCode") : Q.s(o, "RepairCode");
		return db.where(table, x -> Q.s(x, "RepairCode").equals(code));
	}

	/** NoFinsh: type "0" to respond, "1" in repair, "2" to evaluate and evaluated, anything else all; and the search fields. */
	private Reply orders(Req r) {
		String type = r.get("type");
		List<JsonObject> rows = Q.filter(rows("repairOrders"), r, "HospitalNumber==HospitalNumber", "IBNumber", "Equput", "ReplyPerson",
				"FactoryName", "EquName", "Specification", "SerialNumber", "RepairCode", "HospitalName", "RepairSataus=RepairStatus");
		if (type.matches("[012]"))
			rows.removeIf(o -> !(Q.s(o, "Stage").equals(type) || "2".equals(type) && "3".equals(Q.s(o, "Stage"))) || ("0".equals(type) && "待审核".equals(Q.s(o, "AuditStatus"))));
		if (r.has("DepartID")) {
			Set<String> depts = EquipmentArea.deptAndBelow(db, r.get("DepartID"));
			rows.removeIf(o -> !depts.contains(Q.s(o, "DepartmentID")));
		}
		String from = r.get("RepairDateS"), to = r.get("RepairDateE");
		rows.removeIf(o -> (!from.isEmpty() && Q.s(o, "RepairDate").substring(0, 10).compareTo(from) < 0)
				|| (!to.isEmpty() && Q.s(o, "RepairDate").substring(0, 10).compareTo(to) > 0));
		rows.sort((a, b) -> Q.s(b, "RepairDate").compareTo(Q.s(a, "RepairDate")));
		return Reply.ok(Q.page(rows, r));
	}

	/** One order; Role tells the asking user's part in it: "Rps" reported it, "Gcs" repairs it. */
	private Reply order(Req r) {
		JsonObject o = orderOf(r);
		if (o == null)
			return Reply.fail("维修单不存在");
		JsonObject c = o.deepCopy();
		String user = r.get("UserName");
		c.addProperty("Role", user.equals(Q.s(o, "RepairUser")) ? "Rps" : "Gcs");
		c.addProperty("ifApply", Q.s(o, "IfApply")); // the detail's column is spelt ifApply
		c.remove("IfApply");
		for (String k : new String[] { "WordName", "XSHTNO", "KeShangName", "WarrantyStatus", "RepairForKD", "ifBuyService" })
			if (!c.has(k))
				c.addProperty(k, ""); // every column comes back, empty when the order has none (the purchase form copies these)
		JsonArray rows = new JsonArray();
		rows.add(c);
		JsonObject res = new JsonObject();
		res.addProperty("pager.totalRows", 1);
		res.add("rows", rows);
		return Reply.ok(res);
	}

	/** "2024-12-01 09:30" -> "09:30" (the screens show ServiceDate + " " + StartTime). */
	private static String timeOnly(String s) {
		int i = s.lastIndexOf(' ');
		return i < 0 ? s : s.substring(i + 1);
	}

	private Reply saveProcess(Req r) {
		JsonObject o = orderOf(r);
		if (o == null)
			return Reply.fail("维修单不存在");
		if (!r.has("ServiceContent"))
			return Reply.fail("请填写处理内容");
		JsonObject p = r.has("Id") ? db.find("repairProcesses", "Id", r.get("Id")) : null;
		boolean isNew = p == null || !Q.s(p, "RepairCode").equals(Q.s(o, "RepairCode"));
		if (isNew)
			p = new JsonObject();
		p.addProperty("RepairCode", Q.s(o, "RepairCode"));
		r.into(p, "ServiceDate", "WorkTime", "ServiceContent", "TravelDate", "MachStatus");
		p.addProperty("StartTime", timeOnly(r.get("StartTime")));
		p.addProperty("EndTime", timeOnly(r.get("EndTime")));
		p.addProperty("UserName", r.get("UserName"));
		if (isNew)
			db.insert("repairProcesses", p, "Id");
		o.addProperty("EquinitialState", r.get("MachStatus").isEmpty() ? Q.s(o, "EquinitialState") : r.get("MachStatus"));
		return Reply.done(isNew ? "添加成功" : "修改成功");
	}

	private void sumParts(String code) {
		JsonObject o = db.find("repairOrders", "RepairCode", code);
		if (o == null)
			return;
		double sum = 0;
		for (JsonObject p : db.where("repairParts", x -> Q.s(x, "RepairCode").equals(code)))
			try {
				sum += Double.parseDouble(Q.s(p, "Price")) * Double.parseDouble(Q.s(p, "Qty"));
			} catch (NumberFormatException ignored) {
			}
		o.addProperty("PartMoney", String.valueOf((long) sum));
	}

	private Reply savePart(Req r) {
		JsonObject o = orderOf(r);
		if (o == null)
			return Reply.fail("维修单不存在");
		if (!r.has("PartName") || !r.has("Qty"))
			return Reply.fail("请填写配件名称和数量");
		JsonObject p = r.has("Id") ? db.find("repairParts", "Id", r.get("Id")) : null;
		boolean isNew = p == null || !Q.s(p, "RepairCode").equals(Q.s(o, "RepairCode"));
		if (isNew)
			p = new JsonObject();
		p.addProperty("RepairCode", Q.s(o, "RepairCode"));
		p.addProperty("IBNumber", Q.s(o, "IBNumber"));
		r.into(p, "PartNo", "PartName", "SerialNumber", "Qty", "Price", "Remark");
		p.addProperty("Quantity", r.get("Qty"));
		p.addProperty("useQty", r.get("Qty"));
		for (String f : new String[] { "IsHES", "goodQty", "BadQty", "badEquipmentSN" })
			if (!p.has(f))
				p.addProperty(f, f.equals("IsHES") ? "1" : f.equals("goodQty") ? r.get("Qty") : f.equals("BadQty") ? "0" : "");
		if (isNew)
			db.insert("repairParts", p, "Id");
		sumParts(Q.s(o, "RepairCode"));
		return Reply.done(isNew ? "添加成功" : "修改成功");
	}

	private Reply deletePart(Req r) {
		JsonObject p = db.find("repairParts", "Id", r.get("id"));
		if (p == null)
			return Reply.fail("记录不存在");
		db.delete("repairParts", "Id", r.get("id"));
		sumParts(Q.s(p, "RepairCode"));
		return Reply.done("删除成功");
	}

	/** The parts used on a device, each with its order's ReceivedDate and warrantyTime. */
	private Reply usedParts(Req r) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject p : db.where("repairParts", x -> Q.eq(x, r.get("IBNumber"), "IBNumber"))) {
			JsonObject o = db.find("repairOrders", "RepairCode", Q.s(p, "RepairCode")), c = p.deepCopy();
			c.addProperty("ReceivedDate", Q.s(o, "ReceivedDate"));
			c.addProperty("warrantyTime", Q.s(o, "warrantyTime"));
			out.add(c);
		}
		return Reply.ok(Q.page(out, r));
	}

	private Reply returnPart(Req r) {
		JsonObject p = db.find("repairParts", "Id", r.get("Id"));
		if (p == null)
			return Reply.fail("配件不存在");
		r.into(p, "goodQty", "BadQty", "useQty", "badEquipmentSN");
		return Reply.done("换货信息已保存");
	}

	private Reply sms(Req r) {
		if (!r.has("Message"))
			return Reply.fail("短信内容不能为空");
		JsonObject o = orderOf(r);
		if (o == null)
			return Reply.fail("维修单不存在");
		JsonObject m = r.into(new JsonObject(), "RepairCode", "EquName", "Specification", "Message", "UserName");
		m.addProperty("To", Q.s(o, "RepairTel"));
		m.addProperty("Time", now());
		db.insert("smsMessages", m, "Id");
		return Reply.done("短信发送成功");
	}

	/** The engineer's findings on an order in repair. */
	private Reply saveInfo(Req r) {
		JsonObject o = orderOf(r);
		if (o == null)
			return Reply.fail("维修单不存在");
		r.into(o, "ServiceReason", "FaultAnalysis", "RepairSolution", "EquinitialState", "TrackStatus", "DamageReason");
		return Reply.done("保存成功");
	}

	/** Maintenance carried out: the plan's signature, done today, next date one cycle (months) on. */
	private Reply pmSign(Req r) {
		JsonObject p = db.find("pmPlans", "PMCode", r.get("PMCode"));
		Reply rep = sign(r, "pmPlans", "PMCode", r.get("PMCode"), "SignNamePath");
		if (p != null && rep.isOk()) {
			p.addProperty("ImplementStatus", "1");
			p.addProperty("StatusName", "保养完成");
			p.addProperty("ExecuteDate", today());
			p.addProperty("ExecutePerson", r.get("XJGCName"));
			p.addProperty("NextTime", plusMonths(today(), Q.i(p, "Cycle")));
			p.addProperty("PlanDate", Q.s(p, "NextTime"));
		}
		return rep;
	}

	static String plusDays(String date, int days) {
		try {
			return java.time.LocalDate.parse(date.length() > 10 ? date.substring(0, 10) : date).plusDays(days).toString();
		} catch (RuntimeException e) {
			return date;
		}
	}

	/** The date (yyyy-MM-dd, a time after it dropped) some months on: the PM and inspection cycles (周期(月)). */
	static String plusMonths(String date, int months) {
		try {
			return java.time.LocalDate.parse(date.length() > 10 ? date.substring(0, 10) : date).plusMonths(months).toString();
		} catch (RuntimeException e) {
			return date;
		}
	}

	/** Hand-out (GiveOut) or return (Return) signature of a borrowing. */
	private Reply borrowSign(Req r) {
		JsonObject b = db.find("borrows", "EquBorrowCode", r.get("EquBorrowCode"));
		if (b == null)
			return Reply.fail("借用单不存在");
		String type = r.get("signaType");
		if (type.equals("GiveOut") && !"待发放".equals(Q.s(b, "StatusName")))
			return Reply.fail("该借用单不在待发放状态");
		if (type.equals("Return") && !"借用中".equals(Q.s(b, "StatusName")))
			return Reply.fail("该借用单不在借用中");
		Reply rep = sign(r, "borrows", "EquBorrowCode", r.get("EquBorrowCode"), "SignPath" + type);
		if (!rep.isOk())
			return rep;
		if (type.equals("GiveOut")) {
			b.addProperty("StatusName", "借用中");
		} else if (type.equals("Return")) {
			b.addProperty("StatusName", "已归还");
			b.addProperty("ReturnDate", today());
		}
		return rep;
	}

	/** An engineer takes an order that waits for a response. */
	private Reply respond(Req r) {
		JsonObject o = orderOf(r);
		if (o == null)
			return Reply.fail("维修单不存在");
		if (!"0".equals(Q.s(o, "Stage")))
			return Reply.fail("该维修单已响应");
		JsonObject u = user(r);
		o.addProperty("Stage", "1");
		o.addProperty("RepairStatus", STATUS[1]);
		o.addProperty("TrackStatus", STATUS[1]);
		o.addProperty("ReplyUser", r.get("UserName"));
		o.addProperty("ReplyPerson", u == null ? r.get("UserName") : Q.s(u, "Name"));
		o.addProperty("ReceivedDate", now());
		r.into(o, "ArrivalTime", "EquinitialState", "ExpectMoney", "RepairOpinion");
		if (r.has("ReplyPerson"))
			o.addProperty("ReplyPerson", r.get("ReplyPerson"));
		return Reply.done("响应成功");
	}

	/** Evaluation of a signed order: keeps every field sent and closes it. */
	private Reply accept(Req r) {
		JsonObject o = orderOf(r);
		if (o == null)
			return Reply.fail("维修单不存在");
		if (!"2".equals(Q.s(o, "Stage")))
			return Reply.fail("该维修单不在待验收状态");
		JsonObject e = r.all();
		e.addProperty("Time", now());
		o.add("Evaluation", e);
		o.addProperty("Stage", "3");
		o.addProperty("RepairStatus", STATUS[3]);
		o.addProperty("TrackStatus", STATUS[3]);
		return Reply.done("评价成功");
	}

	/** Sign and close (the work order's 签字关单): the signature image is kept and the order waits for evaluation. */
	private Reply closeSign(Req r) {
		JsonObject o = orderOf(r);
		if (o == null)
			return Reply.fail("维修单不存在");
		String path = keepBase64("sign.png", r.get("SignName"));
		if (path.isEmpty())
			return Reply.fail("签名不能为空");
		o.addProperty("SignaNamePath", path);
		o.addProperty("SignUserName", r.any("SignUserName", "UserName"));
		o.addProperty("Stage", "2");
		o.addProperty("RepairStatus", STATUS[2]);
		o.addProperty("TrackStatus", STATUS[2]);
		o.addProperty("RepairEndDate", today());
		return Reply.done("签字关单成功");
	}

	private Reply sign(Req r, String table, String key, String value, String field) {
		String path = keepBase64("sign.png", r.get("SignName"));
		if (path.isEmpty())
			return Reply.fail("签名不能为空");
		JsonObject s = new JsonObject();
		s.addProperty("Table", table);
		s.addProperty("Key", value);
		s.addProperty("Path", path);
		s.addProperty("SignUserName", r.any("SignUserName", "UserName"));
		s.addProperty("Name", r.get("XJGCName"));
		s.addProperty("Time", now());
		db.insert("signatures", s, "Id");
		JsonObject rec = db.find(table, key, value);
		if (rec != null)
			rec.addProperty(field, path);
		return Reply.done("签名保存成功");
	}

	private Reply pollingClose(Req r) {
		Reply rep = sign(r, "pollings", "PollingNo", r.get("PollingNo"), "SignNamePath");
		JsonObject p = db.find("pollings", "PollingNo", r.get("PollingNo"));
		if (p != null && rep.isOk()) {
			p.addProperty("PollingStatus", "YesPolling");
			p.addProperty("IfSigna", "1");
			p.addProperty("PollingDate", today());
			p.addProperty("PollingPerson", r.get("XJGCName"));
			p.addProperty("NextTime", plusMonths(today(), Q.i(p, "Cycle")));
			p.addProperty("CloseTime", now());
		}
		return rep;
	}

	/** A report photo of an order (Base64 image). */
	private Reply report(Req r) {
		JsonObject o = orderOf(r);
		if (o == null)
			return Reply.fail("维修单不存在");
		String path = keepBase64("report.jpg", r.get("ImageBase64"));
		if (path.isEmpty())
			return Reply.fail("图片数据有误");
		JsonObject img = new JsonObject();
		img.addProperty("RepairCode", Q.s(o, "RepairCode"));
		img.addProperty("Kind", "report");
		img.addProperty("ImgName", path.substring(6));
		img.addProperty("Path", path);
		img.addProperty("UploadTime", now());
		db.insert("repairImages", img, "Id");
		return Reply.done("上传成功");
	}

	private Reply images(Req r, String kind) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject i : db.where("repairImages", x -> Q.s(x, "RepairCode").equals(r.get("RepairCode")) && Q.s(x, "Kind").equals(kind))) {
			JsonObject c = i.deepCopy();
			c.addProperty("Url", r.origin + "/" + Q.s(i, "Path"));
			c.addProperty("ImgUrl", r.origin + "/" + Q.s(i, "Path"));
			out.add(c);
		}
		return Reply.ok(Q.page(out, r));
	}

	private static boolean isNewId(String id) {
		return id.isEmpty() || id.equals("0") || id.equals("-1") || id.equals("null");
	}

	/** A metering record (JiliangEditActivity): new when ID is empty/0/-1, else updated. */
	private Reply saveMetering(Req r) {
		JsonObject e = db.find("equipment", "IBNumber", r.get("IBNumber"));
		if (e == null)
			return Reply.fail("请选择设备");
		String id = r.get("ID");
		JsonObject m = isNewId(id) ? null : db.find("meterings", "ID", id);
		boolean isNew = m == null;
		if (isNew)
			m = new JsonObject();
		for (java.util.Map.Entry<String, com.google.gson.JsonElement> f : r.all().entrySet())
			if (!f.getKey().equalsIgnoreCase("Command") && !f.getKey().equalsIgnoreCase("ID"))
				m.add(f.getKey(), f.getValue());
		for (String f : new String[] { "EquName", "Specification", "FactoryName", "DeptName" })
			m.addProperty(f, Q.s(e, f));
		m.addProperty("HospitalNumber", Q.s(e, "HospitalNumber"));
		m.addProperty("HosptitalCode", Q.s(e, "HospitalNumber"));
		m.addProperty("ResultName", "10048".equals(r.get("Result")) ? "检测不合格" : "10047".equals(r.get("Result")) ? "检测合格" : r.get("Result"));
		m.addProperty("DealStatus", "10048".equals(r.get("Result")) || "检测不合格".equals(r.get("Result")) ? "0" : "1");
		if (isNew)
			db.insert("meterings", m, "ID");
		return Reply.done(isNew ? "保存成功" : "修改成功");
	}

	/** Metering list: IfYichang "" all, "1" failed and not dealt with, "X" due within 30 days; with the search fields. */
	private Reply meterings(Req r) {
		String mode = r.get("IfYichang");
		String soon = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 30L * 86400000L));
		List<JsonObject> rows = Q.filter(rows("meterings"), r, "HospitalNumber==HospitalNumber", "IBNumber", "EquName", "DeptName", "BookSn");
		if (mode.equals("1"))
			rows.removeIf(m -> !"检测不合格".equals(Q.s(m, "ResultName")) || !"0".equals(Q.s(m, "DealStatus")));
		else if (mode.equalsIgnoreCase("X"))
			rows.removeIf(m -> Q.s(m, "NextTime").compareTo(soon) > 0);
		return Reply.ok(Q.page(rows, r));
	}

	/** A PM report image: the multipart file part ImageBase64 (UploadProImgAndroid) or that Base64 field (UploadPMImg); an empty one is refused. */
	private Reply pmImage(Req r) {
		String name = (r.has("Name") ? r.get("Name") : "pm") + ".jpg";
		byte[] file = r.file("ImageBase64");
		String path = file != null ? (file.length == 0 ? "" : keep(name, file)) : r.has("ImageBase64") ? keepBase64(name, r.get("ImageBase64")) : "";
		if (path.isEmpty())
			return Reply.fail("图片数据有误");
		JsonObject img = new JsonObject();
		int max = 0;
		for (JsonObject i : rows("pmImages"))
			max = Math.max(max, Q.i(i, "ID"));
		img.addProperty("ID", max + 1);
		img.addProperty("IBNumber", r.get("IBNumber"));
		img.addProperty("PMCode", r.get("PMCode"));
		img.addProperty("ImgType", r.get("imageType"));
		img.addProperty("UploadName", r.any("UserName", "Name"));
		img.addProperty("Path", path);
		db.insert("pmImages", img, null);
		return Reply.done("上传成功");
	}

	private Reply pmImages(Req r) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject i : db.where("pmImages", x -> Q.eq(x, r.get("PMCode"), "PMCode") && Q.eq(x, r.get("IBNumber"), "IBNumber"))) {
			JsonObject c = i.deepCopy();
			c.addProperty("Url", r.origin + "/" + Q.s(i, "Path"));
			int t = Q.i(i, "ImgType"); // kept as the imageType sent; listed under its label
			c.addProperty("ImgType", t >= 0 && t < PM_IMAGE_TYPES.length ? PM_IMAGE_TYPES[t] : Q.s(i, "ImgType"));
			out.add(c);
		}
		JsonObject res = new JsonObject();
		res.addProperty("pager.totalRows", out.size());
		res.add("rows", Store.array(out));
		JsonObject o = new JsonObject();
		o.addProperty("error", "ok");
		o.addProperty("message", "");
		o.addProperty("IfAdd", "1");
		o.addProperty("IfDel", "1");
		o.add("result", res);
		return Reply.json(o);
	}

	private Reply hospitals(Req r) {
		JsonObject u = db.find("users", "username", r.any("UserCode", "UserName"));
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject h : rows("hospitals"))
			if (u == null || Q.s(u, "hospitals").contains("\"" + Q.s(h, "HosCode") + "\"") || "sysadmin".equals(Q.s(u, "username"))) {
				JsonObject o = new JsonObject();
				o.addProperty("value", Q.s(h, "HosCode"));
				o.addProperty("key", Q.s(h, "HospitalName"));
				out.add(o);
			}
		return Reply.ok(out);
	}

	private Reply industry(Req r) {
		JsonObject res = new JsonObject();
		res.add("list", Store.array(db.where("industryCategories", c -> Q.s(c, "ParentID").equals(r.get("ParentID")))));
		return Reply.ok(res);
	}

	/**
	 * Non-repair work time: one record by Id (the detail), else the user's own records, or with
	 * IsCheck "1" the records sent for review; Number, HospitalName and State (a state's name) filter.
	 */
	private Reply noRepairList(Req r) {
		if (r.has("Id"))
			return Reply.ok(Q.page(db.where("noRepairWork", w -> Q.s(w, "Id").equals(r.get("Id"))), r));
		boolean review = "1".equals(r.get("IsCheck"));
		List<JsonObject> rows = Q.filter(rows("noRepairWork"), r, "Number", "HospitalName", "State==StateName");
		rows.removeIf(w -> review ? "未提交".equals(Q.s(w, "StateName")) : !Q.s(w, "UserName").equals(r.get("UserName")));
		return Reply.ok(Q.page(rows, r));
	}

	private Reply saveNoRepair(Req r) {
		if (!r.has("Content") && !r.has("WorkTime"))
			return Reply.fail("请填写工作内容和工时");
		JsonObject w = r.has("Id") ? db.find("noRepairWork", "Id", r.get("Id")) : null;
		boolean isNew = w == null;
		if (isNew)
			w = new JsonObject();
		for (java.util.Map.Entry<String, com.google.gson.JsonElement> f : r.all().entrySet())
			if (!f.getKey().equalsIgnoreCase("Command"))
				w.add(f.getKey(), f.getValue());
		if (isNew) {
			w.addProperty("Number", "FW" + db.nextId());
			w.addProperty("State", "1");
			w.addProperty("StateName", "待审核");
			// the hospital chosen on the form, else the user's
			JsonObject h = db.find("hospitals", "HosCode", r.any("HospitalCode", "HospitalNumber"));
			w.addProperty("HospitalNumber", r.any("HospitalCode", "HospitalNumber"));
			if (!r.has("HospitalName"))
				w.addProperty("HospitalName", h == null ? "" : Q.s(h, "HospitalName"));
			JsonObject u = user(r);
			w.addProperty("CreateName", u == null ? r.get("UserName") : Q.s(u, "Name"));
			JsonObject t = db.find("noRepairTypes", "value", r.get("Type"));
			if (t != null)
				w.addProperty("TypeName", Q.s(t, "name"));
			db.insert("noRepairWork", w, "Id");
		}
		return Reply.done(isNew ? "添加成功" : "修改成功");
	}

	/** A repair photo by its ImgName (the bytes kept when it was uploaded). */
	private Reply photo(Req r) {
		JsonObject i = db.find("repairImages", "ImgName", r.lastSegment());
		byte[] b = i == null ? null : server.files.get(Q.s(i, "Path").replaceFirst("^files/", ""));
		return b == null ? new Reply(404, "text/plain", new byte[0]) : new Reply(200, "image/jpeg", b);
	}

	/** The inspection report of a plan of the hospital, as an HTML page (with its signature once signed). */
	private Reply pollingPage(Req r) {
		JsonObject p = db.find("pollings", "PollingNo", r.get("PollingNo"));
		if (p != null && r.has("HosCode") && !r.get("HosCode").equals(Q.s(p, "HospitalNumber")))
			p = null;
		StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>巡检报告</title></head><body>");
		if (p == null) {
			h.append("<p>巡检单不存在</p>");
		} else {
			h.append("<h3>巡检报告 ").append(Q.s(p, "PollingNo")).append("</h3><table>");
			for (String f : new String[] { "PollingTypeName", "EquName", "IBNumber", "DeptName", "StartTime", "Cycle", "NextTime", "PollingStatus",
					"PollingDate", "PollingPerson", "IsUnusual", "Remark" })
				h.append("<tr><td>").append(f).append("</td><td id=\"").append(f).append("\">").append(Q.s(p, f)).append("</td></tr>");
			h.append("</table>");
			if (!Q.s(p, "SignNamePath").isEmpty())
				h.append("<img id=\"sign\" src=\"/").append(Q.s(p, "SignNamePath")).append("\"/>");
		}
		h.append("</body></html>");
		return new Reply(200, "text/html; charset=utf-8", h.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	/** The electronic work order of an order, as an HTML page. */
	private Reply workOrderPage(Req r) {
		JsonObject o = db.find("repairOrders", "RepairCode", r.get("RepairCode"));
		StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>电子工单</title></head><body>");
		if (o == null) {
			h.append("<p>维修单不存在</p>");
		} else {
			h.append("<h3>电子工单 ").append(Q.s(o, "RepairCode")).append("</h3><table>");
			for (String f : new String[] { "EquName", "Specification", "IBNumber", "DeptName", "HospitalName", "RepairPerson", "RepairDate",
					"FaultDescription", "ReplyPerson", "ServiceReason", "FaultAnalysis", "RepairSolution", "RepairStatus", "PartMoney" })
				h.append("<tr><td>").append(f).append("</td><td id=\"").append(f).append("\">").append(Q.s(o, f)).append("</td></tr>");
			h.append("</table><h4>维修过程</h4><ul>");
			for (JsonObject p : db.where("repairProcesses", x -> Q.s(x, "RepairCode").equals(Q.s(o, "RepairCode"))))
				h.append("<li>").append(Q.s(p, "ServiceDate")).append(' ').append(Q.s(p, "ServiceContent")).append("</li>");
			h.append("</ul><h4>配件</h4><ul>");
			for (JsonObject p : db.where("repairParts", x -> Q.s(x, "RepairCode").equals(Q.s(o, "RepairCode"))))
				h.append("<li>").append(Q.s(p, "PartName")).append(" x").append(Q.s(p, "Qty")).append("</li>");
			h.append("</ul>");
			if (!Q.s(o, "SignaNamePath").isEmpty())
				h.append("<img id=\"sign\" src=\"/").append(Q.s(o, "SignaNamePath")).append("\"/>");
		}
		h.append("</body></html>");
		return new Reply(200, "text/html; charset=utf-8", h.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}
}
