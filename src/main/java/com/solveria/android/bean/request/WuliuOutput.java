/*
 * Extends BaseOutput although placed among request classes, and wraps one KuaiDiOutput as data.
 */
package com.solveria.android.bean.request;

import com.solveria.android.bean.BaseOutput;
import com.solveria.android.bean.kd100.KuaiDiOutput;

public class WuliuOutput extends BaseOutput {
	private KuaiDiOutput data;

	public KuaiDiOutput getData() {
		return data;
	}

	public void setData(KuaiDiOutput data) {
		this.data = data;
	}
}
