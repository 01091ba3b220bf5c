package com.dravidor.dzz.qihoo.utils;

public interface QihooUserInfoListener {

	/**
	 * @param userInfo 请求失败时为 null
	 */
	void onGotUserInfo(QihooUserInfo userInfo);
}
