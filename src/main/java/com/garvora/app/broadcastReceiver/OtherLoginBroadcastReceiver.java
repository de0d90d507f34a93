/*
 * Forwards the "open_info" string extra of each broadcast to the listener given to
 * SetOnUpdateUIListenner, which must be set before the first broadcast arrives.
 */
package com.garvora.app.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garvora.app.listenner.OtherLoginListenner;

public class OtherLoginBroadcastReceiver extends BroadcastReceiver {
	OtherLoginListenner otherLoginListenner;
	@Override
	public void onReceive(Context context, Intent intent) {
		String open_info = intent.getStringExtra("open_info");
		otherLoginListenner.otherLogin(open_info);
	}
	
	public void SetOnUpdateUIListenner(OtherLoginListenner listenner){
		otherLoginListenner = listenner;
	}

}
