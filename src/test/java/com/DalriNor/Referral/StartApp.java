package com.DalriNor.Referral;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.DalriNor.Referral.constants.AppConstant;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import referralstub.ReferralServiceStub;

/**
 * Starts the app as a user would, with Robolectric as its host: the referral service stand-in on
 * 127.0.0.1 (port from -Dreferral.port, 8089 by default), AppDelegate, the manifest's launcher
 * activity and the splash delay; then it prints the screen reached and its visible texts, and
 * takes one command a line from standard input (see README), printing the screen after each, until
 * the input ends or the app finishes its last screen.
 * Not part of the test suite: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartApp.TaskActivity.class)
public class StartApp {

	/** Notes which screens called finishAffinity: the screens below them in the app's task close too. */
	@Implements(Activity.class)
	public static class TaskActivity extends ShadowActivity {
		static final Set<Activity> affinityFinished = new HashSet<>();

		@Implementation
		protected void finishAffinity() {
			affinityFinished.add(realActivity);
			super.finishAffinity();
		}
	}

	private final List<ActivityController<?>> screens = new ArrayList<>();
	private Toast shownToast;

	@Test
	public void run() throws Exception {
		ReferralServiceStub service = ReferralServiceStub.start(Integer.getInteger("referral.port", 8089));
		System.setProperty("referral.baseUrl", service.baseUrl());
		System.out.println("Referral service stand-in at " + service.baseUrl());
		// the user touches the screen: no list keeps a keyboard selection
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		Application app = RuntimeEnvironment.getApplication();
		open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		settle(AppConstant.SPLASH_SCREN_DELAY + 1000);
		print();

		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		for (String line; !screens.isEmpty() && (line = input.readLine()) != null && !line.trim().equals("quit");) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			try {
				perform(line.trim().split(" ", 2));
			} catch (RuntimeException e) {
				System.out.println("  (" + e + ")");
			}
			settle(1500);
			if (!screens.isEmpty()) {
				print();
			}
		}
		if (screens.isEmpty()) {
			// the last screen finished: the app has left the screen, as on a device
			System.out.println("The app closed.");
		}
		service.stop();
	}

	private Activity top() {
		return screens.get(screens.size() - 1).get();
	}

	private void open(Intent intent) throws ClassNotFoundException {
		if (intent.getComponent() == null) {
			System.out.println("  (the app asked for " + intent.getAction() + ": not available here)");
			return;
		}
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// CLEAR_TOP: a screen of that kind already open closes with those above it, and a new one opens
		for (int i = 0; (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && i < screens.size(); i++) {
			if (screens.get(i).get().getClass() == screen && !screens.get(i).get().isFinishing()) {
				screens.subList(i, screens.size()).forEach(controller -> controller.get().finish());
			}
		}
		if (!screens.isEmpty()) {
			// only the top screen is resumed; those below it are stopped
			screens.get(screens.size() - 1).pause().stop();
		}
		screens.add(Robolectric.buildActivity(screen, intent).setup());
	}

	/**
	 * Lets the app run for a while, its clock moving on with the real one (delays, layout and
	 * scrolling go on as on a device), opening the screens it starts and destroying those it finishes;
	 * the screen below a finished top one comes back. It ends early when no screen is left.
	 */
	private void settle(long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end && !screens.isEmpty()) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			frame(top().getWindow().getDecorView());
			for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
				open(next);
			}
			ActivityController<?> shown = screens.get(screens.size() - 1);
			for (int i = screens.size() - 1; i > 0; i--) {
				if (TaskActivity.affinityFinished.contains(screens.get(i).get())) {
					screens.subList(0, i).forEach(controller -> controller.get().finish());
				}
			}
			for (ActivityController<?> controller : new ArrayList<>(screens)) {
				if (controller.get().isFinishing()) {
					screens.remove(controller);
					(controller == shown ? controller.pause().stop() : controller).destroy();
				}
			}
			if (!screens.isEmpty() && top() != shown.get()) {
				screens.get(screens.size() - 1).restart().resume();
			}
			Thread.sleep(20);
		}
	}

	/** Gives each view its computeScroll, as a drawn frame does, so that scrolls such as the pager's go on. */
	private void frame(View view) {
		view.computeScroll();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			frame(((ViewGroup) view).getChildAt(i));
		}
	}

	private void perform(String[] command) throws Exception {
		String verb = command[0];
		String argument = command.length > 1 ? command[1] : "";
		String[] parts = argument.split(" ", 2);
		String rest = parts.length > 1 ? parts[1] : "";
		if (verb.equals("type")) {
			((TextView) find(parts[0])).setText(rest);
		} else if (verb.equals("click")) {
			View view = find(argument);
			if (view != null) {
				// a label inside a clickable section clicks the section
				while (!view.performClick() && view.getParent() instanceof View) {
					view = (View) view.getParent();
				}
			} else if (!clickLink(top().getWindow().getDecorView(), argument)) {
				menuItem(argument);
			}
		} else if (verb.equals("row")) {
			// the row that the list shows, touched as on the screen: its own click, else the list's
			AdapterView<?> list = (AdapterView<?>) find(parts[0]);
			int position = Integer.parseInt(rest);
			if (list.getChildAt(position - list.getFirstVisiblePosition()) == null) {
				list.setSelection(position);
				settle(100);
			}
			View row = list.getChildAt(position - list.getFirstVisiblePosition());
			if (row == null) {
				System.out.println("  (" + parts[0] + " shows no row " + position + ")");
			} else if (row.hasOnClickListeners()) {
				row.performClick();
			} else {
				list.performItemClick(row, position, list.getAdapter().getItemId(position));
			}
		} else if (verb.equals("tab")) {
			top().getActionBar().setSelectedNavigationItem(Integer.parseInt(argument));
		} else if (verb.equals("time")) {
			TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
			String[] time = argument.split(":");
			picker.updateTime(Integer.parseInt(time[0]), Integer.parseInt(time[1]));
			picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
			picker.dismiss();
		} else if (verb.equals("back")) {
			top().onBackPressed();
		} else if (!verb.equals("show")) {
			System.out.println("  commands: type <id> <text> | click <id or text> | row <list id> <n> | tab <n> | time <HH:MM> | back | show | quit");
		}
	}

	private Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** A view by id name or by its text, in the open dialog first, then on the screen. */
	private View find(String name) {
		Dialog dialog = dialog();
		View view = dialog == null ? null : find(dialog.getWindow().getDecorView(), name);
		return view != null ? view : find(top().getWindow().getDecorView(), name);
	}

	private View find(View view, String name) {
		if (!onScreen(view)) {
			return null;
		}
		if (name.equals(idName(view)) || (view instanceof TextView && name.equals(((TextView) view).getText().toString()))) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Shown, and not a page that a ViewPager holds off screen (such as an unselected tab's). */
	private boolean onScreen(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (!(view.getParent() instanceof ViewPager)) {
			return true;
		}
		ViewPager pager = (ViewPager) view.getParent();
		return view.getLeft() < pager.getScrollX() + pager.getWidth() && view.getRight() > pager.getScrollX();
	}

	/** Clicks a link inside a text, such as the terms on the sign-up screen. */
	private boolean clickLink(View view, String text) {
		if (!onScreen(view)) {
			return false;
		}
		if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
			Spanned spanned = (Spanned) ((TextView) view).getText();
			for (ClickableSpan link : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
				if (spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString().equals(text)) {
					link.onClick(view);
					return true;
				}
			}
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (clickLink(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	private void menuItem(String title) {
		Menu menu = shadowOf(top()).getOptionsMenu();
		for (int i = 0; menu != null && i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (title.equalsIgnoreCase(String.valueOf(item.getTitle()))) {
				if (item.getActionView() != null) {
					item.getActionView().performClick();
				} else {
					top().onOptionsItemSelected(item);
				}
				return;
			}
		}
		System.out.println("  (nothing called " + title + ")");
	}

	private String idName(View view) {
		try {
			return view.getId() == View.NO_ID || view.getId() >>> 24 == 0 ? "" : view.getResources().getResourceEntryName(view.getId());
		} catch (RuntimeException e) {
			return "";
		}
	}

	private void print() {
		Activity screen = top();
		System.out.println("== " + screen.getClass().getSimpleName()
				+ (screen.getActionBar() != null && screen.getActionBar().isShowing() ? ": " + screen.getActionBar().getTitle() : ""));
		Menu menu = shadowOf(screen).getOptionsMenu();
		for (int i = 0; menu != null && i < menu.size(); i++) {
			System.out.println("  menu: " + menu.getItem(i).getTitle());
		}
		printTexts(screen.findViewById(android.R.id.content), "  ");
		Dialog dialog = dialog();
		if (dialog != null) {
			System.out.println("  dialog" + (dialog instanceof AlertDialog ? ": " + shadowOf((AlertDialog) dialog).getTitle()
					+ " / " + shadowOf((AlertDialog) dialog).getMessage() : "") + ":");
			printTexts(dialog.getWindow().getDecorView(), "    ");
		}
		if (ShadowToast.getLatestToast() != shownToast) {
			shownToast = ShadowToast.getLatestToast();
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	private void printTexts(View view, String indent) {
		if (view == null || !onScreen(view)) {
			return;
		}
		if (view instanceof TextView) {
			TextView textView = (TextView) view;
			String text = textView.getText().length() > 0 || textView.getHint() == null ? textView.getText().toString()
					: "(" + textView.getHint() + ")";
			if (!text.isEmpty()) {
				System.out.println(indent + "[" + idName(view) + "] " + text.replace("\n", " "));
			}
		} else if (view instanceof AdapterView) {
			// the rows that the list shows
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getChildCount(); i++) {
				System.out.println(indent + "[" + idName(view) + " row " + (list.getFirstVisiblePosition() + i) + "]");
				printTexts(list.getChildAt(i), indent + "  ");
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i), indent);
			}
		} else if (view.isSelected()) {
			System.out.println(indent + "[" + idName(view) + "] selected");
		}
	}
}
