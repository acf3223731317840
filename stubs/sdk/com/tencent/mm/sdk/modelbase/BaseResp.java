// Stand-in for the WeChat SDK's response base type: errCode 0 is success, -1 error, -2 cancelled.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
