/*
 * Holds one repair-entry response: the BaseBean fields plus a result carrying an id, an image URL,
 * a sort value and a list of RowList rows. Each row is a flat set of String fields with plain
 * getters and setters, so dates, amounts and yes/no flags all arrive as text that callers must
 * parse. No method validates or converts anything, and a field that was never set reads as null.
 * Resultclass and RowList are non-static inner classes, so creating one directly needs an
 * enclosing WxinfoBean instance.
 */
package com.dorvalin.heiszh.bean;

import java.util.List;

/**
 * @Description 巡维修入口
 */
public class WxinfoBean extends BaseBean {
	/**
	 * Stays null until setResult is called; getResult never creates one.
	 */
	private Resultclass result;

	/**
	 * Returns the held object itself, so changes made through it show up in this bean.
	 */
	public Resultclass getResult() {
		return result;
	}

	public void setResult(Resultclass result) {
		this.result = result;
	}

	/**
	 * Being an inner class, each instance keeps a reference to the WxinfoBean that created it.
	 */
	public class Resultclass {
		/**
		 * May be null or empty; nothing here guards either case, so callers must check before
		 * iterating.
		 */
		private List<RowList> rows;
		/**
		 * The field is Id while its accessors are getId and setId; the two names differ only in
		 * case.
		 */
		private String Id;
		private String imgUrl;
		/**
		 * Held as text, so ordering by it compares characters: "10" sorts before "2" unless
		 * callers parse it to a number first.
		 */
		private String sort;
		public List<RowList> getRows() {
			return rows;
		}

		/**
		 * Stores the caller's list reference, so later changes to that list also change these
		 * rows.
		 */
		public void setRows(List<RowList> rows) {
			this.rows = rows;
		}

		public String getId() {
			return Id;
		}

