/*
 * Stand-in for the Android support library's AlertDialog (appcompat v7): its Builder hands on to
 * android.app.AlertDialog.Builder, and the dialogs it makes are the platform's.
 */
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {

	public static class Builder {

		private final android.app.AlertDialog.Builder builder;

		public Builder(Context context) {
			builder = new android.app.AlertDialog.Builder(context);
		}

		public Builder setMessage(int messageId) {
			builder.setMessage(messageId);
			return this;
		}

		public Builder setTitle(CharSequence title) {
			builder.setTitle(title);
			return this;
		}

		public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
			builder.setPositiveButton(textId, listener);
			return this;
		}

		public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
			builder.setNegativeButton(textId, listener);
			return this;
		}

		/** The items come from an array resource. */
		public Builder setItems(int itemsId, DialogInterface.OnClickListener listener) {
			builder.setItems(itemsId, listener);
			return this;
		}

		/**
		 * Returns the platform's dialog, where the library's Builder returns its own AlertDialog
		 * class.
		 */
		public android.app.AlertDialog create() {
			return builder.create();
		}

		public android.app.AlertDialog show() {
			return builder.show();
		}
	}
}
