package com.dalravia.diamond;

/**
 * State that outlives the preview activity within the process: the ad spacing and the pinch
 * bounds.
 */
public class WallpaperState {
	/** Minute of the hour of the last ad pass, -1 when there was none. */
	public static int lastAdMinute = -1;
	public static int lastStateMarker = -1;
	public static float minScale = 0.5f;
	public static float maxScale = 2.5f;
}
