/*
 * Stand-in for the Android support library's FragmentActivity: an android.app.Activity whose
 * fragments are the platform's.
 */
package android.support.v4.app;

import android.app.Activity;

/**
 * No getSupportFragmentManager here, unlike the library's FragmentActivity.
 */
public class FragmentActivity extends Activity {
}
