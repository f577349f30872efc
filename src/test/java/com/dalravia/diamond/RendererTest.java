/*
 * Tests the renderer's turning, dragging, scale and light inside the preview and the wallpaper as
 * Android drives them. It also tests bare renderers that started() builds from the stored settings
 * and draw() steps frame by frame. The drag statics are shared by every renderer and reset before
 * each test. At the defaults, a frame turns 1 degree and a pixel of drag turns 0.5.
 */
package com.dalravia.diamond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import rajawali.BaseObject3D;
import rajawali.renderer.RajawaliRenderer;

public class RendererTest extends AppTestSupport {
	static void frames(int count) {
		// The tests expect one drawn frame per FRAME_MILLIS of idle time, so 10 frames at the
		// default speed give 10 degrees.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) count * RajawaliRenderer.FRAME_MILLIS));
	}

	/** A renderer whose frames have started with the stored settings. */
	WallpaperRenderer started(boolean wallpaper) {
		WallpaperRenderer renderer = new WallpaperRenderer(app, wallpaper);
		renderer.onSurfaceCreated(null, null);
		renderer.startRendering();
		return renderer;
	}

	static void draw(WallpaperRenderer renderer, int count) {
		for (int i = 0; i < count; i++) renderer.onDrawFrame(null);
	}

	@Test
	public void previewDiamondIsParsedAndTurnsWhileShown() throws Exception {
		quiet();
		ActivityController<Main> controller = start();
		BaseObject3D diamond = renderer(controller.get()).diamond;
		assertEquals(6, diamond.getNumVertices());
		assertEquals(8, diamond.getNumFaces());
		frames(10);
		assertEquals(10, diamond.getRotX(), 1e-3f);
		assertEquals(10, diamond.getRotY(), 1e-3f);
		controller.pause();
		frames(10);
		assertEquals(10, diamond.getRotY(), 1e-3f);
	}

	@Test
	public void wallpaperTurnsWhileShownAndFollowsDrags() throws Exception {
		TouchEventService service = Robolectric.setupService(TouchEventService.class);
		WallpaperService.Engine engine = service.onCreateEngine();
		engine.onCreate(null);
		BaseObject3D diamond = ((WallpaperRenderer) field(engine, "mRenderer")).diamond;
		engine.onVisibilityChanged(true);
		frames(10);
		assertEquals(10, diamond.getRotY(), 1e-3f);
		engine.onTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
		// A move of 200 by 40 pixels at 0.5 degrees a pixel adds 100 to Y and 20 to X, with no
		// speed added while the finger is down.
		engine.onTouchEvent(event(MotionEvent.ACTION_MOVE, 300, 140));
		frames(1);
		assertEquals(110, diamond.getRotY(), 1e-3f);
		assertEquals(30, diamond.getRotX(), 1e-3f);
		engine.onTouchEvent(event(MotionEvent.ACTION_UP, 300, 140));
		engine.onVisibilityChanged(false);
		frames(10);
		assertEquals(110, diamond.getRotY(), 1e-3f);
	}

	@Test
	public void speedTurnsOnlyTheAllowedAxes() {
		prefs().edit().putInt("speed", 0).commit();
		WallpaperRenderer still = started(false);
		draw(still, 5);
		assertEquals(0, still.diamond.getRotY(), 0);

		prefs().edit().putInt("speed", 100).putBoolean("allowXRotation", false).commit();
		WallpaperRenderer turning = started(false);
		WallpaperRenderer.touchReleased = false;
		WallpaperRenderer.dragDeltaY = 100;
		// With X barred, the vertical drag is dropped; after release, speed 100 gives 2 degrees a
		// frame on Y alone, which makes 10 over 5 frames.
		draw(turning, 1);
		assertEquals(0, turning.diamond.getRotX(), 0);
		WallpaperRenderer.touchReleased = true;
		draw(turning, 5);
		assertEquals(0, turning.diamond.getRotX(), 0);
		assertEquals(10, turning.diamond.getRotY(), 1e-3f);
	}

	@Test
	public void dragTurnsBySensitivityAndTheDraggedPoseIsKept() {
		for (int sensitivity : new int[] { 100, 20 }) {
			prefs().edit().putInt("sensitivity", sensitivity).commit();
			WallpaperRenderer renderer = started(false);
			draw(renderer, 2);
			WallpaperRenderer.touchReleased = false;
			WallpaperRenderer.dragDeltaX = 100;
			draw(renderer, 3);
			// Two free frames give 2 degrees; the 100-pixel drag adds 100 at sensitivity 100 and
			// 20 at sensitivity 20. dragDeltaX stays at 100 into the second round, which has no
			// effect while released.
			assertEquals(2 + sensitivity, renderer.diamond.getRotY(), 1e-3f);
			WallpaperRenderer.touchReleased = true;
			// Release folds the drag into the kept pose and adds the frame's 1 degree of speed.
			draw(renderer, 1);
			assertEquals(3 + sensitivity, renderer.diamond.getRotY(), 1e-3f);
		}
	}

	@Test
	public void scaleAndBrightnessReachTheDiamond() {
		prefs().edit().putFloat("scale", 1.5f).putInt("brightness", 100).commit();
		WallpaperRenderer renderer = started(false);
		draw(renderer, 1);
		assertEquals(1.5f, renderer.diamond.getScale(), 1e-6f);
		// Brightness 100 / 50 gives a power of 2. The scale static is read on each frame, so
		// setting it directly reaches the next frame.
		assertEquals(2, renderer.light.getPower(), 1e-6f);
		WallpaperRenderer.scale = 2;
		draw(renderer, 1);
		assertEquals(2, renderer.diamond.getScale(), 1e-6f);
	}

	@Test
	public void interactiveOffLocksTouchOnTheWallpaper() {
		prefs().edit().putBoolean("interactive", false).commit();
		WallpaperRenderer renderer = started(true);
		// startRendering sets the lock from the stored setting, so the touches leave the statics
		// as they were reset.
		assertTrue(TouchEventService.touchLocked);
		renderer.onTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
		renderer.onTouchEvent(event(MotionEvent.ACTION_MOVE, 300, 100));
		assertTrue(WallpaperRenderer.touchReleased);
		assertEquals(0, WallpaperRenderer.dragDeltaX, 0);
	}
}
