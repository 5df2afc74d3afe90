/*
 * Flat button handler: sets every equalizer band back to 0 dB through
 * EqualizerFragment.resetBands.
 */
package br.com.jalrolia.jalrolia;

import android.view.View;

class ResetEqualizerClickListener implements View.OnClickListener
{
	final EqualizerFragment fragment;
	ResetEqualizerClickListener(EqualizerFragment fragment) {this.fragment = fragment;}
	@Override
	public void onClick(View v)
	{
		fragment.resetBands();
	}
	
}
