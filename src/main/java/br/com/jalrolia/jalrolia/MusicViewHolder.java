/*
 * Holds the three text views of one song row so getView skips findViewById on reused rows.
 */
package br.com.jalrolia.jalrolia;

import android.widget.TextView;

class MusicViewHolder {

	TextView titleView;
	TextView artistView;
	TextView durationView;
}
