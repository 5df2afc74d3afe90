/*
 * Opens a web page in a viewing app for the banner page shown. Page 0 has its own address, pages 1
 * and 2 share one, and any other page opens nothing.
 */
package br.com.jalrolia.jalrolia;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MoreInfoClickListener implements View.OnClickListener
{
	final BannerFragment banner;
	MoreInfoClickListener (BannerFragment banner)
	{
		this.banner = banner;
	}
	@Override
	public void onClick(View v) {
		Intent i = new Intent(android.content.Intent.ACTION_VIEW);
		// The cases follow BannerPagerAdapter's page order, where page 0 is the bundled banner.
		switch (banner.pager.getCurrentItem())
		{
			case 0:
				i.setData(Uri.parse("https://www.facebook.com/photo.php?fbid=1000000000000001&set=a.1000000000000002.1000000003.1000000000000004&type=3&theater"));
				banner.startActivity(i);
				break;
			case 1:
				i.setData(Uri.parse("http://www.sound-vendor.example"));
				banner.startActivity(i);
				break;
			case 2:
				i.setData(Uri.parse("http://www.sound-vendor.example"));
				banner.startActivity(i);
				break;
		}
	}
}
