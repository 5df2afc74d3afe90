/*
 * Drives the storage permission flow for the main activity. If the permission is held it binds the
 * player; otherwise it shows a rationale dialog or asks the system. It then sorts the result into
 * bind, denied or never-ask. Request code 0 is shared with WeakPermissionCallback.proceed.
 */
package br.com.jalrolia.jalrolia;

import android.support.v4.app.ActivityCompat;
import permissions.dispatcher.PermissionUtils;

final class PermissionHelper {

    static final String[] PERMISSIONS_STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    static void requestStoragePermission(MainActivity_v11 activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS_STORAGE)) {
            activity.bindPlayer();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS_STORAGE)) {
                activity.showStoragePermissionDialog(new WeakPermissionCallback(activity));
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 0);
            }
        }
    }

    static void onStoragePermissionResult(MainActivity_v11 activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // Below target SDK M, a permission that is not held counts as denied whatever
                // grantResults says.
                if (PermissionUtils.getTargetSdkVersion(activity) < android.os.Build.VERSION_CODES.M
                        && !PermissionUtils.hasSelfPermissions(activity, PERMISSIONS_STORAGE)) {
                    activity.onPermissionDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.bindPlayer();
                } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSIONS_STORAGE)) {
                    activity.onPermissionDenied();
                } else {
                    activity.onPermissionNeverAsk();
                }
                break;
        }
    }
}
