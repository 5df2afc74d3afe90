/*
 * Stand-in for the ad library's AdView: a plain view that reaches no ad network. loadAd reports,
 * on the main looper, that no ad loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import br.com.jalrolia.jalrolia.AdListener;

public class AdView extends View {

	private AdListener listener;

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** Posts onAdFailedToLoad(0) to the listener: no ad loads here. */
	public void loadAd() {
		// Unlike the real AdView, which fetches an ad from the network, this one always fails.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAdFailedToLoad(0);
				}
			}
		});
	}
}
