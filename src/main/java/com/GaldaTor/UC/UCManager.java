/*
 * Acts as a static bridge between Unity and the UC game SDK. Unity calls these methods directly,
 * and results go back through UnityPlayer.UnitySendMessage to the "Main Camera" object. InitUCSDK
 * has to run first, because login, pay and user-centre calls all go through
 * UCGameSDK.defaultSDK(), and its asynchronous init result decides whether the floating button
 * appears. Login returns the session id as OnUCSid, the VIP query answers as OnReturnUCVIP, and
 * Destroy or ExitGame shut the SDK down. Every call uses UnityPlayer.currentActivity, so a Unity
 * activity must be current.
 */
package com.GaldaTor.UC;

import android.util.Log;

import cn.uc.gamesdk.GameUserLoginResult;
import cn.uc.gamesdk.IGameUserLogin;
import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class UCManager {
	/**
	 * Destroy skips removing the floating button when this flag is true.
	 */
	static boolean s_Exit = false;

	public static void InitUCSDK(boolean debug, int cpId, int gameId,
			int serverId) {
		System.out.println("----Uc正在初始化------");
		Log.d("TAG","InitUCSDK");
		// 设置SDK退出通知监听
		try {
			// Logs every logout notice with its status code. Codes -10, -11, 0 and -2 each print
			// their own console line, and any other code is only logged.
			UCGameSDK.defaultSDK().setLogoutNotifyListener(
					new UCCallbackListener<String>() {

						@Override
						public void callback(int statuscode, String msg) {
							String s = "游戏接收到用户退出通知。" + msg + statuscode;
							Log.e("UCGameSDK", s);
							if (statuscode == -10) {
								System.out.println("-- uc未初始化----");
							}
							if (statuscode == -11) {
								System.out.println("-- 请登录----");
							}
							if (statuscode == 0) {
								System.out.println("-- 执行销毁悬浮按钮----");
							}
							if (statuscode == -2) {
								System.out.println("-- 退出当前账号接口----");
							}
						}
					});
		} catch (UCCallbackListenerNullException e) {
		}

		// 初始化参数
		GameParamInfo gpi = new GameParamInfo();
		// These three ids go into the GameParamInfo that initSDK receives below.
		gpi.setCpId(cpId);
		gpi.setGameId(gameId);
		gpi.setServerId(serverId);
		try {
			UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
			

			UCGameSDK.defaultSDK().setLoginUISwitch(
					UCLoginFaceType.USE_WIDGET);
			// 异步调用，结果在回调中返回
			UCGameSDK.defaultSDK().initSDK(UnityPlayer.currentActivity,
					UCLogLevel.DEBUG, debug, gpi,
					new UCCallbackListener<String>() {

						@Override
						public void callback(int code, String msg) {
							Log.d("tag", "ucinitResult");
							Log.d("tag", msg);
							// Only status 0 means initialisation worked, and only then is the
							// floating button created and shown. Any other code leaves just the
							// logged message.
							if (code == 0) {
								Log.d("tag", "initUCSDK success");
								try {
									UCGameSDK.defaultSDK().createFloatButton(
											UnityPlayer.currentActivity,
											new UCCallbackListener<String>() {

												@Override
												public void callback(
														int code, String msg) {

												}
											});
									UCGameSDK.defaultSDK().showFloatButton(
											UnityPlayer.currentActivity, 0.0, 0.0,
											true);
								} catch (Exception e) {
									Log.e("tag", e.getMessage());
								}

							}
						}
					});
		} catch (Exception e) {
		}
	}

	public static void SubmitData(String roleID, String roleName, String roleLv,
			String zoneId, String zoneName) {
		try {
			JSONObject jsonExData = new JSONObject();
			// All five values go in as strings, so the role level arrives as a JSON string such as
			// "10" rather than a number. The object is submitted under the "loginGameRole" key,
			// and any exception from building or submitting it ends in the catch.
			jsonExData.put("roleId", roleID);
			jsonExData.put("roleName", roleName);
			jsonExData.put("roleLevel", roleLv);
			jsonExData.put("zoneId", zoneId);
			jsonExData.put("zoneName", zoneName);
			UCGameSDK.defaultSDK().submitExtendData("loginGameRole",
					jsonExData);
		} catch (Exception e) {
		}

	}

	public static void UCLogin() {
		Log.d("tag", "UCLogin");
		// Login shows SDK screens, so the work is posted to the activity's UI thread whatever
		// thread Unity calls from. UCLogin therefore returns before login finishes.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					String gameAccountTitle = "勇斗地下城";
					boolean gameAccountEnable = false;

					UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>() {

						@Override
						public void callback(int code, String msg) {
							Log.e("UCGameSDK", "UCGameSdk登录接口返回数据:code=" + code
									+ ",msg=" + msg);
							// On code 0 the session id is read from the SDK and sent to Unity's
							// OnUCSid. Code -10 means the SDK was not initialised, and every other
							// code only reaches the log.
							if (code == 0) {
								String sid = UCGameSDK.defaultSDK().getSid();
								System.out.println("----标识符 sid---" + sid);
								UnityPlayer.UnitySendMessage("Main Camera",
										"OnUCSid", sid);
							}
							if (code == -10) {
								System.out.println("----未进行初始化------");
							}

						}
					};
					if (gameAccountEnable) {
						// 游戏账号体系 自定义登录界面/新注册用户登录需
						// 传递IGameUserLogin接口的实现类
						IGameUserLogin gameUserLoginHook = new IGameUserLogin() {

							@Override
							public GameUserLoginResult process(String userName,
									String passWord) {
								// A non-empty sid from verifyGameUser becomes login result 0 with
								// that sid; a null or empty one becomes -201 with an empty sid.
								GameUserLoginResult galr = new GameUserLoginResult();
								String sid = verifyGameUser(userName, passWord);
								if (sid != null && sid != "" && sid.length() > 0) {
									galr.setLoginResult(0);
									galr.setSid(sid);
								} else {
									galr.setLoginResult(-201);
									galr.setSid("");
								}
								return galr;
							}
						};
						UCGameSDK.defaultSDK().login(
								UnityPlayer.currentActivity,
								loginCallbackListener, gameUserLoginHook,
								gameAccountTitle);
					} else {
						// 快速登录
						UCGameSDK.defaultSDK().login(
								UnityPlayer.currentActivity,
								loginCallbackListener);
					}
				} catch (UCCallbackListenerNullException e) {
					e.printStackTrace();
				}
			}
		});

	}

	public static void Destroy() {
		if (!s_Exit) {

			// The button is removed only when an activity is current, since destoryFloatButton
			// takes one.
			if (UnityPlayer.currentActivity != null)
				UCGameSDK.defaultSDK().destoryFloatButton(
						UnityPlayer.currentActivity);
		}
		// exitSDK runs on every call, whether or not the button was removed.
		UCGameSDK.defaultSDK().exitSDK();
	}

	/**
	 * 调用UC的退出
	 * 
	 */
	public static void ExitGame() {
		System.out.println("-----调用uc的退出------");
		UCGameSDK.defaultSDK().exitSDK(UnityPlayer.currentActivity,
				new UCCallbackListener<String>() {

					@Override
					public void callback(int code, String msg) {

						// Any code other than -703 or -702 is ignored, just like -703.
						if (-703 == code) {
							// 继续游戏，不做任何操作
						} else if (-702 == code) {
							// 退出游戏，结束应用进程
							System.exit(0);
						}
					}

				});
	}

	/**
	 * Shared by every UCPay call. On status 0 with a non-null order, it prints the order id,
	 * amount, pay way number and pay way name joined by commas. Nothing is sent back to Unity.
	 */
	private static UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>() {
		public void callback(int statusCode, OrderInfo orderInfo) {
			if (statusCode == 0) {
				if (orderInfo != null) {
					String orderId = orderInfo.getOrderId();
					float orderAmount = orderInfo.getOrderAmount();
					int payWay = orderInfo.getPayWay();
					String payWayName = orderInfo.getPayWayName();
					System.out.print(orderId + "," + orderAmount + ","
							+ payWay + "," + payWayName);
				}
			}

		}
	};

	/**
	 * uc支付
	 * 
	 * @param money
	 *            价格
	 * @param order
	 *            订单号
	 * @param serverId
	 *            分区id
	 * @param roleId
	 *            角色id
	 * @param roleName
	 *            角色名字
	 * @param roleLevel
	 *            角色等级
	 */
	public static void UCPay(float money, String order, int serverId,
			String roleId, String roleName, String roleLevel) {
		Log.e("tag", "UCPay");
		// The payment is built from the role arguments, with roleLevel as the grade and money as
		// the amount. It is started on the application context and reports through
		// payResultListener.
		PaymentInfo pInfo = new PaymentInfo();
		pInfo.setCustomInfo("callback");
		pInfo.setServerId(serverId);
		pInfo.setRoleId(roleId);
		pInfo.setRoleName(roleName);
		pInfo.setGrade(roleLevel);
		pInfo.setNotifyUrl("http://192.168.1.1/notifypage.do");
		pInfo.setAmount(money);
		try {
			UCGameSDK.defaultSDK()
					.pay(UnityPlayer.currentActivity.getApplicationContext(),
							pInfo, payResultListener);

		} catch (UCCallbackListenerNullException e) {
		}
	}

	/**
	 * uc会员中心
	 */
	public static void UCMemberCenter() {
		Log.e("tag", "UCMemberCenter");
		try {
			// The user centre opens on the application context, and its callback only logs the
			// returned text.
			UCGameSDK.defaultSDK().enterUserCenter(
					UnityPlayer.currentActivity.getApplicationContext(),
					new UCCallbackListener<String>() {

						@Override
						public void callback(int code, String msg) {
							Log.e("tag", msg);
						}

					});
		} catch (UCCallbackListenerNullException ne) {
			Log.e("tag", ne.getLocalizedMessage());
		}
	}

	public static void Ask4UCVIP() {
		try {
			UCGameSDK.defaultSDK().isUCVip(UnityPlayer.currentActivity,
					new UCCallbackListener<Boolean>() {
						@Override
						public void callback(int statusCode, Boolean isVip) {
							// Status 0 sends "true" or "false" built from isVip, or "null" if the
							// SDK passes none. Any other status sends "fail", so the Unity side
							// receives one of these strings.
							if (statusCode == 0) {
								UnityPlayer.UnitySendMessage("Main Camera",
										"OnReturnUCVIP", "" + isVip);
							} else {
								UnityPlayer.UnitySendMessage("Main Camera",
										"OnReturnUCVIP", "fail");
							}
						}
					});
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}

	}

	public static void OpenVIP() {
		try {
			// Opens the SDK page named "vip"; the result callback ignores its status and data.
			UCGameSDK.defaultSDK().enterUI(UnityPlayer.currentActivity,
					"vip", new UCCallbackListener<String>() {
						@Override
						public void callback(int statuscode, String data) {
						}
					});
		} catch (UCCallbackListenerNullException e) {
		}
	}

	/**
	 * 检验用户信息是否正确，身份验证时使用
	 */
	static String verifyGameUser(String username, String password) {
		String sid = "";
		if (username.equals(password)) {
			sid = "SID_PLACEHOLDER";
		}
		return sid;
	}
}
