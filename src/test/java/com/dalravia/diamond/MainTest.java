/*
 * Drives the preview activity Main under Robolectric as Android would start it, through its
 * lifecycle, touches, options menu and dialogs. The tests check the renderer's statics, the stored
 * counters, the activities started and the lines the ad libraries log. Most tests call quiet()
 * first so no prompt or ad pass interferes. pass() forces a new ad pass at chosen counts, and
 * waitFor lets delayed prompts arrive before the latest dialog is read.
 */
package com.dalravia.diamond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.ironsource.mobilcore.MobileCore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class MainTest extends AppTestSupport {
	static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.dalravia.diamond";

	static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	static void assertDialog(Main main, int title) {
		assertEquals(main.getString(title), shadowOf(dialog()).getTitle().toString());
	}

	/**
	 * Idles the main looper afterwards, so work the click posted has run before the caller
	 * asserts.
	 */
	static void click(int button) {
		dialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void assertOpened(Activity activity, String uri) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(uri, intent.getDataString());
	}

	/**
	 * Starts whatever activity the launch intent names rather than Main directly, then expects the
	 * GL view, a shown action bar and the interstitial unit registered.
	 */
	@Test
	public void previewStartsFromTheLauncher() throws Exception {
		quiet();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Main main = (Main) Robolectric.buildActivity(type, launch).setup().get();
		assertTrue(surface(main) instanceof GLSurfaceView);
		assertTrue(main.getActionBar().isShowing());
		assertTrue(MobileCore.isInterstitialReady());
	}

	@Test
	public void pinchScalesByTheFactorCubedAndTheScaleIsKept() throws Exception {
		quiet();
		ActivityController<Main> controller = start();
		View view = surface(controller.get());
		// Spans of 400 to 440 give a factor of 1.1, and 1.1 cubed is 1.331.
		pinch(view, 400, 440);
		assertEquals(1.331f, WallpaperRenderer.scale, 1e-3f);
		controller.pause();
		assertEquals(1.331f, prefs().getFloat("scale", 0), 1e-3f);
		// The scale is changed while paused, so resume must read it again: the next pinch, 400 to
		// 360, cubes 0.9 to 0.729, and 2 × 0.729 = 1.458.
		prefs().edit().putFloat("scale", 2).commit();
		controller.resume();
		pinch(view, 400, 360);
		assertEquals(1.458f, WallpaperRenderer.scale, 1e-3f);
		controller.destroy();
		assertEquals(1.458f, prefs().getFloat("scale", 0), 1e-3f);
	}

	@Test
	public void pinchStopsAtTheScaleBounds() {
		quiet();
		View view = surface(start().get());
		// Doubling cubes to 8, which is past the 2.5 bound; halving from 2.5 would give 0.3125,
		// which is below the 0.5 bound.
		pinch(view, 400, 800);
		assertEquals(WallpaperState.maxScale, WallpaperRenderer.scale, 1e-6f);
		pinch(view, 800, 400);
		assertEquals(WallpaperState.minScale, WallpaperRenderer.scale, 1e-6f);
	}

	@Test
	public void dragTurnsTheDiamondAndNothingMovesWhileTouchIsLocked() throws Exception {
		quiet();
		Main main = start().get();
		WallpaperRenderer renderer = renderer(main);
		View view = surface(main);
		touch(view, MotionEvent.ACTION_DOWN, 100, 100);
		// 100 pixels at the default 0.5 degrees a pixel turn Y by 50 while the finger is still
		// down.
		touch(view, MotionEvent.ACTION_MOVE, 200, 100);
		renderer.onDrawFrame(null);
		assertEquals(50, renderer.diamond.getRotY(), 1e-3f);
		touch(view, MotionEvent.ACTION_UP, 200, 100);

		// While touch is locked, the renderer sees none of what follows: release stays true, the
		// delta keeps the first drag's 100, and the pinch leaves the scale at 1.
		TouchEventService.touchLocked = true;
		touch(view, MotionEvent.ACTION_DOWN, 100, 100);
		touch(view, MotionEvent.ACTION_MOVE, 300, 100);
		pinch(view, 400, 800);
		assertTrue(WallpaperRenderer.touchReleased);
		assertEquals(100, WallpaperRenderer.dragDeltaX, 1e-3f);
		assertEquals(1, WallpaperRenderer.scale, 1e-6f);
	}

	@Test
	public void setWallpaperNamesThisWallpaper() {
		quiet();
		Main main = start().get();
		select(main, R.id.desktopwallpaperconfig);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", intent.getAction());
		assertEquals(new ComponentName(main, TouchEventService.class),
				intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
	}

	@Test
	public void setWallpaperFallsBackToTheGeneralList() {
		quiet();
		Main main = start().get();
		// An activity that answers the general chooser, with Robolectric refusing intents that
		// nothing resolves, leaves the request naming this wallpaper nowhere to go, so the chooser
		// intent is expected.
		ComponentName chooser = new ComponentName("com.example.picker", "com.example.picker.Chooser");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(chooser);
		IntentFilter filter = new IntentFilter(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(chooser, filter);
		shadowOf(app).checkActivities(true);
		select(main, R.id.desktopwallpaperconfig);
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
	}

	@Test
	public void noticeHasARateButtonOnlyWhileRateItIsNotNegative() throws Exception {
		for (int rateIt : new int[] { 1, -20 }) {
			quiet();
			prefs().edit().putInt("rateIt", rateIt).commit();
			Main main = start().get();
			select(main, R.id.transparency_to_users_tittle_menu_id);
			waitFor(300);
			assertDialog(main, R.string.transparency_to_users_tittle);
			assertEquals(rateIt >= 0, dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE);
		}
	}

	@Test
	public void rateOpensTheStorePageAndStopsTheRatePrompts() {
		quiet();
		Main main = start().get();
		select(main, R.id.action_rate);
		assertOpened(main, STORE_PAGE);
		// The counter is now negative, like the -20 the notice test uses, so the rate button no
		// longer shows.
		assertEquals(-100, prefs().getInt("rateIt", 0));
	}

	/** Resumes the preview for an ad pass at these counts, then waits out the prompts' delays. */
	void pass(ActivityController<Main> controller, int rateIt, int autoPublishCounter) throws InterruptedException {
		prefs().edit().putInt("rateIt", rateIt).putInt("autoPublishCounter", autoPublishCounter).commit();
		// -1 means no pass is recorded, so the resume below counts as a pass whatever the minute.
		WallpaperState.lastAdMinute = -1;
		controller.pause().resume();
		waitFor(4500);
	}

	static boolean clickAsksForAnInterstitial(int button) throws InterruptedException {
		// Each show request writes one log line, so a rise in the count means the click asked for
		// an interstitial.
		long before = logged("MobileCore", "interstitial");
		click(button);
		waitFor(1500);
		return logged("MobileCore", "interstitial") > before;
	}

	@Test
	public void firstRunShowsTheNoticeAfterFourSecondsAndItsOkAsksForAnInterstitial() throws Exception {
		// Without quiet(), firstAccess is at its default true, and start must already have cleared
		// it.
		Main main = start().get();
		assertFalse(prefs().getBoolean("firstAccess", true));
		waitFor(1000);
		assertNull(dialog());
		waitFor(3500);
		assertDialog(main, R.string.transparency_to_users_tittle);
		assertTrue(clickAsksForAnInterstitial(AlertDialog.BUTTON_POSITIVE));
	}

	@Test
	public void rateDialogAtRateItZeroAndThree() throws Exception {
		quiet();
		ActivityController<Main> controller = start();
		Main main = controller.get();
		// A counter of -10 keeps the more-apps prompt off; at rateIt 0 the rate dialog shows and
		// the counter moves to 1.
		pass(controller, 0, -10);
		assertDialog(main, R.string.rate_it_tittle);
		assertEquals(1, prefs().getInt("rateIt", 0));
		click(AlertDialog.BUTTON_POSITIVE);
		assertOpened(main, STORE_PAGE);
		// Accepting sets the counter to -20, the negative value that hides the notice's rate
		// button.
		assertEquals(-20, prefs().getInt("rateIt", 0));

		pass(controller, 3, -10);
		assertDialog(main, R.string.rate_it_tittle);
		assertTrue(clickAsksForAnInterstitial(AlertDialog.BUTTON_NEGATIVE));
	}

	@Test
	public void noRateDialogOnceBackHasClosedThePreview() throws Exception {
		quiet();
		prefs().edit().putInt("rateIt", 0).commit();
		WallpaperState.lastAdMinute = -1;
		Main main = start().get();
		// Back is pressed before the delayed prompt, so no dialog may follow and the counter must
		// stay at 0.
		main.onBackPressed();
		waitFor(4500);
		assertNull(dialog());
		assertEquals(0, prefs().getInt("rateIt", 1));
	}

	@Test
	public void moreAppsDialogAtCounterZeroAndFiveAfterDay242() throws Exception {
		quiet();
		ActivityController<Main> controller = start();
		Main main = controller.get();
		pass(controller, 1, 0);
		// The outcome depends on the calendar: through day 242 no more-apps prompt comes, and the
		// pass only advances rateIt from 1 to 2.
		if (new GregorianCalendar().get(Calendar.DAY_OF_YEAR) <= 242) {
			assertNull(dialog());
			assertEquals(2, prefs().getInt("rateIt", 0));
			return;
		}
		assertDialog(main, R.string.more_apps);
		assertEquals(1, prefs().getInt("autoPublishCounter", 0));
		click(AlertDialog.BUTTON_POSITIVE);
		assertOpened(main, "https://play.google.com/store/apps/developer?id=Example+Studio");
		assertEquals(-10, prefs().getInt("autoPublishCounter", 0));

		pass(controller, 1, 5);
		assertDialog(main, R.string.more_apps);
		assertTrue(clickAsksForAnInterstitial(AlertDialog.BUTTON_NEGATIVE));
	}

	@Test
	public void otherPassesAdvanceRateItAskForAnAdAndComeAtMostEveryThreeMinutes() throws Exception {
		quiet();
		prefs().edit().putInt("rateIt", 1).commit();
		WallpaperState.lastAdMinute = -1;
		long stickees = logged("MobileCore", "stickee");
		ActivityController<Main> controller = start();
		assertEquals(2, prefs().getInt("rateIt", 0));
		// The parity of the recorded pass minute picks the ad: an interstitial on even minutes and
		// the other library's ad on odd ones, with a stickee either way.
		boolean even = WallpaperState.lastAdMinute % 2 == 0;
		long interstitials = logged("MobileCore", "interstitial");
		long startAppAds = logged("StartAppAd", "ad");
		waitFor(4500);
		assertTrue(even ? logged("MobileCore", "interstitial") > interstitials : logged("StartAppAd", "ad") > startAppAds);
		assertTrue(logged("MobileCore", "stickee") > stickees);
		assertNull(dialog());

		// A pass recorded this minute makes resume skip the pass, so rateIt stays at 2.
		WallpaperState.lastAdMinute = minuteNow();
		controller.pause().resume();
		assertEquals(2, prefs().getInt("rateIt", 0));
		// This sets the last pass three minutes back, wrapping round the hour: at minute 2 it is
		// (2 + 57) % 60 = 59. That gap allows a pass and takes rateIt to 3.
		WallpaperState.lastAdMinute = (minuteNow() + 57) % 60;
		controller.pause().resume();
		assertEquals(3, prefs().getInt("rateIt", 0));
	}

	@Test
	public void firstBackShowsTheInterstitialAndClosesSecondClosesAtOnce() {
		quiet();
		Main main = start().get();
		long before = logged("MobileCore", "interstitial");
		main.onBackPressed();
		assertEquals(before + 1, logged("MobileCore", "interstitial"));
		assertTrue(main.isFinishing());

		Main again = start().get();
		// Marks a back as already seen, so this one finishes without another interstitial.
		again.backPressed = true;
		again.onBackPressed();
		assertEquals(before + 1, logged("MobileCore", "interstitial"));
		assertTrue(again.isFinishing());
	}
}
