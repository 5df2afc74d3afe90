/*
 * On every touch event, seeks the attached service to the progress bar's position, converting
 * seconds to milliseconds. Returning false leaves the touch for the bar to handle.
 */
package br.com.jalrolia.jalrolia;

import android.view.MotionEvent;
import android.view.View;

class SeekBarTouchListener implements View.OnTouchListener {
    final PlayerFragment fragment;

    SeekBarTouchListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (fragment.service != null) {
            // The progress is read before the bar handles this event, so the position from the
            // previous event is used.
            fragment.service.seekTo(
                    fragment.progressSeekBar.getProgress() * 1000);
        }
        return false;
    }
}
