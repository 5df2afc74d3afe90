/*
 * Opens the song action menu when a song row in the folder listing is long-pressed. The list
 * position is turned into a row of the fragment's music cursor, and the cursor is left on that
 * row. ActionDialogClickListener then receives the row index.
 */
package br.com.jalrolia.jalrolia;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class FolderSongLongClickListener implements AdapterView.OnItemLongClickListener {
    final FolderFragment folderFragment;

    FolderSongLongClickListener(FolderFragment folderFragment) {
        this.folderFragment = folderFragment;
    }

    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
        // This runs only when the folder has songs. Example: with 3 folders, the folder rows and
        // two more rows come before the songs, so position 6 gives song 1. With no folders only
        // one row comes first, so position 1 gives song 0.
        if(folderFragment.musicCursor.getCount()>0) {
            //S DE FOLDER E M DE MUSICAS
            //resta a qtd de folders no position e 1 resta posicao de la
            int songPosition = (folderFragment.folderNames.size()==0)?position-1 : position - folderFragment.folderNames.size()-2;

            // Leaves the cursor on this song, so the title (column 2) and the dialog's _ID lookup
            // (column 0) read its row. A folder row gives no song position: nothing is offered.
            if(!folderFragment.musicCursor.moveToPosition(songPosition))
                return true;
            AlertDialog.Builder builder = new AlertDialog.Builder(folderFragment.getParentFragment().getActivity());
            // The action listener gets the cursor row index, not the list position.
            builder.setTitle(folderFragment.musicCursor.getString(2)).setItems(R.array.actions, new ActionDialogClickListener(FolderSongLongClickListener.this, songPosition));
            builder.create().show();
        }
        return true; // this prevents the onItemClick from also being triggered
    }


}
