/*
 * Stand-in for the Android support library's SimpleCursorAdapter (obfuscated build): it is
 * android.widget.SimpleCursorAdapter.
 */
package android.support.v4.widget;

import android.content.Context;
import android.database.Cursor;

public class SimpleCursorAdapter extends android.widget.SimpleCursorAdapter {

	public SimpleCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
		super(context, layout, c, from, to, flags);
	}

	/** swapCursor: shows the new cursor and returns the old one, which it does not close. */
	public Cursor a(Cursor c) {
		return swapCursor(c);
	}
}
