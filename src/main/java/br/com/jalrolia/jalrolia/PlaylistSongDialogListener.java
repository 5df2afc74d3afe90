/*
 * Runs the play or remove choice from the menu for a song inside a playlist, acting on the row
 * position given by PlaylistSongLongClickListener.
 */
package br.com.jalrolia.jalrolia;

import android.content.DialogInterface;

class PlaylistSongDialogListener implements DialogInterface.OnClickListener{
	
	final int position;
	final PlaylistSongLongClickListener parent;
	
	PlaylistSongDialogListener(PlaylistSongLongClickListener parent, int position){
		this.parent = parent;
		this.position = position;
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		switch (which){
			case 0:
				parent.fragment.playTrack(position);
				dialog.dismiss();
				break;
			case 1:
				// removeTrack requeries the list and notifies the activity itself.
				parent.fragment.removeTrack(position);
				dialog.dismiss();
				break;
		}
		
	}
	
}
