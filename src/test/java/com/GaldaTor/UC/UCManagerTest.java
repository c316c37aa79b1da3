package com.GaldaTor.UC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.GaldaTor.Eden.UnityPlayerNativeActivityTest.logs;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.uc.gamesdk.UCGameSDK;

import com.GaldaTor.Eden.UnityPlayerNativeActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UCManagerTest {
	private Activity activity;

	@Before
	public void launch() {
		// The SDK's one instance outlives each test's activity: shut it down first.
		UCGameSDK.defaultSDK().exitSDK();
		activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
		// The reset drops the lines logged while the activity launched, which is why the "Unity"
		// log can be expected empty or to hold exactly one message.
		ShadowLog.reset();
	}

	@Test
	public void initUCSDKShowsTheFloatButtonOnlyForGoodIds() {
		// With a zero id the content view still holds only the Unity player, so no float button is
		// added. With all ids positive the button becomes the second child and is shown.
		UCManager.InitUCSDK(true, 0, 2, 3);
		assertEquals(1, content().getChildCount());
		UCManager.InitUCSDK(true, 1, 2, 3);
		View button = content().getChildAt(1);
		assertTrue(button instanceof Button);
		assertEquals(View.VISIBLE, button.getVisibility());
	}

	@Test
	public void ucLoginSendsTheSidToUnityOnlyAfterInit() {
		UCManager.UCLogin();
		assertTrue(logs("Unity").isEmpty());
		UCManager.InitUCSDK(true, 1, 2, 3);
		UCManager.UCLogin();
		// The sid is read back from the SDK because the expected message must contain the exact
		// sid that UCLogin forwarded.
		String sid = UCGameSDK.defaultSDK().getSid();
		assertNotNull(sid);
		assertEquals(List.of("UnitySendMessage Main Camera OnUCSid " + sid), logs("Unity"));
	}

	@Test
	public void submitDataHandsTheRoleAsStrings() throws Exception {
		UCManager.SubmitData("7", "Hero", "10", "1", "Zone");
		String submitted = logs("UCSDK").get(0);
		assertTrue(submitted.startsWith("submitExtendData loginGameRole "));
		// The JSON after the fixed prefix is parsed, and every field is compared as a String, so
		// numeric-looking inputs such as "7" and "10" must stay strings.
		JSONObject role = new JSONObject(submitted.substring("submitExtendData loginGameRole ".length()));
		assertEquals("7", role.get("roleId"));
		assertEquals("Hero", role.get("roleName"));
		assertEquals("10", role.get("roleLevel"));
		assertEquals("1", role.get("zoneId"));
		assertEquals("Zone", role.get("zoneName"));
	}

	@Test
	public void ucPayReachesTheSdkAndIsAnsweredUnpaid() {
		signIn();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is captured to check that the unpaid answer prints nothing. The finally block
		// restores it even if UCPay throws.
		System.setOut(new PrintStream(printed));
		try {
			UCManager.UCPay(6.0f, "order1", 1, "7", "Hero", "10");
		} finally {
			System.setOut(out);
		}
		assertTrue(logs("UCSDK").contains("pay amount=6.0 roleId=7 roleName=Hero"));
		assertEquals("", printed.toString());
	}

	@Test
	public void memberCenterAndVipPagesAnswerTheirCallbacks() {
		signIn();
		UCManager.UCMemberCenter();
		UCManager.OpenVIP();
		// The member center's callback answer is expected under log tag "tag".
		assertTrue(logs("tag").contains("page user center closed"));
		assertTrue(logs("UCSDK").contains("enterUI vip 0"));
	}

	@Test
	public void ask4UCVIPAnswersFalseOnceSignedInAndFailBeforeInit() {
		UCManager.Ask4UCVIP();
		assertEquals(List.of("UnitySendMessage Main Camera OnReturnUCVIP fail"), logs("Unity"));
		signIn();
		// The reset clears the first answer and the sign-in logs, so the assertion below sees only
		// the second answer.
		ShadowLog.reset();
		UCManager.Ask4UCVIP();
		assertEquals(List.of("UnitySendMessage Main Camera OnReturnUCVIP false"), logs("Unity"));
	}

	@Test
	public void destroyShutsTheSdkDownAndExitGameCanBeCancelled() {
		signIn();
		UCManager.Destroy();
		assertEquals(1, content().getChildCount());
		UCManager.UCLogin();
		// After Destroy, a login is refused with code -10, and UCManager logs that refusal under
		// tag "UCGameSDK".
		assertTrue(logs("UCGameSDK").contains("UCGameSdk登录接口返回数据:code=-10,msg=not initialised"));

		UCManager.ExitGame();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The exit dialog's negative button is the one that keeps the game running. After it is
		// clicked and the looper is idled, the activity must not be finishing.
		Button keepPlaying = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("继续游戏", keepPlaying.getText().toString());
		keepPlaying.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
	}

	private void signIn() {
		UCManager.InitUCSDK(true, 1, 2, 3);
		UCManager.UCLogin();
	}

	private ViewGroup content() {
		return activity.findViewById(android.R.id.content);
	}
}
