/*
 * Stand-in for the Android support library's PagerAdapter: the adapter of
 * android.support.v4.view.ViewPager.
 */
package android.support.v4.view;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * No notifyDataSetChanged here, unlike the library's PagerAdapter.
 */
public abstract class PagerAdapter {

	public abstract int getCount();

	/** Adds the page's view to the container and returns the page's key. */
	public abstract Object instantiateItem(ViewGroup container, int position);

	/** Removes the page with that key. */
	public abstract void destroyItem(ViewGroup container, int position, Object object);

	public abstract boolean isViewFromObject(View view, Object object);

	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	public Parcelable saveState() {
		return null;
	}
}
