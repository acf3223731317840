/*
 * Serializable record of one post station: int ID, region and status, plus text name, address,
 * phone, admin, timestamps and operator. There is a getter and setter per field and nothing checks
 * or derives values.
 */
package com.solveria.android.bean;

import java.io.Serializable;

/**
 * With no serialVersionUID, the id is computed from the class shape, so changing fields breaks
 * reading instances serialized before the change.
 */
public class YiZhan implements Serializable{
	private int yzID; //机构邮站ID
	private String yzName; //邮站名称
	private String yzAddress; //邮站地址
	/**
	 * Plain int with no range check; a station never given a region holds 0.
	 */
	private int regionId; //所在区域id
	private String serviceTel; //服务电话
	private String yzAdmin; //管理员
	/**
	 * Raw int code; this class gives its values no meaning.
	 */
	private int status; //状态
	private String creatTime; //创建时间
	private String updateTime; //更新时间
	private String operateAccount; //操作人
	
	public int getYzID() {
		return yzID;
	}
	public void setYzID(int yzID) {
		this.yzID = yzID;
	}
	public String getYzName() {
		return yzName;
	}
	public void setYzName(String yzName) {
		this.yzName = yzName;
	}
	public String getYzAddress() {
		return yzAddress;
	}
	public void setYzAddress(String yzAddress) {
		this.yzAddress = yzAddress;
	}
	public int getRegionId() {
		return regionId;
	}
	public void setRegionId(int regionId) {
		this.regionId = regionId;
	}
	public String getServiceTel() {
		return serviceTel;
	}
	public void setServiceTel(String serviceTel) {
		this.serviceTel = serviceTel;
	}
	public String getYzAdmin() {
		return yzAdmin;
	}
	public void setYzAdmin(String yzAdmin) {
		this.yzAdmin = yzAdmin;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getCreatTime() {
		return creatTime;
	}
	public void setCreatTime(String creatTime) {
		this.creatTime = creatTime;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public String getOperateAccount() {
		return operateAccount;
	}
	public void setOperateAccount(String operateAccount) {
		this.operateAccount = operateAccount;
	}
	
}
