/*
 * Plays songs for the whole app. List screens hand it a cursor through updateCursor, which copies
 * it, and playAt, playNext and playPrevious then move through the copy, loading each row's file
 * into the one MediaPlayer. prepare reapplies looping and mute after every reset, and the prepared
 * flag guards every call that needs a loaded source. The UI toggles get the button to restyle, so
 * its image follows the service's own state. Equalizer, bass and virtualizer calls pass straight
 * to the effects on the player's session.
 */
package br.com.jalrolia.jalrolia;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.ImageButton;

import java.io.IOException;
import java.util.Random;

/**
 * Playback service: one MediaPlayer with an Equalizer, a BassBoost and a Virtualizer on its audio
 * session. The play list is a song cursor (column 2 title, 3 file path, 4 length in ms); with no
 * list the app's own short default track is loaded.
 */
public class MediaPlayerService extends Service {

	public MediaPlayer mediaPlayer;
	/** The play list; null until a list is chosen. */
	public Cursor cursor;
	public LocalBroadcastManager localBroadcastManager;
	/**
	 * Built once with the action that MainActivity_v11's receiver is registered for.
	 */
	public Intent nextIntent;
	/** The list id given to updateCursor; -1 when the list is not a playlist. */
	long listId = -1;

	private AudioManager audioManager;
	private TelephonyManager telephonyManager;
	private CallStateListener callStateListener;
	private Equalizer equalizer;
	private BassBoost bassBoost;
	private Virtualizer virtualizer;
	private final Random random = new Random();

	/** True while the default track is the loaded one. */
	private boolean idle;
	/** True once a source is prepared; false after a failed load. */
	private boolean prepared;
	/**
	 * Kept across sources: prepare applies mute again after each reset.
	 */
	private boolean muted;
	private boolean looping;
	private boolean shuffle;
	private String title;
	private int durationMs;

