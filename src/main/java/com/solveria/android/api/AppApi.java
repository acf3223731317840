/*
 * Wraps the app's server endpoints, one method per call. Each method either builds a request bean
 * from its arguments or takes one ready-made, then passes it with a path string to the inherited
 * post and parses the returned JSON string into a response bean with Gson. The shared gson field
 * is the only instance state, so the calls are independent of each other and need no fixed order.
 * Most methods pass IOException from post up to the caller. A few catch it, print the stack trace
 * and return null instead, so callers of those must check for null.
 */
package com.solveria.android.api;

import com.google.gson.Gson;
import com.solveria.android.bean.AliPayOutput;
import com.solveria.android.bean.AutoComOutput;
import com.solveria.android.bean.BaseOutput;
import com.solveria.android.bean.BookOrderOutput;
import com.solveria.android.bean.CalculateDeliverOutput;
import com.solveria.android.bean.CalculateWeightOutput;
import com.solveria.android.bean.ChangePwdOutput;
import com.solveria.android.bean.GetAddressOutput;
import com.solveria.android.bean.GetBannerAdOutput;
import com.solveria.android.bean.GetCouponsOutputTotal;
import com.solveria.android.bean.GetEvaOutput;
import com.solveria.android.bean.GetExpressCompanyOutput;
import com.solveria.android.bean.GetHotFixInfoOutput;
import com.solveria.android.bean.GetMallListOutput;
import com.solveria.android.bean.GetMoneyTotalOutput;
import com.solveria.android.bean.GetOrderDetailOutput;
import com.solveria.android.bean.GetOrderOutput;
import com.solveria.android.bean.GetOrderPreOutput;
import com.solveria.android.bean.GetRecommendOutput;
import com.solveria.android.bean.GetRegionOutput;
import com.solveria.android.bean.GetTotalStatus;
import com.solveria.android.bean.GetWalletAlipaySnOutput;
import com.solveria.android.bean.GetWalletUseTypeOutput;
import com.solveria.android.bean.GetWxPayOutput;
import com.solveria.android.bean.GetYiZhanOutput;
import com.solveria.android.bean.LogoutOutput;
import com.solveria.android.bean.PayMbDetailOuput;
import com.solveria.android.bean.PayMoneyDetaiOutput;
import com.solveria.android.bean.PrePayMesOutput;
import com.solveria.android.bean.QYComOutput;
import com.solveria.android.bean.UserLoginOutput;
import com.solveria.android.bean.UserRegisterOutput;
import com.solveria.android.bean.WXPayCheckOutput;
import com.solveria.android.bean.WalletPayForWechatOutput;
import com.solveria.android.bean.request.AddAddressInput;
import com.solveria.android.bean.request.AddQYComInput;
import com.solveria.android.bean.request.AddressManageInput;
import com.solveria.android.bean.request.AutoComInput;
import com.solveria.android.bean.request.BookOrderInput;
import com.solveria.android.bean.request.CalculateDeliverInput;
import com.solveria.android.bean.request.CalculateWeightInput;
import com.solveria.android.bean.request.CancelOrderInput;
import com.solveria.android.bean.request.ChangePwdInput;
import com.solveria.android.bean.request.DeleteCompanyInput;
import com.solveria.android.bean.request.EvaInput;
import com.solveria.android.bean.request.FeedBackInput;
import com.solveria.android.bean.request.GetAddressInput;
import com.solveria.android.bean.request.GetBannerAdInput;
import com.solveria.android.bean.request.GetCouponsInput;
import com.solveria.android.bean.request.GetEvaInput;
import com.solveria.android.bean.request.GetExpressCompanyInput;
import com.solveria.android.bean.request.GetHotFixInfoInput;
import com.solveria.android.bean.request.GetMallListInput;
import com.solveria.android.bean.request.GetMbPayDetaiInput;
import com.solveria.android.bean.request.GetOrderDetailInput;
import com.solveria.android.bean.request.GetOrderInput;
import com.solveria.android.bean.request.GetOrderPreInput;
import com.solveria.android.bean.request.GetRecommendInput;
import com.solveria.android.bean.request.GetRegionInput;
import com.solveria.android.bean.request.GetSMSVerCodeInput;
import com.solveria.android.bean.request.GetWxPrepayInput;
import com.solveria.android.bean.request.GetYiZhanListInput;
import com.solveria.android.bean.request.IntegralInput;
import com.solveria.android.bean.request.LogoutInput;
import com.solveria.android.bean.request.MultiOrderPayInput;
import com.solveria.android.bean.request.OrderStatusTotalInput;
import com.solveria.android.bean.request.PayCountZeroInput;
import com.solveria.android.bean.request.PrePayMesInput;
import com.solveria.android.bean.request.PrintOrdersInput;
import com.solveria.android.bean.request.QYCom;
import com.solveria.android.bean.request.SavePriceInput;
import com.solveria.android.bean.request.UserLoginInput;
import com.solveria.android.bean.request.UserRegisterInput;
import com.solveria.android.bean.request.UserSignInput;
import com.solveria.android.bean.request.WXPayCheckInput;
import com.solveria.android.bean.request.WalletPayInput;
import com.solveria.android.bean.request.WalletSavePriceInput;
import com.solveria.android.bean.request.WuliuInput;
import com.solveria.android.bean.request.WuliuOutput;

