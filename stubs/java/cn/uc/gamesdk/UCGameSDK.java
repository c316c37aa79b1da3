/*
 * Stand-in for the UC game SDK (a sign-in and billing service that no registry serves), with only
 * the calls that UCManager makes. It keeps its state in the one instance from defaultSDK(), answers
 * each call at once from what it is given, and logs what it is asked under tag "UCSDK". Codes: 0
 * done, -10 not initialised, -11 nobody signed in. It takes no payment: pay always answers unpaid.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

import org.json.JSONObject;

/**
 * A status of 0, -10 or -11 comes from two fields: initSDK sets initialised only when cpId and
 * gameId are both positive, login then draws a random UUID as sid, and exitSDK clears both and
 * reports the status from before the clearing to the logout listener, if one is set. isUCVip and
 * enterUI answer with that status, so they succeed only after initSDK and then login. The login
 * overload ignores the game account hook and title, showFloatButton uses x and y only in its log,
 * and the exit dialog answers -703 to stay or -702 to quit.
 */
public class UCGameSDK {
	private static final String TAG = "UCSDK";
	private static final int NOT_INITIALISED = -10;
	private static final int NOT_LOGGED_IN = -11;
	private static final int INIT_FAILED = -100;
	private static final int UNPAID = -500;
	private static final UCGameSDK sdk = new UCGameSDK();

	private boolean initialised;
	private String sid;
	private UCCallbackListener<String> logoutListener;
	private Button floatButton;

	public static UCGameSDK defaultSDK() {
		return sdk;
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		logoutListener = listener;
	}

	public void setOrientation(UCOrientation orientation) {
		Log.i(TAG, "setOrientation " + orientation);
	}

	public void setLoginUISwitch(UCLoginFaceType type) {
		Log.i(TAG, "setLoginUISwitch " + type);
	}

	public void initSDK(Context context, UCLogLevel level, boolean debug, GameParamInfo info,
			UCCallbackListener<String> listener) {
		Log.i(TAG, "initSDK cpId=" + info.getCpId() + " gameId=" + info.getGameId());
		initialised = info.getCpId() > 0 && info.getGameId() > 0;
		if (initialised)
			listener.callback(0, "init ok");
		else
			listener.callback(INIT_FAILED, "init failed: cpId and gameId must be positive");
	}

	public void createFloatButton(Activity activity, final UCCallbackListener<String> listener) {
		Log.i(TAG, "createFloatButton");
		removeFloatButton();
		floatButton = new Button(activity);
		floatButton.setText("UC");
		floatButton.setVisibility(View.GONE);
		floatButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.callback(0, "float button");
			}
		});
		activity.addContentView(floatButton, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void showFloatButton(Activity activity, double x, double y, boolean visible) {
		Log.i(TAG, "showFloatButton " + x + "," + y + " " + visible);
		if (floatButton != null)
			floatButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void destoryFloatButton(Activity activity) {
		Log.i(TAG, "destoryFloatButton");
		removeFloatButton();
	}

	private void removeFloatButton() {
		if (floatButton != null && floatButton.getParent() != null)
			((ViewGroup) floatButton.getParent()).removeView(floatButton);
		floatButton = null;
	}

	public void login(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		Log.i(TAG, "login");
		if (!initialised) {
			listener.callback(NOT_INITIALISED, "not initialised");
			return;
		}
		sid = UUID.randomUUID().toString();
		listener.callback(0, "login ok");
	}

	public void login(Activity activity, UCCallbackListener<String> listener,
			IGameUserLogin gameUserLogin, String gameAccountTitle)
			throws UCCallbackListenerNullException {
		login(activity, listener);
	}

	public String getSid() {
		return sid;
	}

	public void submitExtendData(String key, JSONObject data) {
		Log.i(TAG, "submitExtendData " + key + " " + data);
	}

	public void isUCVip(Context context, UCCallbackListener<Boolean> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		int status = status();
		Log.i(TAG, "isUCVip " + status);
		listener.callback(status, status == 0 ? Boolean.FALSE : null);
	}

	public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		Log.i(TAG, "pay amount=" + info.getAmount() + " roleId=" + info.getRoleId()
				+ " roleName=" + info.getRoleName());
		listener.callback(UNPAID, null);
	}

	public void enterUserCenter(Context context, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		enterUI(context, "user center", listener);
	}

	public void enterUI(Context context, String page, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		int status = status();
		Log.i(TAG, "enterUI " + page + " " + status);
		listener.callback(status, status == 0 ? "page " + page + " closed" : "page " + page + " refused");
	}

	public void exitSDK() {
		int status = status();
		Log.i(TAG, "exitSDK " + status);
		initialised = false;
		sid = null;
		if (logoutListener != null)
			logoutListener.callback(status, "exit");
	}

	public void exitSDK(Activity activity, final UCCallbackListener<String> listener) {
		Log.i(TAG, "exitSDK dialog");
		new AlertDialog.Builder(activity)
				.setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.callback(-703, "继续游戏");
					}
				})
				.setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.callback(-702, "退出游戏");
					}
				})
				.show();
	}

	private int status() {
		if (!initialised)
			return NOT_INITIALISED;
		return sid == null ? NOT_LOGGED_IN : 0;
	}

	private static void check(Object listener) throws UCCallbackListenerNullException {
		if (listener == null)
			throw new UCCallbackListenerNullException("listener is null");
	}
}
