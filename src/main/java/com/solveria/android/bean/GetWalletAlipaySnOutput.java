/*
 * Wraps a response whose data is a WalletAlipaySn holding two long identifiers. Each reads 0 if
 * the response leaves it out.
 */
package com.solveria.android.bean;

public class GetWalletAlipaySnOutput extends BaseOutput {

    private WalletAlipaySn data;

    public WalletAlipaySn getData() {
        return data;
    }

    public class WalletAlipaySn {

        /**
         * These are longs rather than ints, so values above 2^31-1 survive mapping.
         */
        private long paySn;
        private long walletOrderID;

        public long getPaySn() {
            return paySn;
        }

        public long getWalletOrderID() {
            return walletOrderID;
        }
    }
}
