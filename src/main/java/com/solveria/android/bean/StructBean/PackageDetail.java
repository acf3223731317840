/*
 * Describes one item in a package: name, origin, piece count, total weight and per-piece value. It
 * has getters and setters and no checks between the values.
 */
package com.solveria.android.bean.StructBean;

public class PackageDetail {
	/**
	 * Fields have package access, so code in StructBean can bypass the accessors.
	 */
	String thingName; //物品名字
	String thingOrigin; //物品产地
	int thingNum; //物品数量（件）
	/**
	 * Weight is free text, unlike the numeric count and value, so its unit and format are whatever
	 * the caller stores.
	 */
	String thingWeight;	//物品总重量
	float thingSingleValue; //单件物品价值
	
	public String getThingName() {
		return thingName;
	}
	public void setThingName(String thingName) {
		this.thingName = thingName;
	}
	public String getThingOrigin() {
		return thingOrigin;
	}
	public void setThingOrigin(String thingOrigin) {
		this.thingOrigin = thingOrigin;
	}
	public int getThingNum() {
		return thingNum;
	}
	public void setThingNum(int thingNum) {
		this.thingNum = thingNum;
	}
	public String getThingWeight() {
		return thingWeight;
	}
	public void setThingWeight(String thingWeight) {
		this.thingWeight = thingWeight;
	}
	public float getThingSingleValue() {
		return thingSingleValue;
	}
	public void setThingSingleValue(float thingSingleValue) {
		this.thingSingleValue = thingSingleValue;
	}
}
