package com.dalravia.diamond;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.InputDevice;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.GregorianCalendar;

/** What the tests share: stored values, the preview as Android starts it, touches and waits. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
	final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void resetStatics() {
		WallpaperState.lastAdMinute = -1;
		TouchEventService.touchLocked = false;
		WallpaperRenderer.scale = 1;
		WallpaperRenderer.touchReleased = true;
		WallpaperRenderer.dragDeltaX = WallpaperRenderer.dragDeltaY = 0;
	}

	SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(app);
	}

	static int minuteNow() {
		return new GregorianCalendar().get(Calendar.MINUTE);
	}

	/** Past the first run, an ad pass just made, and counts at which no dialog is due. */
	void quiet() {
		prefs().edit().putBoolean("firstAccess", false).putInt("rateIt", -5)
				.putInt("autoPublishCounter", -10).commit();
		WallpaperState.lastAdMinute = minuteNow();
	}

	ActivityController<Main> start() {
		return Robolectric.buildActivity(Main.class).setup();
	}

	/** Lets the worker threads' delays pass, then runs what they posted to the main thread. */
	static void waitFor(long millis) throws InterruptedException {
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	static WallpaperRenderer renderer(Main main) throws Exception {
		return (WallpaperRenderer) field(main, "renderer");
	}

	/** The GL view inside the activity's layout. */
	static View surface(Main main) {
		ViewGroup content = (ViewGroup) main.findViewById(android.R.id.content);
		return ((ViewGroup) content.getChildAt(0)).getChildAt(0);
	}

	static MotionEvent event(int action, float... xy) {
		int count = xy.length / 2;
		int[] ids = new int[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			ids[i] = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, 0, action, count, ids, coords, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
	}

	static void touch(View view, int action, float... xy) {
		view.dispatchTouchEvent(event(action, xy));
	}

	/** Two fingers that start the gesture at span from, then spread or close to span to. */
	static void pinch(View view, float from, float to) {
		int second = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		touch(view, MotionEvent.ACTION_DOWN, 100, 100);
		touch(view, second, 100, 100, 50 + from, 100);
		touch(view, MotionEvent.ACTION_MOVE, 100, 100, 100 + from, 100);
		touch(view, MotionEvent.ACTION_MOVE, 100, 100, 100 + to, 100);
		touch(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 100 + to, 100);
		touch(view, MotionEvent.ACTION_UP, 100, 100);
	}

	/** Picks an item of the options menu that Main inflates. */
	static void select(Main main, int id) {
		Menu menu = new PopupMenu(main, surface(main)).getMenu();
		main.onCreateOptionsMenu(menu);
		main.onOptionsItemSelected(menu.findItem(id));
	}

	static long logged(String tag, String message) {
		return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(message)).count();
	}
}
