/*
 * Response whose data holds one order's numeric id, serial string, use type and printer id.
 */
package com.solveria.android.bean;

public class BookOrderOutput extends BaseOutput {

    private BookOrder data;

    public BookOrder getData() {
        return data;
    }

    /**
     * A non-static inner class, so every BookOrder instance is tied to an enclosing
     * BookOrderOutput.
     */
    public class BookOrder {

        private int orderID;
        private String orderSN;
        private String useType;
        private int printerID;

        public int getOrderID() {
            return orderID;
        }

        public String getOrderSN() {
            return orderSN;
        }

        public String getUseType() {
            return useType;
        }

        public int getPrinterID() {
            return printerID;
        }
    }
}
