/*
 * Wraps a list of QYComs in data, which also has package access besides its accessors.
 */
package com.solveria.android.bean;

import java.util.List;

public class QYComOutput extends BaseOutput {

	List<QYComs> data;

	public List<QYComs> getData() {
		return data;
	}

	public void setData(List<QYComs> data) {
		this.data = data;
	}
}
