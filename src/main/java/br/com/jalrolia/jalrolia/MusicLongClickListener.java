/*
 * Opens a per-song action menu when a row of MyMusicFragment is long-pressed, titled with the song
 * and handled by MusicActionDialogListener.
 */
package br.com.jalrolia.jalrolia;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class MusicLongClickListener implements AdapterView.OnItemLongClickListener{
	
	final MyMusicFragment fragment;
	MusicLongClickListener(MyMusicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		
	
		// Puts the shared cursor on the pressed row, so both the title read here and the dialog's
		// later column reads hit this song.
		fragment.cursor.moveToPosition(position);
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(fragment.getParentFragment().getActivity());
		alertDialog
		.setTitle(fragment.cursor.getString(2))
		.setItems(R.array.actions, new MusicActionDialogListener(this, position));
		
		AlertDialog options = alertDialog.create();
		options.show();
		
		// Returning true consumes the long press, so the ordinary item click does not also fire.
		return true;
	}

}
