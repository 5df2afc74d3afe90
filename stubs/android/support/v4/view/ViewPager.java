/*
 * Stand-in for the Android support library's ViewPager: a simple pager that shows one page at a
 * time, the view its adapter adds for the current item. Changing the item destroys the old page
 * and instantiates the new one; there is no swiping.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {

	private PagerAdapter adapter;
	private int currentItem;
	private Object currentPage;

	public ViewPager(Context context) {
		super(context);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(PagerAdapter adapter) {
		destroyCurrentPage();
		this.adapter = adapter;
		currentItem = 0;
		showCurrentPage();
	}

	/** Shows page item, kept within 0 .. count - 1. */
	public void setCurrentItem(int item) {
		// With no adapter the item is stored, floored at 0. The library's ViewPager ignores the
		// call then.
		if (adapter == null) {
			currentItem = Math.max(item, 0);
			return;
		}
		int count = adapter.getCount();
		if (item >= count) {
			item = count - 1;
		}
		if (item < 0) {
			item = 0;
		}
		if (item == currentItem && currentPage != null) {
			return;
		}
		destroyCurrentPage();
		currentItem = item;
		showCurrentPage();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	private void destroyCurrentPage() {
		if (adapter != null && currentPage != null) {
			adapter.destroyItem(this, currentItem, currentPage);
		}
		currentPage = null;
	}

	private void showCurrentPage() {
		if (adapter != null && currentItem < adapter.getCount()) {
			currentPage = adapter.instantiateItem(this, currentItem);
		}
	}
}
