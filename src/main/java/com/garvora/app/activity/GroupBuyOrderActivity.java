/*
 * Asks the server to create a one-item cart for a good and then hands that cart straight to
 * checkout. onCreate fires GoodDetailModel.cartCreate. The model's reply arrives in
 * OnMessageResponse, which either opens GB_CheckOutActivity with the new cart id or shows the
 * server's error. Both branches call finish, so the screen lives for exactly one request.
 */
package com.garvora.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import com.androidquery.callback.AjaxStatus;
import com.garvora.app.R;
import com.garvora.app.model.GoodDetailModel;
import com.garvora.app.model.ProtocolConst;
import com.garvora.app.protocol.STATUS;
import com.braneza.BeeFramework.activity.BaseActivity;
import com.braneza.BeeFramework.model.BusinessResponse;
import com.braneza.BeeFramework.view.ToastView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupBuyOrderActivity extends BaseActivity implements BusinessResponse
{
    private int goodId;

    private GoodDetailModel dataModel;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.emp);

        dataModel = new GoodDetailModel(this);
        // Registering before cartCreate runs means the reply to that call reaches
        // OnMessageResponse.
        dataModel.addResponseListener(this);

        // A missing "good_id" extra yields 0, and that 0 is still sent to cartCreate.
        goodId = getIntent().getIntExtra("good_id", 0);

        ArrayList<Integer> specIdList = new ArrayList<Integer>();

        // No spec is chosen, so the spec list is empty. The 1 passed here is the same value later
        // appended after the bar in the cart id.
        dataModel.cartCreate(goodId, specIdList, 1);
    }

    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException
    {
        // Only cart-creation replies are handled; replies for any other url are ignored.
        if (url.endsWith(ProtocolConst.CARTCREATE))
        {
            STATUS responseStatus = STATUS.fromJson(jo.optJSONObject("status"));
            if (responseStatus.succeed == 1)
            {
                Intent intent = new Intent(this, GB_CheckOutActivity.class);
                // The cart id is read from dataModel.cart after a successful reply. For rec_id 42
                // this gives "42|1".
                String cartId = dataModel.cart.rec_id + "|1";
                intent.putExtra("cartIds", cartId);
                intent.putExtra("ifcart", false);
                startActivityForResult(intent, 1);
                // Finishing right after launching checkout keeps this screen off the back stack.
                finish();
            }
            else
            {
                String error_desc = responseStatus.error_desc;
                ToastView toast = new ToastView(this, error_desc);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // On failure the toast is shown and the screen still closes, returning the user to
                // wherever they came from.
                finish();
            }
        }
    }


}
