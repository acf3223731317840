/*
 * Wraps a response that lists wallet use types, each with an int id and double money and discount
 * values.
 */
package com.solveria.android.bean;

import java.util.List;

public class GetWalletUseTypeOutput extends BaseOutput {

    private List<WalletUseType> data;

    public List<WalletUseType> getData() {
        return data;
    }

    public class WalletUseType {

        private int walletUseTypeID;
        /**
         * Nothing here relates money to discount; both are passed through exactly as received.
         */
        private double money;
        private double discount;

        public int getWalletUseTypeID() {
            return walletUseTypeID;
        }

        public double getMoney() {
            return money;
        }

        public double getDiscount() {
            return discount;
        }
    }
}
