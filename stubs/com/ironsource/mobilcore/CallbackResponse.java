/* Stand-in for the MobileCore ad SDK: what an interstitial tells its caller when it closes. */
package com.ironsource.mobilcore;

public interface CallbackResponse {
	enum TYPE { INTERSTITIAL_CLOSED }

	void onConfirmation(TYPE type);
}
