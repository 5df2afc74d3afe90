/*
 * Builds the test world. setUp fills the media provider from a songs file, makes the song files on
 * mounted external storage and tells the media player each file's length. registerService lets the
 * activity's bindService reach a real service instance. startMainController runs both in that
 * order, then starts the main screen and grants the prompts. answerPrompts, idle and restart drive
 * the main looper, and the two shadows give the equalizer and visualizer device-like values.
 */
package br.com.jalrolia.jalrolia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.android.providers.media.MediaProvider;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.shadows.util.DataSource;

/**
 * Test-side host setup shared by the start (LaunchApp) and the tests: makes Robolectric look like
 * a phone with music on it. Test classes add @Config(shadows = {Host.DeviceEqualizer.class,
 * Host.DeviceVisualizer.class}) for the audio effects.
 */
public final class Host {

	/**
	 * Relative to the test's working directory. Each line is path|title|artist|album|genre|length
	 * in ms, or playlist|name|comma-separated titles.
	 */
	public static final String SAMPLE_SONGS = "stubs/com/android/providers/media/sample-songs.txt";
	/** Length of any source the songs file does not name (the default track). */
	static final int DEFAULT_LENGTH_MS = 5000;

	/**
	 * The activity request answered last. The shadow keeps returning the latest request, so this
	 * stops answerPrompts from answering the same one again.
	 */
	private static ShadowActivity.PermissionsRequest answered;

	private Host() {
	}

