/*
 * Stand-in for the Rajawali 3D engine's live wallpaper (no GL here): its engine runs the
 * renderer's frames while it is visible and hands it each touch.
 */
package rajawali.wallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import rajawali.renderer.RajawaliRenderer;

public abstract class Wallpaper extends WallpaperService {
	protected class WallpaperEngine extends Engine {
		private final RajawaliRenderer mRenderer;

		public WallpaperEngine(RajawaliRenderer renderer) {
			mRenderer = renderer;
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
			mRenderer.onSurfaceCreated(null, null);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if (visible) mRenderer.startRendering();
			else mRenderer.stopRendering();
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			mRenderer.onTouchEvent(event);
		}

		@Override
		public void onDestroy() {
			mRenderer.stopRendering();
			super.onDestroy();
		}
	}
}
