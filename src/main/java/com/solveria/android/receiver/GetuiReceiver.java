/*
 * Handles push broadcasts. One intent action cancels the posted notification, and the bundle's
 * integer "action" picks between storing an incoming message and saving a client id. A message
 * payload is split into title and content. It is saved through MessageDao under the signed-in
 * user's phone with a timestamp, shown as a notification that opens MessageActivity, and announced
 * with a NEW_MESSAGE_ACTION broadcast. The access token comes from MyApplication's static field
 * and is restored from the "account" preferences when that field is null. The client id is kept in
 * the "User" preferences.
 */
package com.solveria.android.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.solveria.android.R;
import com.solveria.android.dao.MessageDao;
import com.solveria.android.activities.MessageActivity;
import com.solveria.android.bean.AccessToken;
import com.solveria.android.view.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GetuiReceiver extends BroadcastReceiver {

	private MessageDao messageStore;
	private String phone;
	/**
	 * Set only when the static token had to be restored from preferences; the save check below
	 * also accepts it being non-empty.
	 */
	private String accessTokenJson;
	private static final String NEW_MESSAGE_ACTION = "com.solveria.android.newmes";
	protected int notificationId;



	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		// The clear action cancels notification 0, the one showNotification posts, and then still
		// falls through to the bundle check below.
		if (action.equals("com.solveria.android.clearNotification")) {
			cancelNotification(context);
		}
		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			return;
		} else {
			switch (bundle.getInt("action")) {
				case 10001:// 收到的消息
					byte[] payload = bundle.getByteArray("payload");
					if (payload != null) {
						if (MyApplication.accessToken == null) {
							SharedPreferences sharedPreferences = context.getSharedPreferences("account", Context.MODE_PRIVATE);
							accessTokenJson = sharedPreferences.getString("access_token", "");
							MyApplication.accessToken = new Gson().fromJson(accessTokenJson, AccessToken.class);
						}
						// Decoded with the platform default charset.
						String str = new String(payload);
						// The payload is "title#content". For example, "Hi#Body" gives newMsg[0] =
						// "Hi" and newMsg[1] = "Body"; "Hi" and "Hi#" give an empty content.
						String[] newMsg = (str + "#").split("#", -1);
						if (MyApplication.accessToken != null || !TextUtils.isEmpty(accessTokenJson)) {

							SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							// Local time in the given pattern, stored with the message.
							String date = sDateFormat.format(new java.util.Date());
							phone = MyApplication.accessToken.getUserInfo().getPhone();
							messageStore = new MessageDao(context);
							messageStore.saveMessage(newMsg[0],newMsg[1], phone, date);
							Log.e("receiver","title:"+newMsg[0]+"content:"+newMsg[1]);
							showNotification(context, newMsg[0], newMsg[1]);
							// The broadcast carries only the NEW_MESSAGE_ACTION action and no
							// extras.
							Intent broadcastIntent = new Intent();
							broadcastIntent.setAction(NEW_MESSAGE_ACTION);
							context.sendBroadcast(broadcastIntent);

						}
					}
					break;
				case 10002:// 获取ClientID(CID)
					// 获取ClientID(CID)
					String cid = bundle.getString("clientid");
					SharedPreferences sp = context.getSharedPreferences("User", Context.MODE_PRIVATE);
					Log.e("receiver", "clientID:" + sp.getString("clientID", ""));
					// The id is stored only when it differs from the saved one and is not the
					// literal text "null"; commit writes synchronously.
					if (!cid.equals(sp.getString("clientID", ""))) {
						if (!cid.equals("null")) {
							sp.edit().putString("clientID", cid).commit();
						}
					}
					break;
			}
		}
	}

	/**
	 * 发送通知
	 *
	 * @param context
	 * @param title   通知标题
	 * @param content 通知内容
	 */
	private void showNotification(Context context, String title, String content) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		Notification notification = builder.setContentTitle(title).setContentText(content).setContentIntent(buildContentIntent(context,Notification.FLAG_AUTO_CANCEL)).setTicker("您收到一条新消息").setWhen(System.currentTimeMillis()).setDefaults(0).setAutoCancel(true).setOngoing(false).setPriority(Notification.PRIORITY_MAX).setPriority(Notification.PRIORITY_HIGH).setSmallIcon(R.drawable.ic_lancher).build();
		// Every notification uses id 0, so a new message replaces the previous one instead of
		// stacking.
		manager.notify(0, notification);

	}

	private void cancelNotification(Context context){
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(0);
	}

	private PendingIntent buildContentIntent(Context context, int flag)
	{
		Intent intent = new Intent(context, MessageActivity.class);
		// The same request code and a bare intent are used for every notification, so each one
		// opens MessageActivity with no message-specific data.
		return PendingIntent.getActivity(context, 1, intent, flag);
	}
}
