/*
 * Gives fragments a shared set of list-loading state constants and a default BusinessResponse
 * callback that does nothing, so subclasses override only what they need.
 */
package com.braneza.BeeFramework.fragment;

import android.support.v4.app.Fragment;

import com.androidquery.callback.AjaxStatus;
import com.braneza.BeeFramework.model.BusinessResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseFragment extends Fragment implements BusinessResponse {

    final public static int STATE_NONE = 0;
    final public static int STATE_REFRESH = 1;
    final public static int STATE_LOADMORE = 2;
    final public static int STATE_NOMORE = 3;
    final public static int STATE_PRESSNONE = 4;

    /**
     * This field is static, so one value is shared by every instance of every subclass, and a
     * state set by one fragment is seen by all of them.
     */
    public static int mState = STATE_NONE;

    public BaseFragment() {
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
    }
}
