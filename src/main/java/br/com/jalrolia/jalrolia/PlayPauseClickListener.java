/*
 * Forwards play/pause clicks to the player fragment, which toggles playback only when a service is
 * attached.
 */
package br.com.jalrolia.jalrolia;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
    final PlayerFragment fragment;

    PlayPauseClickListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onPlayPause();
    }
}
