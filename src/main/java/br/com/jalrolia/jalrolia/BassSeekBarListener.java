/*
 * Connects the bass seek bar to the service's bass strength, which is shared by bass boost and the
 * virtualizer.
 */
package br.com.jalrolia.jalrolia;

import android.widget.SeekBar;

/**
 * Bass strength bar: the progress becomes the service's bass strength while a service is
 * attached.
 */
class BassSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PlayerFragment fragment;

    BassSeekBarListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fragment.service != null) {
            // This runs for progress set from code as well as by touch, since fromUser is ignored.
            // The progress is narrowed to short, so the bar's maximum has to stay below 32768.
            fragment.service.setBassStrength((short) progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
