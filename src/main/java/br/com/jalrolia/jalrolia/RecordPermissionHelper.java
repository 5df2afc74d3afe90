/*
 * Decides whether the visualizer may start, asking for the record-audio permission when needed.
 * requestRecordAudio starts at once if the permission is held, otherwise either lets the fragment
 * show a rationale with a PermissionCallback or requests directly; the answer returns through
 * handlePermissionResult under request code 1.
 */
package br.com.jalrolia.jalrolia;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

/**
 * Helper para gerenciar permissões de gravação de áudio (Visualizer)
 */
final class RecordPermissionHelper {

    static final String[] RECORD_AUDIO_PERMISSIONS = {
        Manifest.permission.RECORD_AUDIO
    };

    /**
     * The fragment must be attached, since every check uses its activity.
     */
    static void requestRecordAudio(PlayerFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), RECORD_AUDIO_PERMISSIONS)) {
            fragment.startVisualizer();
            return;
        }

        if (PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), RECORD_AUDIO_PERMISSIONS)) {
            // The fragment shows its explanation and later calls proceed or cancel on the
            // callback.
            fragment.requestVisualizerPermission(new PermissionCallback(fragment));
        } else {
            fragment.requestPermissions(RECORD_AUDIO_PERMISSIONS, 1);
        }
    }

    static void handlePermissionResult(PlayerFragment fragment, int requestCode, int[] grantResults) {
        // Only code 1, the one used here and in PermissionCallback, is handled; other codes are
        // ignored.
        switch (requestCode) {
            case 1:
                // Branch order matters: the version check comes first, then grantResults, then the
                // rationale check picks never-ask or denied.
                if (PermissionUtils.getTargetSdkVersion(fragment.getActivity()) < android.os.Build.VERSION_CODES.M &&
                    !PermissionUtils.hasSelfPermissions(fragment.getActivity(), RECORD_AUDIO_PERMISSIONS)) {
                    // For apps targeting below M the grant array is not consulted; the current
                    // permission state alone decides.
                    fragment.showVisualizerPermissionDenied();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.startVisualizer();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), RECORD_AUDIO_PERMISSIONS)) {
                    // Denied with no rationale to show means the user chose not to be asked again.
                    fragment.showVisualizerPermissionNeverAsk();
                } else {
                    fragment.showVisualizerPermissionDenied();
                }
                break;
        }
    }
}
