/*
 * Copies the equalizer checkbox state to the service on each click; with no service set, a click
 * changes nothing.
 */
package br.com.jalrolia.jalrolia;

import android.view.View;

class EqualizerToggleListener implements View.OnClickListener
{
	final EqualizerFragment fragment;
	EqualizerToggleListener(EqualizerFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View arg0) {
		if (fragment.service != null)
		{
			if (fragment.enableCheck.isChecked())
			{
				fragment.service.setEqualizerEnabled(true);
			}
			else
			{
				fragment.service.setEqualizerEnabled(false);
			}
		}
		
	}
	
}
