package br.com.jalrolia.jalrolia;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Picasso;

/**
 * Supplies the banner pages: page 0 loads a bundled drawable, and each later page loads one remote
 * image. Both go through Picasso and show a placeholder until the image arrives.
 */
class BannerPagerAdapter extends PagerAdapter
{
	final BannerFragment banner;
	private String[] imageUrls;
	private LayoutInflater inflater;

	BannerPagerAdapter(BannerFragment banner, String[] images) {
		this.banner = banner;
		imageUrls = images;
		inflater = banner.getLayoutInflater();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// One extra page holds the bundled banner at index 0, so two addresses give three pages.
		return imageUrls.length+1;
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		View imageLayout = inflater.inflate(R.layout.jalrolia_item_pager_image, view, false);
		ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
		final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.loading);
		if (position == 0)
		{
			Picasso.with(banner.getActivity()).load(R.drawable.banner_top_fans)
									.placeholder(R.drawable.splash_screen)
									.into(imageView);
		}
		else
		{
			// Shifted by one because page 0 has no address: page 2 shows imageUrls[1].
			Picasso.with(banner.getActivity()).load(imageUrls[position-1])
									.placeholder(R.drawable.splash_screen)
									.into(imageView);
		}
		view.addView(imageLayout, 0);
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page layout itself, so the key and the view are the same
		// object.
		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// There is no state to keep; pages are rebuilt from the addresses.
		return null;
	}
}
