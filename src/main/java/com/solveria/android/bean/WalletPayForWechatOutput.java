/*
 * Reuses GetWxPayOutput unchanged, so its data is the same WxPay holding prepay_id.
 */
package com.solveria.android.bean;

public class WalletPayForWechatOutput extends GetWxPayOutput {
}
