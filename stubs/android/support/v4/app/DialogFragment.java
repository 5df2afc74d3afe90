/*
 * Stand-in for the Android support library's DialogFragment: it is android.app.DialogFragment,
 * shown with the platform's fragment manager.
 */
package android.support.v4.app;

/**
 * Not a support Fragment here, unlike the library's DialogFragment.
 */
public class DialogFragment extends android.app.DialogFragment {
}
