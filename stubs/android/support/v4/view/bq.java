/*
 * Stand-in for the Android support library's PagerAdapter under its obfuscated name bq: the adapter
 * of android.support.v4.view.ViewPager.
 */
package android.support.v4.view;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class bq {

	/** getCount. */
	public abstract int b();

	/** instantiateItem: adds the page's view to the container and returns the page's key. */
	public abstract Object a(ViewGroup container, int position);

	/** destroyItem: removes the page with that key. */
	public abstract void a(ViewGroup container, int position, Object object);

	/** isViewFromObject. */
	public abstract boolean a(View view, Object object);

	/** restoreState. */
	public void a(Parcelable state, ClassLoader loader) {
	}

	/** saveState. */
	public Parcelable a() {
		return null;
	}
}
