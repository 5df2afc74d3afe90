/*
 * Shows every music file in the media store sorted by title and hands the tapped row to the host
 * activity, which must implement SongSelectionListener. The cursor is queried in onCreate, before
 * onCreateView wraps it in a MusicCursorAdapter, and stays package-visible so
 * MusicLongClickListener and its dialog can move it and read rows.
 */
package br.com.jalrolia.jalrolia;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class MyMusicFragment extends ListFragment{
	
	Cursor cursor;
	private SongSelectionListener listener;
	private MusicCursorAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		loadSongs();
	}

	
	
	@Override
	public View onCreateView(LayoutInflater i, ViewGroup c, Bundle b){
		
		View v = i.inflate(R.layout.my_music_fragment, c, false);
		
		adapter = new MusicCursorAdapter(v.getContext(), cursor);
		setListAdapter(adapter);
		return v;
	
	}
	
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id){
		// -1 marks a selection made outside any playlist.
		listener.onMusicSelected(cursor, position, -1);
	}
	
	@Override
	public void onActivityCreated(Bundle arg0){
		super.onActivityCreated(arg0);
		getListView().setOnItemLongClickListener(new MusicLongClickListener(this));
	}


	/**
	 * Called from the long-press menu; plays the row the same way a tap does.
	 */
	void playTrack(int pos) {
		
		listener.onMusicSelected(cursor, pos, -1);
	}
	
	
	@Override
	public void onAttach(Activity a){
		super.onAttach(a);
		// Fails at attach time so later listener calls cannot meet a wrong type.
		if (!(a instanceof SongSelectionListener)) {
        	throw new ClassCastException(a.toString()
                    + " must implemenet Fragment.OnFragmentListMusicsListener");
        }
        listener = (SongSelectionListener) a;
	}


	public void loadSongs() {
		// Unlike the album and playlist queries, this tests IS_MUSIC equal to 1 rather than not 0.
		String where = MediaStore.Audio.Media.IS_MUSIC + " = 1";
		String[] projection = {
		        MediaStore.Audio.Media._ID,
		        MediaStore.Audio.Media.ARTIST,
		        MediaStore.Audio.Media.TITLE,
		        MediaStore.Audio.Media.DATA,
		        MediaStore.Audio.Media.DURATION,
		        MediaStore.Audio.Media.ALBUM_ID
		};
		
		// The projection order fixes the indices other code reads: 0 id, 1 artist, 2 title, 3
		// data, 4 duration, 5 album id.
		cursor = getActivity().getContentResolver().query(
		        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
		        projection,
		        where,
		        null,
		        MediaStore.Audio.Media.TITLE
		);
		
	}

}
