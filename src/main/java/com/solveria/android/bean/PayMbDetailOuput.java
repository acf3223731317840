/*
 * Holds a data list of MbDetail rows. Each row is a flat record of an add time, two ints, a name
 * and a user ID, with a getter and setter apiece and no checks or conversions.
 */
package com.solveria.android.bean;

import java.util.List;

public class PayMbDetailOuput extends BaseOutput {

    /**
     * Null until setData runs. getData hands back the stored reference, so list changes are seen
     * by every holder.
     */
    private List<MbDetail> data;

    public List<MbDetail> getData() {
        return data;
    }

    public void setData(List<MbDetail> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so creating one with new needs an enclosing instance, as in
     * outer.new MbDetail().
     */
    public class MbDetail {

        /**
         * Kept as received text; nothing here parses it as a date.
         */
        private String addTime;
        private int integralTypeId;
        private int integraNum;
        private String name;
        private int userID;

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public int getIntegralTypeId() {
            return integralTypeId;
        }

        public void setIntegralTypeId(int integralTypeId) {
            this.integralTypeId = integralTypeId;
        }

        public int getIntegraNum() {
            return integraNum;
        }

        public void setIntegraNum(int integraNum) {
            this.integraNum = integraNum;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getUserID() {
            return userID;
        }

        public void setUserID(int userID) {
            this.userID = userID;
        }

    }

}
