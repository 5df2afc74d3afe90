/*
 * Handles a choice in a song's action list. Item 0 plays the stored row through the owning
 * fragment, and item 1 opens an add-music dialog for that row. Any other item does nothing.
 */
package br.com.jalrolia.jalrolia;

import android.content.DialogInterface;
import br.com.jalrolia.jalrolia.dialogs.AddMusicDialog;

class ActionDialogListener implements DialogInterface.OnClickListener {
    final SongLongClickListener parent;
    final int position;

    ActionDialogListener(SongLongClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case 0:// Play
            parent.owner.playSongAt(position);
            dialog.dismiss();
            break;
        case 1:// Add music

            // Reads column 0, which is _id in GenreFragment's query, from the cursor that
            // SongLongClickListener already moved to this row.
            AddMusicDialog addMusicDialog = AddMusicDialog
                    .newInstance(parent.owner.cursor.getString(0));

            addMusicDialog.show(parent.owner.getActivity().getFragmentManager(), "add_music_dialog");

            dialog.dismiss();

            break;

        default:
            break;
        }
    }
}
