/*
 * Stand-in for the Android support library's SimpleCursorAdapter under its obfuscated name az. The
 * work is done by android.support.v4.widget.SimpleCursorAdapter.
 */
package android.support.v4.widget;

import android.content.Context;
import android.database.Cursor;

public class az extends SimpleCursorAdapter {

	public az(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
		super(context, layout, c, from, to, flags);
	}
}
