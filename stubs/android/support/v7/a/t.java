/*
 * Stand-in for the Android support library's AlertDialog.Builder (appcompat v7, obfuscated build)
 * under its obfuscated name t, handing on to android.app.AlertDialog.Builder.
 */
package android.support.v7.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class t {

	private final AlertDialog.Builder builder;

	public t(Context context) {
		builder = new AlertDialog.Builder(context);
	}

	/** setMessage. */
	public t a(int messageId) {
		builder.setMessage(messageId);
		return this;
	}

	/** setTitle. */
	public t a(CharSequence title) {
		builder.setTitle(title);
		return this;
	}

	/** setPositiveButton. */
	public t a(int textId, DialogInterface.OnClickListener listener) {
		builder.setPositiveButton(textId, listener);
		return this;
	}

	/** setNegativeButton. */
	public t b(int textId, DialogInterface.OnClickListener listener) {
		builder.setNegativeButton(textId, listener);
		return this;
	}

	/** setItems, from an array resource. */
	public t c(int itemsId, DialogInterface.OnClickListener listener) {
		builder.setItems(itemsId, listener);
		return this;
	}

	/** create. */
	public AlertDialog b() {
		return builder.create();
	}

	/** show. */
	public AlertDialog c() {
		return builder.show();
	}
}
