/*
 * Drives the login and register screens against a fresh server, reading back the codes sent, the
 * stored users, the requests and the remembered login in shared preferences. logIn builds a login
 * screen, fills it and waits until the screen finishes or a toast shows, which covers both success
 * and refusal. The register checks run in turn on one screen: phone format, code, password
 * strength, then a phone that already has an account.
 */
package com.sq.sqb.account;

import static com.sq.sqb.Shop.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.sq.sqb.LandReminderActivity;
import com.sq.sqb.R;
import com.sq.sqb.RegisteredReminderActivity;
import com.sq.sqb.Shop;
import com.sq.sqb.ShopTestRunner;
import com.sq.sqb.sharedpreferences.SharedPreferencesUtils;
import com.sq.sqb.util.SignMD5HttpUtils;
import com.sq.sqb.utilinterfaces.CommonStatic;

import shopserver.ShopServer;

/** Login and register, through their screens against the stand-in server. */
@RunWith(ShopTestRunner.class)
public class LoginRegisterTest {

	private ShopServer server;

	@Before
	public void fresh() throws Exception {
		server = Shop.fresh();
		// UID is static, so it is cleared to start every test logged out.
		CommonStatic.UID = null;
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private String codeSentTo(String phone) {
		JsonObject sent = Shop.record("phone_codes", "phone", phone);
		// Null when no code was sent to that phone, so callers can wait for one to appear.
		return sent == null ? null : sent.get("code").getAsString();
	}

	/** Logs in on a new login screen and waits for its answer. */
	private LandReminderActivity logIn(String phone, String password, boolean remember) {
		LandReminderActivity login = Robolectric.buildActivity(LandReminderActivity.class).setup().get();
		type(login, R.id.lend_zh_Edittext, phone);
		type(login, R.id.lend_mm_Edittext, password);
		((CheckBox) login.findViewById(R.id.checkBox1)).setChecked(remember);
		// The toast is reset so an earlier toast cannot end the wait below.
		ShadowToast.reset();
		click(login, R.id.lend_center_tt);
		Shop.waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
		return login;
	}

	@Test
	public void aNewUserRegistersAndThenLogsInWithThatPhone() {
		RegisteredReminderActivity register = Robolectric.buildActivity(RegisteredReminderActivity.class).setup().get();
		TextView getCode = register.findViewById(R.id.user_yanzhengma_submitview);
		// Typing the eleventh digit asks for a code by itself; the button then counts down.
		type(register, R.id.user_name_view, "13912345678");
		// The countdown label shows that the code request has gone out.
		Shop.waitFor(() -> getCode.getText().toString().endsWith("秒后重发"));
		assertFalse(getCode.isClickable());
		assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
		type(register, R.id.user_yanzhengma_view, codeSentTo("13912345678"));
		type(register, R.id.user_password_view, "abc12345");
		click(register, R.id.center_textview);
		Shop.waitFor(register::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

		JsonObject user = Shop.record("users", "mobile", "13912345678");
		// The server stores an MD5 of the password rather than the password itself, and login
		// sends the same MD5.
		assertEquals(SignMD5HttpUtils.md5("abc12345"), user.get("password").getAsString());

		LandReminderActivity login = logIn("13912345678", "abc12345", true);
		assertTrue(login.isFinishing());
		assertEquals(user.get("uid").getAsString(), CommonStatic.UID);
		assertEquals(SignMD5HttpUtils.md5("abc12345"), server.requests("u_login").get(0).get("password"));
		// The remember box keeps the phone and password for the next login screen.
		Map<String, String> kept = new SharedPreferencesUtils(login).getlandreminder();
		// bol is "1" when the remember box was checked; the wrong-password test expects "-1" when
		// it was not.
		assertEquals("1", kept.get("bol"));
		LandReminderActivity again = Robolectric.buildActivity(LandReminderActivity.class).setup().get();
		assertEquals("13912345678", ((EditText) again.findViewById(R.id.lend_zh_Edittext)).getText().toString());
		assertTrue(((CheckBox) again.findViewById(R.id.checkBox1)).isChecked());
	}

	@Test
	public void aWrongPasswordIsRefusedWithTheServersMessage() {
		// The account's phone with a wrong password: the screen stays open, shows the server's
		// message and sets no UID.
		LandReminderActivity login = logIn("13800000001", "654321", false);
		assertFalse(login.isFinishing());
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(CommonStatic.UID);
		assertEquals("-1", new SharedPreferencesUtils(login).getlandreminder().get("bol"));
	}

	@Test
	public void registerRefusesABadPhoneAWrongCodeASimplePasswordAndAPhoneAlreadyRegistered() {
		ActivityController<RegisteredReminderActivity> c = Robolectric.buildActivity(RegisteredReminderActivity.class).setup();
		RegisteredReminderActivity register = c.get();
		// Four digits fail the phone check on the screen, so the code request is refused without
		// reaching phone_validate.
		type(register, R.id.user_name_view, "1234");
		click(register, R.id.user_yanzhengma_submitview);
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		assertTrue(server.requests("phone_validate").isEmpty());

		// No code was sent (the phone has an account), so an empty code field is no match.
		type(register, R.id.user_name_view, "13800000001");
		Shop.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		type(register, R.id.user_password_view, "abc12345");
		click(register, R.id.center_textview);
		assertEquals("验证码错误！", ShadowToast.getTextOfLatestToast());

		type(register, R.id.user_name_view, "13912345678");
		Shop.waitFor(() -> codeSentTo("13912345678") != null
				&& ((TextView) register.findViewById(R.id.user_yanzhengma_submitview)).getText().toString().endsWith("秒后重发"));
		String code = codeSentTo("13912345678");
		// Any value other than the code sent: 000000, or 111111 if that happens to be the code.
		type(register, R.id.user_yanzhengma_view, code.equals("000000") ? "111111" : "000000");
		type(register, R.id.user_password_view, "abc12345");
		click(register, R.id.center_textview);
		assertEquals("验证码错误！", ShadowToast.getTextOfLatestToast());
		type(register, R.id.user_yanzhengma_view, code);
		// Five characters are refused as too simple before any register request is sent.
		type(register, R.id.user_password_view, "12345");
		click(register, R.id.center_textview);
		assertEquals("密码设置太简单！请重新输入后再提交！", ShadowToast.getTextOfLatestToast());
		assertTrue(server.requests("register").isEmpty());

		// A phone that has an account gets no code, and registering it is refused by the server.
		type(register, R.id.user_name_view, "13800000001");
		Shop.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		// No code goes to a registered phone, so the button keeps its plain label.
		assertEquals("获取验证码", ((TextView) register.findViewById(R.id.user_yanzhengma_submitview)).getText().toString());
		type(register, R.id.user_yanzhengma_view, code);
		type(register, R.id.user_password_view, "abc12345");
		ShadowToast.reset();
		// The earlier code passes the screen's own checks, so this time the request reaches the
		// server, which refuses the phone: exactly one register request, and the screen stays
		// open.
		click(register, R.id.center_textview);
		Shop.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
		assertFalse(register.isFinishing());
		assertEquals(1, server.requests("register").size());
	}
}
