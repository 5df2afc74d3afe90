/*
 * Holds the ad callbacks with empty bodies, so a subclass overrides only the ones it needs.
 */
package br.com.jalrolia.jalrolia;

/**
 * Callback of the ad view (com.google.android.gms.ads.AdView). Both methods do nothing unless
 * overridden.
 */
public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void a() {
    }
}
