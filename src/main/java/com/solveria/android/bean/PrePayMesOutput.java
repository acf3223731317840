/*
 * Wraps one PrePayMes object whose four values are exposed through getters only.
 */
package com.solveria.android.bean;

public class PrePayMesOutput extends BaseOutput {
	private PrePayMes data;

	public PrePayMes getData() {
		return data;
	}

	public void setData(PrePayMes data) {
		this.data = data;
	}
	
	/**
	 * With no setters, these fields keep their defaults (null, 0, 0f) unless assigned reflectively
	 * or by the enclosing class.
	 */
	public class PrePayMes{
		private String body; //商品描述
		private int couponNum; //优惠券数量
		private int totalIntegral; //总积分
		private float totalWalletMoney; //总钱包金额

		public String getBody() {
			return body;
		}

		public int getCouponNum() {
			return couponNum;
		}

		public int getTotalIntegral() {
			return totalIntegral;
		}

		public float getTotalWalletMoney() {
			return totalWalletMoney;
		}
		
	}
}
