/*
 * Stand-in for the system media store (the provider behind content://media/...): a small
 * SQLite-backed ContentProvider that answers the app's queries, inserts and deletes on the host.
 * Songs, genres, genre members, playlists and playlist members get in by insert, as on a phone
 * the scanner and other apps put them there. Albums and artists are views drawn from the songs.
 * Only the "external" volume and the audio tables the app uses are served.
 */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class MediaProvider extends ContentProvider {

	private static final int AUDIO = 1;
	private static final int ALBUMS = 2;
	private static final int ARTISTS = 3;
	private static final int GENRES = 4;
	private static final int GENRE_MEMBERS = 5;
	private static final int PLAYLISTS = 6;
	private static final int PLAYLIST_MEMBERS = 7;

	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		MATCHER.addURI("media", "external/audio/media", AUDIO);
		MATCHER.addURI("media", "external/audio/albums", ALBUMS);
		MATCHER.addURI("media", "external/audio/artists", ARTISTS);
		MATCHER.addURI("media", "external/audio/genres", GENRES);
		MATCHER.addURI("media", "external/audio/genres/#/members", GENRE_MEMBERS);
		MATCHER.addURI("media", "external/audio/playlists", PLAYLISTS);
		MATCHER.addURI("media", "external/audio/playlists/#/members", PLAYLIST_MEMBERS);
	}

	/** Song columns every song-bearing view shows. */
	private static final String SONG_COLUMNS = "a.title, a.artist, a.artist_id, a.album, a.album_id,"
			+ " a._data, a.duration, a.is_music";

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		// An in-memory database: the store lives as long as the provider.
		helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
						+ " artist TEXT, artist_id INTEGER, album TEXT, album_id INTEGER, _data TEXT,"
						+ " duration INTEGER, is_music INTEGER NOT NULL DEFAULT 1)");
				db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album, artist"
						+ " FROM audio GROUP BY album_id");
				db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist"
						+ " FROM audio GROUP BY artist_id");
				db.execSQL("CREATE TABLE genres (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
				db.execSQL("CREATE TABLE genre_map (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ " genre_id INTEGER, audio_id INTEGER)");
				// As in the real store, a genre member's _id is the song's id.
				db.execSQL("CREATE VIEW genre_members AS SELECT a._id AS _id, a._id AS audio_id,"
						+ " m.genre_id AS genre_id, " + SONG_COLUMNS
						+ " FROM genre_map m JOIN audio a ON a._id = m.audio_id");
				db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
				db.execSQL("CREATE TABLE playlist_map (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ " playlist_id INTEGER, audio_id INTEGER, play_order INTEGER)");
				// A playlist member's _id is the member row's own id; audio_id is the song's id.
				db.execSQL("CREATE VIEW playlist_members AS SELECT m._id AS _id, m.audio_id AS audio_id,"
						+ " m.playlist_id AS playlist_id, m.play_order AS play_order, " + SONG_COLUMNS
						+ " FROM playlist_map m JOIN audio a ON a._id = m.audio_id");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		String view;
		String parent = null;
		String defaultOrder;
		switch (MATCHER.match(uri)) {
			case AUDIO: view = "audio"; defaultOrder = "title"; break;
			case ALBUMS: view = "albums"; defaultOrder = "album"; break;
			case ARTISTS: view = "artists"; defaultOrder = "artist"; break;
			case GENRES: view = "genres"; defaultOrder = "name"; break;
			case GENRE_MEMBERS: view = "genre_members"; parent = "genre_id"; defaultOrder = "title"; break;
			case PLAYLISTS: view = "playlists"; defaultOrder = "name"; break;
			case PLAYLIST_MEMBERS:
				view = "playlist_members"; parent = "playlist_id"; defaultOrder = "play_order"; break;
			default: throw new IllegalArgumentException("Unknown URI " + uri);
		}
		if (parent != null) {
			selection = withParent(parent, selection);
			selectionArgs = withParentArg(uri, selectionArgs);
		}
		Cursor c = helper.getReadableDatabase().query(view, projection, selection, selectionArgs,
				null, null, sortOrder != null ? sortOrder : defaultOrder);
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = helper.getWritableDatabase();
		values = new ContentValues(values);
		String table;
		switch (MATCHER.match(uri)) {
			case AUDIO:
				table = "audio";
				values.put("artist_id", idFor(db, "artist", values.getAsString("artist")));
				values.put("album_id", idFor(db, "album", values.getAsString("album")));
				break;
			case GENRES: table = "genres"; break;
			case GENRE_MEMBERS:
				table = "genre_map";
				values.put("genre_id", Long.parseLong(uri.getPathSegments().get(3)));
				break;
			case PLAYLISTS: table = "playlists"; break;
			case PLAYLIST_MEMBERS:
				table = "playlist_map";
				String playlistId = uri.getPathSegments().get(3);
				values.put("playlist_id", Long.parseLong(playlistId));
				if (!values.containsKey("play_order")) {
					values.put("play_order", DatabaseUtils.longForQuery(db, "SELECT COALESCE(MAX(play_order), 0) + 1"
							+ " FROM playlist_map WHERE playlist_id = ?", new String[]{playlistId}));
				}
				break;
			default: throw new UnsupportedOperationException("Insert not supported on " + uri);
		}
		long id = db.insertOrThrow(table, null, values);
		getContext().getContentResolver().notifyChange(uri, null);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		int count;
		// Only playlists and playlist members can be deleted here. Deleting through
		// .../audio/media throws, which the real media store allows.
		switch (MATCHER.match(uri)) {
			case PLAYLISTS:
				count = db.delete("playlists", selection, selectionArgs);
				db.delete("playlist_map", "playlist_id NOT IN (SELECT _id FROM playlists)", null);
				break;
			case PLAYLIST_MEMBERS:
				count = db.delete("playlist_map", withParent("playlist_id", selection),
						withParentArg(uri, selectionArgs));
				break;
			default: throw new UnsupportedOperationException("Delete not supported on " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Every update throws here, while the real media store accepts updates to its rows.
		throw new UnsupportedOperationException("Update not supported on " + uri);
	}

	@Override
	public String getType(Uri uri) {
		// Always null here, where the real media store returns a MIME type for each kind of URI.
		return null;
	}

	/** The id of the artist or album with this name: the one its songs have, else a new one. */
	private static long idFor(SQLiteDatabase db, String column, String name) {
		return DatabaseUtils.longForQuery(db, "SELECT COALESCE((SELECT " + column + "_id FROM audio"
				+ " WHERE " + column + " = ?), (SELECT COALESCE(MAX(" + column + "_id), 0) + 1 FROM audio))",
				new String[]{name});
	}

	private static String withParent(String parentColumn, String selection) {
		return parentColumn + " = ?" + (selection != null ? " AND (" + selection + ")" : "");
	}

	/** The parent id from .../genres/#/members or .../playlists/#/members, then the caller's args. */
	private static String[] withParentArg(Uri uri, String[] selectionArgs) {
		int n = selectionArgs != null ? selectionArgs.length : 0;
		String[] args = new String[n + 1];
		args[0] = uri.getPathSegments().get(3);
		for (int i = 0; i < n; i++) {
			args[i + 1] = selectionArgs[i];
		}
		return args;
	}
}
