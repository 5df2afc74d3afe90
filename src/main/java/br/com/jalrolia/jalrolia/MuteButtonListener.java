/*
 * Flips the service's mute state from the volume button. toggleMute changes the player volume and
 * the button's image, then its returned state goes through setMute once more. The player ends
 * muted exactly when toggleMute reports so.
 */
package br.com.jalrolia.jalrolia;

import android.view.View;

/**
 * Mute button handler; clicks are ignored while no service is set.
 */
class MuteButtonListener implements View.OnClickListener{
	
	
	final PlayerFragment playerFragment;
	MuteButtonListener(PlayerFragment playerFragment){
		this.playerFragment=playerFragment;
		
	}
	@Override
	public void onClick(View v) {
		if(playerFragment.service!=null){
           // The mute state applied is whatever toggleMute returns for the volume button.
           if(playerFragment.service.toggleMute(playerFragment.volumeButton))
            playerFragment.service.setMute(true);
           else
               playerFragment.service.setMute(false);
			
		}
	}
	
	
}
