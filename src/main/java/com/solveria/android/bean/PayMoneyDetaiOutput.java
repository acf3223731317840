/*
 * Holds a data list of PayMoneyDetai records, each describing one wallet use: IDs, an order
 * number, a type, two amounts, a name, a platform code and two text timestamps. Every field is
 * read and written only through its own getter and setter, with no validation, defaults beyond
 * Java's, or links between fields.
 */
package com.solveria.android.bean;

import java.util.List;

public class PayMoneyDetaiOutput extends BaseOutput {
    /**
     * Null until setData runs. getData returns that same list, not a copy.
     */
    private List<PayMoneyDetai> data;

    public List<PayMoneyDetai> getData() {
        return data;
    }

    public void setData(List<PayMoneyDetai> data) {
        this.data = data;
    }

    /**
     * Non-static inner class: each instance belongs to an enclosing PayMoneyDetaiOutput and must
     * be created as outer.new PayMoneyDetai().
     */
    public class PayMoneyDetai {

        /**
         * Creation and last-change times are plain strings, passed through unparsed.
         */
        private String creatTime;//创建时间
        private int walletUseRecordID;//钱包使用记录ID
        private int userID;//用户ID
        private String paySn;//支付订单号
        /**
         * Declared long, unlike the int user and record IDs beside it, so values above 2147483647
         * still fit here but not in those fields.
         */
        private long walletUseTypeID;//钱包使用类型ID
        /**
         * Both amounts are binary floats with about seven significant digits, so a value such as
         * 0.1 is held approximately.
         */
        private float orderMoney;//订单金额
        private String walletUseRecordName;//钱包使用记录名称
        private float walletUseRecordMoney;//钱包使用记录金额
        /**
         * Raw int code; this class maps it to no named kind.
         */
        private int platform;//平台（零钱种类）
        /**
         * Text like creatTime, unset (null) until assigned.
         */
        private String lastchanged;

        public int getWalletUseRecordID() {
            return walletUseRecordID;
        }

        public void setWalletUseRecordID(int walletUseRecordID) {
            this.walletUseRecordID = walletUseRecordID;
        }

        public int getUserID() {
            return userID;
        }

        public void setUserID(int userID) {
            this.userID = userID;
        }

        public String getPaySn() {
            return paySn;
        }

        public void setPaySn(String paySn) {
            this.paySn = paySn;
        }

        public long getWalletUseTypeID() {
            return walletUseTypeID;
        }

        public void setWalletUseTypeID(long walletUseTypeID) {
            this.walletUseTypeID = walletUseTypeID;
        }

        public float getOrderMoney() {
            return orderMoney;
        }

        public void setOrderMoney(float orderMoney) {
            this.orderMoney = orderMoney;
        }

        public String getWalletUseRecordName() {
            return walletUseRecordName;
        }

        public void setWalletUseRecordName(String walletUseRecordName) {
            this.walletUseRecordName = walletUseRecordName;
        }

        public float getWalletUseRecordMoney() {
            return walletUseRecordMoney;
        }

        public void setWalletUseRecordMoney(float walletUseRecordMoney) {
            this.walletUseRecordMoney = walletUseRecordMoney;
        }

        public int getPlatform() {
            return platform;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        public String getLastchanged() {
            return lastchanged;
        }

        public void setLastchanged(String lastchanged) {
            this.lastchanged = lastchanged;
        }

        public String getCreatTime() {
            return creatTime;
        }

        public void setCreatTime(String creatTime) {
            this.creatTime = creatTime;
        }
    }
}
