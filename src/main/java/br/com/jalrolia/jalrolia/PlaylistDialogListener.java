/*
 * Handles the play or delete choice from a playlist's long-press menu.
 */
package br.com.jalrolia.jalrolia;

import android.content.DialogInterface;

class PlaylistDialogListener implements DialogInterface.OnClickListener{
	
	
	final PlaylistLongClickListener parent;
	
	PlaylistDialogListener(PlaylistLongClickListener parent){
		this.parent = parent;
		
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Reads the playlist id from the cursor row the long-press selected.
		long listId = parent.fragment.cursor.getLong(0);
		switch (which){
			case 0:
				parent.fragment.loadPlaylistSongs(listId );
				dialog.dismiss();
				break;
			case 1:
				// Delete, then requery so the list drops the row, then tell the activity; listId
				// is read above because refreshPlaylists closes this cursor.
				parent.fragment.deletePlaylist(listId);
				parent.fragment.refreshPlaylists();
				parent.fragment.onPlaylistDeleted(listId);
				dialog.dismiss();
				break;
		}
		
	}
	
}
