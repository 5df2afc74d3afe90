/*
 * Robolectric tests of MainActivity_v11's rule branches, each building its own activity through
 * Host and driving it with menu clicks, list taps, dialog buttons, permission results and looper
 * time. Permission answers are checked through the dialogs and toasts they raise, folder listings
 * through the SectionedAdapter's rows and view types, and playback through MediaPlayerService's
 * cursor position and the player page's texts. The static toasts counter starts at 0 in each test
 * and only toast() raises it, so each toast() call asserts exactly one new toast, and each bare
 * comparison with shownToastCount asserts that none appeared. The helpers that act on the UI call
 * Host.idle() afterwards, so the next assertion sees the work that was posted.
 */
package br.com.jalrolia.jalrolia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.ListFragment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules and branches the jobs rest on, a group a test, through MainActivity_v11. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Host.DeviceEqualizer.class, Host.DeviceVisualizer.class})
public class RulesTest {

	// The permission arrays the helpers ask for. Tests compare them with what was requested and
	// pass them back in results, and the rationale flag is set on their first entry.
	private static final String[] STORAGE = PermissionHelper.PERMISSIONS_STORAGE;
	private static final String[] RECORD = RecordPermissionHelper.RECORD_AUDIO_PERMISSIONS;
	// One-element grant results: 0 is PackageManager.PERMISSION_GRANTED and -1 is
	// PERMISSION_DENIED.
	private static final int[] GRANTED = {0}, DENIED = {-1};
	// Toasts expected so far. Robolectric's toast count starts anew for each test, so this count
	// is reset to match it.
	private static int toasts;

	@Before
	public void noToastsYet() {
		toasts = 0;
	}

