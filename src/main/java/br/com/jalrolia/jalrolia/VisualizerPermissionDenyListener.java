package br.com.jalrolia.jalrolia;

import android.content.DialogInterface;
import permissions.dispatcher.PermissionRequest;

/**
 * Deny button of the visualizer rationale: hands the choice to the callback's cancel().
 */
class VisualizerPermissionDenyListener implements DialogInterface.OnClickListener {

    final PlayerFragment fragment;
    final PermissionRequest callback;

    VisualizerPermissionDenyListener(PlayerFragment fragment, PermissionRequest callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.cancel();
    }
}
