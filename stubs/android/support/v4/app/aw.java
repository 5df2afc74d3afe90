/*
 * Stand-in for the Android support library's FragmentTransaction under its obfuscated name aw. The
 * work is done by android.support.v4.app.FragmentTransaction.
 */
package android.support.v4.app;

public class aw extends FragmentTransaction {

	aw(android.app.FragmentTransaction transaction) {
		super(transaction);
	}
}
