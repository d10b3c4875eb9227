/*
 * Drives the forgot-password screen. submit builds a fresh screen, types an email and taps submit,
 * and each test then checks the toast that follows. One test follows a known address back to
 * Login, and the other sends blank, malformed and unknown addresses through the local and server
 * checks.
 */
package com.DalriNor.Referral.modules.authentication;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.DalriNor.Referral.AppTestCase;
import com.ZalneTor.Referral.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J3: forgot password. */
public class ForgetPasswordTest extends AppTestCase {

	private ForgetPasswordActivity submit(String email) {
		ForgetPasswordActivity screen = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
		type(screen, R.id.email_address, email);
		click(screen, R.id.forget_password_submit);
		return screen;
	}

	@Test
	public void knownEmailShowsTheServersMessageThenLogin() {
		submit("affiliate@example.com");

		waitForToast("Password reset instructions have been sent to affiliate@example.com.");
		// The Login intent must carry FLAG_ACTIVITY_CLEAR_TOP. Masking the flags gives a nonzero
		// result only when that bit is set.
		assertTrue((next(LoginActivity.class).getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void emailIsCheckedBeforeAndByTheServer() {
		ForgetPasswordActivity screen = submit("");
		// The blank case expects the usernameRequired string, not a message specific to email.
		waitForToast(screen.getString(R.string.usernameRequired));
		submit("not-an-email");
		waitForToast(screen.getString(R.string.emailInvalid));
		submit("nobody@example.com");
		waitForToast("No account found for this email address.");
	}
}
