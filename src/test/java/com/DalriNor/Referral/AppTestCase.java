/*
 * A base class for Robolectric tests that gives each test its own ReferralServiceStub and static
 * state reset after it. Before each test it starts the stub and points the app at it through the
 * referral.baseUrl system property. After each test it stops the stub and nulls every static
 * self-typed field of the listed managers and of every compiled observer class. The static helpers
 * drive screens through waitFor, which pumps the main looper and polls a condition; next,
 * waitForToast, waitForAlert and signIn are built on it.
 */
package com.DalriNor.Referral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.DalriNor.Referral.constants.AppConstant;
import com.DalriNor.Referral.managers.ImageRequestManager;
import com.DalriNor.Referral.managers.SharedPreferenceManager;
import com.DalriNor.Referral.managers.api.APIManager;
import com.DalriNor.Referral.modules.authentication.LoginActivity;
import com.DalriNor.Referral.modules.lead.HomeActivity;
import com.ZalneTor.Referral.R;
import com.ralsavik.cmlibrary.CacheManager;
import com.ralsavik.cmlibrary.ContentManager;
import com.ralsavik.notificationmanager.observers.DeviceRegisteredOnGCMObserver;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import referralstub.ReferralServiceStub;

/**
 * Runs the app in Robolectric against a fresh referral service stand-in on 127.0.0.1, and clears
 * the app's singletons afterwards so that no test sees another's observers or queues.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	/** ContentManager.finalize clears the shared instance: retired singletons stay reachable. */
	private static final List<Object> retired = new ArrayList<>();

	/**
	 * Set anew before each test; a test may stop it early to make the server unreachable, and
	 * stopServiceAndResetSingletons stops it again afterwards.
	 */
	protected ReferralServiceStub service;

	@Before
	public void startService() throws Exception {
		// Port 0 rather than a fixed one, so the address in use is only known through baseUrl().
		service = ReferralServiceStub.start(0);
		// Set before any activity is built, so the app's requests in this test go to this stub.
		System.setProperty("referral.baseUrl", service.baseUrl());
	}

	@After
	public void stopServiceAndResetSingletons() throws Exception {
		service.stop();
		List<Class<?>> singletons = new ArrayList<>(Arrays.asList(APIManager.class, SharedPreferenceManager.class,
				ContentManager.class, CacheManager.class, ImageRequestManager.class, DeviceRegisteredOnGCMObserver.class));
		// Every compiled class in the observers package is added by file name, so for example
		// X.class becomes com.DalriNor.Referral.observers.X; this reads target/classes, so it
		// needs a built project.
		for (String name : new File("target/classes/com/DalriNor/Referral/observers").list()) {
			singletons.add(Class.forName("com.DalriNor.Referral.observers." + name.replace(".class", "")));
		}
		for (Class<?> singleton : singletons) {
			for (Field field : singleton.getDeclaredFields()) {
				// Only a static field whose declared type is exactly the class itself is treated
				// as its shared instance; fields of other types are left alone.
				if (Modifier.isStatic(field.getModifiers()) && field.getType() == singleton) {
					field.setAccessible(true);
					// The old instance is kept in retired before the field is nulled, so garbage
					// collection cannot finalize it while the next test's instance is in use.
					retired.add(field.get(null));
					field.set(null, null);
				}
			}
		}
		// RedSkinTest changes skinColor, so both flags go back to their starting values for the
		// next test.
		ContentManager.alertShown = false;
		AppDelegate.skinColor = AppConstant.SKIN_COLOR.SOLAR_UNIVERSE;
	}

	/** Runs the main looper until the condition holds, for ten seconds at most. */
	public static void waitFor(String what, BooleanSupplier condition) {
		// The deadline is 10000 ms from the first call.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Runs the tasks queued on the main looper, so callbacks posted from background work
			// run before the condition is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// fail throws AssertionError, which is what ends the loop on timeout.
			if (System.currentTimeMillis() > end) {
				fail("Timed out waiting for " + what);
			}
			try {
				// A 20 ms pause lets background threads, such as network calls to the stub, make
				// progress between passes.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Rethrown unchecked, so callers need not declare InterruptedException.
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits for the next activity the app starts, checks its class and brings it up. */
	public static <T extends Activity> T next(Class<T> screen) {
		// A one-element array, because the lambda can only write to captured state and must keep
		// the intent it consumed.
		Intent[] started = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so it has to be stored on the same
		// pass that sees it.
		waitFor(screen.getSimpleName(), () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		// If the app starts a different screen, this fails at once rather than waiting for the
		// expected one.
		assertEquals(screen.getName(), started[0].getComponent().getClassName());
		return Robolectric.buildActivity(screen, started[0]).setup().get();
	}

	public static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	public static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	public static void assertDrawable(int expectedResId, Drawable drawable) {
		assertEquals(expectedResId, shadowOf(drawable).getCreatedFromResId());
	}

	public static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	/** Clicks the action view of an action-bar item that the screen adds in code (id 10). */
	public static void clickMenuItem(Activity screen) {
		shadowOf(screen).getOptionsMenu().findItem(10).getActionView().performClick();
	}

	public static void waitForToast(String text) {
		// Only the latest toast counts: a matching toast followed by a different one keeps the
		// wait going until timeout.
		waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	public static AlertDialog waitForAlert(String title) {
		// The title goes through String.valueOf, so a dialog with no title compares as "null" and
		// never matches a real title.
		waitFor("alert " + title, () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Signs in with the seeded affiliate through the login screen. */
	public static HomeActivity signIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.username, "affiliate@example.com");
		type(login, R.id.password, "secret123");
		// Submitting sends the login request to the stub; next then waits for HomeActivity and
		// fails if another screen starts first.
		click(login, R.id.submit);
		return next(HomeActivity.class);
	}
}
