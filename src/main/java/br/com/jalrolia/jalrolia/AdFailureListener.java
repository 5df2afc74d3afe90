/*
 * When an ad fails to load, hides the activity's ad view and sets its adDisabled flag. The error
 * code passed in is ignored.
 */
package br.com.jalrolia.jalrolia;

import android.view.View;
import br.com.jalrolia.jalrolia.AdListener;

class AdFailureListener extends AdListener {
    final MainActivity_v11 activity;

    AdFailureListener(MainActivity_v11 activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        activity.adView.setVisibility(View.GONE);
        this.activity.adDisabled = true;
    }

    @Override
    public void a() {
    }
}
