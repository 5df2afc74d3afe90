/*
 * Callback through which MyMusicFragment hands the host activity a cursor and the chosen row.
 */
package br.com.jalrolia.jalrolia;

import android.database.Cursor;

public interface SongSelectionListener {
	public void onMusicSelected(Cursor cursor, int pos, long listId);
}
