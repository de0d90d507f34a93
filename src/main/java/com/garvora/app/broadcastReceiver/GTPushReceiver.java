/*
 * Handles push broadcasts by switching on the integer "action" extra. A payload broadcast is
 * acknowledged, appended to a shared text buffer and turned into an activity launch. A client-id
 * broadcast saves the id to the "userInfo" preferences under "UUID" and passes it to
 * MessageListModel.bindGt. Apart from the static buffer, the fields are rebuilt on each client-id
 * broadcast.
 */
package com.garvora.app.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.androidquery.callback.AjaxStatus;
import com.garvora.app.activity.E4_HistoryActivity;
import com.garvora.app.activity.MessageActivityOld;
import com.garvora.app.model.MessageListModel;
import com.igexin.sdk.PushManager;
import com.braneza.BeeFramework.model.BusinessResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GTPushReceiver extends BroadcastReceiver implements BusinessResponse {

    /**
     * Static, so every payload received while the process lives is appended here, one per line;
     * this class never clears it.
     */
    public static StringBuilder payloadData = new StringBuilder();
    private MessageListModel dataModel;
    private SharedPreferences shared;
    private SharedPreferences.Editor editor;

    @Override
    public void onReceive(Context context, Intent intent) {
    	
        Bundle bundle = intent.getExtras();
        switch (bundle.getInt("action")){
        case 10001:
            // 获取透传数据
            byte[] payload = bundle.getByteArray("payload");

            String taskid = bundle.getString("taskid");
            String messageid = bundle.getString("messageid");

            // 回执调用接口
            PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);

            // The acknowledgement above is sent before this check, so it goes out even when the
            // broadcast carries no payload.
            if (payload != null) {
            	// The bytes are decoded with the platform default charset, which on Android is
            	// UTF-8.
            	String message = new String(payload);
                payloadData.append(message);
                payloadData.append("\n");
                // Only a payload of exactly "3" opens the history screen with "my_buy_order". Any
                // other payload opens MessageActivityOld.
                if ("3".equals(new String(payload))) {
                		// The incoming intent is reused as the launch intent, so its extras,
                		// including the payload, reach the started activity. NEW_TASK is needed
                		// because a receiver context has no activity task.
                		intent.setClass(context, E4_HistoryActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//它可以启动一个新的activity,
						intent.putExtra("flag", "my_buy_order");
						context.startActivity(intent);
					}else {
						intent.setClass(context, MessageActivityOld.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//它可以启动一个新的activity,
						context.startActivity(intent);
					}
               
            }
            break;

        case 10002:
            // 获取ClientID(CID)
        	String cid = bundle.getString("clientid");
        	shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
 		   	editor = shared.edit();
 		   	editor.putString("UUID",cid);
 		   	// commit() writes synchronously, so the id is on disk before bindGt is called.
 		   	editor.commit();
            //把ID传到服务器
             dataModel = new MessageListModel(context);
             dataModel.bindGt(cid);
            break;

        case 10007:
            bundle.getBoolean("onlineState");
            break;

        case 10009:
        	bundle.getString("sn");
        	String code =bundle.getString("code");
        	switch (Integer.valueOf(code)) {
			default:
				break;
			}
            break;

        default:
            break;
        }
    }

	/**
	 * Empty, so any response routed here is ignored.
	 */
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {

	}
}
