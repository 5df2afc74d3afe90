/*
 * Receives a chosen song as a cursor, a row and a playlist id.
 */
package br.com.jalrolia.jalrolia;

import android.database.Cursor;

public interface MusicListListener {
	void onMusicSelected(Cursor cursor, int position, long playlistId);
}
