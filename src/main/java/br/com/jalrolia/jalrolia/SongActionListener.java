/*
 * Carries out the item picked in an artist song's action dialog: 0 plays the stored position, 1
 * offers to add the song to a playlist, and any other item does nothing.
 */
package br.com.jalrolia.jalrolia;

import android.content.DialogInterface;

import br.com.jalrolia.jalrolia.dialogs.AddMusicDialog;

class SongActionListener implements DialogInterface.OnClickListener
{
	final ArtistSongLongClickListener listener;
	final int position;
	SongActionListener(ArtistSongLongClickListener listener, int position)
	{
		this.listener = listener;
		this.position = position;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which)
		{
		case 0: // play
			listener.fragment.playSong(position);
			dialog.dismiss();
			break;
		case 1: //add to playlist
			// Column 0 is _ID in ArtistSongsFragment's projection; the cursor still sits on the
			// row the long press moved it to.
			AddMusicDialog.newInstance(listener.fragment.cursor.getString(0))
			.show(listener.fragment.getActivity().getFragmentManager(),"add_music_dialog");
			dialog.dismiss();
			break;
		default:
			break;
		}
	}
}
