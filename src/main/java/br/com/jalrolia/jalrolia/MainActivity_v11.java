/*
 * Builds the pages in onCreate: fresh ones, or the restored player with the other pages dropped.
 * It then asks for storage permission and binds the player service through bindPlayer. The menu
 * switches pages through showPage, which tracks the visible one in shownPage. Callbacks from the
 * list screens reach the service: a chosen song hands over its list and row, and deleted playlists
 * or removed rows keep the service's copy in step. Volume keys refresh the volume bar, Back first
 * pops the browser's inner lists, and onDestroy undoes the binding and the receiver.
 */
package br.com.jalrolia.jalrolia;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import permissions.dispatcher.PermissionRequest;

/**
 * Main screen: the player, music browser, equalizer and presets pages, one shown at a time and
 * chosen from the options menu, above the banner and the ad view. Pages are hidden, not replaced,
 * so their views stay alive (PlayerFragment writes to its views whenever a track changes).
 */
public class MainActivity_v11 extends FragmentActivity implements OnCursorItemClickListener,
		OnFragmentListMusicsListener, SongSelectionListener, MusicListListener, OnMusicSelectedListener,
		PlaylistsListener, PlaylistSongsListener, OnPresetSelectedListener {

	/**
	 * Checked for null before each use here; the equalizer menu items refuse to open while it is
	 * null.
	 */
	MediaPlayerService playerService;
	boolean bound;
	PlayerFragment playerFragment;
	/** Gets the service only when there is no playerFragment, which this screen always has. */
	PlayerFragment songFragment;
	AdView adView;
	boolean adDisabled;

	private NextMusicReceiver nextMusicReceiver;
	/**
	 * Non-null once bindPlayer has run. That makes later calls return at once and tells onDestroy
	 * there is a binding to undo.
	 */
	private MusicServiceConnection connection;
	/**
	 * Created on the first menu choice and then reused, so the browser keeps its inner lists while
	 * hidden.
	 */
	private CenterMusicsFragment musicsFragment;
	/**
	 * Holds the latest equalizer page only; onPresetChanged refreshes that one.
	 */
	private EqualizerFragment equalizerFragment;
	/**
	 * The page now visible in main_container. showPage hides it before showing another, and
	 * onBackPressed compares it with the browser.
	 */
	private Fragment shownPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);

		// Listens on the local broadcast bus for the action the service puts in its nextIntent;
		// onDestroy unregisters the same receiver.
		nextMusicReceiver = new NextMusicReceiver(this);
		LocalBroadcastManager.getInstance(this).registerReceiver(nextMusicReceiver,
				new IntentFilter("br.com.jalrolia.jalrolia.NEXT_MUSIC"));

		adView = (AdView) findViewById(R.id.adView);
		adView.setAdListener(new AdFailureListener(this));
		adView.loadAd();

		FragmentManager fm = getFragmentManager();
		if (savedInstanceState == null) {
			playerFragment = new PlayerFragment();
			fm.beginTransaction().replace(R.id.banner_container, new BannerFragment())
					.add(R.id.main_container, playerFragment, "player").commit();
			// The player's views are then made with the activity's, before the service can connect.
			fm.executePendingTransactions();
		} else {
			// The banner and the player come back by themselves. The other pages are dropped (the
			// equalizer pages take the service only when created) and the player is shown. This
			// runs when the activity starts: a restored page has no view before that to show.
			playerFragment = (PlayerFragment) fm.findFragmentByTag("player");
			FragmentTransaction ft = fm.beginTransaction().show(playerFragment);
			for (String tag : new String[] {"musics", "equalizer", "presets"}) {
				Fragment page = fm.findFragmentByTag(tag);
				if (page != null)
					ft.remove(page);
			}
			ft.commit();
		}
		shownPage = playerFragment;

		PermissionHelper.requestStoragePermission(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionHelper.onStoragePermissionResult(this, requestCode, grantResults);
	}

	void bindPlayer() {
		if (connection != null)
			return;
		// The service is started before it is bound, so it is also a started service and keeps
		// running after onDestroy unbinds. BIND_AUTO_CREATE creates it if it is not running.
		Intent intent = new Intent(this, MediaPlayerService.class);
		startService(intent);
		connection = new MusicServiceConnection(this);
		bindService(intent, connection, BIND_AUTO_CREATE);
	}

	void showStoragePermissionDialog(PermissionRequest request) {
		new AlertDialog.Builder(this).setMessage(R.string.permission_storage_rationale)
			.setPositiveButton(R.string.button_allow, new MainPermissionAllowListener(this, request))
			.setNegativeButton(R.string.button_deny, new MainPermissionDenyListener(this, request))
			.show();
	}

	void onPermissionDenied() {
		Toast.makeText(this, R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
	}

	void onPermissionNeverAsk() {
		Toast.makeText(this, R.string.permission_storage_never_ask, Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The player and browser pages are kept and reused. The two equalizer pages are built anew
		// on each choice, and any other item goes to the base class.
		if (id == R.id.menu_player) {
			showPage(playerFragment, "player");
		} else if (id == R.id.menu_musics) {
			if (musicsFragment == null)
				musicsFragment = new CenterMusicsFragment();
			showPage(musicsFragment, "musics");
		} else if (id != R.id.menu_equalizer && id != R.id.menu_presets) {
			return super.onOptionsItemSelected(item);
		} else if (playerService == null) {
			// Both equalizer pages read the service when they are created.
			Toast.makeText(this, "The player is not ready yet", Toast.LENGTH_SHORT).show();
		} else if (id == R.id.menu_equalizer) {
			// A fresh fragment each time: showPage removes the earlier one under the same tag, and
			// this field then points at the new one.
			equalizerFragment = new EqualizerFragment();
			equalizerFragment.setService(playerService);
			showPage(equalizerFragment, "equalizer");
		} else {
			PresetEqualizerFragment presets = new PresetEqualizerFragment();
			presets.setPlayerService(playerService);
			showPage(presets, "presets");
		}
		return true;
	}

	/**
	 * Shows page in main_container and hides the page shown before; an older page under the same
	 * tag is removed.
	 */
	private void showPage(Fragment page, String tag) {
		// Example: going from the player to the browser the first time hides the player and adds
		// the browser under "musics". Choosing the player again hides the browser and shows the
		// kept player.
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment old = fm.findFragmentByTag(tag);
		if (old != null && old != page)
			ft.remove(old);
		if (shownPage != page)
			ft.hide(shownPage);
		if (page.isAdded())
			ft.show(page);
		else
			ft.add(R.id.main_container, page, tag);
		ft.commit();
		// Runs the transaction now, so the page is attached before shownPage points at it and
		// before the caller goes on.
		fm.executePendingTransactions();
		shownPage = page;
	}

	@Override
	public void onMusicSelected(Cursor cursor, int position, long listId) {
		// Without the service the tap is dropped. Otherwise the service copies the list's rows, so
		// the screen's own cursor can move freely afterwards, then plays the chosen row, and the
		// player page redraws its track info.
		if (playerService == null)
			return;
		playerService.updateCursor(cursor, listId);
		playerService.playAt(position);
		playerFragment.refreshTrackInfo();
	}

	@Override
	public void onPresetChanged() {
		if (equalizerFragment != null)
			equalizerFragment.refreshBands();
	}

	@Override
	public void onPlaylistDeleted(long id) {
		// Clears the play list only when the deleted playlist is the one being played; the current
		// track itself goes on.
		if (playerService != null && playerService.listId == id)
			playerService.updateCursor(null, -1);
	}

	/**
	 * When the service plays this playlist, it takes the playlist's songs as PlaylistSongsFragment
	 * has just queried them again, with its cursor kept on the playing row: one up if the removed
	 * row was above it, and on the row before if it was the removed one, so that the next song is
	 * the one after it.
	 */
	@Override
	public void onTrackRemoved(int pos, long playlistId) {
		if (playerService == null || playerService.listId != playlistId || playerService.cursor == null)
			return;
		// Example: with row 4 playing, removing row 2 or row 4 leaves the cursor on row 3, so the
		// next song is the new row 4. Removing row 6 keeps the cursor on row 4.
		int playing = playerService.cursor.getPosition();
		// Assumes the browser's child page is the PlaylistSongsFragment that reported the removal;
		// the service takes that fragment's requeried cursor.
		PlaylistSongsFragment songs = (PlaylistSongsFragment) musicsFragment.getChildFragmentManager()
				.findFragmentById(R.id.child_fragment_container);
		playerService.updateCursor(songs.cursor, playlistId);
		// updateCursor leaves no list when the fragment's cursor is null, so the move is guarded.
		if (playerService.cursor != null)
			playerService.cursor.moveToPosition(pos <= playing ? playing - 1 : playing);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The base class's result is returned unchanged; showVolume only adds the bar refresh.
		return showVolume(keyCode, super.onKeyDown(keyCode, event));
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return showVolume(keyCode, super.onKeyUp(keyCode, event));
	}

	// After the system has handled a volume key, the volume bar shows the new volume.
	private boolean showVolume(int keyCode, boolean handled) {
		if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
				&& playerFragment.service != null)
			playerFragment.updateVolume();
		return handled;
	}

	@Override
	public void onBackPressed() {
		// Back first goes to the music browser's previous list.
		if (shownPage == musicsFragment && musicsFragment.getChildFragmentManager().getBackStackEntryCount() > 0)
			musicsFragment.getChildFragmentManager().popBackStack();
		else
			super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// The player page lets go of the service before the binding is undone, and bound is
		// cleared to match.
		playerFragment.detachService();
		if (connection != null)
			unbindService(connection);
		bound = false;
		LocalBroadcastManager.getInstance(this).unregisterReceiver(nextMusicReceiver);
		super.onDestroy();
	}
}
