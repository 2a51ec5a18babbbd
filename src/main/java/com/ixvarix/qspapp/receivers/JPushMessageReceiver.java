/*
 * Each custom message is saved first, then announced with ReceiveMessageEvent, then forwarded, and
 * then it may open the order screen, so event listeners can already query the new row. Other
 * broadcast actions are ignored.
 */
package com.ixvarix.qspapp.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixvarix.qspapp.app.Preferences;
import com.ixvarix.qspapp.database.tMessage;
import com.ixvarix.qspapp.entities.JiGuangInfoMsg;
import com.ixvarix.qspapp.entities.UserInfoVo;
import com.ixvarix.qspapp.events.ReceiveMessageEvent;
import com.ixvarix.qspapp.ui.activities.MainActivity;
import com.ixvarix.qspapp.ui.activities.join_driver.GrabSingDetail;

import org.greenrobot.eventbus.EventBus;

import cn.jpush.android.api.JPushInterface;

/**
 * Custom push messages: stored as unread tMessage rows, passed on to MainActivity while it is in front, and a
 * message that is a delivery order's id opens GrabSingDetail for it.
 */
public class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            return;
        }
        String message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
        String extras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);

        UserInfoVo user = Preferences.getMemberinfo();
        tMessage row = new tMessage();
        // With no stored user the row gets userId 0. A UID that is null or not numeric makes
        // Integer.parseInt throw, which ends onReceive before the row is saved.
        row.userId = user != null ? Integer.parseInt(user.UID) : 0;
        row.status = 0;
        row.message = message;
        row.extras = extras;
        row.save();
        EventBus.getDefault().post(new ReceiveMessageEvent());

        // isForeground is a static flag read here. The broadcast goes out only while MainActivity
        // is in front; otherwise the message reaches it only through the stored row.
        if (MainActivity.isForeground) {
            Intent msgIntent = new Intent(MainActivity.MESSAGE_RECEIVED_ACTION);
            msgIntent.putExtra(MainActivity.KEY_MESSAGE, message);
            // Extras are attached only when non-empty, so the receiving side must handle a missing
            // KEY_EXTRAS.
            if (!TextUtils.isEmpty(extras)) {
                msgIntent.putExtra(MainActivity.KEY_EXTRAS, extras);
            }
            context.sendBroadcast(msgIntent);
        }

        // Example: message "1024" is all digits and opens the order with grab_id "1024"; "hello"
        // or an empty message does not. The sticky post keeps the JiGuangInfoMsg for a subscriber
        // that registers after this post.
        if (!TextUtils.isEmpty(message) && TextUtils.isDigitsOnly(message)) {
            EventBus.getDefault().postSticky(new JiGuangInfoMsg(message));
            Intent grab = new Intent(context, GrabSingDetail.class);
            grab.putExtra("grab_id", message);
            // NEW_TASK is required because a receiver's Context is not an Activity.
            grab.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(grab);
        }
    }
}
