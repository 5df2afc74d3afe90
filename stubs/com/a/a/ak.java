/*
 * Stand-in for the image loader's main class (Picasso, obfuscated build) under its obfuscated name
 * com.a.a.ak, handing on to com.squareup.picasso.Picasso 2.5.2.
 */
package com.a.a;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class ak {

	private final Picasso picasso;

	private ak(Picasso picasso) {
		this.picasso = picasso;
	}

	/** with. */
	public static ak a(Context context) {
		return new ak(Picasso.with(context));
	}

	/** load, from a drawable resource. */
	public Request a(int resourceId) {
		return new Request(picasso.load(resourceId));
	}

	/** load, from a URL. */
	public Request a(String path) {
		return new Request(picasso.load(path));
	}

	/** The image loader's RequestCreator. */
	public static class Request {

		private final com.squareup.picasso.RequestCreator creator;

		Request(com.squareup.picasso.RequestCreator creator) {
			this.creator = creator;
		}

		/** placeholder. */
		public Request a(int placeholderId) {
			creator.placeholder(placeholderId);
			return this;
		}

		/** into: loads the image into the view. */
		public void a(ImageView target) {
			creator.into(target);
		}
	}
}
