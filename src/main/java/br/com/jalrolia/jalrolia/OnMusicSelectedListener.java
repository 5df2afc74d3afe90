/*
 * The hosting activity implements this to receive a chosen song's cursor and position.
 */
package br.com.jalrolia.jalrolia;

import android.database.Cursor;

public interface OnMusicSelectedListener {
	public void onMusicSelected(Cursor cursor, int position, long songId);
}
