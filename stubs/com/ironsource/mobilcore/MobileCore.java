/*
 * Stand-in for the MobileCore ad SDK: it shows no ads. It remembers which ad units were asked
 * for, logs each ad it is asked to show and hands an interstitial's close straight back.
 */
package com.ironsource.mobilcore;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

public class MobileCore {
	public enum LOG_TYPE { DEBUG, PRODUCTION }
	public enum AD_UNITS { INTERSTITIAL, STICKEEZ }

	private static final String TAG = "MobileCore";
	private static final Set<AD_UNITS> adUnits = EnumSet.noneOf(AD_UNITS.class);

	public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS... units) {
		adUnits.addAll(Arrays.asList(units));
	}

	public static boolean isInterstitialReady() {
		return adUnits.contains(AD_UNITS.INTERSTITIAL);
	}

	public static void showInterstitial(Activity activity, CallbackResponse callback) {
		Log.i(TAG, "interstitial");
		callback.onConfirmation(CallbackResponse.TYPE.INTERSTITIAL_CLOSED);
	}

	public static void showStickee(Activity activity) {
		Log.i(TAG, "stickee");
	}
}
