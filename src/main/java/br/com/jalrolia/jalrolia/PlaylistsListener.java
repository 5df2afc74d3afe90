/*
 * Callbacks the host activity implements for PlaylistsFragment: playing a playlist and reacting to
 * its deletion.
 */
package br.com.jalrolia.jalrolia;

import android.database.Cursor;

public interface PlaylistsListener {
	
	public void onPlaylistDeleted(long id);
	public void onMusicSelected(Cursor cursor, int pos, long listId);
}
