/*
 * Lists the device playlists by name, opens one in a PlaylistSongsFragment on tap, and on long
 * press can play or delete it. The playlist cursor is queried in onCreate, bound to a
 * SimpleCursorAdapter showing the name column, replaced by refreshPlaylists after a deletion and
 * closed in onDestroy. Play and delete requests reach the host activity through PlaylistsListener.
 */
package br.com.jalrolia.jalrolia;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class PlaylistsFragment extends ListFragment {

	Cursor cursor;
	private PlaylistsListener listener;
	/**
	 * Null selects every playlist.
	 */
	String selection = null;
	/**
	 * Column 0 is the playlist id and column 1 its name; the tap and long-press code read them by
	 * these indices.
	 */
	String[] projection = {
			MediaStore.Audio.Playlists._ID,
			MediaStore.Audio.Playlists.NAME};
	android.support.v4.widget.SimpleCursorAdapter playlistAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		cursor = getActivity().getContentResolver()
				.query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
						projection, selection, null,
						MediaStore.Audio.Playlists.NAME);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (cursor != null)
			cursor.close();
	}

	@Override
	public View onCreateView(LayoutInflater i, ViewGroup c, Bundle b) {

		View v = i.inflate(R.layout.reproduction_list_fragment, c, false);

		String[] from = {android.provider.MediaStore.Audio.Playlists.NAME};
		int[] to = {R.id.titleArtistGenre};

		playlistAdapter = new android.support.v4.widget.SimpleCursorAdapter(v.getContext(),
				R.layout.artist_genre_adapter, cursor, from, to, 0);

		setListAdapter(playlistAdapter);

		return v;
	}

	@Override
	public void onListItemClick(ListView lv, View row, int position, long id) {
		// Moved first so the id and name come from the tapped row.
		cursor.moveToPosition(position);
		PlaylistSongsFragment songsFragment = PlaylistSongsFragment
				.newInstance(cursor.getLong(0), cursor.getString(1));
		// The songs fragment goes into the parent fragment's container, and the back stack entry
		// lets Back return to the playlist list.
		FragmentTransaction transaction = getParentFragment().getChildFragmentManager().beginTransaction();
		transaction.replace(R.id.child_fragment_container, songsFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	@Override
	public void onActivityCreated(Bundle arg0) {
		super.onActivityCreated(arg0);
		getListView().setOnItemLongClickListener(new PlaylistLongClickListener(this));
	}

	void loadPlaylistSongs(long playlistId) {
		String where = MediaStore.Audio.Media.IS_MUSIC + " != 0";

		// Same column order as PlaylistSongsFragment without the membership id, so the receiver
		// gets the layout the other fragments send.
		String[] projection = {
				android.provider.MediaStore.Audio.Playlists.Members.AUDIO_ID,
				MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.DURATION,
				MediaStore.Audio.Media.ALBUM_ID};

		// This local cursor shadows the field, so the list's own cursor is untouched.
		Cursor cursor = getActivity().getContentResolver().query(
				MediaStore.Audio.Playlists.Members.getContentUri("external",
						playlistId), projection, where, null, null);

		// A null or empty result plays nothing. The service keeps its own copy of the rows.
		if (cursor != null && cursor.getCount() > 0) {
			// Playback starts at row 0.
			listener.onMusicSelected(cursor, 0, playlistId);
		}
		// Closed here whether or not any song was sent.
		if (cursor != null)
			cursor.close();
	}

	void onPlaylistDeleted(long id) {
		listener.onPlaylistDeleted(id);

	}

	@Override
	public void onAttach(Activity a) {
		super.onAttach(a);
		if (!(a instanceof PlaylistsListener)) {
			throw new ClassCastException(a.toString()
					+ " must implemenet Fragment.OnFragmentListMusicsListener");
		}
		listener = (PlaylistsListener) a;
	}

	public void refreshPlaylists() {

		// Closed before the requery because swapCursor below hands back the old cursor without
		// closing it.
		cursor.close();
		cursor = getActivity().getContentResolver()
				.query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
						projection, selection, null,
						MediaStore.Audio.Playlists.NAME);

		playlistAdapter.swapCursor(cursor);
		playlistAdapter.notifyDataSetChanged();
	}

	public void deletePlaylist(long id) {

		// The long id is concatenated as a numeric literal into the selection.
		getActivity().getContentResolver()
				.delete(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
						MediaStore.Audio.Playlists._ID + " = " + id, null);

	}

}
