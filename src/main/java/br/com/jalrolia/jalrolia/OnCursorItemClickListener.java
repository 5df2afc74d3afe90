/*
 * Callback for handing a cursor and chosen row to a receiver.
 */
package br.com.jalrolia.jalrolia;

import android.database.Cursor;

public interface OnCursorItemClickListener {

	public void onMusicSelected(Cursor c, int position, long audioId);

}
