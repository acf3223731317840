/*
 * Mutable holder of one order's id, serial string and float price, each set separately by the
 * caller. Nothing checks that the id and serial belong to the same order or that the price is
 * non-negative.
 */
package com.solveria.android.bean.StructBean;

public class OrderListSinglePayInfo {

    private int orderID;
    private String orderSN;
    private float price;

    public int getOrderID() {
        return orderID;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }

    public String getOrderSN() {
        return orderSN;
    }

    public void setOrderSN(String orderSN) {
        this.orderSN = orderSN;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
