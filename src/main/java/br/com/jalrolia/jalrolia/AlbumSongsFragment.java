/*
 * Lists the songs of one album from the device media store and forwards a tapped row to the host
 * activity together with the shared cursor. newInstance stores the album id and name in static
 * fields, onCreate queries with them, onCreateView wraps the cursor in a MusicCursorAdapter, and
 * onActivityCreated attaches the long-press handler once the list view exists. The cursor lives
 * from onCreate until onDestroy closes it.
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

public class AlbumSongsFragment extends ListFragment {

	Cursor cursor;
	private OnCursorItemClickListener listener;
	private MusicCursorAdapter adapter;
	/**
	 * Static, so every instance shares one album; the last newInstance call decides what any later
	 * onCreate queries.
	 */
	public static long albumId;
	public static String albumName;
	public TextView titleView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadSongs();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (cursor != null)
			cursor.close();
	}

	@Override
	public View onCreateView(LayoutInflater i, ViewGroup c, Bundle b) {

		View v = i.inflate(R.layout.album_fragment, c, false);

		adapter = new MusicCursorAdapter(v.getContext(), cursor);
		
		titleView = (TextView) v.findViewById(R.id.textViewNameAlbum);
		titleView.setText("Album - "+albumName);
		
		setListAdapter(adapter);

		return v;

	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Passes -1 as the list id because these rows do not come from a playlist.
		listener.onMusicSelected(cursor, position, -1);
	}

	@Override
	public void onActivityCreated(Bundle arg0) {
		super.onActivityCreated(arg0);
		// Set here rather than in onCreateView because getListView needs the inflated list.
		getListView().setOnItemLongClickListener(new AlbumSongLongClickListener(this));
	}

	void playTrack(int pos) {
		listener.onMusicSelected(cursor, pos, -1);
	}

	/**
	 * The statics are set before the fragment is returned, so they are in place when its onCreate
	 * runs loadSongs.
	 */
	static AlbumSongsFragment newInstance(long albumId, String albumName) {
		AlbumSongsFragment s = new AlbumSongsFragment();
		AlbumSongsFragment.albumId = albumId;
		AlbumSongsFragment.albumName = albumName;
		return s;
	}

	@Override
	public void onAttach(Activity a) {
		super.onAttach(a);
		if (!(a instanceof OnCursorItemClickListener)) {
			throw new ClassCastException(a.toString()
					+ " must implemenet Fragment.OnFragmentListMusicsListener");
		}
		listener = (OnCursorItemClickListener) a;
	}

	public void loadSongs() {
		String where = MediaStore.Audio.Media.IS_MUSIC + " != 0 and "
				+ MediaStore.Audio.Media.ALBUM_ID + " == " + albumId;

		String[] projection = {MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION,
				MediaStore.Audio.Media.ALBUM_ID};

		// Other code reads columns by index: 0 id, 1 artist, 2 title, 4 duration; rows are sorted
		// by title. getActivity must be non-null, which holds in onCreate because onAttach runs
		// first.
		cursor = getActivity().getContentResolver().query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, where,
				null, MediaStore.Audio.Media.TITLE);

	}
}
