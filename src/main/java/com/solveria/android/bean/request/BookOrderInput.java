/*
 * Collects the fields of a booking request: user and token, address IDs, company IDs, order and
 * product types, flags, price, weight and package details. Callers fill it through setters, then
 * BaseInput.getJson serializes it with Gson. For example, setting only userID 5 yields userID 5,
 * every other int 0, floats 0.0 and platform "android"; null strings and the null list are left
 * out.
 */
package com.solveria.android.bean.request;

import java.util.List;

public class BookOrderInput extends BaseInput {
	private int userID;
	private String token;
	private String comment; //备注
	private int receiveAddressID; //收件人地址ID
	private int sendAddressID; //寄件人地址ID
	private String thing; //物品名称描述
	private int expressCompanyID; //邮递公司ID
	private int qyCompanyID; //同城企业ID
	private int orderType; //订单类型
	/**
	 * isDaoFu, isSendFlash and isInternational are int flags, so the JSON carries numbers, not
	 * true/false.
	 */
	private int isDaoFu; //是否到付
	private int isSendFlash; //是否选择闪送
	/**
	 * Has no comment of its own; left out of the JSON while null.
	 */
	private String sendFlashTime;
	private int expressProductType; //邮递产品的种类
	private int invoiceType; //发票类型
	private int isInternational;
	private float valueOfPackage;//包裹总价值
	private float price; //价格
	private float weight; //重量
	/**
	 * Raw List, so Gson serializes each element by its runtime type and nothing here checks what
	 * the elements are.
	 */
	private List expressPackageDetail;
	/**
	 * Every field starts at 0, 0.0 or null until its setter runs.
	 */
	public BookOrderInput(){

	}
	/**
	 * This field and several others have setters only; nothing here reads them back, and Gson
	 * reads them via reflection during getJson.
	 */
	public void setExpressPackageDetail(List expressPackageDetail) {
		this.expressPackageDetail = expressPackageDetail;
	}
	
	public void setValueOfPackage(float valueOfPackage) {
		this.valueOfPackage = valueOfPackage;
	}

	public void setIsInternational(int isInternational) {
		this.isInternational = isInternational;
	}

	public void setInvoiceType(int invoiceType) {
		this.invoiceType = invoiceType;
	}

	public void setExpressProductType(int expressProductType) {
		this.expressProductType = expressProductType;
	}

	public void setSendFlashTime(String sendFlashTime) {
		this.sendFlashTime = sendFlashTime;
	}

	public void setIsSendFlash(int isSendFlash) {
		this.isSendFlash = isSendFlash;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}

	public int getIsDaoFu() {
		return isDaoFu;
	}

	public void setIsDaoFu(int isDaoFu) {
		this.isDaoFu = isDaoFu;
	}

	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public int getQyCompanyID() {
		return qyCompanyID;
	}

	public void setQyCompanyID(int qyCompanyID) {
		this.qyCompanyID = qyCompanyID;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public int getSendAddressID() {
		return sendAddressID;
	}

	public void setSendAddressID(int sendAddressID) {
		this.sendAddressID = sendAddressID;
	}

	public int getReceiveAddressID() {
		return receiveAddressID;
	}

	public void setReceiveAddressID(int receiveAddressID) {
		this.receiveAddressID = receiveAddressID;
	}

	public String getThing() {
		return thing;
	}

	public void setThing(String thing) {
		this.thing = thing;
	}

	public int getExpressCompanyID() {
		return expressCompanyID;
	}

	public void setExpressCompanyID(int expressCompanyID) {
		this.expressCompanyID = expressCompanyID;
	}

}
