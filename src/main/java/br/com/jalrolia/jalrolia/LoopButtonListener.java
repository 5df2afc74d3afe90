/*
 * Toggles looping on the attached service, passing it the loop button. Does nothing while no
 * service is attached.
 */
package br.com.jalrolia.jalrolia;

import android.view.View;

class LoopButtonListener implements View.OnClickListener {
    final PlayerFragment fragment;

    LoopButtonListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.service != null) fragment.service.toggleLoop(fragment.loopButton);
    }
}
