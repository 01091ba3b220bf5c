/*
 * Fetches the user for an access token on a new background thread by requesting the user_info_url
 * resource with the token and app key as query parameters. The parsed user, or null on any
 * failure, is then posted to the listener on the main thread. doCancel only sets a flag that is
 * checked just before delivery, so it suppresses the callback but not the request.
 */
package com.dravidor.dzz.qihoo.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dravidor.dzz.qihoo.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 在后台向游戏用户信息服务器请求 access_token 对应的用户，在主线程交给监听者
 */
public class QihooUserInfoTask {

	/**
	 * Written by doCancel and read inside the posted Runnable, so volatile keeps the latest value
	 * visible.
	 */
	private volatile boolean isCancelled = false;

	public static QihooUserInfoTask newInstance() {
		return new QihooUserInfoTask();
	}

	public void doRequest(Context context, String accessToken, String appKey,
			final QihooUserInfoListener listener) {
		final String url = context.getString(R.string.user_info_url) + "?access_token="
				+ URLEncoder.encode(accessToken) + "&app_key=" + URLEncoder.encode(appKey);
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				QihooUserInfo userInfo = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(5000);
					conn.setReadTimeout(5000);
					InputStream is = conn.getInputStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					int len;
					while ((len = is.read(buffer)) != -1) {
						body.write(buffer, 0, len);
					}
					is.close();
					// A 4xx reply such as 401 makes getInputStream throw, so userInfo stays null
					// and the listener receives null.
					userInfo = QihooUserInfo.parseJson(body.toString("UTF-8"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The Runnable can only capture an effectively final local, hence this copy.
				final QihooUserInfo result = userInfo;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (!isCancelled) {
							listener.onGotUserInfo(result);
						}
					}
				});
			}
		}.start();
	}

	public void doCancel() {
		isCancelled = true;
	}
}
