/*
 * Lets the fragment answer a record-audio rationale prompt: proceed asks for the permission again,
 * cancel reports it denied.
 */
package br.com.jalrolia.jalrolia;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

/**
 * Callback para resultado de pedido de permissão de gravação de áudio
 */
final class PermissionCallback implements PermissionRequest {

    /**
     * Weak so a pending prompt does not keep a destroyed fragment alive; once it is collected,
     * both methods do nothing.
     */
    private final WeakReference<PlayerFragment> fragmentRef;

    PermissionCallback(PlayerFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void proceed() {
        PlayerFragment fragment = fragmentRef.get();
        if (fragment != null) {
            // Request code 1 is the one RecordPermissionHelper.handlePermissionResult handles.
            fragment.requestPermissions(RecordPermissionHelper.RECORD_AUDIO_PERMISSIONS, 1);
        }
    }

    @Override
    public void cancel() {
        PlayerFragment fragment = fragmentRef.get();
        if (fragment != null) {
            fragment.showVisualizerPermissionDenied();
        }
    }
}
