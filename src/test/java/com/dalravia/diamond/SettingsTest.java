/*
 * Checks the settings screen through its preference list and checks that what it stores reaches
 * the renderer. It covers the order and defaults of the six keys, a seek bar's stored value and
 * label, and the interactive box's effect on drags in the preview.
 */
package com.dalravia.diamond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceScreen;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingsTest extends AppTestSupport {
	Settings open() {
		return Robolectric.buildActivity(Settings.class).setup().get();
	}

	@Test
	public void menuOpensTheSixSettingsWithTheirDefaults() {
		quiet();
		Main main = start().get();
		select(main, R.id.desktopsettings);
		Intent intent = shadowOf(main).getNextStartedActivity();
		Settings settings = Robolectric.buildActivity(Settings.class, intent).setup().get();
		PreferenceScreen screen = settings.getPreferenceScreen();
		String[] keys = { "interactive", "speed", "allowXRotation", "allowYRotation", "sensitivity", "brightness" };
		assertEquals(keys.length, screen.getPreferenceCount());
		for (int i = 0; i < keys.length; i++) assertEquals(keys[i], screen.getPreference(i).getKey());
		assertTrue(((CheckBoxPreference) screen.getPreference(0)).isChecked());
		// These values are read from the store rather than the widgets, so opening the screen must
		// have written the defaults.
		assertEquals(true, prefs().getAll().get("allowYRotation"));
		assertEquals(50, prefs().getAll().get("sensitivity"));
	}

	@Test
	public void movingASeekBarStoresItsValueForTheDiamond() throws Exception {
		ListView list = open().getListView();
		// Row 1 is speed, per the key order checked above.
		View row = list.getAdapter().getView(1, null, list);
		SeekBar bar = (SeekBar) ((ViewGroup) row.findViewById(R.id.seekBarPrefBarContainer)).getChildAt(0);
		assertEquals(50, bar.getProgress());
		// Fires the listener that onBindView attached, which stores 100 and updates the label.
		bar.setProgress(100);
		assertEquals(100, prefs().getInt("speed", 0));
		assertEquals("100", ((TextView) row.findViewById(R.id.seekBarPrefValue)).getText().toString());

		quiet();
		WallpaperRenderer renderer = renderer(start().get());
		renderer.onDrawFrame(null);
		// 100 / 50 gives 2 degrees in one frame.
		assertEquals(2, renderer.diamond.getRotY(), 1e-3f);
	}

	@Test
	public void uncheckingInteractiveLeavesDragsInThePreviewWithoutEffect() throws Exception {
		// Row 0 is the interactive box, toggled off from its default of true.
		open().getListView().performItemClick(null, 0, 0);
		assertFalse(prefs().getBoolean("interactive", true));

		quiet();
		Main main = start().get();
		touch(surface(main), MotionEvent.ACTION_DOWN, 100, 100);
		touch(surface(main), MotionEvent.ACTION_MOVE, 300, 100);
		WallpaperRenderer renderer = renderer(main);
		renderer.onDrawFrame(null);
		// Touch is locked, so the drag adds nothing and the frame shows only the default 1 degree
		// of speed.
		assertEquals(1, renderer.diamond.getRotY(), 1e-3f);
	}
}