		public void setId(String id) {
			Id = id;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public String getSort() {
			return sort;
		}

		public void setSort(String sort) {
			this.sort = sort;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

	}

	/**
	 * Every field is a String and has one getter and one setter; nothing ties one field to
	 * another.
	 */
	public class RowList {
		private String RepairCode; // 维修单号
		private String SerialNumber;
		private String WordName; // 科室
		private String Role; // 角色
		private String PutName; // 报修人
		private String RepairTel; // 报修电话
		private String DeptName; // 设备使用科室
		private String FactoryContact; // 原厂联系人
		private String IBNumber; // 设备台帐号
		private String XSHTNO; // 经销商合同号
		private String EquName; // 设备名称
		private String Specification; // 规格
		private String KeShangName; // 供应商总代理
		private String FactoryName; // 生产厂家
		private String DamageReason; // 损坏原因
		/**
		 * Start and end are separate strings, so checking whether a time falls between them needs
		 * parsing, or else both must share one fixed-width, year-first format for text comparison
		 * to follow time order.
		 */
		private String ServiceBegin; // 联合保修期开始
		private String ServiceEnd; // 联合保修期结束
		private String TechnicalSupport; // 技术支持
		private String ReplyTime; // 答复时间
		private String ReplyPerson; // 答复人
		/**
		 * Setting this does not change RepairDate, and setting RepairDate does not change this;
		 * the two are independent fields.
		 */
		private String MaintenDate; // 维修日期
		/**
		 * Amounts are strings, so adding them with + joins the text: "100" + "20" gives "10020"
		 * instead of 120 unless each is parsed first.
		 */
		private String ExpectMoney; // 预估费用
		/**
		 * A yes/no flag stored as text; the values it takes are not defined here, so compare with
		 * equals rather than ==.
		 */
		private String IsuseStandby; // 是否使用备机
		private String UsebeginTime; // 使用备机开始
		private String UseoverTime; // 使用备机结束
		private String ArrivalTime; // 到场时间
		private String RepairDate; // 维修日期
		private String RepairTime; // 维修时间
		private String RepairPerson; // 维修人
		private String FaultDescription; // 故障描述
		private String FaultProblem; // 故障现象
		private String HospitalName; // 医院名称
		private String ServiceReason; // 服务报告号
		private String IsArtificial; // 人员损坏
		private String WarrantyStatus; // 设备保修状态
		private String HosCode; // 设备医院编号
		private String RepairMoeny; // 报修金额
		private String PartMoney; // 配件金额
		private String RepairOpinion; // 维修意见
		private String faultReason; // 故障原因
		private String RepairForKD; // 经销商维修单号
		private String EquinitialState; // 已执行初步状态
		private String TrackStatus; // 跟踪单状态
		private String IsWarranty; // 是否保修
		private String TechnicalDispatchState; // 技术部派单状态
		private String ifApply; // 是否申请
		private String ifBuyService; // 保外是否购买服务合同
		private String RepairResult; // 维修结果
		/**
		 * Independent of RepairProperty below; each has its own accessors and neither copies the
		 * other.
		 */
		private String ResultRepairProperty; // 维修性质
		private String Equengineer; // 设备工程师
		private String RepairSolution; // 故障解决方案
		private String FaultType; // 故障状态
		private String FaultAnalysis; // 故障分析
		private String RepairProperty; // 维修性质
		private String RepairImg; // 维修图片
		/**
		 * Has no label like its neighbours; it is read and written only through getAcceptDate and
		 * setAcceptDate.
		 */
		private String AcceptDate;
		private String RepairEndDate; // 维修完成日期
		private String Factorywarranty; // 原厂保修期结束
		private String SupplierName; // 生产厂家总代理
		

		public String getPutName() {
			return PutName;
		}

		public void setPutName(String putName) {
			// This works without this. because the field starts in upper case and the parameter in
			// lower case; renaming the parameter to match the field would turn it into a
			// self-assignment.
			PutName = putName;
		}

		public String getSupplierName() {
			return SupplierName;
		}

		public void setSupplierName(String supplierName) {
			SupplierName = supplierName;
		}

		public String getServiceEnd() {
			return ServiceEnd;
		}

		public void setServiceEnd(String serviceEnd) {
			ServiceEnd = serviceEnd;
		}

		public String getFactoryContact() {
			return FactoryContact;
		}

		public void setFactoryContact(String factoryContact) {
			FactoryContact = factoryContact;
		}

		public String getEquengineer() {
			return Equengineer;
		}

		public void setEquengineer(String equengineer) {
			Equengineer = equengineer;
		}

		public String getRepairTel() {
			return RepairTel;
		}

		public void setRepairTel(String repairTel) {
			RepairTel = repairTel;
		}

		public String getSerialNumber() {
			return SerialNumber;
		}

		public void setSerialNumber(String serialNumber) {
			SerialNumber = serialNumber;
		}

		public String getDeptName() {
			return DeptName;
		}

		public void setDeptName(String deptName) {
			DeptName = deptName;
		}

		public String getEquName() {
			return EquName;
		}

		public void setEquName(String equName) {
			EquName = equName;
		}

		public String getServiceBegin() {
			return ServiceBegin;
		}

		public void setServiceBegin(String serviceBegin) {
			ServiceBegin = serviceBegin;
		}

		public String getHospitalName() {
			return HospitalName;
		}

		public void setHospitalName(String hospitalName) {
			HospitalName = hospitalName;
		}

		public String getMaintenDate() {
			return MaintenDate;
		}

		/**
		 * Sits between the MaintenDate accessors, but reads only AcceptDate.
		 */
		public String getAcceptDate() {
			return AcceptDate;
		}

		public void setAcceptDate(String acceptDate) {
			AcceptDate = acceptDate;
		}

		public void setMaintenDate(String maintenDate) {
			MaintenDate = maintenDate;
		}


		public String getRepairDate() {
			return RepairDate;
		}

		public void setRepairDate(String repairDate) {
			RepairDate = repairDate;
		}

		public String getRepairPerson() {
			return RepairPerson;
		}

		public void setRepairPerson(String repairPerson) {
			RepairPerson = repairPerson;
		}

		public String getFactorywarranty() {
			return Factorywarranty;
		}

		public void setFactorywarranty(String factorywarranty) {
			Factorywarranty = factorywarranty;
		}

		public String getRole() {
			return Role;
		}

		public void setRole(String role) {
			Role = role;
		}

		public String getIsWarranty() {
			return IsWarranty;
		}

		public void setIsWarranty(String isWarranty) {
			IsWarranty = isWarranty;
		}

		public String getHosCode() {
			return HosCode;
		}

		public void setHosCode(String hosCode) {
			HosCode = hosCode;
		}

		public String getIsArtificial() {
			return IsArtificial;
		}

		public void setIsArtificial(String isArtificial) {
			IsArtificial = isArtificial;
		}

		public String getIsuseStandby() {
			return IsuseStandby;
		}

		public void setIsuseStandby(String isuseStandby) {
			IsuseStandby = isuseStandby;
		}

		public String getUsebeginTime() {
			return UsebeginTime;
		}

		public void setUsebeginTime(String usebeginTime) {
			UsebeginTime = usebeginTime;
		}

		public String getUseoverTime() {
			return UseoverTime;
		}

		public void setUseoverTime(String useoverTime) {
			UseoverTime = useoverTime;
		}

		public String getWarrantyStatus() {
			return WarrantyStatus;
		}

		public void setWarrantyStatus(String warrantyStatus) {
			WarrantyStatus = warrantyStatus;
		}

		public String getFaultReason() {
			return faultReason;
		}

		/**
		 * The field starts in lower case, the same as the parameter, so this. is required; without
		 * it the parameter would be assigned to itself and the field would stay unchanged.
		 */
		public void setFaultReason(String faultReason) {
			this.faultReason = faultReason;
		}

		public String getResultRepairProperty() {
			return ResultRepairProperty;
		}

		public void setResultRepairProperty(String resultRepairProperty) {
			ResultRepairProperty = resultRepairProperty;
		}

		public String getXSHTNO() {
			return XSHTNO;
		}

		/**
		 * The parameter is xSHTNO, so the bare name XSHTNO still refers to the field.
		 */
		public void setXSHTNO(String xSHTNO) {
			XSHTNO = xSHTNO;
		}

		public String getKeShangName() {
			return KeShangName;
		}

		public void setKeShangName(String keShangName) {
			KeShangName = keShangName;
		}

		public String getFactoryName() {
			return FactoryName;
		}

		public void setFactoryName(String factoryName) {
			FactoryName = factoryName;
		}

		public String getSpecification() {
			return Specification;
		}

		public void setSpecification(String specification) {
			Specification = specification;
		}

		public String getWordName() {
			return WordName;
		}

		public void setWordName(String wordName) {
			WordName = wordName;
		}

		public String getRepairCode() {
			return RepairCode;
		}

		public void setRepairCode(String repairCode) {
			RepairCode = repairCode;
		}

		public String getArrivalTime() {
			return ArrivalTime;
		}

		public void setArrivalTime(String arrivalTime) {
			ArrivalTime = arrivalTime;
		}

		public String getServiceReason() {
			return ServiceReason;
		}

		public void setServiceReason(String serviceReason) {
			ServiceReason = serviceReason;
		}

		public String getRepairImg() {
			return RepairImg;
		}

		public void setRepairImg(String repairImg) {
			RepairImg = repairImg;
		}

		public String getIfBuyService() {
			return ifBuyService;
		}

		public void setIfBuyService(String ifBuyService) {
			// As with faultReason, the field and parameter share a name, so this. is what makes
			// the write reach the field.
			this.ifBuyService = ifBuyService;
		}

		public String getRepairForKD() {
			return RepairForKD;
		}

		public void setRepairForKD(String repairForKD) {
			RepairForKD = repairForKD;
		}

		public String getIfApply() {
			return ifApply;
		}

		public void setIfApply(String ifApply) {
			// Same shared-name case as ifBuyService; dropping this. would leave ifApply unset.
			this.ifApply = ifApply;
		}

		public String getTechnicalDispatchState() {
			return TechnicalDispatchState;
		}

		public void setTechnicalDispatchState(String technicalDispatchState) {
			TechnicalDispatchState = technicalDispatchState;
		}

		public String getTrackStatus() {
			return TrackStatus;
		}

		public void setTrackStatus(String trackStatus) {
			TrackStatus = trackStatus;
		}

		public String getEquinitialState() {
			return EquinitialState;
		}

		public void setEquinitialState(String equinitialState) {
			EquinitialState = equinitialState;
		}

		public String getDamageReason() {
			return DamageReason;
		}

		public void setDamageReason(String damageReason) {
			DamageReason = damageReason;
		}

		public String getIBNumber() {
			return IBNumber;
		}

		/**
		 * The parameter is iBNumber, so the bare IBNumber still refers to the field.
		 */
		public void setIBNumber(String iBNumber) {
			IBNumber = iBNumber;
		}

		public String getTechnicalSupport() {
			return TechnicalSupport;
		}

		public void setTechnicalSupport(String technicalSupport) {
			TechnicalSupport = technicalSupport;
		}

		public String getReplyTime() {
			return ReplyTime;
		}

		public void setReplyTime(String replyTime) {
			ReplyTime = replyTime;
		}

		public String getReplyPerson() {
			return ReplyPerson;
		}

		public void setReplyPerson(String replyPerson) {
			ReplyPerson = replyPerson;
		}

		public String getExpectMoney() {
			return ExpectMoney;
		}

		public void setExpectMoney(String expectMoney) {
			ExpectMoney = expectMoney;
		}

		public String getFaultType() {
			return FaultType;
		}

		public void setFaultType(String faultType) {
			FaultType = faultType;
		}

		public String getFaultProblem() {
			return FaultProblem;
		}

		public void setFaultProblem(String faultProblem) {
			FaultProblem = faultProblem;
		}

		public String getRepairOpinion() {
			return RepairOpinion;
		}

		public void setRepairOpinion(String repairOpinion) {
			RepairOpinion = repairOpinion;
		}

		public String getRepairProperty() {
			return RepairProperty;
		}

		public void setRepairProperty(String repairProperty) {
			RepairProperty = repairProperty;
		}

		public String getRepairSolution() {
			return RepairSolution;
		}

		public void setRepairSolution(String repairSolution) {
			RepairSolution = repairSolution;
		}

		public String getFaultAnalysis() {
			return FaultAnalysis;
		}

		public void setFaultAnalysis(String faultAnalysis) {
			FaultAnalysis = faultAnalysis;
		}

		public String getPartMoney() {
			return PartMoney;
		}

		public void setPartMoney(String partMoney) {
			PartMoney = partMoney;
		}

		/**
		 * The getter keeps the field's spelling RepairMoeny, so code that looks it up by property
		 * name must use that exact spelling.
		 */
		public String getRepairMoeny() {
			return RepairMoeny;
		}

		public void setRepairMoeny(String repairMoeny) {
			RepairMoeny = repairMoeny;
		}

		public String getRepairTime() {
			return RepairTime;
		}

		public void setRepairTime(String repairTime) {
			RepairTime = repairTime;
		}

		public String getRepairResult() {
			return RepairResult;
		}

		public void setRepairResult(String repairResult) {
			RepairResult = repairResult;
		}

		public String getFaultDescription() {
			return FaultDescription;
		}

		public void setFaultDescription(String faultDescription) {
			FaultDescription = faultDescription;
		}

		public String getRepairEndDate() {
			return RepairEndDate;
		}

		public void setRepairEndDate(String repairEndDate) {
			// Stored as given; no check that it falls after the repair or accept dates.
			RepairEndDate = repairEndDate;
		}

	}
}
