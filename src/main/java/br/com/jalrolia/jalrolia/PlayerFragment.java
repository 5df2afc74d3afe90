/*
 * Shows playback controls for a MediaPlayerService that may arrive before or after the views
 * exist. onCreateView fills the views from a service that is already present, and attachService
 * fills them when the service arrives later. Clicks and touches go to small listener classes that
 * read the package-visible fields. run polls the playback position once a second through the
 * handler. The waveform visualizer is requested on every start through RecordPermissionHelper,
 * disabled on pause and stop, and released on destroy.
 */
package br.com.jalrolia.jalrolia;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import permissions.dispatcher.PermissionRequest;

public class PlayerFragment extends Fragment implements Runnable {

	/**
	 * Frame animations taken from the back and next buttons; the button listeners restart them
	 * after a track change.
	 */
	AnimationDrawable backAnimation;
	AnimationDrawable nextAnimation;
	/**
	 * Track length in whole seconds; it is also the progress bar's maximum, so bar progress is
	 * counted in seconds.
	 */
	private int duration;
	MediaPlayerService service;
	private TextView musicNameView;	
	private TextView currentTimeView;
	private TextView durationView;
	private ImageButton backButton;
	private ImageButton playPauseButton;
	private ImageButton nextButton;
	ImageButton loopButton;    
	ImageButton shuffleButton;
	ImageButton volumeButton;
	SeekBar volumeSeekBar;
	ImageButton bassButton;
	private SeekBar bassSeekBar;
	SeekBar progressSeekBar;     
	/**
	 * Created in onCreate on the main thread, so run's delayed posts execute there and may update
	 * views.
	 */
	private Handler handler;
	WaveformView visualizerView;
	private Visualizer visualizer;
	private LinearLayout visualizerLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View v = inflater.inflate(R.layout.media_player_fragment2, container, false);
		
		backButton = (ImageButton) v.findViewById(R.id.buttonBack);
		playPauseButton = (ImageButton) v.findViewById(R.id.buttonPlayPause);
		nextButton = (ImageButton) v.findViewById(R.id.buttonNext);        
		loopButton = (ImageButton) v.findViewById(R.id.buttonLoop);        
		shuffleButton = (ImageButton) v.findViewById(R.id.buttonShuffle);        
		volumeButton = (ImageButton) v.findViewById(R.id.sound_down);
		bassButton = (ImageButton) v.findViewById(R.id.bass);
		
		// The button images are replaced by animation drawables so that the casts to
		// AnimationDrawable below hold.
		nextButton.setImageResource(R.drawable.button_next_pressed_animation);
		nextAnimation = (AnimationDrawable) nextButton.getDrawable();
		backButton.setImageResource(R.drawable.button_back_pressed_animation);
		backAnimation = (AnimationDrawable) backButton.getDrawable();		
		
		musicNameView = (TextView) v.findViewById(R.id.textViewNameMusic);
		currentTimeView = (TextView) v.findViewById(R.id.textViewCurrentTime);
		durationView = (TextView)  v.findViewById(R.id.textViewDurationTime);
		
		volumeSeekBar = (SeekBar)  v.findViewById(R.id.seekBarVolume);
		bassSeekBar = (SeekBar)  v.findViewById(R.id.seekBarBassBooster);
		progressSeekBar = (SeekBar)  v.findViewById(R.id.seekBarCurrentTimeMusic);		
		
		visualizerLayout = (LinearLayout) v.findViewById(R.id.layoutVisualizer);
		// Hidden until startVisualizer shows it.
		visualizerLayout.setVisibility(View.GONE);		
		
		// With no service attached yet, these views keep their defaults until attachService runs.
		if (service != null) {

			volumeSeekBar.setMax(service.getMaxVolume());
			// Volume progress is left unchanged while muted.
			if (!service.isMuted()) {
				volumeSeekBar.setProgress(service.getVolume());
			}

			musicNameView.setText(service.getTitle());

			duration = service.getDurationSeconds();
			// For example, a 185-second track shows "03" + ":" + "05".
			durationView.setText(formatMinutes(duration)+":"+formatSeconds(duration));
			progressSeekBar.setMax(duration);				


			if (!service.isPlaying()) {
				playPauseButton.setImageResource(R.drawable.pause);
			} else {
				playPauseButton.setImageResource(R.drawable.play);
			}

			if (!service.isBassEnabled()) {
				bassButton.setImageResource(R.drawable.bass);
			} else {
				bassButton.setImageResource(R.drawable.bass_on);
			}

			if (!service.isLooping()) {
				loopButton.setImageResource(R.drawable.loop_off);
			} else {
				loopButton.setImageResource(R.drawable.loop_on);
			}

			if (!service.isShuffle()) {
				shuffleButton.setImageResource(R.drawable.shuffle);
			} else {
				shuffleButton.setImageResource(R.drawable.shuffle_on);
			}

			if (!service.isMuted()) {
				volumeButton.setImageResource(R.drawable.sound_down);
			} else {
				volumeButton.setImageResource(R.drawable.sound_mute);
			}

			// Bass strength is applied here unconditionally; attachService applies it only when
			// the virtualizer is enabled.
			bassSeekBar.setProgress(service.getBassStrength());
		}              
		
		playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
		
		backButton.setOnClickListener(new BackButtonListener(this));
		
		nextButton.setOnClickListener(new NextButtonListener(this));
		
		loopButton.setOnClickListener(new LoopButtonListener(this));
		
		//shuffle
		
		shuffleButton.setOnClickListener(new ShuffleButtonListener(this));
		
		
		
		bassButton.setOnClickListener(new BassButtonListener(this));
		
		volumeButton.setOnClickListener(new MuteButtonListener(this));
		
		// VolumeSeekBarTouchListener returns false, so the bar still handles the touch after the
		// listener runs.
		volumeSeekBar.setOnTouchListener(new VolumeSeekBarTouchListener(this));
		
		bassSeekBar.setOnSeekBarChangeListener(new BassSeekBarListener(this));
		
		progressSeekBar.setOnTouchListener(new SeekBarTouchListener(this));

		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the visualizer here; onPause and onStop only disable it, which keeps it
		// allocated.
		if (visualizer != null)
			visualizer.release();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if (visualizer != null)
			visualizer.setEnabled(false);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so the visualizer permission request repeats each time the fragment
		// starts.
		RecordPermissionHelper.requestRecordAudio(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Capture stops while the fragment is paused and is not re-enabled here.
		if (visualizer != null)
			visualizer.setEnabled(false);
	}	
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		RecordPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
	}
	
	void startVisualizer() {
		// Session 0 attaches to the global output mix. If getView() returns null, the visualizer is
		// created but never set up or enabled.
		visualizer = new Visualizer(0);
		visualizerLayout.setVisibility(View.VISIBLE);
		View view = getView();
		if(view!=null) {
			// Setup must come before setEnabled, because the capture size can only be changed
			// while the visualizer is disabled.
			setupVisualizer(view.getContext());
			visualizer.setEnabled(true);
		}
	}
	
	// explica o motivo da permissao antes de pedi-la
	void requestVisualizerPermission(PermissionRequest callback) {
		// Rationale dialog whose allow and deny buttons pass the answer to callback proceed() and cancel().
		new AlertDialog.Builder(getActivity()).setMessage(R.string.permission_visualizer_rationale)
			.setPositiveButton(R.string.button_allow, new VisualizerPermissionAllowListener(this, callback))
			.setNegativeButton(R.string.button_deny, new VisualizerPermissionDenyListener(this, callback))
			.show();
	}
	
	// depois da permissao negada
	void showVisualizerPermissionDenied() {
		Toast.makeText(getActivity(), R.string.permission_visualizer_denied, Toast.LENGTH_SHORT).show();
	}
	
	// depois do never mais on
	void showVisualizerPermissionNeverAsk() {
		Toast.makeText(getActivity(), R.string.permission_visualizer_never_ask, Toast.LENGTH_SHORT).show();
	}
	
	public void onPlayPause() {
		if (service != null) {
			service.togglePlay(playPauseButton);
		}
	}
	
	/**
	 * Resets the display for a new track: title and length come from the service, elapsed time
	 * shows "00:00" and the bar goes to 0. Does nothing without a service.
	 */
	public void refreshTrackInfo() {
		if (service != null) {
			musicNameView.setText(service.getTitle());
			duration = service.getDurationSeconds();
			durationView.setText(formatMinutes(duration)+":"+formatSeconds(duration));
			currentTimeView.setText(formatMinutes(0)+":"+formatSeconds(0));
			progressSeekBar.setMax(duration);
			progressSeekBar.setProgress(0);
			playPauseButton.setImageResource(R.drawable.play);
		}
	}	

	/**
	 * Requires an attached service, because service is read without a null check.
	 */
	public void updateVolume() {
		volumeSeekBar.setProgress(service.getVolume());
	}    	

	/**
	 * Returns whole minutes, zero-padded to at least two digits: 65 gives 1, shown as "01"; 605
	 * gives "10"; 6000 gives "100".
	 */
	public String formatMinutes(int seconds) {
		String minute;
		int minutes;

		minutes = seconds / 60;

		if (minutes < 10) {
	        minute = "0" + String.valueOf(minutes);
		} else {
			minute = String.valueOf(minutes);
		}

		return minute;
	}

	/**
	 * Returns the seconds left after whole minutes, zero-padded to two digits: 65 gives 5, shown
	 * as "05"; 59 stays "59".
	 */
	public String formatSeconds(int seconds) {
		String secd;
		int second;

		second = seconds % 60;

		if (second < 10) {
			secd = "0" + String.valueOf(second);
		} else {
			secd = String.valueOf(second);
		}

		return secd;
	}

    private void setupVisualizer(Context context) {

	visualizerView = new WaveformView(context);
	
        // 50 dp converted to pixels by screen density; at density 2.0 the view is 100 px tall.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (50 * getResources().getDisplayMetrics().density));
        
        visualizerView.setLayoutParams(params);
        // Clearing the layout first keeps a single waveform view when setup runs again.
        visualizerLayout.removeAllViews();
        visualizerLayout.addView(visualizerView);

        // Index 1 of getCaptureSizeRange is the largest supported capture size.
        visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        // Requests waveform data only (waveform true, FFT false), delivered at half the maximum
        // capture rate.
        visualizer.setDataCaptureListener(new VisualizerCaptureListener(this),
                Visualizer.getMaxCaptureRate() / 2, true, false);
    }

	/**
	 * Stores the service and syncs every control to its state. The views from onCreateView must
	 * already exist, since they are used without null checks.
	 */
	public void attachService(MediaPlayerService mediaPlayerService) {
		
		service = mediaPlayerService;
		
		// An idle service shows its title with a fixed 5-second length ("00:05"). Otherwise track
		// info is shown only when the service's count is above 0. Both branches start the run
		// polling loop.
		if (service.isIdle()) {
			musicNameView.setText(service.getTitle());			
			duration = 5;
			durationView.setText(formatMinutes(duration)+":"+formatSeconds(duration));
			progressSeekBar.setMax(duration);		
			run();
		} else {
			if (service.getCount() > 0) {	
				musicNameView.setText(service.getTitle());
				duration = service.getDurationSeconds();
				durationView.setText(formatMinutes(duration)+":"+formatSeconds(duration));
				progressSeekBar.setMax(duration);		
				run();
			}
		}				

		if (!service.isPlaying()){
			playPauseButton.setImageResource(R.drawable.pause);
		} else {
			playPauseButton.setImageResource(R.drawable.play);
		}

		if (service.isMuted()) {
			volumeButton.setImageResource(R.drawable.sound_mute);
		} else {
			volumeButton.setImageResource(R.drawable.sound_down);
		}

		if (!service.isBassEnabled()){
			bassButton.setImageResource(R.drawable.bass);
		} else {
			bassButton.setImageResource(R.drawable.bass_on);
		}

		if (!service.isLooping()){
			loopButton.setImageResource(R.drawable.loop_off);
		}  else{
			loopButton.setImageResource(R.drawable.loop_on);
		}

		if (!service.isShuffle()){
			shuffleButton.setImageResource(R.drawable.shuffle); 
		} else{
			shuffleButton.setImageResource(R.drawable.shuffle_on);
		}

		if (service.isVirtualizerEnabled()) {
			bassSeekBar.setProgress(service.getBassStrength());
		}

		volumeSeekBar.setMax(service.getMaxVolume());
		// As in onCreateView, volume progress is not touched while muted.
		if (!service.isMuted()) {
			volumeSeekBar.setProgress(service.getVolume());
		}
	}

	public void detachService() {
		// The polling loop stops at its next tick, because run reschedules itself only while
		// service is non-null.
		service = null;
	}

	@Override
	public void run() { //runnable to set current play time;
		if (service != null) {
			// Divides the position in milliseconds by 1000 to get whole seconds, the bar's unit:
			// 125400 ms becomes 125, shown as "02:05".
			int milliSecond = service.getCurrentPosition() / 1000;
			progressSeekBar.setProgress(milliSecond);
			currentTimeView.setText(formatMinutes(milliSecond)+":"+formatSeconds(milliSecond));
			// Posts itself again after 1000 ms, so updates continue once per second until service
			// becomes null.
			handler.postDelayed(PlayerFragment.this, 1000);
		}
	}

}
