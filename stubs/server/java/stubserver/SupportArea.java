// Stand-in server (stubs/server), expert support area: stands in for the HES
// AppTechnicalDispatch.ashx commands (support dispatches, experts, pauses of taking orders, support
// videos), ApplyTechnicalSupport.ashx, and the video upload servlet with its check
// (uploaderWithContinuinglyTransferring, ckeckFileServlet), which keeps the chunks and joins them.
// Seed: data/support.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Serves the expert-support commands and the chunked video upload from the store's tables and an
 * in-memory chunk map. Most commands look up a row of "technicalDispatches" by TechnicalDispatchID
 * or ID and change that row in place. A lookup by RepairCode takes the last matching dispatch not
 * in state 已转单, and creates one through apply when there is none. A transfer (condition "2") marks
 * the old row 已转单 and adds a copy with a fresh ID for the new expert. Upload chunks are kept per
 * guid plus the part's file name, so a check finds them only when its guid and fileName match that
 * pair. When as many chunks as the given total are held and the highest number equals that total,
 * they are joined in chunk order, kept as a file and logged in "uploadedVideos".
 */
public class SupportArea extends Area {

	private static final String TD = "AppTechnicalDispatch.ashx";
	/** Chunks received per "guid/fileName": chunk number -> bytes. */
	private final Map<String, TreeMap<Integer, byte[]>> chunks = new java.util.HashMap<>();

	@Override
	protected void register() {
		on(TD, "TechnicalDispatchList", this::list);
		on(TD, "GetTechnicalDispatch", this::one);
		on(TD, "updateCondition", this::condition);
		on(TD, "CloseTechnical", this::close);
		on(TD, "ConfirmService", r -> update(r, "已确认", "IfSolve", "SupportReview", "SupportComment", "SupportType"));
		on(TD, "ApplySceneTechnical", this::applyScene);
		on(TD, "ConfirmScene", this::confirmScene);
		on(TD, "UpdatePartInfo", r -> update(r, "保存成功", "IsUsePart", "PartRemark", "IndustryCategory", "IndustryCategoryID", "condition"));
		on(TD, "RetainSceneTechnical", r -> update(r, "提交成功", "SupportReason", "SupportPlan", "SupportResult", "ImproveWay", "AuditStatus", "AuditRemark"));
		on(TD, "GetZhiYing", this::zhiYing);
		on(TD, "GetSupport", r -> Reply.ok(Q.page(Q.filter(rows("experts"), r, "Name", "IndustryCategoryID==IndustryCategoryID"), r)));
		on(TD, "StopList", this::stopList);
		on(TD, "getStopSupport", this::stopOne);
		on(TD, "SaveStopSupport", this::saveStop);
		on(TD, "delStopSupport", r -> db.delete("stopSupports", "ID", r.get("ID")) > 0 ? Reply.done("删除成功") : Reply.fail("记录不存在"));
		on(TD, "TechnicalRecordList", this::records);
		on(TD, "GetTechnicalDispatchInfo", this::one);
		on("ApplyTechnicalSupport.ashx", "AddTechnicalRecord", this::addRecord);
		path("ckeckfileservlet", this::check);
		path("uploaderwithcontinuinglytransferring", this::upload);
	}

	private JsonObject dispatch(Req r) {
		JsonObject d = db.find("technicalDispatches", "ID", r.any("TechnicalDispatchID", "ID"));
		return d;
	}

	private Reply list(Req r) {
		String from = r.get("ApplyTimeS"), to = r.get("ApplyTimeE"), state = r.get("State");
		List<JsonObject> rows = Q.filter(rows("technicalDispatches"), r, "RepairCode", "DispatchCode", "BrandName",
				"Support=SupportPersonName|SupportPersonCode", "Apply=ApplyPersonName|ApplyPersonCode", "HosCode==HosCode");
		rows.removeIf(d -> (!state.isEmpty() && !(state.equals("未关单") ? !Q.s(d, "State").equals("已关单") : Q.s(d, "State").equals(state)))
				|| (!from.isEmpty() && Q.s(d, "ApplyTime").substring(0, 10).compareTo(from) < 0)
				|| (!to.isEmpty() && Q.s(d, "ApplyTime").substring(0, 10).compareTo(to) > 0));
		rows.sort((a, b) -> Q.s(b, "ApplyTime").compareTo(Q.s(a, "ApplyTime")));
		return Reply.ok(Q.page(rows, r));
	}

