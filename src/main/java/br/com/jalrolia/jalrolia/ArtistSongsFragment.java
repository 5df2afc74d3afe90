/*
 * Lists one artist's music tracks from the media store and forwards a chosen track to the hosting
 * activity. newInstance stores the artist in static fields, and onCreate queries the tracks into
 * the cursor using them. onCreateView binds that cursor to the list, and onDestroy closes it. A
 * tap and the long-press dialog's play item both end in
 * OnFragmentListMusicsListener.onMusicSelected with this cursor and the row position.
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
import android.widget.TextView;

public class ArtistSongsFragment extends ListFragment {

	Cursor cursor;
	private MusicCursorAdapter adapter;
	/**
	 * Static, so each newInstance call overwrites it for every instance; loadSongs reads the
	 * latest value.
	 */
	public static long artistId;
	public static String artistName;
	public TextView titleView;
	
	//interface to transfer cursor data back to the activity
    private OnFragmentListMusicsListener listener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The query works here because onAttach has already given the fragment its activity.
		loadSongs();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (cursor != null)
			cursor.close();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.artist_fragment, container, false);
		adapter = new MusicCursorAdapter(v.getContext(), cursor);
		titleView = (TextView) v.findViewById(R.id.textViewNameArtist);
		titleView.setText("Artist - "+artistName);
		setListAdapter(adapter);

		return v;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// The -1 passes no audio id, so the receiver gets only the cursor and the row position.
		listener.onMusicSelected(cursor, position, -1);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getListView().setOnItemLongClickListener(new ArtistSongLongClickListener(this));
	}

	void playSong(int position) {
		listener.onMusicSelected(cursor, position, -1);
	}

	// stores the selected artist for the new fragment
	static ArtistSongsFragment newInstance(long artistId, String artistName) {
		ArtistSongsFragment f = new ArtistSongsFragment();
		ArtistSongsFragment.artistId = artistId;
		ArtistSongsFragment.artistName = artistName;
		return f;
	}

	//Called when a fragment is first attached to its activity.
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement OnFragmentListMusicsListener, or attaching fails
			// with a ClassCastException.
			listener = (OnFragmentListMusicsListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implemenet Fragment.OnFragmentListMusicsListener");
		}
	}

	public void loadSongs() {
		// get a new cursor
		String selection = MediaStore.Audio.AudioColumns.IS_MUSIC + " != 0 and " + MediaStore.Audio.AudioColumns.ARTIST_ID + " == " + artistId;
        // Column order matters: ArtistSongLongClickListener reads index 2 (title) and
        // SongActionListener reads index 0 (_ID). Rows are limited to this artist's music and
        // sorted by title.
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ALBUM_ID
        };

		cursor = getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 
				projection, selection, null, MediaStore.Audio.Media.TITLE);
	}
}
