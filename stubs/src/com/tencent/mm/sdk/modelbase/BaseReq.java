// Stand-in for the old WeChat SDK's BaseReq (not served; see README).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;
}
