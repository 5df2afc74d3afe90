/*
 * Hosts a paged banner with previous, next and more-information buttons. Each button listener
 * holds this fragment so it can reach the pager. The pager gets one page per image address plus a
 * leading local page. The current page is saved with the instance state and restored when the view
 * is recreated.
 */
package br.com.jalrolia.jalrolia;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class BannerFragment extends Fragment{
	
	private static final String[] imageUrls = { "http://www.sound-vendor.example/aplicativoequalizer/anuncio.jpg",
			"http://www.sound-vendor.example/aplicativoequalizer/anuncio_1.jpg" };
	private Button prevButton;
	private Button moreInfoButton;
	private Button nextButton;
	/**
	 * Package-visible so the button listeners can read and move the current page.
	 */
	ViewPager pager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		int position = 0;
		// Without saved state, the pager opens on page 0, the bundled banner.
		if (savedInstanceState != null)	position = savedInstanceState.getInt("STATE_POSITION");
		View v = inflater.inflate(R.layout.jalrolia, container,false);
		prevButton 	   = (Button) v.findViewById(R.id.buttonPrevInf);
		moreInfoButton = (Button) v.findViewById(R.id.buttonMoreInformation);
		nextButton 	   = (Button) v.findViewById(R.id.buttonNextInf);	
		pager = (ViewPager) v.findViewById(R.id.galeria);		
		pager.setAdapter(new BannerPagerAdapter(this,imageUrls));
		pager.setCurrentItem(position);
		
		prevButton.setOnClickListener(new PrevBannerClickListener(this));
		moreInfoButton.setOnClickListener(new MoreInfoClickListener(this));
		nextButton.setOnClickListener(new NextBannerClickListener(this));

		return v;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// This key must match the one read in onCreateView.
		outState.putInt("STATE_POSITION", pager.getCurrentItem());
	}
}
