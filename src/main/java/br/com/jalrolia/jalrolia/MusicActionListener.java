/*
 * Carries out the item picked in an album song's action dialog: item 0 plays the stored position,
 * item 1 offers to add the song to a playlist.
 */
package br.com.jalrolia.jalrolia;

import android.content.DialogInterface;

import br.com.jalrolia.jalrolia.dialogs.AddMusicDialog;

class MusicActionListener implements DialogInterface.OnClickListener {
	final AlbumSongLongClickListener listener;
	final int position;

	MusicActionListener(AlbumSongLongClickListener listener, int position) {
		this.listener = listener;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0: // play
			listener.musicFragment.playTrack(position);
			dialog.dismiss();
			break;
		case 1: // add to playlist
			// Column 0 is read at the cursor's current row, so that row must still be the pressed
			// song.
			AddMusicDialog.newInstance(listener.musicFragment.cursor.getString(0))
					.show(listener.musicFragment.getActivity().getFragmentManager(),
							"add_music_dialog");
			dialog.dismiss();
			break;
		default:
			break;
		}
	}
}
