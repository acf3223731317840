package com.solveria.android.bean;

public class AliMultiPayOutput extends BaseOutput {

	private DATA data;

	public DATA getData() {
		return data;
	}

	/**
	 * The value is read as getData().getData(); the outer getData() returns null if data is
	 * absent.
	 */
	public class DATA {
		long data;

		public long getData() {
			return data;
		}
	}

}
