package br.com.jalrolia.jalrolia;

import android.os.Binder;

/**
 * Binder para conectar o serviço com a Activity
 */
public class PlayerBinder extends Binder {

    final MediaPlayerService service;

    /**
     * Bound clients get the service object itself through getService.
     */
    public PlayerBinder(MediaPlayerService service) {
        super();
        this.service = service;
    }

    MediaPlayerService getService() {
        return service;
    }
}
