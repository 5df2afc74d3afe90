package br.com.jalrolia.jalrolia;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Lists the player's built-in equalizer presets, then one "Custom" entry whose band levels come
 * from a text file on external storage.
 */
public class PresetEqualizerFragment extends ListFragment {
    private MediaPlayerService playerService;
    private ArrayList presetNames;
    /**
     * Count of built-in presets. It is also the list position of "Custom", since that entry is
     * appended after them.
     */
    private int presetCount;

    private File customPresetFile;
    private boolean storageAvailable = false;
    private boolean storageWritable = false;
    /**
     * Read once when the fragment is constructed, so later mount changes are not seen here.
     */
    private String storageState = Environment.getExternalStorageState();



    private OnPresetSelectedListener presetListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presetNames = new ArrayList();

        // Without a player service no built-in presets are listed, and "Custom" ends up at
        // position 0. Set the service before this method runs.
        if(playerService !=  null)
            presetCount = playerService.getPresetCount();
        else
            presetCount = 0;

        for(short i = 0; i<presetCount; i++) {
            presetNames.add(playerService.getPresetName(i));
        }
        presetNames.add("Custom");


        if (Environment.MEDIA_MOUNTED.equals(storageState)) {
                // We can read and write the media
                storageWritable = true;
                storageAvailable = true;
            } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(storageState)) {
                // We can only read the media
                storageAvailable = true;
                storageWritable = false;
            } else {
                // Something else is wrong. It may be one of many other states, but all we need
                //  to know is we can neither read nor write
                storageWritable = false;
                storageAvailable = false;
            }


        customPresetFile = new File(Environment.getExternalStorageDirectory()+"/Jalrolia Equalizer/","customPreset");

        // The file holds one "0" line per band, each ending in CRLF. For example, 5 bands give
        // five lines of "0". Without a player service the band count is unknown, so it waits.
        if(storageAvailable && !customPresetFile.exists() && playerService != null) {//SE O CUSTOM PRESET NÃO EXISTE, CRIÁ O ARQUIVO DENTRO DA PASTA
            try {

                File dir = new File(Environment.getExternalStorageDirectory()+"/Jalrolia Equalizer/");
                dir.mkdirs();

                customPresetFile.createNewFile();
                StringBuffer stringBuffer = new StringBuffer();
                FileWriter fileWriter = new FileWriter(customPresetFile);

                for(int i = 0; i<playerService.getBandCount(); i++) {
                    stringBuffer.append("0\r\n");// CRIA UM TXT LISTANDO OS EQUALIZADORES NA ORDEM ATUAL COM VALOR 0
                }

                fileWriter.write(stringBuffer.toString());
                fileWriter.close();


            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.equalizer_preset_fragment, container, false);



        ArrayAdapter arrayAdapter = new ArrayAdapter(inflater.getContext(), R.layout.preset_equalizer_adapter, R.id.preset, presetNames );

        setListAdapter(arrayAdapter);


        return view;
    }

    public void onListItemClick(ListView l, View v, int position, long id) {


            // A position equal to presetCount is the "Custom" row. Any lower position is used
            // directly as the built-in preset index.
            if(position == presetCount) {
                if(storageAvailable) {
                    if(playerService != null) {
                        playerService.setEqualizerEnabled(true);
                        loadPresetsFromFile();
                        presetListener.onPresetChanged();
                    }
                }else {
                    Toast.makeText(getActivity(), "Communication failed with external storage", Toast.LENGTH_SHORT).show();
                }
            }else {
                if (playerService != null) {
                    playerService.usePreset((short) position);
                    playerService.setEqualizerEnabled(true);
                    presetListener.onPresetChanged();
                }
            }

    }

    @Override
    public void onAttach(Activity act){
        super.onAttach(act);
        try {
            // The host activity must implement OnPresetSelectedListener, otherwise a
            // ClassCastException is thrown.
            presetListener = (OnPresetSelectedListener)act;
        }catch (ClassCastException e){
            throw new ClassCastException(act.toString() + " must implemenet Fragment.OnFragmentListMusicsListener");
        }
    }

    /**
     * Reads one integer per line, in band order, and narrows it to short before applying it. A
     * missing file is only logged. A non-numeric line throws NumberFormatException. Fewer lines
     * than bands makes nextLine throw.
     */
    public void loadPresetsFromFile() {

        try {
            Scanner s = new Scanner(customPresetFile, "latin1");
            for (short i = 0; i < playerService.getBandCount(); i++) {
                short setLevel = (short) Integer.parseInt(s.nextLine());
                playerService.setBandLevel(i, setLevel);
            }
            s.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }



    /**
     * The preset names are only taken in onCreate, so a service set afterwards is not reflected
     * in the list.
     */
    public void setPlayerService(MediaPlayerService playerService){
        this.playerService = playerService;
    }

}
