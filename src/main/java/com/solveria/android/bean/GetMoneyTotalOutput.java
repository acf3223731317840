/*
 * Response whose data wraps a single float wallet total, alongside BaseOutput's status and
 * message.
 */
package com.solveria.android.bean;

public class GetMoneyTotalOutput extends BaseOutput {

    private MoneyTotal data;

    public MoneyTotal getData() {
        return data;
    }

    public class MoneyTotal {

        private float totalWalletMoney;

        public float getTotalWalletMoney() {
            return totalWalletMoney;
        }
    }
}
