/*
 * Extends PayCountZeroInput with one wallet amount, held as a float.
 */
package com.solveria.android.bean.request;

public class WalletPayInput extends PayCountZeroInput {
    private float walletMoney;

    public void setWalletMoney(float walletMoney) {
        this.walletMoney = walletMoney;
    }
}
