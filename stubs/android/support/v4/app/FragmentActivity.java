/*
 * Stand-in for the Android support library's FragmentActivity (obfuscated build): an
 * android.app.Activity whose fragments are the platform's.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

	/** getSupportFragmentManager. */
	public FragmentManager f() {
		return new FragmentManager(getFragmentManager());
	}
}
