package com.dalravia.diamond;

import rajawali.wallpaper.Wallpaper;

/** The live wallpaper: the preview's renderer drawing on the home screen. */
public class TouchEventService extends Wallpaper {
	/** True while the interactive setting is off: drags and pinches are then ignored. */
	public static boolean touchLocked = false;

	@Override
	public Engine onCreateEngine() {
		return new WallpaperEngine(new WallpaperRenderer(this, true));
	}
}
