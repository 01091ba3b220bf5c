/*
 * Reads the id field of a user-info JSON reply and treats the user as valid only when that id is
 * non-empty.
 */
package com.dravidor.dzz.qihoo.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏用户信息服务器根据 access_token 返回的用户
 */
public class QihooUserInfo {

	private String id;

	public static QihooUserInfo parseJson(String jsonString) throws JSONException {
		QihooUserInfo userInfo = new QihooUserInfo();
		// optString gives "" when the key is absent, so an error body such as {"error":...} yields
		// an invalid user, while text that is not JSON throws.
		userInfo.id = new JSONObject(jsonString).optString("id");
		return userInfo;
	}

	public String getId() {
		return id;
	}

	public boolean isValid() {
		return !TextUtils.isEmpty(id);
	}
}
