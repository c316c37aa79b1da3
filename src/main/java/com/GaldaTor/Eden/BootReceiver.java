/*
 * Receives the broadcasts of the alarms that UnityPlayerNativeActivity schedules and posts each
 * as a notification. Title and text come from the "title" and "content" extras, the small icon
 * from the "icon" extra or else the application's icon. A broadcast with no title (the repeating
 * alarm of StartServiceNotifycation) takes the application's label. Every notification gets its
 * own id, so a later one does not replace an earlier one.
 */
package com.GaldaTor.Eden;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

public class BootReceiver extends BroadcastReceiver {
	private static int notifyCount = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		ApplicationInfo appInfo = context.getApplicationInfo();
		String title = intent.getStringExtra("title");
		if (title == null)
			title = context.getPackageManager().getApplicationLabel(appInfo).toString();
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(intent.getIntExtra("icon", appInfo.icon))
				.setContentTitle(title)
				.setContentText(intent.getStringExtra("content"))
				.setAutoCancel(true)
				.build();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(notifyCount++, notification);
	}
}
