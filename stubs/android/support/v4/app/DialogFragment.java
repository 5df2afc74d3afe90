/*
 * Stand-in for the Android support library's DialogFragment (obfuscated build): it is
 * android.app.DialogFragment, so dialogs use the platform's names (onCreateDialog and so on).
 */
package android.support.v4.app;

public class DialogFragment extends android.app.DialogFragment {

	/** show. */
	public void a(FragmentManager manager, String tag) {
		show(manager.manager, tag);
	}
}
