/*
 * Turns a long press on one of an artist's songs into an action dialog. The fragment's cursor is
 * left on the pressed row, and SongActionListener handles the dialog items.
 */
package br.com.jalrolia.jalrolia;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class ArtistSongLongClickListener implements AdapterView.OnItemLongClickListener
{
	final ArtistSongsFragment fragment;
	ArtistSongLongClickListener (ArtistSongsFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View v, int position, long id) 
	{
		fragment.cursor.moveToPosition(position);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getParentFragment().getActivity());

		builder.setTitle(fragment.cursor.getString(2))
				.setItems(R.array.actions, new SongActionListener(this,position));
		builder.create().show();
		// Returning true consumes the long press, so no ordinary item click follows.
		return true;
	}
}
