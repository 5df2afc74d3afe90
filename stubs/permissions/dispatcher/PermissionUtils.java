/*
 * Stand-in for PermissionsDispatcher's PermissionUtils, handing on to Context.checkSelfPermission,
 * Activity.shouldShowRequestPermissionRationale and the application's target SDK.
 */
package permissions.dispatcher;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionUtils {

	private PermissionUtils() {
	}

	/** Whether every one of the permissions is granted. */
	public static boolean hasSelfPermissions(Context context, String... permissions) {
		for (String permission : permissions) {
			// This calls Context.checkSelfPermission directly, whereas the library uses
			// PermissionChecker and skips permissions the running SDK does not define.
			if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/** Whether a rationale should be shown for any of the permissions. */
	public static boolean shouldShowRequestPermissionRationale(Activity activity, String... permissions) {
		for (String permission : permissions) {
			if (activity.shouldShowRequestPermissionRationale(permission)) {
				return true;
			}
		}
		return false;
	}

	public static int getTargetSdkVersion(Context context) {
		return context.getApplicationInfo().targetSdkVersion;
	}

	/** Whether there are results and all of them are grants. */
	public static boolean verifyPermissions(int... grantResults) {
		if (grantResults.length == 0) {
			return false;
		}
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}
}
