/* Stand-in for the app's backend (tests only): the records the backend stand-in keeps, public so a test can read and change them. Field names are the JSON names of the app's beans. */
package com.solveria.android.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class Model {

    public static class User {
        public int userID;
        public String phone, pwd, payPwd, token, deviceID;
        public int points, growth;
        public float wallet;
        public String lastSignDay;
        public String useType = "";
        public int printerID;
        public List<Integer> enterprises = new ArrayList<>();
        public transient List<PointRecord> pointRecords = new ArrayList<>();
        public transient List<WalletRecord> walletRecords = new ArrayList<>();
        public transient List<String> feedback = new ArrayList<>();
    }

    public static class Address {
        public int addressID, userID, yzID, ifDefault, qyCompayId, isSendFlash, isInternationalAddress, type;
        public String postcode, name, companyName, phone, fixedphone, province, city, area, detail, increasedDetail, lat, lng;
        public boolean deleted;
    }

    public static class Trace {
        public String time, context;

        public Trace(String time, String context) {
            this.time = time;
            this.context = context;
        }
    }

    public static class Order {
        public int orderID, userID, isSendFlash, payStatus, orderStatus, orderType, isDaoFu, isInternational;
        public int expressCompanyID, payType, printerID, sendAddressID, receiveAddressID, expressProductType, qyCompanyID, invoiceType;
        public String orderSN, sendName, sCompanyName, receiveName, receiveCompanyName;
        public String sendProvince, sendCity, sendArea, sendDetail, receiveProvince, receiveCity, receiveArea, receiveDetail;
        public String sendPhone, receivePhone, sendFixedphone, receiveFixedphone, thing, strStatus, qyCompanyName;
        public String strOrderType, strDaofuType, createTime, comment, logoURL, expressCompanyName, expressSN, enName, sendFlashTime;
        public List<Object> express_package_detail;
        public float valueOfPackage, price, couponMoney, paymentMoney, integralMoney, buChaJiaMoney, weight, distance;
        public transient long created;
        public transient boolean deleted, printed;
        public transient List<Trace> traces = new ArrayList<>();
        public transient List<JsonObject> reviews = new ArrayList<>();
    }

    public static class Coupon {
        public int userCouponID, userID, couponType, usedOrderID;
        public String couponName, platform, start_time, end_time, categoryID;
        public float money, limitMoney;
        public boolean used;
    }

    /** One payment the app asked for: applied to its orders, coupons, points and wallet when paid. */
    public static class Payment {
        public long paySn;
        public String kind, channel;
        public int userID, walletUseTypeID;
        public List<Integer> orderIDs = new ArrayList<>();
        public float total, due, walletMoney, rechargeMoney;
        public String userCouponID;
        public int integralNum, isBuChaJia;
        /** The fen a WeChat prepay asked to charge. */
        public int totalFee;
        public boolean paid;
    }

    public static class PointRecord {
        public String addTime, name;
        public int integralTypeId, integraNum, userID;
    }

    public static class WalletRecord {
        public String creatTime, paySn, walletUseRecordName, lastchanged;
        public int walletUseRecordID, userID, platform = 2;
        public long walletUseTypeID;
        public float orderMoney, walletUseRecordMoney;
    }

    public static class PrintTask {
        public int userID, printerID;
        public List<Integer> orderIDs = new ArrayList<>();
    }
}
