/*
 * Lists every album on external storage, sorted by album name, and opens an AlbumSongsFragment for
 * a tapped album inside the parent fragment's child container. The cursor is queried in onCreate
 * so it exists before onCreateView binds it to the adapter, and it is closed in onDestroy.
 */
package br.com.jalrolia.jalrolia;

import android.app.FragmentTransaction;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore.Audio.Albums;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class AlbumListFragment extends ListFragment {

	String selection = null;
	/**
	 * The order matters: onListItemClick reads column 0 as the album id and column 1 as the album
	 * name.
	 */
	String[] projection = {Albums._ID, Albums.ALBUM, Albums.ARTIST };
	SimpleCursorAdapter adapter;
	Cursor albumCursor;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		albumCursor = getActivity().getContentResolver().
				query(Albums.EXTERNAL_CONTENT_URI,projection,
				selection, null , Albums.ALBUM);
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (albumCursor != null)
			albumCursor.close();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.album_fragment, container, false);
		
		String[] from = new String[] {Albums.ALBUM, Albums.ARTIST };		
		int[] to = new int[] { R.id.titleAlbum, R.id.descAlbum };
		// Flags 0 registers no content observer, so the list does not refresh when the media store
		// changes.
		adapter = new SimpleCursorAdapter(v.getContext(),R.layout.album_adapter, 
										albumCursor,
										from, to , 0);
		setListAdapter(adapter);
		return v;
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		albumCursor.moveToPosition(position);
		AlbumSongsFragment albumSongsFragment = AlbumSongsFragment.newInstance(
				albumCursor.getLong(0),albumCursor.getString(1));
		FragmentTransaction ft = getParentFragment().getChildFragmentManager().beginTransaction();
		ft.replace(R.id.child_fragment_container, albumSongsFragment);
		// The back-stack entry lets Back return to the album list.
		ft.addToBackStack(null);
		ft.commit();
	}
}
