/*
 * Connects the player's bass button to the service. The service flips bass boost and the
 * virtualizer together and sets the button's image.
 */
package br.com.jalrolia.jalrolia;

import android.view.View;

/**
 * Toggles bass on the service, passing the bass button; clicks are ignored while no service is
 * set.
 */
class BassButtonListener implements View.OnClickListener{
	
	final PlayerFragment playerFragment;
	
	BassButtonListener(PlayerFragment playerFragment){
		this.playerFragment=playerFragment;
	}

	@Override
	public void onClick(View v) {
		if(playerFragment.service!=null){
			playerFragment.service.toggleBass(playerFragment.bassButton);
		}
	}
}
