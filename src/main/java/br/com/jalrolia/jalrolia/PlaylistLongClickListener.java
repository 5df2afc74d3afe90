/*
 * Opens a play/delete menu titled with the playlist name when a row of PlaylistsFragment is
 * long-pressed.
 */
package br.com.jalrolia.jalrolia;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class PlaylistLongClickListener implements AdapterView.OnItemLongClickListener{
	
	final PlaylistsFragment fragment;
	PlaylistLongClickListener(PlaylistsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		
	
		// Leaves the shared cursor on the pressed row, where column 1 is the name;
		// PlaylistDialogListener later reads the id from that row, so no position is passed along.
		fragment.cursor.moveToPosition(position);
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(fragment.getParentFragment().getActivity());
		alertDialog
		.setTitle(fragment.cursor.getString(1))
		.setItems(R.array.playDeletePlayList, new PlaylistDialogListener(this));
		
		AlertDialog options = alertDialog.create();
		options.show();
		
		// Returning true consumes the press, so the tap handler does not also open the playlist.
		return true;
	}

}
