/*
 * Hosts the Unity player inside a NativeActivity and adds local notification scheduling on top of
 * it. onCreate builds the UnityPlayer and makes its view the content. The lifecycle, focus,
 * configuration and key callbacks then forward to that same player, so it must exist before any of
 * them runs. Each scheduling method wraps a BootReceiver broadcast in a PendingIntent, uses the
 * shared alamCount counter as the request code, and hands it to AlarmManager.
 * CancelAllNotifycation clears notifications already posted through NotificationManager.
 */
package com.GaldaTor.Eden;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlarmManager;
import android.app.NativeActivity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

import java.util.Calendar;
import java.util.List;

public class UnityPlayerNativeActivity extends NativeActivity {
	protected UnityPlayer mUnityPlayer;
	private ProgressDialog mProgressDialog;
	/**
	 * Request code for the next PendingIntent. Every scheduling method bumps it after scheduling
	 * succeeds, so each alarm gets its own code and does not replace an earlier one. It starts
	 * again at 0 with each new activity instance.
	 */
	private int alamCount = 0;
	// Setup activity layout
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this call comes ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// NativeActivity.onCreate claims the window surface for native code. Passing null gives
		// the surface back so the Unity player's view can draw into it.
		this.getWindow().takeSurface(null);
		this.getWindow().setFormat(PixelFormat.RGB_565);

		mUnityPlayer = new UnityPlayer(this);
		// The status bar is hidden unless the player settings explicitly set hide_status_bar to
		// false.
		if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
			this.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

		int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
		boolean trueColor8888 = false;
		// The player must be initialised before getView is called below. gles_mode falls back to
		// 1, and 32-bit colour is always off, matching the RGB_565 format set above.
		mUnityPlayer.init(glesMode, trueColor8888);

		View playerView = mUnityPlayer.getView();
		setContentView(playerView);
		playerView.requestFocus();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	protected void onDestroy() {
		// The player is shut down before the activity's own teardown runs.
		mUnityPlayer.quit();
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();

		isAppOnForeground();

	}

	@Override
	protected void onPause() {
		// Unity is paused before the framework pause, and onResume mirrors this by resuming the
		// player before the framework resume.
		mUnityPlayer.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mUnityPlayer.resume();
		super.onResume();

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	public void StartServiceNotifycation() {
		try {
			Context context = this.getApplicationContext();
			Intent i = new Intent(this, BootReceiver.class);
			// With flags 0, an existing PendingIntent with the same request code and an equal
			// intent would be handed back and reused, which is why alamCount is passed as the
			// request code.
			PendingIntent sender = PendingIntent.getBroadcast(context,
					alamCount, i, 0);
			AlarmManager am = (AlarmManager) this
					.getSystemService(Activity.ALARM_SERVICE);

			String packageName = context.getPackageName();
			PackageManager packageManager = context.getPackageManager();
			// The repeating alarm starts at time 0, which is already in the past, so it fires
			// right away and then repeats. Any failure, such as a missing meta-data bundle, ends
			// in the catch, which logs it, and alamCount is left unchanged.
			final ApplicationInfo appInfo = packageManager
					.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			// repeat interval comes from the "PushTime" meta-data entry
			am.setRepeating(AlarmManager.RTC_WAKEUP, 0, appInfo.metaData.getInt("PushTime"), sender);
			alamCount++;
		} catch (Exception e) {
			Log.e("tag", "StartServiceNotifycation failed", e);
		}
	}

	/**
	 * time 个月后触发一次通知
	 * 
	 * @param time
	 *            月份
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 */
	public void PushNotifycationPerMonth(int time, String title, String content) {
		try {
			Intent i = new Intent(this, BootReceiver.class);
			i.putExtra("title", title);
			i.putExtra("content", content);
			PendingIntent sender = PendingIntent.getBroadcast(
					getApplicationContext(), alamCount, i, 0);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			// Calendar.add clamps the day of month: time 1 on 31 January gives the last day of
			// February at the same clock time.
			calendar.add(Calendar.MONTH, time);
			AlarmManager scheduler = (AlarmManager) getSystemService(Service.ALARM_SERVICE);
			scheduler
					.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
							sender);
			alamCount++;
		} catch (Exception e) {
			Log.e("tag", e.getMessage());
		}
	}

	/**
	 * time 天后触发一次通知
	 * 
	 * @param time
	 *            天数
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 */
	public void PushNotifycationPerDay(int time, String title, String content) {
		try {
			Intent i = new Intent(this, BootReceiver.class);
			i.putExtra("title", title);
			i.putExtra("content", content);
			PendingIntent sender = PendingIntent.getBroadcast(
					getApplicationContext(), alamCount, i, 0);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			// Adding days rolls into the next year when needed; for example, time 2 on 30 December
			// lands on 1 January.
			calendar.add(Calendar.DAY_OF_YEAR, time);

			AlarmManager scheduler = (AlarmManager) getSystemService(Service.ALARM_SERVICE);
			scheduler
					.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
							sender);
			alamCount++;
		} catch (Exception e) {
			Log.e("tag", e.getMessage());
		}
	}

	/**
	 * time 秒后触发一次通知
	 * 
	 * @param time
	 *            秒
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 */
	public void PushNotifycationPerSecond(int time, String title, String content) {
		try {
			Intent i = new Intent(this, BootReceiver.class);
			i.putExtra("title", title);
			i.putExtra("content", content);
			// Unlike the month and day variants, this method also passes the application icon
			// resource id to the receiver.
			i.putExtra("icon", getApplicationInfo().icon);
			PendingIntent sender = PendingIntent.getBroadcast(
					getApplicationContext(), alamCount, i, 0);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			// For example, time 90 schedules the broadcast 1 minute 30 seconds from now, and
			// RTC_WAKEUP wakes the device for it.
			calendar.add(Calendar.SECOND, time);
			AlarmManager scheduler = (AlarmManager) getSystemService(Service.ALARM_SERVICE);
			scheduler
					.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
							sender);
			alamCount++;
		} catch (Exception e) {
			Log.e("tag", e.getMessage());
		}
	}

	/*
	 * 
	 * 取消所有的通知
	 */
	public void CancelAllNotifycation() {
		try {
			NotificationManager messageNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			// This removes notifications that are already shown; alarms scheduled through
			// AlarmManager stay pending.
			messageNotificationManager.cancelAll();
		} catch (Exception e) {
			Log.e("tag", e.getMessage());
		}
	}

	/**
	 * Returns true when any running process named after this package reports foreground
	 * importance. A null process list gives false. The loop does not stop early, and once a match
	 * sets the flag, later entries never clear it.
	 */
	public boolean isAppOnForeground() {
		// Returns a list of application processes that are running on the
		// device
		boolean isForeground = false;
		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();

		List<RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return isForeground;
		for (RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				isForeground = true;
			}
		}
		return isForeground;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		Log.d("dispatchKeyEvent", "keyCode ==" + event.getKeyCode());
		// Only ACTION_MULTIPLE events (repeated keys or character strings) go straight to the
		// player; all other actions take the normal dispatch path.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.onKeyMultiple(event.getKeyCode(),
					event.getRepeatCount(), event);

		return super.dispatchKeyEvent(event);
	}

	private void showProgressDialog() {
		// The dialog is built once, on UnityPlayer.currentActivity, and then reused; calling this
		// while the dialog is showing does nothing.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(UnityPlayer.currentActivity);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}

		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		// Does nothing when the dialog was never created or is already hidden.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
}
