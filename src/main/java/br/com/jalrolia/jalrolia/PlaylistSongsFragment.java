/*
 * Lists the songs of one playlist, lets the host activity play them with the playlist id attached,
 * and removes single entries from the playlist. newInstance stores the id and name statically,
 * onCreate queries that playlist's members, and the cursor is replaced whenever a track is removed
 * and closed in onDestroy. The host activity must implement PlaylistSongsListener, which onAttach
 * checks.
 */
package br.com.jalrolia.jalrolia;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

public class PlaylistSongsFragment extends ListFragment {

	Cursor cursor;
	private PlaylistSongsListener listener;
	private MusicCursorAdapter adapter;
	/**
	 * Static, so shared by all instances; the newest newInstance call sets the playlist that every
	 * later query and callback uses.
	 */
	public static long playlistId;
	public static String playlistName;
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

		View v = i
				.inflate(R.layout.music_playlist_fragment, c, false);
		adapter = new MusicCursorAdapter(v.getContext(), cursor);
		titleView = (TextView) v.findViewById(R.id.textViewNamePlayList);
		titleView.setText("Playlist - " + playlistName);
		setListAdapter(adapter);

		return v;

	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Passes the playlist id so the listener knows the songs come from this list.
		listener.onMusicSelected(cursor, position, playlistId);
	}

	@Override
	public void onActivityCreated(Bundle arg0) {
		super.onActivityCreated(arg0);
		getListView().setOnItemLongClickListener(new PlaylistSongLongClickListener(this));
	}

	void playTrack(int pos) {
		listener.onMusicSelected(cursor, pos, playlistId);
	}

	public void removeTrack(int position) {
		Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
		cursor.moveToPosition(position);
		// Column 6 is the membership row id, not the audio id in column 0; deleting by it removes
		// only this entry, so a song listed twice loses just the pressed copy.
		int id = cursor.getInt(6);
		getActivity()
				.getContentResolver()
				.delete(uri,
						android.provider.MediaStore.Audio.Playlists.Members._ID
								+ " = " + id, null);
		// The cursor is queried again and swapped in before the listener is told, so the list
		// already reflects the deletion. The old cursor is closed first.
		cursor.close();
		loadSongs();
		adapter.swapCursor(cursor);
		adapter.notifyDataSetChanged();
		// The position is the removed row's index in the old list.
		listener.onTrackRemoved(position, playlistId);

	}

	static PlaylistSongsFragment newInstance(long playlistId, String playlistName) {
		PlaylistSongsFragment s = new PlaylistSongsFragment();
		PlaylistSongsFragment.playlistId = playlistId;
		PlaylistSongsFragment.playlistName = playlistName;
		return s;
	}

	@Override
	public void onAttach(Activity a) {
		super.onAttach(a);
		if (!(a instanceof PlaylistSongsListener)) {
			throw new ClassCastException(a.toString()
					+ " must implemenet Fragment.OnFragmentListMusicsListener");
		}
		listener = (PlaylistSongsListener) a;
	}

	public void loadSongs() {
		// Rows that are not music are hidden even when they belong to the playlist.
		String where = MediaStore.Audio.Media.IS_MUSIC + " != 0";

		// Columns 0 to 5 follow the order MusicCursorAdapter reads, with the audio id at 0 where
		// the other fragments put the media _ID; column 6 serves only removeTrack.
		String[] projection = {
				android.provider.MediaStore.Audio.Playlists.Members.AUDIO_ID,
				MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.DURATION,
				MediaStore.Audio.Media.ALBUM_ID,
				android.provider.MediaStore.Audio.Playlists.Members._ID};

		// No sort order is given, so rows come in the provider's default order for playlist
		// members.
		cursor = getActivity().getContentResolver()
				.query(MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId),
						projection, where, null, null);

	}

}
