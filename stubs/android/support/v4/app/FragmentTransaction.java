/*
 * Stand-in for the Android support library's FragmentTransaction (obfuscated build), handing on to
 * android.app.FragmentTransaction.
 */
package android.support.v4.app;

public class FragmentTransaction {

	final android.app.FragmentTransaction transaction;

	FragmentTransaction(android.app.FragmentTransaction transaction) {
		this.transaction = transaction;
	}

	/** replace. */
	public FragmentTransaction a(int containerViewId, Fragment fragment) {
		transaction.replace(containerViewId, fragment);
		return this;
	}

	public FragmentTransaction addToBackStack(String name) {
		transaction.addToBackStack(name);
		return this;
	}

	/** addToBackStack. */
	public FragmentTransaction a(String name) {
		return addToBackStack(name);
	}

	/** commit. */
	public int b() {
		return transaction.commit();
	}
}