import java.io.IOException;

public class AppApi extends com.solveria.android.net.HttpClient {
    /**
     * Every method except sendSmsCode parses with this instance. It is safe to share because a
     * Gson object can serve concurrent calls. fromJson throws the unchecked JsonSyntaxException
     * when a reply does not fit the target class, and no method here catches it.
     */
    Gson gson = new Gson();



    /**
     * 发送短信验证码
     */
    public BaseOutput sendSmsCode(String phone, String usage) throws IOException {
        // The phone and purpose string go into the bean through its constructor rather than
        // setters. The reply is read only as a BaseOutput, so Gson drops any other fields the
        // server sends.
        String result = post("User/User/sendCode", new GetSMSVerCodeInput(phone, usage));
        // Parses with a fresh default Gson instead of the shared field. Both are built with no
        // custom settings, so they parse the same way.
        return new Gson().fromJson(result, BaseOutput.class);
    }

    /**
     * All five arguments go into one UserLoginInput and one path, so a password login and an
     * SMS-code login share this call. The type value is sent as given, and nothing here checks
     * whether pwd or smsVercode is filled.
     */
    public UserLoginOutput login(String phone, final String pwd,
                                 String smsVercode, int type, String deviceID) throws IOException {
        UserLoginInput input = new UserLoginInput();
        input.setPhone(phone);
        input.setPwd(pwd);
        input.setSmsVercode(smsVercode);
        input.setType(type);
        input.setDeviceID(deviceID);
        String json = post("User/User/login", input);
        return gson.fromJson(json, UserLoginOutput.class);
    }

    /**
     * No password is sent at this step. setPassword posts one separately, using a user id and a
     * token.
     */
    public UserRegisterOutput register(String phone, String smsVercode, String deviceID) throws IOException {
        UserRegisterInput input = new UserRegisterInput();
        input.setPhone(phone);
        input.setSmsVercode(smsVercode);
        input.setDeviceID(deviceID);
        String json = post("User/User/register", input);
        return gson.fromJson(json, UserRegisterOutput.class);
    }

    public ChangePwdOutput setPassword(int user_id,
                                       String pwd, String token) throws IOException {
        ChangePwdInput input = new ChangePwdInput();
        input.setUserID(user_id);
        input.setPwd(pwd);
        input.setToken(token);
        String json = post("User/User/setPwd", input);
        return gson.fromJson(json, ChangePwdOutput.class);
    }

    public GetAddressOutput getAllAddresses(GetAddressInput input) throws IOException {
        String json = post("Address/index/getAllAddress", input);
        return gson.fromJson(json, GetAddressOutput.class);
    }

