package br.com.jalrolia.jalrolia;

import android.support.v7.a.t;
import android.view.View;
import android.widget.AdapterView;

class ArtistSongLongClickListener implements AdapterView.OnItemLongClickListener
{
	final ArtistSongsFragment fragment;
	ArtistSongLongClickListener (ArtistSongsFragment jota)
	{
		fragment = jota;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View v, int position, long id) 
	{
		// Leaves the shared cursor at the pressed row. The title comes from column 2, and
		// SongActionListener reads column 0 from the same row.
		fragment.cursor.moveToPosition(position);
		
		t builder = new t(fragment.m().i());

		builder.a(fragment.cursor.getString(2))
				.c(R.array.actions, new SongActionListener(this,position));
		builder.b().show();
		return true;
	}
}
