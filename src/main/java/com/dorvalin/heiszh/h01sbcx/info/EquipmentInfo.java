/*
 * Holds the text fields of one piece of equipment, all kept as Strings, with a getter and setter
 * for each. The first four fields are private and reachable only through their accessors. The rest
 * are public, so callers can read or write them directly as well as through the accessors. There
 * is no validation or conversion, so any field may be null until it is set.
 */
package com.dorvalin.heiszh.h01sbcx.info;

public class EquipmentInfo { //设备信息实体类
    private String EquName;   //设备名字
    private String DeptName;
    private String FactoryName;
    /**
     * The Id is kept as text, matching the other list screens, which pass record ids around as
     * Strings.
     */
    private String Id;
    /**
     * From this field on, the fields are public, so writes can bypass the setters.
     */
    public String StatusName;
    public String SerialNumber;//设备型号
    public String IBNumber;
    public String QrCode;//二维码
    public String Specification;//规格
    /**
     * The warranty flag is a String rather than a boolean, so its values are whatever text the
     * source provides.
     */
    public String IsWarranty;//是否保修
    public String getIsWarranty() {
        return IsWarranty;
    }
    public void setIsWarranty(String isWarranty) {
        IsWarranty = isWarranty;
    }
    public String getQrCode() {
        return QrCode;
    }
    public void setQrCode(String qrCode) {
        QrCode = qrCode;
    }
    public String getSpecification() {
        return Specification;
    }
    public void setSpecification(String specification) {
        Specification = specification;
    }
    public String getStatusName() {
        return StatusName;
    }
    public void setStatusName(String statusName) {
        StatusName = statusName;
    }
    public String getSerialNumber() {
        return SerialNumber;
    }
    public void setSerialNumber(String serialNumber) {
        SerialNumber = serialNumber;
    }
    public String getEquName() {
        return EquName;
    }
    public void setEquName(String equName) {
        EquName = equName;
    }
    public String getDeptName() {
        return DeptName;
    }
    public void setDeptName(String deptName) {
        DeptName = deptName;
    }
    public String getFactoryName() {
        return FactoryName;
    }
    public void setFactoryName(String factoryName) {
        FactoryName = factoryName;
    }
    public String getId() {
        return Id;
    }
    public void setId(String id) {
        Id = id;
    }
    public String getIBNumber() {
        return IBNumber;
    }
    public void setIBNumber(String iBNumber) {
        IBNumber = iBNumber;
    }
    
}
