/*
 * Host activities implement this to receive a chosen track's cursor and row.
 */
package br.com.jalrolia.jalrolia;

import android.database.Cursor;

public interface OnFragmentListMusicsListener {

	public void onMusicSelected(Cursor c, int position, long audioId);

}
