/*
 * Connects a Unity game to a game-center SDK driven through Matrix. Unity calls the public
 * methods, which start SDK screens by sending ContainerActivity intents with a "function_code"
 * extra. Each SDK result comes back as a JSON string to an IDispatcherCallback. Login and account
 * switch share one path: the callback parses access_token, QihooUserInfoTask fetches the user, and
 * "token|userId" goes to the Unity object and method saved by login. Payment reads the token, the
 * user and the order values kept in fields, so it depends on a finished login. A second part shows
 * an update dialog, downloads an APK on a worker thread and reports the outcome to Unity.
 */
package com.dravidor.dzz.qihoo.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dravidor.dzz.qihoo.R;
import com.dravidor.dzz.qihoo.payment.QihooPayInfo;
import com.dravidor.dzz.qihoo.utils.ProgressUtil;
import com.dravidor.dzz.qihoo.utils.QihooUserInfo;
import com.dravidor.dzz.qihoo.utils.QihooUserInfoListener;
import com.dravidor.dzz.qihoo.utils.QihooUserInfoTask;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {

	// QT与AccessToken是否失效的标识
	protected static boolean isAccessTokenValid = true;
	/**
	 * Both flags are static, so all instances share them. getUserInfo sets both to true, the pay
	 * callback clears one of them on its two token error codes, and pay() refuses to open the SDK
	 * while either flag is false.
	 */
	protected static boolean isQTValid = true;

	private Button getVersion;
	Context mContext = null;
	private ProgressDialog mProgress;
	protected QihooUserInfo mQihooUserInfo;
	/**
	 * Written by the login and switch callbacks, and left null when parsing fails. It is read by
	 * getUserInfo, onGotUserInfo and getQihooPay, so a later login replaces the token used by
	 * later payments.
	 */
	private String mAccessToken = null;
	/**
	 * pay() stores these four values and getQihooPay reads them while the request is built. Before
	 * the first pay the three strings are empty and payCallbackUrl is null.
	 */
	private String payMoney = "";
	private String zoneId = "";
	private String orderId = "";
	private String payCallbackUrl;

	/**
	 * The Unity object and method names are saved here by login, quit and init, so that
	 * asynchronous callbacks know where to reply. A callback that fires before its matching call
	 * sends null names.
	 */
	private String loginGameobject;
	private String loginCallback;
	private String quitGameobject;
	private String quitCallback;
	private String initGameobject;
	private String initCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Kept for the toasts raised by the pay callback and by pay().
		mContext = this;

		// 初始化360SDK
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// onCreate already runs on the UI thread, so runOnUiThread runs this at once
				// rather than queueing it.
				Matrix.init(MainActivity.this);
			}
		});
	}

	/**
	 * Makes no SDK call. It saves the target names and answers Unity on the UI thread with the
	 * fixed string "112501".
	 */
	public void init(String gameObject, String initCallback) {
		initGameobject = gameObject;
		this.initCallback = initCallback;
		System.out.println(gameObject + "====init=====" + initCallback);
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				unitySendMessage(initGameobject, MainActivity.this.initCallback,
						"112501");
			}
		});
	}

	/**
	 * The SDK call is moved to the UI thread, and its result arrives later in mLoginCallback,
	 * which replies to the names saved here.
	 */
	public void login(String gameObject, String loginCallback) {
		System.out.println(gameObject + "====登陆==login=====" + loginCallback);
		loginGameobject = gameObject;
		this.loginCallback = loginCallback;
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				Intent intent = getLoginIntent(true);

				Matrix.execute(MainActivity.this, intent, mLoginCallback);

			}
		});
	}

	/**
	 * Only screen_orientation depends on the argument; every other extra is a constant.
	 */
	private Intent getLoginIntent(boolean isLandScape) {
		Intent intent = new Intent(this, ContainerActivity.class);
		intent.putExtra("function_code", 257);
		intent.putExtra("screen_orientation", isLandScape);
		intent.putExtra("login_show_close_icon", true);
		intent.putExtra("support_offline", false);
		intent.putExtra("show_autologin_switch", true);
		intent.putExtra("hide_wellcom", false);
		intent.putExtra("autologin_noui", false);
		intent.putExtra("show_dlg_on_failed_autologin", true);
		return intent;
	}

	/**
	 * Returns null when the current layout has no view with this id, and then the switch intent
	 * carries a null extra.
	 */
	private String getUiBackgroundPicPath() {

		EditText et = findViewById(R.id.bgPictruePath);
		if (null != et) {
			return et.getText().toString();
		}
		return null;
	}

	private String getUiBackgroundPathInAssets() {

		EditText et = findViewById(R.id.bgAssetsPicturePath);
		if (null != et) {
			return et.getText().toString();
		}

		return null;

	}

	/**
	 * Unity hears nothing from this callback when the login is cancelled or when no token can be
	 * parsed. Only a non-empty token moves on to getUserInfo.
	 */
	private IDispatcherCallback mLoginCallback = new IDispatcherCallback() {

		@Override
		public void onFinished(String data) {

			if (!isCancelLogin(data)) {
				mAccessToken = parseAccessTokenFromLoginResult(data);
				if (!TextUtils.isEmpty(mAccessToken)) {
					getUserInfo();
				}
			}
		}
	};

	/**
	 * 判断用户是否取消登录或者退出登录
	 * 
	 * @param result
	 *            sdk 返回消息
	 * @return boolean true 表示取消登录或者退出登录
	 */
	private boolean isCancelLogin(String result) {
		try {
			JSONObject json = new JSONObject(result);
			// A missing or non-integer errno becomes -1 and counts as a cancel. For example
			// {"errno":-1} returns true, while {"errno":0,"data":{...}} and unparseable text both
			// return false.
			int errno = json.optInt("errno", -1);
			if (-1 == errno) {

				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	private String parseAccessTokenFromLoginResult(String loginRes) {
		String accessToken = null;
		try {
			// The expected shape is {"data":{"access_token":"..."}}. A missing key or bad JSON
			// throws, the stack trace is printed, and null is returned.
			JSONObject jsonRes = new JSONObject(loginRes);

			JSONObject content = jsonRes.getJSONObject("data");

			accessToken = content.getString("access_token");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return accessToken;
	}

	/**
	 * A fresh token resets both validity flags before the request starts. The progress dialog can
	 * be cancelled, and cancelling it calls doCancel on the same task.
	 */
	private void getUserInfo() {
		// 得到token后，根据access_token获取用户信息
		isAccessTokenValid = true;
		isQTValid = true;
		final QihooUserInfoTask userInfoTask = QihooUserInfoTask
				.newInstance();
		final ProgressDialog progress = ProgressUtil.show(this,
				R.string.sohusuishenkan, R.string.neteasemicroblog,
				new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if (userInfoTask != null) {
							userInfoTask.doCancel();
						}
					}
				});
		// The SDK's app key is sent together with the token. The listener dismisses the progress
		// dialog first, then either shows a failure toast or passes a valid user to onGotUserInfo.
		userInfoTask.doRequest(this, mAccessToken, Matrix.getAppKey(this),
				new QihooUserInfoListener() {
					@Override
					public void onGotUserInfo(QihooUserInfo userInfo) {
						System.out.println("=======progress===========" + progress);
						progress.dismiss();
						if (userInfo == null || !userInfo.isValid()) {
							System.out.println("=======progress1111===========" + userInfo );
							Toast.makeText(MainActivity.this, "获取用户信息失败",
									Toast.LENGTH_LONG).show();
						} else {
							System.out.println("=======progress22222===========");
							MainActivity.this.onGotUserInfo(userInfo);
						}
					}
				});
	}

	/**
	 * A valid user replaces mQihooUserInfo, while anything else clears it and shows a toast. Only
	 * a stored and valid user leads to the Unity reply.
	 */
	public void onGotUserInfo(final QihooUserInfo userInfo) {
		System.out.println("-----onGotUserInfo----33333----");
		if (userInfo != null && userInfo.isValid()) {
			mQihooUserInfo = userInfo;
		} else {
			Toast.makeText(this, "未从获取Qihoo UserInfo", Toast.LENGTH_SHORT).show();
			clearLoginResult();
		}
		if (mQihooUserInfo == null) {
			Toast.makeText(this, "未从获取Qihoo UserInfo", Toast.LENGTH_LONG).show();
		} else if (!userInfo.isValid()) {
			Toast.makeText(this, "未从获取Qihoo UserInfo", Toast.LENGTH_LONG).show();
		} else {

			// For example, token "abc" and user id "42" give "abc|42", which goes to the object
			// and method saved by the last login() call.
			String resStr = mAccessToken + "|" + mQihooUserInfo.getId();

			System.out.println(loginGameobject+"-----onGotUserInfo--------"+loginCallback);
			unitySendMessage(loginGameobject, loginCallback, resStr);
		}
	}

	/**
	 * 清除本地登录信息
	 */
	private void clearLoginResult() {
		mQihooUserInfo = null;
	}

	/**
	 * 让用户选择插件内的某一个账号进行切换
	 */
	public void switchAccount(String msg) {
		Intent intent = getSwitchAccountIntent(true);
		Matrix.invokeActivity(this, intent, mAccountSwitchCallback);

	}

	private IDispatcherCallback mAccountSwitchCallback = new IDispatcherCallback() {

		@Override
		public void onFinished(String data) {

			if (!isCancelLogin(data)) {
				mAccessToken = parseAccessTokenFromLoginResult(data);
				System.out.println("======mAccessToken====="
						+ (TextUtils.isEmpty(mAccessToken) ? "empty" : "***"));
				if (!TextUtils.isEmpty(mAccessToken)) {
					getUserInfo();
				}
			}
		}
	};

	/**
	 * The background extras come from the two EditText readers and can be null.
	 */
	private Intent getSwitchAccountIntent(boolean isLandScape) {

		Intent intent = new Intent(this, ContainerActivity.class);
		intent.putExtra("screen_orientation", true);
		intent.putExtra("function_code", 258);
		intent.putExtra("login_show_close_icon", false);
		intent.putExtra("support_offline", false);
		intent.putExtra("hide_wellcom", false);
		intent.putExtra("ui_background_pictrue", getUiBackgroundPicPath());
		intent.putExtra("ui_background_picture_in_assets",
				getUiBackgroundPathInAssets());
		intent.putExtra("need_activation_code", false);
		return intent;
	}

	/**
	 * The arguments are stored before the flag checks, so getQihooPay can read them whichever
	 * branch runs. If either flag is false, only a toast appears and the SDK is not opened until a
	 * new login or switch resets the flags.
	 */
	public void pay(String money, String zoneId, String orderId,
			String callbackUrl) {
		System.out.println("====pay()=====" + money + "|" + zoneId + "|"
				+ orderId + "|" + callbackUrl);
		payMoney = money;
		this.zoneId = zoneId;
		this.orderId = orderId;
		payCallbackUrl = callbackUrl;
		if (!isAccessTokenValid) {
			Toast.makeText(mContext, "AccessToken已失效，请重新登录",
					Toast.LENGTH_SHORT).show();
		} else if (!isQTValid) {
			Toast.makeText(mContext, "QT已失效，请重新登录", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = getPayIntent(true, true);
			// getPayIntent puts no function_code of its own, so the code is added to the intent
			// here.
			intent.putExtra("function_code", 1025);
			intent.putExtra("ui_background_pictrue", "");
			Matrix.invokeActivity(this, intent, mPayCallback);
		}
	}

	/**
	 * Copies each QihooPayInfo value into a Bundle under the SDK's key names, then attaches the
	 * bundle to a ContainerActivity intent.
	 */
	protected Intent getPayIntent(boolean isLandScape, boolean isFixed) {

		Bundle bundle = new Bundle();

		// 根据充值金额是否允许用户修改，生成QihooPayInfo对象

		QihooPayInfo qihooPayInfo = getQihooPayInfo(isFixed);

		bundle.putBoolean("screen_orientation", isLandScape);

		bundle.putString("ui_background_pictrue", "");

		// 根据用户的登录信息生成的payInfo.
		bundle.putString("access_token", qihooPayInfo.getAccessToken());
		bundle.putString("qihoo_user_id", qihooPayInfo.getQihooUserId());

		// 充值金额
		bundle.putString("amount", qihooPayInfo.getMoneyAmount());
		// 兑换比率
		bundle.putString("rate", qihooPayInfo.getExchangeRate());

		// 产品名称
		bundle.putString("product_name", qihooPayInfo.getProductName());

		// 产品ID
		bundle.putString("product_id", qihooPayInfo.getProductId());
		// 支付成功后通知的地址
		bundle.putString("notify_uri", qihooPayInfo.getNotifyUri());
		// 应用名称
		bundle.putString("app_name", qihooPayInfo.getAppName());

		bundle.putString("app_user_name", qihooPayInfo.getAppUserName());

		bundle.putString("app_user_id", qihooPayInfo.getAppUserId());

		bundle.putString("app_order_id", qihooPayInfo.getAppOrderId());

		bundle.putString("app_ext_1", qihooPayInfo.getAppExt1());

		bundle.putString("app_ext_2", qihooPayInfo.getAppExt2());

		Intent intent = new Intent(this, ContainerActivity.class);

		intent.putExtras(bundle);

		return intent;
	}

	/**
	 * With isFixed true, the amount is the money last passed to pay(); with false it is "0". For
	 * example, pay("60", ...) makes "60" the amount extra.
	 */
	protected QihooPayInfo getQihooPayInfo(boolean isFixed) {
		QihooPayInfo qihooPayInfo;
		if (isFixed) {
			qihooPayInfo = getQihooPay(payMoney);
		} else {
			qihooPayInfo = getQihooPay("0");
		}
		return qihooPayInfo;
	}

	/**
	 * Empty data is ignored. Once the JSON parses, codes 0, 1, -1 and -2 restore both flags,
	 * 4010201 clears the token flag, 4009911 clears the QT flag, and any other code changes
	 * nothing. No branch sends anything to Unity.
	 */
	protected IDispatcherCallback mPayCallback = new IDispatcherCallback() {

		@Override
		public void onFinished(String data) {
			if (!TextUtils.isEmpty(data)) {
				boolean isCallbackParseOk = false;
				try {
					JSONObject jsonRes = new JSONObject(data);

					// error_code 状态码： 0 支付成功， -1 支付取消， -2 支付失败， 4010201 accesstoken非法
					int errorCode = jsonRes.optInt("error_code");
					// optInt never throws, so reaching this line means the JSON was parsed. The
					// quit_game toast below shows only when parsing failed.
					isCallbackParseOk = true;
					switch (errorCode) {
					case 0:
						Log.e("IDispatcherCallback", "===IDispatcherCallback===oooook=");
                        isAccessTokenValid = true;
                        isQTValid = true;
                        Toast.makeText(mContext, "支付结束", Toast.LENGTH_SHORT).show();
                        break;
					case 1:
						isAccessTokenValid = true;
						isQTValid = true;
						Toast.makeText(mContext, "支付结束", Toast.LENGTH_SHORT)
								.show();
						break;
					case -1:
						isAccessTokenValid = true;
						isQTValid = true;
						Toast.makeText(mContext, "支付结束", Toast.LENGTH_SHORT)
								.show();
						break;
					case -2:
						isAccessTokenValid = true;
						isQTValid = true;
						Toast.makeText(mContext, "支付结束", Toast.LENGTH_SHORT)
								.show();
						break;
					case 4010201:
						isAccessTokenValid = false;
						Toast.makeText(mContext, "AccessToken已失效，请重新登录", Toast.LENGTH_SHORT)
								.show();
						break;
					case 4009911:

						isQTValid = false;
						Toast.makeText(mContext, "QT已失效，请重新登录",
								Toast.LENGTH_SHORT).show();
						break;
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (!isCallbackParseOk) {
					Toast.makeText(mContext, getString(R.string.quit_game),
							Toast.LENGTH_LONG).show();
				}
			}
		}
	};

	/**
	 * qihooUserId stays null when no user info is stored. zoneId goes to app_ext_1, orderId to
	 * app_order_id and payCallbackUrl to notify_uri; the product, rate, app name and app user
	 * fields are fixed strings.
	 */
	private QihooPayInfo getQihooPay(String money_amount) {
		String qihooUserId = null;

		if (mQihooUserInfo != null) {
			qihooUserId = mQihooUserInfo.getId();

		}

		QihooPayInfo payInfo = new QihooPayInfo();

		payInfo.setAccessToken(mAccessToken);
		payInfo.setQihooUserId(qihooUserId);
		payInfo.setMoneyAmount(money_amount);
		payInfo.setExchangeRate("10");
		payInfo.setProductName("钻石(游戏币)");
		payInfo.setProductId("100");
		payInfo.setNotifyUri(payCallbackUrl);
		payInfo.setAppName("BT战争");
		payInfo.setAppUserName("玩家");
		payInfo.setAppUserId("1888");
		payInfo.setAppExt1(zoneId);
		payInfo.setAppExt2("");
		payInfo.setAppOrderId(orderId);

		return payInfo;

	}

	/**
	 * Unlike init and login, this opens the SDK from the calling thread without runOnUiThread. The
	 * saved names are read by mQuitCallback.
	 */
	public void quit(String gameObject, String quitCallback) {
		quitGameobject = gameObject;
		this.quitCallback = quitCallback;
		System.out.println(gameObject + "====quit====" + quitCallback);
		Bundle bundle = new Bundle();

		bundle.putBoolean("screen_orientation", true);

		bundle.putString("ui_background_pictrue", "");
		bundle.putInt("function_code", 2050);

		Intent intent = new Intent(this, ContainerActivity.class);
		intent.putExtras(bundle);

		Matrix.invokeActivity(this, intent, mQuitCallback);

	}

	/**
	 * A toast always shows the button index and label. which 0 keeps the game running; any other
	 * value, including -1 when the key is missing, ends the activity and sends "112108". Bad JSON
	 * is caught and nothing is sent.
	 */
	private IDispatcherCallback mQuitCallback = new IDispatcherCallback() {

		@Override
		public void onFinished(String data) {

			try {

				JSONObject json = new JSONObject(data);

				int which = json.optInt("which", -1);

				// 按钮描述
				String label = json.optString("label");

				Toast.makeText(mContext,
						"按钮标识：" + which + "，按钮描述:" + label, Toast.LENGTH_LONG)
						.show();

				switch (which) {

				case 0:

					break;

				default:
					// finish() schedules the activity's end, and onDestroy then runs
					// Matrix.destroy. The Unity reply is sent right after this request.
					MainActivity.this.finish();
					unitySendMessage(MainActivity.this.quitGameobject,
							MainActivity.this.quitCallback, "112108");
					break;
				}

			} catch (Exception e) {
				e.printStackTrace();

			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with Matrix.init in onCreate.
		Matrix.destroy(this);

	}

	// 以下是更新功能相关代码
	private final String TAG = getClass().getName();

	/**
	 * The handler shows toasts only for 0, 2 and 4; the other codes fall into its empty default
	 * branch.
	 */
	private final int UPDATA_NONEED = 0;
	private final int UPDATA_CLIENT = 1;

	private final int GET_UNDATAINFO_ERROR = 2;
	private final int SDCARD_NOMOUNTED = 3;
	private final int DOWN_ERROR = 4;

	/**
	 * This field is built while the activity is constructed on the main thread, so the no-argument
	 * Handler uses the main looper. That lets the download thread post toasts safely.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UPDATA_NONEED:
				Toast.makeText(getApplicationContext(), "不需要更新",
						Toast.LENGTH_SHORT).show();
				break;

			case GET_UNDATAINFO_ERROR:

				Toast.makeText(getApplicationContext(), "获取服务器更新信息失败",
						Toast.LENGTH_LONG).show();
				break;

			case DOWN_ERROR:
				Toast.makeText(getApplicationContext(), "下载新版本失败",
						Toast.LENGTH_LONG).show();
				break;

			default:

				break;

			}
		}

	};

	/**
	 * showUpdataDialog stores these values, and the dialog, downLoadApk and installApk read them
	 * later.
	 */
	private String downloadUrl = "";
	private String cancelDownloadCallback = "";
	private String cancelDownloadCallObjectName = "";
	private String oldVersion = "";
	private String newVersion = "";

	/**
	 * The dialog cannot be cancelled, so the user has to pick a button. "Exit" sends "2" to the
	 * saved cancel callback, and "Update" starts the download.
	 */
	public void showUpdataDialog(final String downloadUrl,
			final String cancelDownloadCallObjectName, final String cancelDownloadCallback,
			final String oldVersion, final String newVersion) {
		this.downloadUrl = downloadUrl;
		this.cancelDownloadCallback = cancelDownloadCallback;
		this.cancelDownloadCallObjectName = cancelDownloadCallObjectName;
		this.oldVersion = oldVersion;
		this.newVersion = newVersion;
		System.out.println("downloadUrl======:" + downloadUrl);
		System.out.println("cancelDownloadCallback======:"
				+ cancelDownloadCallback);
		System.out.println("cancelDownloadCallObjectName======:"
				+ cancelDownloadCallObjectName);
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				builder.setTitle("BT战争版本升级");
				builder.setMessage("【建议在wifi环境下载】\n 当前版本:" + MainActivity.this.oldVersion + " 最新版本:"
						+ MainActivity.this.newVersion);

				builder.setCancelable(false);

				builder.setNegativeButton("退出游戏",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								unitySendMessage(MainActivity.this.cancelDownloadCallObjectName,
										MainActivity.this.cancelDownloadCallback, "2");
							}
						});
				builder.setPositiveButton("更新版本",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Log.i(TAG, "下载apk更新");
								downLoadApk();

							}
						});

				AlertDialog dialog = builder.create();
				dialog.show();
			}
		});
	}

	/*
	 * 从服务器中下载APK
	 */
	protected void downLoadApk() {

		// The dialog cannot be cancelled, so it stays up until the worker thread dismisses it on
		// success or on failure. It is passed to the download call.
		final ProgressDialog pd = new ProgressDialog(this);

		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

		pd.setMessage("正在下载更新...");

		pd.setCanceledOnTouchOutside(false);
		pd.setCancelable(false);

		pd.show();

		new Thread() {
			@Override
			public void run() {
				try {
					File file = DownLoadManager.getFileFromServer(downloadUrl,
							pd);

					sleep(3000);

					installApk(file);

					pd.dismiss();

				} catch (Exception e) {

					// Any exception from the download, the sleep or the install ends up here. The
					// error message is posted through the handler so that its toast is shown on
					// the UI thread.
					pd.dismiss();
					Message msg = new Message();
					msg.what = DOWN_ERROR;
					handler.sendMessage(msg);
					e.printStackTrace();
				}
			}
		}.start();

	}

	/**
	 * Opens the package installer for the file through ACTION_VIEW with the APK MIME type. It then
	 * sends "1" to Unity at once, without waiting for the install to finish.
	 */
	protected void installApk(File file) {

		Intent intent = new Intent();

		intent.setAction(Intent.ACTION_VIEW);

		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
		unitySendMessage(cancelDownloadCallObjectName,
				cancelDownloadCallback, "1");
	}

	/**
	 * Logs only the target names and passes param to UnitySendMessage unchanged.
	 */
	private void unitySendMessage(String objectName, String callback,
			String param) {
		// param 可能含有 access_token，不写入日志
		System.out.println("【【【【【【【objectName:" + objectName + "|callback:"
				+ callback + "】】】】】】】");
		UnityPlayer.UnitySendMessage(objectName, callback, param);
	}
}
