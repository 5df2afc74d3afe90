/*
 * Stand-in for the Android support library's FragmentManager (obfuscated build), handing on to
 * android.app.FragmentManager.
 */
package android.support.v4.app;

public class FragmentManager {

	final android.app.FragmentManager manager;

	public FragmentManager(android.app.FragmentManager manager) {
		this.manager = manager;
	}

	/** beginTransaction. */
	public aw a() {
		return new aw(manager.beginTransaction());
	}

	/** executePendingTransactions. */
	public boolean b() {
		return manager.executePendingTransactions();
	}
}
