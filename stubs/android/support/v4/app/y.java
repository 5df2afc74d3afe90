/*
 * Stand-in for the Android support library's Fragment under its obfuscated name y. The work is
 * done by android.support.v4.app.Fragment; ListFragment extends this class, since the code holds
 * list fragments in variables of type y.
 */
package android.support.v4.app;

public class y extends Fragment {
}
