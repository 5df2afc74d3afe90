/*
 * Connects the activity to the player service. On connect it stores the service, marks the
 * activity as bound, and hands the service to the player fragment, or to the song fragment when
 * there is no player fragment.
 */
package br.com.jalrolia.jalrolia;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class MusicServiceConnection implements ServiceConnection {

    final MainActivity_v11 activity;

    MusicServiceConnection(MainActivity_v11 activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName cname, IBinder binder) {
        PlayerBinder mbinder = (PlayerBinder) binder;
        activity.playerService = mbinder.getService();
        activity.bound = true;
        // A muted service is started with play and then set muted again.
        if (activity.playerService.isMuted()) {
            activity.playerService.play();
            activity.playerService.setMute(true);
        }
        if (activity.playerFragment != null) {
            activity.playerFragment.attachService(activity.playerService);
        } else {
            if (activity.songFragment != null) {
                activity.songFragment.attachService(activity.playerService);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
        // Only the flag is cleared; playerService keeps its last reference.
        activity.bound = false;
    }
}
