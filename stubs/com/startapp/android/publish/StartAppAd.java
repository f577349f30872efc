/* Stand-in for the StartApp ad SDK: every ad arrives at once and is only logged when shown. */
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppAd extends Ad {
	public StartAppAd(Context context) {
	}

	public void loadAd(AdEventListener listener) {
		listener.onReceiveAd(this);
	}

	public void showAd() {
		Log.i("StartAppAd", "ad");
	}

	public void onPause() {
	}
}
