/*
 * Shows the genre list from one media store query made in onCreate and closed in onDestroy. The
 * adapter built in onCreateView reads that same cursor. A tap reads _ID and NAME from it to open
 * GenreFragment inside the parent fragment's child container.
 */
package br.com.jalrolia.jalrolia;

import android.app.FragmentTransaction;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * Lists every genre sorted by name. Tapping one opens a GenreFragment for that genre in
 * child_fragment_container.
 */
public class GenreListFragment extends ListFragment {
    /**
     * Opened once per fragment in onCreate and shared by the adapter and the click handler; it
     * stays open until onDestroy.
     */
    Cursor genreCursor;
    String selection = null;

    /**
     * Order matters: index 0 (_ID) and index 1 (NAME) are read by position when a row is tapped.
     */
    String [] projection = {
            MediaStore.Audio.Genres._ID,
            MediaStore.Audio.Genres.NAME
    };

    SimpleCursorAdapter genreAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null selection applies no filter, so all genres are returned, ordered by NAME.
        genreCursor = getActivity().getContentResolver().query(
                MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                null,
                MediaStore.Audio.Genres.NAME
        );

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The query can return null, so closing is guarded.
        if (genreCursor != null)
            genreCursor.close();

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.genre_fragment, container, false);

            String[] fromColumns = {MediaStore.Audio.Genres.NAME};
            int[] toViews = {R.id.titleArtistGenre};

            // Flags 0 registers no content observer, so the list does not follow later media store
            // changes while this cursor is kept.
            genreAdapter = new SimpleCursorAdapter(view.getContext(),
                    R.layout.artist_genre_adapter, genreCursor,
                    fromColumns, toViews, 0);

            setListAdapter(genreAdapter);


        return view;
    }

    public void onListItemClick(ListView l, View v, int position, long id) {
        genreCursor.moveToPosition(position);
        // Passes column 0 (_ID) and column 1 (NAME), in projection order, to the new fragment.
        GenreFragment genreFragment = GenreFragment.newInstance(genreCursor.getLong(0),genreCursor.getString(1));

        // The transaction goes through the parent's child manager, so this fragment must be
        // nested. The back stack entry is what MainActivity_v11.onBackPressed pops to return to
        // this list.
        FragmentTransaction ft = getParentFragment().getChildFragmentManager().beginTransaction();
        ft.replace(R.id.child_fragment_container, genreFragment);
        ft.addToBackStack(null);
        ft.commit();
    }
}
