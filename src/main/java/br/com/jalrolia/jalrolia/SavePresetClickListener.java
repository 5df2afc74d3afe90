/*
 * Opens the save-preset dialog for the fragment's current service. The dialog is kept in
 * saveDialog and shown on the activity's framework fragment manager.
 */
package br.com.jalrolia.jalrolia;

import android.view.View;

import br.com.jalrolia.jalrolia.dialogs.SavePresetDialog;

class SavePresetClickListener implements View.OnClickListener
{
	final EqualizerFragment fragment;
	SavePresetClickListener(EqualizerFragment fragment) {this.fragment = fragment;}
	@Override
	public void onClick(View arg0)
	{
		fragment.saveDialog = SavePresetDialog.newInstance(fragment.service);
		fragment.saveDialog.show(fragment.getActivity().getFragmentManager(),"saveCustomPresetDialog");
	}
}
