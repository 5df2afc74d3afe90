/*
 * Opens MainActivity_v11 and closes the splash screen when the splash timer fires.
 */
package br.com.jalrolia.jalrolia;

import android.content.Context;
import android.content.Intent;

import java.util.TimerTask;

/**
 * TimerTask para iniciar a Activity principal após o delay do Splash
 */
class SplashTimerTask extends TimerTask {
    final SplashScreen screen;
    final Context context;

    SplashTimerTask(SplashScreen screen, Context context) {
        super();
        this.screen = screen;
        this.context = context;
    }

    /**
     * Runs on the Timer's own thread, not the main thread.
     */
    @Override
    public void run() {
        Intent mainIntent = new Intent(context, MainActivity_v11.class);
        screen.startActivity(mainIntent);
        // Finishing removes the splash from the back stack, so Back does not return to it.
        screen.finish();
    }
}
