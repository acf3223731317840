/*
 * Sends one expressSN through BaseInput's JSON, alongside the inherited platform field.
 */
package com.solveria.android.bean.request;

public class AutoComInput extends BaseInput {

	private String expressSN;

	public String getExpressSN() {
		return expressSN;
	}

	public void setExpressSN(String expressSN) {
		this.expressSN = expressSN;
	}
}