	@Test
	public void storagePermissionBranches() throws Exception {
		Host.setUp(Host.SAMPLE_SONGS);
		Host.registerService();
		// Rationale is on for storage, so the built activity shows the rationale dialog instead of
		// asking the system at once.
		rationale(STORAGE[0], true);
		MainActivity_v11 a = activity().get();
		assertEquals(text(R.string.permission_storage_rationale), dialogMessage());
		button(AlertDialog.BUTTON_NEGATIVE);
		toast(text(R.string.permission_storage_denied));
		// Declining the rationale must not reach the system request.
		assertNull(shadowOf(a).getLastRequestedPermission());
		PermissionHelper.requestStoragePermission(a); // asked again: rationale, then Allow
		assertEquals(text(R.string.permission_storage_rationale), dialogMessage());
		button(AlertDialog.BUTTON_POSITIVE);
		ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
		// The storage request uses code 0. A result with any other code must be ignored, which the
		// next steps check.
		assertEquals(0, asked.requestCode);
		assertArrayEquals(STORAGE, asked.requestedPermissions);
		a.onRequestPermissionsResult(1, STORAGE, GRANTED); // another request's code: nothing
		Host.idle();
		// The wrong-code grant raised no toast and did not bind.
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertFalse(a.bound);
		a.onRequestPermissionsResult(0, STORAGE, DENIED);
		toast(text(R.string.permission_storage_denied));
		// With the rationale now off, a second denial counts as permanent and gets the never-ask
		// text instead of the denied text.
		rationale(STORAGE[0], false);
		a.onRequestPermissionsResult(0, STORAGE, DENIED);
		toast(text(R.string.permission_storage_never_ask));
		assertFalse(a.bound);
		Host.answerPrompts(a, true); // the request of the Allow button, granted
		assertTrue(a.bound);
		assertNotNull(a.playerFragment.service);
		// Granting binds the service and shows no toast.
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void recordPermissionBranches() throws Exception {
		Host.setUp(Host.SAMPLE_SONGS);
		Host.registerService();
		// Storage is granted up front, so only the record-audio branches raise dialogs and toasts.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		ActivityController<MainActivity_v11> c = activity();
		MainActivity_v11 a = c.get();
		PlayerFragment p = a.playerFragment;
		// The visualizer strip, whose visibility shows whether record audio ended up granted.
		View strip = a.findViewById(R.id.layoutVisualizer);
		Host.answerPrompts(a, false); // denied, no rationale
		toast(text(R.string.permission_visualizer_never_ask));
		rationale(RECORD[0], true);
		// Now that the rationale flag is on, the restarted activity shows the visualizer rationale
		// dialog.
		Host.restart(c);
		assertEquals(text(R.string.permission_visualizer_rationale), dialogMessage());
		button(AlertDialog.BUTTON_NEGATIVE);
		toast(text(R.string.permission_visualizer_denied));
		Host.restart(c);
		button(AlertDialog.BUTTON_POSITIVE); // asks with code 1
		Host.answerPrompts(a, false); // denied with rationale
		toast(text(R.string.permission_visualizer_denied));
		p.onRequestPermissionsResult(2, RECORD, GRANTED); // another code: nothing
		assertEquals(toasts, ShadowToast.shownToastCount());
		// The strip stays hidden after the denials and after the grant that had the wrong code.
		assertEquals(View.GONE, strip.getVisibility());
		Host.restart(c);
		button(AlertDialog.BUTTON_POSITIVE);
		// A grant after Allow shows the strip and raises no toast.
		Host.answerPrompts(a, true);
		assertEquals(View.VISIBLE, strip.getVisibility());
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void folderSectionsAndPositions() throws Exception {
		MainActivity_v11 a = Host.startMain();
		// Row 3 of the Musics category list opens the folder browser.
		FolderFragment f = (FolderFragment) open(a, 3);
		ListView l = f.getListView();
		// the storage root: folders only, one section
		assertEquals(Arrays.asList("Subfolders", "Download", "Music"), rows(l));
		// Row 0 is the header (type 0, disabled). Folder rows are type 1, so Music is row 2.
		assertTypes(l, 0, 1, 1);
		tap(l, 2);
		// /Music: two sections, folders then songs
		SectionedAdapter s = (SectionedAdapter) l.getAdapter();
		// Song rows give a null item where folder rows give their name. Songs are type 2 after
		// folders, but type 1 in a songs-only listing, as in Rock below.
		assertEquals(Arrays.asList("Subfolders", "Jazz", "Rock", "Musics", null), rows(l));
		assertTypes(l, 0, 1, 1, 0, 2);
		// A long press on a folder row is consumed but opens no dialog.
		assertTrue(l.getOnItemLongClickListener().onItemLongClick(l, null, 1, 1)); // a folder row
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Position 5 is one past the last row: getItem gives null and getItemViewType gives -1
		// instead of throwing.
		assertNull(s.getItem(5));
		assertEquals(-1, s.getItemViewType(5));
		assertEquals("Subfolders", ((TextView) s.getView(0, null, l)).getText());
		assertEquals("Musics", ((TextView) s.getView(3, null, l)).getText());
		assertEquals("Samba Morning", title(s.getView(4, null, l)));
		tap(l, 2); // the last folder row
		// /Music/Rock: songs only, one section
		assertTrue(f.backFolderButton.getText().toString().endsWith("/Music/Rock"));
		assertEquals(Arrays.asList("Musics", null, null, null), rows(l));
		assertTypes(l, 0, 1, 1, 1);
		assertEquals("Musics", ((TextView) l.getAdapter().getView(0, null, l)).getText());
		assertEquals("Stone Road", title(l.getAdapter().getView(3, null, l)));
		// In a songs-only list the cursor position is the row minus the one header: row 3 plays
		// song 2.
		tap(l, 3); // the last song row
		assertEquals("Stone Road", a.playerService.getTitle());
		assertEquals(2, a.playerService.cursor.getPosition());
		f.getView().findViewById(R.id.btnBackFolderUP).performClick();
		// Going up brings back /Music's five rows.
		assertEquals(5, l.getCount());
		tap(l, 1); // the first folder row, after going up
		assertTrue(f.backFolderButton.getText().toString().endsWith("/Music/Jazz"));
		tap(l, 1); // the first song row
		assertEquals("Blue Hour", a.playerService.getTitle());
		a.onBackPressed(); // the storage root can't be listed: no folders, no songs
		File root = Environment.getExternalStorageDirectory();
		// With the storage root renamed away it can't be listed. The folder list then has no rows
		// at all, not even headers.
		assertTrue(root.renameTo(new File(root.getPath() + ".gone")));
		l = open(a, 3).getListView();
		assertEquals(0, l.getCount());
	}

	@Test
	public void timePastAnHour() throws Exception {
		File songs = File.createTempFile("long-song", ".txt");
		songs.deleteOnExit();
		// One song line with fields split by "|". The assertions read 3725000 ms as 3725 s, that
		// is 62 min 5 s, shown as 62:05 with no hours field.
		Files.write(songs.toPath(), "Long/Epic.mp3|Epic|Anna|Saga|Prog|3725000\n".getBytes("UTF-8"));
		Host.setUp(songs.getPath());
		ContentValues unscanned = new ContentValues(); // no duration yet
		unscanned.put(MediaStore.Audio.Media.TITLE, "Fresh");
		unscanned.put(MediaStore.Audio.Media.ARTIST, "Anna");
		unscanned.put(MediaStore.Audio.Media.ALBUM, "Saga");
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, unscanned);
		Host.registerService();
		MainActivity_v11 a = activity().get();
		Host.answerPrompts(a, true);
		// Rows follow title order, so Epic comes before Fresh.
		ListView l = open(a, 0).getListView();
		View row = l.getAdapter().getView(0, null, l);
		assertEquals("62:05", ((TextView) row.findViewById(R.id.duration)).getText().toString());
		row = l.getAdapter().getView(1, null, l);
		// A song with no duration shows 00:00.
		assertEquals("00:00", ((TextView) row.findViewById(R.id.duration)).getText().toString());
		tap(l, 0);
		menu(a, R.id.menu_player);
		assertEquals("62:05", shown(a, R.id.textViewDurationTime));
		// The seek bar's max is the duration in whole seconds: 3725000 / 1000.
		assertEquals(3725, a.playerFragment.progressSeekBar.getMax());
	}

	@Test
	public void playerWrapsAndCompletion() throws Exception {
		MainActivity_v11 a = Host.startMain();
		MediaPlayerService s = a.playerService;
		click(a, R.id.buttonPlayPause); // no list: the default track
		assertTrue(s.isPlaying());
		// The extra 500 ms past the default track's length lets its completion run.
		idleFor(Host.DEFAULT_LENGTH_MS + 500);
		// After completion the service is idle yet playing, back near the start of the default
		// track, with the app name as its title.
		assertTrue(s.isIdle());
		assertTrue(s.isPlaying());
		assertEquals(text(R.string.app_name), s.getTitle());
		assertTrue(s.getCurrentPosition() < 1000);
		tap(open(a, 0).getListView(), 7); // the last row
		menu(a, R.id.menu_player);
		assertEquals("Stone Road", shown(a, R.id.textViewNameMusic));
		// Next from the last row (7) wraps to 0, and Back from 0 wraps to 7.
		click(a, R.id.buttonNext);
		assertEquals(0, s.cursor.getPosition());
		assertEquals("Blue Hour", shown(a, R.id.textViewNameMusic));
		click(a, R.id.buttonBack);
		assertEquals(7, s.cursor.getPosition());
		assertEquals("Stone Road", shown(a, R.id.textViewNameMusic));
		idleFor(215000 + 500); // the last row ends
		// When the last row completes, playback wraps to row 0 and goes on playing, not idle as
		// after the default track.
		assertEquals(0, s.cursor.getPosition());
		assertFalse(s.isIdle());
		assertTrue(s.isPlaying());
		assertEquals("Blue Hour", shown(a, R.id.textViewNameMusic));
	}

	@Test
	public void callWhilePausedDoesNotResume() throws Exception {
		MainActivity_v11 a = Host.startMain();
		tap(open(a, 0).getListView(), 0);
		menu(a, R.id.menu_player);
		// The song is paused before the call comes.
		click(a, R.id.buttonPlayPause);
		assertFalse(a.playerService.isPlaying());
		TelephonyManager tm = (TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE);
		// A ringing call and then idle again must not restart a song that was paused before the
		// call.
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "5551234");
		Host.idle();
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
		Host.idle();
		assertFalse(a.playerService.isPlaying());
	}

