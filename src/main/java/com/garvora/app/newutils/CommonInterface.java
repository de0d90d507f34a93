/*
 * Holds static callback slots that other classes fill in. It also asks the server whether the
 * current session is a first login and reports a successful reply through isFirst.
 */
package com.garvora.app.newutils;

import com.garvora.app.httpnew.HttpUtil;
import com.garvora.app.protocol.SESSION;

import java.util.HashMap;

public class CommonInterface {
    public static IsFirst isFirst;
    public static ForShop forShop;
    public static OnGuanZhuLisenter onGuanZhuLisenter;

    public static void isGetGift() {
        String url = "https://www.mall.example/mobile/index.php?";
        HashMap<String, Object> params = new HashMap<>();
        params.put("act", "member_verify");
        params.put("op", "isfirstlogin");
        params.put("key", SESSION.getInstance().sid);
        // The session id is sent as the key parameter. The reply body is ignored and a failure
        // does nothing, so isFirst must be set before this call.
        HttpUtil.sendPostRequest(url, params, null, new HttpUtil.HttpBack() {
            @Override
            public void onSucceed(Object object) {
                isFirst.is();

            }

            @Override
            public void onFailed(String result) {

            }
        });
    }
    public interface  IsFirst{
            public void  is();
    }
   public interface  ForShop{
        public void  to();

    }
    public interface OnGuanZhuLisenter {
        void get(String memberId,int position,String isFlow);
    }
}
