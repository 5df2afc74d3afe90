package br.com.jalrolia.jalrolia;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * PhoneStateListener interno para pausar a música em ligações telefônicas
 */
class CallStateListener extends PhoneStateListener {

    final MediaPlayerService service;
    /**
     * Set only when this listener did the pausing, so a call never starts music that was already
     * stopped.
     */
    boolean wasPlayingBeforeCall = false;

    CallStateListener(MediaPlayerService service) {
        super();
        this.service = service;
    }

    /**
     * Método chamado pelo Android quando o estado da chamada telefônica muda
     *
     * @param state          estado da chamada
     * @param incomingNumber número da chamada
     */
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        // Only RINGING and IDLE are handled. OFFHOOK changes nothing, so an answered call stays
        // paused until IDLE.
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            // Telefone está tocando; pausa a reprodução da música
            if (service.mediaPlayer.isPlaying()) {
                service.pause();
                wasPlayingBeforeCall = true;
            }
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            // Telefone esta no estado ocioso
            if (wasPlayingBeforeCall) {
                // Cleared before play, so a repeated IDLE cannot resume playback twice.
                wasPlayingBeforeCall = false;
                service.play();
            }
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