	@Test
	public void customPresetWithoutStorage() throws Exception {
		ActivityController<MainActivity_v11> c = Host.startMainController();
		MainActivity_v11 a = c.get();
		MediaPlayerService s = a.playerService;
		// Band 0 is set to 700 before Custom is chosen, so the later checks show whether the
		// failed load touched the levels.
		s.setBandLevel((short) 0, (short) 700);
		// With storage removed, loading the custom preset fails with a toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		menu(a, R.id.menu_presets);
		ListView l = ((ListFragment) a.getFragmentManager().findFragmentByTag("presets")).getListView();
		assertEquals("Custom", l.getItemAtPosition(5));
		tap(l, 5);
		toast("Communication failed with external storage");
		// The failed load leaves band 0 at 700, the other bands at 0 and the equalizer off, and
		// writes no preset file.
		assertEquals(700, s.getBandLevel((short) 0));
		for (short band = 1; band < 5; band++)
			assertEquals(0, s.getBandLevel(band));
		assertFalse(s.isEqualizerEnabled());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "Jalrolia Equalizer/customPreset").exists());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		c.recreate(); // the restored presets page has no service to count the bands
		Host.idle();
		// The recreated activity still shows the player page.
		assertTrue(c.get().playerFragment.getView().isShown());
	}

	@Test
	public void harmlessMistakes() throws Exception {
		Host.setUp(Host.SAMPLE_SONGS); // storage not granted: no service
		MainActivity_v11 a = activity().get();
		menu(a, R.id.menu_equalizer);
		toast("The player is not ready yet");
		// With no service the equalizer menu only toasts and adds no fragment.
		assertNull(a.getFragmentManager().findFragmentByTag("equalizer"));
		// An equalizer page is added by hand with no service behind it, so its controls are used
		// without one.
		EqualizerFragment e = new EqualizerFragment();
		a.getFragmentManager().beginTransaction().add(R.id.main_container, e).commitNow();
		CheckBox box = e.enableCheck;
		box.performClick();
		assertTrue(box.isChecked());
		box.performClick();
		assertFalse(box.isChecked());
		e.getView().findViewById(R.id.buttonFlat).performClick();
		e.getView().findViewById(R.id.buttonSave).performClick();
		Host.idle();
		button(AlertDialog.BUTTON_POSITIVE); // Save with no levels to save
		// Neither Flat nor Save created the preset folder.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "Jalrolia Equalizer").exists());
		BannerFragment b = (BannerFragment) a.getFragmentManager().findFragmentById(R.id.banner_container);
		// Back on page 0 stays at 0. Next goes to 1, then to 2, and stays at 2. Back then gives 1.
		click(a, R.id.buttonPrevInf);
		assertEquals(0, b.pager.getCurrentItem());
		for (int page : new int[] {1, 2, 2, 2}) {
			click(a, R.id.buttonNextInf);
			assertEquals(page, b.pager.getCurrentItem());
		}
		click(a, R.id.buttonPrevInf);
		assertEquals(1, b.pager.getCurrentItem());
	}

	private static ActivityController<MainActivity_v11> activity() {
		// setup() takes the activity through create, start, resume and visible. Host.idle() then
		// runs what those steps posted.
		ActivityController<MainActivity_v11> c = Robolectric.buildActivity(MainActivity_v11.class).setup();
		Host.idle();
		return c;
	}

	private static void rationale(String permission, boolean show) {
		// Makes Robolectric's package manager answer shouldShowRequestPermissionRationale for this
		// permission with show.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setShouldShowRequestPermissionRationale(permission, show);
	}

	private static String dialogMessage() {
		// String.valueOf turns a null message into "null", so the equality fails instead of
		// throwing.
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	private static void button(int which) {
		// This throws NullPointerException if no dialog has been shown.
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		Host.idle();
	}

	private static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Exactly one more toast was shown since the last check, with this text. */
	private static void toast(String text) {
		// Pre-increment: the expected count includes this toast.
		assertEquals(++toasts, ShadowToast.shownToastCount());
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	private static void menu(MainActivity_v11 a, int item) {
		shadowOf(a).clickMenuItem(item);
		Host.idle();
	}

	/** Musics, then the category at this row; returns the list fragment it opens. */
	private static ListFragment open(MainActivity_v11 a, int category) {
		menu(a, R.id.menu_musics);
		android.app.Fragment musics = a.getFragmentManager().findFragmentByTag("musics");
		// The Musics page is looked up by its tag, and the category row is tapped in its child
		// container's list.
		tap(((ListFragment) musics.getChildFragmentManager().findFragmentById(R.id.child_fragment_container))
				.getListView(), category);
		// The container is looked up again after the tap because the category's list has taken the
		// place of the category list.
		return (ListFragment) musics.getChildFragmentManager().findFragmentById(R.id.child_fragment_container);
	}

	private static void tap(ListView l, int row) {
		l.performItemClick(l, row, l.getItemIdAtPosition(row));
		Host.idle();
	}

	private static void click(MainActivity_v11 a, int id) {
		a.findViewById(id).performClick();
		Host.idle();
	}

	private static String shown(MainActivity_v11 a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String title(View row) {
		return ((TextView) row.findViewById(R.id.title)).getText().toString();
	}

	private static void idleFor(long ms) {
		// Moves the main looper's clock forward by ms, running the messages that fall due, so
		// playback completions fire.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static java.util.List<Object> rows(ListView l) {
		java.util.List<Object> rows = new java.util.ArrayList<>();
		for (int i = 0; i < l.getCount(); i++)
			rows.add(l.getItemAtPosition(i));
		return rows;
	}

	/** View types of the rows; type 0 (headers) cannot be tapped. */
	private static void assertTypes(ListView l, int... types) {
		SectionedAdapter s = (SectionedAdapter) l.getAdapter();
		// The row count must equal the number of expected types.
		assertEquals(types.length, s.getCount());
		for (int i = 0; i < types.length; i++) {
			assertEquals("type of row " + i, types[i], s.getItemViewType(i));
			// Only header rows, type 0, may be disabled.
			assertEquals("row " + i + " enabled", types[i] != 0, s.isEnabled(i));
		}
	}
}
