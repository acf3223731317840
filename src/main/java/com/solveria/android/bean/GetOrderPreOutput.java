/*
 * Response for preparing an order: data holds the sender and receiver addresses, the default
 * express company, a price and a distance.
 */
package com.solveria.android.bean;

public class GetOrderPreOutput extends BaseOutput {

    private OrderPre data;

    public OrderPre getData() {
        return data;
    }

    public class OrderPre {

        /**
         * Emptiness comes as int flags beside the Address fields, and this class does not define
         * which value means empty.
         */
        private int isSenderEmpty;
        private int isReciverEmpty;
        private Address sender;
        private Address reciver;
        /**
         * Uses the same ExpressCompany type that the company list returns.
         */
        private ExpressCompany defaultExpressInfo;
        private float price;
        private float distance;

        public int getIsSenderEmpty() {
            return isSenderEmpty;
        }

        public int getIsReciverEmpty() {
            return isReciverEmpty;
        }

        public Address getSender() {
            return sender;
        }

        public Address getReciver() {
            return reciver;
        }

        public ExpressCompany getDefaultExpressInfo() {
            return defaultExpressInfo;
        }

        public float getPrice() {
            return price;
        }

        public float getDistance() {
            return distance;
        }
    }
}
