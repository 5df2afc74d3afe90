package br.com.jalrolia.jalrolia;

import android.view.View;

/**
 * Returns all bands to 0 dB through resetBands.
 */
class ResetEqualizerClickListener implements View.OnClickListener
{
	final EqualizerFragment fragment;
	ResetEqualizerClickListener(EqualizerFragment jota) {fragment = jota;}
	@Override
	public void onClick(View v)
	{
		fragment.resetBands();
	}
	
}
