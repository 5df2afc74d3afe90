/*
 * Opens an action menu when a row of the album's song list is long-pressed. The menu is titled
 * with that song, and the chosen action goes to MusicActionListener. That listener reads from the
 * fragment's shared cursor, which is left on the pressed row.
 */
package br.com.jalrolia.jalrolia;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class AlbumSongLongClickListener implements AdapterView.OnItemLongClickListener {

	final AlbumSongsFragment musicFragment;

	AlbumSongLongClickListener(AlbumSongsFragment fragment) {
		musicFragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View v, int position, long id) {
		// Moves the shared cursor to the pressed row so column 2 gives the title.
		// MusicActionListener later reads column 0 from this same row.
		musicFragment.cursor.moveToPosition(position);

		// The dialog is built on the parent fragment's activity, so this fragment has to be nested
		// inside another.
		AlertDialog.Builder builder = new AlertDialog.Builder(musicFragment.getParentFragment().getActivity());

		// The row position is handed to the action listener along with this listener.
		builder.setTitle(musicFragment.cursor.getString(2)).setItems(R.array.actions,
				new MusicActionListener(this, position));
		AlertDialog dialog = builder.create();
		dialog.show();
		// Returning true consumes the long press.
		return true;
	}
}
