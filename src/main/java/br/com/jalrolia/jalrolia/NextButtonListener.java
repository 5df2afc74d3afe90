/*
 * Advances to the next track when a service is attached. When playNext reports a change, it
 * refreshes the track info and restarts the next-button animation.
 */
package br.com.jalrolia.jalrolia;

import android.view.View;

class NextButtonListener implements View.OnClickListener {
    final PlayerFragment fragment;

    NextButtonListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        boolean changed;

        if (fragment.service != null) {
            changed = fragment.service.playNext();
            if (changed) {
                fragment.refreshTrackInfo();
                // Stopping first lets start replay the animation from its first frame.
                if (fragment.nextAnimation.isRunning()) {
                    fragment.nextAnimation.stop();
                }
                fragment.nextAnimation.start();
            }
        }
    }
}
