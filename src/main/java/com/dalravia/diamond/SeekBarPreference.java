/*
 * Lets the user pick an int from 0 to android:max (100 when absent) on a seek bar and stores each
 * move as a persisted int. onGetDefaultValue and onSetInitialValue load the starting value,
 * onBindView pushes it into the bar and label, and onProgressChanged then stores and shows each
 * change.
 */
package com.dalravia.diamond;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

/** A setting from 0 to android:max, picked with a seek bar and stored as an int. */
public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {
	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
	private final int max;
	private int value;
	private TextView valueView;

	public SeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		max = attrs.getAttributeIntValue(ANDROID_NS, "max", 100);
		setLayoutResource(R.layout.seek_bar_preference);
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return a.getInt(index, 0);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		if (restorePersistedValue) {
			// Falls back to the field, which is 0 on a fresh instance.
			value = getPersistedInt(value);
		} else {
			value = (Integer) defaultValue;
			persistInt(value);
		}
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		ViewGroup container = (ViewGroup) view.findViewById(R.id.seekBarPrefBarContainer);
		SeekBar bar = (SeekBar) container.getChildAt(0);
		// The listener is detached while max and progress are set, so this change from code is not
		// persisted again or written to a label that has not been looked up yet.
		bar.setOnSeekBarChangeListener(null);
		bar.setMax(max);
		bar.setProgress(value);
		bar.setOnSeekBarChangeListener(this);
		valueView = (TextView) view.findViewById(R.id.seekBarPrefValue);
		valueView.setText(String.valueOf(value));
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		value = progress;
		persistInt(progress);
		valueView.setText(String.valueOf(progress));
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
