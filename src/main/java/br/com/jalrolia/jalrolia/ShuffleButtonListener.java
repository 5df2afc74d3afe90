/*
 * Toggles shuffle on the service. Shuffle changes only how playNext and playPrevious pick the next
 * row, choosing a random one. The service also swaps the button's image to show the new state.
 */
package br.com.jalrolia.jalrolia;

import android.view.View;

/**
 * Toggles shuffle on the service, passing the shuffle button along.
 */
class ShuffleButtonListener implements View.OnClickListener{
	
	final PlayerFragment playerFragment;
	ShuffleButtonListener(PlayerFragment playerFragment){
		this.playerFragment=playerFragment;
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored while no service is set.
		if(playerFragment.service!=null)
            playerFragment.service.toggleShuffle(playerFragment.shuffleButton);
	}
	
}
