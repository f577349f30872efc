package com.dalravia.diamond;

import android.content.Context;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

import rajawali.BaseObject3D;
import rajawali.lights.DirectionalLight;
import rajawali.parser.ObjParser;
import rajawali.renderer.RajawaliRenderer;

/**
 * Draws the diamond: it turns by the speed setting about the allowed axes, follows drags by the
 * sensitivity setting and is sized by the pinch scale. Used by the preview and the wallpaper.
 */
public class WallpaperRenderer extends RajawaliRenderer {
	public static float scale = 1;
	public static boolean touchReleased = true;
	public static float dragDeltaX;
	public static float dragDeltaY;
	private final boolean wallpaper;
	BaseObject3D diamond;
	DirectionalLight light;
	/** Degrees a frame, and degrees a pixel of drag. */
	private float speed, sensitivity;
	private boolean allowX, allowY;
	/** The pose without the drag in progress. */
	private float rotX, rotY;
	private boolean dragging;
	private float startX, startY;

	public WallpaperRenderer(Context context, boolean wallpaper) {
		super(context);
		this.wallpaper = wallpaper;
	}

	@Override
	protected void initScene() {
		ObjParser parser = new ObjParser(mContext.getResources(), R.raw.diamond);
		parser.parse();
		diamond = parser.getParsedObject();
		light = new DirectionalLight(0, 0, -1);
		diamond.addLight(light);
		addChild(diamond);
	}

	@Override
	public void startRendering() {
		scale = Settings.getScale(mContext);
		speed = Settings.getSpeed(mContext) / 50f;
		allowX = Settings.isXRotationAllowed(mContext);
		allowY = Settings.isYRotationAllowed(mContext);
		sensitivity = Settings.getSensitivity(mContext) / 100f;
		light.setPower(Settings.getBrightness(mContext) / 50f);
		TouchEventService.touchLocked = !Settings.isInteractive(mContext);
		super.startRendering();
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		float dragX = allowX ? dragDeltaY * sensitivity : 0;
		float dragY = allowY ? dragDeltaX * sensitivity : 0;
		if (touchReleased) {
			if (dragging) {
				rotX += dragX;
				rotY += dragY;
				dragging = false;
			}
			if (allowX) rotX += speed;
			if (allowY) rotY += speed;
			dragX = dragY = 0;
		} else {
			dragging = true;
		}
		diamond.setRotX(rotX + dragX);
		diamond.setRotY(rotY + dragY);
		diamond.setScale(scale);
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		// In the preview Main feeds the drag; the wallpaper takes its own touches.
		if (!wallpaper || TouchEventService.touchLocked) return;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startX = event.getX();
			startY = event.getY();
			touchReleased = true;
			break;
		case MotionEvent.ACTION_MOVE:
			dragDeltaX = event.getX() - startX;
			dragDeltaY = event.getY() - startY;
			touchReleased = false;
			break;
		default:
			touchReleased = true;
		}
	}
}
