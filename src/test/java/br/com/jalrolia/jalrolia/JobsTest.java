/*
 * Drives the app the way a user would, one test per feature, and checks what the screen, the
 * player service, the media store and the custom preset file hold afterwards. Most tests start
 * from Host.startMain, then act only through the helpers at the bottom: menu clicks, view clicks,
 * row taps, long presses, dialog picks and touch strokes. Every one of those helpers ends with
 * Host.idle(), so queued main-thread work has run before the next assertion reads a view. Timed
 * playback instead moves forward through advance, which runs the main looper's clock. List
 * assertions build each row afresh from its adapter and join its texts, so a whole screen is
 * compared as one string.
 */
package br.com.jalrolia.jalrolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Playlists;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.util.ReflectionHelpers;

/** One test a job of PROJECT.md (1..18), each driven from the main screen as a user would. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Host.DeviceEqualizer.class, Host.DeviceVisualizer.class})
public class JobsTest {

	/** Playlist ids in the store, in the order Host makes them from the sample songs. */
	private static final long FAVORITES = 1;

	@Test
	public void launchOpensMainScreenAfterSplash() throws Exception {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		assertTrue(splash.findViewById(R.id.splash_image).isShown());
		Intent main = null;
		// Polls in real time for up to ten seconds, idling the main looper every 100 ms, until the
		// splash has started another activity; the wait is wall-clock, not looper time.
		for (long end = System.currentTimeMillis() + 10000; main == null && System.currentTimeMillis() < end; ) {
			Thread.sleep(100);
			Host.idle();
			main = shadowOf(splash).getNextStartedActivity();
		}
		assertEquals(MainActivity_v11.class.getName(), main.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void storagePermissionGrantedBindsPlayer() throws Exception {
		// The service is registered before the activity is built, so the bind that follows the
		// permission grant finds this same instance, as the assertSame checks prove.
		Host.setUp(Host.SAMPLE_SONGS);
		MediaPlayerService service = Host.registerService();
		MainActivity_v11 a = Robolectric.buildActivity(MainActivity_v11.class).setup().get();
		Host.idle();
		// The storage prompt is asked with request code 0, and nothing is bound until it is
		// answered.
		assertEquals(0, shadowOf(a).getLastRequestedPermission().requestCode);
		assertFalse(a.bound);
		Host.answerPrompts(a, true);
		assertTrue(a.bound);
		assertSame(service, a.playerService);
		assertSame(service, a.playerFragment.service);
		assertEquals("Jalrolia", text(a, R.id.textViewNameMusic));
	}

	@Test
	public void musicMenuOpensCategoryAndBackReturns() throws Exception {
		MainActivity_v11 a = Host.startMain();
		menu(a, R.id.menu_musics);
		ListView l = list(child(a));
		assertEquals("All Musics, Album, Artist, Folders, Genre, Playlists", rows(l));
		// Row 2 of the category list is Artist, so the browser must swap in the artists fragment;
		// back then returns to the menu rather than closing the screen.
		tap(l, 2);
		assertTrue(child(a) instanceof ArtistsFragment);
		a.onBackPressed();
		Host.idle();
		assertTrue(child(a) instanceof MusicMenuFragment);
		assertFalse(a.isFinishing());
	}

	@Test
	public void allMusicsRowsAndTapPlays() throws Exception {
		MainActivity_v11 a = Host.startMain();
		ListView l = list(open(a, 0));
		assertEquals(8, l.getCount());
		// A song row reads title, artist and duration as mm:ss, so 05:01 is a 301-second track.
		assertEquals("Blue Hour Clara Vance 05:01", texts(l.getAdapter().getView(0, null, l)));
		tap(l, 1);
		assertPlaying(a, "Corner Cafe");
		// A long press opens a dialog titled with the song, whose item 0 plays it and item 1
		// starts adding it to a playlist.
		AlertDialog d = longPress(l, 2);
		assertEquals("Iron Sky [Play, Add to playlist]", menuOf(d));
		pick(d, 0);
		assertPlaying(a, "Iron Sky");
	}

	@Test
	public void albumsOpenTheTappedAlbumsSongs() throws Exception {
		MainActivity_v11 a = Host.startMain();
		ListView l = list(open(a, 1));
		assertEquals("Brass Lane Tomas Reed Trio, Forge Red Anvil, Granite The Pebbles, Late Set Clara Vance,"
				+ " Sol Lia Costa", rows(l));
		tap(l, 1);
		assertEquals("Album - Forge", text(a, R.id.textViewNameAlbum));
		assertEquals("Iron Sky Red Anvil 04:02", rows(list(child(a))));
		tap(list(child(a)), 0);
		assertPlaying(a, "Iron Sky");
		a.onBackPressed();
		Host.idle();
		// After back, the album list is shown again and row 2 is Granite, whose two songs are
		// checked next.
		tap(list(child(a)), 2);
		l = list(child(a));
		assertEquals("Night Drive The Pebbles 03:07, Stone Road The Pebbles 03:35", rows(l));
		pick(longPress(l, 1), 0);
		assertPlaying(a, "Stone Road");
	}

	@Test
	public void artistsOpenTheTappedArtistsSongs() throws Exception {
		MainActivity_v11 a = Host.startMain();
		ListView l = list(open(a, 2));
		assertEquals("Clara Vance, Lia Costa, Red Anvil, The Pebbles, Tomas Reed Trio", rows(l));
		tap(l, 1);
		l = list(child(a));
		assertEquals("Artist - Lia Costa", text(a, R.id.textViewNameArtist));
		assertEquals("Lullaby Lia Costa 02:05, Samba Morning Lia Costa 02:44", rows(l));
		tap(l, 1);
		assertPlaying(a, "Samba Morning");
		pick(longPress(l, 0), 0);
		assertPlaying(a, "Lullaby");
	}

	@Test
	public void genresOpenTheTappedGenresSongs() throws Exception {
		MainActivity_v11 a = Host.startMain();
		ListView l = list(open(a, 4));
		assertEquals("Jazz, Rock, Samba", rows(l));
		tap(l, 1);
		l = list(child(a));
		assertEquals("Genre - Rock", text(a, R.id.textViewNameGenre));
		assertEquals("Iron Sky Red Anvil 04:02, Night Drive The Pebbles 03:07, Stone Road The Pebbles 03:35", rows(l));
		tap(l, 2);
		assertPlaying(a, "Stone Road");
		pick(longPress(l, 0), 0);
		assertPlaying(a, "Iron Sky");
	}

	@Test
	public void foldersBrowseUpAndDownAndPlay() throws Exception {
		MainActivity_v11 a = Host.startMain();
		String root = Environment.getExternalStorageDirectory().getPath();
		ContentValues sibling = new ContentValues(); // in "Musical", beside "Music": not listed there
		sibling.put(MediaStore.Audio.Media.DATA, root + "/Musical/Waltz.mp3");
		sibling.put(MediaStore.Audio.Media.TITLE, "Waltz");
		sibling.put(MediaStore.Audio.Media.ARTIST, "Lia Costa");
		sibling.put(MediaStore.Audio.Media.ALBUM, "Sol");
		sibling.put(MediaStore.Audio.Media.DURATION, 90000);
		a.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, sibling);
		// The folder browser starts at the external storage root. Its rows are a "Subfolders"
		// header, the folders, then a "Musics" header and the songs, so the headers shift every
		// index by one or two.
		ListView l = list(open(a, 3));
		assertEquals(root, text(a, R.id.btnBackFolder));
		assertEquals("Subfolders, Download, Music", rows(l));
		// The same ListView is refilled on each folder change, which is why l is still valid after
		// the taps below. In Music, index 4 is the only song and index 1 opens Jazz.
		tap(l, 2);
		assertEquals(root + "/Music", text(a, R.id.btnBackFolder));
		assertEquals("Subfolders, Jazz, Rock, Musics, Samba Morning Lia Costa 02:44", rows(l));
		tap(l, 4);
		assertPlaying(a, "Samba Morning");
		tap(l, 1);
		assertEquals("Musics, Blue Hour Clara Vance 05:01, Corner Cafe Tomas Reed Trio 03:18,"
				+ " Slow Rain Clara Vance 04:36", rows(l));
		pick(longPress(l, 3), 0);
		assertPlaying(a, "Slow Rain");
		// The up button goes one level up, while the path button returns straight to the root.
		click(a, R.id.btnBackFolderUP);
		assertEquals(root + "/Music", text(a, R.id.btnBackFolder));
		click(a, R.id.btnBackFolder);
		assertEquals("Subfolders, Download, Music", rows(l));
	}

	@Test
	public void playlistsOpenPlayAndDelete() throws Exception {
		MainActivity_v11 a = Host.startMain();
		ListView l = list(open(a, 5));
		assertEquals("Favorites, Road Trip", rows(l));
		tap(l, 1);
		assertEquals("Playlist - Road Trip", text(a, R.id.textViewNamePlayList));
		assertEquals("Night Drive The Pebbles 03:07, Iron Sky Red Anvil 04:02", rows(list(child(a))));
		a.onBackPressed();
		Host.idle();
		l = list(child(a));
		// Item 0 of a playlist's menu plays its first member, Blue Hour; item 1 deletes the
		// playlist from both the list and the store.
		AlertDialog d = longPress(l, 0);
		assertEquals("Favorites [Play, Delete]", menuOf(d));
		pick(d, 0);
		assertPlaying(a, "Blue Hour");
		pick(longPress(l, 1), 1);
		assertEquals("Favorites", rows(l));
		assertEquals("Favorites", store(Playlists.EXTERNAL_CONTENT_URI, Playlists.NAME));
	}

	@Test
	public void playlistSongsPlayAndRemove() throws Exception {
		MainActivity_v11 a = Host.startMain();
		// Favorites holds Blue Hour, Stone Road and Samba Morning, so row 1 plays Stone Road.
		// Removing row 0 must leave Next following the edited list, from Stone Road on to Samba
		// Morning.
		tap(list(open(a, 5)), 0);
		ListView l = list(child(a));
		tap(l, 1);
		assertPlaying(a, "Stone Road");
		AlertDialog d = longPress(l, 0);
		assertEquals("Blue Hour [Play, Remove]", menuOf(d));
		pick(d, 1);
		assertEquals("Stone Road, Samba Morning", store(members(FAVORITES), "title"));
		assertEquals("Stone Road The Pebbles 03:35, Samba Morning Lia Costa 02:44", rows(l));
		click(a, R.id.buttonNext);
		assertPlaying(a, "Samba Morning");
	}

	@Test
	public void addToPlaylistAddsTheSong() throws Exception {
		MainActivity_v11 a = Host.startMain();
		// Row 1 of Genre is Rock, and its row 0 is Iron Sky. Picking "Add to playlist" opens a
		// second dialog of playlists, and Favorites then gets Iron Sky appended last.
		tap(list(open(a, 4)), 1);
		pick(longPress(list(child(a)), 0), 1);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Add to playlist [Favorites, Road Trip]", menuOf(d));
		pick(d, 0);
		assertEquals("Blue Hour, Stone Road, Samba Morning, Iron Sky", store(members(FAVORITES), "title"));
	}

	@Test
	public void playerControlsAndNextSongAtTheEnd() throws Exception {
		MainActivity_v11 a = Host.startMain();
		MediaPlayerService s = a.playerService;
		// All Musics is in title order, so row 3 is Lullaby, and the song after it is Night Drive,
		// then Samba Morning.
		tap(list(open(a, 0)), 3);
		menu(a, R.id.menu_player);
		assertPlaying(a, "Lullaby");
		assertEquals("02:05", text(a, R.id.textViewDurationTime));
		ImageView playPause = (ImageView) a.findViewById(R.id.buttonPlayPause);
		// Right after playback starts, the toggle button's drawable was created from the play
		// resource.
		assertEquals(R.drawable.play, shadowOf(playPause.getDrawable()).getCreatedFromResId());
		advance(3000);
		click(a, R.id.buttonPlayPause);
		assertFalse(s.isPlaying());
		advance(1000); // paused at 3 s, so the next tick shows 3 s whatever its phase
		assertEquals("00:03", text(a, R.id.textViewCurrentTime));
		click(a, R.id.buttonPlayPause);
		advance(123000); // Lullaby ends 122 s later
		assertPlaying(a, "Night Drive");
		click(a, R.id.buttonNext);
		assertPlaying(a, "Samba Morning");
		assertTrue(a.playerFragment.nextAnimation.isRunning());
		click(a, R.id.buttonBack);
		assertPlaying(a, "Night Drive");
		finger(a, R.id.seekBarCurrentTimeMusic, 0.5f, 0.5f, 0.5f, 0.5f); // a tap halfway: about 93 s
		advance(1000);
		// Passing above 80 s leaves room for touch rounding around the expected 93 s; the failure
		// message is the time the view shows.
		assertTrue(text(a, R.id.textViewCurrentTime), s.getCurrentPosition() > 80000);
		finger(a, R.id.seekBarVolume, 0.5f, 0.1f, 0.5f, 2 / 3f, 0.5f, 2 / 3f); // a third up: 5 of 15
		assertEquals(5, s.getVolume());
		// One click each turns loop, shuffle, mute and bass on from their starting off state.
		for (int id : new int[] {R.id.buttonLoop, R.id.buttonShuffle, R.id.sound_down, R.id.bass})
			click(a, id);
		assertEquals("true true true true", s.isLooping() + " " + s.isShuffle() + " " + s.isMuted() + " "
				+ s.isBassEnabled());
		((SeekBar) a.findViewById(R.id.seekBarBassBooster)).setProgress(600);
		assertEquals(600, s.getBassStrength());
	}

	@Test
	public void visualizerShowsCapturedWaveform() throws Exception {
		ActivityController<MainActivity_v11> c = Host.startMainController();
		PlayerFragment p = c.get().playerFragment;
		// After two restarts the strip still holds exactly one child, and that child is the view
		// of the fragment fetched before the restarts.
		Host.restart(c);
		Host.restart(c);
		ViewGroup strip = (ViewGroup) c.get().findViewById(R.id.layoutVisualizer);
		assertEquals(View.VISIBLE, strip.getVisibility());
		assertEquals(1, strip.getChildCount());
		assertSame(p.visualizerView, strip.getChildAt(0));
		ShadowVisualizer visualizer = shadowOf((Visualizer) ReflectionHelpers.getField(p, "visualizer"));
		// The fake source fills every captured byte with 9. triggerDataCapture pushes that buffer
		// to the fragment's capture listener, and the check on byte 1023 shows the full 1024-byte
		// capture reaches the view.
		visualizer.setSource(new ShadowVisualizer.VisualizerSource() {
			@Override
			public int getWaveForm(byte[] waveform) {
				Arrays.fill(waveform, (byte) 9);
				return Visualizer.SUCCESS;
			}
		});
		visualizer.triggerDataCapture();
		byte[] shown = ReflectionHelpers.getField(p.visualizerView, "waveform");
		assertEquals(1024, shown.length);
		assertEquals(9, shown[1023]);
	}

	@Test
	public void equalizerBarsFlatToggleAndSave() throws Exception {
		MainActivity_v11 a = Host.startMain();
		MediaPlayerService s = a.playerService;
		EqualizerFragment e = openEqualizer(a);
		assertTrue(texts(e.getView()).contains("14000 Hz"));
		// A band bar's progress is 1500 plus the band level in millibels, so 2100 sets band 2 to
		// 600 mB, shown as "+6 dB". Flat returns every level to 0 and every bar to 1500.
		assertEquals("1500 1500 1500 1500 1500", bars(e));
		find(e.getView(), SeekBar.class).get(2).setProgress(2100);
		assertEquals(600, s.getBandLevel((short) 2));
		assertEquals("+6 dB", e.levelTexts[2].getText().toString());
		click(a, R.id.buttonFlat);
		assertEquals(0, s.getBandLevel((short) 2));
		assertEquals("1500 1500 1500 1500 1500", bars(e));
		click(a, R.id.checkBoxOnOffEqualizer);
		assertTrue(s.isEqualizerEnabled());
		click(a, R.id.checkBoxOnOffEqualizer);
		assertFalse(s.isEqualizerEnabled());
		// Progress 1000 is band 0 at -500 mB. Saving writes each of the five band levels on its
		// own CRLF-ended line, in band order.
		find(e.getView(), SeekBar.class).get(0).setProgress(1000);
		click(a, R.id.buttonSave);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle();
		assertEquals("-500\r\n0\r\n0\r\n0\r\n0\r\n", new String(Files.readAllBytes(presetFile().toPath()),
				StandardCharsets.ISO_8859_1));
		assertEquals("Custom preset saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void presetsApplyAndMoveTheEqualizerBars() throws Exception {
		MainActivity_v11 a = Host.startMain();
		MediaPlayerService s = a.playerService;
		EqualizerFragment e = openEqualizer(a);
		menu(a, R.id.menu_presets);
		ListView l = list(a.getFragmentManager().findFragmentByTag("presets"));
		// Classical, at row 1, sets bars 2000 1800 1300 1900 1900 and turns the equalizer on; band
		// 2 at 1300 is -200 mB, shown as "-2 dB".
		assertEquals("Normal, Classical, Dance, Flat, Rock, Custom", rows(l));
		tap(l, 1);
		assertTrue(s.isEqualizerEnabled());
		assertEquals("2000 1800 1300 1900 1900", bars(e));
		assertEquals("-2 dB", e.levelTexts[2].getText().toString());
		// Custom, at row 5, reads the preset file back line by line. For example -300 puts band 1
		// at 1500 - 300 = 1200, and 1200 puts band 4 at 2700.
		Files.write(presetFile().toPath(), "100\r\n-300\r\n0\r\n700\r\n1200\r\n".getBytes(StandardCharsets.ISO_8859_1));
		tap(l, 5);
		assertEquals(-300, s.getBandLevel((short) 1));
		assertEquals("1600 1200 1500 2200 2700", bars(e));
	}

	@Test
	public void bannerPagesMoreInfoAndRecreation() throws Exception {
		ActivityController<MainActivity_v11> c = Robolectric.buildActivity(MainActivity_v11.class).setup();
		MainActivity_v11 a = c.get();
		// The pages go 0, 1, 2 and back to 1. Page 1 must survive both recreations, including one
		// taken while the music menu is open.
		click(a, R.id.buttonNextInf);
		click(a, R.id.buttonNextInf);
		click(a, R.id.buttonPrevInf);
		assertEquals(1, banner(a).pager.getCurrentItem());
		click(a, R.id.buttonMoreInformation);
		Intent link = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://www.sound-vendor.example", link.getDataString());
		c.recreate();
		Host.idle();
		assertEquals(1, banner(c.get()).pager.getCurrentItem());
		menu(c.get(), R.id.menu_musics);
		c.recreate();
		Host.idle();
		assertTrue(c.get().playerFragment.getView().isShown());
		assertEquals(1, banner(c.get()).pager.getCurrentItem());
	}

	@Test
	public void ringingPausesAndIdleResumes() throws Exception {
		MainActivity_v11 a = Host.startMain();
		tap(list(open(a, 0)), 0);
		TelephonyManager phone = (TelephonyManager) a.playerService.getSystemService(Context.TELEPHONY_SERVICE);
		// A ringing call must pause the service, and going back to idle must resume the same song.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5551234");
		Host.idle();
		assertFalse(a.playerService.isPlaying());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
		Host.idle();
		assertPlaying(a, "Blue Hour");
	}

	@Test
	public void failedAdHidesTheAdView() throws Exception {
		MainActivity_v11 a = Host.startMain();
		// In this environment no ad is served, so the ad view is gone and the activity marks ads
		// as disabled.
		assertEquals(View.GONE, a.findViewById(R.id.adView).getVisibility());
		assertTrue(a.adDisabled);
	}

	// ---- helpers

	/** Opens the music menu and taps category (0 All Musics .. 5 Playlists); returns the list opened. */
	private static Fragment open(MainActivity_v11 a, int category) {
		// Indexes follow the menu rows checked in musicMenuOpensCategoryAndBackReturns.
		menu(a, R.id.menu_musics);
		tap(list(child(a)), category);
		return child(a);
	}

	/** The fragment the music browser shows. */
	private static Fragment child(MainActivity_v11 a) {
		// The browser is tagged "musics" and swaps its nested fragments in
		// child_fragment_container. Callers must fetch again after each navigation, because an
		// older result may be a fragment that is no longer shown.
		return a.getFragmentManager().findFragmentByTag("musics").getChildFragmentManager()
				.findFragmentById(R.id.child_fragment_container);
	}

	private static ListView list(Fragment f) {
		// The rows live in a list under the platform's standard list id.
		return (ListView) f.getView().findViewById(android.R.id.list);
	}

	private static EqualizerFragment openEqualizer(MainActivity_v11 a) {
		menu(a, R.id.menu_equalizer);
		return (EqualizerFragment) a.getFragmentManager().findFragmentByTag("equalizer");
	}

	private static BannerFragment banner(MainActivity_v11 a) {
		return (BannerFragment) a.getFragmentManager().findFragmentById(R.id.banner_container);
	}

	private static void menu(MainActivity_v11 a, int item) {
		shadowOf(a).clickMenuItem(item);
		Host.idle();
	}

	private static void click(MainActivity_v11 a, int id) {
		a.findViewById(id).performClick();
		Host.idle();
	}

	/**
	 * A finger on view id, sent to the screen: down at the first point, moved through the next,
	 * up at the last (x, y pairs as fractions of the view's size).
	 */
	private static void finger(MainActivity_v11 a, int id, float... xy) {
		// The events go to the decor view, so they pass through normal hit testing. Each x is the
		// view's window x plus the fraction times its width; for example, x 100, width 200 and
		// fraction 0.5 give 200.
		View v = a.findViewById(id);
		int[] at = new int[2];
		v.getLocationInWindow(at);
		for (int i = 0; i < xy.length; i += 2) {
			// The first pair is DOWN and the last is UP; with only one pair the stroke is a lone
			// DOWN. Event time is the array index, so the events are ordered but close together.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP
					: MotionEvent.ACTION_MOVE;
			a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, i, action,
					at[0] + xy[i] * v.getWidth(), at[1] + xy[i + 1] * v.getHeight(), 0));
		}
		Host.idle();
	}

	/** Taps row pos (its shown view, or the list when the row is off screen). */
	private static void tap(ListView l, int pos) {
		// Child views are indexed from the first visible row, so an off-screen pos gives null, and
		// then the list itself stands in as the clicked view.
		View row = l.getChildAt(pos - l.getFirstVisiblePosition());
		l.performItemClick(row != null ? row : l, pos, l.getItemIdAtPosition(pos));
		Host.idle();
	}

	/** Long-presses row pos; returns the dialog it opens. */
	private static AlertDialog longPress(ListView l, int pos) {
		// The listener is called directly, with a null row view, so the app's long-press handler
		// must not depend on that view.
		l.getOnItemLongClickListener().onItemLongClick(l, null, pos, l.getItemIdAtPosition(pos));
		Host.idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void pick(AlertDialog d, int item) {
		shadowOf(d).clickOnItem(item);
		Host.idle();
	}

	/** The dialog's title and items. */
	private static String menuOf(AlertDialog d) {
		// For example: "Iron Sky [Play, Add to playlist]".
		return shadowOf(d).getTitle() + " " + Arrays.toString(shadowOf(d).getItems());
	}

	private static void advance(long ms) {
		// Runs every main-looper task that falls due within ms of fake time, including player
		// progress ticks and end of song.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The service plays title, and the player's title view shows it. */
	private static void assertPlaying(MainActivity_v11 a, String title) {
		assertEquals(title, a.playerService.getTitle());
		assertTrue(a.playerService.isPlaying());
		assertEquals(title, text(a, R.id.textViewNameMusic));
	}

	private static String text(MainActivity_v11 a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Every row's texts, rows parted by ", ". */
	private static String rows(ListView l) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < l.getCount(); i++)
			rows.add(texts(l.getAdapter().getView(i, null, l)));
		return String.join(", ", rows);
	}

	/** The texts of the view's text views, parted by a space. */
	private static String texts(View v) {
		List<String> texts = new ArrayList<>();
		for (TextView t : find(v, TextView.class))
			texts.add(t.getText().toString());
		return String.join(" ", texts);
	}

	/** The equalizer fragment's band bar positions. */
	private static String bars(EqualizerFragment e) {
		List<String> progress = new ArrayList<>();
		for (SeekBar bar : find(e.getView(), SeekBar.class))
			progress.add(String.valueOf(bar.getProgress()));
		return String.join(" ", progress);
	}

	private static <T extends View> List<T> find(View v, Class<T> type) {
		List<T> found = new ArrayList<>();
		// Depth first, the view itself before its children in layout order, so bars and levelTexts
		// line up as band 0 first.
		if (type.isInstance(v))
			found.add(type.cast(v));
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			found.addAll(find(((ViewGroup) v).getChildAt(i), type));
		return found;
	}

	/** One column of the media store's rows, parted by ", ". */
	private static String store(Uri uri, String column) {
		List<String> values = new ArrayList<>();
		// No selection or sort order is given, so every row comes back in whatever order the
		// provider returns.
		try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
				.query(uri, new String[] {column}, null, null, null)) {
			while (c.moveToNext())
				values.add(c.getString(0));
		}
		return String.join(", ", values);
	}

	private static Uri members(long playlistId) {
		// Member rows of one playlist on the external volume.
		return Playlists.Members.getContentUri("external", playlistId);
	}

	private static File presetFile() {
		// The path the equalizer's save writes to and its Custom preset reads from.
		return new File(Environment.getExternalStorageDirectory(), "Jalrolia Equalizer/customPreset");
	}
}
