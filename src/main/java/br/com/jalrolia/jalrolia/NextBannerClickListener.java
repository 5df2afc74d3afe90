/*
 * Moves the banner one page forward, stopping at index 2, the last of BannerFragment's three
 * pages.
 */
package br.com.jalrolia.jalrolia;

import android.view.View;

class NextBannerClickListener implements View.OnClickListener{
	final BannerFragment banner;
	NextBannerClickListener (BannerFragment banner)
	{
		this.banner = banner;
	}
	@Override
	public void onClick(View arg0) {
		int pos = banner.pager.getCurrentItem();
		if (pos < 2) {
			banner.pager.setCurrentItem(++pos);
		}
	}
}
