/*
 * Browses external storage as a list of the current folder's non-hidden subfolders followed by the
 * music files found through MediaStore. The fields currentFolder, folderNames and musicCursor are
 * shared state that the back, parent and long-click listeners change directly. Each move to a new
 * folder rebuilds folderNames, calls queryMusics, then calls populateAdapters and sets the path
 * button's text. The hosting activity must implement OnMusicSelectedListener, which onAttach
 * checks, and song taps pass musicCursor and a song index to it.
 */
package br.com.jalrolia.jalrolia;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FolderFragment extends ListFragment{
    /**
     * Audio rows for the current folder. Each queryMusics closes and replaces it, onDestroy closes
     * it, and the listeners read it directly.
     */
    Cursor musicCursor;
    File currentFolder;
    /**
     * Names of the current folder's subfolders, sorted in place by populateAdapters.
     */
    List folderNames;
    private ImageButton parentFolderButton;
    /**
     * Shows the current path and also moves up one level when clicked.
     */
    Button backFolderButton;

    private OnMusicSelectedListener musicListener;


    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.folder_fragment, container, false);

        folderNames = new ArrayList();

        // Browsing starts at the external storage root.
        String path = Environment.getExternalStorageDirectory().toString();


        currentFolder = new File(path);//armazena o diretorio atual
        File[] listFiles = currentFolder.listFiles();
        backFolderButton = (Button) view.findViewById(R.id.btnBackFolder);
        backFolderButton.setText(path);
        parentFolderButton = (ImageButton) view.findViewById(R.id.btnBackFolderUP);


        // Only non-hidden directories become folder rows. Files are listed through the MediaStore
        // query instead. A root that can't be listed gives no folder rows.
        if (listFiles != null) {
            for(int i = 0; i<listFiles.length; i++){
                if (listFiles[i].isDirectory() && !listFiles[i].isHidden())
                    folderNames.add(listFiles[i].getName());
            }
        }

        queryMusics();
        populateAdapters(inflater.getContext());

        backFolderButton.setOnClickListener(new BackFolderClickListener(FolderFragment.this));


        parentFolderButton.setOnClickListener(new ParentFolderClickListener(FolderFragment.this));




        return view;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

            // Positions up to the folder count are taken as folder rows, with the name index
            // shifted down by one.
            if(position<=folderNames.size()) {
                String folderName = (String) folderNames.get(position - 1);

                File file = new File(currentFolder, folderName);
                // Anything that is not a plain file is entered as the new current folder.
                if (!file.isFile()) {
                    currentFolder = new File(currentFolder, folderName);
                    File[] listFiles = currentFolder.listFiles();
                    folderNames.clear();
                    if (listFiles != null) {
                        for (int i = 0; i < listFiles.length; i++) {
                            if (listFiles[i].isDirectory() && !listFiles[i].isHidden())
                                folderNames.add(listFiles[i].getName());
                        }
                    }

                    queryMusics();
                    populateAdapters(v.getContext());

                    backFolderButton.setText(currentFolder.getPath());
                }
            }
            else {
                if(musicCursor.getCount()>0) {
                    // The song index removes the rows ahead of the songs. With no folders that is
                    // one row. With folders it is the folder count plus two. For example, with 3
                    // folders, position 5 gives 5 - 3 - 2 = 0.
                    int songPosition = (folderNames.size()==0)?position-1 : position - folderNames.size()-2;

                    musicListener.onMusicSelected(musicCursor, songPosition, -1);
                }
            }
        }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getListView needs the view built in onCreateView, which exists by this callback.
        getListView().setOnItemLongClickListener(new FolderSongLongClickListener(FolderFragment.this));
    }

    /**
     * The position is passed as a cursor index with no row offset. The long-press dialog calls
     * this.
     */
    void playTrack(int position) {
        musicListener.onMusicSelected(musicCursor, position, -1);
    }



    @Override
    public void onAttach(Activity act){
        super.onAttach(act);
        try {
            // A host that does not implement the callback fails right away with a clearer message.
            musicListener = (OnMusicSelectedListener)act;
        }catch (ClassCastException e){
            throw new ClassCastException(act.toString() + " must implemenet Fragment.OnFragmentListMusicsListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(musicCursor != null)
            musicCursor.close();
    }

    public void queryMusics() {
        if(musicCursor != null) {
            // The previous cursor is closed before it is replaced, so only one stays open.
            musicCursor.close();
        }

        String folderPath = currentFolder.getPath();


        // The first pattern matches every path under the folder, and the second matches paths
        // nested deeper. For example, in /sdcard/Music the file a.mp3 is kept and x/b.mp3 is
        // excluded.
        String folderPathMore = folderPath + "/%/%";
        String folderPathLike = folderPath+"/%";


        // Only rows flagged as music are kept, and the results are sorted by title.
        String selection =  MediaStore.Audio.Media.IS_MUSIC+" != 0 AND " +
                MediaStore.Audio.Media.DATA + " LIKE ? AND NOT " +
                MediaStore.Audio.Media.DATA + " LIKE ?";
        String[] selectionArgs = {folderPathLike, folderPathMore};

        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION,//integer
                MediaStore.Audio.Media.ALBUM_ID
                };

        musicCursor = getActivity().getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                MediaStore.Audio.Media.TITLE);
    }

    /**
     * Each non-empty list becomes a titled section. If both lists are empty, the empty folder
     * adapter is set so the list shows nothing.
     */
    void populateAdapters(Context context) {

        //preenche o adapter
        Collections.sort(folderNames);
        ArrayAdapter adapterFolderName = new ArrayAdapter
                (context, R.layout.folder_adapter, R.id.folderName, folderNames);

        // Initialize the cursor adapter
        MusicCursorAdapter mCursorAdapter = new MusicCursorAdapter(context, musicCursor);





        // Initialize the sectionedadapter
        SectionedAdapter sectionedAdapter = new SectionedAdapter(context);
        if(folderNames.size() > 0) {
            sectionedAdapter.addSection("Subfolders", adapterFolderName);
        }
        // This relies on queryMusics having already set musicCursor.
        if(musicCursor.getCount() > 0){
            sectionedAdapter.addSection("Musics", mCursorAdapter);
        }
        if((folderNames.size() ==0) && (musicCursor.getCount() == 0))
            setListAdapter(adapterFolderName);
        else {
            setListAdapter(sectionedAdapter);
        }
    }

}
