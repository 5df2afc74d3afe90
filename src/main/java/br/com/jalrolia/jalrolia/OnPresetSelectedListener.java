/*
 * The hosting activity implements this to learn that an equalizer preset was applied.
 */
package br.com.jalrolia.jalrolia;

public interface OnPresetSelectedListener {
	public void onPresetChanged();
}
