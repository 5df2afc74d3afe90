/*
 * Handles the option picked in a song's long-press dialog, acting on the FolderFragment that it
 * reaches through the long-click listener that created it.
 */
package br.com.jalrolia.jalrolia;

import android.content.DialogInterface;

import br.com.jalrolia.jalrolia.dialogs.AddMusicDialog;

class ActionDialogClickListener implements DialogInterface.OnClickListener {
    final FolderSongLongClickListener longClickListener;
    final int position;

    ActionDialogClickListener(FolderSongLongClickListener longClickListener, int position) {
        this.longClickListener = longClickListener;
        this.position = position;
    }

    /**
     * Option 0 plays the song at the stored position. Option 1 opens an AddMusicDialog with column
     * 0 of the cursor's current row, which queryMusics projects as _ID. Both options dismiss the
     * dialog, and any other index does nothing.
     */
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            case 0:
                longClickListener.folderFragment.playTrack(position);
                dialogInterface.dismiss();
                break;
            case 1:
                AddMusicDialog addMusicDialog = AddMusicDialog.newInstance(longClickListener.folderFragment.musicCursor.getString(0));
                addMusicDialog.show(longClickListener.folderFragment.getActivity().getFragmentManager(), "add_music_dialog");
                dialogInterface.dismiss();
                break;


        }
    }
}
