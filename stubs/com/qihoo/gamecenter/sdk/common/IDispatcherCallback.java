// Stand-in for the 360 game SDK's callback (a sign-in and billing service, not rebuilt here):
// a screen hands its result to it as a JSON string.
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {

	void onFinished(String data);
}
