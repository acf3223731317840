/*
 * Carries a set of per-user totals taken from a service response: int counters, two CouponTotal
 * sub-objects, growth values and a float wallet amount. It has only getters and no constructor
 * arguments, so its fields can only be filled reflectively, for instance by a JSON mapper. With a
 * field-based mapper such as Gson, the field names are the keys it matches. GetTotalStatus wraps
 * one instance as its data payload.
 */
package com.solveria.android.bean;

public class GetOrderStatusTotalOutput {

    /**
     * An absent numeric key leaves Java's default of 0, so a missing value reads the same as a
     * real zero.
     */
    private int dazhifu;
    private int daiqianshou;
    private int daipingjia;
    /**
     * Stays null if its key is absent, so callers must check it before calling getCan_use.
     */
    private CouponTotal express;
    private CouponTotal shop;
    private int totalIntegral;
    private int memberGrouthTotalNum;
    private int nextMemberGrouthTotalNum;
    private int beginMemberGrouthTotalNum;
    private int isSign;
    private int memberGrouthName;
    private int nextMemberGrouthName;
    private float totalWalletMoney;

    public int getDazhifu() {
        return dazhifu;
    }

    public int getDaiqianshou() {
        return daiqianshou;
    }

    public int getDaipingjia() {
        return daipingjia;
    }

    public CouponTotal getExpress() {
        return express;
    }

    public CouponTotal getShop() {
        return shop;
    }

    public int getTotalIntegral() {
        return totalIntegral;
    }

    public int getMemberGrouthTotalNum() {
        return memberGrouthTotalNum;
    }

    public int getNextMemberGrouthTotalNum() {
        return nextMemberGrouthTotalNum;
    }

    public int getBeginMemberGrouthTotalNum() {
        return beginMemberGrouthTotalNum;
    }

    public int getIsSign() {
        return isSign;
    }

    public int getMemberGrouthName() {
        return memberGrouthName;
    }

    public int getNextMemberGrouthName() {
        return nextMemberGrouthName;
    }

    public float getTotalWalletMoney() {
        return totalWalletMoney;
    }

    /**
     * A non-static inner class, so creating one in code needs an enclosing instance, as in
     * outer.new CouponTotal().
     */
    public class CouponTotal {

        private int can_use;

        public int getCan_use() {
            return can_use;
        }
    }
}
