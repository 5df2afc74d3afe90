/*
 * Shows every artist in the media store, sorted by name. A tap opens that artist's songs in the
 * parent fragment's child container. The cursor is queried in onCreate, bound to the list in
 * onCreateView and closed in onDestroy.
 */
package br.com.jalrolia.jalrolia;

import android.app.FragmentTransaction;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class ArtistsFragment extends ListFragment
{
	Cursor cursor;
	SimpleCursorAdapter adapter;
	String selection = null;
	String[] projection = new String[] { MediaStore.Audio.Artists._ID, MediaStore.Audio.Artists.ARTIST };

	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		cursor = getActivity().getContentResolver().query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, projection, selection, null, MediaStore.Audio.Artists.ARTIST);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (cursor != null)
			cursor.close();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.artist_fragment,container,false);
		String[] from = new String[] {MediaStore.Audio.Artists.ARTIST};
		int[] to = new int[] {R.id.titleArtistGenre};
		// Flags 0 registers no content observer, so the list keeps the rows as they were queried
		// when the fragment was created.
		adapter = new SimpleCursorAdapter(v.getContext(), R.layout.artist_genre_adapter, cursor, from, to, 0);
		setListAdapter(adapter);
		return v;
	}
	@Override
	public void onListItemClick(ListView l, View v, int position, long id)
	{
	    cursor.moveToPosition(position);
	    // moveToPosition comes first so that these reads come from the tapped row.
	    ArtistSongsFragment newFragment = ArtistSongsFragment.newInstance(cursor.getLong(0),cursor.getString(1));//_ID,ARTIST
	    FragmentTransaction transaction = getParentFragment().getChildFragmentManager().beginTransaction();
	    transaction.replace(R.id.child_fragment_container, newFragment);
	    // With the back stack entry, Back returns to this artist list.
	    transaction.addToBackStack(null);
	    transaction.commit();
	}
}
