/*
 * Pairs an order id with a float price and implements Android's Parcelable so it can be passed in
 * an Intent or Bundle. writeToParcel and the Parcel constructor must handle the fields in the same
 * order.
 */
package com.solveria.android.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class MultiOrderData implements Parcelable {
    private int orderID;
    private float price;

    public MultiOrderData(int orderID, float price) {
        this.orderID = orderID;
        this.price = price;
    }

    /**
     * Reads the int and then the float, matching writeToParcel. If price were read first, it would
     * take the int's four bytes as a float.
     */
    protected MultiOrderData(Parcel in) {
        orderID = in.readInt();
        price = in.readFloat();
    }

    /**
     * The platform finds this static field by name to rebuild instances. newArray supplies typed
     * arrays of this class.
     */
    public static final Creator<MultiOrderData> CREATOR = new Creator<MultiOrderData>() {
        @Override
        public MultiOrderData createFromParcel(Parcel in) {
            return new MultiOrderData(in);
        }

        @Override
        public MultiOrderData[] newArray(int size) {
            return new MultiOrderData[size];
        }
    };

    public int getOrderID() {
        return orderID;
    }

    public float getPrice() {
        return price;
    }

    @Override
    public int describeContents() {
        // 0 signals no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(orderID);
        dest.writeFloat(price);
    }
}
