/*
 * On a long press in the genre list, moves the fragment's cursor to the pressed row and shows an
 * action list titled with the song. ActionDialogListener then handles the choice using that row.
 */
package br.com.jalrolia.jalrolia;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class SongLongClickListener implements AdapterView.OnItemLongClickListener {
    final GenreFragment owner;

    SongLongClickListener(GenreFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {

        owner.cursor.moveToPosition(position);

        AlertDialog.Builder dialog = new AlertDialog.Builder(owner.getParentFragment().getActivity());
        // Column 2 is the title in GenreFragment's query.
        dialog.setTitle(owner.cursor.getString(2));
        dialog.setItems(R.array.actions, new ActionDialogListener(this, position));
        dialog.create().show();

        // Returning true consumes the long press, so onListItemClick does not also fire.
        return true;
    }
}
