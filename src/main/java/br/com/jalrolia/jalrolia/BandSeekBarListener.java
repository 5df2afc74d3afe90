/*
 * Applies a seek bar move to one equalizer band of the service, then shows the band's resulting
 * level in decibels.
 */
package br.com.jalrolia.jalrolia;

import android.widget.SeekBar;

class BandSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    final EqualizerFragment fragment;
    final short band;
    final short minLevel;
    BandSeekBarListener(EqualizerFragment fragment, short band, short minLevel)
{
    this.fragment = fragment;
    this.band = band;
    this.minLevel = minLevel;
}

    @Override
    public void onProgressChanged(SeekBar sb, int progress, boolean fromUser)
    {
        // Progress starts at 0, so adding minLevel maps it back to millibels: with minLevel -1500
        // and progress 1800, the band is set to 300, shown as +3 dB.
        fragment.service.setBandLevel(band, (short) (minLevel + progress));
        // Integer division truncates toward zero, so levels from -99 to -1 mB show as +0 dB.
        if (fragment.service.getBandLevel(band) / 100 < 0) // nivel negativo
        {
            fragment.levelTexts[band]
                    .setText(String.valueOf(fragment.service.getBandLevel(band) / 100) +
                            " dB"); //
            // converte
            // milibeis
            // em
            // decibeis
        } else {
            fragment.levelTexts[band]
                    .setText("+" + fragment.service.getBandLevel(band) / 100 +
                            " dB");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