	@Override
	public void onCreate() {
		super.onCreate();
		// The effects are tied to this player's audio session, so they act on every source it
		// loads later. Priority 0 is the normal priority.
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(new TrackCompletionListener(this));
		int session = mediaPlayer.getAudioSessionId();
		equalizer = new Equalizer(0, session);
		bassBoost = new BassBoost(0, session);
		virtualizer = new Virtualizer(0, session);

		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		callStateListener = new CallStateListener(this);
		telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// A null manager means no call listening; onDestroy makes the same check before
		// unregistering.
		if (telephonyManager != null)
			telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);

		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		nextIntent = new Intent("br.com.jalrolia.jalrolia.NEXT_MUSIC");
		// Loads a source right away, so the player page can show a title and a length before any
		// list is chosen.
		prepareDefault();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new PlayerBinder(this);
	}

	@Override
	public void onDestroy() {
		if (telephonyManager != null)
			telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
		// The effects are released before the player whose session they use.
		equalizer.release();
		bassBoost.release();
		virtualizer.release();
		mediaPlayer.release();
		super.onDestroy();
	}

	/**
	 * Makes a copy of newCursor's rows the play list, so that the list screens moving their own
	 * cursor (long presses, drawing rows) do not move the playing row; the playing track goes on.
	 * (null, -1) clears the list.
	 */
	public void updateCursor(Cursor newCursor, long listId) {
		// Cleared first, so a null newCursor leaves no list.
		cursor = null;
		if (newCursor != null) {
			MatrixCursor copy = new MatrixCursor(newCursor.getColumnNames(), newCursor.getCount());
			// moveToPosition returns false one past the last row, which ends the loop and leaves
			// newCursor after its end. Values are copied as strings, and the copy's getInt on
			// column 4 parses them back. The copy starts before its first row, so a following
			// playNext gives (-1 + 1) % count = row 0.
			for (int row = 0; newCursor.moveToPosition(row); row++) {
				MatrixCursor.RowBuilder builder = copy.newRow();
				for (int column = 0; column < newCursor.getColumnCount(); column++)
					builder.add(newCursor.getString(column));
			}
			cursor = copy;
		}
		this.listId = listId;
	}

	public int getCount() {
		// A missing or closed list counts as empty, which makes playAt, playNext and playPrevious
		// do nothing.
		if (cursor == null || cursor.isClosed())
			return 0;
		return cursor.getCount();
	}

	/** Moves the cursor to position and plays that row's file. */
	public void playAt(int position) {
		// An out-of-range position, such as 7 in a 5-row list, plays nothing and keeps the current
		// track.
		if (getCount() == 0 || !cursor.moveToPosition(position))
			return;
		title = cursor.getString(2);
		durationMs = cursor.getInt(4);
		idle = false;
		try {
			mediaPlayer.reset();
			// Cleared before the new source is set. If setDataSource or prepare throws, the player
			// stays unprepared and play below does nothing.
			prepared = false;
			mediaPlayer.setDataSource(cursor.getString(3));
			prepare();
		} catch (IOException e) {
			e.printStackTrace();
		}
		play();
	}

	/** Loads, without playing, the default track (res/raw/default_track). */
	public void prepareDefault() {
		title = getString(R.string.app_name);
		idle = true;
		try {
			mediaPlayer.reset();
			prepared = false;
			// The raw resource is reached through an android.resource URI built from the package
			// name and the resource id.
			mediaPlayer.setDataSource(this,
					Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.default_track));
			prepare();
			// The length comes from the player here, as there is no cursor row to read.
			durationMs = mediaPlayer.getDuration();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// reset() forgets looping and volume, so they are set again on every new source
	private void prepare() throws IOException {
		// Synchronous prepare: it blocks the caller until the source is ready.
		mediaPlayer.prepare();
		prepared = true;
		mediaPlayer.setLooping(looping);
		setMute(muted);
	}

	/** Next row, wrapping, or a random row while shuffle is on; false when there is no list. */
	public boolean playNext() {
		int count = getCount();
		if (count == 0)
			return false;
		if (shuffle)
			playAt(random.nextInt(count));
		else
			playAt((cursor.getPosition() + 1) % count);
		return true;
	}

	public boolean playPrevious() {
		int count = getCount();
		if (count == 0)
			return false;
		if (shuffle)
			playAt(random.nextInt(count));
		else
			playAt(cursor.getPosition() <= 0 ? count - 1 : cursor.getPosition() - 1);
		return true;
	}

	public boolean isIdle() {
		return idle;
	}

	public String getTitle() {
		return title;
	}

	public int getDurationSeconds() {
		// Integer division drops the remainder: 5999 ms gives 5.
		return durationMs / 1000;
	}

	/** In milliseconds. */
	public int getCurrentPosition() {
		// Reports 0 before any source is prepared or after a failed load, instead of asking the
		// player.
		return prepared ? mediaPlayer.getCurrentPosition() : 0;
	}

	public void seekTo(int ms) {
		if (prepared)
			mediaPlayer.seekTo(ms);
	}

	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	public void play() {
		if (prepared)
			mediaPlayer.start();
	}

	public void pause() {
		// Only a playing player is paused, so a stopped or unprepared one is left alone.
		if (mediaPlayer.isPlaying())
			mediaPlayer.pause();
	}

	/** Plays or pauses; image play while playing and pause while not, as PlayerFragment reads it. */
	public void togglePlay(ImageButton button) {
		if (mediaPlayer.isPlaying()) {
			pause();
			button.setImageResource(R.drawable.pause);
		} else {
			play();
			button.setImageResource(R.drawable.play);
		}
	}

	public void toggleLoop(ImageButton button) {
		looping = !looping;
		// Applied at once to the current source; prepare sets it again after each reset.
		mediaPlayer.setLooping(looping);
		button.setImageResource(looping ? R.drawable.loop_on : R.drawable.loop_off);
	}

	public boolean isLooping() {
		return looping;
	}

	public void toggleShuffle(ImageButton button) {
		shuffle = !shuffle;
		button.setImageResource(shuffle ? R.drawable.shuffle_on : R.drawable.shuffle);
	}

	public boolean isShuffle() {
		return shuffle;
	}

	public int getVolume() {
		// This is the system music stream's volume, shared with other apps, not a value per
		// player.
		return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	public void setVolume(int volume) {
		// Flags 0 shows no system volume panel and plays no sound.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
	}

	public int getMaxVolume() {
		return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	/** Flips the mute state and the button's image; returns the new state. */
	public boolean toggleMute(ImageButton button) {
		setMute(!muted);
		button.setImageResource(muted ? R.drawable.sound_mute : R.drawable.sound_down);
		return muted;
	}

	/** Silences the player (volume 0) or restores it (volume 1); the stream volume is kept. */
	public void setMute(boolean mute) {
		muted = mute;
		float volume = mute ? 0f : 1f;
		mediaPlayer.setVolume(volume, volume);
	}

	public boolean isMuted() {
		return muted;
	}

	/** Turns bass boost and the virtualizer on or off together. */
	public void toggleBass(ImageButton button) {
		// The new state is taken from bass boost alone, and the virtualizer is set to match it.
		boolean enabled = !bassBoost.getEnabled();
		bassBoost.setEnabled(enabled);
		virtualizer.setEnabled(enabled);
		button.setImageResource(enabled ? R.drawable.bass_on : R.drawable.bass);
	}

	public boolean isBassEnabled() {
		return bassBoost.getEnabled();
	}

	public boolean isVirtualizerEnabled() {
		return virtualizer.getEnabled();
	}

	public short getBassStrength() {
		// Rounded: the strength the effect reports may differ from the one set.
		return bassBoost.getRoundedStrength();
	}

	/** Strength 0..1000, given to bass boost and the virtualizer alike. */
	public void setBassStrength(short strength) {
		bassBoost.setStrength(strength);
		virtualizer.setStrength(strength);
	}

	public short getBandCount() {
		return equalizer.getNumberOfBands();
	}

	/** 0 gives the minimum band level, 1 the maximum, in millibels. */
	public short getBandRange(short index) {
		return equalizer.getBandLevelRange()[index];
	}

	/** In milliHertz. */
	public int getCenterFreq(short band) {
		return equalizer.getCenterFreq(band);
	}

	public short getBandLevel(short band) {
		return equalizer.getBandLevel(band);
	}

	public void setBandLevel(short band, short level) {
		equalizer.setBandLevel(band, level);
	}

	public boolean isEqualizerEnabled() {
		return equalizer.getEnabled();
	}

	public void setEqualizerEnabled(boolean enabled) {
		equalizer.setEnabled(enabled);
	}

	public short getPresetCount() {
		return equalizer.getNumberOfPresets();
	}

	public String getPresetName(short preset) {
		return equalizer.getPresetName(preset);
	}

	public void usePreset(short preset) {
		// This changes the band levels, so an open equalizer page has to read them again;
		// MainActivity_v11.onPresetChanged does that.
		equalizer.usePreset(preset);
	}
}
