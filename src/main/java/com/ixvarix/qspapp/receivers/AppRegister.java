/*
 * Broadcast receiver that, on every broadcast it receives, creates a WeChat API handle and
 * registers this app's ID with WeChat.
 */
package com.ixvarix.qspapp.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
	/* 微信注册广播
	 * (non-Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// No app ID is passed here; the ID is given to registerApp on the next step.
		final IWXAPI api = WXAPIFactory.createWXAPI(context,null);

		api.registerApp("YOUR_WECHAT_APP_ID");
	}
}
