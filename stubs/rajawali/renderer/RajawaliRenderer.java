/*
 * Stand-in for the Rajawali 3D engine's renderer (no GL here): it keeps the scene's objects and
 * calls onDrawFrame on the main thread at a fixed frame rate, in place of GL's render thread.
 */
package rajawali.renderer;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import rajawali.BaseObject3D;

public class RajawaliRenderer implements GLSurfaceView.Renderer {
	public static final int FRAME_MILLIS = 1000 / 30;
	protected Context mContext;
	protected GLSurfaceView mSurfaceView;
	private final List<BaseObject3D> mChildren = new ArrayList<BaseObject3D>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mFrame = new Runnable() {
		public void run() {
			onDrawFrame(null);
			mHandler.postDelayed(this, FRAME_MILLIS);
		}
	};

	public RajawaliRenderer(Context context) {
		mContext = context;
	}

	public void setSurfaceView(GLSurfaceView surfaceView) {
		mSurfaceView = surfaceView;
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		initScene();
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	protected void initScene() {
	}

	public void addChild(BaseObject3D child) {
		mChildren.add(child);
	}

	public void onDrawFrame(GL10 gl) {
	}

	public void onTouchEvent(MotionEvent event) {
	}

	public void startRendering() {
		mHandler.removeCallbacks(mFrame);
		mHandler.postDelayed(mFrame, FRAME_MILLIS);
	}

	public void stopRendering() {
		mHandler.removeCallbacks(mFrame);
	}
}