	/**
	 * The newest dispatch of a repair order (or the one by ID). A repair order without one gets it
	 * here: the support request screen (申请技术支持) asks for the order's dispatch, and that is the request.
	 */
	private Reply one(Req r) {
		JsonObject d = null;
		if (r.has("RepairCode")) {
			for (JsonObject x : rows("technicalDispatches"))
				if (Q.s(x, "RepairCode").equals(r.get("RepairCode")) && !Q.s(x, "State").equals("已转单"))
					d = x;
			if (d == null)
				d = apply(r);
		} else {
			d = dispatch(r);
		}
		if (d == null)
			return Reply.fail("无技术支持记录");
		JsonArray a = new JsonArray();
		a.add(d);
		return Reply.ok(a);
	}

	/** condition "1" accept, "3" refuse, "2" transfer to the expert UserCode/Name/MobilePhone. */
	private Reply condition(Req r) {
		JsonObject d = dispatch(r);
		if (d == null)
			return Reply.fail("技术支持单不存在");
		if (Q.s(d, "State").equals("已关单"))
			return Reply.fail("该技术支持单已关单");
		String c = r.get("condition");
		switch (c) {
		case "1":
			d.addProperty("condition", "1");
			return Reply.done("接单成功");
		case "3":
			d.addProperty("condition", "3");
			d.addProperty("State", "已拒单");
			return Reply.done("已拒单");
		case "2":
			if (!r.has("UserCode"))
				return Reply.fail("请选择转单专家");
			JsonObject n = d.deepCopy();
			d.addProperty("condition", "2");
			d.addProperty("State", "已转单");
			n.addProperty("ID", db.nextId());
			n.addProperty("ApplyID", Q.s(d, "ApplyID"));
			n.addProperty("SupportPersonCode", r.get("UserCode"));
			n.addProperty("SupportPersonName", r.get("Name"));
			n.addProperty("SupportPersonTel", r.get("MobilePhone"));
			n.addProperty("condition", "");
			n.addProperty("State", "未关单");
			db.table("technicalDispatches").add(n);
			return Reply.done("转单成功");
		default:
			return Reply.fail("未知操作");
		}
	}

	private Reply close(Req r) {
		JsonObject d = dispatch(r);
		if (d == null)
			return Reply.fail("技术支持单不存在");
		d.addProperty("State", "已关单");
		d.addProperty("CloseTime", now());
		return Reply.done("关单成功");
	}

	private Reply update(Req r, String message, String... fields) {
		JsonObject d = dispatch(r);
		if (d == null)
			return Reply.fail("技术支持单不存在");
		r.into(d, fields);
		if (r.has("IfSolve") && Q.s(d, "State").equals("未关单"))
			d.addProperty("State", "待审核");
		return Reply.done(message);
	}

	private Reply applyScene(Req r) {
		JsonObject d = dispatch(r);
		if (d == null)
			return Reply.fail("技术支持单不存在");
		if (!Q.s(d, "ApplySceneTime").isEmpty())
			return Reply.fail("已申请现场支持");
		d.addProperty("ApplySceneTime", now());
		return Reply.done("申请成功");
	}

	private Reply confirmScene(Req r) {
		JsonObject d = dispatch(r);
		if (d == null)
			return Reply.fail("技术支持单不存在");
		r.into(d, "IfScene", "SceneRemark");
		d.addProperty("ConfirmSceneTime", now());
		return Reply.done("确认成功");
	}

	private Reply zhiYing(Req r) {
		JsonObject u = user(r);
		JsonObject o = new JsonObject();
		o.addProperty("error", "ok");
		o.addProperty("message", "");
		o.addProperty("TSCSpace", u == null ? "" : Q.s(u, "TSCSpace"));
		o.addProperty("result", u == null ? "" : Q.s(u, "TSCSpace"));
		return Reply.json(o);
	}

