/*
 * Robolectric tests of the gift rules: the colouring of a gift's price text, the server refusing a
 * wrong check answer, and the sign-in prompt on a signed-out obtain. call() turns the async
 * ApiRequest into a blocking one by waiting for its response, and the screen steps reuse
 * GiftScreensTest's helpers to open the gift detail and find dialogs.
 */
package com.du91.mobilegamebox.gift;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.du91.mobilegamebox.AppContext;
import com.du91.mobilegamebox.R;
import com.du91.mobilegamebox.TestServer;
import com.du91.mobilegamebox.account.LoginActivity;
import com.du91.mobilegamebox.account.TestLogin;
import com.du91.mobilegamebox.account.utils.AccountManager;
import com.du91.mobilegamebox.gift.data.GiftOrderRequest;
import com.du91.mobilegamebox.net.ApiRequest;
import com.du91.mobilegamebox.net.ResponseData;
import com.du91.mobilegamebox.net.ResponseListener;
import com.du91.mobilegamebox.protocol.validate.ValidateRequest;
import com.du91.mobilegamebox.protocol.validate.ValidateResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The rules the gift handlers and the server's gift calls check. */
@RunWith(RobolectricTestRunner.class)
public class GiftRulesTest {
	private StubServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		app = RuntimeEnvironment.getApplication();
		((AppContext) app).setStarted(true);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * The listener stores the response in a one-element array and the wait ends once it is set;
	 * the response code passed to the listener is not used, only ResponseData.
	 */
	private ResponseData call(ApiRequest request) throws InterruptedException {
		final ResponseData[] result = new ResponseData[1];
		request.execute(new ResponseListener() {
			@Override
			public void onResponse(int code, ResponseData response) {
				result[0] = response;
			}
		});
		TestServer.waitFor(new TestServer.Condition() {
			@Override
			public boolean done() {
				return result[0] != null;
			}
		});
		return result[0];
	}

	@Test
	public void bothConditionAmountsAreColoured() {
		// With 150 and 20 the two amounts are joined into one string.
		SpannableString text = GiftDetailFragment.buildConditionText(app, 150, 20);
		assertEquals("150金币或20萌币", text.toString());
		ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
		// The first coloured span ends at 3, the length of "150"; the second covers exactly "20".
		assertEquals(3, text.getSpanEnd(spans[0]));
		assertEquals("20", text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString());
	}

	@Test
	public void aWrongAnswerGetsNoCode() throws Exception {
		TestLogin.signIn("alice");
		String token = AccountManager.getInstance().getToken();
		// A check question is fetched first, since the order carries its value together with an
		// answer.
		ValidateResult check = (ValidateResult) call(ValidateRequest.create(token)).data;
		// The answer "99" is taken as wrong here, so the order must fail with code 7.
		ResponseData response = call(GiftOrderRequest.create("301", token, check.value, "99"));
		assertEquals(7, response.code);
		assertEquals("验证失败", response.message);
		synchronized (server) {
			// The failed order must leave gift 301's remaining count at 42.
			assertEquals(42, server.find("gifts", "id", 301).getInt("remain"));
		}
	}

	@Test
	public void signedOutObtainAsksToSignInThenGoesOn() throws Exception {
		View root = GiftScreensTest.detail("301");
		root.findViewById(R.id.toolbar_gift_status_layout).performClick();
		// nextDialog(null) is given no earlier dialog; below it is given the first one, to get the
		// dialog that follows it.
		Dialog ask = GiftScreensTest.nextDialog(null);
		assertEquals(app.getString(R.string.gift_need_login), GiftScreensTest.text(ask.getWindow().getDecorView(), R.id.dialog_content));
		ask.findViewById(R.id.dialog_login).performClick();
		// The dialog's login button starts LoginActivity.
		assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// once signed in, the obtain goes on to its check question
		TestLogin.signIn("alice");
		// After the sign-in, the next dialog is the check question, found by its input field.
		Dialog check = GiftScreensTest.nextDialog(ask);
		assertEquals(true, check.findViewById(R.id.dialog_input) != null);
	}
}
