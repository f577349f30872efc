/*
 * Shows the settings screen built from the settings XML and offers static readers of the default
 * SharedPreferences that its preferences persist into, each with a fallback for an absent key. The
 * renderer calls them each time rendering starts and turns the stored ints into rates.
 */
package com.dalravia.diamond;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

/**
 * The settings screen, and the stored values that the preview and the renderer read from the
 * default SharedPreferences.
 */
public class Settings extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}

	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static float getScale(Context context) {
		return prefs(context).getFloat("scale", 1);
	}

	public static boolean isFirstAccess(Context context) {
		return prefs(context).getBoolean("firstAccess", true);
	}

	public static int getRateIt(Context context) {
		return prefs(context).getInt("rateIt", 0);
	}

	public static int getAutoPublishCounter(Context context) {
		return prefs(context).getInt("autoPublishCounter", 0);
	}

	public static boolean isInteractive(Context context) {
		return prefs(context).getBoolean("interactive", true);
	}

	/**
	 * The default is 50, and the renderer divides by 50, which gives 1 degree of turn a frame.
	 */
	public static int getSpeed(Context context) {
		return prefs(context).getInt("speed", 50);
	}

	public static boolean isXRotationAllowed(Context context) {
		return prefs(context).getBoolean("allowXRotation", true);
	}

	public static boolean isYRotationAllowed(Context context) {
		return prefs(context).getBoolean("allowYRotation", true);
	}

	/**
	 * The default is 50, and divided by 100 this gives 0.5 degrees of turn a pixel of drag.
	 */
	public static int getSensitivity(Context context) {
		return prefs(context).getInt("sensitivity", 50);
	}

	/**
	 * The default of 50 gives the light a power of 1.
	 */
	public static int getBrightness(Context context) {
		return prefs(context).getInt("brightness", 50);
	}
}