    /**
     * Flattened form of saveAddress: each argument is copied into one AddAddressInput field, which
     * is posted to the same path and parsed into the same reply class. Several parameter names
     * differ from their setters: level fills Type, default_flg fills IfDefault, is_favoriteflg
     * fills IsSendFlash, other_detail fills IncreasedDetail and qy_company_id fills QyCompayId.
     * When adding a field, match on the setter, not the parameter name.
     */
    public GetAddressOutput saveAddressWithFields(String token, int address_id,
                                                  int user_id, String province, String city, String area, String detail,
                                                  String phone, String name, int yz_id, int default_flg,
                                                  int level, String fixedphone, String companyname,
                                                  int qy_company_id, int is_favoriteflg, String other_detail)
            throws IOException {
        AddAddressInput input = new AddAddressInput();
        input.setAddressID(address_id);
        input.setToken(token);
        input.setUserID(user_id);
        input.setProvince(province);
        input.setCity(city);
        input.setArea(area);
        input.setDetail(detail);
        input.setPhone(phone);
        input.setName(name);
        input.setYzID(yz_id);
        input.setIfDefault(default_flg);
        input.setType(level);
        input.setFixedphone(fixedphone);
        input.setCompanyName(companyname);
        input.setQyCompayId(qy_company_id);
        input.setIsSendFlash(is_favoriteflg);
        input.setIncreasedDetail(other_detail);
        String json = post("Address/index/saveAddress", input);
        return gson.fromJson(json, GetAddressOutput.class);
    }

    /**
     * Same path and reply class as saveAddressWithFields, for callers that have already filled the
     * bean themselves.
     */
    public GetAddressOutput saveAddress(AddAddressInput input) throws IOException {
        String json = post("Address/index/saveAddress", input);
        return gson.fromJson(json, GetAddressOutput.class);
    }

    /**
     * The reply is parsed into the same GetAddressOutput that the list and save calls return.
     */
    public GetAddressOutput manageAddress(AddressManageInput input) throws IOException {
        String json = post("Address/index/addressManage", input);
        return gson.fromJson(json, GetAddressOutput.class);
    }

    public GetExpressCompanyOutput getExpressCompanies(GetExpressCompanyInput input) throws IOException {
        String json = post("Order/index/getExpressCompany", input);
        return gson.fromJson(json, GetExpressCompanyOutput.class);
    }

    /**
     * createOrder and isNeedAddOrder share both BookOrderInput and BookOrderOutput, so one filled
     * bean can be sent to either path.
     */
    public BookOrderOutput createOrder(BookOrderInput input) throws IOException {
        String json = post("Order/index/createOrder", input);
        return gson.fromJson(json, BookOrderOutput.class);
    }

    /**
     * The second path segment is capitalised here and lowercase in the other Address calls. The
     * string is passed to post exactly as written.
     */
    public GetRegionOutput getRegions(GetRegionInput input) throws IOException {
        String json = post("Address/Index/region", input);
        return gson.fromJson(json, GetRegionOutput.class);
    }

    public GetYiZhanOutput getStationsByRegion(GetYiZhanListInput input) throws IOException {
        String json = post("Address/index/getYzByRegionId", input);
        return gson.fromJson(json, GetYiZhanOutput.class);
    }

    public GetOrderOutput getOrderList(GetOrderInput input) throws IOException {
        String json = post("Order/index/getOrderList", input);
        return gson.fromJson(json, GetOrderOutput.class);
    }

    public GetOrderDetailOutput getOrderDetail(GetOrderDetailInput input) throws IOException {
        String json = post("Order/index/getOrderDetail", input);
        return gson.fromJson(json, GetOrderDetailOutput.class);
    }

    public GetOrderPreOutput getPreOrderInfo(GetOrderPreInput input) throws IOException {
        String json = post("Order/index/getPreOrderInfo", input);
        return gson.fromJson(json, GetOrderPreOutput.class);
    }

