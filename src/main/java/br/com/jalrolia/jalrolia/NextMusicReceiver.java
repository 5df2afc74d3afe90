/*
 * On a NEXT_MUSIC broadcast, refreshes the player fragment's track info if the activity currently
 * has a player fragment. Other actions are ignored.
 */
package br.com.jalrolia.jalrolia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NextMusicReceiver extends BroadcastReceiver {

    final MainActivity_v11 activity;

    NextMusicReceiver(MainActivity_v11 activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("br.com.jalrolia.jalrolia.NEXT_MUSIC") && activity.playerFragment != null) {
            activity.playerFragment.refreshTrackInfo();
        }
    }
}
