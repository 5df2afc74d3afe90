/*
 * Passes each captured waveform buffer to the fragment's WaveformView. The FFT callback is empty
 * because capture is registered for waveform data only.
 */
package br.com.jalrolia.jalrolia;

import android.media.audiofx.Visualizer;

class VisualizerCaptureListener implements Visualizer.OnDataCaptureListener {
    final PlayerFragment fragment;

    VisualizerCaptureListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onWaveFormDataCapture(Visualizer visualizer,
            byte[] bytes, int samplingRate) {
        fragment.visualizerView.setWaveform(bytes);
    }

    @Override
    public void onFftDataCapture(Visualizer arg0, byte[] arg1, int arg2) {
    }
    
}
