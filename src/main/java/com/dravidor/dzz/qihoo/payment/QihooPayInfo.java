/*
 * Holds the fields of one 360 payment order as strings, each read and written through a plain
 * getter and setter pair with no checks, parsing or conversion.
 */
package com.dravidor.dzz.qihoo.payment;

/**
 * 360 支付订单的信息，MainActivity 据此生成支付界面的参数
 */
public class QihooPayInfo {

	/**
	 * Every field starts null and stays null until its setter runs; nothing here validates a
	 * value, so null or empty strings pass through unchanged to whoever reads them.
	 */
	private String accessToken;
	private String qihooUserId;
	/**
	 * Amount and exchange rate are kept as text rather than numbers, so no rounding or format
	 * check happens here; a caller that stores "6" reads back exactly "6".
	 */
	private String moneyAmount;
	private String exchangeRate;
	private String productName;
	private String productId;
	private String notifyUri;
	private String appName;
	private String appUserName;
	private String appUserId;
	private String appOrderId;
	/**
	 * The two extension fields carry free text that this class gives no meaning to.
	 */
	private String appExt1;
	private String appExt2;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getQihooUserId() {
		return qihooUserId;
	}

	public void setQihooUserId(String qihooUserId) {
		this.qihooUserId = qihooUserId;
	}

	public String getMoneyAmount() {
		return moneyAmount;
	}

	public void setMoneyAmount(String moneyAmount) {
		this.moneyAmount = moneyAmount;
	}

	public String getExchangeRate() {
		return exchangeRate;
	}

	public void setExchangeRate(String exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getNotifyUri() {
		return notifyUri;
	}

	public void setNotifyUri(String notifyUri) {
		this.notifyUri = notifyUri;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppUserName() {
		return appUserName;
	}

	public void setAppUserName(String appUserName) {
		this.appUserName = appUserName;
	}

	public String getAppUserId() {
		return appUserId;
	}

	public void setAppUserId(String appUserId) {
		this.appUserId = appUserId;
	}

	public String getAppOrderId() {
		return appOrderId;
	}

	public void setAppOrderId(String appOrderId) {
		this.appOrderId = appOrderId;
	}

	public String getAppExt1() {
		return appExt1;
	}

	public void setAppExt1(String appExt1) {
		this.appExt1 = appExt1;
	}

	public String getAppExt2() {
		return appExt2;
	}

	public void setAppExt2(String appExt2) {
		this.appExt2 = appExt2;
	}
}
