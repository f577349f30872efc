/*
 * Stand-in for the Rajawali 3D engine's activity (no GL here): it shows an empty GLSurfaceView
 * and drives its renderer's frames from the activity's life cycle.
 */
package rajawali;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.widget.FrameLayout;

import rajawali.renderer.RajawaliRenderer;

public class RajawaliActivity extends Activity {
	protected GLSurfaceView mSurfaceView;
	protected FrameLayout mLayout;
	private RajawaliRenderer mRenderer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSurfaceView = new GLSurfaceView(this);
		mLayout = new FrameLayout(this);
		mLayout.addView(mSurfaceView);
		setContentView(mLayout);
	}

	protected void setRenderer(RajawaliRenderer renderer) {
		mRenderer = renderer;
		renderer.onSurfaceCreated(null, null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mRenderer != null) mRenderer.startRendering();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mRenderer != null) mRenderer.stopRendering();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mRenderer != null) mRenderer.stopRendering();
	}
}
