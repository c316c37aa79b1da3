/*
 * Tests UnityPlayerNativeActivity under Robolectric, with a freshly launched activity for every
 * test from launch. They check how the activity hosts the Unity player and forwards its lifecycle,
 * read through the "Unity" log. They check that the push methods schedule wake-up alarms whose
 * broadcasts BootReceiver turns into notifications, that notifications can be cancelled, and that
 * the foreground check works. An alarm is fired by sending its PendingIntent and then idling the
 * main looper, and only then is the shadow NotificationManager read. logs is public and static so
 * that UCManagerTest can reuse it.
 */
package com.GaldaTor.Eden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerNativeActivityTest {
	private ActivityController<UnityPlayerNativeActivity> controller;
	private UnityPlayerNativeActivity activity;

	@Before
	public void launch() {
		// setup() drives the activity through create, start and resume, so every test begins with
		// a resumed activity and with the launch's log lines already recorded.
		controller = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
		activity = controller.get();
	}

	@Test
	public void launchHostsThePlayerAndForwardsTheLifecycle() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertSame(activity.mUnityPlayer, content.getChildAt(0));
		assertSame(activity, UnityPlayer.currentActivity);
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		controller.pause().stop().destroy();
		// windowFocusChanged lines are filtered out so that only init and the lifecycle calls are
		// compared, in order: init at create, resume from setup, then pause and quit. The stop
		// step adds no line.
		assertEquals(Arrays.asList("init gles_mode=1 trueColor8888=false", "resume", "pause", "quit"),
				logs("Unity").stream().filter(m -> !m.startsWith("windowFocus")).toList());
	}

	@Test
	public void pushNotifycationSchedulesOneAlarmEachThatPostsItsNotification() throws Exception {
		// before and after bracket the three calls, so each trigger time, taken from the clock
		// inside a call, must lie between before+step and after+step.
		long before = System.currentTimeMillis();
		activity.PushNotifycationPerSecond(90, "t1", "c1");
		activity.PushNotifycationPerDay(2, "t2", "c2");
		activity.PushNotifycationPerMonth(1, "t3", "c3");
		long after = System.currentTimeMillis();
		List<ScheduledAlarm> alarms = shadowOf(alarmManager()).getScheduledAlarms();
		assertEquals(3, alarms.size());
		// Each pair is a Calendar field and an amount, in the order of the calls above.
		// PushNotifycationPerSecond(90) must trigger 90 seconds after the call.
		int[][] steps = { { Calendar.SECOND, 90 }, { Calendar.DAY_OF_YEAR, 2 }, { Calendar.MONTH, 1 } };
		for (int i = 0; i < 3; i++) {
			ScheduledAlarm alarm = alarms.get(i);
			assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
			assertTrue(alarm.getTriggerAtMs() >= plus(before, steps[i])
					&& alarm.getTriggerAtMs() <= plus(after, steps[i]));
			assertEquals("t" + (i + 1), shadowOf(alarm.operation).getSavedIntent().getStringExtra("title"));
		}
		// send() delivers the saved broadcast, and idling the main looper lets
		// BootReceiver.onReceive run before the posted notifications are read.
		alarms.get(0).operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Notification posted = shadowOf(notificationManager()).getAllNotifications().get(0);
		assertEquals("t1", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("c1", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void startServiceNotifycationRepeatsEveryPushTimeUnderTheAppLabel() throws Exception {
		activity.StartServiceNotifycation();
		ScheduledAlarm alarm = shadowOf(alarmManager()).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// 86400000 ms is 24*60*60*1000, one day.
		assertEquals(86400000L, alarm.getIntervalMs());
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Notification posted = shadowOf(notificationManager()).getAllNotifications().get(0);
		// The repeating alarm carries no title, so BootReceiver falls back to the application
		// label, which is expected to be "Eden".
		assertEquals("Eden", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
	}

	@Test
	public void cancelAllNotifycationClearsEveryPostedNotification() {
		BootReceiver receiver = new BootReceiver();
		// onReceive is called directly. Each call takes the next notifyCount id, so the second
		// notification does not replace the first and two stay posted.
		receiver.onReceive(activity, new Intent().putExtra("title", "a"));
		receiver.onReceive(activity, new Intent().putExtra("title", "b"));
		assertEquals(2, shadowOf(notificationManager()).size());
		activity.CancelAllNotifycation();
		assertEquals(0, shadowOf(notificationManager()).size());
	}

	@Test
	public void isAppOnForegroundNeedsItsOwnProcessInTheForeground() {
		RunningAppProcessInfo own = new RunningAppProcessInfo(activity.getPackageName(), 1, null);
		RunningAppProcessInfo other = new RunningAppProcessInfo("other.app", 2, null);
		other.importance = RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		own.importance = RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(Arrays.asList(own, other));
		assertTrue(activity.isAppOnForeground());
		// The same info object held by the shadow is changed, so the check now sees its own
		// process as cached, even though other.app stays in the foreground.
		own.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
		assertFalse(activity.isAppOnForeground());
	}

	/**
	 * The step is added with Calendar, so the expected time follows calendar rules. Adding one
	 * MONTH to 31 January gives the last day of February, not 3 March.
	 */
	private static long plus(long millis, int[] step) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		calendar.add(step[0], step[1]);
		return calendar.getTimeInMillis();
	}

	private AlarmManager alarmManager() {
		return (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
	}

	private NotificationManager notificationManager() {
		return (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Returns the messages logged under tag, in the order they were logged.
	 */
	public static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}
}