    public BaseOutput submitFeedback(FeedBackInput input) throws IOException {
        String json = post("User/user/feedback", input);
        return gson.fromJson(json, BaseOutput.class);
    }

    public BaseOutput cancelOrder(CancelOrderInput input) throws IOException {
        String json = post("Order/index/cancelOrder", input);
         return gson.fromJson(json, BaseOutput.class);
    }

    public GetBannerAdOutput getBanners(GetBannerAdInput input) throws IOException {
        String json = post("Home/index/getBanners", input);
        return gson.fromJson(json, GetBannerAdOutput.class);
    }

    /**
     * Both this method and getExpressInfo parse into WuliuOutput, though they use different paths
     * and request types.
     */
    public WuliuOutput getLogistics(WuliuInput input) throws IOException {
        String json = post("Logistics/Logistics/index", input);
        return gson.fromJson(json, WuliuOutput.class);
    }

    /**
     * The reply parses into com.solveria.android.bean.AutoComOutput. That is a different class
     * from the kd100 bean that Kuaidi100Api fills, so the two are not interchangeable.
     */
    public AutoComOutput getAutoCompanies(AutoComInput input) throws IOException {
        String json = post("Logistics/Logistics/getexcompany", input);
        return gson.fromJson(json, AutoComOutput.class);
    }

    /**
     * Only the phone and device id are sent. No token goes with this request.
     */
    public LogoutOutput logout(String phone, String deviceID) throws IOException {
        LogoutInput input = new LogoutInput();
        input.setPhone(phone);
        input.setDeviceID(deviceID);
        String json = post("User/User/logout", input);
        return gson.fromJson(json, LogoutOutput.class);
    }

