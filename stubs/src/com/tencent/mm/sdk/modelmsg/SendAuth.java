// Stand-in for the old WeChat SDK's SendAuth (not served; see README).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendAuth {
    /** The WeChat sign-in request (scope "snsapi_userinfo"). */
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }
}
