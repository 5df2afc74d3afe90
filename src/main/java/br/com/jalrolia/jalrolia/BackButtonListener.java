/*
 * Steps to the previous track when a service is attached. Only when playPrevious reports a change
 * does it refresh the track info and replay the back-button animation.
 */
package br.com.jalrolia.jalrolia;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
    final PlayerFragment fragment;

    BackButtonListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        boolean changed;

        if (fragment.service != null) {
            changed = fragment.service.playPrevious();
            if (changed) {
                fragment.refreshTrackInfo();
                // Stops the animation first, since start on an AnimationDrawable that is already
                // running has no effect.
                if (fragment.backAnimation.isRunning()) {
                    fragment.backAnimation.stop();
                }
                fragment.backAnimation.start();
            }
        }
    }
}
