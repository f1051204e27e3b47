package com.solvato.uitabialite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's part of a SurfaceView, as a device's screen gives it: the holder keeps the callbacks,
 * lends a Canvas over a 480x320 bitmap and, on post, shows that frame and waits for the next vsync.
 */
@Implements(SurfaceView.class)
public class ShadowGameScreen extends ShadowSurfaceView {
	private final Screen screen = new Screen();

	@Implementation
	protected SurfaceHolder getHolder() {
		return screen;
	}

	public Screen getScreen() {
		return screen;
	}

	public static class Screen extends FakeSurfaceHolder {
		private static final long VSYNC_MS = 16;
		/**
		 * Two buffers, so the game draws into one while lastFrame copies the other.
		 */
		private final Bitmap[] buffers = {newBuffer(), newBuffer()};
		private final Canvas[] canvases = {new Canvas(buffers[0]), new Canvas(buffers[1])};
		private int front = 0;
		private boolean posted;

		private static Bitmap newBuffer() {
			return Bitmap.createBitmap(GFX.NORMAL_SCR_WIDTH, GFX.NORMAL_SCR_HEIGHT, Bitmap.Config.ARGB_8888);
		}

		@Override
		public synchronized Canvas lockCanvas(Rect dirty) {
			// The dirty rect is ignored; the whole back buffer is lent, still holding the frame
			// from two posts back.
			return canvases[1 - front];
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			// The swap is made under the lock, so lastFrame never reads a half-made change.
			synchronized (this) {
				front = 1 - front;
				posted = true;
			}
			try {
				// Sleeps outside the lock, so lastFrame is not held up; this paces the loop at
				// about 60 frames a second.
				Thread.sleep(VSYNC_MS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}

		@Override
		public Rect getSurfaceFrame() {
			return new Rect(0, 0, GFX.NORMAL_SCR_WIDTH, GFX.NORMAL_SCR_HEIGHT);
		}

		/** A copy of the last frame posted, or null before the first. */
		public synchronized Bitmap lastFrame() {
			// A copy, so later posts cannot change the caller's bitmap.
			return posted ? buffers[front].copy(Bitmap.Config.ARGB_8888, false) : null;
		}
	}
}
