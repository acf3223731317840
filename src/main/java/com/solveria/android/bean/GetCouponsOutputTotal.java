/*
 * Response that nests a coupon list inside data together with three counts.
 */
package com.solveria.android.bean;

import java.util.List;

public class GetCouponsOutputTotal extends BaseOutput {

    private CouponsTotal data;

    public CouponsTotal getData() {
        return data;
    }

    public class CouponsTotal {

        private List<Coupons> data;
        /**
         * Counts of usable, passed and used coupons arrive separately; nothing here ties them to
         * the list's size.
         */
        private int can_use;
        private int passed;
        private int used;

        public List<Coupons> getData() {
            return data;
        }

        public int getCan_use() {
            return can_use;
        }

        public int getPassed() {
            return passed;
        }

        public int getUsed() {
            return used;
        }
    }
}
