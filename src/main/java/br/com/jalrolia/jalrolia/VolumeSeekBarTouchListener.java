/*
 * Sets the music stream volume from the player's volume bar whenever the bar is touched, while a
 * service is attached.
 */
package br.com.jalrolia.jalrolia;

import android.view.MotionEvent;
import android.view.View;

/**
 * Sends the seek bar's progress to the service as the volume on every touch event.
 */
class VolumeSeekBarTouchListener implements View.OnTouchListener {
	
	final PlayerFragment playerFragment;
	
	VolumeSeekBarTouchListener(PlayerFragment playerFragment){
		this.playerFragment=playerFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The progress is used as the stream volume index as it is, so the bar's scale has to
		// match the stream's maximum for its ends to line up.
		if(playerFragment.service!=null)
            playerFragment.service.setVolume(playerFragment.volumeSeekBar.getProgress());
		// Touch listeners run before the view's own handling. The value read is the one before
		// this event moves the thumb, and returning false lets the seek bar still move.
		return false;
	}

}
