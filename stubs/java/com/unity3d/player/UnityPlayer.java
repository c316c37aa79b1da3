/*
 * Stand-in for the Unity engine's player (com.unity3d.player.UnityPlayer), which is not rebuilt
 * here. It is a plain FrameLayout that logs under tag "Unity" what would reach the engine: the
 * lifecycle calls and the messages sent with UnitySendMessage. getSettings returns the
 * application's manifest meta-data.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
	public static Activity currentActivity;

	public UnityPlayer(Activity activity) {
		super(activity);
		currentActivity = activity;
	}

	public static void UnitySendMessage(String object, String method, String message) {
		Log.i("Unity", "UnitySendMessage " + object + " " + method + " " + message);
	}

	public Bundle getSettings() {
		try {
			Bundle metaData = getContext().getPackageManager().getApplicationInfo(
					getContext().getPackageName(), PackageManager.GET_META_DATA).metaData;
			return metaData != null ? metaData : new Bundle();
		} catch (PackageManager.NameNotFoundException e) {
			return new Bundle();
		}
	}

	public void init(int glesMode, boolean trueColor8888) {
		Log.i("Unity", "init gles_mode=" + glesMode + " trueColor8888=" + trueColor8888);
	}

	public View getView() {
		return this;
	}

	public void pause() {
		Log.i("Unity", "pause");
	}

	public void resume() {
		Log.i("Unity", "resume");
	}

	public void quit() {
		Log.i("Unity", "quit");
	}

	public void configurationChanged(Configuration newConfig) {
		Log.i("Unity", "configurationChanged " + newConfig);
	}

	public void windowFocusChanged(boolean hasFocus) {
		Log.i("Unity", "windowFocusChanged " + hasFocus);
	}
}