    /**
     * Unlike most methods here, an IOException is caught and printed, which leaves json null.
     * Gson's fromJson returns null for a null string, so a failed request yields a null result
     * rather than an exception.
     */
    public BaseOutput submitReview(EvaInput input) {
        String json = null;
        try {
            json = post("User/User/reviews", input);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return gson.fromJson(json, BaseOutput.class);
    }

    /**
     * Takes the same SavePriceInput that prepareExpressAlipay and prepareMallAlipay send, but the
     * reply is read only as a BaseOutput.
     */
    public BaseOutput checkExpressPriceAlipay(SavePriceInput input) throws IOException {
        String json = post("pay/index/expressYanZhengMoneyAlipay", input);
        return gson.fromJson(json, BaseOutput.class);
    }


    /**
     * Listing and adding enterprises both parse into QYComOutput, even though they take different
     * request types.
     */
    public QYComOutput getEnterpriseList(QYCom companyList) throws IOException {
        String json = post("Qycompany/index/getQycompanyList", companyList);
        return gson.fromJson(json, QYComOutput.class);
    }

    public QYComOutput addEnterprise(AddQYComInput input) throws IOException {
        String json = post("Qycompany/index/addQycompany", input);
        return gson.fromJson(json, QYComOutput.class);
    }

    /**
     * getWalletMoney also sends the OrderStatusTotalInput type used here, to a different path and
     * reply class.
     */
    public GetTotalStatus getOrderStatusTotal(OrderStatusTotalInput input) throws IOException {
        String json = post("Order/index/getOrderStatusTotal", input);
        return gson.fromJson(json, GetTotalStatus.class);
    }

    /**
     * Same catch-and-return-null handling as submitReview. The path has a lowercase first segment
     * and a trailing slash, and it is passed to post as written.
     */
    public PrePayMesOutput getPrePayInfo(PrePayMesInput input) {
        String json = null;
        try {
            json = post("order/index/getPrepareInfoforPayByOrderID/", input);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return gson.fromJson(json, PrePayMesOutput.class);
    }

    /**
     * getCouponsByOrder parses into the same GetCouponsOutputTotal, but its request is a
     * PrePayMesInput rather than a GetCouponsInput.
     */
    public GetCouponsOutputTotal getUserCoupons(GetCouponsInput input) throws IOException {
        String json = post("User/user/getUserCoupon", input);
        return gson.fromJson(json, GetCouponsOutputTotal.class);
    }

    /**
     * getExpressWxPay, getMallWxPay and getWalletWxPay all take GetWxPrepayInput and return
     * GetWxPayOutput. Only the path tells the express, mall and wallet cases apart.
     */
    public GetWxPayOutput getExpressWxPay(GetWxPrepayInput input) throws IOException {
        String json = post("Pay/index/expressUnifiedOrder", input);
        return gson.fromJson(json, GetWxPayOutput.class);
    }

    public WXPayCheckOutput checkExpressWxPay(WXPayCheckInput input) throws IOException {
        String json = post("Pay/index/expressYanZhengMoneyWeiXin", input);
        return gson.fromJson(json, WXPayCheckOutput.class);
    }

    public BaseOutput signIn(UserSignInput input) throws IOException {
        String json = post("User/user/userSign", input);
        return gson.fromJson(json, BaseOutput.class);
    }

    public PayMbDetailOuput getIntegralDetail(GetMbPayDetaiInput input) throws IOException {
        String json = post("User/user/getDetailIntegralInfo", input);
        return gson.fromJson(json, PayMbDetailOuput.class);
    }

    public GetMallListOutput getMallList(GetMallListInput input) throws IOException {
        String json = post("User/user/getShopListOrDetail", input);
        return gson.fromJson(json, GetMallListOutput.class);
    }

    public BaseOutput submitIntegral(IntegralInput input) throws IOException {
        String json = post("User/user/integral", input);
        return gson.fromJson(json, BaseOutput.class);
    }

    /**
     * Uses the same request and reply types as getOrderList with a different path, so one
     * GetOrderInput can drive either list.
     */
    public GetOrderOutput getPrintOrderList(GetOrderInput input) throws IOException {
        String json = post("Order/index/getPrintOrderList", input);
        return gson.fromJson(json, GetOrderOutput.class);
    }

    /**
     * The reply is read only as a BaseOutput, so callers get back the base fields and nothing
     * about the individual orders.
     */
    public BaseOutput printOrders(PrintOrdersInput ordersInput) throws IOException {
        String json = post("Order/index/insertOrderToPrintask", ordersInput);
        return gson.fromJson(json, BaseOutput.class);
    }

    public BookOrderOutput isNeedAddOrder(BookOrderInput addOrder) throws IOException {
        String json = post("Order/index/isNeedAddOrder", addOrder);
        return gson.fromJson(json, BookOrderOutput.class);
    }

    /**
     * getIntegralDetail sends the same GetMbPayDetaiInput type to a different path and parses a
     * different reply class.
     */
    public PayMoneyDetaiOutput getWalletUseRecord(GetMbPayDetaiInput input) throws IOException {
        String json = post("User/user/getwalletUseRecord", input);
        return gson.fromJson(json, PayMoneyDetaiOutput.class);
    }

    public GetMoneyTotalOutput getWalletMoney(OrderStatusTotalInput input) throws IOException {
        String json = post("User/user/getUserWalletMoney", input);
        return gson.fromJson(json, GetMoneyTotalOutput.class);
    }

    /**
     * The request body is the GetBannerAdInput type that getBanners also sends.
     */
    public GetWalletUseTypeOutput getWalletUseType(GetBannerAdInput input) throws IOException {
        String json = post("User/user/getwalletUseType", input);
        return gson.fromJson(json, GetWalletUseTypeOutput.class);
    }

    public GetWxPayOutput getMallWxPay(GetWxPrepayInput input) throws IOException {
        String json = post("Pay/index/mallUnifiedOrder", input);
        return gson.fromJson(json, GetWxPayOutput.class);
    }

    /**
     * The path matches prepareWalletWxPay apart from the leading slash and the case of the first
     * segment. This method sends a GetWxPrepayInput and parses a GetWxPayOutput, so the two are
     * not interchangeable.
     */
    public GetWxPayOutput getWalletWxPay(GetWxPrepayInput input) throws IOException {
        String json = post("Pay/index/walletUnifiedOrder", input);
        return gson.fromJson(json, GetWxPayOutput.class);
    }

    /**
     * This group of payment paths begins with a slash and a lowercase first segment. The
     * unified-order paths above use neither. Each string goes to post as written.
     */
    public BaseOutput payExpressNoThirdParty(PayCountZeroInput input) throws IOException {
        String result = post("/pay/index/payByNoThirdPartyForExpress", input);
        return gson.fromJson(result, BaseOutput.class);
    }

    /**
     * Mall counterpart of payExpressNoThirdParty, with the same request and reply types.
     */
    public BaseOutput payMallNoThirdParty(PayCountZeroInput input) throws IOException {
        String result = post("/pay/index/payByNoThirdPartyForMall", input);
        return gson.fromJson(result, BaseOutput.class);
    }

    public BaseOutput payExpressByWallet(WalletPayInput input) throws IOException {
        String result = post("/pay/index/walletPayForExpress", input);
        return gson.fromJson(result, BaseOutput.class);
    }

    /**
     * Mall counterpart of payExpressByWallet, with the same WalletPayInput type.
     */
    public BaseOutput payMallByWallet(WalletPayInput input) throws IOException {
        String result = post("/pay/index/walletPayForMall", input);
        return gson.fromJson(result, BaseOutput.class);
    }

    public AliPayOutput prepareExpressAlipay(SavePriceInput input) throws IOException {
        String result = post("/pay/index/expressPrepareForAlipay", input);
        return gson.fromJson(result, AliPayOutput.class);
    }

    /**
     * Both wallet top-up preparations take WalletSavePriceInput. The Alipay one parses into
     * GetWalletAlipaySnOutput, and the WeChat one below parses into WalletPayForWechatOutput.
     */
    public GetWalletAlipaySnOutput prepareWalletAlipay(WalletSavePriceInput input) throws IOException {
        String result = post("/pay/index/walletPrepareForAlipay", input);
        return gson.fromJson(result, GetWalletAlipaySnOutput.class);
    }

    /**
     * Sends a WalletSavePriceInput and parses a WalletPayForWechatOutput, unlike getWalletWxPay,
     * which posts a near-identical path with different bean types.
     */
    public WalletPayForWechatOutput prepareWalletWxPay(WalletSavePriceInput input) throws IOException {
        String result = post("/pay/index/walletUnifiedOrder", input);
        return gson.fromJson(result, WalletPayForWechatOutput.class);
    }

    /**
     * Uses the same SavePriceInput and AliPayOutput as prepareExpressAlipay. Only the path
     * differs.
     */
    public AliPayOutput prepareMallAlipay(SavePriceInput input) throws IOException {
        String result = post("/pay/index/mallPrepareForAlipay", input);
        return gson.fromJson(result, AliPayOutput.class);
    }

    /**
     * calculateSendFlashMoney shares both CalculateWeightInput and CalculateWeightOutput with this
     * call, so a result from either fills the same bean.
     */
    public CalculateWeightOutput calculateExpressPrice(CalculateWeightInput input) throws IOException {
        String result = post("Order/index/calculateExpressPrice", input);
        return gson.fromJson(result, CalculateWeightOutput.class);
    }

    /**
     * The four combined-payment methods each take one MultiOrderPayInput covering several orders.
     * The Alipay, WeChat, wallet and no-third-party variants differ only in path and reply class.
     */
    public AliPayOutput prepareCombinedAlipay(MultiOrderPayInput input) throws IOException {
        String result = post("Pay/index/expressCombinePrepareForAlipay", input);
        return gson.fromJson(result, AliPayOutput.class);
    }

    public GetWxPayOutput combinedWxPay(MultiOrderPayInput input) throws IOException {
        String result = post("/pay/index/expressCombineUnifiedOrder", input);
        return gson.fromJson(result, GetWxPayOutput.class);
    }

    public BaseOutput payCombinedWallet(MultiOrderPayInput input) throws IOException {
        String result = post("pay/index/walletCombinePayForExpress", input);
        return gson.fromJson(result, BaseOutput.class);
    }

    public BaseOutput payCombinedNoThirdParty(MultiOrderPayInput input) throws IOException {
        String result = post("pay/index/payCombineByNoThirdPartyForExpress", input);
        return gson.fromJson(result, BaseOutput.class);
    }

    public CalculateWeightOutput calculateSendFlashMoney(CalculateWeightInput input) throws IOException {
        String result = post("Order/index/calculateSendFlashMoney", input);
        return gson.fromJson(result, CalculateWeightOutput.class);
    }

    /**
     * The lat/lng variant has its own input and output types, separate from the weight-based
     * calculateSendFlashMoney.
     */
    public CalculateDeliverOutput calculateDeliverByLatLng(CalculateDeliverInput
                                                                   input) throws IOException {
        String result = post("/Order/index/calculateSendFlashMoneyByLatLng", input);
        return gson.fromJson(result, CalculateDeliverOutput.class);
    }

    /**
     * Takes the GetOrderDetailInput type that getOrderDetail sends, but parses the logistics bean
     * WuliuOutput.
     */
    public WuliuOutput getExpressInfo(GetOrderDetailInput
                                              input) throws IOException {
        String result = post("/Order/index/getOrderExpressInfoByOrderIDOrOrderSn", input);
        return gson.fromJson(result, WuliuOutput.class);
    }

    /**
     * Same catch-and-return-null handling as submitReview, so a network failure reaches the caller
     * as null.
     */
    public GetEvaOutput getOrderReviews(GetEvaInput
                                                input) {
        String result = null;
        try {
            result = post("/User/user/getOrderReviewsByOrderID", input);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return gson.fromJson(result, GetEvaOutput.class);
    }

    /**
     * Same catch-and-return-null handling as submitReview. The path segment is passed as written.
     */
    public GetRecommendOutput getRecommendProducts(GetRecommendInput
                                                           input) {
        String result = null;
        try {
            result = post("/mall/index/getRecommendPoducts", input);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return gson.fromJson(result, GetRecommendOutput.class);
    }

    /**
     * Keyed by the same PrePayMesInput type that getPrePayInfo sends, and parsed into the coupon
     * type that getUserCoupons returns.
     */
    public GetCouponsOutputTotal getCouponsByOrder(PrePayMesInput input) throws IOException {
        String json = post("/Order/index/getCouponListByOrderID", input);
        return gson.fromJson(json, GetCouponsOutputTotal.class);
    }

    /**
     * Same catch-and-return-null handling as submitReview, so a failed version check gives null
     * rather than an exception.
     */
    public GetHotFixInfoOutput checkAndroidVersion(GetHotFixInfoInput
                                                           input) {
        String result = null;
        try {
            result = post("/Pay/index/getAndroidVersion", input);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return gson.fromJson(result, GetHotFixInfoOutput.class);
    }

    /**
     * setDefaultCompany and deleteEnterprise both take DeleteCompanyInput and both return null on
     * an IOException, as submitReview does.
     */
    public BaseOutput setDefaultCompany(DeleteCompanyInput input) {
        String result = null;
        try {
            result = post("/Qycompany/index/setDefaultCompany", input);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return gson.fromJson(result, BaseOutput.class);
    }

    /**
     * Same catch-and-return-null handling as setDefaultCompany, with only the path changed.
     */
    public BaseOutput deleteEnterprise(DeleteCompanyInput input) {
        String result = null;
        try {
            result = post("/Qycompany/index/deleteQyCompany", input);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return gson.fromJson(result, BaseOutput.class);
    }
}
