/*
 * Stand-in for the Android support library's ActivityCompat, handing on to
 * Activity.requestPermissions; the answer reaches the activity's onRequestPermissionsResult.
 */
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		activity.requestPermissions(permissions, requestCode);
	}
}
