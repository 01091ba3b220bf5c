/*
 * Robolectric tests that drive MainActivity the way the Unity game does: they call its public
 * methods with a game object and callback name, then check the UnitySendMessage lines, toasts and
 * started activities. Every test gets a fresh activity, an empty message list and a local
 * UserInfoServer. Matrix answers each SDK screen with the reply stored by setAnswer for its
 * function_code. Because the user lookup runs on a background thread, tests call settle before
 * asserting.
 */
package com.dravidor.dzz.qihoo.activity;

import static com.dravidor.dzz.qihoo.activity.UnityCallsExample.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.dravidor.dzz.qihoo.R;
import com.dravidor.dzz.server.UserInfoServer;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private UserInfoServer server;

	@Before
	public void setUp() throws IOException {
		// messages is a static list shared by all tests, so it is cleared first; assertMessages
		// compares against the whole list, in order.
		UnityPlayer.messages.clear();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// The port comes from the configured URL so the activity's lookup reaches this server;
		// tearDown stops it so the next test can bind the same port again.
		server = new UserInfoServer(URI.create(activity.getString(R.string.user_info_url)).getPort());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void assertMessages(String... messages) {
		assertEquals(Arrays.asList(messages), UnityPlayer.messages);
	}

	/**
	 * Registers the token with the server and makes the login screen (function_code 257) answer
	 * errno 0 with that token. It then logs in and waits, returning the first intent started,
	 * which is the login screen.
	 */
	private Intent login(String token, String id) throws InterruptedException {
		server.addUser(token, id);
		Matrix.setAnswer(257, "{\"errno\":0,\"data\":{\"access_token\":\"" + token + "\"}}");
		activity.login("Game", "OnLogin");
		settle();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void startSetsUpTheSdkAndDestroyReleasesIt() {
		assertTrue(Matrix.isInitialized());
		controller.destroy();
		assertFalse(Matrix.isInitialized());
	}

	@Test
	public void initAnswers112501() {
		activity.init("Game", "OnInit");
		assertMessages("Game.OnInit(112501)");
	}

	@Test
	public void quitStaysOnZeroAndFinishesOnOther() {
		// Quit screen 2050: which 0 should leave the activity running and send nothing, and which
		// 1 should finish it and send 112108.
		Matrix.setAnswer(2050, "{\"which\":0,\"label\":\"继续游戏\"}");
		activity.quit("Game", "OnQuit");
		assertFalse(activity.isFinishing());
		assertMessages();
		Matrix.setAnswer(2050, "{\"which\":1,\"label\":\"退出\"}");
		activity.quit("Game", "OnQuit");
		assertTrue(activity.isFinishing());
		assertMessages("Game.OnQuit(112108)");
	}

	@Test
	public void loginSendsTokenAndUserId() throws InterruptedException {
		assertEquals(257, login("t1", "ID").getIntExtra("function_code", 0));
		assertMessages("Game.OnLogin(t1|ID)");
	}

	@Test
	public void cancelledLoginSendsNoRequest() throws InterruptedException {
		server.addUser("t1", "ID");
		// With errno -1 the test expects no progress dialog and no message, meaning the user
		// lookup never starts.
		Matrix.setAnswer(257, "{\"errno\":-1,\"data\":{\"access_token\":\"t1\"}}");
		activity.login("Game", "OnLogin");
		settle();
		assertNull(ShadowDialog.getLatestDialog());
		assertMessages();
	}

	@Test
	public void unknownTokenGivesToast() throws InterruptedException {
		// "nobody" is never registered, so the server answers 401 and the task delivers null; the
		// test expects a failure toast and no message.
		Matrix.setAnswer(257, "{\"errno\":0,\"data\":{\"access_token\":\"nobody\"}}");
		activity.login("Game", "OnLogin");
		settle();
		assertEquals("获取用户信息失败", ShadowToast.getTextOfLatestToast());
		assertMessages();
	}

	@Test
	public void switchAccountAnswersAtLoginsCallback() throws InterruptedException {
		login("t1", "ID");
		// The second login should be reported under the callback names given at the first login,
		// since switchAccount's own argument is empty.
		server.addUser("t2", "ID2");
		Matrix.setAnswer(258, "{\"errno\":0,\"data\":{\"access_token\":\"t2\"}}");
		activity.switchAccount("");
		settle();
		assertMessages("Game.OnLogin(t1|ID)", "Game.OnLogin(t2|ID2)");
	}

	private Intent pay() {
		// The assertions below show this argument order: amount 6, app_ext_1 z1, app_order_id o1,
		// then notify_uri.
		activity.pay("6", "z1", "o1", "http://localhost/notify");
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void payOpensScreenWithOrderAndLogin() throws InterruptedException {
		login("t1", "ID");
		// A null answer makes Matrix fall back to its unpaid reply. The extras must still carry
		// the order fields plus the last login's user id and token.
		Matrix.setAnswer(1025, null);
		Bundle extras = pay().getExtras();
		assertEquals(1025, extras.getInt("function_code"));
		String[] keys = { "amount", "app_order_id", "notify_uri", "app_ext_1", "qihoo_user_id", "access_token" };
		String[] values = new String[keys.length];
		for (int i = 0; i < keys.length; i++) {
			values[i] = extras.getString(keys[i]);
		}
		assertArrayEquals(new String[] { "6", "o1", "http://localhost/notify", "z1", "ID", "t1" }, values);
		assertEquals("支付结束", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void invalidAccessTokenRefusesNextPay() throws InterruptedException {
		login("t1", "ID");
		// The test expects this error_code to toast the expired-token text and to make the next
		// pay fail before any screen opens, so getNextStartedActivity is null.
		Matrix.setAnswer(1025, "{\"error_code\":4010201}");
		pay();
		assertEquals("AccessToken已失效，请重新登录", ShadowToast.getTextOfLatestToast());
		// Resetting proves the second assertion sees a new toast, not the earlier one.
		ShadowToast.reset();
		assertNull(pay());
		assertEquals("AccessToken已失效，请重新登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payResultNotJsonGivesQuitGameToast() throws InterruptedException {
		login("t1", "ID");
		// A reply that is not JSON should toast the quit_game string.
		Matrix.setAnswer(1025, "not json");
		pay();
		assertEquals(activity.getString(R.string.quit_game), ShadowToast.getTextOfLatestToast());
	}

	private void update(String url, int button) throws InterruptedException {
		// Clicks the requested button on the newest alert, then settles so any download thread can
		// finish.
		activity.showUpdataDialog(url, "Game", "OnUpdate", "1.0", "1.1");
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		settle();
	}

	@Test
	public void updateQuitAnswers2() throws InterruptedException {
		update("http://localhost:1/game.apk", DialogInterface.BUTTON_NEGATIVE);
		assertMessages("Game.OnUpdate(2)");
	}

	@Test
	public void updateDownloadsAndInstalls() throws Exception {
		final byte[] apk = "apk bytes".getBytes("UTF-8");
		// Port 0 lets the system pick a free port; the handler sends the exact byte length, so the
		// downloader sees the real content length.
		HttpServer files = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		files.createContext("/game.apk", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				exchange.sendResponseHeaders(200, apk.length);
				exchange.getResponseBody().write(apk);
				exchange.close();
			}
		});
		files.start();
		try {
			update("http://localhost:" + files.getAddress().getPort() + "/game.apk", DialogInterface.BUTTON_POSITIVE);
		} finally {
			// Stopped in finally so the port is released even if update throws.
			files.stop(0);
		}
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("application/vnd.android.package-archive", intent.getType());
		// The install intent must point at a file holding exactly the served bytes.
		assertArrayEquals(apk, Files.readAllBytes(Paths.get(intent.getData().getPath())));
		assertMessages("Game.OnUpdate(1)");
	}

	@Test
	public void failedDownloadGivesToast() throws InterruptedException {
		// The test relies on nothing answering at port 1, so the download fails. It expects a
		// toast, the progress dialog closed and no install intent.
		update("http://localhost:1/game.apk", DialogInterface.BUTTON_POSITIVE);
		assertEquals("下载新版本失败", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
