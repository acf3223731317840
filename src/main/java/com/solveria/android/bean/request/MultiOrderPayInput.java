/*
 * Carries a combined payment request for several orders and can travel both as Gson JSON via
 * BaseInput and as an Android Parcel. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order: two ints, four strings, then the MultiOrderData array. platform
 * is not parceled, yet the recreated object gets "android" again from BaseInput's initializer.
 */
package com.solveria.android.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MultiOrderPayInput extends BaseInput implements Parcelable {
    private int userID;
    private int integralNum;
    private String userCouponID;
    private String token;
    private String body; //商品信息
    private String trade_type;//支付方式
    /**
     * Public and starts as an empty ArrayList, so code can add orders without calling
     * setDataCombine first.
     */
    public List<MultiOrderData> dataCombine = new ArrayList<>();

    public void setToken(String token) {
        this.token = token;
    }

    public MultiOrderPayInput() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side shifts every later
     * value.
     */
    protected MultiOrderPayInput(Parcel in) {
        userID = in.readInt();
        integralNum = in.readInt();
        userCouponID = in.readString();
        token = in.readString();
        body = in.readString();
        trade_type = in.readString();
        // readParcelableArray yields a Parcelable[], which cannot be cast to MultiOrderData[], so
        // it is copied via toArray into a typed array. dataCombine.size() is 0 at this point, so
        // toArray allocates the right length. The result is a fixed-size list: add or remove
        // throws UnsupportedOperationException.
        dataCombine = Arrays.asList(Arrays.asList(in.readParcelableArray(MultiOrderData.class.getClassLoader())).toArray(new MultiOrderData[dataCombine.size()]));
    }

    /**
     * Static, so Gson skips it; Android uses it to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<MultiOrderPayInput> CREATOR = new Creator<MultiOrderPayInput>() {
        @Override
        public MultiOrderPayInput createFromParcel(Parcel in) {
            return new MultiOrderPayInput(in);
        }

        @Override
        public MultiOrderPayInput[] newArray(int size) {
            return new MultiOrderPayInput[size];
        }
    };

    public void setBody(String body) {
        this.body = body;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    public void setDataCombine(List<MultiOrderData> dataCombine) {
        this.dataCombine = dataCombine;
    }

    public List<MultiOrderData> getDataCombine() {
        return dataCombine;
    }

    public void setUserCouponID(String userCouponID) {
        this.userCouponID = userCouponID;
    }

    public void setIntegralNum(int integralNum) {
        this.integralNum = integralNum;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userID);
        dest.writeInt(integralNum);
        dest.writeString(userCouponID);
        dest.writeString(token);
        dest.writeString(body);
        dest.writeString(trade_type);
        // Throws NullPointerException if setDataCombine(null) was called.
        dest.writeParcelableArray(dataCombine.toArray(new MultiOrderData[dataCombine.size()]), flags);
    }
}