	/**
	 * A new dispatch of the repair order (null when there is no such order), to the first expert of
	 * the equipment's industry class who has not paused taking orders now, else to nobody ("未匹配到专家").
	 */
	private JsonObject apply(Req r) {
		JsonObject o = db.find("repairOrders", "RepairCode", r.get("RepairCode"));
		if (o == null)
			return null;
		JsonObject u = user(r), e = db.find("equipment", "IBNumber", Q.s(o, "IBNumber")), x = null;
		String at = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
		for (JsonObject c : rows("experts"))
			if (x == null && e != null && Q.s(c, "IndustryCategoryID").equals(Q.s(e, "ProductCategoryBig"))
					&& db.where("stopSupports", s -> Q.s(s, "UserName").equals(Q.s(c, "UserCode"))
							&& Q.s(s, "StartTime").compareTo(at) <= 0 && Q.s(s, "EndTime").compareTo(at) >= 0).isEmpty())
				x = c;
		JsonObject d = new JsonObject();
		String id = db.nextId();
		d.addProperty("ID", id);
		d.addProperty("ApplyID", id);
		d.addProperty("DispatchCode", "JS" + id);
		for (String f : new String[] { "RepairCode", "IBNumber", "EquName", "Specification", "BrandName", "FaultDescription" })
			d.addProperty(f, Q.s(o, f));
		d.addProperty("HosName", Q.s(o, "HospitalName"));
		d.addProperty("HosCode", Q.s(o, "HospitalNumber"));
		d.addProperty("ApplyPersonCode", r.get("UserName"));
		d.addProperty("ApplyPersonName", u == null ? r.get("UserName") : Q.s(u, "Name"));
		d.addProperty("ApplyPersonTel", u == null ? "" : Q.s(u, "Tel"));
		d.addProperty("ApplyTime", now());
		d.addProperty("SupportPersonCode", x == null ? "" : Q.s(x, "UserCode"));
		d.addProperty("SupportPersonName", x == null ? "未匹配到专家" : Q.s(x, "Name"));
		d.addProperty("SupportPersonTel", x == null ? "" : Q.s(x, "MobilePhone"));
		d.addProperty("IndustryCategory", e == null ? "" : Q.s(e, "ProductCategoryBigName"));
		d.addProperty("IndustryCategoryID", e == null ? "" : Q.s(e, "ProductCategoryBig"));
		d.addProperty("State", "未关单");
		for (String f : new String[] { "condition", "CloseTime", "IfSolve", "SupportReview", "SupportComment", "SupportType", "PartRemark",
				"IfScene", "SceneRemark", "ApplySceneTime", "ConfirmSceneTime", "SupportReason", "SupportPlan", "SupportResult", "ImproveWay",
				"AuditStatus", "AuditRemark" })
			d.addProperty(f, "");
		d.addProperty("IsUsePart", "否");
		d.addProperty("ApplyCount", "0");
		d.addProperty("ISedit", "1");
		d.addProperty("RepairForKD", "否");
		db.table("technicalDispatches").add(d);
		o.addProperty("IfApply", "1");
		o.addProperty("TechnicalSupport", "是");
		return d;
	}

	private Reply stopList(Req r) {
		String from = r.get("StartTime"), to = r.get("EndTime");
		List<JsonObject> rows = db.where("stopSupports", s -> Q.eq(s, r.get("UserName"), "UserName")
				&& (from.isEmpty() || Q.s(s, "EndTime").compareTo(from) >= 0) && (to.isEmpty() || Q.s(s, "StartTime").compareTo(to) <= 0));
		return Reply.ok(Q.page(rows, r));
	}

	private Reply stopOne(Req r) {
		JsonObject s = db.find("stopSupports", "ID", r.get("ID"));
		if (s == null)
			return Reply.fail("记录不存在");
		JsonArray a = new JsonArray();
		a.add(s);
		return Reply.ok(a);
	}

