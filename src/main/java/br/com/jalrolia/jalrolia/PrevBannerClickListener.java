/*
 * Moves the banner one page back and does nothing when already on the first page, index 0.
 */
package br.com.jalrolia.jalrolia;

import android.view.View;

class PrevBannerClickListener implements View.OnClickListener{
	final BannerFragment banner;
	PrevBannerClickListener (BannerFragment banner)
	{
		this.banner = banner;
	}
	@Override
	public void onClick(View arg0) {
		int pos = banner.pager.getCurrentItem();
		if (pos > 0) {
			banner.pager.setCurrentItem(--pos);
		}
	}
}
