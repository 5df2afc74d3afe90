package br.com.jalrolia.jalrolia;

import android.content.DialogInterface;
import permissions.dispatcher.PermissionRequest;

/**
 * Allow button of a permission dialog: hands the choice to the callback's proceed().
 */
class MainPermissionAllowListener implements DialogInterface.OnClickListener {

    final MainActivity_v11 activity;
    final PermissionRequest callback;

    MainPermissionAllowListener(MainActivity_v11 activity, PermissionRequest callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When the callback is a WeakPermissionCallback, this sends the storage request with code
        // 0.
        callback.proceed();
    }

}
