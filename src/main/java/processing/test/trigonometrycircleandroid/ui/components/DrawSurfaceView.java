/*
 * Runs a render loop on its own thread, tied to the surface lifecycle. surfaceCreated stores the
 * holder and starts the thread. run repeatedly locks the canvas, calls the subclass's updateState
 * and then drawFrame, and posts the canvas. surfaceDestroyed clears the running flag, joins the
 * thread and drops the holder. Frames are paced to a 16 ms budget, and frameCount and
 * accumulatedTime count frames and elapsed milliseconds.
 */
package processing.test.trigonometrycircleandroid.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public abstract class DrawSurfaceView extends SurfaceView implements
		SurfaceHolder.Callback, Runnable {
	/**
	 * Called from the constructor, before the surface exists and before subclass field
	 * initializers have run.
	 */
	abstract void setup();

	abstract void updateState();

	abstract void drawFrame(Canvas canvas);

	private SurfaceHolder holder;
	private boolean surfaceReady = false;
	private Thread drawThread;
	private volatile boolean running = false;

	private int frameCount = 0;

	private int accumulatedTime = 0;

	public DrawSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSurface();
	}

	private void initSurface() {
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		setFocusable(true);
		setup();
	}

	private void startThread() {
		// Starts a thread only once the surface is ready and no thread is recorded, so a repeated
		// call leaves an existing thread alone.
		if (surfaceReady && drawThread == null) {
			drawThread = new Thread(this, "Draw thread");
			running = true;
			drawThread.start();
		}
	}

	private void stopThread() {

		if (drawThread == null) {
			Log.d("game", "DrawThread is null");
			return;
		}
		running = false;
		while (true) {

			try {
				Log.d("game", "Request last frame");
				// wait up to 5 seconds for the draw thread to finish
				drawThread.join(5000);
			} catch (Exception e) {
				Log.e("game", "Could not join with draw thread");
				continue;
			}
			break;
		}
		drawThread = null;
	}

	@Override
	public void run() {
		Log.d("game", "Draw thread started");

		if (Build.BRAND.equalsIgnoreCase("google")
				&& Build.MANUFACTURER.equalsIgnoreCase("asus")
				&& Build.MODEL.equalsIgnoreCase("Nexus 7")) {
			Log.w("game", "Sleep 500ms (Device: Asus Nexus 7)");
			try {
				Thread.sleep(500L);
			} catch (InterruptedException ignored) {
			}
		}

		long frameStartTime;
		long frameTime;
		Canvas canvas = null;

		while (running) {

			// The holder becomes null when the surface is destroyed, which ends the loop even if
			// running is still set.
			if (holder == null) {
				return;
			}

			frameStartTime = System.nanoTime();
			canvas = null;

			try {
				Surface surface = holder.getSurface();

				if (surface != null && surface.isValid()) {
					canvas = holder.lockCanvas();

					if (canvas != null) {
						// Holding the holder's monitor keeps updateState and drawFrame together as
						// a single step for each frame.
						synchronized (holder) {
							updateState();
							drawFrame(canvas);
						}
					}
				}
			} catch (Exception e) {
				Log.e("TAG", "[Drawing Thread]", e);
			} finally {

				// do this in a finally so that if an exception is thrown
				// during the above, we don't leave the Surface in an
				// inconsistent state
				if (canvas != null && holder != null) {
					holder.unlockCanvasAndPost(canvas);
				}
			}
			// calculate the time required to draw the frame in ms
			frameTime = (System.nanoTime() - frameStartTime) / 1000000;

			// Example: a 5 ms frame sleeps 11 ms and adds 16 to accumulatedTime, while a 20 ms
			// frame skips sleeping and adds 20.
			if (frameTime < 16) // try to keep 60fps
			{
				accumulatedTime += 16;
				try {
					// sleep out the rest of the 16 ms frame budget
					Thread.sleep(16 - frameTime);
				} catch (InterruptedException e) {
				}
			} else {
				accumulatedTime += frameTime;
			}

			++frameCount;
		}

		Log.d("game", "Draw thread finished");
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.holder = holder;
		if (drawThread != null) {
			Log.d("game", "draw thread still active..");
			running = false;

			try {
				drawThread.join();
			} catch (InterruptedException e) {
			}
		}
		surfaceReady = true;
		startThread();
		Log.d("game", "Created");
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		stopThread();
		// The draw thread is asked to stop and is joined before the surface is released and the
		// holder is cleared.
		holder.getSurface().release();
		this.holder = null;
		surfaceReady = false;
		Log.d("game", "Destroyed");
	}
}
