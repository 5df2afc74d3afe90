package br.com.jalrolia.jalrolia;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;

/**
 * Callback para resultado de pedido de permissão de gravação de áudio
 */
final class PermissionCallback implements PermissionRequest {

    /**
     * The reference is weak, so a pending callback does not keep the fragment alive. Both methods
     * do nothing once it is gone.
     */
    private final WeakReference<PlayerFragment> activityRef;

    PermissionCallback(PlayerFragment activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void proceed() {
        PlayerFragment activity = activityRef.get();
        if (activity != null) {
            // Uses the same array and code 1, so handlePermissionResult receives the result.
            activity.requestPermissions(RecordPermissionHelper.RECORD_AUDIO_PERMISSIONS, 1);
        }
    }

    @Override
    public void cancel() {
        PlayerFragment activity = activityRef.get();
        if (activity != null) {
            activity.showVisualizerPermissionDenied();
        }
    }
}
