/*
 * Answers the storage rationale dialog for a main activity that it holds only weakly. proceed asks
 * the system with request code 0, the code PermissionHelper.onStoragePermissionResult handles, and
 * cancel reports a denial. Once the activity has been garbage-collected, both methods do nothing.
 */
package br.com.jalrolia.jalrolia;

import java.lang.ref.WeakReference;
import android.support.v4.app.ActivityCompat;
import permissions.dispatcher.PermissionRequest;

final class WeakPermissionCallback implements PermissionRequest {

    private final WeakReference activityRef;

    WeakPermissionCallback(MainActivity_v11 activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void proceed() {
        MainActivity_v11 activity = (MainActivity_v11) activityRef.get();
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, PermissionHelper.PERMISSIONS_STORAGE, 0);
        }
    }

    @Override
    public void cancel() {
        MainActivity_v11 activity = (MainActivity_v11) activityRef.get();
        if (activity != null) {
            activity.onPermissionDenied();
        }
    }
}
