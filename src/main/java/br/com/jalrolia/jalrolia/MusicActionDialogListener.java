/*
 * Runs the action picked in the song menu built by MusicLongClickListener, either playing the
 * pressed row or opening AddMusicDialog for it.
 */
package br.com.jalrolia.jalrolia;

import android.content.DialogInterface;

import br.com.jalrolia.jalrolia.dialogs.AddMusicDialog;

class MusicActionDialogListener implements DialogInterface.OnClickListener{
	
	final int position;
	final MusicLongClickListener parent;
	
	MusicActionDialogListener(MusicLongClickListener parent, int position){
		this.parent = parent;
		this.position = position;
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// which is the index of the chosen entry in R.array.actions; any other index does nothing.
		switch (which){
			case 0:
				parent.fragment.playTrack(position);
				dialog.dismiss();
				break;
			case 1:
				// Column 0 is the media _ID, read from the cursor row the long-press already moved
				// to.
				AddMusicDialog.newInstance(parent.fragment.cursor.getString(0))
						.show(parent.fragment.getActivity().getFragmentManager(), "add_music_dialog");
				dialog.dismiss();
				break;
		}
		
	}
	
}
