/*
 * Gson serializes every subclass's fields, plus platform "android", to JSON; getRequestData
 * prefixes that JSON with data=.
 */
package com.solveria.android.bean.request;

import com.google.gson.Gson;

public class BaseInput {
	private String platform = "android";
	/**
	 * Static, so Gson leaves it out of the JSON.
	 */
	private static final String DATA_STR = "data=";

	public BaseInput() {
	}

	public String getJson() {
		return new Gson().toJson(this);
	}

	public String getRequestData() {
		return DATA_STR + getJson();
	}
}
