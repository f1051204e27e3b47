package com.solvato.uitabialite;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

// ----------------------------------------------------------------------

class UitaView extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Render and update loop. Each frame runs on the locked canvas while holding mSurfaceHolder,
	 * so the key handlers and the clock setters, which lock the same object, never interleave with
	 * a frame.
	 */
	class UitaThread extends Thread {
		private long ctime;
		private Context mContext;
		private int mMode;
		private long mLastTime = System.currentTimeMillis();

		public boolean mRun = false;
		private SurfaceHolder mSurfaceHolder;

		/**
		 * Constructs the Thread.
		 * 
		 * @param surfaceHolder
		 *            used for locking the Canvas so the Thread can update it
		 * @param context
		 * @param handler
		 *            unused
		 */
		public UitaThread(SurfaceHolder surfaceHolder, Context context,
				Handler handler) {
			mSurfaceHolder = surfaceHolder;
			mContext = context;
		}

		/**
		 * Starts the animation physics from scratch.
		 */
		public void doStart() {
			synchronized (mSurfaceHolder) {
				mLastTime = System.currentTimeMillis() + 100;
			}
		}

		/**
		 * Pause hook; currently does nothing.
		 */
		public void pause() {
			synchronized (mSurfaceHolder) {
			}
		}

		@Override
		public void run() {
			while (mRun) {
				Canvas c = null;
				try {
					// lockCanvas can return null while the surface is not ready; only a non-null
					// canvas is posted.
					c = mSurfaceHolder.lockCanvas(null);
					synchronized (mSurfaceHolder) {
						Sprite.SetScreenScale(c);
						// Physics runs before input and task updates, so tasks see this frame's
						// interUpdate.
						updatePhysics(1);
						UitaBIALite.UpdateInput();
						Sprite.ResetSprList();
						TaskManager.Update(c);
						// Sprites are cleared, queued by the tasks, then drawn, inside one lock.
						Sprite.RenderSpriteList();
						Sprite.RestoreScreenScale(c);
					}

				} finally {
					if (c != null) {
						mSurfaceHolder.unlockCanvasAndPost(c);
					}
				}
			}

		}

		/**
		 * Used to signal the thread whether it should be running or not.
		 * Passing true allows the thread to run; passing false will shut it
		 * down if it's already running. Calling start() after this was most
		 * recently called with false will result in an immediate shutdown.
		 * 
		 * @param b
		 *            true to run, false to shut down
		 */
		public void setRunning(boolean b) {
			mRun = b;
		}

		public void setSurfaceSize(int width, int height) {
			synchronized (mSurfaceHolder) {
				GameState.Log("ssize:" + width);
			}
		}

		boolean doKeyUp(int keyCode, KeyEvent msg) {
			boolean keyused = false;

			synchronized (mSurfaceHolder) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					GameState.BackPressed = false;
					keyused = true;
				}
			}
			return keyused;
		}

		boolean doKeyDown(int keyCode, KeyEvent msg) {
			boolean keyused = false;

			synchronized (mSurfaceHolder) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					GameState.BackPressed = true;
					keyused = true;
				}
			}
			return keyused;
		}

		public void unpause() {
			// Move the clock to just ahead of now
			synchronized (mSurfaceHolder) {
				// A clock set 100 ms ahead makes updatePhysics report zero movement until that
				// time passes.
				mLastTime = System.currentTimeMillis() + 100;
			}
		}

		private void doDraw(Canvas canvas) {
		}

		/**
		 * Computes the sprite interpolation step from the time elapsed since
		 * the last update.
		 */
		private void updatePhysics(int save_last) {
			long now = System.currentTimeMillis();

			// Do nothing if mLastTime is in the future.
			// This allows the game-start to delay the start of the physics
			// by 100ms or whatever.
			if (mLastTime > now)
				Sprite.interUpdate = 0;
			else {
				long elapsed = (now - mLastTime);
				mLastTime = now;
				// interUpdate is 8.8 fixed point, with 256 meaning one 30 fps frame (33.3 ms). For
				// example, 50 ms elapsed gives 384; a long stall is capped at 768, three frames.
				Sprite.interUpdate = (int) (256.0f * elapsed / STANDARD_MILLISECONDS_PER_FRAME);
				if (Sprite.interUpdate > 768) {
					GameState.Log("Hit Max update");
					Sprite.interUpdate = 768;
				}
				// Only called when time actually advanced, not during the startup delay.
				Gen.UpdateGenCt();
			}
		}
	}

	public static final float DESIRED_FRAMES_PER_SECOND = 30.0f;

	public static final float STANDARD_MILLISECONDS_PER_FRAME = (1000.0f / DESIRED_FRAMES_PER_SECOND);
	private static Handler handler;
	private static AdView mAd;

	public static Context ViewContext = null;
	private static UitaThread thread;
	private Bitmap mBackgroundImage;
	public boolean BackFromPause = false;
	public boolean OC_Flag = false;
	public boolean SIS_Flag = false;
	
	/**
	 * Message codes: 1 shows ads, 0 hides them, 2 requests a new ad, 999 shows scores. Views may
	 * only be touched on the thread that created the handler.
	 */
	public static void AdsOn() {

		// Send a message to the handler running on the GUI thread to load the
		// ads
		// Ads have to be loaded on the thread that created the handler

		Message msg = new Message();

		msg.arg1 = 1;
		handler.sendMessage(msg);
	}

	public static void AdsOff() {

		// Send a message to the handler running on the GUI thread to remove
		// the ads
		// Ads have to be removed on the thread that created the handler

		Message msg = new Message();

		msg.arg1 = 0;
		handler.sendMessage(msg);
	}
	
    public static void RequestNewAd() {

        //Send a message to the handler running on the GUI thread to request a new ad

         Message msg = new Message();
         
         msg.arg1 = 2;
         handler.sendMessage(msg);
 	}

    public static void Scores() {

        //Send a message to the handler running on the GUI thread to show the high scores

         Message msg = new Message();
         
         msg.arg1 = 999;
         handler.sendMessage(msg);
 	}

	public UitaThread getThread() {
		return thread;
	}



	


	
	/**
	 * Parses the legacy SDK string, for example "3" becomes 3.0, to gate the manual back handling.
	 */
	float version = Float.valueOf(Build.VERSION.SDK.trim()).floatValue();

	public UitaView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// register our interest in hearing about changes to our surface
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);

		// This is the context of the application, used to load resources etc.
		ViewContext = context;

		// This is the Handler targeted at the UI thread to allow updating of
		// W/C Controls
		handler = new Handler() {

			// Not read anywhere in the handler.
			private boolean first = true;

			@Override
			public void handleMessage(Message m) {
				super.handleMessage(m);

				if (m.arg1 == 1) { // Load ads
                    if (UitaBIALite.ShowAds==1) {
						// Now run this code on the UI thread
						mAd = (AdView) GameState.AppUita.findViewById(R.id.adView);
						mAd.loadAd(new AdRequest());
						mAd.setVisibility(android.view.View.VISIBLE);
                    }
				} else if (m.arg1 == 0) { // Remove ads
					if (mAd != null) {
						mAd.setVisibility(android.view.View.GONE);
						mAd = null;
					}
				} else if (m.arg1 == 2) { // Request a new ad
                    if (UitaBIALite.ShowAds==1) {
                    }
                }else if (m.arg1 == 999) { // Show the high scores
                    GameState.AppUita.ShowScore(GameState.GameScore);
				}
			}
		};

		// create thread only; it's started in surfaceCreated()
		thread = new UitaThread(holder, context, new Handler() {
		});

		setFocusable(true);
		setFocusableInTouchMode(true);
 
		// Only Initialise taskmanager, sprites and audio when
		// there is no saved instance state
		if (SIS_Flag == false) {
			GameState.Log("Initialise TASKMANAGER, SPRITE, AUDIO!!");

			TaskManager.Init(0);
			Audio.Init(context);
			Sprite.InitSprList();
			Resources res = context.getResources();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean keyused = false;
		// Run the following code for API level 3 and lower only
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Later platforms deliver back presses through the activity itself; this covers API
			// level 3 and below.
			if (version <= 3.0) {
				onBackPressed();
				keyused = true;
			}
		}
		return keyused ? true : super.onKeyDown(keyCode, event);
	}

	public boolean onBackPressed() {
		GameState.BackPressed = true;
		GameState.Log("BACK PRESSED");
		return true;
	}

	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		return thread.doKeyUp(keyCode, msg);
	}

	/**
	 * Standard window-focus override. Notice focus lost so we can pause on
	 * focus lost. e.g. user switches to take a call.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		if (!hasWindowFocus)
			thread.pause();
	}

	/**
	 * Callback invoked when the surface dimensions change.
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		thread.setSurfaceSize(width, height);
	}

	/**
	 * Callback invoked when the Surface has been created and is ready to be
	 * used.
	 */

	public void surfaceCreated(SurfaceHolder holder) {
		boolean newThread = false;

		if (OC_Flag) {
			// The first call after onCreate() only starts the thread
			// when we are not coming back from a pause; later calls
			// always start it

			OC_Flag = false;
			if (BackFromPause == false) {
				newThread = true;
              }
		} else
			newThread = true;
		
		if (newThread) {
			// A Thread can be started only once, so a loop that has ended is replaced before
			// start().
			if (thread.getState() == Thread.State.TERMINATED) {
				thread = null;
				thread = new UitaThread(holder, getContext(), new Handler());
			}
			
			// Delays physics by 100 ms so the first frame does not see a large elapsed time.
			thread.mLastTime = System.currentTimeMillis() + 100;
			thread.setRunning(true);
			// Throws IllegalThreadStateException if this thread was already started and is still
			// alive.
			thread.start();
		}		
	}

	/**
	 * Callback invoked when the Surface has been destroyed and must no longer
	 * be touched. WARNING: after this method returns, the Surface/Canvas must
	 * never be touched again!
	 */

	public void surfaceDestroyed(SurfaceHolder holder) {
		GameState.Log("surfaceDestroy() called");
		// we have to tell thread to shut down & wait for it to finish, or else
		// it might touch the Surface after we return and explode
		boolean retry = true;
		thread.setRunning(false);
		// Keeps retrying the join after interrupts, so the loop never touches the canvas after
		// this returns.
		while (retry) {
			try {
				thread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}

	}
}
