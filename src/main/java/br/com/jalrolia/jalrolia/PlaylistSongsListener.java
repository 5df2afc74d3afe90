/*
 * Callbacks the host activity implements for PlaylistSongsFragment: playing a row and learning
 * that an entry was removed.
 */
package br.com.jalrolia.jalrolia;

import android.database.Cursor;

public interface PlaylistSongsListener {
	
	public void onTrackRemoved(int pos, long playlistId);
	public void onMusicSelected(Cursor cursor, int pos, long listId);
}
