/*
 * Stand-in for the Android support library's ListFragment under its obfuscated name be. The work
 * is done by android.support.v4.app.ListFragment.
 */
package android.support.v4.app;

public class be extends ListFragment {
}
