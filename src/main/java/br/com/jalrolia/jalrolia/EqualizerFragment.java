package br.com.jalrolia.jalrolia;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import br.com.jalrolia.jalrolia.dialogs.SavePresetDialog;

/**
 * Builds one label row and one seek-bar row for each band the service reports.
 */
public class EqualizerFragment extends Fragment
{
	//Fields
	private short bandCount;
	CheckBox enableCheck;
	TextView[] levelTexts;
	MediaPlayerService service;
	SavePresetDialog saveDialog;
	private int flatLevel;

	////Views
	private LinearLayout equalizerLayout;
	private SeekBar[] seekBars;
	private Button flatButton;
	private ImageButton saveButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // service must be set before creation. Otherwise bandCount is 0, the arrays are empty, and
        // no bands are built or reset.
        if (service != null) //verifica se existe mediaPlayerService
            bandCount = service.getBandCount(); //atualiza para numero atual de bandas
        else
            bandCount = 0; //sem service, nenhuma banda
		seekBars = new SeekBar[bandCount];
		levelTexts = new TextView[bandCount];
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.equalizer_fragment, container,false);
		equalizerLayout = (LinearLayout) v.findViewById(R.id.linearLayoutEqualizer);
		enableCheck = (CheckBox) v.findViewById(R.id.checkBoxOnOffEqualizer);
		flatButton = (Button) v.findViewById(R.id.buttonFlat);
		saveButton = (ImageButton) v.findViewById(R.id.buttonSave);

		saveButton.setOnClickListener(new SavePresetClickListener(this));
		flatButton.setOnClickListener(new ResetEqualizerClickListener(this));
		enableCheck.setOnClickListener(new EqualizerToggleListener(this));

		// Without a service no band rows are built.
		if (service != null)
			buildBands(v.getContext()); // cria barras, se musicas rodando
		return v;
	}

	// autodescriptive lifecycle methods

	@Override
	public void onStart() {
		super.onStart();
		// Only turns the checkbox on; nothing here unchecks it.
		if (service != null && service.isEqualizerEnabled()) {
			enableCheck.setChecked(true);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		
	}

	@Override
	public void onPause() {
		super.onPause();
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	/**
	 * bandCount is read only at creation, so the service should be set before then.
	 */
	public void setService(MediaPlayerService service) {
		this.service = service;
		refreshBands();
	}

	//INICIO-EQUALIZADOR

	private void buildBands(Context ctx) {
        short x;
		// Index 0 gives the minimum level and 1 the maximum, in millibels, as the divisions by 100
		// to dB show.
		short minEQLevel = service.getBandRange((short) 0);//pega o range minimo do equaliz.
		short maxEQLevel = service.getBandRange((short) 1);//pega o range maximo do equaliz.
		// flatLevel is the progress resetBands uses for 0 dB.
		flatLevel = maxEQLevel;
		for (x = 0; x < bandCount; x++) // para cada banda existente
		{
			LinearLayout centerFreqLayout = new LinearLayout(ctx); // painel para textview - frequencia
			centerFreqLayout.setOrientation(LinearLayout.HORIZONTAL); // layout horizontal
			centerFreqLayout.setGravity(Gravity.CENTER_HORIZONTAL); // textview centralizado
			TextView centerFreqTxt = new TextView(ctx); // textview para frequencia
			centerFreqTxt.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)); // ajusta tamanho e layout
			// Divides by 1000 before labelling in Hz, so 60000 becomes 60 Hz.
			centerFreqTxt.setText(service.getCenterFreq(x) / 1000 + " Hz    ");//converte freq para hertz
			levelTexts[x] = new TextView(ctx); // 1a linha de textview - valor do seekbar atual
			levelTexts[x].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)); // ajusta tamanho e layout
			levelTexts[x].setGravity(Gravity.CENTER_HORIZONTAL); // centraliza em relacao ao seekbar

			centerFreqLayout.addView(centerFreqTxt); // adiciona textview com frequencia
			centerFreqLayout.addView(levelTexts[x]); // adiciona valor
			equalizerLayout.addView(centerFreqLayout); // adiciona tudo ao linearlayout do fragment

			LinearLayout eqLevelLayout = new LinearLayout(ctx);
			eqLevelLayout.setOrientation(LinearLayout.HORIZONTAL);
			eqLevelLayout.setGravity(Gravity.CENTER_VERTICAL);
			TextView eqLowText = new TextView(ctx); // low range
			eqLowText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)); // ajusta tamanho e layout
			// Integer division by 100 turns millibels into whole dB, so -1500 shows as -15 dB.
			eqLowText.setText(minEQLevel / 100 + " dB"); // em decibel
			TextView eqHighText = new TextView(ctx); // high range
			eqHighText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)); // ajusta tamanho e layout
			eqHighText.setText("+" + maxEQLevel / 100 + " dB");

			LinearLayout.LayoutParams levelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			levelParams.weight = 1;

			LayoutInflater inf = getLayoutInflater();
			seekBars[x] = (SeekBar) inf.inflate(R.layout.seekbar_template_horizontal,null);
			seekBars[x].setLayoutParams(levelParams);
			// Progress runs from 0 to max - min; a range of -1500..1500 gives 0..3000.
			seekBars[x].setMax(maxEQLevel -minEQLevel); // max - min
			// Progress here is level + max, while BandSeekBarListener sets level = min + progress.
			// These agree only when min equals -max; for example, level 0 gives progress 1500.
			seekBars[x].setProgress(service.getBandLevel(x) + maxEQLevel); // barra no nivel do service
			// Divides before the sign test, so -50 millibels becomes 0 and shows as "+0 dB".
			if (service.getBandLevel(x) / 100 < 0) // nivel negativo
			{
				levelTexts[x].setText(String.valueOf(service.getBandLevel(x)/ 100) + " dB");
			} else {
				levelTexts[x].setText("+" + service.getBandLevel(x)/ 100 + " dB"); // nivel positivo, com sinal +
			}
			// minLevel lets the listener turn progress back into a band level.
			seekBars[x].setOnSeekBarChangeListener(new BandSeekBarListener(this, x, minEQLevel));

			eqLevelLayout.addView(eqLowText);
			eqLevelLayout.addView(seekBars[x]);
			eqLevelLayout.addView(eqHighText);

			equalizerLayout.addView(eqLevelLayout);
		}
	}

	/**
	 * Sets every band to 0 in the service and moves its bar to flatLevel. If the progress changes,
	 * BandSeekBarListener also sets the band to min + flatLevel.
	 */
	public void resetBands() {
        short x;
		for (x = 0; x < bandCount; x++) {
			service.setBandLevel(x, (short) 0);
			levelTexts[x].setText("+0 dB");
			seekBars[x].setProgress(flatLevel); // posicao de 0 dB
		}
	}

	public void refreshBands() {
        short i;
		for (i = 0; i < bandCount; i++) {
			seekBars[i].setProgress(service.getBandLevel(i) + flatLevel);
		}
	}
}
