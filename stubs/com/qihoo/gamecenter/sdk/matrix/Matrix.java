// Stand-in for the 360 game SDK's entry point (a sign-in and billing service, not rebuilt here).
// It opens the screen that it is given and answers with what the person at that screen would,
// as set by setAnswer for the screen's function_code; with none set the screen stays open.
// Pay answers unpaid unless a test's own call has set its answer.
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.util.HashMap;
import java.util.Map;

public class Matrix {

	private static final int FUNCTION_CODE_PAY = 1025;
	private static final String UNPAID = "{\"error_code\":-1,\"error_msg\":\"支付取消\"}";
	private static final Map<Integer, String> answers = new HashMap<Integer, String>();
	private static boolean initialized;

	public static void init(Activity activity) {
		initialized = true;
	}

	public static void destroy(Context context) {
		initialized = false;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static void setAnswer(int functionCode, String result) {
		answers.put(functionCode, result);
	}

	public static String getAppKey(Context context) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("app_key");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static void execute(Activity activity, Intent intent, IDispatcherCallback callback) {
		invokeActivity(activity, intent, callback);
	}

	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		context.startActivity(intent);
		int functionCode = intent.getIntExtra("function_code", 0);
		String result = answers.get(functionCode);
		if (result == null && functionCode == FUNCTION_CODE_PAY) {
			result = UNPAID;
		}
		if (result != null) {
			callback.onFinished(result);
		}
	}
}
