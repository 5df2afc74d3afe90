package br.com.jalrolia.jalrolia;

import android.media.MediaPlayer;

/**
 * Listener quando a música termina - toca a próxima
 */
class TrackCompletionListener implements MediaPlayer.OnCompletionListener {

    final MediaPlayerService service;

    TrackCompletionListener(MediaPlayerService service) {
        this.service = service;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (service.cursor != null) {
            // moveToNext wraps to the first row after the last, so the list repeats. nextIntent is
            // broadcast in both branches.
            if (service.cursor.moveToNext()) {
                // não é o último cursor, pode ler a próxima música
                service.playAt(service.cursor.getPosition());
                service.localBroadcastManager.sendBroadcast(service.nextIntent);
            } else {
                // final da lista, mover para o início
                service.cursor.moveToFirst();
                service.playAt(service.cursor.getPosition());
                service.localBroadcastManager.sendBroadcast(service.nextIntent);
            }
        } else {
            // cursor é null, tocar a música padrão
            service.prepareDefault();
            service.play();
        }
    }
}