	/**
	 * Registers the media store stand-in and fills it from the songs file; makes each song's file
	 * under mounted external storage, and tells the media player every source's length.
	 * Returns the content ids of the songs by title.
	 */
	public static Map<String, Long> setUp(String songsFile) throws IOException {
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		final Map<DataSource, ShadowMediaPlayer.MediaInfo> lengths = new HashMap<>();
		Map<String, Long> songs = new HashMap<>();
		Map<String, Long> genres = new HashMap<>();
		// Fields split on | or tab. A playlist line must come after the songs it names, as titles
		// are looked up among the songs already inserted.
		for (String line : Files.readAllLines(new File(songsFile).toPath(), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#"))
				continue;
			String[] f = line.split("[|\t]");
			if (f[0].equals("playlist")) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Audio.Playlists.NAME, f[1]);
				Uri members = MediaStore.Audio.Playlists.Members.getContentUri("external",
						idOf(resolver.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values)));
				for (String title : f[2].split(",")) {
					values = new ContentValues();
					values.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, songs.get(title.trim()));
					resolver.insert(members, values);
				}
				continue;
			}
			// Each song file is made empty under external storage, so the path stored in DATA
			// exists; its length is kept only in the lengths map.
			File file = new File(Environment.getExternalStorageDirectory(), f[0]);
			file.getParentFile().mkdirs();
			file.createNewFile();
			int length = Integer.parseInt(f[5].trim());
			lengths.put(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(length, 0));
			ContentValues values = new ContentValues();
			values.put(MediaStore.Audio.Media.DATA, file.getPath());
			values.put(MediaStore.Audio.Media.TITLE, f[1]);
			values.put(MediaStore.Audio.Media.ARTIST, f[2]);
			values.put(MediaStore.Audio.Media.ALBUM, f[3]);
			values.put(MediaStore.Audio.Media.DURATION, length);
			values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
			long id = idOf(resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values));
			songs.put(f[1], id);
			// Only one genre row per name: later songs of the same genre join the first one's id.
			if (!genres.containsKey(f[4])) {
				values = new ContentValues();
				values.put(MediaStore.Audio.Genres.NAME, f[4]);
				genres.put(f[4], idOf(resolver.insert(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, values)));
			}
			values = new ContentValues();
			values.put(MediaStore.Audio.Genres.Members.AUDIO_ID, id);
			resolver.insert(MediaStore.Audio.Genres.Members.getContentUri("external", genres.get(f[4])), values);
		}
		// Any source not in the map, such as the default track's resource URI, gets
		// DEFAULT_LENGTH_MS, so a prepare finds a length for every source.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				ShadowMediaPlayer.MediaInfo info = lengths.get(source);
				return info != null ? info : new ShadowMediaPlayer.MediaInfo(DEFAULT_LENGTH_MS, 0);
			}
		});
		return songs;
	}

	/**
	 * Ids come from the last path segment of each insert URI.
	 */
	private static long idOf(Uri uri) {
		return Long.parseLong(uri.getLastPathSegment());
	}

	/** Creates the player service and registers its binder, so the app's bindService reaches it. */
	public static MediaPlayerService registerService() {
		// create() runs onCreate, which loads the default track. The same binder is then handed to
		// every bind of this component.
		MediaPlayerService service = Robolectric.buildService(MediaPlayerService.class).create().get();
		ComponentName name = new ComponentName(RuntimeEnvironment.getApplication(), MediaPlayerService.class);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(name,
				service.onBind(new Intent().setComponent(name)));
		return service;
	}

	/** Starts the main screen on the sample songs, the service registered and the prompts granted. */
	public static MainActivity_v11 startMain() throws IOException {
		return startMainController().get();
	}

	public static ActivityController<MainActivity_v11> startMainController() throws IOException {
		// Order matters: the provider and the service must exist before setup starts the activity
		// and its bind.
		setUp(SAMPLE_SONGS);
		registerService();
		// setup runs create, start and resume. Then idle runs the posted work and the storage
		// prompt is granted.
		ActivityController<MainActivity_v11> controller = Robolectric.buildActivity(MainActivity_v11.class).setup();
		idle();
		answerPrompts(controller.get(), true);
		return controller;
	}

	/** The user leaves the app and comes back (the player asks for record audio on start). */
	public static void restart(ActivityController<MainActivity_v11> controller) {
		controller.pause().stop().restart().resume();
		idle();
	}

	/**
	 * Answers, as the user, the permission prompts the activity and its fragments have open:
	 * grant or deny each; then idles the main looper.
	 */
	public static void answerPrompts(Activity activity, boolean grant) {
		ShadowActivity shadow = shadowOf(activity);
		ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
		// Only a new activity request is answered through onRequestPermissionsResult.
		boolean own = request != null && request != answered;
		if (own) {
			answered = request;
			activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
					results(request.requestedPermissions, grant));
			idle();
		}
		ShadowActivity.IntentForResult prompt;
		// Fragment prompts show up as activities started for a result. Each one is answered
		// through receiveResult with one result per name, and the loop stops at the first intent
		// that is not a permission prompt.
		while ((prompt = shadow.peekNextStartedActivityForResult()) != null
				&& PackageManager.ACTION_REQUEST_PERMISSIONS.equals(prompt.intent.getAction())) {
			shadow.getNextStartedActivityForResult();
			// The activity's own prompt, answered above; its intent equals the fragments' ones, so
			// receiveResult would hand the answer to them a second time.
			if (own && prompt.requestCode == request.requestCode) {
				own = false;
				continue;
			}
			String[] names = prompt.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
			shadow.receiveResult(prompt.intent, Activity.RESULT_OK, new Intent()
					.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
					.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results(names, grant)));
			idle();
		}
	}

	private static int[] results(String[] permissions, boolean grant) {
		// Granting also marks the permissions as held in the application shadow, so later checks
		// pass; denying leaves them as they were.
		if (grant)
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
		int[] results = new int[permissions.length];
		Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
		return results;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Equalizer as on a device: level range, centre frequencies and presets (usePreset sets the bands). */
	@Implements(Equalizer.class)
	public static class DeviceEqualizer extends ShadowEqualizer {
		static final String[] PRESETS = {"Normal", "Classical", "Dance", "Flat", "Rock"};
		static final short[][] PRESET_LEVELS = {{300, 0, 0, 0, 300}, {500, 300, -200, 400, 400},
				{600, 0, 200, 400, 100}, {0, 0, 0, 0, 0}, {500, 300, -100, 300, 500}};
		static final int[] CENTRE_MILLIHERTZ = {60000, 230000, 910000, 3600000, 14000000};

		@Override
		protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
			// duplicate keeps the caller's buffer position untouched, and native order matches how
			// AudioEffect packs its ints.
			ByteBuffer p = parameter.duplicate().order(ByteOrder.nativeOrder());
			// An 8-byte parameter carries the band or preset index as its second int. A 4-byte one
			// has none, so 0 is used.
			int band = p.limit() >= 8 ? p.getInt(4) : 0;
			switch (p.getInt(0)) {
				// Levels run from -1500 to 1500 millibels, sent as two shorts.
				case Equalizer.PARAM_LEVEL_RANGE: return bytes(AudioEffect.concatArrays(
						AudioEffect.shortToByteArray((short) -1500), AudioEffect.shortToByteArray((short) 1500)));
				// Robolectric's fallback (4 bytes) overflows the 2 bytes read for a level until set
				case Equalizer.PARAM_BAND_LEVEL: return bytes(AudioEffect.shortToByteArray((short) 0));
				case Equalizer.PARAM_CENTER_FREQ: return bytes(AudioEffect.intToByteArray(CENTRE_MILLIHERTZ[band]));
				case Equalizer.PARAM_GET_NUM_OF_PRESETS:
					return bytes(AudioEffect.shortToByteArray((short) PRESETS.length));
				// Names are single-byte characters with a trailing zero added by copyOf, e.g.
				// "Rock" becomes 5 bytes.
				case Equalizer.PARAM_GET_PRESET_NAME: return bytes(Arrays.copyOf(
						PRESETS[band].getBytes(StandardCharsets.ISO_8859_1), PRESETS[band].length() + 1));
				default: return super.getDefaultParameter(parameter);
			}
		}

		private static Optional<ByteBuffer> bytes(byte[] value) {
			return Optional.of(ByteBuffer.wrap(value));
		}

		@Implementation
		@Override
		protected int native_setParameter(int psize, byte[] param, int vsize, byte[] value) {
			int status = super.native_setParameter(psize, param, vsize, value);
			// After a successful preset change, each band's level is stored from PRESET_LEVELS, so
			// getBandLevel then reads the preset. Example: preset 4, "Rock", gives band 0 a level
			// of 500.
			if (status == 0 && psize == 4 && AudioEffect.byteArrayToInt(param) == Equalizer.PARAM_CURRENT_PRESET) {
				short[] levels = PRESET_LEVELS[AudioEffect.byteArrayToShort(value)];
				for (int band = 0; band < levels.length; band++) {
					byte[] key = AudioEffect.concatArrays(AudioEffect.intToByteArray(Equalizer.PARAM_BAND_LEVEL),
							AudioEffect.intToByteArray(band));
					// The key is the band-level parameter followed by the band, 8 bytes in all,
					// with a 2-byte level, the same layout setBandLevel sends.
					super.native_setParameter(8, key, 2, AudioEffect.shortToByteArray(levels[band]));
				}
			}
			return status;
		}
	}

	/** Visualizer as on a device: capture sizes 128..1024, up to 20 captures a second (in mHz). */
	@Implements(Visualizer.class)
	public static class DeviceVisualizer extends ShadowVisualizer {
		@Implementation
		protected static int[] getCaptureSizeRange() {
			return new int[] {128, 1024};
		}

		@Implementation
		protected static int getMaxCaptureRate() {
			return 20000;
		}
	}
}
