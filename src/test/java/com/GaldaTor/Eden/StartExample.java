/*
 * The start: plays the host's part and no more. It launches UnityPlayerNativeActivity under
 * Robolectric as Android launches it, then calls the UC bridge as the game's first scene's scripts
 * would, and prints what Unity (and the UC SDK stand-in) received. Run it with
 * mvn test -Dtest=StartExample
 */
package com.GaldaTor.Eden;

import com.GaldaTor.UC.UCManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartExample {
	@Test
	public void start() {
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
		UCManager.InitUCSDK(true, 1, 1, 1);
		UCManager.UCLogin();
	}
}