	private Reply saveStop(Req r) {
		if (!r.has("StartTime") || !r.has("EndTime"))
			return Reply.fail("请选择开始和结束时间");
		if (r.get("StartTime").compareTo(r.get("EndTime")) > 0)
			return Reply.fail("开始时间不能晚于结束时间");
		JsonObject s = r.has("ID") ? db.find("stopSupports", "ID", r.get("ID")) : null;
		boolean isNew = s == null;
		if (isNew)
			s = new JsonObject();
		r.into(s, "StartTime", "EndTime", "StopReson", "Name", "status");
		s.addProperty("UserName", r.get("UserName"));
		s.addProperty("ISedit", "1");
		if (isNew)
			db.insert("stopSupports", s, "ID");
		return Reply.done(isNew ? "添加成功" : "修改成功");
	}

	/** The support videos of a device or repair order; a file of this server is given by its full address (the player opens it as it is). */
	private Reply records(Req r) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject v : Q.filter(rows("technicalRecords"), r, "IBNumber==IBNumber", "RepairCode==RepairCode")) {
			JsonObject c = v.deepCopy();
			for (String f : new String[] { "VideoPath", "VideoImgPath" })
				if (Q.s(c, f).startsWith("files/"))
					c.addProperty(f, r.origin + "/" + Q.s(c, f));
			out.add(c);
		}
		return Reply.ok(Q.page(out, r));
	}

	/** A support video bound to a repair order after its upload (or a recorded call). */
	private Reply addRecord(Req r) {
		JsonObject rec = r.into(new JsonObject(), "RepairCode", "MeetingID", "VideoSize", "VideoPath", "VideoImgPath", "VideoStarTime", "VideoEndTime",
				"GlassesCode", "GlassesLocation", "CreateName", "isGlassses");
		JsonObject o = db.find("repairOrders", "RepairCode", r.get("RepairCode"));
		rec.addProperty("IBNumber", o == null ? "" : Q.s(o, "IBNumber"));
		rec.addProperty("DelPerson", "");
		rec.addProperty("CreateTime", now());
		db.insert("technicalRecords", rec, "ID");
		return Reply.done("保存成功");
	}

	/** {"data": n}: how many chunks of the file the server already holds (0 = a new upload). */
	private Reply check(Req r) {
		TreeMap<Integer, byte[]> got = chunks.get(r.get("guid") + "/" + r.get("fileName"));
		JsonObject o = new JsonObject();
		o.addProperty("data", got == null ? 0 : got.size());
		return Reply.json(o);
	}

	/** One chunk (1-based) of the file; when all are in, the file is joined and kept. */
	private Reply upload(Req r) throws Exception {
		Req.Part file = r.files.get("file");
		String guid = r.get("guid");
		int n = r.num("chunk", 0), total = r.num("chunks", 0);
		JsonObject o = new JsonObject(), data = new JsonObject();
		if (file == null || guid.isEmpty() || n < 1 || total < 1 || n > total) {
			o.addProperty("code", 1);
			o.addProperty("msg", "参数错误");
			o.add("data", data);
			return new Reply(400, "application/json; charset=utf-8", o.toString().getBytes("UTF-8"));
		}
		String key = guid + "/" + file.fileName;
		TreeMap<Integer, byte[]> got = chunks.computeIfAbsent(key, k -> new TreeMap<>());
		got.put(n, file.data);
		data.addProperty("guid", guid);
		data.addProperty("chunk", n);
		data.addProperty("chunks", total);
		if (got.size() == total && got.lastKey() == total) {
			ByteArrayOutputStream all = new ByteArrayOutputStream();
			for (byte[] b : got.values())
				all.write(b);
			String path = keep(file.fileName, all.toByteArray());
			JsonObject v = new JsonObject();
			v.addProperty("guid", guid);
			v.addProperty("fileName", file.fileName);
			v.addProperty("path", path);
			v.addProperty("size", all.size());
			db.insert("uploadedVideos", v, "ID");
			data.addProperty("filefullpath", path);
			data.addProperty("thumbnailsPath", "");
		}
		o.addProperty("code", 0);
		o.add("data", data);
		return Reply.json(o);
	}
}
