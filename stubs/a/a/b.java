/*
 * Stand-in for PermissionsDispatcher's PermissionUtils under its obfuscated name a.a.b, handing on
 * to permissions.dispatcher.PermissionUtils.
 */
package a.a;

import android.app.Activity;
import android.content.Context;

import permissions.dispatcher.PermissionUtils;

public final class b {

	private b() {
	}

	/** hasSelfPermissions. */
	public static boolean a(Context context, String[] permissions) {
		return PermissionUtils.hasSelfPermissions(context, permissions);
	}

	/** shouldShowRequestPermissionRationale. */
	public static boolean a(Activity activity, String[] permissions) {
		return PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions);
	}

	/** getTargetSdkVersion. */
	public static int a(Context context) {
		return PermissionUtils.getTargetSdkVersion(context);
	}

	/** verifyPermissions. */
	public static boolean a(int[] grantResults) {
		return PermissionUtils.verifyPermissions(grantResults);
	}
}
