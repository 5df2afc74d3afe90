/*
 * Stand-in for the Android support library's Fragment: it is android.app.Fragment, so the app's
 * fragments have the platform's lifecycle, and their managers and transactions are the platform's.
 */
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
