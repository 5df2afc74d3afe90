package br.com.jalrolia.jalrolia;

import android.content.DialogInterface;
import permissions.dispatcher.PermissionRequest;

/**
 * Deny button of a permission dialog: hands the choice to the callback's cancel().
 */
class MainPermissionDenyListener implements DialogInterface.OnClickListener {

    final MainActivity_v11 activity;
    final PermissionRequest callback;

    MainPermissionDenyListener(MainActivity_v11 activity, PermissionRequest callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When the callback is a WeakPermissionCallback, this reports the denial to the activity.
        callback.cancel();
    }
}
