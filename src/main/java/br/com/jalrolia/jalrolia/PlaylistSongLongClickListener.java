/*
 * Opens a play/remove menu titled with the song when a row of PlaylistSongsFragment is
 * long-pressed.
 */
package br.com.jalrolia.jalrolia;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class PlaylistSongLongClickListener implements AdapterView.OnItemLongClickListener{
	
	final PlaylistSongsFragment fragment;
	PlaylistSongLongClickListener(PlaylistSongsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		
	
		// Column 2 is the title in the fragment's projection, read after the cursor is moved to
		// the pressed row.
		fragment.cursor.moveToPosition(position);
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(fragment.getParentFragment().getActivity());
		alertDialog
		.setTitle(fragment.cursor.getString(2))
		.setItems(R.array.playDelete, new PlaylistSongDialogListener(this, position));
		
		AlertDialog options = alertDialog.create();
		options.show();
		
		// Returning true stops the tap handler from also playing the song.
		return true;
	}

}
