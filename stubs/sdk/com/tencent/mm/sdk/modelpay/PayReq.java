// Stand-in for the WeChat SDK's payment request (type 5), filled from the backend's prepay order.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String prepayId;

    @Override
    public int getType() {
        return 5;
    }
}
