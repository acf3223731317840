/*
 * Sends a courier company and a tracking number, plus platform, as BaseInput JSON; either is
 * omitted while null.
 */
package com.solveria.android.bean.request;

public class WuliuInput extends BaseInput{
	private String expressCom; //快递公司
	private String expressSN;  //快递号
	public String getExpressCom() {
		return expressCom;
	}
	public void setExpressCom(String expressCom) {
		this.expressCom = expressCom;
	}
	public String getExpressSN() {
		return expressSN;
	}
	public void setExpressSN(String expressSN) {
		this.expressSN = expressSN;
	}
}
