/*
 * Built through newInstance with a song id kept in its arguments. onCreateDialog queries the
 * playlists once, keeps their ids in an array parallel to the shown names, and closes the cursor.
 * onClick maps the chosen index back to an id and inserts a member row whose play order is one
 * past the highest.
 */
package br.com.jalrolia.jalrolia.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Audio.Playlists;
import android.support.v4.app.DialogFragment;

import br.com.jalrolia.jalrolia.R;

/**
 * Lists the media store's playlists by name; choosing one adds the song to its members, after the
 * last one.
 */
public class AddMusicDialog extends DialogFragment implements DialogInterface.OnClickListener {

	/**
	 * Same order as the names shown, so the tapped index picks the id; it is rebuilt whenever the
	 * dialog is created.
	 */
	private long[] playlistIds;

	/**
	 * songId is the song's _ID as the list cursors give it in column 0.
	 */
	public static AddMusicDialog newInstance(String songId) {
		AddMusicDialog dialog = new AddMusicDialog();
		Bundle args = new Bundle();
		args.putString("songId", songId);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Cursor cursor = getActivity().getContentResolver().query(Playlists.EXTERNAL_CONTENT_URI,
				new String[] {Playlists._ID, Playlists.NAME}, null, null, Playlists.NAME);
		// A null query result gives an empty list of choices.
		int count = cursor == null ? 0 : cursor.getCount();
		playlistIds = new long[count];
		String[] names = new String[count];
		for (int i = 0; i < count; i++) {
			cursor.moveToPosition(i);
			playlistIds[i] = cursor.getLong(0);
			names[i] = cursor.getString(1);
		}
		if (cursor != null)
			cursor.close();
		return new AlertDialog.Builder(getActivity()).setTitle(R.string.add_to_playlist)
				.setItems(names, this).create();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ContentResolver resolver = getActivity().getContentResolver();
		Uri members = Playlists.Members.getContentUri("external", playlistIds[which]);
		// Example: members with play orders 1, 2 and 5 give the new song 6. An empty playlist
		// gives 1.
		int playOrder = 0;
		Cursor cursor = resolver.query(members, new String[] {Playlists.Members.PLAY_ORDER}, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext())
				playOrder = Math.max(playOrder, cursor.getInt(0));
			cursor.close();
		}
		ContentValues values = new ContentValues();
		// The stored id must be a decimal number; parseLong throws otherwise.
		values.put(Playlists.Members.AUDIO_ID, Long.parseLong(getArguments().getString("songId")));
		values.put(Playlists.Members.PLAY_ORDER, playOrder + 1);
		resolver.insert(members, values);
	}
}
