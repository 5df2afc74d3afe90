/*
 * Keeps its Timer so that onDestroy can cancel the pending task.
 */
package br.com.jalrolia.jalrolia;

import android.app.Activity;
import android.os.Bundle;

import java.util.Timer;

/**
 * Launcher: shows the splash image, then SplashTimerTask opens MainActivity_v11 and finishes this
 * screen.
 */
public class SplashScreen extends Activity {

	/**
	 * In milliseconds, as Timer.schedule takes it.
	 */
	static final long SPLASH_DELAY = 2000;
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		timer = new Timer();
		// The task runs on the Timer's own background thread, not on the main thread.
		timer.schedule(new SplashTimerTask(this, getApplicationContext()), SPLASH_DELAY);
	}

	@Override
	protected void onDestroy() {
		// Left before the delay (Back): the main screen is not opened.
		timer.cancel();
		super.onDestroy();
	}
}
