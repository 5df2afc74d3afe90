/*
 * Created by newInstance with the service to read from. On Save the levels are gathered into one
 * string and written to customPreset under the external storage folder. A toast reports success or
 * failure.
 */
package br.com.jalrolia.jalrolia.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import br.com.jalrolia.jalrolia.MediaPlayerService;
import br.com.jalrolia.jalrolia.R;

/**
 * Saves the service's current band levels as the custom preset: one level per line, in band
 * order, with CRLF line ends, in the file PresetEqualizerFragment reads for "Custom".
 */
public class SavePresetDialog extends DialogFragment implements DialogInterface.OnClickListener {

	/**
	 * Not kept across recreation; a dialog restored without it saves nothing.
	 */
	private MediaPlayerService service;

	public static SavePresetDialog newInstance(MediaPlayerService service) {
		SavePresetDialog dialog = new SavePresetDialog();
		dialog.service = service;
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity()).setTitle(R.string.save_preset_title)
				.setMessage(R.string.save_preset_message)
				.setPositiveButton(R.string.button_save, this)
				.setNegativeButton(R.string.button_cancel, null).create();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (service == null)
			return;
		// The folder is under the external storage root.
		File dir = new File(Environment.getExternalStorageDirectory() + "/Jalrolia Equalizer/");
		// A failed mkdirs is not checked here; the FileWriter below then throws and the failure
		// toast shows.
		dir.mkdirs();
		StringBuffer stringBuffer = new StringBuffer();
		// Example: five bands at 300, 0, 0, 0, 300 give "300\r\n0\r\n0\r\n0\r\n300\r\n".
		for (short i = 0; i < service.getBandCount(); i++) {
			stringBuffer.append(service.getBandLevel(i)).append("\r\n");
		}
		try {
			// FileWriter replaces any earlier file rather than appending to it.
			FileWriter fileWriter = new FileWriter(new File(dir, "customPreset"));
			fileWriter.write(stringBuffer.toString());
			fileWriter.close();
			Toast.makeText(getActivity(), R.string.preset_saved, Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(getActivity(), "Communication failed with external storage", Toast.LENGTH_SHORT).show();
		}
	}
}
